package com.dravanex.scale.measure.ble.va;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.ble.va.VADecoder;
import com.dravanex.scale.decoder.ble.va.VADecoderCallback;
import com.dravanex.scale.decoder.ble.va.VADecoderImpl;
import com.dravanex.scale.kalman.KalmanHistory;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.CurveWeight;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.utils.QNVaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The connection to a VA scale (one at a time): connects, hands what the scale sends to the
 * VADecoder, writes what the decoder asks, and tells the app through local broadcasts
 * ("com.dravanex.scale.constant.*" with the mac under EXTRA_DEVICE_ADDRESS).
 */
public class ScaleVAManagerService extends BleProfileServiceManager implements ScaleVABleManager.Callback, VADecoderCallback {

    private static final String PREFIX = "com.dravanex.scale.constant.";
    public static final String BROADCAST_ON_START_INTERACTING = "com.dravanex.ble.BROADCAST_ON_START_INTERACTING";
    /** Connection state once the scale takes commands (its info read and the user known). */
    public static final int STATE_START_INTERACTING = 5;
    public static final String BROADCAST_GET_REAL_TIME_WEIGHT = PREFIX + "BROADCAST_GET_REAL_TIME_WEIGHT";
    public static final String BROADCAST_GET_STABLE_WEIGHT = PREFIX + "BROADCAST_GET_STABLE_WEIGHT";
    public static final String BROADCAST_GET_REAL_TIME_DATA = PREFIX + "BROADCAST_GET_REAL_TIME_DATA";
    public static final String BROADCAST_GET_ORIGIN_REAL_TIME_DATA = PREFIX + "BROADCAST_GET_ORIGIN_REAL_TIME_DATA";
    public static final String BROADCAST_GET_STORE_DATA = PREFIX + "BROADCAST_GET_STORE_DATA";
    public static final String EXTRA_WEIGHT = PREFIX + "EXTRA_WEIGHT";
    public static final String EXTRA_MEASURED_DATA = PREFIX + "EXTRA_MEASURED_DATA";
    public static final String EXTRA_ORIGIN_MEASURED_DATA = PREFIX + "EXTRA_ORIGIN_MEASURED_DATA";
    public static final String EXTRA_SCALE = PREFIX + "EXTRA_SCALE";
    public static final String EXTRA_LB_PRECISION = PREFIX + "EXTRA_LB_PRECISION";
    public static final String BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE = PREFIX + "BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE";
    /** The scene the overwrite was offered for (a String). */
    public static final String EXTRA_EIGHT_RES_OVERWRITE_SCENE = PREFIX + "EIGHT_RES_OVERWRITE_COMPLETE";
    public static final String EXTRA_EIGHT_RES_OVERWRITE_RESULT = PREFIX + "EIGHT_RES_OVERWRITE_RESULT";

    private static ScaleVAManagerService instance;

    private ScaleVABleManager mBleManager;
    private VADecoder decoder;
    private BleScale scale;
    private BleUser user;
    private EightResistanceData pendingOverwrite;
    private String pendingOverwriteScene;

    /** For the scale services that speak the same protocol over their own connection. */
    protected ScaleVAManagerService(Context context) {
        super(context);
    }

    public static synchronized ScaleVAManagerService getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleVAManagerService(context);
        }
        return instance;
    }

    @Override
    protected BleManager initializeManager() {
        if (mBleManager == null) {
            mBleManager = new ScaleVABleManager(mContext);
        }
        return mBleManager;
    }

    public void startConnect(Context context, BleScale bleScale, BleUser bleUser) {
        if (bleScale == null || bleScale.getMac() == null) {
            return;
        }
        stopConnect();
        scale = bleScale;
        user = bleUser;
        decoder = new VADecoderImpl(bleScale, bleUser, this);
        onStart(bleScale.getMac());
    }

    public void stopConnect() {
        VADecoder current = decoder;
        decoder = null;
        boolean pending = pendingOverwrite != null;
        pendingOverwrite = null;
        if (pending) {
            sendOverwriteComplete(pendingOverwriteScene, false);
        }
        if (current != null) {
            current.doOnDestroy();
        }
        if (mConnected) {
            mBleManager.disconnect();
        }
        onDestroy();
    }

    public boolean isResOverwriteScaleConnected() {
        return mConnected && scale != null && scale.isSupportOverwriteResistance();
    }

    /** Asks the scale to zero itself; the answer comes as BROADCAST_CHASING_ZERO_RESULT. */
    public void sendZeroCommand() {
        if (decoder != null) {
            decoder.send0x2A();
        }
    }

    public boolean deleteUser(List<Integer> userIndexList) {
        if (decoder == null || !mConnected) {
            return false;
        }
        decoder.deleteUserByIndexes(userIndexList);
        return true;
    }

    public void sendRecentMeasureData(List<Double> weights, CurveWeight curveWeight, boolean success, int userIndex) {
        if (decoder != null) {
            decoder.sendRecentMeasureData(new ArrayList<>(weights), curveWeight, success, userIndex);
        }
    }

    /**
     * Writes corrected resistances back: the weight is identified first, then the two packs go
     * out as the scale asks for them (tryOverwriteResistance).
     */
    public void offerOverwriteResistanceData(EightResistanceData data, String actionScene) {
        if (decoder == null || data == null) {
            return;
        }
        QNVaLogger.d("offerOverwriteResistanceData " + actionScene);
        pendingOverwrite = data;
        pendingOverwriteScene = actionScene;
        if (!decoder.identifyWeight(data.getUserIndex(), data.getWeight())) {
            pendingOverwrite = null;
            sendOverwriteComplete(actionScene, false);
        }
    }

    public void sendHistoryResistanceAndKalmanFilterState(KalmanHistory kalmanHistory) {
        if (decoder != null && kalmanHistory != null) {
            decoder.send0xB7(kalmanHistory);
        }
    }

    // ---- link ----

    @Override
    public void onReceiveData(UUID uuid, byte[] data) {
        if (decoder != null) {
            decoder.decode(uuid, data);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int status, int mtu) {
        if (decoder != null) {
            decoder.notifyMtuChange(gatt, status, mtu);
        }
    }

    // ---- decoder ----

    @Override
    public void onWriteBleData(UUID uuid, byte[] data) {
        mBleManager.write(uuid, data);
    }

    @Override
    public void readBattery(UUID uuid) {
        mBleManager.read(BleConst.UUID_BATTERY_INFO_READER);
    }

    @Override
    public void callDisconnect() {
        if (mConnected) {
            mBleManager.disconnect();
        }
    }

    @Override
    public void onMeasureStateChange(int state) {
        QNVaLogger.innerD("measure state " + state);
    }

    @Override
    public void onStartInteracting() {
        send(new Intent(BROADCAST_ON_START_INTERACTING));
        send(new Intent(BleProfileServiceManager.BROADCAST_CONNECTION_STATE)
                .putExtra(BleProfileServiceManager.EXTRA_CONNECTION_STATE, STATE_START_INTERACTING));
    }

    @Override
    public void getScaleInfo(int scaleModel, int bleVersion) {
        send(new Intent(PREFIX + "BROADCAST_GET_VA_SCALE_INFO")
                .putExtra(PREFIX + "EXTRA_OTA_SCALE_VERSION", scaleModel)
                .putExtra(PREFIX + "EXTRA_OTA_BLE_VERSION", bleVersion));
        RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (listener != null && scale != null) {
            ScaleInfo info = new ScaleInfo();
            info.setMac(scale.getMac());
            info.setScaleCategory(scale.getScaleCategory());
            info.setScaleVersion(scaleModel);
            info.setBleVersion(bleVersion);
            listener.onGetRealScaleInfo(info);
        }
    }

    @Override
    public void getBleVersion(int bleVersion) {
        QNVaLogger.innerD("bleVersion " + bleVersion);
    }

    @Override
    public void getHardwareVersion(int hardwareVersion) {
        QNVaLogger.innerD("hardwareVersion " + hardwareVersion);
    }

    @Override
    public void getSupportFunction(boolean isSupportCloseMeasureFat, boolean isSupportAppIdentifyWeight, boolean isStorageDataHasUserInfo) {
        QNVaLogger.innerD("closeFat " + isSupportCloseMeasureFat + " identify " + isSupportAppIdentifyWeight
                + " storageUser " + isStorageDataHasUserInfo);
    }

    @Override
    public void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupport) {
        QNVaLogger.innerD("updateUserInfoWithoutVisit " + isSupport);
    }

    @Override
    public void onGetSupportUnitList(byte[] units) {
    }

    @Override
    public void onSetScaleConfigResult(boolean success) {
    }

    @Override
    public void onSetVaScaleConfigResult(VaScaleConfigResult result) {
    }

    @Override
    public void onGetBatteryInfo(int battery) {
        onGetBatteryLevel(battery, battery <= 11, -1.0, false);
    }

    @Override
    public void onGetBatteryLevel(int batteryLevel, boolean isLowPower, double voltage, boolean isReplaceBattery) {
        send(new Intent(PREFIX + "EVENT_SCALE_BATTERY_NEW")
                .putExtra("extra_battery_level_new", batteryLevel)
                .putExtra("extra_battery_is_low_level_new", isLowPower)
                .putExtra("extra_voltage", voltage)
                .putExtra(PREFIX + "EXTRA_IS_REPLACE_BATTERY", isReplaceBattery));
    }

    @Override
    public void onGetRealTimeWeight(double weight, double resistance, boolean is18888Screen, int lbPrecision) {
        send(new Intent(BROADCAST_GET_REAL_TIME_WEIGHT).putExtra(EXTRA_WEIGHT, weight)
                .putExtra(EXTRA_LB_PRECISION, lbPrecision));
    }

    @Override
    public void getStableWeightData(double weight, int lbPrecision) {
        send(new Intent(BROADCAST_GET_STABLE_WEIGHT).putExtra(PREFIX + "STABLE_WEIGHT", weight)
                .putExtra(EXTRA_LB_PRECISION, lbPrecision));
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean, boolean is18888Screen) {
        // A four-electrode result carries the weight, the impedances and the fat the scale showed:
        // its composition is worked out for the measured user, keeping the scale's own fat.
        if (!bean.getData().isEightData()) {
            double scaleFat = bean.getData().getBodyfat();
            if (bean.generate() != null && scaleFat > 0) {
                bean.getData().setBodyfat(scaleFat);
            }
        }
        sendMeasured(bean);
    }

    @Override
    public void onGetVATNData(ScaleMeasuredBean bean, boolean is18888Screen, boolean isScaleCalc, int fatUseTime) {
        sendMeasured(bean);
    }

    private void sendMeasured(ScaleMeasuredBean bean) {
        send(new Intent(BROADCAST_GET_REAL_TIME_DATA).putExtra(EXTRA_MEASURED_DATA, bean).putExtra(EXTRA_SCALE, scale));
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean bean, BleScale bleScale) {
        send(new Intent(BROADCAST_GET_ORIGIN_REAL_TIME_DATA).putExtra(EXTRA_ORIGIN_MEASURED_DATA, bean)
                .putExtra(EXTRA_SCALE, bleScale));
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> list, boolean is18888Screen, boolean isNormal) {
        send(new Intent(BROADCAST_GET_STORE_DATA)
                .putParcelableArrayListExtra(PREFIX + "EXTRA_STORE_DATAS", new ArrayList<>(list))
                .putExtra(EXTRA_SCALE, scale)
                .putExtra(PREFIX + "EXTRA_STORAGE_IS_CALLED_NORMALLY", isNormal));
    }

    @Override
    public void onUserRegisterResult(UserRegisterResult result) {
        send(new Intent(PREFIX + "BROADCAST_VA_USER_REGISTER_DATA").putExtra(PREFIX + "EXTRA_USER_REGISTER_DATA", result));
    }

    @Override
    public void onUserVisitResult(UserVisitResult result) {
        send(new Intent(PREFIX + "BROADCAST_VA_USER_VISIT_DATA").putExtra(PREFIX + "EXTRA_USER_VISIT_DATA", result));
    }

    @Override
    public void onDeleteUserResult(UserDefinedDeleteResult result) {
        send(new Intent(PREFIX + "BROADCAST_VA_USER_DELETE_DATA").putExtra(PREFIX + "EXTRA_USER_DEFINED_DELETE_DATA", result));
    }

    @Override
    public void onUpdateUserInfoWithoutVisit(int userIndex, boolean success) {
        if (success && user != null) {
            send(new Intent(PREFIX + "BROADCAST_ON_SYNC_USER_INFO_COMPLETE")
                    .putExtra(PREFIX + "EXTRA_ON_SYNC_USER_ID", user.getUserId())
                    .putExtra(PREFIX + "EXTRA_ON_SYNC_USER_INDEX", userIndex));
        }
    }

    @Override
    public void onGetVaScaleUserInfoList(ArrayList<Integer> userIndexList, ArrayList<VaScaleUserInfo> userInfoList) {
        QNVaLogger.innerD("scale users " + userIndexList);
    }

    @Override
    public void onGetIdentifyWeightResult(boolean success) {
    }

    @Override
    public void tryOverwriteResistance(int pack) {
        EightResistanceData data = pendingOverwrite;
        if ((pack == 1 || pack == 2) && data != null && decoder != null) {
            OverwriteResistanceData overwrite = new OverwriteResistanceData();
            overwrite.setUserIndex(data.getUserIndex());
            overwrite.setData(data);
            decoder.overwriteResistance(pack, overwrite);
        } else {
            QNVaLogger.d("overwrite resistance " + (pack == 0 ? "done" : "ended"));
            boolean pending = data != null;
            pendingOverwrite = null;
            if (pending) {
                sendOverwriteComplete(pendingOverwriteScene, pack == 0);
            }
        }
    }

    @Override
    public void onKalmanResWrite(boolean success) {
        QNVaLogger.d("kalman overwrite " + success);
        sendOverwriteComplete(null, success);
    }

    /** Tells the app an overwrite of resistances ended (EightResOverwriter waits for it). */
    private void sendOverwriteComplete(String scene, boolean success) {
        send(new Intent(BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE)
                .putExtra(EXTRA_EIGHT_RES_OVERWRITE_SCENE, scene)
                .putExtra(EXTRA_EIGHT_RES_OVERWRITE_RESULT, success));
    }

    @Override
    public void onSendRecentDataComplete(boolean success) {
    }

    @Override
    public void onChasingZeroResult(boolean success) {
        send(new Intent(PREFIX + "BROADCAST_CHASING_ZERO_RESULT").putExtra("extra_chasing_zero_result", success));
    }

    @Override
    public void onSetGravityPrecisionResult(boolean success) {
    }

    @Override
    public void writeScaleModelSuccess() {
        send(new Intent(PREFIX + "BROADCAST_WRITE_SCALE_MODEL_SUCCESS"));
    }

    @Override
    public void writeScaleModelFail() {
        send(new Intent(PREFIX + "BROADCAST_WRITE_SCALE_MODEL_FAIL"));
    }

    private void send(Intent intent) {
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
