/*
 * Decodes notification frames in two steps. A frame starting with 0xFA builds a pending
 * HeightMeasureResult from a unit byte and two length bytes. A later frame starting with 0xFC
 * either delivers that pending result or reports a failure message. The pending result is held in
 * heightMeasureResult between calls, so frame order matters: if 0xFC success arrives before any
 * 0xFA frame, onGetMeasureHeight receives null. User fields are copied from heightUser when the
 * 0xFA frame arrives.
 */
package com.dravanex.qnheightdecoder.decode;

import com.dravanex.qnheightdecoder.QNVeldeRelLogger;
import com.dravanex.qnheightdecoder.model.HeightMeasureResult;
import com.dravanex.qnheightdecoder.model.HeightUser;
import com.dravanex.qnheightdecoder.util.HeightUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class HeightDecoderImpl implements HeightDecoder {

    private HeightUser heightUser;
    private HeightMeasureResult heightMeasureResult;
    private HeightDecoderCallback heightDecoderCallback;

    public HeightDecoderImpl(HeightUser heightUser, HeightDecoderCallback heightDecoderCallback) {
        this.heightUser = heightUser;
        this.heightDecoderCallback = heightDecoderCallback;
    }

    @Override
    public void decode(UUID characteristicUuid, byte[] value) {
        if (value == null) {
            return;
        }
        // Frames under 12 bytes are ignored, and characteristicUuid is never consulted.
        if (value.length < 12) {
            return;
        }
        int type = value[0];
        // value[0] is sign-extended to int, and (byte) 0xfa is also -6, so the comparison still
        // matches.
        if (type == ((byte) 0xfa)) {
            byte unit = value[5];
            int length1 = value[6] & 0xff;
            int length2 = value[7] & 0xff;
            double heightValue = 0;
            heightMeasureResult = new HeightMeasureResult();
            if (unit == 1) {
                // For example, length1 170 and length2 5 produce "170.5" centimetres.
                heightValue = HeightUtils.getHeightValue(String.valueOf(length1 + 1.0 * length2 / 10), 2);
                heightMeasureResult.setUint("cm");
            } else if (unit == 2) {
                // Here length1 is feet and length2 is tenths of an inch, so 5 and 83 mean 5 ft 8.3
                // in before conversion to centimetres.
                heightValue = HeightUtils.ftInchToCm(length1, 1.0 * length2 / 10, 2);
                heightMeasureResult.setUint("ft");
            } else if (unit == 3) {
                heightValue = HeightUtils.inchToCm(length1 + 1.0 * length2 / 10, 2);
                heightMeasureResult.setUint("inch");
            }
            Calendar calendar = Calendar.getInstance();
            Date measureDate = calendar.getTime();
            heightMeasureResult.setMac(heightUser.getMac());
            heightMeasureResult.setGender(heightUser.getGender());
            heightMeasureResult.setUserId(heightUser.getUserId());
            heightMeasureResult.setMeasureDate(measureDate);
            heightMeasureResult.setHeight(heightValue);
        } else if (type == ((byte) 0xfc)) {
            int state = value[5];
            if (state == 1) {
                heightDecoderCallback.onGetMeasureHeight(heightMeasureResult);
                QNVeldeRelLogger.innerD("身高测量成功");
            } else {
                // The error byte is read unsigned so that 0xA0 compares as 160.
                int errorState = value[6] & 0xff;
                String message;
                if (errorState == 1) {
                    message = "Weight sensor error";
                } else if (errorState == 2) {
                    message = "Temp sensor error";
                } else if (errorState == 0xa0) {
                    message = "Data trans error";
                } else {
                    message = "n/a";
                }
                heightDecoderCallback.measureHeightFail(message);
                QNVeldeRelLogger.innerD("身高测量失败，错误为：" + message);
            }
        }
    }

    @Override
    public void setHeightUser(HeightUser heightUser) {
        this.heightUser = heightUser;
    }

}
