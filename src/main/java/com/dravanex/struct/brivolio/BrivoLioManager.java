package com.dravanex.struct.brivolio;

import android.bluetooth.le.ScanResult;
import android.util.Pair;

import androidx.annotation.Nullable;

import brivolio.BrivoLioProfile;
import ssod.BrivoLioDataForwarder;
import ssod.BrivoLioEventForwarder;
import ssod.BrivoLioExecutor;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioUser;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton entry point for slim scales: one BrivoLioExecutor per MAC, each with a BrivoLioProfile
 * that runs the scale's commands.
 */
public class BrivoLioManager extends DeviceManager<BrivoLioExecutor, BrivoLioDevice> {
    public volatile static BrivoLioManager instance;

    private BrivoLioDataListener dataListener = new BrivoLioDataForwarder();
    private BrivoLioEventListener eventListener = new BrivoLioEventForwarder();

    /**
     * Returns null while BleOperator has no context.
     */
    public static BrivoLioManager getInstance() {
        if (instance == null) {
            synchronized (BrivoLioManager.class) {
                if (instance == null) {
                    instance = new BrivoLioManager();
                }
            }
        }
        if (BleOperator.getCtx() == null) {
            BrivoLioLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        }
        return instance;
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.SLIM;
    }

    public BrivoLioDataListener getBrivoLioDataListener() {
        return dataListener;
    }

    public BrivoLioEventListener getBrivoLioEventListener() {
        return eventListener;
    }

    /**
     * A null listener puts back the one that ignores everything.
     */
    public void setBrivoLioDataListener(BrivoLioDataListener dataListener) {
        this.dataListener = dataListener != null ? dataListener : new BrivoLioDataForwarder();
    }

    public void setBrivoLioEventListener(BrivoLioEventListener eventListener) {
        this.eventListener = eventListener != null ? eventListener : new BrivoLioEventForwarder();
    }

    @Override
    public void onDeviceAppear(int libDeviceType, ScanRecord scanRecord, ScanResult scanResult) {
        BrivoLioDevice device = BrivoLioDevice.buildDevice(scanRecord);
        if (device == null) {
            return;
        }
        if (mDeviceMap.get(device.getMac()) == null && scanListener != null) {
            BrivoLioLogger.getInstance().logD("发现减重秤: " + device);
            scanListener.onDeviceAppear(device);
        }
    }

    @Override
    public Operation generateValidOperation(@Nullable Operation operation) {
        if (operation == null) {
            operation = new Operation();
        }
        if (operation.getWeightUnit() == null) {
            operation.setWeightUnit(WeightUnit.KG);
        }
        return operation;
    }

    @Override
    public LibResponse connect(BrivoLioDevice device, @Nullable Operation operation) {
        Operation validOperation = generateValidOperation(operation);
        LibResponse connect = super.connect(device, validOperation);
        if (connect.isSuccess()) {
            BrivoLioExecutor executor = new BrivoLioExecutor(BleOperator.getCtx(), device, validOperation);
            mDeviceMap.put(device.getMac(), executor);
            BrivoLioLogger.getInstance().logD("Put Action Now BrivoLio DeviceMap Size: " + mDeviceMap.size());
            executor.connect();
        }
        return connect;
    }

    /**
     * The profile of the connected device, or the reason there is none.
     */
    private Pair<LibResponse, BrivoLioProfile> profileOf(BrivoLioDevice device, String tag) {
        Pair<LibResponse, BrivoLioExecutor> result = getGenericCorresExecutorImpl(device, tag, BrivoLioExecutor.class);
        if (result.second == null) {
            return new Pair<>(result.first, null);
        }
        return new Pair<>(result.first, (BrivoLioProfile) result.second.getExactFlowControl());
    }

    /**
     * Registers the user on the scale when it has no index there yet, otherwise visits it; the
     * result comes to onRegisterUserResult or onVisitUserResult.
     */
    public LibResponse registerOrVisitUser(BrivoLioUser user, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfile> pair = profileOf(device, "registerOrVisitUser");
        return pair.second == null ? pair.first : pair.second.sendUserInfo(user);
    }

    public LibResponse updateUserInfo(BrivoLioUser user, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfile> pair = profileOf(device, "updateUserInfo");
        return pair.second == null ? pair.first : pair.second.updateUserInfo(user);
    }

    public LibResponse deleteUsers(List<Integer> userIndexList, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfile> pair = profileOf(device, "deleteUsers");
        return pair.second == null ? pair.first : pair.second.deleteUsers(userIndexList);
    }

    public LibResponse setScaleFeatureConfig(BrivoLioFeatureConfig config, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfile> pair = profileOf(device, "setScaleFeatureConfig");
        return pair.second == null ? pair.first : pair.second.sendFeatureConfig(config);
    }

    public LibResponse setSlimWeightConfig(SlimWeightConfig config, int userIndex, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfile> pair = profileOf(device, "setSlimWeightConfig");
        return pair.second == null ? pair.first : pair.second.sendWeightConfig(config, userIndex);
    }

    public LibResponse sendRecentMeasureData(ArrayList<Double> weights, CurveWeight curveWeight, boolean mesStatus,
                                             int userIndex, BrivoLioDevice device) {
        Pair<LibResponse, BrivoLioProfile> pair = profileOf(device, "sendRecentMeasureData");
        return pair.second == null ? pair.first
                : pair.second.sendRecentMeasureData(weights, curveWeight, mesStatus, userIndex);
    }
}
