/*
 * Decodes integer frames from the scale into model objects. Scale info is built once and attached
 * to the device, and measure and storage parsing read the weight ratio back from it, so
 * parseScaleInfo must run before either. Storage records build up in a synchronized list until the
 * frame whose index equals the total arrives; a copy then goes to the callback and the list is
 * emptied. User info comes as two frames, queued until both are present, then checked and merged
 * into one BrivoLioUserInfo, or reported as null.
 */
package ssod;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.BrivoLioData;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioFeatureConfig;
import com.dravanex.struct.brivolio.model.BrivoLioInfo;
import com.dravanex.struct.brivolio.model.BrivoLioUserInfo;
import com.dravanex.struct.brivolio.model.SlimWeightConfig;
import com.dravanex.struct.brivolio.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.brivolio.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 解析秤信息、测量数据、存储数据以及秤端用户信息。
 */
public final class ScaleDataDecoder implements Decoder {

    // 需要特殊处理使用同步集合
    public final List<BrivoLioData> storageList = Collections.synchronizedList(new ArrayList<>());

    // 用户信息分两包下发，凑齐两包后再解析
    public final ConcurrentLinkedQueue<int[]> userInfoFrames = new ConcurrentLinkedQueue<int[]>();

    /**
     * Fills a new BrivoLioInfo from a scale-info frame and attaches it to the device. The frame
     * needs at least 18 values. Measure and storage parsing later read the weight ratio from the
     * info set here.
     */
    public static void parseScaleInfo(int[] dataInt, BrivoLioDevice brivoLioDevice) {
        BrivoLioInfo brivoLioInfo = new BrivoLioInfo();
        // Values start at index 2; indices 0, 1 and 6 are never read by this method.
        brivoLioInfo.setScaleVer(dataInt[2]);
        brivoLioInfo.setScaleDivision(dataInt[3]);
        brivoLioInfo.setBleVer(dataInt[4]);
        brivoLioInfo.setScaleStatus(dataInt[5]);
        brivoLioInfo.setBleType(dataInt[7]);
        brivoLioInfo.setScaleDivision1(dataInt[8]);
        brivoLioInfo.setScaleDivision2(dataInt[9]);
        brivoLioInfo.setScaleDivision3(dataInt[10]);
        // The last feature byte is optional: a frame of 20 or more values supplies index 18, and a
        // shorter one, e.g. 18 values, passes 0xFF instead.
        int slot15 = dataInt.length >= 20 ? dataInt[18] : 0xFF;
        int brivoLioFeatureConfigParam = slot15;
        BrivoLioFeatureConfig brivoLioFeatureConfig = BrivoLioFeatureConfig.createByBytes(
                dataInt[11],
                dataInt[12],
                dataInt[13],
                dataInt[14],
                dataInt[15],
                dataInt[16],
                dataInt[17],
                brivoLioFeatureConfigParam
        );

        brivoLioInfo.setBrivoLioFeatureConfig(brivoLioFeatureConfig);
        brivoLioDevice.setBrivoLioInfo(brivoLioInfo);
        // Called only once the device holds the new info, so the info and feature config it can
        // see are the ones just built.
        brivoLioDevice.logDeviceSupportFeature();
    }

    /**
     * Builds one live reading from a frame of at least 14 values, or 17 for the work-mode fields;
     * the time is the phone's current time, not a time sent by the scale.
     */
    public static BrivoLioData parseMeasureData(int[] dataInt, BrivoLioDevice brivoLioDevice) {
        BrivoLioData brivoLioData = new BrivoLioData();
        brivoLioData.setUserIndex(dataInt[2]);

        int type = dataInt[3];

        // A type code outside these seven values leaves the data type unset instead of failing.
        if (type == 0x00) {
            brivoLioData.setDataType(BrivoLioDataType.REAL_TIME_WEIGHT);
        } else if (type == 0x11) {
            brivoLioData.setDataType(BrivoLioDataType.MEASURING_FAT);
        } else if (type == 0x02) {
            brivoLioData.setDataType(BrivoLioDataType.FIRST_PHASE_END);
        } else if (type == 0x01) {
            brivoLioData.setDataType(BrivoLioDataType.MEASURE_END);
        } else if (type == 0x03) {
            brivoLioData.setDataType(BrivoLioDataType.SECOND_PHASE_END_BABY);
        } else if (type == 0x04 || type == 0x05) {
            brivoLioData.setDataType(BrivoLioDataType.SECOND_PHASE_END_ADULT);
        }

        // If parseScaleInfo has not attached info yet, this is null and the weight line below
        // throws NullPointerException.
        BrivoLioInfo brivoLioInfo = brivoLioDevice.getBrivoLioInfo();

        brivoLioData.setMeasureTime(ConvertUtils.getCurrentSeconds());
        // Only weight uses the scale's own ratio; body fat and BMI below use a fixed 0.1 step.
        brivoLioData.setWeight(ConvertUtils.twoByte2Double(dataInt[4], dataInt[5], brivoLioInfo.getWeightRatio()));

        int r50 = ConvertUtils.twoByte2Int(dataInt[6], dataInt[7]);
        int r500 = ConvertUtils.twoByte2Int(dataInt[8], dataInt[9]);
        brivoLioData.setResistance50(r50);
        brivoLioData.setResistance500(r500);

        brivoLioData.setBodyFatRate(ConvertUtils.twoByte2Double(dataInt[10], dataInt[11], 0.1));
        brivoLioData.setBmi(ConvertUtils.twoByte2Double(dataInt[12], dataInt[13], 0.1));

        // Short frames keep these defaults: a 16-value frame gives NORMAL_MODE and a count of 1,
        // while 17 or more values read indices 14 and 15.
        SlimWorkMode slimWorkMode = SlimWorkMode.NORMAL_MODE;
        int measureCnt = 1;

        if (dataInt.length >= 17) {
            slimWorkMode = SlimWorkMode.createByByte(dataInt[14]);
            measureCnt = dataInt[15];
        }

        brivoLioData.setWorkMode(slimWorkMode);
        brivoLioData.setMeasureCnt(measureCnt);

        return brivoLioData;
    }

    /**
     * Takes one stored record per frame; index 2 is this record's position and index 3 the total,
     * and every frame needs at least 19 values.
     */
    public void parseStorageData(int[] dataInt, BrivoLioDevice brivoLioDevice, SendStorageDataCallback sendStorageDataCallback) {

        int currentIndex = dataInt[2];
        int totalCount = dataInt[3];
        // A frame with index 0 or total 0 adds no record; e.g. index 0 with total 0 adds nothing,
        // yet the two are equal, so the list is still handed out below, possibly empty.
        if (currentIndex != 0 && totalCount != 0) {
            BrivoLioData brivoLioData = new BrivoLioData();
            brivoLioData.setDataType(BrivoLioDataType.STORAGE);
            brivoLioData.setUserIndex(dataInt[4]);

            BrivoLioInfo brivoLioInfo = brivoLioDevice.getBrivoLioInfo();

            long diffSec = ConvertUtils.diffSecondBytes2Utc(dataInt[5], dataInt[6], dataInt[7], dataInt[8]);
            brivoLioData.setMeasureTime(ConvertUtils.fixMeasureTime(diffSec, ModuleTag.SLIM));
            brivoLioData.setWeight(ConvertUtils.twoByte2Double(dataInt[9], dataInt[10], brivoLioInfo.getWeightRatio()));

            int r50 = ConvertUtils.twoByte2Int(dataInt[11], dataInt[12]);
            int r500 = ConvertUtils.twoByte2Int(dataInt[13], dataInt[14]);
            brivoLioData.setResistance50(r50);
            brivoLioData.setResistance500(r500);

            brivoLioData.setBodyFatRate(ConvertUtils.twoByte2Double(dataInt[15], dataInt[16], 0.1));
            brivoLioData.setBmi(ConvertUtils.twoByte2Double(dataInt[17], dataInt[18], 0.1));

            storageList.add(brivoLioData);
        }

        // On the final frame, e.g. index 5 of 5, the list is copied, then cleared, then the copy
        // is delivered, so the callback gets a list that later frames cannot change.
        if (currentIndex == totalCount) {

            BrivoLioLogger.getInstance().logInteriorD("目前存储数据 " + storageList.size() + "条 是否来自正常接收完毕的调用: " + true);

            ArrayList<BrivoLioData> storageListToReturn = new ArrayList<>(storageList);
            storageList.clear();
            sendStorageDataCallback.invoke(storageListToReturn, true);
        }

    }

    /**
     * Acts only when a second frame arrives; the first one just waits in the queue.
     */
    public void parseUserInfo(int[] dataInt, BrivoLioDevice brivoLioDevice, SendScaleUserInfoCallback sendScaleUserInfoCallback) {

        userInfoFrames.add(dataInt);
        // Frames pair up in arrival order: the earlier one is read as frame1 with tag 0x21 at
        // index 2, the later as frame2 with tag 0x22.
        if (userInfoFrames.size() == 2) {
            int[] frame1 = userInfoFrames.poll();
            int[] frame2 = userInfoFrames.poll();

            // The queue is emptied before any check, so a rejected pair is never carried into the
            // next one.
            userInfoFrames.clear();

            // 组合两个数据包
            if (frame1 == null || frame2 == null || frame1.length < 16) {
                sendScaleUserInfoCallback.invoke(null);
                return;
            }

            // 数据帧tag不匹配
            if (frame1[2] != 0x21 || frame2[2] != 0x22) {
                sendScaleUserInfoCallback.invoke(null);
                return;
            }

            // 下发用户为空
            if (frame1[4] == 0 || frame2[3] == 0) {
                sendScaleUserInfoCallback.invoke(null);
                return;
            }

            BrivoLioUserInfo brivoLioUserInfo = new BrivoLioUserInfo();

            // 第一包
            brivoLioUserInfo.setIndex(frame1[4]);

            // The key is built from bytes 5 and 6 of the first frame, without a scale factor.
            int key = ConvertUtils.twoByte2Int(frame1[5], frame1[6]);

            brivoLioUserInfo.setKey(key);
            brivoLioUserInfo.setGenderFromScaleData(frame1[7]);
            brivoLioUserInfo.setAge(frame1[8]);
            brivoLioUserInfo.setHeight(ConvertUtils.twoByte2Double(frame1[9], frame1[10], 0.1));
            brivoLioUserInfo.setAlgorithmScaleData(frame1[11]);
            brivoLioUserInfo.setFatGrade(frame1[12]);

            // 0xFF in both bytes 13 and 14 marks no base weight and stores 0; any other pair is
            // read with a 0.01 step.
            boolean isFatPercentageUnavailable = (frame1[13] == 0xFF) && (frame1[14] == 0xFF);
            brivoLioUserInfo.setBaseWeight(isFatPercentageUnavailable ? 0 : ConvertUtils.twoByte2Double(frame1[13], frame1[14], 0.01));

            SlimUserType slimUserType = SlimUserType.NORMAL;
            // The user type at index 15 is read only from first frames of 17 or more values; a
            // 16-value frame keeps NORMAL.
            if (frame1.length >= 17) {
                slimUserType = SlimUserType.createByByte(frame1[15]);
            }
            brivoLioUserInfo.setUserType(slimUserType);

            // The second frame has two layouts: on a hold-baby scale only a pregnant user gets
            // pre-pregnancy weight and pregnancy time, and other users get neither; on any other
            // scale it holds the slim weight config.
            if (brivoLioDevice.isHoldBabyWeightScale()) {
                if (brivoLioUserInfo.getUserType() == SlimUserType.PREGNANT) {
                    brivoLioUserInfo.setPrePregnancyWeight(ConvertUtils.twoByte2Double(frame2[4], frame2[5], 0.01));
                    long pregnancyTimestampSecond = ConvertUtils.diffSecondBytes2Utc(dataInt[6], dataInt[7], dataInt[8], dataInt[9]);
                    // A timestamp equal to this constant is stored as 0; any other value is kept
                    // as it is.
                    brivoLioUserInfo.setPregnancyTime(pregnancyTimestampSecond == 946684800L ? 0 : pregnancyTimestampSecond);
                }
            } else {
                // 第二包
                WeightDayControlRule weightDayControlRule = WeightDayControlRule.createByByte(frame2[4]);
                int controlDayNumber = frame2[5];
                CurveWeight curveWeight = CurveWeight.createByByte(frame2[6]);
                double thresholdValue = ConvertUtils.twoByte2Double(frame2[7], frame2[8], 0.01);
                // Target weight uses the same 0xFF, 0xFF marker as base weight and then becomes 0.
                boolean isTargetWeightUnavailable = (frame2[9] == 0xFF) && (frame2[10] == 0xFF);
                SlimWeightConfig slimWeightConfig = SlimWeightConfig.build(
                        weightDayControlRule,
                        controlDayNumber,
                        curveWeight,
                        thresholdValue,
                        isTargetWeightUnavailable ? 0 : ConvertUtils.twoByte2Double(frame2[9], frame2[10], 0.01)
                );

                brivoLioUserInfo.setSlimWeightConfig(slimWeightConfig);
            }

            // Reached only with a valid pair, since every earlier rejection has already returned
            // after reporting null.
            sendScaleUserInfoCallback.invoke(brivoLioUserInfo);
        }
    }

    @Override
    public void release() {
        // Only the interface default runs; this override does not itself clear storageList or
        // userInfoFrames, so partial data stays in them.
        Decoder.super.release();
    }
}
