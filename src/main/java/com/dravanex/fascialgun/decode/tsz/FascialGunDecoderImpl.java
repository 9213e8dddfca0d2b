/*
 * Encodes the app's commands into frames passed to the callback for writing, and decodes
 * notification frames by their first byte into status objects, command results and device
 * operations. Each command has a matching reply code: 0x16 to 0x17, 0x18 to 0x19, 0x1A to 0x1B and
 * 0x62 to 0x63. Status arrives as 0x15, and 0x1C reports operations performed on the device
 * itself. The class keeps no protocol state, so calls may come in any order.
 */
package com.dravanex.fascialgun.decode.tsz;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.constant.tsz.LcdMode;
import com.dravanex.fascialgun.constant.tsz.PowerLevel;
import com.dravanex.fascialgun.constant.tsz.RmpMode;
import com.dravanex.fascialgun.constant.tsz.RotationState;
import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;
import com.dravanex.fascialgun.util.ConvertUtils;
import com.dravanex.fascialgun.util.QNFascialGunLogger;

import java.util.UUID;

public class FascialGunDecoderImpl implements BaseFascialGunDecoder, FascialGunDecoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FascialGunDecoderCallback fascialGunDecoderCallback;

    public FascialGunDecoderImpl(FascialGunDecoderCallback fascialGunDecoderCallback) {
        this.fascialGunDecoderCallback = fascialGunDecoderCallback;
    }


    @Override
    public void decode(UUID characteristicUuid, byte[] values, FascialGunDevice fascialGunDevice) {
        // Only null is screened; each branch assumes the frame is long enough for the indices it
        // reads.
        if (values == null) {
            return;
        }
        // Unrecognised first bytes fall to default and produce no callback.
        switch (values[0]) {
            case 0x15:
                // Fields are read positionally from bytes 2 through 18, so a status frame needs at
                // least 19 bytes. Pairs are combined by twoByte2Int in the argument order shown,
                // and single-byte codes become enum values through each type's factory.
                FascialGunStatus fascialGunStatus = new FascialGunStatus();
                fascialGunStatus.setBatteryPercent(ConvertUtils.byte2Int(values[2]));
                fascialGunStatus.setBaseMode(ConvertUtils.byte2Int(values[3]));
                fascialGunStatus.setSubMode(ConvertUtils.byte2Int(values[4]));
                fascialGunStatus.setPhoto(ConvertUtils.twoByte2Int(values[5], values[6]));
                fascialGunStatus.setTotalTenMillisecond(ConvertUtils.twoByte2Int(values[7], values[8]));
                fascialGunStatus.setRemainTenMillisecond(ConvertUtils.twoByte2Int(values[9], values[10]));
                fascialGunStatus.setRmp(ConvertUtils.twoByte2Int(values[11], values[12]));
                fascialGunStatus.setRotationState(RotationState.createRotationState(values[13]));
                fascialGunStatus.setPowerLevel(PowerLevel.createPowerLevel(values[14]));
                fascialGunStatus.setLcdMode(LcdMode.createLcdMode(values[15]));
                fascialGunStatus.setTotalLed(ConvertUtils.byte2Int(values[16]));
                fascialGunStatus.setCurLed(ConvertUtils.byte2Int(values[17]));
                fascialGunStatus.setRmpMode(RmpMode.createRmpMode(values[18]));
                fascialGunDecoderCallback.onGetFascialGunStatus(fascialGunStatus);
                break;
            case 0x17:
                // Byte 2 equal to 1 means success; any other value is reported as false.
                boolean isSetParamsSuccess = values[2] == 1;
                QNFascialGunLogger.innerD("参数设置结果: " + isSetParamsSuccess);
                fascialGunDecoderCallback.onGetSetConfigResult(isSetParamsSuccess);
                break;
            case 0x19:
                boolean isStopWorkSuccess = values[2] == 1;
                QNFascialGunLogger.innerD("停止转动结果: " + isStopWorkSuccess);
                fascialGunDecoderCallback.onGetStopWorkResult(isStopWorkSuccess);
                break;
            case 0x1B:
                boolean isPauseOrContinueWorkSuccess = values[2] == 1;
                QNFascialGunLogger.innerD("暂停/继续设置结果: " + isPauseOrContinueWorkSuccess);
                fascialGunDecoderCallback.onGetPauseOrContinueWorkResult(isPauseOrContinueWorkSuccess);
                break;
            case 0x1C:
                // Byte 2 is mapped to a GunOperation by its factory.
                GunOperation gunOperation = GunOperation.createGunOperation(values[2]);
                QNFascialGunLogger.innerD("收到筋膜枪操作: " + gunOperation);
                fascialGunDecoderCallback.onGetGunOperation(gunOperation);
                break;
            case 0x63:
                // Byte 4 is the success flag, and bytes 2 and 3 echo the model that was written.
                // %02X prints each byte as two unsigned hex digits, so bytes 0x01 and 0x2A give
                // "012A".
                boolean isWriteInternalModelSuccess = values[4] == 1;
                String internalModel = String.format("%02X%02X", values[2], values[3]);
                QNFascialGunLogger.innerD("尝试写入内部型号: " + internalModel);
                QNFascialGunLogger.innerD("写入内部型号结果: " + isWriteInternalModelSuccess);
                fascialGunDecoderCallback.onWriteInternalModelResult(isWriteInternalModelSuccess, internalModel);
                break;
            default:
                break;
        }
    }


    @Override
    public void writeInternalModel(byte high, byte low) {
        // The two model bytes follow command 0x62 in the order given, and the reply arrives as
        // 0x63.
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x62, high, low);
        fascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }

    @Override
    public void stopWork() {
        // Stop has no payload; its result comes back as 0x19.
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x18);
        fascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }

    @Override
    public void pauseOrContinueWork(boolean isStart) {
        // Sends 1 to start or continue and 0 to pause; the reply is 0x1B.
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x1A, isStart ? 1 : 0);
        fascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }

    @Override
    public void setConfig(FascialGunSetConfig setConfig) {
        byte baseModel;
        byte subModel;
        // In WAVEFORM mode the two mode slots carry the base and sub mode. In every other mode
        // they carry the rpm split by int2TwoByte: for example 3000 is 0x0BB8, giving 0x0B and
        // 0xB8 in the order int2TwoByte returns them.
        if (setConfig.getRmpMode() == RmpMode.WAVEFORM) {
            baseModel = (byte) setConfig.getBaseMode();
            subModel = (byte) setConfig.getSubMode();
        } else {
            byte[] rmpTwoByteArray = ConvertUtils.int2TwoByte(setConfig.getRmp(), false);
            baseModel = rmpTwoByteArray[0];
            subModel = rmpTwoByteArray[1];
        }
        // Photo and total duration in ten-millisecond units are each split into two bytes the same
        // way.
        byte[] photoTwoByteArray = ConvertUtils.int2TwoByte(setConfig.getPhoto(), false);
        byte[] totalTenMillisecondTwoByteArray = ConvertUtils.int2TwoByte(setConfig.getTotalTenMillisecond(), false);
        // The device reads this payload by position, so the order must stay as is: rpm mode code,
        // two mode or rpm bytes, LCD mode code, photo pair, duration pair, total LED, current LED,
        // power level code. setConfig and its rpm, LCD and power level enums must be non-null, or
        // this call throws.
        byte[] factoryModelData = ConvertUtils.cmdWithCntCheckSum(0x16,
                setConfig.getRmpMode().getCode(),
                baseModel, subModel,
                setConfig.getLcdMode().getCode(),
                photoTwoByteArray,
                totalTenMillisecondTwoByteArray,
                setConfig.getTotalLed(), setConfig.getCurLed(),
                setConfig.getPowerLevel().getCode());
        fascialGunDecoderCallback.onWriteBleData(factoryModelData);
    }
}
