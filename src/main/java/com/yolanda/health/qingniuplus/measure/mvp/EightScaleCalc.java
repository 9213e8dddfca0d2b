/*
 * Computes eight-electrode body composition for a scale reading and writes the results back into
 * the reading's data object. generateFinalData picks a path from the scale's capabilities and
 * category. Each path ends in normalEightScale, which runs calcEightData either directly on the
 * data or on a clone whose selected fields are copied back. calcEightData chooses between the V2
 * Kalman calculation and the quad-electrode fit. It can reuse resistances from a stored earlier
 * measurement, depending on the shared LastKalmanTimer window and the weight gap. The timer is
 * cleared on each V2 live reading without body fat, so one timing window feeds at most one
 * calculation.
 */
package com.yolanda.health.qingniuplus.measure.mvp;

import com.dravanex.plus.qnlogutils.QNLoggerUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean;
import com.yolanda.health.qingniuplus.measure.mvp.presenter.LastKalmanTimer;
import com.yolanda.health.qingniuplus.util.EightResOverwriter;
import com.yolanda.health.qingniuplus.util.ScaleTypeUtils;
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl;
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl;

public class EightScaleCalc {
    private static final String TAG = "EightScaleCalc";

    // Maps the user's algorithm id to the eight-electrode algorithm version
    static int getAlgorithmVersion(BleUser user) {
        // Algorithm ids come in pairs n and n+10 that map to the same version. For example, 3 or
        // 13 gives 2, 1 or 11 gives 3, and 4 or 14 gives 5. Any unlisted id, such as 7, falls
        // through to the default of 4, the same value as 2 or 12.
        if (user.getAlgorithm() == 3 || user.getAlgorithm() == 13) {
            return 2;
        } else if (user.getAlgorithm() == 1 || user.getAlgorithm() == 11) {
            return 3;
        } else if (user.getAlgorithm() == 2 || user.getAlgorithm() == 12) {
            return 4;
        } else if (user.getAlgorithm() == 4 || user.getAlgorithm() == 14) {
            return 5;
        }
        return 4;
    }

    /**
     * Runs the calculation in place on data and returns whether the V2 Kalman path was used.
     * Callers rely on that return value to decide which result fields to keep. Configured
     * phase-angle and score tuning values are read once and passed unchanged into whichever
     * calculation runs.
     */
    public static boolean calcEightData(BleUser user, BleScaleData data, boolean isBodyfat, boolean isFromStorage) {
        QNLoggerUtils.INSTANCE.recordLog(TAG, "当前算法库: " + data.getVersion());
        double heightInCm = user.getHeight();
        int gender = user.getGender();
        int age = user.calcAge();
        double phaseAngleCalibration = SystemConfigRepositoryImpl.INSTANCE.getPhaseAngleCalibration();
        double scoreGain = SystemConfigRepositoryImpl.INSTANCE.getScoreGain();
        double scoreOffset = SystemConfigRepositoryImpl.INSTANCE.getScoreOffset();
        double scoreAlpha = SystemConfigRepositoryImpl.INSTANCE.getScoreAlpha();
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "-------------------八电极数据计算前-------------------");
        QNLoggerUtils.INSTANCE.recordLog(TAG, "BleScaleData: " + data);
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "height: " + heightInCm);
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "gender: " + gender);
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "age: " + age);
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "weight: " + data.getWeight());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRH20: " + data.getResistanceRH20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLH20: " + data.getResistanceLH20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceT20: " + data.getResistanceT20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRF20: " + data.getResistanceRF20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLF20: " + data.getResistanceLF20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRH100: " + data.getResistanceRH100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLH100: " + data.getResistanceLH100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceT100: " + data.getResistanceT100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRF100: " + data.getResistanceRF100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLF100: " + data.getResistanceLF100());
        // The V2 decision depends on the device MAC and the isBodyfat flag. It is made before any
        // lookup because it selects both the query mode and the calculation used below.
        boolean isUseV2Calc = ScaleTypeUtils.INSTANCE.isUseKalmanCalc(data.getMac(), isBodyfat);
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "isUseV2Calc: " + isUseV2Calc + " isFromStorage: " + isFromStorage);
        ScaleMeasuredDataBean lastKalmanMeasureData = null;
        // Looks for a saved Kalman record only for a live reading (not from storage) that carries
        // no body fat from the scale.
        if (isUseV2Calc && !isFromStorage && data.getBodyfat() <= 0) {
            long endTime = LastKalmanTimer.INSTANCE.getEndTime();
            long startTime = LastKalmanTimer.INSTANCE.getStartTime();
            // Both timer marks must be set and at least 8000 apart. For example, start 1000 and
            // end 9000 qualifies, while end 8999 does not.
            if (endTime > 0 && startTime > 0 && (endTime - startTime) >= 8000) {
                // This query always passes true for its first argument and only the single-BLE and
                // VA eight-electrode categories, whatever isBodyfat is.
                lastKalmanMeasureData = MeasureDataRepositoryImpl.INSTANCE.getLastEightElectrodesValidMeasureData(
                        true, user.getUserId(), "",
                        new int[]{EightResOverwriter.INSTANCE.getDATA_CATEGORY_SINGLE_BLE_EIGHT(), EightResOverwriter.INSTANCE.getDATA_CATEGORY_VA_EIGHT()});
                // Discards the saved record when its weight differs from the current one by more
                // than 2.0. For example, 70.0 against 72.5 gives 2.5, so it is dropped. A null
                // record yields 0.0 and stays null.
                if (Math.abs(lastKalmanMeasureData != null ? (lastKalmanMeasureData.getWeight() - data.getWeight()) : 0.0d) > 2.0d) {
                    lastKalmanMeasureData = null;
                }
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "查询到 " + user.getUserId() + " 的 lastKalmanMeasureData " + lastKalmanMeasureData);
            }
            // Cleared whether or not the window qualified, so a later reading cannot reuse a stale
            // timing.
            LastKalmanTimer.INSTANCE.clearTimingState();
        }
        // Taken when the scale supplied no body fat and no saved Kalman record was kept. The
        // negated comparison also routes a NaN body fat here.
        if (!(data.getBodyfat() > 0) && lastKalmanMeasureData == null) {
            int[] dataCategories;
            // Only the history lookup's categories depend on isBodyfat: single-BLE and VA
            // categories, or the double category otherwise.
            if (isBodyfat) {
                dataCategories = new int[]{EightResOverwriter.INSTANCE.getDATA_CATEGORY_SINGLE_BLE_EIGHT(), EightResOverwriter.INSTANCE.getDATA_CATEGORY_VA_EIGHT()};
            } else {
                dataCategories = new int[]{EightResOverwriter.INSTANCE.getDATA_CATEGORY_DOUBLE_EIGHT()};
            }
            ScaleMeasuredDataBean lastMeasureData = MeasureDataRepositoryImpl.INSTANCE.getLastEightElectrodesValidMeasureData(
                    isUseV2Calc, user.getUserId(), "", dataCategories);
            if (isUseV2Calc) {
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算V2版本");
                // Starts from an empty Kalman state when no earlier record exists, so the
                // calculation never receives null from this branch.
                String kalmanData="";
                if(lastMeasureData!=null){
                    kalmanData=lastMeasureData.getKalman();
                }
                QNLoggerUtils.INSTANCE.recordLog(TAG, "kalman: " + kalmanData);
                // Uses the origin resistances rather than the processed ones, with flag 1 and the
                // previous Kalman string. Method 13 then tags the result as V2.
                data.calcKalmanSpecialtyV2BodyData(eightVersion(user), eightAthlete(user), 0, heightInCm, gender, age,
                        data.getWeight(), data.getOriginResistanceRH20(), data.getOriginResistanceLH20(), data.getOriginResistanceT20(), data.getOriginResistanceRF20(), data.getOriginResistanceLF20(),
                        data.getOriginResistanceRH100(), data.getOriginResistanceLH100(), data.getOriginResistanceT100(), data.getOriginResistanceRF100(), data.getOriginResistanceLF100(),
                        1, kalmanData,
                        phaseAngleCalibration, scoreGain, scoreOffset, scoreAlpha);
                data.setMethod(13);
            } else if (lastMeasureData == null || (isBodyfat && user.isEightScaleUseQuadMethod())) {
                data.calcSpecialtyQuadElectrodeBodyDataFit(0, eightCategory(data, isBodyfat), eightVersion(user), eightAthlete(user),
                        heightInCm, gender, age, data.getWeight(),
                        data.getResistanceRH20(), data.getResistanceLH20(), data.getResistanceT20(),
                        data.getResistanceRF20(), data.getResistanceLF20(),
                        data.getResistanceRH100(), data.getResistanceLH100(), data.getResistanceT100(),
                        data.getResistanceRF100(), data.getResistanceLF100(),
                        0, 0, 0,
                        0, 0,
                        0, 0, 0,
                        0, 0,
                        0,
                        0, 0,
                        0.0, 0, 0,
                        0, 0, 0,
                        0, 0, 0,
                        phaseAngleCalibration, scoreGain, scoreOffset, scoreAlpha);
            } else {
                // The previous record's weight, timestamp and ten resistances are logged first and
                // then passed as the history arguments of the fit.
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次体重: " + lastMeasureData.getWeight());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次测量时间戳: " + lastMeasureData.getTimestamp());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "本次测量时间戳: " + (data.getMeasureTime().getTime() / 1000));
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceRH20: " + lastMeasureData.getResistance20RightArm());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceLH20: " + lastMeasureData.getResistance20LeftArm());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceT20: " + lastMeasureData.getResistance20Trunk());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceRF20: " + lastMeasureData.getResistance20RightLeg());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceLF20: " + lastMeasureData.getResistance20LeftLeg());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceRH100: " + lastMeasureData.getResistance100RightArm());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceLH100: " + lastMeasureData.getResistance100LeftArm());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceT100: " + lastMeasureData.getResistance100Trunk());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceRF100: " + lastMeasureData.getResistance100RightLeg());
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "上次resistanceLF100: " + lastMeasureData.getResistance100LeftLeg());
                // The current time is divided by 1000 as a double, so 1500000 becomes 1500.0. The
                // cast keeps the fraction, unlike the integer division logged above.
                data.calcSpecialtyQuadElectrodeBodyDataFit(0, eightCategory(data, isBodyfat), eightVersion(user), eightAthlete(user), heightInCm, gender, age, data.getWeight(),
                        data.getResistanceRH20(), data.getResistanceLH20(), data.getResistanceT20(), data.getResistanceRF20(), data.getResistanceLF20(),
                        data.getResistanceRH100(), data.getResistanceLH100(), data.getResistanceT100(), data.getResistanceRF100(), data.getResistanceLF100(),
                        lastMeasureData.getResistance20RightArm(), lastMeasureData.getResistance20LeftArm(), lastMeasureData.getResistance20Trunk(), lastMeasureData.getResistance20RightLeg(), lastMeasureData.getResistance20LeftLeg(),
                        lastMeasureData.getResistance100RightArm(), lastMeasureData.getResistance100LeftArm(), lastMeasureData.getResistance100Trunk(), lastMeasureData.getResistance100RightLeg(), lastMeasureData.getResistance100LeftLeg(),
                        lastMeasureData.getWeight(),
                        ((double) data.getMeasureTime().getTime() / 1000), lastMeasureData.getTimestamp(),
                        0, 0, 0,
                        0, 0, 0,
                        0, 0, 0,
                        phaseAngleCalibration, scoreGain, scoreOffset, scoreAlpha);
            }
        } else {
            // Reached when the scale supplied body fat or a saved Kalman record was kept. The
            // local resistances start from the current reading.
            double resistance20RH = data.getResistanceRH20();
            double resistance20LH = data.getResistanceLH20();
            double resistance20T = data.getResistanceT20();
            double resistance20RF = data.getResistanceRF20();
            double resistance20LF = data.getResistanceLF20();
            double resistance100RH = data.getResistanceRH100();
            double resistance100LH = data.getResistanceLH100();
            double resistance100T = data.getResistanceT100();
            double resistance100RF = data.getResistanceRF100();
            double resistance100LF = data.getResistanceLF100();
            // A kept Kalman record replaces all ten resistances with its own values.
            if (lastKalmanMeasureData != null) {
                resistance20RH = lastKalmanMeasureData.getResistance20RightArm();
                resistance20LH = lastKalmanMeasureData.getResistance20LeftArm();
                resistance20T = lastKalmanMeasureData.getResistance20Trunk();
                resistance20RF = lastKalmanMeasureData.getResistance20RightLeg();
                resistance20LF = lastKalmanMeasureData.getResistance20LeftLeg();
                resistance100RH = lastKalmanMeasureData.getResistance100RightArm();
                resistance100LH = lastKalmanMeasureData.getResistance100LeftArm();
                resistance100T = lastKalmanMeasureData.getResistance100Trunk();
                resistance100RF = lastKalmanMeasureData.getResistance100RightLeg();
                resistance100LF = lastKalmanMeasureData.getResistance100LeftLeg();
                // Aggregate resistances are the two arm values summed and truncated. For example,
                // 300.6 + 310.2 = 610.8 is stored as 610.
                data.setResistance50((int) (resistance20RH + resistance20LH));
                data.setResistance500((int) (resistance100RH + resistance100LH));
            }
            QNLoggerUtils.INSTANCE.recordLog(TAG, ">0");
            if (isUseV2Calc) {
                QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算V2版本");
                // The Kalman string is captured before the calculation and written back
                // afterwards. The calculation itself gets flag 0 and an empty state, and the saved
                // record's string wins when one was kept.
                String kalman = data.getKalman();
                if (lastKalmanMeasureData != null) {
                    kalman = lastKalmanMeasureData.getKalman();
                }
                data.calcKalmanSpecialtyV2BodyData(eightVersion(user), eightAthlete(user), 0, heightInCm, gender, age,
                        data.getWeight(), resistance20RH, resistance20LH, resistance20T, resistance20RF, resistance20LF,
                        resistance100RH, resistance100LH, resistance100T, resistance100RF, resistance100LF,
                        0, "", phaseAngleCalibration, scoreGain, scoreOffset, scoreAlpha);
                data.setMethod(13);
                data.setKalman(kalman);
            } else {
                // This fit reads the resistances straight from data, so the local variables above
                // do not affect it. All history arguments are zero.
                data.calcSpecialtyQuadElectrodeBodyDataFit(0, eightCategory(data, isBodyfat), eightVersion(user), eightAthlete(user), heightInCm, gender, age, data.getWeight(),
                        data.getResistanceRH20(), data.getResistanceLH20(), data.getResistanceT20(), data.getResistanceRF20(), data.getResistanceLF20(),
                        data.getResistanceRH100(), data.getResistanceLH100(), data.getResistanceT100(), data.getResistanceRF100(), data.getResistanceLF100(),
                        0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0,
                        0,
                        0, 0,
                        0.0, 0, 0,
                        0, 0, 0,
                        0, 0, 0,
                        phaseAngleCalibration, scoreGain, scoreOffset, scoreAlpha);
            }
        }
        // Results are logged after the calculation so they can be compared with the
        // pre-calculation log above.
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "-------------------八电极数据计算后-------------------");
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "BleScaleData: " + data);
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRH20: " + data.getResistanceRH20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLH20: " + data.getResistanceLH20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceT20: " + data.getResistanceT20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRF20: " + data.getResistanceRF20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLF20: " + data.getResistanceLF20());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRH100: " + data.getResistanceRH100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLH100: " + data.getResistanceLH100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceT100: " + data.getResistanceT100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceRF100: " + data.getResistanceRF100());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "resistanceLF100: " + data.getResistanceLF100());
        // Returns the V2 decision, not whether any calculation succeeded.
        return isUseV2Calc;
    }

    /**
     * The athlete type applies only when the user is on the quad method. Otherwise it is 0.
     */
    private static int eightAthlete(BleUser user) {
        int athlete = user.isEightScaleUseQuadMethod() ? user.getAthleteType() : 0;
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "athlete: " + athlete);
        return athlete;
    }

    /**
     * Scale-supplied body fat takes priority, so a positive value selects the quad category even
     * when isBodyfat is true.
     */
    private static int eightCategory(BleScaleData data, boolean isBodyfat) {
        int category;
        if (data.getBodyfat() > 0) {
            category = BleScaleData.CATEGORY_SINGLE_BLE_QUAD;
        } else if (isBodyfat) {
            category = BleScaleData.CATEGORY_SINGLE_BLE_EIGHT;
        } else {
            category = BleScaleData.CATEGORY_DOUBLE_EIGHT;
        }
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "category: " + category);
        return category;
    }

    /**
     * Version 0 is passed unless the user is on the quad method, in which case the algorithm-id
     * mapping is used.
     */
    private static int eightVersion(BleUser user) {
        int version = user.isEightScaleUseQuadMethod() ? getAlgorithmVersion(user) : 0;
        QNLoggerUtils.INSTANCE.recordLog(TAG, "八电极数据计算", "version: " + version);
        return version;
    }

    /**
     * WSP support is checked first, so a WSP-capable scale takes that path even when its category
     * is 134 or 152.
     */
    public static void generateFinalData(ScaleMeasuredBean bleDevice, BleScale bleScale, boolean isBodyfat) {
        BleUser bleUser = bleDevice.getUser();
        BleScaleData bleScaleData = bleDevice.getData();
        QNLoggerUtils.INSTANCE.recordLog(TAG, "bleUser method: " + bleUser.getAlgorithm());
        QNLoggerUtils.INSTANCE.recordLog(TAG, "bleScale method: " + bleScale.getAlgorithm());
        if (bleScale.isSupportWSPEight()) {
            wspEightScale(bleUser, bleScale, bleScaleData, isBodyfat);
        } else if (bleScale.getScaleCategory() == 134 || bleScale.getScaleCategory() == 152) {
            vaEightScale(bleUser, bleScale, bleScaleData, isBodyfat);
        } else {
            normalEightScale(bleUser, bleScale, bleScaleData, isBodyfat);
        }
    }

    /**
     * Treats categories 134, 152 and 127 as BLE eight-electrode scales. The result is passed on as
     * the third argument of calcEightData.
     */
    private static boolean isBleEightScale(int scaleCategory) {
        return scaleCategory == 134 || scaleCategory == 152
                || scaleCategory == 127;
    }

    /**
     * This is the shared final step of every path in generateFinalData. It passes the category
     * check as calcEightData's third argument and its own isBodyfat as the fourth.
     */
    public static void normalEightScale(BleUser bleUser, BleScale bleScale, BleScaleData bleScaleData, boolean isBodyfat) {
        boolean isBleEightScale = isBleEightScale(bleScale.getScaleCategory());
        // With scale-supplied body fat, the calculation runs on a clone so the reading's own
        // values are not overwritten wholesale, and only selected fields are copied back.
        if (bleScaleData.getBodyfat() > 0) {
            BleScaleData cloneData = (BleScaleData) bleScaleData.clone();
            // Score, BMR and LBM are taken from the clone only when the quad fit ran. After a V2
            // run, the original only gets method 13.
            if (!calcEightData(bleUser, cloneData, isBleEightScale, isBodyfat)) {
                bleScaleData.setScore(cloneData.getScore());
                bleScaleData.setBmr(cloneData.getBmr());
                bleScaleData.setLbm(cloneData.getLbm());
            } else {
                bleScaleData.setMethod(13);
            }
            // Segmental fat and muscle, the angle score and the body measurements are copied back
            // whichever calculation ran.
            bleScaleData.setAngle_score(cloneData.getAngle_score());
            bleScaleData.setFatRH(cloneData.getFatRH());
            bleScaleData.setFatLH(cloneData.getFatLH());
            bleScaleData.setFatT(cloneData.getFatT());
            bleScaleData.setFatRF(cloneData.getFatRF());
            bleScaleData.setFatLF(cloneData.getFatLF());
            bleScaleData.setMuscleRH(cloneData.getMuscleRH());
            bleScaleData.setMuscleLH(cloneData.getMuscleLH());
            bleScaleData.setMuscleT(cloneData.getMuscleT());
            bleScaleData.setMuscleRF(cloneData.getMuscleRF());
            bleScaleData.setMuscleLF(cloneData.getMuscleLF());
            bleScaleData.setBust(cloneData.getBust());
            bleScaleData.setWaistline(cloneData.getWaistline());
            bleScaleData.setNeck(cloneData.getNeck());
            bleScaleData.setRightUpperArm(cloneData.getRightUpperArm());
            bleScaleData.setLeftUpperArm(cloneData.getLeftUpperArm());
            bleScaleData.setRightThigh(cloneData.getRightThigh());
            bleScaleData.setLeftThigh(cloneData.getLeftThigh());
            bleScaleData.setPaunch(cloneData.getPaunch());
            bleScaleData.setHip(cloneData.getHip());
            bleScaleData.setWhr(cloneData.getWhr());
        } else {
            // Without scale body fat, the calculation writes straight into the reading.
            calcEightData(bleUser, bleScaleData, isBleEightScale, isBodyfat);
        }
    }

    public static void vaEightScale(BleUser bleUser, BleScale bleScale, BleScaleData bleScaleData, boolean isBodyfat) {
        // Readings with user index 254 get no eight-electrode calculation at all.
        if (bleUser.getUserIndex() != 254) {
            normalEightScale(bleUser, bleScale, bleScaleData, isBodyfat);
        }
    }

    public static void wspEightScale(BleUser bleUser, BleScale bleScale, BleScaleData bleScaleData, boolean isBodyfat) {
        // A visitor on a scale that supports visitor resistance adjustment is left untouched.
        if (bleScale.isSupportVisitorResistanceAdjust() && bleUser.isVisitorMode()) {
            return;
        }
        // The body-fat state is captured before normalEightScale runs, so the conversion below
        // follows the reading as it arrived.
        boolean isNeedCalBodyfat = bleScaleData.getBodyfat() <= 0;
        normalEightScale(bleUser, bleScale, bleScaleData, isBodyfat);
        // When the scale supplied body fat and isBodyfat is false, water, muscle and protein
        // become percentages of weight. For example, water 35 at weight 70 becomes 50.
        if (!isNeedCalBodyfat && !isBodyfat) {
            bleScaleData.setWater((bleScaleData.getWater() / bleScaleData.getWeight()) * 100);
            bleScaleData.setMuscle((bleScaleData.getMuscle() / bleScaleData.getWeight()) * 100);
            bleScaleData.setProtein((bleScaleData.getProtein() / bleScaleData.getWeight()) * 100);
            QNLoggerUtils.INSTANCE.recordLog(TAG, "wsp water: " + bleScaleData.getWater());
            QNLoggerUtils.INSTANCE.recordLog(TAG, "wsp muscle: " + bleScaleData.getMuscle());
            QNLoggerUtils.INSTANCE.recordLog(TAG, "wsp protein: " + bleScaleData.getProtein());
        }
    }
}
