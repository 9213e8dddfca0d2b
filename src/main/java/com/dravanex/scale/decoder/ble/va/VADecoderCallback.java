package com.dravanex.scale.decoder.ble.va;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What the VA decoder reports to the connection that owns it, and the writes it asks for.
 */
public interface VADecoderCallback extends MeasureCallback {

    /** Writes a frame; a null uuid means the default write characteristic. */
    void onWriteBleData(UUID uuid, byte[] data);

    void readBattery(UUID uuid);

    void callDisconnect();

    void onStartInteracting();

    void getScaleInfo(int scaleModel, int bleVersion);

    void getBleVersion(int bleVersion);

    void getHardwareVersion(int hardwareVersion);

    void getSupportFunction(boolean isSupportCloseMeasureFat, boolean isSupportAppIdentifyWeight, boolean isStorageDataHasUserInfo);

    void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupport);

    void onGetSupportUnitList(byte[] units);

    void onSetScaleConfigResult(boolean success);

    void onSetVaScaleConfigResult(VaScaleConfigResult result);

    void onGetBatteryInfo(int battery);

    void onGetBatteryLevel(int batteryLevel, boolean isLowPower, double voltage, boolean isReplaceBattery);

    void onGetRealTimeWeight(double weight, double resistance, boolean is18888Screen, int lbPrecision);

    void getStableWeightData(double weight, int lbPrecision);

    void onGetData(ScaleMeasuredBean bean, boolean is18888Screen);

    void onGetVATNData(ScaleMeasuredBean bean, boolean is18888Screen, boolean isScaleCalc, int fatUseTime);

    void onGetOriginData(ScaleMeasuredBean bean, BleScale scale);

    void onGetStoreData(List<ScaleMeasuredBean> list, boolean is18888Screen, boolean isNormal);

    void onUserRegisterResult(UserRegisterResult result);

    void onUserVisitResult(UserVisitResult result);

    void onDeleteUserResult(UserDefinedDeleteResult result);

    void onUpdateUserInfoWithoutVisit(int userIndex, boolean success);

    void onGetVaScaleUserInfoList(ArrayList<Integer> userIndexList, ArrayList<VaScaleUserInfo> userInfoList);

    void onGetIdentifyWeightResult(boolean success);

    /** Next resistance pack to send (1 or 2), 0 when done, -1 when failed. */
    void tryOverwriteResistance(int pack);

    void onKalmanResWrite(boolean success);

    void onSendRecentDataComplete(boolean success);

    void onChasingZeroResult(boolean success);

    void onSetGravityPrecisionResult(boolean success);

    void writeScaleModelSuccess();

    void writeScaleModelFail();
}
