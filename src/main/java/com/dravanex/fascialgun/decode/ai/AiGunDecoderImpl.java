/*
 * Turns the app's AI gun requests into command frames that are handed to the callback for writing,
 * and parses the device's replies by their first byte back into model objects and result
 * callbacks. Each request command id is answered by the id one higher: a read with 34 is answered
 * by 35, and a set with 18 by 19. Curve settings travel both ways in numbered packets of up to
 * five points, so the decoder keeps a send cache and a receive cache between calls. Flags record
 * the one-time MTU request for CM40F and the switch to J2 mode, which the first status reply
 * starts and which gates status parsing for J2_AND_HI_LINK guns.
 */
package com.dravanex.fascialgun.decode.ai;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.fascialgun.constant.GunType;
import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;
import com.dravanex.fascialgun.util.ConvertUtils;
import com.dravanex.fascialgun.util.QNFascialGunLogger;

import java.util.ArrayList;
import java.util.UUID;

public class AiGunDecoderImpl implements BaseFascialGunDecoder, AiGunDecoder {
    private final String TAG = "AiGunDecoderImpl";
    /**
     * Its gun type picks gear codes, the fifth gear and the J2 gating; it is set only in the
     * constructor, while decode's own device argument is used only for the CM40F MTU check.
     */
    private FascialGunDevice mDevice;
    private AiGunDecoderCallback aiGunDecoderCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // 标记是否已经发送过CMD 08
    private boolean hasSendCmd08;
    // 重试次数
    private int retrySendCmd08Count;

    // CMD 08是否发送成功
    private boolean hasSwitchToJ2;

    /**
     * Set on the first non-null packet from a CM40F gun, so the MTU request happens once per
     * decoder and that packet itself is not parsed.
     */
    private boolean hasApplyMtu;

    /**
     * Points waiting to be sent for setAiRmp; replaced on each call and emptied once the device
     * reports a failure or accepts the last packet.
     */
    private ArrayList<AiCurveSetting> cacheSetAiCurveSettingList = new ArrayList<>();
    /**
     * Points gathered from reply 35 packets until the packet whose current number equals the total
     * arrives.
     */
    private final ArrayList<AiCurveSetting> cacheReadAiCurveSettingList = new ArrayList<>();



    /**
     * Both arguments are used without null checks, so both must be non-null before any command or
     * decode call.
     */
    public AiGunDecoderImpl(FascialGunDevice fascialGunDevice, AiGunDecoderCallback aiGunDecoderCallback) {
        this.mDevice = fascialGunDevice;
        this.aiGunDecoderCallback = aiGunDecoderCallback;
    }

    // 分包发送AI曲线设置，每包最多5个点，index从1开始
    private void setAiCurveSetting(int index) {
        // An empty list sends nothing, so no reply 21 arrives and onGetSetAiRmp is never called
        // for it.
        if (cacheSetAiCurveSettingList.isEmpty()) {
            return;
        }
        int total = cacheSetAiCurveSettingList.size();
        // Packet index is 1-based: with 12 points, index 1 covers points 0 to 4, index 2 covers 5
        // to 9, and index 3 covers 10 and 11 with count min(2, 5) = 2.
        int from = (index - 1) * 5;
        int count = Math.min(total - from, 5);
        ArrayList<Object> cmdSetAiCurveList = new ArrayList<>();
        // Each point adds three entries: its time byte, then the two bytes int2TwoByte gives for
        // its rmp.
        for (int i = 0; i < count; i++) {
            cmdSetAiCurveList.add(cacheSetAiCurveSettingList.get(i + from).getTwoHundredFiftyMillisecondsTime());
            byte[] rmp = ConvertUtils.int2TwoByte(cacheSetAiCurveSettingList.get(i + from).getRmp(), false);
            cmdSetAiCurveList.add(rmp[0]);
            cmdSetAiCurveList.add(rmp[1]);
        }
        // endIndex is the total packet count, ceil(12 / 5.0) = 3 in the example; it is sent with
        // the current index so the device can report progress in reply 21.
        int endIndex = (int) Math.ceil(cacheSetAiCurveSettingList.size() / 5.0);
        byte[] setAiCurveSetting = ConvertUtils.cmdWithCntCheckSum(20, endIndex, index, cmdSetAiCurveList);
        aiGunDecoderCallback.onWriteBleData(setAiCurveSetting);
    }

    @Override
    public void decode(UUID charaUUID, byte[] rawData, FascialGunDevice fascialGunDevice) {
        if (rawData == null) {
            return;
        }
        if (!hasApplyMtu && fascialGunDevice.getGunType() == GunType.CM40F) {
            hasApplyMtu = true;
            aiGunDecoderCallback.doRequestMtu();
            return;
        }
        // The command id is the signed first byte, and every id handled below is under 128; fields
        // are read at fixed offsets from byte 2, with length checks only in cases 31 and 35.
        int cmdId = rawData[0];
        switch (cmdId) {
            // AI枪状态
            case 16:
                // The first status packet starts the J2 switch unless switchToJ2Mode was already
                // called; the answer arrives as command 9.
                if (!hasSendCmd08) {
                    switchToJ2Mode();
                }
                // For J2_AND_HI_LINK guns, status packets are dropped until a reply 9 reports
                // success, and a later failed reply 9 turns the dropping back on.
                if (mDevice.getGunType() == GunType.J2_AND_HI_LINK && !hasSwitchToJ2) {
                    return;
                }
                // The frame must hold at least 11 bytes, since byte 10 is read.
                AiGunStatus aiGunStatus = new AiGunStatus();
                aiGunStatus.setGear(Gear.createByByte(rawData[2], mDevice.getGunType()));
                aiGunStatus.setRmp(ConvertUtils.twoByte2Int(rawData[3], rawData[4]));
                // Byte 5 packs the base mode in its high four bits and the sub mode in its low
                // four, the same layout switchGear builds: 0x23 gives base 2 and sub 3.
                aiGunStatus.setAiBaseMode(ConvertUtils.byteHighFourBit2Int(rawData[5]));
                aiGunStatus.setAiSubMode(ConvertUtils.byteLowFourBit2Int(rawData[5]));
                aiGunStatus.setWorkState(WorkState.createWorkState(rawData[6]));
                aiGunStatus.setTotalThirtySecondsTime(ConvertUtils.byte2Int(rawData[7]));
                aiGunStatus.setMassageTime(ConvertUtils.twoByte2Int(rawData[8], rawData[9]));
                aiGunStatus.setBattery(ConvertUtils.byte2Int(rawData[10]));
                aiGunDecoderCallback.onGetAiGunStatus(aiGunStatus);
                break;
            // AI档转速范围
            case 33:
                AiRmpSection aiRmpSection = new AiRmpSection();
                aiRmpSection.setMinRelaxationRmp(ConvertUtils.twoByte2Int(rawData[2], rawData[3]));
                aiRmpSection.setMaxRelaxationRmp(ConvertUtils.twoByte2Int(rawData[4], rawData[5]));
                aiRmpSection.setMinSportRmp(ConvertUtils.twoByte2Int(rawData[6], rawData[7]));
                aiRmpSection.setMaxSportRmp(ConvertUtils.twoByte2Int(rawData[8], rawData[9]));
                aiRmpSection.setMinRegainRmp(ConvertUtils.twoByte2Int(rawData[10], rawData[11]));
                aiRmpSection.setMaxRegainRmp(ConvertUtils.twoByte2Int(rawData[12], rawData[13]));
                aiGunDecoderCallback.onGetAiRmpSection(aiRmpSection);
                break;
            // 设置AI档曲线结果，未发完则继续发下一包
            case 21:
                // Bytes 2 to 4 are the success flag, the total packets and the packet just
                // accepted; after a success before the last packet the next one goes out, so total
                // 3 with current 1 sends index 2.
                boolean s = rawData[2] == 1;
                int total = ConvertUtils.byte2Int(rawData[3]);
                int current = ConvertUtils.byte2Int(rawData[4]);
                QNFascialGunLogger.innerD("设置AI档曲线模式转速结果: " + s + " 总包数: " + total + " 当前 :" + current);
                if (s && total != current) {
                    setAiCurveSetting(current + 1);
                } else {
                    // A failure or the last packet ends the transfer: the send cache is emptied
                    // and the result is reported once.
                    cacheSetAiCurveSettingList.clear();
                    aiGunDecoderCallback.onGetSetAiRmp(s);
                }
                break;
            // 设置各固定档转速结果
            case 19:
                boolean result = rawData[2] == 1;
                QNFascialGunLogger.innerD("设置各固定档位转速结果: " + result);
                aiGunDecoderCallback.onGetSetDefaultRmpResult(result);
                break;
            // 默认档位转速
            case 29:
                DefaultRmpSetting defaultRmpSetting = new DefaultRmpSetting();
                defaultRmpSetting.setFirstRmp(ConvertUtils.twoByte2Int(rawData[2], rawData[3]));
                defaultRmpSetting.setSecondRmp(ConvertUtils.twoByte2Int(rawData[4], rawData[5]));
                defaultRmpSetting.setThirdRmp(ConvertUtils.twoByte2Int(rawData[6], rawData[7]));
                defaultRmpSetting.setFourRmp(ConvertUtils.twoByte2Int(rawData[8], rawData[9]));
                aiGunDecoderCallback.onGetDefaultRmpSetting(defaultRmpSetting);
                break;
            // 各固定档转速范围
            case 31:
                DefaultRmpSection defaultRmpSection = new DefaultRmpSection();
                defaultRmpSection.setMinFirstRmp(ConvertUtils.twoByte2Int(rawData[2], rawData[3]));
                defaultRmpSection.setMaxFirstRmp(ConvertUtils.twoByte2Int(rawData[4], rawData[5]));
                defaultRmpSection.setMinSecondRmp(ConvertUtils.twoByte2Int(rawData[6], rawData[7]));
                defaultRmpSection.setMaxSecondRmp(ConvertUtils.twoByte2Int(rawData[8], rawData[9]));
                defaultRmpSection.setMinThirdRmp(ConvertUtils.twoByte2Int(rawData[10], rawData[11]));
                defaultRmpSection.setMaxThirdRmp(ConvertUtils.twoByte2Int(rawData[12], rawData[13]));
                defaultRmpSection.setMinFourRmp(ConvertUtils.twoByte2Int(rawData[14], rawData[15]));
                defaultRmpSection.setMaxFourRmp(ConvertUtils.twoByte2Int(rawData[16], rawData[17]));
                // The fifth range is read only from frames of at least 23 bytes; shorter four-gear
                // frames leave its setters uncalled.
                if (rawData.length >= 23) {
                    defaultRmpSection.setMinFifthRmp(ConvertUtils.twoByte2Int(rawData[18], rawData[19]));
                    defaultRmpSection.setMaxFifthRmp(ConvertUtils.twoByte2Int(rawData[20], rawData[21]));
                }
                aiGunDecoderCallback.onGetDefaultRmpSection(defaultRmpSection);
                break;
            // 切换档位结果
            case 23:
                boolean swGearResult = rawData[2] == 1;
                QNFascialGunLogger.innerD("切换档位结果: " + swGearResult);
                aiGunDecoderCallback.onGetSwitchGearResult(swGearResult);
                break;
            // 设置工作模式结果
            case 27:
                boolean setWorkStateResult = rawData[2] == 1;
                QNFascialGunLogger.innerD("设置工作模式结果: " + setWorkStateResult);
                aiGunDecoderCallback.onGetSetWorkStateResult(setWorkStateResult);
                break;
            // 设置工作时长结果
            case 25:
                boolean setWorkTimeResult = rawData[2] == 1;
                QNFascialGunLogger.innerD("设置工作时长结果: " + setWorkTimeResult);
                aiGunDecoderCallback.onGetSetWorkingTimeResult(setWorkTimeResult);
                break;
            // AI档曲线设置，分包返回，收齐后回调
            case 35:
                // Bytes 2 and 3 give the total and current packet numbers; packet 1 resets the
                // cache so a restarted read does not add to an earlier one.
                int cacheTotal = ConvertUtils.byte2Int(rawData[2]);
                int cacheCurrent = ConvertUtils.byte2Int(rawData[3]);
                if (cacheCurrent == 1) {
                    cacheReadAiCurveSettingList.clear();
                }
                // Points are three bytes each from offset 4 (a time byte, then an rmp pair), and
                // each is taken only when at least one more byte follows it, so a 14-byte frame
                // yields three points (14 > 7, > 10 and > 13, but not > 16).
                if (rawData.length > 7) {
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(rawData[4]), ConvertUtils.twoByte2Int(rawData[5], rawData[6])));
                }
                if (rawData.length > 10){
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(rawData[7]), ConvertUtils.twoByte2Int(rawData[8], rawData[9])));
                }
                if (rawData.length > 13){
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(rawData[10]), ConvertUtils.twoByte2Int(rawData[11], rawData[12])));
                }
                if (rawData.length > 16){
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(rawData[13]), ConvertUtils.twoByte2Int(rawData[14], rawData[15])));
                }
                if (rawData.length > 19){
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(rawData[16]), ConvertUtils.twoByte2Int(rawData[17], rawData[18])));
                }
                // The callback gets a copy, so clearing the cache right after does not empty the
                // list it was given.
                if (cacheTotal == cacheCurrent) {
                    aiGunDecoderCallback.onGetAiCurveSetting(new ArrayList<>(cacheReadAiCurveSettingList));
                    cacheReadAiCurveSettingList.clear();
                }
                break;
            // 切换J2协议结果，失败最多重试3次
            case 9:
                // hasSwitchToJ2 follows the latest reply; a failure resends command 8 while fewer
                // than three retries have been made, and the counter is only ever incremented, so
                // one decoder retries at most three times in all.
                boolean s2GearResult = rawData[2] == 1;
                QNFascialGunLogger.innerD("切换J2协议结果: " + s2GearResult);
                hasSwitchToJ2 = s2GearResult;
                if (!s2GearResult && retrySendCmd08Count < 3) {
                    retrySendCmd08Count++;
                    switchToJ2Mode();
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void readAiCurveSetting() {
        // Answered by reply 35, in one or more packets.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(34);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void readAiRmpSection() {
        // Answered by reply 33 with min and max pairs for three modes.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(32);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void readDefaultRmp() {
        // Answered by reply 29 with four speeds.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(28);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void readDefaultRmpSection() {
        // Answered by reply 30 plus one, that is 31, with four or five min and max pairs.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(30);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void setAiRmp(ArrayList<AiCurveSetting> aiRmp) {
        // The copy keeps the caller's later changes out of packets still to be sent; a call during
        // an unfinished transfer replaces its points, packet 1 goes out now, and reply 21 drives
        // the rest.
        cacheSetAiCurveSettingList.clear();
        cacheSetAiCurveSettingList = new ArrayList<>(aiRmp);
        setAiCurveSetting(1);
    }

    @Override
    public void setDefaultRmp(DefaultRmpSetting defaultRmp) {
        byte[] cmd;
        // CM40F 有第五档
        if (mDevice.getGunType() == GunType.CM40F) {
            cmd = ConvertUtils.cmdWithCntCheckSum(18,
                    ConvertUtils.int2TwoByte(defaultRmp.getFirstRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getSecondRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getThirdRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getFourRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getFifthRmp(), false)
            );
        } else {
            cmd = ConvertUtils.cmdWithCntCheckSum(18,
                    ConvertUtils.int2TwoByte(defaultRmp.getFirstRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getSecondRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getThirdRmp(), false),
                    ConvertUtils.int2TwoByte(defaultRmp.getFourRmp(), false));

        }
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void setWorkState(WorkState workState) {
        // Answered by reply 27.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(26, workState.getCode());
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void setWorkingTime(int time) {
        // Answered by reply 25.
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(24, time);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void switchGear(Gear gear, int baseMode, int subMode) {
        // 基础档占高4位，子模式占低4位
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(22, gear.getCode(mDevice.getGunType()), (baseMode << 4) + subMode);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }

    @Override
    public void switchToJ2Mode() {
        // Setting the flag first stops the status handler from sending command 8 again; the answer
        // is reply 9.
        hasSendCmd08 = true;
        byte[] cmd = ConvertUtils.cmdWithCntCheckSum(8, 0x01);
        aiGunDecoderCallback.onWriteBleData(cmd);
    }
}
