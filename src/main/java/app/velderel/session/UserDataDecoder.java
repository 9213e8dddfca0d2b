/*
 * Turns decoded height-meter frames, given as int arrays, into user records. parseUserInfo stores
 * the device's user info. parseUserData and parseStorageData multiply raw lengths by that info's
 * cm ratio, so they rely on the device already holding it. parseStorageData collects stored
 * records one frame at a time in the shared storedData list. When a frame's index equals its
 * total, it hands all of them to the callback and empties the list.
 */
package app.velderel.session;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.abstraction.DecoderHelper;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.velderel.constant.VeldeRelDataType;
import com.dravanex.struct.velderel.constant.VeldeRelLogger;
import com.dravanex.struct.velderel.model.VeldeRelData;
import com.dravanex.struct.velderel.model.VeldeRelDevice;
import com.dravanex.struct.velderel.model.callback.SendStorageDataCallback;
import com.dravanex.struct.velderel.model.user.UserVeldeRelData;
import com.dravanex.struct.velderel.model.user.UserVeldeRelInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDataDecoder implements Decoder {

    /**
     * 存储态收到的数据
     */
    public final List<UserVeldeRelData> storedData = Collections.synchronizedList(new ArrayList<>());

    /**
     * Frame layout is byte 2 user index, byte 3 status, bytes 4–5 raw length and byte 6 unit code.
     * Status 1 maps to MEASURE_END, 2 to OVER_TIME, and any other value, including 0, to
     * OUT_OF_MEASURE_RANGE. The measure time comes from the clock at parse time, not from the
     * frame.
     */
    public static UserVeldeRelData parseUserData(int[] rawBytes, VeldeRelDevice device) {
        UserVeldeRelData receivedData = new UserVeldeRelData();
        receivedData.setUserIndex(rawBytes[2]);
        final int dataType = rawBytes[3];
        if (dataType == 1) {
            receivedData.setDataType(VeldeRelDataType.MEASURE_END);
        } else if (dataType == 2) {
            receivedData.setDataType(VeldeRelDataType.OVER_TIME);
        } else {
            receivedData.setDataType(VeldeRelDataType.OUT_OF_MEASURE_RANGE);
        }
        double lengthValue = ConvertUtils.twoByte2Int(rawBytes[4], rawBytes[5]);
        // Height is the two-byte value scaled by the device's cm ratio; for example, with a ratio
        // of 0.1 a raw 1755 would become 175.5.
        receivedData.setHeightValue(lengthValue * device.getUserVeldeRelInfo().getCmRatio());
        LengthUnit lengthUnit = LengthUnit.createByByte(rawBytes[6]);
        receivedData.setDeviceLengthUnit(lengthUnit);
        receivedData.setMeasureTime(ConvertUtils.getCurrentSeconds());
        return receivedData;
    }

    /**
     * Bytes 2 through 9 are copied into a new info object that replaces the device's existing one
     * rather than updating it, and the device then logs the features it supports.
     */
    public static void parseUserInfo(int[] rawBytes, VeldeRelDevice device) {
        UserVeldeRelInfo userVeldeRelInfo = new UserVeldeRelInfo();
        userVeldeRelInfo.setUserIndex(rawBytes[2]);
        userVeldeRelInfo.setScaleVer(rawBytes[3]);
        userVeldeRelInfo.setBleVer(rawBytes[4]);
        userVeldeRelInfo.setHistory1(rawBytes[5]);
        userVeldeRelInfo.setHistory2(rawBytes[6]);
        userVeldeRelInfo.setHistory3(rawBytes[7]);
        userVeldeRelInfo.setScaleDivision1(rawBytes[8]);
        userVeldeRelInfo.setScaleDivision2(rawBytes[9]);
        device.setUserVeldeRelInfo(userVeldeRelInfo);
        device.logDeviceSupportFeature();
    }

    /**
     * Frame layout is byte 2 current index, byte 3 total count, byte 4 user index, bytes 5–8
     * timestamp and bytes 9–10 raw length.
     */
    public final void parseStorageData(int[] rawBytes, VeldeRelDevice device, SendStorageDataCallback dataCallback) {
        final int totalStorageCount = rawBytes[3];
        final int nowStorageIndex = rawBytes[2];
        // A zero index or zero total means the frame carries no record. Such a frame still reaches
        // the completion check, so index 0 with total 0 flushes whatever has been collected,
        // possibly an empty list.
        if (nowStorageIndex != 0x00 && totalStorageCount != 0x00) {
            UserVeldeRelData receivedData = new UserVeldeRelData();
            receivedData.setDataType(VeldeRelDataType.STORAGE);
            receivedData.setUserIndex(rawBytes[4]);
            // 时间戳
            long measureUtc = ConvertUtils.secondBytes2Utc(rawBytes[5], rawBytes[6], rawBytes[7], rawBytes[8]);
            receivedData.setMeasureTime(ConvertUtils.fixMeasureTime(measureUtc, ModuleTag.HEIGHT_METER));
            double lengthValue = ConvertUtils.twoByte2Int(rawBytes[9], rawBytes[10]);
            receivedData.setHeightValue(lengthValue * device.getUserVeldeRelInfo().getCmRatio());
            storedData.add(receivedData);
        }
        // The record is added before this check, so the last frame is included. With a total of 3,
        // frames 1 and 2 only add, and frame 3 adds and then flushes all three.
        boolean resolvedSuccessful = nowStorageIndex == totalStorageCount;
        if (resolvedSuccessful) {
            VeldeRelLogger.getInstance().logD("目前存储数据 " + storedData.size() + "条 是否来自正常接收完毕的调用: " +
                    true);
            // The list is copied before clearing so the callback receives records that later
            // frames cannot alter.
            ArrayList<VeldeRelData> dataList = new ArrayList<>(storedData);
            storedData.clear();
            dataCallback.invoke(dataList, true);
        }
    }


    @Override
    public void release() {
        DecoderHelper.prepareDecoder(this);
    }
}
