/*
 * Builds command frames for the app's requests and hands them to the callback for writing over
 * BLE, and turns incoming notification frames into callback events chosen by their first byte. The
 * setting replies 0x21, 0x31 and 0x41 each report success when byte 2 equals 1, and 0x10 carries a
 * status snapshot. The totalTime field is shared between decode and setWorkTime: setWorkTime
 * clears it, and the next status frame latches its remaining time as the session total.
 */
package com.dravanex.fascialgun.decode.hilink;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.util.ConvertUtils;
import com.dravanex.fascialgun.util.QNFascialGunLogger;

import java.util.UUID;

public class HiLinkFascialGunDecoderImpl implements BaseFascialGunDecoder, HiLinkFascialGunDecoder {
    private final String TAG = "HiLinkFascialGunDecoderImpl";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private HiLinkFascialGunDecoderCallback mHiLinkFascialGunDecoderCallback;
    private int totalTime = 0;

    public HiLinkFascialGunDecoderImpl(HiLinkFascialGunDecoderCallback HiLinkfascialGunDecoderCallback) {
        this.mHiLinkFascialGunDecoderCallback = HiLinkfascialGunDecoderCallback;
    }

    @Override
    public void askDeviceStatusDataReceived(boolean isAsk) {
        // Command 0x11 carries argument 1 when isAsk is true and 0 when false; the framing comes
        // from ConvertUtils.cmdWithCntCheckSum.
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x11, isAsk ? 1 : 0);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }

    @Override
    public void decode(UUID characteristicUuid, byte[] values, FascialGunDevice fascialGunDevice) {
        // Only null is screened; each branch below assumes the frame holds every byte index it
        // reads.
        if (values == null) {
            return;
        }
        // Unknown first bytes reach the default branch and are dropped without a callback.
        switch (values[0]) {
            case 0x21:
                // Any value in byte 2 other than 1 is reported as failure.
                boolean isRegulateGearSuccess = values[2] == 1;
                QNFascialGunLogger.innerD("设置工作档位结果: " + isRegulateGearSuccess);
                mHiLinkFascialGunDecoderCallback.onSetWorkGearResult(isRegulateGearSuccess);
                break;
            case 0x31:
                boolean isSetWorkTimeSuccess = values[2] == 1;
                QNFascialGunLogger.innerD("设置工作时长结果: " + isSetWorkTimeSuccess);
                mHiLinkFascialGunDecoderCallback.onSetLaveTimeResult(isSetWorkTimeSuccess);
                break;
            case 0x41:
                boolean isSetModelSuccess = values[2] == 1;
                QNFascialGunLogger.innerD("设置模式结果: " + isSetModelSuccess);
                mHiLinkFascialGunDecoderCallback.onSetGunModeResult(isSetModelSuccess);
                break;
            case 0x10:
                // Status layout: gear in byte 6, mode in byte 7, remaining time in bytes 8 and 9,
                // battery in byte 10, so the frame needs at least 11 bytes.
                HiLinkFascialGunStatus hiLinkFascialGunStatus = new HiLinkFascialGunStatus();
                hiLinkFascialGunStatus.setGear(ConvertUtils.byte2Int(values[6]));
                hiLinkFascialGunStatus.setGunMode(ConvertUtils.byte2Int(values[7]));
                hiLinkFascialGunStatus.setLaveTime(ConvertUtils.twoByte2Int(values[8], values[9]));
                // The total is taken from the first status after construction or after
                // setWorkTime, then kept while the remaining time counts down. Example: after
                // setWorkTime(600), a frame with remaining 600 sets the total to 600, and a later
                // frame with remaining 590 still reports a total of 600. A reported remaining time
                // of 0 leaves totalTime at 0, so the next frame latches again.
                if (totalTime == 0) {
                    totalTime = hiLinkFascialGunStatus.getLaveTime();
                }
                hiLinkFascialGunStatus.setTotalTime(totalTime);
                hiLinkFascialGunStatus.setBatteryPercent(ConvertUtils.byte2Int(values[10]));
                mHiLinkFascialGunDecoderCallback.onGetHiLinkFascialGunStatus(hiLinkFascialGunStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public void setGunMode(int model) {
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x40, model);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }

    @Override
    public void setWorkGear(int gear) {
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x20, gear);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }

    @Override
    public void setWorkTime(int time) {
        // The code treats element 0 from int2TwoByte as the high byte and element 1 as the low
        // byte.
        byte[] byteArray = ConvertUtils.int2TwoByte(time, false);
        byte high = byteArray[0];
        byte low = byteArray[1];
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x30, high, low);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(factoryModelData);
        // Cleared after the write so that the next status frame re-latches the total for the new
        // duration.
        totalTime = 0;
    }


}
