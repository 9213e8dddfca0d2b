/*
 * Turns one advertisement frame of at least 31 bytes into a HeightMeasureResult for the current
 * user and reports it through HeightDecoderCallback. Byte 15 holds flags: bit 0 picks success or
 * failure, and bits 1–2 give the unit. Bytes 17–18 are an unsigned big-endian height in tenths,
 * and bytes 19–20 are a signed temperature in tenths. Byte 21 is a counter that is kept in
 * countNum across calls, so a repeated advertisement of the same reading is reported only once.
 */
package com.dravanex.qnheightdecoder.decode;

import android.content.Context;

import com.dravanex.qnheightdecoder.QNVeldeRelLogger;
import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightUser;
import com.dravanex.qnheightdecoder.util.HeightUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class HeightBroadCastDecoderImpl implements HeightDecoder {

    private Context mContext;
    private int countNum;
    private HeightUser heightUser;
    private HeightMeasureResult heightMeasureResult;
    private HeightDecoderCallback heightDecoderCallback;

    public HeightBroadCastDecoderImpl(Context context, HeightUser heightUser, HeightDecoderCallback heightDecoderCallback) {
        mContext = context;
        this.heightUser = heightUser;
        this.heightDecoderCallback = heightDecoderCallback;
    }

    @Override
    public void decode(UUID characteristicUuid, byte[] value) {
        // Shorter frames are dropped without a callback, and characteristicUuid is never read.
        if (value.length < 31) {
            return;
        }
        int state = value[15];
        boolean weightRemoved = (state & 0x01) == 0x01;
        // For example, state 0x05 gives weightRemoved true and unit 2; any nonzero unit ends up
        // labelled "ft".
        int unit = (state >> 1) & 0x03;
        // For example, bytes 0x06 and 0xE5 give 1765, which becomes the string "176.5" before
        // HeightUtils converts it.
        int weight = ((value[17] << 8) & 0xff00) + (value[18] & 0xff);
        // The cast to short keeps the sign, so bytes 0xFF and 0xCE give -50, a temperature of
        // -5.0.
        short imp = (short) (((value[19] << 8) & 0xff00) + (value[20] & 0xff));
        double temperature = imp * 0.1;
        QNVeldeRelLogger.innerD("温度为：" + temperature + "，单位为：" + unit);
        double heightValue = HeightUtils.getHeightValue(String.valueOf((1.0 * weight / 10)), 1);
        double temperatureValue = HeightUtils.getTemperatureValue(imp, 1);
        Calendar calendar = Calendar.getInstance();
        Date measureDate = calendar.getTime();

        byte count = value[21];

        heightMeasureResult = new HeightMeasureResult();
        heightMeasureResult.setMac(heightUser.getMac());
        heightMeasureResult.setGender(heightUser.getGender());
        heightMeasureResult.setUserId(heightUser.getUserId());
        heightMeasureResult.setMeasureDate(measureDate);
        heightMeasureResult.setHeight(heightValue);
        heightMeasureResult.setTemperature(temperatureValue);
        if (unit == 0) {
            heightMeasureResult.setUint("cm");
        } else {
            heightMeasureResult.setUint("ft");
        }
        if (weightRemoved) {
            QNVeldeRelLogger.innerD("count = " + count + "----countNum = " + countNum);
            // countNum starts at 0, so a first successful frame whose counter is 0 is not
            // reported.
            if (count != countNum) {
                heightDecoderCallback.onGetMeasureHeight(heightMeasureResult);
                QNVeldeRelLogger.innerD("广播身高测量成功");
            }
        } else {
            String message = "n/a";
            heightDecoderCallback.measureHeightFail(message);
            QNVeldeRelLogger.innerD("广播身高测量失败，错误为：" + message);
        }
        // The counter is stored on both branches, so a failure frame also sets the value the next
        // frame is compared against.
        countNum = count;
    }

    @Override
    public void setHeightUser(HeightUser heightUser) {
        this.heightUser = heightUser;
    }

}
