package com.dravanex.scale.decoder.ble.va;

import android.bluetooth.BluetoothGatt;

import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.kalman.KalmanHistory;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.CurveWeight;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The commands a VA scale connection can give its decoder.
 */
public interface VADecoder extends Decoder {

    void decodeData(UUID uuid, byte[] data);

    void doOnDestroy();

    void switchUser(BleUser user);

    void changeUserInfo(BleUser user);

    boolean readScaleUserInfo(List<Integer> userIndexList);

    void syncTime();

    void syncUserInfo();

    boolean updateUserInfoWithoutVisit(BleUser user);

    boolean isSupportDynamicPackage();

    void send0x2A();

    void send0x2C(double gValue);

    boolean setFatMeasurementSwitch(boolean isOpen, boolean isLock);

    boolean setBabyCarryingModelSwitch(boolean isOpen);

    boolean setBuzzerSwitch(Buzzer buzzer);

    boolean identifyWeight(int userId, Double weight);

    boolean identifyWeight(Double weight);

    void deleteUser(int indexBits, int expectedQnId);

    void deleteUser(ArrayList<VisitUser> registerUserList);

    void deleteUserByIndexes(List<Integer> userIndexList);

    void endAutomation();

    void overwriteResistance(int pack, OverwriteResistanceData resistanceData);

    void notifyMtuChange(BluetoothGatt gatt, int status, int mtu);

    void sendFatAndBmiLevel(UUID uuid, double bodyFat, int fatLevel, double bmi, int bmiLevel);

    void sendRecentMeasureData(ArrayList<Double> array, CurveWeight curveWeight, boolean success, int userIndex);

    void send0xB7(KalmanHistory kalmanHistory);

    void sendVaAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean);
}
