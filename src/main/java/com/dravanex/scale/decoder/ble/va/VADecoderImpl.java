/*
 * Decodes notification frames from a VA-protocol body-composition scale and writes command frames
 * back through VADecoderCallback, keeping per-connection state in fields. decodeData routes each
 * frame on its first byte. The 0x12 capability frame fills the feature flags and unit list and
 * sends the 0x13 config frame. Its 0x14 reply starts the 0x20 time-sync retries, and the 0x21
 * reply starts interaction, scale config and user sync or deletion. Measurement and stored-record
 * frames are queued until complete and built into ScaleMeasuredBean results on the shared handler,
 * while stored records are batched in storeList and flushed by checkIfCouldSendStoreList.
 */
package com.dravanex.scale.decoder.ble.va;

import android.bluetooth.BluetoothGatt;

import app.ble.time.BaseTime;

import com.dravanex.scale.config.EightVisitorAdjust;
import com.dravanex.scale.config.EightVisitorAdjustManager;
import com.dravanex.scale.config.ProductionManager;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.ScaleFunctionListener;
import com.dravanex.scale.config.ScaleFunctionManager;
import com.dravanex.scale.config.VaProductionConfig;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.kalman.KalmanBean;
import com.dravanex.scale.kalman.KalmanHistory;
import com.dravanex.scale.kalman.KalmanUtils;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.HallDetectionState;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.SimpleScaleUserInfo;
import com.dravanex.scale.model.VaCustomConfig;
import com.dravanex.scale.model.VoltageState;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.CurveWeight;
import com.dravanex.scale.model.vaconfig.StripLight;
import com.dravanex.scale.model.vaconfig.VaScaleConfig;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.ota.jieli.JieLiOtaManager;
import com.dravanex.scale.ota.jieli.JieLiUUID;
import com.dravanex.scale.ota.jieli.OtaEventUtil;
import com.dravanex.scale.ota.jieli.OutSideOtaLogger;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.utils.NumberUtils;
import com.dravanex.utils.QNVaLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handler, user, scale and measureState used throughout are not declared here and come from
 * MeasureDecoder. Every outgoing frame goes through callback.onWriteBleData, with either the UUID
 * the triggering frame arrived on, a fixed constant, or null.
 */
public class VADecoderImpl extends MeasureDecoder implements VADecoder {

    /**
     * Unit codes the scale reports in its 0x12 frame, as the bit values 1, 2, 4, 8 and 16.
     * setScaleConfig tests membership and falls back to element 0 as a last resort, and the whole
     * list is forwarded to onGetSupportUnitList. Entries are appended on each accepted 0x12
     * without clearing first.
     */
    private final ArrayList<Byte> mSupportUnitList = new ArrayList<>();
    /**
     * Possible values of valueType, taken from bit 0 of byte 3 of the 0x14 reply. With
     * VALUE_TYPE_PERCENT, muscle mass, bone and lean mass arrive as tenths of a percent and are
     * scaled by weight; otherwise they arrive in hundredths of a kilogram.
     */
    private static final int VALUE_TYPE_ORIGINAL = 0;
    private static final int VALUE_TYPE_PERCENT = 1;
    /**
     * Battery cell count 1 to 4, decoded from bits 2 and 3 of byte 18 of 0x12 as the field plus
     * one. getVoltageState consults it only when isSupportBattery is false.
     */
    private int batteryCellNum;
    /**
     * Byte 2 of the 0x12 frame, echoed as a parameter of most outgoing commands (0x13, 0x20, 0x22,
     * the over commands, 0x40, 0x46, 0x1C); it is 0 until the first 0x12 arrives.
     */
    private int deviceType;
    /**
     * Byte 11 of 0x12; the delayed OTA check treats a value of 0 as no version received yet.
     */
    protected int bleVersion;
    protected int scaleModel;
    private int valueType;
    private boolean hasSendScaleInfo;
    /**
     * Weight from the latest real-time 0x10 frame; eight-electrode scales update it only on
     * packets whose low nibble is 1. buildBodyFatInfo compares it with the final weight.
     */
    private double lastRealTimeWeight;
    /**
     * Time the scale last reported the weighing state. buildBodyFatInfo needs at least 4500 ms
     * between this and building the result before it marks the impedance measurement complete.
     */
    private long lastRealTimeWeightTime;
    /**
     * Makes getStableWeightData fire once per weighing; it is reset whenever the weighing state is
     * seen again.
     */
    private boolean hasSendStableWeight;
    /**
     * Capability flags decoded from the 0x12 frame. They default to false before the handshake and
     * keep their previous values when a frame is too short to carry the byte they come from.
     */
    private boolean isSupportUserSetting;
    private boolean isSupportBattery;
    private boolean isSupportHeart;
    private boolean isSupportLAR;
    private boolean isSupportRestScreenTime;
    private boolean isSupportCloseMeasureFat;
    private boolean isSupportAppIdentifyWeight;
    private boolean isSupportReadVoltage;
    private boolean isSupportHallDetection;
    private boolean isSupportDynamicPackage;
    private boolean isSupportAppCtrlDisplay;
    /**
     * Whether the app rather than the scale computes displayed metrics. ScaleFunctionListener
     * decides it during 0x12, and it stays false when no listener is registered. It redirects
     * Kalman results through sendVaAdjustVisitorData and changes the 0x13 tail for category 152.
     */
    private boolean isAppCtrlDisplay;
    private boolean isSupportMQI;
    boolean isSupportDisplayTemperature;
    boolean isSupportProductionIndicator;
    /**
     * Identity hash of this instance. It is compared with the static VA_DECODER_HASH_CODE so that
     * only the most recently constructed decoder runs the OTA check.
     */
    private int selfHashCode;
    /**
     * Mask of user indexes requested by readScaleUserInfo, with index n at bit n-1; 0xA7 replies
     * are matched against it.
     */
    private int expectCheckUserIndexes;
    /**
     * Null until syncUserInfo first runs for an eight-electrode scale, then fixed for the
     * connection: true when the user is not a visitor and has index -1. The 0xA1 visit reply
     * unboxes it to pick the resistance-offer scene.
     */
    private Boolean isRegister;
    /**
     * Weight and user index saved by send0xB7 and replayed through identifyWeight when the 0xB8
     * reply arrives.
     */
    private double kalmanWeight;
    private int kalmanUserIndex;
    // 体重数据的换算系数
    private static double kgWeightRatio = 0.1;
    private final VADecoderCallback callback;
    private final ScaleInfo mScaleInfo;
    private boolean isStorageDataHasUserInfo;
    /**
     * Decoded stored records awaiting delivery, added by the 0x23, 0x25 and 0xB4 handlers;
     * checkIfCouldSendStoreList copies and clears it.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();
    /**
     * Frames of the real-time result being assembled. Eight-electrode scales supply three 0x10
     * result packets, one 0x15 and one 0x16. Category 129 supplies one status-2 0x10 frame, one
     * 0x15 and one 0x16.
     */
    private final ConcurrentLinkedQueue<byte[]> bodyDatas = new ConcurrentLinkedQueue<>();
    /**
     * Numbered 0xB1 packets of a Kalman real-time result, accepted strictly in order starting at
     * packet 1.
     */
    private final ConcurrentLinkedQueue<byte[]> kalmanBodyDatas = new ConcurrentLinkedQueue<>();
    /**
     * Frames of stored records. Eight-electrode scales supply three 0x23 packets followed by 0x24
     * and 0x25. Category 129 supplies one 0x23 frame followed by 0x24 and 0x25.
     */
    private final ConcurrentLinkedQueue<byte[]> bodyStoreDatas = new ConcurrentLinkedQueue<>();
    /**
     * Numbered 0xB4 packets of a Kalman stored record, accepted in order in the same way as
     * kalmanBodyDatas.
     */
    private final ConcurrentLinkedQueue<byte[]> kalmanBodyStoreDatas = new ConcurrentLinkedQueue<>();
    /**
     * Ratio passed to parseResistance for every two-byte resistance field of the non-Kalman
     * eight-electrode frames.
     */
    private final double kRatio = 0.1;
    /**
     * Bit 1 of byte 16 of 0x12. It is copied into every delivered BleScaleData and passed along
     * with the weight callbacks.
     */
    private int lbPrecision;
    private JieLiOtaManager otaManager;
    /**
     * Makes the battery characteristic read happen only once per decoder, on the first real-time
     * weight frame.
     */
    private boolean hasReadBattery = false;
    /**
     * Bit 6 of byte 16 of 0x12. It selects whether sendCmdOr0x43 sends opcode 0x43 with the
     * derived value as payload, or uses the derived value as the opcode.
     */
    boolean isUseCmd0x43;
    /**
     * Static. The constructor overwrites it with each new instance's identity hash, so an older
     * instance's pending OTA check sees a mismatch and stops.
     */
    private static int VA_DECODER_HASH_CODE;
    // 是否由0xB7发起的阻抗反写
    private boolean isKalmanOverWriteRes;
    /**
     * Store index of the last Kalman stored record built; a completed 0xB4 record with the same
     * index is dropped as a repeat.
     */
    private int storageIndex;
    // 当前用户标识是否有同步过用户信息
    private boolean isSyncUser;
    /**
     * Set once the BLE version has been reported or the OTA check has run, so that getBleVersion
     * and the OTA notice each happen at most once.
     */
    private boolean hasNoticeOTAStatusOrBleVer;
    /**
     * Set by the first 0x21 reply. It stops the time-sync retries and makes later 0x12 and 0x21
     * frames be ignored. Declared volatile so a write is visible to whichever thread runs
     * syncTimeOrDisconnectAction.
     */
    private volatile boolean hasReceive0x21;
    /**
     * Number of 0x20 sends made by syncTimeOrDisconnectAction; a nonzero value also stops a second
     * 0x14 from restarting the loop.
     */
    private int trySyncTimeActionCount;
    /**
     * Per-user records from 0xA7 replies, collected until their count equals the number of
     * expected indexes the scale holds.
     */
    private final List<VaScaleUserInfo> scaleUserInfoList = new ArrayList<>();

    /**
     * Captures the scale category and the configured unit into mScaleInfo and creates the OTA
     * manager. It schedules the one-shot OTA check 3500 ms later unless OtaEventUtil asks for a
     * reconnect check. Assigning both selfHashCode and the static VA_DECODER_HASH_CODE makes this
     * instance the current one for that check.
     */
    public VADecoderImpl(BleScale scale, BleUser user, VADecoderCallback callback) {
        super(scale, user, callback);
        selfHashCode = VA_DECODER_HASH_CODE = System.identityHashCode(this);
        QNVaLogger.e("VADecoderImpl 初始化 " + selfHashCode);
        QNVaLogger.innerD("connectWithoutUser " + (user == null));
        this.callback = callback;

        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
        otaManager = new JieLiOtaManager("VA");

        if (!OtaEventUtil.shouldCheckIfNeedReconnect()) {
            try {
                QNVaLogger.e("checkIsNeedSendOtaData 添加定时器 " + selfHashCode);
                // Removing the runnable first keeps at most one pending check per runnable
                // instance.
                handler.removeCallbacks(checkIsNeedSendOtaData);
                handler.postDelayed(checkIsNeedSendOtaData, 3500);
            } catch (Exception e) {
                QNVaLogger.e("VADecoderImpl 检查是否需要下发更新包出错 " + e);
            }
        }
    }

    @Override
    public void switchUser(BleUser user) {
        // Replaces the user and resends its 0xA0 profile at once. user must be non-null because
        // its index is read for the log.
        this.user = user;
        QNVaLogger.innerD("switchUser: " + user.getUserIndex());
        syncUserInfo();
    }

    /**
     * Asks the scale for stored profiles with 0xA6 after 500 ms. Index n sets bit n-1 and indexes
     * of 0 or below are skipped, so [1, 3] gives mask 0b101 = 5. The mask is kept for matching the
     * 0xA7 replies. Without scale support it returns false and sends nothing.
     */
    @Override
    public boolean readScaleUserInfo(List<Integer> userIndexList) {
        if (!scale.isVaSupportReadScaleUserInfo()) {
            return false;
        }
        // Drops any partially collected replies from an earlier request.
        scaleUserInfoList.clear();
        int result = 0;
        for (Integer userIndex : userIndexList) {
            if (userIndex > 0) {
                result = result | 1 << (userIndex - 1);
            }
        }
        expectCheckUserIndexes = result;
        // The delayed task reads the field when it runs, so two calls within 500 ms both send the
        // newer mask.
        handler.postDelayed(() -> {
            byte[] cmd = ConvertUtils.cmdWithCntCheckSum(0xa6, expectCheckUserIndexes);
            callback.onWriteBleData(BleConst.UUID_VA_FFF4, cmd);
        }, 500);

        return scale.isVaSupportReadScaleUserInfo();
    }

    /**
     * Builds the 0x20 time frame from the seconds offset produced by diffSecondUtc2Bytes and keeps
     * those bytes in timeArray for the production frames 0x40 and 0x43. When the scale supports
     * recent measure data, a time-zone byte is appended in 15-minute units with bit 7 as the sign.
     */
    @Override
    public void syncTime() {
        byte[] diffSecondUtcBytes = ConvertUtils.diffSecondUtc2Bytes(scale.isVaSupportSendRecentMeasureData());
        timeArray = diffSecondUtcBytes;
        long timeZoneOffsetInSeconds = ConvertUtils.getTimeZoneOffsetInSeconds(null);
        // Integer division truncates toward zero: UTC+8 is 28800 / 900 = 32, UTC+5:30 is 19800 /
        // 900 = 22, and UTC-5 is -18000 / 900 = -20.
        int timeZoneUnit = (int) (timeZoneOffsetInSeconds / 900L);
        int timeZoneAppend = 0;

        // Negative offsets add bit 7 on top of the magnitude, so UTC-5 is sent as 20 + 128 = 148.
        if (timeZoneOffsetInSeconds < 0) {
            timeZoneAppend = 128;
        }

        byte[] cmd = null;

        if (scale.isVaSupportSendRecentMeasureData()) {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x20, deviceType, diffSecondUtcBytes, (Math.abs(timeZoneUnit) + timeZoneAppend));
        } else {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x20, deviceType, diffSecondUtcBytes);
        }

        // The scale answers with 0x21, and syncTimeOrDisconnectAction repeats this call until that
        // reply arrives.
        callback.onWriteBleData(null, cmd);

    }

    /**
     * Sends the 0xA0 profile for the current user. It carries role class, user serial, two key
     * bytes, sex, age, height in tenths of a centimetre, algorithm, fat grade and, when supported,
     * the body-age shadow flag. Nothing is sent when no user has been passed.
     */
    @Override
    public void syncUserInfo() {
        if (user == null) {
            QNVaLogger.innerD("尚未传递用户信息 不进行同步");
            return;
        }
        // Gender 1 is sent as 0 and every other value as 1.
        int sex = user.getGender() == 1 ? 0 : 1;
        int age = user.calcAge();
        int height = user.getHeight();
        // Height is clamped to 40..240 cm and sent as tenths in two bytes, so 175 cm becomes 1750
        // and 250 cm becomes 2400.
        if (height < 40) height = 40;
        if (height > 240) height = 240;
        byte[] result = ConvertUtils.int2Bytes(height * 10, 2);
        int algorithm = user.getAlgorithm();

        // On eight-electrode scales, algorithm 7 replaces the user's choice unless the user asks
        // for the quad method. 7 is also the method stamped on every eight-electrode result built
        // here.
        if (!user.isEightScaleUseQuadMethod() && isVaEight()) {
            // 判断使用八电极算法
            algorithm = 7;
        }

        int fatGrade = user.getFatGrade();
        //控制秤端体脂阴影
        boolean isAlgorithmScaleBodyAge = user.isChangeScaleBodyAge();
        int isShadow = isAlgorithmScaleBodyAge ? 1 : 0;

        // Evaluated once per connection because the field is assigned only while it is null; a
        // later switchUser does not change it.
        if (isVaEight() && isRegister == null) {
            // 非游客且用户未注册
            isRegister = !user.isVisitorMode() && user.getUserIndex() == -1;
            QNVaLogger.innerD("本次连接isRegister " + isRegister);
        }

        // Class 2 is the default. Visitors keep it with the fixed serial 0xFE and key bytes 0xFF,
        // 0xEE, which matches the 254 index that result handling routes to visitor adjustment.
        int productBtnClass = 2;
        int userSerial = 0;
        int cardLow = 0;
        int cardHigh = 0;

        if (user.isVisitorMode()) {
            cardHigh = 0xFF;
            cardLow = 0xEE;
            userSerial = 0xFE;
        } else {
            userSerial = user.getUserIndex();

            // A user with no positive scale index is sent with class 1 and serial 0. Registered
            // users send their own serial with class 2. Both carry the user key split into two
            // bytes by int2Bytes.
            if (userSerial <= 0) {
                productBtnClass = 1;
                userSerial = 0;
                byte[] userKeyArray = ConvertUtils.int2Bytes(user.getUserKey(), 2);
                cardHigh = userKeyArray[0];
                cardLow = userKeyArray[1];
            } else {
                byte[] userKeyArray = ConvertUtils.int2Bytes(user.getUserKey(), 2);
                cardHigh = userKeyArray[0];
                cardLow = userKeyArray[1];
            }
        }

        byte[] cmd;

        // The variant with the isShadow byte is one byte longer; deleteUser makes the same choice
        // for its zero padding.
        if (scale.isSupportChangeScaleBodyAge()) {
            cmd = CmdBuilder.buildCmd(0xA0, productBtnClass, userSerial, cardHigh, cardLow, sex, age,
                    result[0], result[1], algorithm, fatGrade, isShadow);
        } else {
            cmd = CmdBuilder.buildCmd(0xA0, productBtnClass, userSerial, cardHigh, cardLow, sex, age,
                    result[0], result[1], algorithm, fatGrade);
        }

        QNVaLogger.innerD("syncUserInfo: " + ConvertUtils.bytesToHexStr(cmd));

        callback.onWriteBleData(null, cmd);
    }

    /**
     * Pushes a profile change for an already registered index with class 5, without a measurement
     * visit; the result arrives as 0xA1 type 5. It uses the same sex, age and height encoding as
     * syncUserInfo but no visitor, shadow or eight-electrode algorithm handling. Without support
     * it returns false and sends nothing.
     */
    @Override
    public boolean updateUserInfoWithoutVisit(BleUser user) {
        if (scale.isSupportUpdateUserInfoWithoutVisit()) {
            int userIndex = user.getUserIndex();
            int sex = user.getGender() == 1 ? 0 : 1;
            int age = user.calcAge();
            int height = user.getHeight();
            if (height < 40) {
                height = 40;
            }
            if (height > 240) {
                height = 240;
            }
            byte[] result = ConvertUtils.int2Bytes(height * 10, 2);
            int algorithm = user.getAlgorithm();
            int fatGrade = user.getFatGrade();
            byte[] userKeyArray = ConvertUtils.int2Bytes(user.getUserKey(), 2);
            byte[] cmd = CmdBuilder.buildCmd(0xA0, 5, userIndex, userKeyArray[0], userKeyArray[1], sex, age,
                        result[0], result[1], algorithm, fatGrade);
            QNVaLogger.innerD("syncUserInfo: " + ConvertUtils.bytesToHexStr(cmd));
            callback.onWriteBleData(null, cmd);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps the user without writing anything; the next profile or config frame uses the new user.
     */
    @Override
    public void changeUserInfo(BleUser user) {
        this.user = user;
    }

    /**
     * MTU value written as two bytes into the 0x13 frame for category 152 only; the MTU in the
     * 0x14 reply is only logged.
     */
    private int interactMTU = 250;

    /**
     * Builds and sends the 0x13 frame: device type, display unit, light interval, buzzer and
     * strip-light bits from the user's VaCustomConfig, then a category-specific tail. The unit is
     * the configured one when the scale lists it, and otherwise a fallback drawn from
     * mSupportUnitList.
     */
    private void setScaleConfig(UUID uuid) {
        BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        // A missing config falls back to unit 1 and light interval 0x10.
        int targetUnit = scaleConfig == null ? 1 : scaleConfig.getScaleUnit();
        int lightInterval = scaleConfig == null ? 0x10 : scaleConfig.getLightInterval();
        int buzzerSetting = 0;
        int appSwitchStripLightSetting = 0;
        if (user != null && user.getVaCustomConfig() != null) {
            buzzerSetting = user.getVaCustomConfig().getValue3HexIntByBit();
        }
        // The strip-light bits are taken only when the scale supports baby measurement; otherwise
        // 0 is sent.
        if (user != null && user.getVaCustomConfig() != null && scale.isVaSupportBabyMeasure()) {
            appSwitchStripLightSetting = user.getVaCustomConfig().getValue4HexIntByBit();
        }

        boolean supportUnitKg = mSupportUnitList.contains((byte) 1);
        boolean supportUnitLb = mSupportUnitList.contains((byte) 2);
        boolean supportUnitJin = mSupportUnitList.contains((byte) 4);
        boolean supportUnitStLb = mSupportUnitList.contains((byte) 8);
        boolean supportUnitSt = mSupportUnitList.contains((byte) 16);
        int tryToSetUnit;

        // First mapping: lb is always tried as lb, jin falls back to kg when unlisted, st-lb and
        // st fall back to lb, and anything else becomes kg. For example, target 8 on a scale
        // without st-lb tries 2.
        if (targetUnit == 2) {
            tryToSetUnit = 2;
        } else if (targetUnit == 4) {
            tryToSetUnit = supportUnitJin ? 4 : 1;
        } else if (targetUnit == 8) {
            tryToSetUnit = supportUnitStLb ? 8 : 2;
        } else if (targetUnit == 16) {
            tryToSetUnit = supportUnitSt ? 16 : 2;
        } else {
            tryToSetUnit = 1;
        }

        // 秤不支持想设置的单位时，按支持情况换一个单位
        byte unit = 16;
        // The second pass keeps the tried unit when it is listed. unit starts at 16 because the kg
        // and lb branches leave it there when st is the only remaining option. A scale listing
        // only st, with target kg, ends with 16.
        if (tryToSetUnit == 1) {
            if (supportUnitKg) {
                unit = (byte) tryToSetUnit;
            } else if (supportUnitJin) {
                unit = 4;
            } else if (supportUnitLb) {
                unit = 2;
            } else if (supportUnitStLb) {
                unit = 8;
            } else if (!supportUnitSt) {
                if (!mSupportUnitList.isEmpty()) {
                    unit = mSupportUnitList.get(0).byteValue();
                } else {
                    unit = 1;
                }
            }
        } else if (tryToSetUnit == 2 && !supportUnitLb) {
            // Lb was wanted but is not listed. The order is st-lb, then st (by leaving 16), then
            // kg, jin, the first listed unit, and finally kg for an empty list. For example, list
            // {1, 4} with target 2 gives 1.
            if (supportUnitStLb) {
                unit = 8;
            } else if (!supportUnitSt) {
                if (supportUnitKg) {
                    unit = 1;
                } else if (supportUnitJin) {
                    unit = 4;
                } else if (!mSupportUnitList.isEmpty()) {
                    unit = mSupportUnitList.get(0).byteValue();
                } else {
                    unit = 1;
                }
            }
        } else {
            // Reached for a listed lb and for 4, 8 and 16, which the first mapping chose only when
            // they were listed.
            unit = (byte) tryToSetUnit;
        }

        QNVaLogger.innerD("supportKg：" + supportUnitKg);
        QNVaLogger.innerD("supportLb：" + supportUnitLb);
        QNVaLogger.innerD("supportJin：" + supportUnitJin);
        QNVaLogger.innerD("supportStLb：" + supportUnitStLb);
        QNVaLogger.innerD("supportSt：" + supportUnitSt);
        QNVaLogger.innerD("targetUnit：" + targetUnit);
        QNVaLogger.innerD("tryUnit：" + tryToSetUnit);
        QNVaLogger.innerD("unit：" + (int) unit);

        byte[] cmd;

        // Category 0x8F appends 0x00, 0x01. Category 152 appends the MTU bytes and, when the scale
        // lets the app control the display, the isAppCtrlDisplay flag and two zeros. All other
        // categories append one zero.
        if (scale.getScaleCategory() == 0x8F) {
            cmd = CmdBuilder.buildCmd(0x13, deviceType, unit, lightInterval, buzzerSetting, appSwitchStripLightSetting, 0x00, 0x01);
        } else if (scale.getScaleCategory() == 152) {
            byte[] mtuArray = ConvertUtils.int2TwoByte(interactMTU, false);
            if (isSupportAppCtrlDisplay) {
                cmd = CmdBuilder.buildCmd(0x13, deviceType, unit, lightInterval, buzzerSetting, appSwitchStripLightSetting, mtuArray[0], mtuArray[1], (isAppCtrlDisplay ? 1 : 0), 0x00, 0x00);
            } else {
                cmd = CmdBuilder.buildCmd(0x13, deviceType, unit, lightInterval, buzzerSetting, appSwitchStripLightSetting, mtuArray[0], mtuArray[1]);
            }
        } else {
            cmd = CmdBuilder.buildCmd(0x13, deviceType, unit, lightInterval, buzzerSetting, appSwitchStripLightSetting, 0x00);
        }

        // The 0x14 reply reports whether the scale accepted this frame.
        callback.onWriteBleData(uuid, cmd);
    }


    /**
     * Cancels the OTA check and the time-sync loop, then flushes any stored records collected so
     * far with isNormal false; an empty list produces no callback.
     */
    @Override
    public void doOnDestroy() {
        QNVaLogger.e("VaDecoderImpl doOnDestroy");
        QNVaLogger.e("取消checkIsNeedSendOtaData " + selfHashCode);
        handler.removeCallbacks(checkIsNeedSendOtaData);
        QNVaLogger.e("取消syncTimeOrDisconnectAction");
        handler.removeCallbacks(syncTimeOrDisconnectAction);

        checkIfCouldSendStoreList(false);
    }

    /**
     * Time bytes from the last syncTime call. send0x40 and sendCmdOr0x43 read its first four
     * entries, so syncTime must have run before the production flow in the 0x21 handler.
     */
    private byte[] timeArray;
    // 是否已发送开始交互 作用是不多次触发onStartInteracting
    private boolean hasSendStartInteracting = false;
    /**
     * Result of the visitor adjuster or the app-control listener. sendVaAdjustVisitorData writes
     * it to the scale, and it is delivered when the 0x1E frame arrives. It keeps its previous
     * value, possibly null, when neither helper is registered.
     */
    private ScaleMeasuredBean visitorEightBean;
    /**
     * Twelve weights in hundredths for the two 0x1B packets; it is filled only when exactly twelve
     * values are passed.
     */
    private final ArrayList<Integer> mRecentDataList = new ArrayList<>();
    private int[] macArray;
    private CurveWeight mCurveWeight = CurveWeight.LAST;
    /**
     * Measurement status flag, sent in the second 0x1B packet as 1 or 0.
     */
    private boolean mMesStatus;
    private int mRecentDataUserIndex;
    /**
     * UUID the 0x12 frame arrived on. A non-null value means the handshake happened, which
     * setFatMeasurementSwitch and setBabyCarryingModelSwitch require before resending 0x13.
     */
    private UUID mSetScaleConfigUUID;

    /**
     * One-shot OTA check posted by the constructor. It marks the version as noticed and stops if a
     * newer decoder has replaced the static hash. If bleVersion is still 0, because no 0x12
     * arrived within 3.5 s, it asks OtaEventUtil for an OTA file. The 0x12 handler cancels it when
     * the version arrives first.
     */
    private final Runnable checkIsNeedSendOtaData = new Runnable() {
        @Override
        public void run() {
            try {
                QNVaLogger.e("hasNoticeOTAStatusOrBleVer " + hasNoticeOTAStatusOrBleVer);

                if (hasNoticeOTAStatusOrBleVer) {
                    QNVaLogger.e("VADecoderImpl checkIsNeedSendOtaData hasNoticeOTAStatusOrBleVer");
                    return;
                }

                hasNoticeOTAStatusOrBleVer = true;

                if ((selfHashCode != VA_DECODER_HASH_CODE)) {
                    QNVaLogger.e("VADecoderImpl checkIsNeedSendOtaData selfHashCode " + selfHashCode + " DECODER_HASH_CODE " + VA_DECODER_HASH_CODE);
                    QNVaLogger.e("VADecoderImpl checkIsNeedSendOtaData 有差异，不处理！");
                    return;
                } else {
                    QNVaLogger.d("checkIsNeedSendOtaData 检查，" + selfHashCode + " 当前bleVersion " + bleVersion);
                    OutSideOtaLogger.log("checkIsNeedSendOtaData 检查 bleVersion" + bleVersion + "------------------" + selfHashCode);
                }

                if (bleVersion == 0) {
                    OtaEventUtil.noticeNeedOTAFile();
                }
            } catch (Exception e) {
                QNVaLogger.e("VADecoderImpl checkIsNeedSendOtaData出错 "
                        + "selfHashCode " + selfHashCode + " DECODER_HASH_CODE " + VA_DECODER_HASH_CODE);
            }
        }
    };

    /**
     * Bit 5 of byte 18 of 0x12; false until a long enough 0x12 frame arrives.
     */
    @Override
    public boolean isSupportDynamicPackage() {
        return isSupportDynamicPackage;
    }

    /**
     * Fires 3 s after the first packet of a result set that did not complete. It drops bodyDatas
     * and kalmanBodyDatas and sends the over command with 255.
     */
    private final Runnable measureDataReceiveTimeout = new Runnable() {
        @Override
        public void run() {
            // The stored-record queues are left alone; only the real-time assemblies are
            // discarded.
            bodyDatas.clear();
            kalmanBodyDatas.clear();
            byte[] despairCmd = CmdBuilder.buildOverCmd(deviceType, 255);
            callback.onWriteBleData(null, despairCmd);
        }
    };

    /**
     * Time-sync retry loop, started synchronously by the first 0x14 reply. Each run without a 0x21
     * reply resends 0x20 and reschedules itself 500 ms later. With the counter starting at 0, runs
     * 1 to 5 send and run 6 disconnects, about 2.5 s after the first send.
     */
    private final Runnable syncTimeOrDisconnectAction = new Runnable() {
        @Override
        public void run() {
            try {
                QNVaLogger.d("trySyncTimeActionCount: " + trySyncTimeActionCount);
                QNVaLogger.d("hasReceive0x21: " + hasReceive0x21);
                // A 0x21 reply ends the loop without rescheduling.
                if (hasReceive0x21) {
                    QNVaLogger.e("已收到0x21，终止定时器");
                } else {
                    if (trySyncTimeActionCount < 5) {
                        ++trySyncTimeActionCount;
                        syncTime();
                        handler.postDelayed(syncTimeOrDisconnectAction, 500);
                    } else {
                        QNVaLogger.e("未能收到0x21 主动断开");
                        callback.callDisconnect();
                    }
                }
            } catch (Exception e) {
                QNVaLogger.e("syncTimeOrDisconnectAction 出错 " + e);
            }
        }
    };

    /**
     * Eight-electrode check: category 134 as captured at construction, or category 152 read from
     * the scale. Category 152 is also the only Kalman variant.
     */
    private boolean isVaEight() {
        if (mScaleInfo == null) {
            return false;
        }
        return (mScaleInfo.getScaleCategory() == 134)
                || (scale.getScaleCategory() == 152);
    }

    /**
     * Kalman scales report results through the 0xB1 and 0xB4 packet sequences handled in
     * decodeData.
     */
    private boolean isKalmanEight() {
        if (mScaleInfo == null) {
            return false;
        }
        return scale.getScaleCategory() == 152;
    }

    /**
     * Drops null payloads before dispatch, because decodeData reads the array length directly.
     */
    @Override
    public void decode(UUID uuid, byte[] datas) {
        if (datas == null) {
            return;
        }

        decodeData(uuid, datas);
    }

    /**
     * Dispatches one notification. The battery characteristic carries a one-byte level, and the
     * OTA characteristic is handed to the OTA manager. Every other non-empty payload is routed on
     * its first byte, and unknown opcodes are ignored. uuid must be non-null.
     */
    @Override
    public void decodeData(UUID uuid, byte[] datas) {
        if (uuid.equals(BleConst.UUID_BATTERY_INFO_READER) && datas.length == 1) {
            int battery = (int) (datas[0] & 0xFF);
            callback.onGetBatteryInfo(battery);
            return;
        }


        if (uuid.equals(JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID())) {
            if (otaManager != null) {
                otaManager.onGetReceiveDeviceData(datas);
            }
            return;
        }

        if (datas.length == 0) {
            return;
        }

        // Most cases check a minimum length with isTooShort before indexing. 0x15, 0x16, 0x24 and
        // 0x25 queue frames unchecked and rely on the length checks made after assembly.
        switch (datas[0]) {
            // Result frame for the 0xA0 requests. Byte 2 is the request type (1 register, 2 visit,
            // 5 silent update, anything else delete), byte 3 is the user index and byte 4 is the
            // result.
            case (byte) 0xA1: {
                if (isTooShort(datas, 5)) {
                    return;
                }
                int userIndex = datas[3] & 0xFF;
                byte type = datas[2];
                if (type == 1) {
                    // 注册用户结果
                    UserRegisterResult registerResult = new UserRegisterResult();
                    boolean registerSuccess = datas[4] == 1;
                    registerResult.setSuccess(registerSuccess);
                    // Byte 5 carries the scale's stored-record count only in frames of at least 7
                    // bytes; shorter frames leave the default.
                    if (datas.length >= 7) {
                        registerResult.setHistoryDataNum(datas[5]);
                    }
                    // A successful registration stores the assigned index on the user and marks it
                    // for sync, then resends 0xA0, which now carries the new serial.
                    if (registerSuccess) {
                        registerResult.setUserIndex(userIndex);
                        registerResult.setUserId(user.getUserId());
                        user.setUserIndex(userIndex);
                        user.setNeedSyncUserInfo(true);
                        syncUserInfo();
                        QNVaLogger.innerD("注册用户成功,userIndex=" + userIndex);
                    } else {
                        registerResult.setUserId(user.getUserId());
                        QNVaLogger.innerE("注册用户失败，超过秤端最大用户");
                    }
                    callback.onUserRegisterResult(registerResult);
                    return;
                }
                if (type == 2) {
                    // 访问用户结果
                    int visitResult = datas[4] & 0xFF;
                    UserVisitResult userVisitResult = new UserVisitResult();
                    userVisitResult.setUserIndex(userIndex);
                    userVisitResult.setVisitResult(visitResult);
                    if (datas.length >= 7) {
                        userVisitResult.setHistoryDataNum(datas[5]);
                    }
                    callback.onUserVisitResult(userVisitResult);
                    QNVaLogger.innerD("用户(" + userIndex + ")访问结果：" + visitResult
                            + "，1-访问成功 0-访问失败");
                    // A successful visit asks for stored records with 0x22 and a two-byte mask.
                    // Bit 0 is always set and index n sets bit n, so user 3 gives (1 << 3) | 1 =
                    // 9. Here index n uses bit n, unlike the 0xA6 mask, which uses bit n-1.
                    if (visitResult == 1) {
                        int readIndexBits;
                        if (datas[3] != (byte) 0xFE) {
                            readIndexBits = 1 << userIndex | 1;
                        } else if (user.getVaCustomConfig() != null
                                && user.getVaCustomConfig().getNeedReadStorageUserList() != null
                                && !user.getVaCustomConfig().getNeedReadStorageUserList().isEmpty()) {
                            // For the visitor serial 0xFE, the mask comes from the configured
                            // list, keeping only indexes 1 to 8: [2, 5] gives 1 | 4 | 32 = 37.
                            // With no list, only bit 0 is set.
                            readIndexBits = 1;
                            for (Integer readIndex : user.getVaCustomConfig().getNeedReadStorageUserList()) {
                                if (readIndex > 0 && readIndex < 9) {
                                    readIndexBits |= 1 << readIndex;
                                }
                            }
                        } else {
                            readIndexBits = 1;
                        }
                        byte[] indexArray = ConvertUtils.int2Bytes(readIndexBits, 2);
                        byte[] cmd = CmdBuilder.buildCmd(0x22, deviceType, indexArray[0], indexArray[1]);
                        callback.onWriteBleData(uuid, cmd);
                        QNVaLogger.innerD("发送读取用户存储数据指令：" + ConvertUtils.bytesToHexStr(cmd));
                        // Eight-electrode scales then let the resistance adapter decide whether to
                        // offer stored resistance data. isRegister must already have been set by
                        // syncUserInfo, since it is unboxed here.
                        if (isVaEight()) {
                            ResistanceAdjust adjustAdapter = ResistanceAdjustManager.getInstance().getAdjustAdapter();
                            if (adjustAdapter != null) {
                                String scene = isRegister.booleanValue() ? "scene_register_scale_user"
                                        : "scene_overwrite_when_connect";
                                adjustAdapter.shouldOfferEightResData(scale.getMac(), scene, user.getUserId(),
                                        scale.getScaleCategory(), datas[3] == (byte) 0xFE, userVisitResult.getHistoryDataNum());
                            }
                        }
                    }
                    return;
                }
                // Type 5 answers updateUserInfoWithoutVisit.
                if (type == 5) {
                    boolean updateSuccess = datas[4] == 1;
                    callback.onUpdateUserInfoWithoutVisit(userIndex, updateSuccess);
                    return;
                }
                // 删除用户结果
                boolean deleteSuccess = datas[4] == 1;
                UserDefinedDeleteResult deleteResult = new UserDefinedDeleteResult();
                deleteResult.setDeleteSuccess(deleteSuccess);
                callback.onDeleteUserResult(deleteResult);
                QNVaLogger.innerD("删除用户结果： " + deleteSuccess);
                QNVaLogger.innerD("开始同步用户信息");
                syncUserInfo();
                break;
            }
            // Byte 2 reports the identifyWeight result. Until send0xB7 has run on this decoder,
            // success continues the resistance overwrite at step 1 and failure ends it with -1.
            case (byte) 0xA3: {
                if (isTooShort(datas, 3)) {
                    return;
                }
                boolean identifySuccess = datas[2] == 1;
                QNVaLogger.innerD("秤端回复设置识别重量结果 " + identifySuccess);
                callback.onGetIdentifyWeightResult(identifySuccess);
                if (!isKalmanOverWriteRes) {
                    if (identifySuccess) {
                        callback.tryOverwriteResistance(1);
                    } else {
                        QNVaLogger.innerD("反写体重失败，直接结束反写阻抗的任务");
                        callback.tryOverwriteResistance(-1);
                    }
                }
                break;
            }
            // Acknowledgement of an overwriteResistance pack. 0x21 (pack 1 done) asks for pack 2,
            // 0x22 finishes with 0, 0 aborts with -1, and other values are ignored.
            case (byte) 0xA5: {
                if (isTooShort(datas, 3)) {
                    return;
                }
                byte packResult = datas[2];
                if (packResult == 0x21) {
                    QNVaLogger.innerD("反写阻抗第一包完成");
                    callback.tryOverwriteResistance(2);
                } else if (packResult == 0x22) {
                    QNVaLogger.innerD("反写阻抗第二包完成");
                    callback.tryOverwriteResistance(0);
                } else if (packResult == 0) {
                    QNVaLogger.innerD("反写阻抗失败，直接结束反写阻抗的任务");
                    callback.tryOverwriteResistance(-1);
                }
                break;
            }
            // Per-user replies to 0xA6. Byte 2 is the scale's mask of present indexes, and the
            // number of bits it shares with the requested mask is how many records to collect. For
            // example, requested 0b101 with byte 2 = 0b111 collects 2 records, and the callback
            // then receives indexes [1, 2, 3] taken from byte 2 alone.
            case (byte) 0xA7: {
                // 获取保存的用户信息
                if (isTooShort(datas, 3)) {
                    return;
                }
                int expect = Integer.bitCount(datas[2] & expectCheckUserIndexes);

                if (expect > 0) {
                    if (isTooShort(datas, 15)) {
                        return;
                    }
                    VaScaleUserInfo scaleUserInfo = new VaScaleUserInfo();
                    scaleUserInfo.setIndex(ConvertUtils.byte2Int(datas[3]));
                    scaleUserInfo.setKey(ConvertUtils.twoByte2Int(datas[4], datas[5]));
                    scaleUserInfo.setGenderFromScaleData(ConvertUtils.byte2Int(datas[6]));
                    scaleUserInfo.setAge(ConvertUtils.byte2Int(datas[7]));
                    // Height comes in tenths of a centimetre and weight in hundredths of a
                    // kilogram: 1750 is 175.0 and 6543 is 65.43.
                    scaleUserInfo.setHeight(ConvertUtils.twoByte2Int(datas[8], datas[9]) * 0.1);
                    scaleUserInfo.setAlgorithmScaleData(ConvertUtils.byte2Int(datas[10]));
                    scaleUserInfo.setFatGrade(ConvertUtils.byte2Int(datas[11]));
                    scaleUserInfo.setAlgorithmBodyAge(ConvertUtils.byte2Int(datas[12]));
                    scaleUserInfo.setWeight(ConvertUtils.twoByte2Int(datas[13], datas[14]) * 0.01);
                    scaleUserInfoList.add(scaleUserInfo);

                    // Copies are passed so that clearing the list afterwards does not empty what
                    // the callback received.
                    if (scaleUserInfoList.size() == expect) {
                        ArrayList<Integer> backExpect = new ArrayList<>();

                        for (int i = 1; i < 9; i++) {
                            if ((datas[2] & (1 << (i - 1))) != 0) {
                                backExpect.add(i);
                            }
                        }

                        callback.onGetVaScaleUserInfoList(new ArrayList<>(backExpect), new ArrayList<>(scaleUserInfoList));
                        scaleUserInfoList.clear();
                    }
                } else {
                    // No overlap, which includes a scale with no profiles, reports two empty lists
                    // at once.
                    scaleUserInfoList.clear();
                    callback.onGetVaScaleUserInfoList(new ArrayList<>(), new ArrayList<>());
                }
                break;
            }
            // Kalman real-time result split into numbered packets: byte 2 is the total and byte 3
            // the current number, starting at 1. Packet 1 is taken only when nothing is queued,
            // and it arms the 3 s timeout. Later packets are taken only in sequence, so a gap
            // stalls the set until the timeout clears it.
            case (byte) 0xB1: {
                if (isTooShort(datas, 4)) {
                    return;
                }
                // Ends the fat-measurement interval started by the state-1 0x10 frame;
                // getFatUseTime is passed along with the result.
                LastKalmanTimer.setEndTime(System.currentTimeMillis());
                int totalCNT = ConvertUtils.byte2Int(datas[2]);
                int curCNT = ConvertUtils.byte2Int(datas[3]);
                int size = kalmanBodyDatas.size();

                if (size == 0 && curCNT == 1) {
                    handler.removeCallbacks(measureDataReceiveTimeout);
                    kalmanBodyDatas.clear();
                    kalmanBodyDatas.add(datas);
                    handler.postDelayed(measureDataReceiveTimeout, 3000);
                } else if (size > 0 && curCNT == size + 1) {
                    kalmanBodyDatas.add(datas);
                }

                // Once all packets are in, the timeout is cancelled, the scale gets the over
                // command with 0x10, and the beans are built 200 ms later on the handler.
                if (kalmanBodyDatas.size() == totalCNT) {
                    handler.removeCallbacks(measureDataReceiveTimeout);
                    QNVaLogger.innerD("kalman VA八电极秤 本次测量完成");
                    byte[] despairCmd = CmdBuilder.buildOverCmd(deviceType, 0x10);
                    callback.onWriteBleData(uuid, despairCmd);

                    KalmanBean kalmanBean = KalmanUtils.decode0xB1(kalmanBodyDatas);
                    if (kalmanBean == null) {
                        QNVaLogger.innerE("kalman data is null");
                        return;
                    } else {
                        QNVaLogger.innerD(kalmanBean.toString());
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScaleMeasuredBean scaleMeasuredBeanResult = createEightDataFromKalman(kalmanBean);
                            ScaleMeasuredBean originScaleMeasuredBeanResult = createOriginEightDataFromKalman(kalmanBean);

                            // measureState 9 marks a delivered result, so a second completion for
                            // the same measurement is ignored.
                            if (measureState != 9 && scaleMeasuredBeanResult != null) {

                                // With app-controlled display, the listener's bean is sent to the
                                // scale and delivered only when the 0x1E frame arrives.
                                if (isAppCtrlDisplay) {
                                    sendVaAdjustVisitorData(visitorEightBean);
                                    return;
                                }

                                // Real users get both the original and the adjusted data now, with
                                // state 9 set first so the 0x1E path cannot deliver again.
                                // Visitors (254) go through sendVaAdjustVisitorData.
                                if (scaleMeasuredBeanResult.getUser().getUserIndex() != 254) {
                                    VADecoderImpl.this.setMeasureState(9);

                                    originScaleMeasuredBeanResult.getData().setLbPrecision(lbPrecision);
                                    callback.onGetOriginData(originScaleMeasuredBeanResult, scale);

                                    scaleMeasuredBeanResult.getData().setLbPrecision(lbPrecision);
                                    callback.onGetVATNData(scaleMeasuredBeanResult, scale.is18888Screen(), true, LastKalmanTimer.getFatUseTime());
                                } else {
                                    sendVaAdjustVisitorData(visitorEightBean);
                                }
                            }
                        }
                    }, 200);
                }
                break;
            }
            // Kalman stored record in numbered packets. Each arrival is acknowledged with 0xB5
            // carrying its current number, whether or not it was queued. Byte 6 is the store index
            // used to drop a repeated record.
            case (byte) 0xB4: {
                if (isTooShort(datas, 7)) {
                    return;
                }
                LastKalmanTimer.setEndTime(System.currentTimeMillis());

                // State 14 is also set by 0x23 during stored-record transfer.
                setMeasureState(14);

                int totalCNT = ConvertUtils.byte2Int(datas[2]);
                int curCNT = ConvertUtils.byte2Int(datas[3]);
                int storeIndex = ConvertUtils.byte2Int(datas[6]);
                int size = kalmanBodyStoreDatas.size();

                if (size == 0 && curCNT == 1) {
                    kalmanBodyStoreDatas.clear();
                    kalmanBodyStoreDatas.add(datas);
                } else if (size > 0 && curCNT == size + 1) {
                    kalmanBodyStoreDatas.add(datas);
                }
                // 回复已收到的包序号
                byte[] cmd = CmdBuilder.build(0xB5, curCNT);
                callback.onWriteBleData(null, cmd);

                if (kalmanBodyStoreDatas.size() == totalCNT) {
                    // A completed record whose index equals the previous one is skipped without
                    // flushing.
                    if (storeIndex == storageIndex) {
                        QNVaLogger.innerE("kalman storage data repeat");
                        return;
                    }

                    storageIndex = storeIndex;
                    KalmanBean kalmanBean = KalmanUtils.decode0xB4(kalmanBodyStoreDatas);

                    if (kalmanBean == null) {
                        QNVaLogger.innerE("kalman storage data is null");
                        return;
                    } else {
                        QNVaLogger.innerD(kalmanBean.toString());
                    }

                    // A null bean means the stored time was in the future or more than a year old,
                    // and the record is dropped.
                    ScaleMeasuredBean scaleMeasuredBeanResult = createEightStorageDataFromKalman(kalmanBean);

                    if (scaleMeasuredBeanResult != null) {
                        scaleMeasuredBeanResult.getData().setLbPrecision(lbPrecision);
                        storeList.add(scaleMeasuredBeanResult);
                    }

                    QNVaLogger.innerD("kalman storeList:" + storeList.size());

                    // The bean's own counters mark the last record, which flushes storeList with
                    // isNormal true.
                    if (kalmanBean.getTotalCNT() == kalmanBean.getCurCNT()) {
                        checkIfCouldSendStoreList(true);
                    }
                }
                break;
            }
            // Result of send0xB7. Byte 2 of 0 reports failure and 0xFF reports completion; any
            // other nonzero value is only logged. In every case the saved weight is then sent with
            // identifyWeight, whose 0xA3 reply no longer drives resistance overwriting.
            case (byte) 0xB8: {
                if (isTooShort(datas, 3)) {
                    return;
                }
                if (datas[2] == (byte) 0x00) {
                    QNVaLogger.d("秤端反写计算失败");
                    callback.onKalmanResWrite(false);
                } else {
                    QNVaLogger.d("秤端完成反写接收");
                    if (datas[2] == (byte) 0xFF) {
                        QNVaLogger.d("秤端完成反写计算");
                        callback.onKalmanResWrite(true);
                    }
                }
                identifyWeight(kalmanUserIndex, kalmanWeight);
                break;
            }
            // Real-time weight frame; the weight is bytes 5-6 converted with kgWeightRatio. The
            // first such frame also triggers a single battery read. onGetRealTimeWeight is reached
            // only for the weighing and fat-measuring states, because result and heart-rate frames
            // return earlier.
            case 0x10: {
                if (isTooShort(datas, 7)) {
                    return;
                }
                if (scale.isVaSupportReadBattery() && !hasReadBattery) {
                    hasReadBattery = true;
                    QNVaLogger.innerD("发送读取命令");
                    callback.readBattery(uuid);
                }

                double weight;

                if (isVaEight()) {
                    // Eight-electrode frames pack two nibbles in byte 4. curNum (high) is 1 for
                    // state reports and 3 for result packets, and totalNum (low) numbers the
                    // result packets. For example, 0x31 is result packet 1, followed by 0x32 and
                    // 0x33.
                    int packNum = datas[4];
                    int curNum = packNum >> 4 & 0xF;
                    int totalNum = packNum & 0xF;
                    int measuringState = datas[3];

                    weight = convertWeight(ConvertUtils.bytes2Int(datas[5], datas[6]), kgWeightRatio);

                    // Only packets with low nibble 1 carry the weight kept for the stable-weight
                    // callback.
                    if (totalNum == 1) {
                        lastRealTimeWeight = weight;
                    }

                    // Byte 3 state 0 means weighing: the stable flag resets, state 6 is set and
                    // the weighing timestamp restarts.
                    if (measuringState == 0 && curNum == 1) {
                        hasSendStableWeight = false;
                        setMeasureState(6);
                        // 此时开始倒计时
                        lastRealTimeWeightTime = System.currentTimeMillis();
                    } else if (measuringState == 1 && curNum == 1) {
                        // State 1 means fat measurement: state 7 is set, the Kalman timer starts
                        // on category 152, and the weight from the latest low-nibble-1 packet is
                        // reported once as stable.
                        QNVaLogger.innerD("正在测量体脂");
                        setMeasureState(7);
                        if (isKalmanEight()) {
                            LastKalmanTimer.setStartTime(System.currentTimeMillis());
                        }

                        if (!hasSendStableWeight) {
                            hasSendStableWeight = true;
                            callback.getStableWeightData(lastRealTimeWeight, lbPrecision);
                        }
                    } else {
                        // Result packets first send the stable weight if it was missed. Packet 1
                        // resets bodyDatas and arms the 3 s timeout, and packets 2 and 3 are
                        // appended. 0x15 and 0x16 must follow to reach the five frames 0x16
                        // expects.
                        if (curNum == 3) {
                            if (!hasSendStableWeight) {
                                hasSendStableWeight = true;
                                callback.getStableWeightData(lastRealTimeWeight, lbPrecision);
                            }

                            QNVaLogger.innerD("收到VA八电极秤测量完成数据 当前包数: " + totalNum + " 总包数: " + curNum);
                            if (totalNum == 1) {
                                handler.removeCallbacks(measureDataReceiveTimeout);
                                bodyDatas.clear();
                                bodyDatas.add(datas);

                                handler.postDelayed(measureDataReceiveTimeout, 3000);
                            } else if (totalNum == 2 || totalNum == 3) {
                                bodyDatas.add(datas);
                            }

                            QNVaLogger.innerD("收到VA八电极秤测量完成数据 bodyDatas长度: " + bodyDatas.size());
                        }
                        // Eight-electrode frames other than curNum 1 never reach the real-time
                        // callback.
                        return;
                    }
                } else {
                    // Other scales use byte 4 as the status: 0 weighing, 1 fat measuring, 0x12
                    // heart rate, 2 final; any other value is dropped.
                    byte realTimeStatus = datas[4];

                    weight = convertWeight(ConvertUtils.bytes2Int(datas[5], datas[6]), kgWeightRatio);

                    // Updated on every frame, the final one included, so buildBodyFatInfo's weight
                    // comparison holds for that frame's own weight.
                    lastRealTimeWeight = weight;

                    if (realTimeStatus == 0) {
                        hasSendStableWeight = false;
                        setMeasureState(6);
                        // 此时开始倒计时
                        lastRealTimeWeightTime = System.currentTimeMillis();
                    } else if (realTimeStatus == 1) {
                        QNVaLogger.innerD("正在测量体脂");
                        setMeasureState(7);

                        if (!hasSendStableWeight) {
                            hasSendStableWeight = true;
                            callback.getStableWeightData(lastRealTimeWeight, lbPrecision);
                        }
                    } else if (realTimeStatus == 0x12) {
                        // Heart-rate measurement sets state 8 without a real-time callback.
                        QNVaLogger.innerD("正在测量心率");
                        setMeasureState(8);
                        return;
                    } else if (realTimeStatus == 2) {
                        if (!hasSendStableWeight) {
                            hasSendStableWeight = true;
                            callback.getStableWeightData(weight, lbPrecision);
                        }

                        // Category 129 keeps this frame as the first of three and waits for 0x15
                        // and 0x16.
                        if (mScaleInfo.getScaleCategory() == 129) {
                            QNVaLogger.innerD("进入VA TN屏多指标逻辑");
                            bodyDatas.clear();
                            bodyDatas.add(datas);

                            return;
                        }

                        // Other scales need 14 bytes here because buildBodyFatInfo reads up to
                        // byte 13.
                        if (isTooShort(datas, 14)) {
                            return;
                        }

                        QNVaLogger.innerD("本次测量完成");

                        byte[] despairCmd = CmdBuilder.buildOverCmd(deviceType, 0x10);
                        callback.onWriteBleData(uuid, despairCmd);

                        // The bean is built 200 ms after the over command, and state 9 blocks a
                        // second delivery.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScaleMeasuredBean scaleMeasuredBean = buildBodyFatInfo(datas);
                                scaleMeasuredBean.setScaleProtocolType(2);

                                if (measureState != 9) {
                                    VADecoderImpl.this.setMeasureState(9);

                                    scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                                    callback.onGetData(scaleMeasuredBean, scale.is18888Screen());
                                }
                            }
                        }, 200);

                        return;
                    } else {
                        return;
                    }
                }

                callback.onGetRealTimeWeight(weight, 0.0, scale.is18888Screen(), lbPrecision);

                break;
            }
            // Capability frame, ignored after 0x21 so that a repeat cannot resend the config. Byte
            // 2 is the device type, byte 9 the model and byte 11 the BLE version. Bytes 10, 15 and
            // 16 hold feature bits, and bytes 17 and 18 add more bits when the frame is long
            // enough.
            case 0x12: {
                if (isTooShort(datas, 17)) {
                    return;
                }
                if (hasReceive0x21) {
                    QNVaLogger.d("已响应过0x21命令 不再处理0x12");
                    return;
                }

                // Resets the fat-measurement timer for the new session.
                LastKalmanTimer.clear();
                deviceType = ConvertUtils.byte2Int(datas[2]);
                scaleModel = datas[9];
                bleVersion = datas[11];
                // Scale info is reported once per decoder. The BLE version is reported here only
                // if the delayed OTA check has not run, and that check is then cancelled.
                if (!hasSendScaleInfo) {
                    hasSendScaleInfo = true;
                    OutSideOtaLogger.log("收到bleVersion " + bleVersion + "------------------" + selfHashCode);
                    QNVaLogger.e("hasNoticeOTAStatusOrBleVer " + hasNoticeOTAStatusOrBleVer);
                    callback.getScaleInfo(scaleModel, bleVersion);
                    if (!hasNoticeOTAStatusOrBleVer) {
                        handler.removeCallbacks(checkIsNeedSendOtaData);
                        hasNoticeOTAStatusOrBleVer = true;
                        callback.getBleVersion(bleVersion);
                    }
                }
                int functionByteArray = datas[10];

                // Bit 0 selects hundredths (0.01) or tenths (0.1) as the ratio convertWeight
                // applies to every raw weight from this point on.
                kgWeightRatio = ((functionByteArray & 0x01) == 1) ? 0.01 : 0.1;
                isSupportUserSetting = ((functionByteArray >> 3 & 0x1) == 1);
                isSupportBattery = ((functionByteArray >> 4 & 0x1) == 1);
                isSupportHeart = (functionByteArray >> 5 & 0x1) == 1;
                isSupportLAR = (functionByteArray >> 7 & 0x1) == 1;
                isSupportRestScreenTime = (datas[15] >> 5 & 0x1) == 1;
                boolean isOldUnitStandardEffect = true;
                // Byte 16 bits: 1 lb precision, 2 temperature display, 3 production indicator, 4
                // closing fat measurement, 5 app weight identification, 6 use of 0x43, 7
                // resistance overwrite.
                int preciseValue = datas[16];
                lbPrecision = (preciseValue >> 1) & 0x1;
                isSupportDisplayTemperature = ((preciseValue >> 2) & 0x1) == 1;
                isSupportProductionIndicator = ((preciseValue >> 3) & 0x1) == 1;
                // 是否支持关闭体脂测量
                isSupportCloseMeasureFat = ((preciseValue >> 4) & 0x1) == 1;
                scale.setSupportSwitchMeasureFat(isSupportCloseMeasureFat);
                // 是否支持APP识别体重算法
                isSupportAppIdentifyWeight = ((preciseValue >> 5) & 0x1) == 1;
                isUseCmd0x43 = ((preciseValue >> 6) & 0x1) == 1;
                // 秤是否支持阻抗反写
                scale.setSupportOverwriteResistance(((preciseValue >> 7) & 0x1) == 1);

                QNVaLogger.innerD("是否支持显示温度设置 " + isSupportDisplayTemperature);
                QNVaLogger.innerD("是否支持生产配置显示指标 " + isSupportProductionIndicator);
                QNVaLogger.innerD("写型号指令是否使用43指令 " + isUseCmd0x43);

                boolean isSupportSilentUserUpdate = false;
                // Byte 17 is read only from frames longer than 18 bytes. Bit 0 is silent update, a
                // clear bit 1 selects the old unit scheme, bit 7 says stored records carry user
                // info, and bits 2-6 hold the new-scheme unit list.
                if (datas.length > 18) {
                    //是否支持静默修改用户信息功能，不触发测量
                    isSupportSilentUserUpdate = ((datas[17] & 0x01) == 1);
                    // 是否沿用旧的单位支持判断方式
                    isOldUnitStandardEffect = (((datas[17] >> 1) & 0x01) == 0);
                    isStorageDataHasUserInfo = ((datas[17] >> 7) & 0x01) == 1;
                }

                // Byte 18 needs a frame longer than 19 bytes. The two cell bits plus one give 1 to
                // 4 cells, so 0b10 means 3 cells.
                if (datas.length > 19) {
                    int byte18 = datas[18];
                    // 秤是否支持电压读取 0：不支持，1：支持
                    isSupportReadVoltage = ((byte18 >> 1) & 0x01) == 1;
                    // 秤电池节数，Bit[2~3] 0：1节，1：2节，2：3节，3：4节
                    batteryCellNum = ((byte18 >> 2) & 0x03) + 1;
                    // 秤是否支持霍尔传感器
                    isSupportHallDetection = ConvertUtils.getBit(byte18, 4) == 1;
                    isSupportDynamicPackage = ConvertUtils.getBit(byte18, 5) == 1;
                    isSupportAppCtrlDisplay = ConvertUtils.getBit(byte18, 6) == 1;
                    // 是否支持mqi算法
                    isSupportMQI = ConvertUtils.getBit(byte18, 7) == 1;
                }

                // Without a registered listener, isAppCtrlDisplay keeps its earlier value.
                if (ScaleFunctionManager.getInstance().getScaleFunctionListener() != null) {
                    isAppCtrlDisplay = ScaleFunctionManager.getInstance().getScaleFunctionListener().isAppCtrlDisplay(scale, isSupportAppCtrlDisplay, isSupportSilentUserUpdate);
                }

                QNVaLogger.innerD("isSupportReadVoltage " + isSupportReadVoltage);
                QNVaLogger.innerD("batteryCellNum " + batteryCellNum);
                QNVaLogger.innerD("isSupportHallDetection " + isSupportHallDetection);
                QNVaLogger.innerD("isSupportDynamicPackage " + isSupportDynamicPackage);
                QNVaLogger.innerD("isSupportAppCtrlDisplay " + isSupportAppCtrlDisplay);
                QNVaLogger.innerD("isAppCtrlDisplay " + isAppCtrlDisplay);
                QNVaLogger.innerD("isSupportMQI " + isSupportMQI);

                // Old scheme: kg and lb are always listed. Byte 10 bit 1 or bit 2 adds jin, bit 2
                // adds st-lb, and both together add st. Bits 1 and 2 set give {1, 2, 4, 8, 16};
                // only bit 1 gives {1, 2, 4}. The old scheme also applies when byte 17 is absent.
                if (isOldUnitStandardEffect) {
                    // 旧方案
                    //默认支持kg单位
                    mSupportUnitList.add((byte) 1);
                    //默认支持lb单位
                    mSupportUnitList.add((byte) 2);
                    //是否支持斤单位
                    if (((datas[10] >> 1) & 0x01) == 1 || ((datas[10] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 4);
                    }
                    //是否支持stlb单位
                    if (((datas[10] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 8);
                    }
                    //是否支持st单位
                    if (((datas[10] >> 1) & 0x01) == 1 && ((datas[10] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 16);
                    }
                } else {
                    // 新方案
                    //是否支持kg单位
                    if (((datas[17] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 1);
                    }
                    //是否支持lb单位
                    if (((datas[17] >> 3) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 2);
                    }
                    //是否支持斤单位
                    if (((datas[17] >> 4) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 4);
                    }
                    //是否支持StLb单位
                    if (((datas[17] >> 5) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 8);
                    }
                    //是否支持St单位
                    if (((datas[17] >> 6) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 16);
                    }
                }

                QNVaLogger.innerD("isOldUnitStandardEffect：" + isOldUnitStandardEffect);

                byte[] supportUnits = new byte[mSupportUnitList.size()];
                QNVaLogger.d("decoder code1：" + System.identityHashCode(this));
                for (int i = 0; i < mSupportUnitList.size(); i++) {
                    supportUnits[i] = mSupportUnitList.get(i).byteValue();
                    QNVaLogger.innerD("此秤支持的单位：" + String.valueOf(mSupportUnitList.get(i)));
                }
                callback.onGetSupportUnitList(supportUnits);
                callback.getSupportFunction(
                        isSupportCloseMeasureFat,
                        isSupportAppIdentifyWeight,
                        isStorageDataHasUserInfo
                );

                scale.setSupportUpdateUserInfoWithoutVisit(isSupportSilentUserUpdate);
                callback.getIsSupportUpdateUserInfoWithoutVisit(isSupportSilentUserUpdate);

                // Remembers the UUID so later switches can resend 0x13 on it, then sends the
                // config frame immediately.
                mSetScaleConfigUUID = uuid;
                setScaleConfig(uuid);
                break;
            }
            // Reply to 0x13. Byte 5 is the write result and byte 3 bit 0 is the value type used by
            // the composition builders. The first such reply starts the time-sync loop directly on
            // the current thread.
            case 0x14: {
                if (isTooShort(datas, 6)) {
                    return;
                }
                QNVaLogger.d("decoder code2：" + System.identityHashCode(this));
                boolean successWriteModel = datas[5] == 1;
                valueType = datas[3] & 0x01;
                QNVaLogger.innerD("秤端显示: " + (valueType == VALUE_TYPE_PERCENT ? "百分比" : "原始值"));

                QNVaLogger.innerD("设置秤端单位与息屏时间的回复: " + successWriteModel);

                if (hasReceive0x21) {
                    QNVaLogger.d("已响应过0x21命令 不再同步时间");
                } else if (trySyncTimeActionCount > 0) {
                    QNVaLogger.d("已执行过同步时间定时器，不再启动");
                } else {
                    syncTimeOrDisconnectAction.run();
                }

                // Frames of 11 bytes or more carry the hardware version in bytes 6-7.
                if (datas.length >= 11) {
                    // 硬件版本号是从0x14上报的
                    int hardwareVer = ConvertUtils.twoByte2Int(datas[6], datas[7]);
                    QNVaLogger.innerD("硬件版本号 " + hardwareVer);
                    int curUARTAbnormalCount = ConvertUtils.byte2Int(datas[8]);
                    QNVaLogger.innerD("curUARTAbnormalCount " + curUARTAbnormalCount);
                    callback.getHardwareVersion(hardwareVer);
                }

                // The MTU in bytes 9-10 is only logged.
                if (datas.length >= 12) {
                    int mtu = ConvertUtils.twoByte2Int(datas[9], datas[10]);
                    QNVaLogger.innerD("14h mtu: " + mtu);
                }

                callback.onSetScaleConfigResult(successWriteModel);
                break;
            }
            // Middle body-composition frame, queued unchecked.
            case 0x15:
                bodyDatas.add(datas);
                break;
            // Final body-composition frame. It completes the assembly and checks the count.
            case 0x16: {
                bodyDatas.add(datas);

                if (isVaEight()) {
                    // Cancels the 3 s timeout whether or not the set is complete.
                    handler.removeCallbacks(measureDataReceiveTimeout);

                    // The five frames are three 0x10 result packets, one 0x15 and this 0x16. Their
                    // lengths must be 20, 20, 20, 16 and 16, or the set is discarded without an
                    // over command.
                    if (bodyDatas.size() == 5) {
                        byte[] eightData1 = bodyDatas.poll();
                        byte[] eightData2 = bodyDatas.poll();
                        byte[] eightData3 = bodyDatas.poll();
                        byte[] eightData4 = bodyDatas.poll();
                        byte[] eightData5 = bodyDatas.poll();

                        // 若数据长度不正确，则丢弃数据
                        if (!(eightData1.length == 20 && eightData2.length == 20 && eightData3.length == 20
                                && eightData4.length == 16 && eightData5.length == 16)) {
                            bodyDatas.clear();

                            QNVaLogger.innerE("VA八电极秤 人体成分数据长度异常");
                            return;
                        }

                        QNVaLogger.innerD("VA八电极秤 本次测量完成");
                        byte[] despairCmd = CmdBuilder.buildOverCmd(deviceType, 0x10);
                        callback.onWriteBleData(uuid, despairCmd);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScaleMeasuredBean scaleMeasuredBean = createEightData(eightData1, eightData2, eightData3, eightData4, eightData5);
                                ScaleMeasuredBean originScaleMeasuredBean = createOriginEightData(eightData1, eightData2, eightData3, eightData4, eightData5);

                                if (measureState != 9 && scaleMeasuredBean != null) {
                                    if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
                                        VADecoderImpl.this.setMeasureState(9);
                                        originScaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                                        callback.onGetOriginData(originScaleMeasuredBean, scale);

                                        scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                                        callback.onGetVATNData(scaleMeasuredBean, scale.is18888Screen(), true, LastKalmanTimer.getFatUseTime());
                                    } else {
                                        sendVaAdjustVisitorData(visitorEightBean);
                                    }
                                }
                            }
                        }, 200);
                    } else {
                        // Any other count clears the queue and sends the over command with 0xFF.
                        QNVaLogger.innerD("VA八电极秤 人体成分数据接收异常");
                        bodyDatas.clear();

                        byte[] despairCmd = CmdBuilder.buildOverCmd(deviceType, 0xFF);
                        callback.onWriteBleData(uuid, despairCmd);

                        return;
                    }
                } else {
                    // Three frames, as assembled after a category-129 status-2 frame, need at
                    // least 14, 15 and 15 bytes and 47 together. They are polled before the check,
                    // so a failed check also empties the queue.
                    if (bodyDatas.size() == 3) {
                        byte[] bodyData1 = bodyDatas.poll();
                        byte[] bodyData2 = bodyDatas.poll();
                        byte[] bodyData3 = bodyDatas.poll();

                        if (bodyData1.length + bodyData2.length + bodyData3.length < 47
                                || bodyData1.length < 14 || bodyData2.length < 15 || bodyData3.length < 15) {
                            QNVaLogger.innerE("人体成分数据长度异常");
                            return;
                        }

                        QNVaLogger.innerD("本次测量完成");
                        byte[] despairCmd = CmdBuilder.buildOverCmd(deviceType, 0x10);
                        callback.onWriteBleData(uuid, despairCmd);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScaleMeasuredBean scaleMeasuredBean = buildBodyFatInfo(bodyData1);
                                buildSecBodyComposition(bodyData2, scaleMeasuredBean);
                                buildThirdBodyComposition(bodyData3, scaleMeasuredBean);
                                scaleMeasuredBean.setScaleProtocolType(2);

                                // 避免重复回调
                                if (measureState != 9) {
                                    VADecoderImpl.this.setMeasureState(9);

                                    scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                                    callback.onGetVATNData(scaleMeasuredBean, scale.is18888Screen(), true, LastKalmanTimer.getFatUseTime());
                                }
                            }
                        }, 200);
                    } else {
                        // Other counts are only logged, and the queue is kept.
                        QNVaLogger.e("人体成分数据接收异常");
                    }
                }
                break;
            }
            // Result of sendVaScaleConfig: byte 3 bit 0 is the buzzer result and bit 1 the
            // strip-light result.
            case 0x1A: {
                if (isTooShort(datas, 4)) {
                    return;
                }
                VaScaleConfigResult configResult = new VaScaleConfigResult();
                configResult.setSetBuzzerResult(ConvertUtils.getBit(datas[3], 0) == 1);
                configResult.setSetStripLightResult(ConvertUtils.getBit(datas[3], 1) == 1);
                QNVaLogger.innerD("设置功能开关结果 => " + configResult);
                callback.onSetVaScaleConfigResult(configResult);
                break;
            }
            // Acknowledgement of the 0x1B recent-data packets: 0x21 sends packet 2, 0x22 finishes
            // with success, and 0 finishes with failure.
            case 0x1C: {
                if (isTooShort(datas, 3)) {
                    return;
                }
                byte packResult = datas[2];
                if (packResult == 0x21) {
                    QNVaLogger.innerD("下发最近测量数据第一包完成");
                    sendRecentMeasureData(2);
                } else if (packResult == 0x22) {
                    QNVaLogger.innerD("下发最近测量数据第二包完成");
                    sendRecentMeasureData(0);
                } else if (packResult == 0) {
                    QNVaLogger.innerD("下发最近测量数据失败，直接结束任务");
                    sendRecentMeasureData(-1);
                }
                break;
            }
            // Byte 3 equal to 1 is logged as success, but the stored visitorEightBean is delivered
            // either way, once, with the third onGetVATNData argument false. visitorEightBean must
            // be non-null when this frame arrives.
            case 0x1E: {
                if (isTooShort(datas, 4)) {
                    return;
                }
                int adjustResult = datas[3] & 0xFF;

                if (isAppCtrlDisplay) {
                    QNVaLogger.innerD("App控制指标计算结果 => " + (adjustResult == 1));
                } else {
                    QNVaLogger.innerD("访客模式平滑结果 => " + (adjustResult == 1));
                }

                if (measureState != 9) {
                    setMeasureState(9);

                    visitorEightBean.getData().setLbPrecision(lbPrecision);
                    callback.onGetOriginData(visitorEightBean, scale);

                    callback.onGetVATNData(visitorEightBean, scale.is18888Screen(), false, LastKalmanTimer.getFatUseTime());
                }
                break;
            }
            // Time-sync reply. Only the first is handled, and setting hasReceive0x21 stops the
            // retry loop and blocks later 0x12 frames. It reports battery state, then runs either
            // the production-config sequence or the normal start of interaction.
            case 0x21: {
                if (isTooShort(datas, 4)) {
                    return;
                }
                QNVaLogger.d("decoder code3：" + System.identityHashCode(this));
                QNVaLogger.innerD("同步时间的回复: " + (datas[3] == 1));
                if (hasReceive0x21) {
                    return;
                }
                hasReceive0x21 = true;

                int batteryLevel;
                boolean isLowPower;
                // Byte 4 is the battery level, and 11 or less counts as low. A frame without byte
                // 4 produces no battery callback at all.
                if (datas.length >= 6) {
                    batteryLevel = ConvertUtils.byte2Int(datas[4]);
                    isLowPower = batteryLevel <= 11;
                    QNVaLogger.innerD("当前电量 " + batteryLevel + " 是否低电 " + isLowPower);
                } else {
                    batteryLevel = 0;
                    isLowPower = false;
                }

                // With voltage support, byte 5 is tenths of a volt, so 33 is 3.3 V, and the
                // voltage state replaces the level-based low flag.
                if (isSupportReadVoltage && datas.length >= 7) {
                    double voltage = ConvertUtils.byte2Int(datas[5]) * 0.1;
                    VoltageState voltageState = getVoltageState(voltage);
                    QNVaLogger.innerD("当前电压 " + voltage);
                    QNVaLogger.innerD("当前电压状态 " + voltageState);
                    isLowPower = voltageState == VoltageState.LOW_VOLTAGE || voltageState == VoltageState.REPLACE_BATTERY;
                    boolean isReplaceBattery = voltageState == VoltageState.REPLACE_BATTERY;
                    callback.onGetBatteryLevel(batteryLevel, isLowPower, voltage, isReplaceBattery);
                } else if (datas.length >= 6) {
                    callback.onGetBatteryLevel(batteryLevel, isLowPower, -1.0, false);
                }

                long syncUserDelay = 0L;
                // Production flow: the MAC is parsed as hex into macArray in reverse order, so
                // parts 01:02:03:04:05:06 give [6, 5, 4, 3, 2, 1]. 0x40 goes out at once and 0x46
                // 200 ms later; the 0x47 handler then leads to sendCmdOr0x43. Normal interaction
                // is skipped.
                if (ProductionManager.getInstance().getVaProductionConfig() != null) {
                    // 生产配置流程
                    String[] macParts = scale.getMac().split(":");
                    macArray = new int[6];
                    for (int i = 0; i < macParts.length; i++) {
                        macArray[macParts.length - 1 - i] = Integer.parseInt(macParts[i], 16);
                    }
                    QNVaLogger.innerD("macArray " + ConvertUtils.intsToHexString(macArray));
                    send0x40();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            send0x46();
                        }
                    }, 200);
                    return;
                }

                // onStartInteracting fires once per decoder. Without a user it fires but the flag
                // stays false, so sendRecentMeasureData keeps refusing, and no config or profile
                // is sent.
                if (!hasSendStartInteracting) {
                    if (user == null) {
                        callback.onStartInteracting();
                        return;
                    }
                    callback.onStartInteracting();
                    hasSendStartInteracting = true;
                }

                // A stored VaScaleConfig is sent after 500 ms, and the profile sync moves to 1000
                // ms, leaving 500 ms between the two writes.
                if (user.getVaScaleConfig() != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendVaScaleConfig();
                        }
                    }, 500);
                    syncUserDelay = 1000L;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once per decoder. Pending deletions from WspUserDeleteConfig are
                        // copied and cleared first, and the profile sync then happens through the
                        // delete result instead.
                        if (!isSyncUser) {
                            isSyncUser = true;
                            List<VisitUser> deleteUserList = WspUserDeleteConfig.getInstance().getDeleteUser();
                            if (deleteUserList != null && !deleteUserList.isEmpty()) {
                                ArrayList<VisitUser> list = new ArrayList<>();
                                list.addAll(deleteUserList);
                                deleteUserList.clear();
                                WspUserDeleteConfig.getInstance().setDeleteUser(null);
                                VADecoderImpl.this.deleteUser(list);
                            } else {
                                syncUserInfo();
                            }
                        }
                    }
                }, syncUserDelay);
                break;
            }
            case 0x23: {
                setMeasureState(14);

                if (isVaEight()) {
                    if (isTooShort(datas, 5)) {
                        return;
                    }
                    int curPackInfo = datas[3] & 0xFF;
                    int packNum = datas[4];
                    // In eight-electrode frames, byte 4 holds the total packet count in the high
                    // nibble and the current packet in the low one. A total of 0 means no records
                    // and flushes storeList with isNormal true.
                    int totalPack = packNum >> 4 & 0xF;
                    int curPack = packNum & 0xF;

                    if (totalPack == 0) {
                        QNVaLogger.innerD("VA八电极 没有存储数据");
                        checkIfCouldSendStoreList(true);

                        return;
                    }

                    QNVaLogger.innerD("curCNT: " + curPackInfo);
                    QNVaLogger.innerD("收到VA八电极秤存储数据 当前包数: " + curPack + " 总包数: " + totalPack);
                    QNVaLogger.innerD("收到VA八电极秤存储数据 bodyDatas长度: " + bodyStoreDatas.size());

                    // Packet 1 starts a new record: the queue is reset and the packet is kept only
                    // if its time is plausible.
                    if (curPack == 1) {
                        if (isTooShort(datas, 9)) {
                            return;
                        }
                        bodyStoreDatas.clear();

                        int totalCNT = datas[2] & 0xFF;
                        int storeUserIndex = datas[1] & 0xFF;

                        QNVaLogger.innerD("totalCNT: " + totalCNT);
                        QNVaLogger.innerD("storeUserIndex: " + storeUserIndex);

                        long value = 0;

                        // Bytes 5-8 form a little-endian seconds count added to the base time, so
                        // bytes 10 27 00 00 give 0x2710 = 10000 s.
                        for (int i = 0; i < 4; i++) {
                            value |= ((long) (datas[5 + i] & 0xff)) << (8 * i);
                        }

                        long startTime = System.currentTimeMillis();
                        long baseTime = BaseTime.getBaseTimeSeconds(scale.isVaSupportSendRecentMeasureData());
                        long measureTime = (baseTime + value) * 1000;

                        // The packet is accepted only if its time is not in the future and at most
                        // 365 days old. A dropped packet 1 leaves the queue short, so the later
                        // frames cannot reach five until the next packet 1 resets it.
                        if (startTime >= measureTime && startTime - measureTime <= 365 * 24 * 60 * 60 * 1000L) {
                            bodyStoreDatas.add(datas);
                        } else {
                            QNVaLogger.innerD("VA八电极秤 存储的测量时间不正确，则丢弃数据");
                        }
                    } else if (curPack == 2 || curPack == 3) {
                        // Packets 2 and 3 are appended, and 0x24 and 0x25 complete the five
                        // frames.
                        bodyStoreDatas.add(datas);
                    }
                    return;
                }

                if (isTooShort(datas, 4)) {
                    return;
                }
                int totalCNT = datas[3] & 0xFF;
                // Other scales report the total in byte 3, and 0 returns at once without flushing
                // storeList.
                if (totalCNT == 0) {
                    QNVaLogger.innerD("没有存储数据");
                    return;
                }

                if (isTooShort(datas, 18)) {
                    return;
                }

                int curCNT = datas[4] & 0xFF;
                int storeUserIndex = datas[5] & 0xFF;

                QNVaLogger.innerD("totalCNT: " + totalCNT);
                QNVaLogger.innerD("curCNT: " + curCNT);
                QNVaLogger.innerD("storeUserIndex: " + storeUserIndex);

                int i = 0;
                long value = 0;

                while (i < 4) {
                    value |= ((long) (datas[6 + i] & 0xff)) << (8 * i);
                    i++;
                }

                long startTime = System.currentTimeMillis();
                long baseTime = BaseTime.getBaseTimeSeconds(scale.isVaSupportSendRecentMeasureData());
                long measureTime = (baseTime + value) * 1000;

                // Same one-year window as the eight-electrode path.
                if (startTime >= measureTime && startTime - measureTime <= 365 * 24 * 60 * 60 * 1000L) {
                    // Category 129 records span three frames, so this one waits for 0x24 and 0x25.
                    if (mScaleInfo.getScaleCategory() == 129) {
                        QNVaLogger.innerD("存储数据 进入VA-TN逻辑");
                        bodyStoreDatas.clear();
                        bodyStoreDatas.add(datas);

                        return;
                    }

                    // Single-frame record. Weight is at bytes 10-11 and impedances at 12-15, with
                    // 60000 or more treated as 0. Body fat is in tenths at 16-17, and heart rate
                    // is at 18 when the frame exceeds 19 bytes.
                    int kg = ConvertUtils.bytes2Int(datas[10], datas[11]);
                    double weight = convertWeight(kg, kgWeightRatio);
                    int impedance1 = parseImpedance(datas[12], datas[13]);
                    int impedance2 = parseImpedance(datas[14], datas[15]);
                    impedance1 = impedance1 >= 60000 ? 0 : impedance1;
                    impedance2 = impedance2 >= 60000 ? 0 : impedance2;
                    double bodyFat = ConvertUtils.bytes2Int(datas[16], datas[17]) * 0.1;

                    BleScaleData data = buildScaleData(weight, new Date(measureTime), impedance1, impedance2, false);
                    data.setMethod(scale.getAlgorithm());
                    data.setHeartRate((isSupportHeart && datas.length > 19) ? ConvertUtils.byte2Int(datas[18]) : 0);

                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(data, user.clone());
                    scaleMeasuredBean.setScaleProtocolType(2);
                    scaleMeasuredBean.getUser().setUserIndex(storeUserIndex);


                    // Records whose user byte is not 0xF0 go through generate(), and a null result
                    // drops them. The scale's fat value is then put back on the generated bean.
                    boolean isVisitUser = (datas[5] != (byte) 0xf0);
                    if (isVisitUser) {
                        scaleMeasuredBean = scaleMeasuredBean.generate();
                        if (scaleMeasuredBean == null) {
                            return;
                        }

                        scaleMeasuredBean.getData().setBodyfat(bodyFat);
                    }

                    scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                    storeList.add(scaleMeasuredBean);

                    QNVaLogger.innerD("storeList:" + storeList.size());

                    // The last record of the batch flushes storeList with isNormal true.
                    if (totalCNT == curCNT) {
                        checkIfCouldSendStoreList(true);
                    }
                } else {
                    QNVaLogger.innerD("存储的测量时间不正确，则丢弃数据");
                }

                break;
            }
            // Middle stored-record frame, queued unchecked.
            case 0x24:
                bodyStoreDatas.add(datas);
                break;

            // Final stored-record frame. Assembly needs five queued frames on eight-electrode
            // scales and three otherwise; a shorter queue just waits.
            case 0x25: {
                bodyStoreDatas.add(datas);

                if (isVaEight()) {
                    if (bodyStoreDatas.size() == 5) {
                        byte[] eightData1 = bodyStoreDatas.poll();
                        byte[] eightData2 = bodyStoreDatas.poll();
                        byte[] eightData3 = bodyStoreDatas.poll();
                        byte[] eightData4 = bodyStoreDatas.poll();
                        byte[] eightData5 = bodyStoreDatas.poll();

                        // 若数据长度不正确，则丢弃数据
                        if (!(eightData1.length == 20 && eightData2.length == 20 && eightData3.length == 20
                                && eightData4.length == 19 && eightData5.length >= 16)) {
                            QNVaLogger.e("VA八电极秤 存储数据人体成分数据长度异常");
                            return;
                        }

                        // The lengths must be 20, 20, 20, 19 and at least 16, or the already
                        // polled frames are dropped. Bytes 2 and 3 of the first frame are only
                        // compared for equality to detect the last record.
                        int curCNT = eightData1[2] & 0xFF;
                        int totalCNT = eightData1[3] & 0xFF;

                        ScaleMeasuredBean scaleMeasuredBean = createEightStorageData(eightData1, eightData2, eightData3, eightData4, eightData5);
                        scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                        storeList.add(scaleMeasuredBean);

                        QNVaLogger.innerD("storeList:" + storeList.size());

                        if (curCNT == totalCNT) {
                            checkIfCouldSendStoreList(true);
                        }
                    }
                } else {
                    // The three frames need at least 18, 15 and 15 bytes and 52 together; a failed
                    // check drops them without flushing.
                    if (bodyStoreDatas.size() == 3) {
                        byte[] bodyData1 = bodyStoreDatas.poll();
                        byte[] bodyData2 = bodyStoreDatas.poll();
                        byte[] bodyData3 = bodyStoreDatas.poll();

                        if (bodyData1.length + bodyData2.length + bodyData3.length < 52
                                || bodyData1.length < 18 || bodyData2.length < 15 || bodyData3.length < 15) {
                            QNVaLogger.innerD("人体成分存储数据长度异常");
                            return;
                        }

                        int totalCNT = bodyData1[3] & 0xFF;
                        int curCNT = bodyData1[4] & 0xFF;

                        // buildStoreFirstData reads the header fields, and the second and third
                        // frames fill in the composition.
                        ScaleMeasuredBean scaleMeasuredBean = buildStoreFirstData(bodyData1);
                        buildSecBodyComposition(bodyData2, scaleMeasuredBean);
                        buildThirdBodyComposition(bodyData3, scaleMeasuredBean);
                        scaleMeasuredBean.getData().setLbPrecision(lbPrecision);
                        storeList.add(scaleMeasuredBean);

                        QNVaLogger.innerD("storeList:" + storeList.size());

                        if (totalCNT == curCNT) {
                            checkIfCouldSendStoreList(true);
                        }
                    }
                }
                break;
            }
            // Forwards whether byte 2 equals 1.
            case 0x2B: {
                if (isTooShort(datas, 3)) {
                    return;
                }
                boolean chasingSuccess = datas[2] == 1;
                QNVaLogger.innerD("秤端回复APP追零: " + chasingSuccess);
                callback.onChasingZeroResult(chasingSuccess);
                break;
            }
            // Forwards whether byte 2 equals 1.
            case 0x2D: {
                if (isTooShort(datas, 3)) {
                    return;
                }
                boolean success = datas[2] == 1;
                QNVaLogger.innerD("秤端回复APP设置重量加速度比例系数: " + success);
                callback.onSetGravityPrecisionResult(success);
                break;
            }
            // Byte 7 equal to 0 means success. The production config is cleared either way, so a
            // later 0x21 takes the normal path.
            case 0x41: {
                if (isTooShort(datas, 8)) {
                    return;
                }
                boolean writeSuccess = datas[7] == 0;
                QNVaLogger.innerD("秤体重量信息设置: " + writeSuccess);
                ProductionManager.getInstance().setVaProductionConfig(null);
                if (writeSuccess) {
                    callback.writeScaleModelSuccess();
                } else {
                    callback.writeScaleModelFail();
                }
                break;
            }
            // Byte 3 equal to 1 means the function settings were accepted. The model frame from
            // sendCmdOr0x43 then follows 200 ms later; otherwise the failure is reported.
            case 0x47: {
                if (isTooShort(datas, 4)) {
                    return;
                }
                boolean setFunctionSuccess = datas[3] == 1;
                QNVaLogger.innerD("设置秤体功能: " + setFunctionSuccess);
                if (!setFunctionSuccess) {
                    callback.writeScaleModelFail();
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCmdOr0x43();
                    }
                }, 200);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns true, and logs the frame in hex, when it has fewer than minLength bytes; a frame of
     * exactly minLength passes.
     */
    private boolean isTooShort(byte[] data, int minLength) {
        if (data.length < minLength) {
            QNVaLogger.innerE("数据长度异常: " + ConvertUtils.bytesToHexStr(data));
            return true;
        }
        return false;
    }

    /**
     * Maps a voltage to a state. Scales with isSupportBattery use 3.3 V and 3.4 V thresholds
     * regardless of cell count. Otherwise 2, 3 or 4 cells use 2.4/2.5, 3.2/3.5 and 4.2/4.6 V, and
     * any other count gives NORMAL. Below the first threshold is REPLACE_BATTERY and below the
     * second is LOW_VOLTAGE; for example, 3 cells at 3.3 V give LOW_VOLTAGE.
     */
    private VoltageState getVoltageState(double voltage) {
        QNVaLogger.innerD("isSupportBattery " + isSupportBattery);
        QNVaLogger.innerD("batteryCellNum " + batteryCellNum);
        VoltageState voltageState = VoltageState.NORMAL;

        if (isSupportBattery) {
            if (voltage < 3.3) {
                // 欠电，需更换电池
                voltageState = VoltageState.REPLACE_BATTERY;
            } else if (voltage < 3.4) {
                // 低电，无需更换
                voltageState = VoltageState.LOW_VOLTAGE;
            }
        } else {
            if (batteryCellNum == 2) {
                if (voltage < 2.4) {
                    // 欠电，需更换电池
                    voltageState = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 2.5) {
                    // 低电，无需更换
                    voltageState = VoltageState.LOW_VOLTAGE;
                }
            } else if (batteryCellNum == 3) {
                if (voltage < 3.2) {
                    // 欠电，需更换电池
                    voltageState = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 3.5) {
                    // 低电，无需更换
                    voltageState = VoltageState.LOW_VOLTAGE;
                }
            } else if (batteryCellNum == 4) {
                if (voltage < 4.2) {
                    // 欠电，需更换电池
                    voltageState = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 4.6) {
                    // 低电，无需更换
                    voltageState = VoltageState.LOW_VOLTAGE;
                }
            }
        }

        return voltageState;
    }

    @Override
    public void send0x2A() {
        // Fixed three-byte frame whose last byte is the sum of the first two: 0x2A + 0x03 = 0x2D.
        byte[] cmd = new byte[]{0x2A, 0x03, (byte) 0x2D};
        callback.onWriteBleData(null, cmd);
    }

    @Override
    public void send0x2C(double gValue) {
        // Scaled by 10000 and split high then low: 1.0123 becomes 10123 = 0x278B, sent as 0x27 and
        // 0x8B. Only values up to 6.5535 fit, and higher bits are masked off.
        int value = (int) Math.round(gValue * 10000);
        int high = (value >> 8) & 0xFF;
        int low = value & 0xFF;
        // 2字节，扩大10000倍
        byte[] cmd = CmdBuilder.build(0x2C, high, low);
        callback.onWriteBleData(null, cmd);
    }


    /**
     * Last production step after 0x47. It derives an int from the four time bytes and macArray,
     * converts hex config strings to two-byte fields and maps the battery count. It then sends
     * either an 0x43 frame carrying the derived value or a frame whose opcode is the derived
     * value. It needs timeArray, macArray and a non-null production config.
     */
    private void sendCmdOr0x43() {
        VaProductionConfig config = ProductionManager.getInstance().getVaProductionConfig();

        QNVaLogger.e("VA", "sendCmdOr0x43, timeArray： " + timeArray[0] + "," + timeArray[1] + "," + timeArray[2] + "," + timeArray[3]);
        QNVaLogger.e("VA", "sendCmdOr0x43, macArray： " + macArray[0] + "," + macArray[1] + "," + macArray[2] + "," + macArray[3] + "," + macArray[4] + "," + macArray[5]);

        // Each time byte plus one is XORed together. The first three MAC entries shifted right by
        // 1 and the last three shifted right by 2 are then added. Time bytes are signed, so a byte
        // 0xFF contributes -1 + 1 = 0.
        int cmd = ((timeArray[0] + 1) ^ (timeArray[1] + 1)) ^ (timeArray[2] + 1);
        cmd = cmd ^ (timeArray[3] + 1);
        cmd += (macArray[0] >> 1) + (macArray[1] >> 1) + (macArray[2] >> 1) + (macArray[3] >> 2) + (macArray[4] >> 2) + (macArray[5] >> 2);

        QNVaLogger.e("VA", "sendCmdOr0x43, cmd： " + cmd);

        // Config strings are parsed as hexadecimal, so "1A" becomes 26 before being split into two
        // bytes.
        byte[] qnIdArray = ConvertUtils.int2Bytes(Integer.parseInt(config.getQnId(), 16), 2);
        byte[] scaleMinArray = ConvertUtils.int2Bytes(Integer.parseInt(config.getScaleMin(), 16), 2);
        byte[] scaleMaxArray = ConvertUtils.int2Bytes(Integer.parseInt(config.getScaleMax(), 16), 2);
        byte[] overWeightArray = ConvertUtils.int2Bytes(Integer.parseInt(config.getOverWeight(), 16), 2);

        // Battery counts map 2 to 2, 3 to 1 and 9 to 3, and any other count sends 0.
        byte bit = 0;
        int battery = config.getBatteryNum();
        if (battery == 2) {
            bit = 2;
        } else if (battery == 3) {
            bit = 1;
        } else if (battery == 9) {
            bit = 3;
        }

        // Heart-rate support is sent as 1 and its absence as 2.
        byte heartSupport = config.isSupportHeartRate() ? (byte) 1 : 2;

        byte[] cmd71;
        if(isUseCmd0x43){
            cmd71 = ConvertUtils.cmdWithCntCheckSum(0x43, deviceType, cmd, qnIdArray, 0x00, 0x00, scaleMinArray, scaleMaxArray, overWeightArray, bit, heartSupport);
        }else {
            cmd71 = ConvertUtils.cmdWithCntCheckSum(cmd, deviceType, qnIdArray, 0x00, 0x00, scaleMinArray, scaleMaxArray, overWeightArray, bit, heartSupport);
        }

        callback.onWriteBleData(null, cmd71);
    }


    /**
     * First production frame 0x40. The four time bytes are XORed together, then the first three
     * MAC entries shifted left by 1 and the last three shifted left by 2 are added.
     */
    private void send0x40() {
        int cmd = ((timeArray[0] ^ timeArray[1]) ^ timeArray[2]);
        cmd = cmd ^ timeArray[3];

        cmd += (macArray[0] << 1) + (macArray[1] << 1) + (macArray[2] << 1) + (macArray[3] << 2) + (macArray[4] << 2) + (macArray[5] << 2);

        byte[] cmd71 = ConvertUtils.cmdWithCntCheckSum(0x40, deviceType, cmd);
        callback.onWriteBleData(null, cmd71);
    }

    /**
     * Second production frame 0x46: a bit field, five zero bytes, the indicator index and the
     * value display mode.
     */
    private void send0x46() {
        VaProductionConfig config = ProductionManager.getInstance().getVaProductionConfig();

        int config1Value = 0;

        // bit0：显示精度是否为0.1
        boolean is01 = Math.abs(config.getWeightPrecision() - 0.1) < 0.01;
        // Precision counts as 0.1 when it is within 0.01 of it, so 0.1 sets bit 0 and 0.05 does
        // not.
        config1Value = ConvertUtils.setBit(config1Value, 0, is01 ? 1 : 0);
        // bit1：是否固定kg单位
        config1Value = ConvertUtils.setBit(config1Value, 1, config.isFixKgUnit() ? 1 : 0);
        // bit6：是否显示温度
        config1Value = ConvertUtils.setBit(config1Value, 6, config.isDisplayTemperature() && isSupportDisplayTemperature ? 1 : 0);

        //显示指标
        int displayIndicator = 0x00;
        // Indicators are sent one lower than the app values, so 1 to 4 become 0 to 3. Other
        // values, or scales without the indicator feature, send 0.
        if (isSupportProductionIndicator) {
            int indicatorConfig = config.getDisplayIndicator();
            if (indicatorConfig > 0 && indicatorConfig <= 4) {
                // app的取值比秤端的大1
                displayIndicator = indicatorConfig - 1;
            }
        }

        //指标数值显示模式
        int displayIndicatorModel = 0x01;
        // The display mode defaults to 1 and becomes 0 for any positive type other than 3, on
        // scales with the indicator feature.
        if (isSupportProductionIndicator) {
            int indicatorValueDisplayType = config.getIndicatorValueDisplayType();
            if (indicatorValueDisplayType > 0 && indicatorValueDisplayType != 3) {
                displayIndicatorModel = 0;
            }
        }

        byte[] cmd71 = ConvertUtils.cmdWithCntCheckSum(0x46, deviceType, config1Value, 0x00, 0x00, 0x00, 0x00, 0x00, displayIndicator, displayIndicatorModel);
        callback.onWriteBleData(null, cmd71);
    }

    /**
     * Stores the fat-measurement switch and lock on the user's VaCustomConfig, creating one if
     * needed, and resends 0x13 through setScaleConfig. It returns false without change when the
     * scale cannot close fat measurement or before the 0x12 handshake. user must be non-null.
     */
    @Override
    public boolean setFatMeasurementSwitch(boolean isOpen, boolean isLock) {
        if (isSupportCloseMeasureFat) {
            if (mSetScaleConfigUUID != null) {
                VaCustomConfig vaCustomConfig;

                if (user.getVaCustomConfig() != null) {
                    vaCustomConfig = user.getVaCustomConfig();
                } else {
                    vaCustomConfig = new VaCustomConfig();
                }

                vaCustomConfig.setCloseMeasureFat(!isOpen);
                vaCustomConfig.setEffectDurable(isLock);
                user.setVaCustomConfig(vaCustomConfig);

                setScaleConfig(mSetScaleConfigUUID);
                return true;
            }
        }

        return false;
    }

    /**
     * isOpen 是否开启抱婴测量
     * true:开 false:关
     */
    @Override
    public boolean setBabyCarryingModelSwitch(boolean isOpen) {
        // Same pattern for baby measurement. setScaleConfig fills the strip-light bits only on
        // scales that support it, which this guard already requires.
        if (scale.isVaSupportBabyMeasure()) {
            if (mSetScaleConfigUUID != null) {
                VaCustomConfig vaCustomConfig;

                if (user.getVaCustomConfig() != null) {
                    vaCustomConfig = user.getVaCustomConfig();
                } else {
                    vaCustomConfig = new VaCustomConfig();
                }

                vaCustomConfig.setBabyMeasure(isOpen);
                user.setVaCustomConfig(vaCustomConfig);

                setScaleConfig(mSetScaleConfigUUID);
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the buzzer choice on the user's VaScaleConfig and returns sendVaScaleConfig's result.
     * The choice stays on the user even when sending is refused.
     */
    @Override
    public boolean setBuzzerSwitch(Buzzer buzzer) {
        VaScaleConfig vaScaleConfig;

        if (user.getVaScaleConfig() != null) {
            vaScaleConfig = user.getVaScaleConfig();
        } else {
            vaScaleConfig = new VaScaleConfig();
        }

        vaScaleConfig.setBuzzerSetting(buzzer);
        user.setVaScaleConfig(vaScaleConfig);
        return sendVaScaleConfig();
    }

    /**
     * Sends 0xA2 with the index and the weight in hundredths, high byte first: 65.43 kg becomes
     * 6543 = 0x198F. Nothing is sent unless app identification is supported, the weight is
     * positive and the index is 1 to 8.
     */
    @Override
    public boolean identifyWeight(int userId, Double weight) {
        if (!isSupportAppIdentifyWeight || weight == null || weight <= 0 || userId <= 0 || userId >= 9) {
            return false;
        }

        int intValue = (int)Math.round(weight * 100);
        int high = (intValue >> 8) & 0xFF;
        int low = intValue & 0xFF;
        byte[] cmd71 = CmdBuilder.buildCmd(0xA2, userId, high, low);

        QNVaLogger.innerD("identifyWeight: " + ConvertUtils.bytesToHexStr(cmd71));
        callback.onWriteBleData(null, cmd71);
        return true;
    }

    @Override
    public boolean identifyWeight(Double weight) {
        // Without a user, index 0 is used, which the checks refuse.
        return identifyWeight(user != null ? user.getUserIndex() : 0, weight);
    }

    /**
     * Sends 0xA0 with class 4 and a mask of indexes to delete, zero-padded to the same length
     * syncUserInfo uses for this scale. The result comes back through the delete branch of 0xA1.
     */
    @Override
    public void deleteUser(int indexBits, int expectedQnId) {
        byte[] cmd = null;
        if (scale.isSupportChangeScaleBodyAge()) {
            cmd = CmdBuilder.buildCmd(0xA0, 4, indexBits, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        } else {
            cmd = CmdBuilder.buildCmd(0xA0, 4, indexBits, 0, 0, 0, 0, 0, 0, 0, 0);
        }
        QNVaLogger.innerD("deleteUser: " + ConvertUtils.bytesToHexStr(cmd));
        callback.onWriteBleData(null, cmd);
    }

    /**
     * Index n sets bit n-1, so users 2 and 3 give 0b110 = 6; indexes of 0 or below are skipped.
     */
    @Override
    public void deleteUser(ArrayList<VisitUser> registerUserList) {
        int indexBits = 0;
        for (VisitUser user : registerUserList) {
            if (user.getUserIndex() > 0) {
                indexBits = indexBits | 1 << (user.getUserIndex() - 1);
            }
        }
        deleteUser(indexBits, 0);
    }

    /**
     * Same mask rule for plain indexes: [1, 8] gives 0b10000001 = 129.
     */
    @Override
    public void deleteUserByIndexes(List<Integer> userIndexList) {
        int indexBits = 0;
        for (Integer userIndex : userIndexList) {
            if (userIndex > 0) {
                indexBits = indexBits | 1 << (userIndex - 1);
            }
        }
        deleteUser(indexBits, 0);
    }

    @Override
    public void endAutomation() {
    }

    /**
     * Writes one of two 0xA4 packs of eight-electrode resistances for resistanceData's user. Pack
     * 1 carries the LF and RF values and the first LH value, and pack 2 carries the rest. Each
     * value is rounded to tenths, split high then low and passed through encodeResistanceByte.
     * Other pack numbers are ignored, and the scale answers with 0xA5.
     */
    @Override
    public void overwriteResistance(int pack, OverwriteResistanceData resistanceData) {
        if (resistanceData == null || resistanceData.getData() == null) {
            return;
        }
        EightResistanceData resistance = resistanceData.getData();
        double[] values;
        int packFlag;
        if (1 == pack) {
            values = new double[]{resistance.getResistanceLF20(), resistance.getResistanceLF100(),
                    resistance.getResistanceRF20(), resistance.getResistanceRF100(), resistance.getResistanceLH20()};
            packFlag = 0x21;
        } else if (2 == pack) {
            values = new double[]{resistance.getResistanceLH100(), resistance.getResistanceRH20(),
                    resistance.getResistanceRH100(), resistance.getResistanceT20(), resistance.getResistanceT100()};
            packFlag = 0x22;
        } else {
            return;
        }

        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte) 0xA4));
        // 0x0F equals the frame length: four header bytes, ten data bytes and one checksum.
        list.add(Byte.valueOf((byte) 0x0F));
        list.add(Byte.valueOf((byte) resistanceData.getUserIndex()));
        list.add(Byte.valueOf((byte) packFlag));
        for (double value : values) {
            // 412.3 becomes 4123, with high part 0x10 and low part 0x1B before encoding.
            int intValue = (int) Math.round(value * 10);
            list.add(Byte.valueOf((byte) encodeResistanceByte((intValue >> 8) & 0xFF)));
            list.add(Byte.valueOf((byte) encodeResistanceByte(intValue & 0xFF)));
        }
        // The checksum is the low byte of the sum of all earlier bytes; summing signed values
        // gives the same low byte as summing unsigned ones.
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum = sum + list.get(i);
        }
        list.add(Byte.valueOf((byte) sum));
        byte[] cmd = ConvertUtils.listToBytes(list);
        QNVaLogger.innerD("overwriteResistance pack" + pack + "：" + ConvertUtils.bytesToHexStr(cmd));
        callback.onWriteBleData(null, cmd);
    }

    /**
     * Sends the buzzer and strip-light frame built by VaScaleConfig, and the result returns as
     * 0x1A. It returns false when the scale has neither feature, or when the config asks for a
     * setting the scale lacks. A missing config is sent as a default instance.
     */
    private boolean sendVaScaleConfig() {
        boolean support = scale.isVaSupportBuzzer() || scale.isVaSupportSwitchStripLight();
        if (!support) {
            return false;
        }

        VaScaleConfig config;

        if (user.getVaScaleConfig() != null) {
            config = user.getVaScaleConfig();
        } else {
            config = new VaScaleConfig();
        }

        QNVaLogger.innerD("sendVaScaleConfig: " + config);

        if (!scale.isVaSupportBuzzer()) {
            if (config.getBuzzerSetting() != Buzzer.NO_SET) {
                return false;
            }
        }

        if (!scale.isVaSupportSwitchStripLight()) {
            if (config.getStripLightSetting() != StripLight.NO_CHANGE) {
                return false;
            }
        }

        byte[] cmd = config.buildSendCmd(deviceType);
        callback.onWriteBleData(null, cmd);
        return true;
    }

    /**
     * MTU changes matter only to the OTA manager.
     */
    @Override
    public void notifyMtuChange(BluetoothGatt gatt, int status, int mtu) {
        if (otaManager != null) {
            otaManager.notifyMtuChange(gatt, status, mtu);
        }
    }

    @Override
    public void sendFatAndBmiLevel(UUID uuid, double bodyFat, int fatLevel, double bmi, int bmiLevel) {
    }

    /**
     * Stores twelve weights as hundredths (65.4 becomes 6540), plus the curve choice, status and
     * user index, then sends packet 1. A list not exactly twelve long leaves the stored list
     * empty, so validation fails and onSendRecentDataComplete(false) is reported.
     */
    @Override
    public void sendRecentMeasureData(ArrayList<Double> array, CurveWeight curveWeight, boolean success, int userIndex) {
        QNVaLogger.e("sendRecentMeasureData 传入 " + array + "  " + curveWeight + "  " + success + "  " + userIndex);
        mRecentDataList.clear();

        if (array != null && array.size() == 12) {
            for (int index = 0; index < array.size(); index++) {
                mRecentDataList.add((int) Math.round(array.get(index) * 100));
            }
        }

        QNVaLogger.e("sendRecentMeasureData 最终发送: " + mRecentDataList);

        mCurveWeight = curveWeight;
        mMesStatus = success;
        mRecentDataUserIndex = userIndex;
        sendRecentMeasureData(1);
    }

    /**
     * type = 0   //  表示发送完成
     * type = 1   //  表示发送第一包
     * type = 2   //  表示发送第二包
     * type = -1  //  发送失败
     */
    private void sendRecentMeasureData(int type) {
        // Refused until onStartInteracting has fired with a user present.
        if (!hasSendStartInteracting) {
            QNVaLogger.e("sendRecentMeasureData 尚未允许交互");
            callback.onSendRecentDataComplete(false);
            return;
        }

        // Parameters are rechecked on every step, and the user index must be 0 to 9.
        if (!(mRecentDataUserIndex >= 0 && mRecentDataUserIndex <= 9) || mRecentDataList == null || mRecentDataList.size() != 12 || mCurveWeight == null) {
            QNVaLogger.e("sendRecentMeasureData 传入参数异常");
            callback.onSendRecentDataComplete(false);
            return;
        }

        byte[] cmd;

        // Packet 1 (marker 0x21) carries the curve code and values 0-6 as two-byte fields. Packet
        // 2 (0x22) carries the status flag and values 7-11. Each packet is answered by 0x1C.
        if (type == 1) {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x1B, mRecentDataUserIndex, 0x21, mCurveWeight.getCode(),
                    ConvertUtils.int2TwoByte(mRecentDataList.get(0), false), ConvertUtils.int2TwoByte(mRecentDataList.get(1), false),
                    ConvertUtils.int2TwoByte(mRecentDataList.get(2), false), ConvertUtils.int2TwoByte(mRecentDataList.get(3), false),
                    ConvertUtils.int2TwoByte(mRecentDataList.get(4), false), ConvertUtils.int2TwoByte(mRecentDataList.get(5), false),
                    ConvertUtils.int2TwoByte(mRecentDataList.get(6), false));
            callback.onWriteBleData(null, cmd);
        } else if (type == 2) {
            cmd = ConvertUtils.cmdWithCntCheckSum(0x1B, mRecentDataUserIndex, 0x22, mMesStatus ? 0x01 : 0x00,
                    ConvertUtils.int2TwoByte(mRecentDataList.get(7), false), ConvertUtils.int2TwoByte(mRecentDataList.get(8), false),
                    ConvertUtils.int2TwoByte(mRecentDataList.get(9), false), ConvertUtils.int2TwoByte(mRecentDataList.get(10), false),
                    ConvertUtils.int2TwoByte(mRecentDataList.get(11), false));
            callback.onWriteBleData(null, cmd);
        } else {
            // Types 0 and -1 reset the stored data and report success only for 0.
            mRecentDataList.clear();
            mCurveWeight = CurveWeight.LAST;
            mMesStatus = false;
            mRecentDataUserIndex = 0;
            callback.onSendRecentDataComplete(type == 0);
        }
    }

    /**
     * Starts a Kalman resistance overwrite by sending the frame KalmanHistory builds with ratio
     * 0.1. The history's index is used when it is 1 to 8, otherwise the current user's. That index
     * and the weight are kept for identifyWeight after 0xB8. user must be non-null.
     */
    @Override
    public void send0xB7(KalmanHistory kalmanHistory) {
        isKalmanOverWriteRes = true;
        kalmanWeight = kalmanHistory.getWeight();
        int userIndex = user.getUserIndex();
        if (kalmanHistory.getUserIndex() >= 1 && kalmanHistory.getUserIndex() <= 8) {
            userIndex = kalmanHistory.getUserIndex();
        }
        kalmanUserIndex = userIndex;
        byte[] cmd71 = kalmanHistory.generateB7CMD(userIndex, 0.1);
        callback.onWriteBleData(null, cmd71);
    }

    /**
     * Sends an app- or visitor-computed result to the scale as 0x1C. Fat, BMI and muscle go in
     * tenths. Scales with silent update also get water in tenths, muscle mass and bone in
     * hundredths, and one byte each for visceral fat and body age.
     */
    @Override
    public void sendVaAdjustVisitorData(ScaleMeasuredBean scaleMeasuredBean) {
        if (scaleMeasuredBean == null) {
            QNVaLogger.innerD("sendAdjustVisitorData: bean is null");
            return;
        }
        // The length byte equals the full frame length: 10 bytes plus the checksum make 11, and 18
        // plus the checksum make 19.
        int length=11;
        if (scale.isSupportUpdateUserInfoWithoutVisit()){
            length=19;
        }
        // Values are rounded and split high then low: 23.4 % fat becomes 234 = 0x00EA.
        int fat = (int) Math.round(scaleMeasuredBean.getData().getBodyfat() * 10);
        int fatHigh = (fat >> 8) & 0xFF;
        int fatLow = fat & 0xFF;

        int bmi = (int) Math.round(scaleMeasuredBean.getData().getBmi() * 10);
        int bmiHigh = (bmi >> 8) & 0xFF;
        int bmiLow = bmi & 0xFF;

        int muscle = (int) Math.round(scaleMeasuredBean.getData().getMuscle() * 10);
        int muscleHigh = (muscle >> 8) & 0xFF;
        int muscleLow = muscle & 0xFF;

        int water = (int) Math.round(scaleMeasuredBean.getData().getWater() * 10);
        int waterHigh = (water >> 8) & 0xFF;
        int waterLow = water & 0xFF;

        int mc = (int) Math.round(scaleMeasuredBean.getData().getMuscleMass() * 100);
        int mcHigh = (mc >> 8) & 0xFF;
        int mcLow = mc & 0xFF;

        int bone = (int) Math.round(scaleMeasuredBean.getData().getBone() * 100);
        int boneHigh = (bone >> 8) & 0xFF;
        int boneLow = bone & 0xFF;

        int visfat = scaleMeasuredBean.getData().getVisfat();
        int bodyAge = scaleMeasuredBean.getData().getBodyAge();

        List<Byte> list = new ArrayList<>();
        list.add(Byte.valueOf((byte)0x1C));
        list.add(Byte.valueOf((byte) length));
        list.add(Byte.valueOf((byte) deviceType));
        list.add(Byte.valueOf((byte)0x10));
        list.add(Byte.valueOf((byte) fatHigh));
        list.add(Byte.valueOf((byte) fatLow));
        list.add(Byte.valueOf((byte) bmiHigh));
        list.add(Byte.valueOf((byte) bmiLow));
        list.add(Byte.valueOf((byte) muscleHigh));
        list.add(Byte.valueOf((byte) muscleLow));
        if (scale.isSupportUpdateUserInfoWithoutVisit()){
            list.add(Byte.valueOf((byte) waterHigh));
            list.add(Byte.valueOf((byte) waterLow));
            list.add(Byte.valueOf((byte) mcHigh));
            list.add(Byte.valueOf((byte) mcLow));
            list.add(Byte.valueOf((byte) boneHigh));
            list.add(Byte.valueOf((byte) boneLow));
            list.add(Byte.valueOf((byte) visfat));
            list.add(Byte.valueOf((byte) bodyAge));
        }
        // Same low-byte sum checksum as overwriteResistance.
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum = sum + list.get(i);
        }
        list.add(Byte.valueOf((byte) sum));
        byte[] cmd = ConvertUtils.listToBytes(list);
        QNVaLogger.innerD("sendAdjustVisitorData: " + ConvertUtils.bytesToHexStr(cmd));
        callback.onWriteBleData(null, cmd);
    }

    /**
     * Delivers and clears the stored records. With isNormal true the callback runs even for an
     * empty list, which tells the caller the transfer ended. With isNormal false an empty list is
     * skipped.
     */
    private void checkIfCouldSendStoreList(boolean isNormal) {
        QNVaLogger.e("目前存储数据 " + storeList.size() + "条 是否来自正常接收完毕的调用: " + isNormal);
        List<ScaleMeasuredBean> finalSendArray = new ArrayList<>(storeList);
        storeList.clear();

        if (finalSendArray.isEmpty() && !isNormal) {
            return;
        }
        callback.onGetStoreData(finalSendArray, scale.is18888Screen(), isNormal);
    }

    /**
     * Builds the real-time eight-electrode bean from five frames. Frame 1 holds the user index,
     * weight and six original resistances. Frame 2 holds the other four originals and the first
     * fitted values. Frame 3 holds the remaining fitted values, body fat in tenths, heart rate and
     * the handle byte, and frames 4 and 5 carry composition.
     */
    private ScaleMeasuredBean createEightData(byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[] bodyData4, byte[] bodyData5) {
        int userIndex = bodyData1[2] & 0xFF;
        int kg = ConvertUtils.bytes2Int(bodyData1[5], bodyData1[6]);
        double weight = convertWeight(kg, kgWeightRatio);
        double originLH20K = parseResistance(bodyData1[7], bodyData1[8], kRatio);
        double originLH100K = parseResistance(bodyData1[9], bodyData1[10], kRatio);
        double originRH20K = parseResistance(bodyData1[11], bodyData1[12], kRatio);
        double originRH100K = parseResistance(bodyData1[13], bodyData1[14], kRatio);
        double originLF20K = parseResistance(bodyData1[15], bodyData1[16], kRatio);
        double originLF100K = parseResistance(bodyData1[17], bodyData1[18], kRatio);
        // Byte 4 of frames 2 and 3 is skipped by every resistance read.
        double originRF20K = parseResistance(bodyData2[2], bodyData2[3], kRatio);
        double originRF100K = parseResistance(bodyData2[5], bodyData2[6], kRatio);
        double originT20K = parseResistance(bodyData2[7], bodyData2[8], kRatio);
        double originT100K = parseResistance(bodyData2[9], bodyData2[10], kRatio);
        double LH20K = parseResistance(bodyData2[11], bodyData2[12], kRatio);
        double LH100K = parseResistance(bodyData2[13], bodyData2[14], kRatio);
        double RH20K = parseResistance(bodyData2[15], bodyData2[16], kRatio);
        double RH100K = parseResistance(bodyData2[17], bodyData2[18], kRatio);
        double LF20K = parseResistance(bodyData3[2], bodyData3[3], kRatio);
        double LF100K = parseResistance(bodyData3[5], bodyData3[6], kRatio);
        double RF20K = parseResistance(bodyData3[7], bodyData3[8], kRatio);
        double RF100K = parseResistance(bodyData3[9], bodyData3[10], kRatio);
        double T20K = parseResistance(bodyData3[11], bodyData3[12], kRatio);
        double T100K = parseResistance(bodyData3[13], bodyData3[14], kRatio);
        double bodyFat = ConvertUtils.twoByte2Double(bodyData3[15], bodyData3[16], 0.1);
        QNVaLogger.innerD("originLH20K: " + originLH20K);
        QNVaLogger.innerD("originLH100K: " + originLH100K);
        QNVaLogger.innerD("originRH20K: " + originRH20K);
        QNVaLogger.innerD("originRH100K: " + originRH100K);
        QNVaLogger.innerD("originLF20K: " + originLF20K);
        QNVaLogger.innerD("originLF100K: " + originLF100K);
        QNVaLogger.innerD("originRF20K: " + originRF20K);
        QNVaLogger.innerD("originRF100K: " + originRF100K);
        QNVaLogger.innerD("originT20K: " + originT20K);
        QNVaLogger.innerD("originT100K: " + originT100K);
        QNVaLogger.innerD("LH20K: " + LH20K);
        QNVaLogger.innerD("LH100K: " + LH100K);
        QNVaLogger.innerD("RH20K: " + RH20K);
        QNVaLogger.innerD("RH100K: " + RH100K);
        QNVaLogger.innerD("LF20K: " + LF20K);
        QNVaLogger.innerD("LF100K: " + LF100K);
        QNVaLogger.innerD("RF20K: " + RF20K);
        QNVaLogger.innerD("RF100K: " + RF100K);
        QNVaLogger.innerD("T20K: " + T20K);
        QNVaLogger.innerD("T100K: " + T100K);
        int heartRate = isSupportHeart ? bodyData3[17] & 0xff : 0;
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;

        if (isSupportHallDetection) {
            if (bodyData3[18] == 0) {
                hallDetectionState = HallDetectionState.NOT_HOLD_HANDLE;
            } else {
                hallDetectionState = HallDetectionState.HOLD_HANDLE;
            }
        }
        QNVaLogger.innerD("createEightData hallDetectionState: " + hallDetectionState);
        // A zero left-hand 20 kHz original reading marks the measurement as incomplete.
        boolean hasCompleteHS = originLH20K > 0;
        QNVaLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasCompleteHS);
        BleScaleData data = buildEightScaleData(weight, Calendar.getInstance().getTime(),
                hasCompleteHS, LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K,
                originRF20K, originRF100K, originT20K, originT100K);
        data.setMethod(7);
        data.setHeartRate(heartRate);
        data.setHallDetectionState(hallDetectionState);
        // 此scaleMeasuredBean对象为对外触发的body数据
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(data, user.clone());
        // 此对象只用于游客数据计算，不进行其他改动
        ScaleMeasuredBean scaleMeasuredVABeanNotUserForMethod = buildMeasuredBean((BleScaleData) data.clone(), user.clone());
        scaleMeasuredBean.setScaleProtocolType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);
        scaleMeasuredVABeanNotUserForMethod.setScaleProtocolType(2);
        scaleMeasuredVABeanNotUserForMethod.getUser().setUserIndex(userIndex);

        // For real users, body fat is set before calcEightData and set again after the composition
        // overlays, so the scale's own value is the one delivered.
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }

        scaleMeasuredBean.getData().calcEightData(scaleMeasuredBean.getUser(), true);
        // buildSecBodyComposition and buildThirdBodyComposition skip BMR, lean mass and score on
        // eight-electrode scales, so those values stay as calcEightData left them.
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            buildSecBodyComposition(bodyData4, scaleMeasuredBean);
            buildThirdBodyComposition(bodyData5, scaleMeasuredBean);
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }
        if (isSupportHeart) {
            data.setHeartRate(heartRate);
        }

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            QNVaLogger.innerD("VA八电极秤 用户 最终得到 " + scaleMeasuredBean);
            return scaleMeasuredBean;
        }

        // Visitor path: the untouched clone goes to the adjuster. Without an adjuster, the
        // previous visitorEightBean is returned, and it may be null.
        EightVisitorAdjust eightVisitorAdjustor = EightVisitorAdjustManager.getInstance().getEightVisitorAdjustor();

        if (eightVisitorAdjustor != null) {
            visitorEightBean = eightVisitorAdjustor.calcEightVisitorData(scale.getMac(), scaleMeasuredVABeanNotUserForMethod, true, 0);
        }
        QNVaLogger.innerD("VA八电极秤 游客 最终得到 " + visitorEightBean);
        return visitorEightBean;
    }

    /**
     * Kalman version of createEightData, with all values taken from the decoded KalmanBean in
     * tenths. It stamps the app-sync and silent-update flags on both beans and attaches the Kalman
     * coefficient string. With app-controlled display it returns the listener's result instead of
     * the scale's.
     */
    private ScaleMeasuredBean createEightDataFromKalman(KalmanBean bean) {
        QNVaLogger.innerD("Kalman");
        int userIndex = bean.getUserIndex();
        double weight = convertWeight(bean.getWeight(), kgWeightRatio);
        double originLH20K = bean.getOrigLh20K() * 0.1;
        double originLH100K = bean.getOrigLh100K() * 0.1;
        double originRH20K = bean.getOrigRh20K() * 0.1;
        double originRH100K = bean.getOrigRh100K() * 0.1;
        double originLF20K = bean.getOrigLf20K() * 0.1;
        double originLF100K = bean.getOrigLf100K() * 0.1;
        double originRF20K = bean.getOrigRf20K() * 0.1;
        double originRF100K = bean.getOrigRf100K() * 0.1;
        double originT20K = bean.getOrigT20K() * 0.1;
        double originT100K = bean.getOrigT100K() * 0.1;
        double LH20K = bean.getFitLh20K() * 0.1;
        double LH100K = bean.getFitLh100K() * 0.1;
        double RH20K = bean.getFitRh20K() * 0.1;
        double RH100K = bean.getFitRh100K() * 0.1;
        double LF20K = bean.getFitLf20K() * 0.1;
        double LF100K = bean.getFitLf100K() * 0.1;
        double RF20K = bean.getFitRf20K() * 0.1;
        double RF100K = bean.getFitRf100K() * 0.1;
        double T20K = bean.getFitT20K() * 0.1;
        double T100K = bean.getFitT100K() * 0.1;
        double bodyFat = bean.getFatPer() * 0.1F;
        QNVaLogger.innerD("originLH20K: " + originLH20K);
        QNVaLogger.innerD("originLH100K: " + originLH100K);
        QNVaLogger.innerD("originRH20K: " + originRH20K);
        QNVaLogger.innerD("originRH100K: " + originRH100K);
        QNVaLogger.innerD("originLF20K: " + originLF20K);
        QNVaLogger.innerD("originLF100K: " + originLF100K);
        QNVaLogger.innerD("originRF20K: " + originRF20K);
        QNVaLogger.innerD("originRF100K: " + originRF100K);
        QNVaLogger.innerD("originT20K: " + originT20K);
        QNVaLogger.innerD("originT100K: " + originT100K);
        QNVaLogger.innerD("LH20K: " + LH20K);
        QNVaLogger.innerD("LH100K: " + LH100K);
        QNVaLogger.innerD("RH20K: " + RH20K);
        QNVaLogger.innerD("RH100K: " + RH100K);
        QNVaLogger.innerD("LF20K: " + LF20K);
        QNVaLogger.innerD("LF100K: " + LF100K);
        QNVaLogger.innerD("RF20K: " + RF20K);
        QNVaLogger.innerD("RF100K: " + RF100K);
        QNVaLogger.innerD("T20K: " + T20K);
        QNVaLogger.innerD("T100K: " + T100K);
        int heartRate = isSupportHeart ? bean.getHeartRate() : 0;
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;

        if (isSupportHallDetection) {
            if (bean.getHandle() == 0) {
                hallDetectionState = HallDetectionState.NOT_HOLD_HANDLE;
            } else {
                hallDetectionState = HallDetectionState.HOLD_HANDLE;
            }
        }

        QNVaLogger.innerD("createEightDataFromKalman hallDetectionState: " + hallDetectionState);
        boolean hasCompleteHS = originLH20K > 0;
        QNVaLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasCompleteHS);
        BleScaleData data = buildEightScaleData(weight, Calendar.getInstance().getTime(),
                hasCompleteHS, LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K,
                originRF20K, originRF100K, originT20K, originT100K);
        data.setMethod(7);
        data.setHeartRate(heartRate);
        data.setHallDetectionState(hallDetectionState);
        data.setBiaMeasureType(bean.getBiaMeasureType());
        // 此scaleMeasuredBean对象为对外触发的body数据
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(data, user.clone());
        // 此对象只用于游客或App计算指标，不进行其他改动
        ScaleMeasuredBean scaleMeasuredVABeanNotUserForMethod = buildMeasuredBean((BleScaleData) data.clone(), user.clone());

        scaleMeasuredBean.getData().setSupportAppMetricSync(isSupportAppCtrlDisplay ? 1 : 0);
        scaleMeasuredBean.getData().setSupportSilentUserUpdate(scale.isSupportUpdateUserInfoWithoutVisit() ? 1 : 0);

        scaleMeasuredVABeanNotUserForMethod.getData().setSupportAppMetricSync(isSupportAppCtrlDisplay ? 1 : 0);
        scaleMeasuredVABeanNotUserForMethod.getData().setSupportSilentUserUpdate(scale.isSupportUpdateUserInfoWithoutVisit() ? 1 : 0);

        QNVaLogger.innerD("VA新方案 HMAC flags, isAppMetricSync=" + (isSupportAppCtrlDisplay? 1: 0)
                + ", isSilentUserUpdate=" + (scale.isSupportUpdateUserInfoWithoutVisit()? 1: 0));

        scaleMeasuredBean.setScaleProtocolType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        scaleMeasuredVABeanNotUserForMethod.setScaleProtocolType(2);
        scaleMeasuredVABeanNotUserForMethod.getUser().setUserIndex(userIndex);

        // With app-controlled display, the scale's fat and composition are not copied in; the
        // listener works from the clone instead.
        if (scaleMeasuredBean.getUser().getUserIndex() != 254
                && !isAppCtrlDisplay) {
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }

        scaleMeasuredBean.getData().calcEightData(scaleMeasuredBean.getUser(), true);
        generateKalmanCoefficient(scaleMeasuredBean.getData(), bean);
        generateKalmanCoefficient(scaleMeasuredVABeanNotUserForMethod.getData(), bean);
        if (scaleMeasuredBean.getUser().getUserIndex() != 254
                && !isAppCtrlDisplay) {
            buildSecBodyCompositionFromKalman(bean, scaleMeasuredBean);
            buildThirdBodyCompositionFromKalman(bean, scaleMeasuredBean);
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }
        if (isSupportHeart) {
            data.setHeartRate(heartRate);
        }

        // The listener receives the clone and the fat timing, and its result gets the same two
        // flags.
        if (isAppCtrlDisplay) {
            ScaleFunctionListener scaleFunctionListener = ScaleFunctionManager.getInstance().getScaleFunctionListener();

            if (scaleFunctionListener != null) {
                visitorEightBean = scaleFunctionListener.appCtrlCalcEightData(scale, scaleMeasuredVABeanNotUserForMethod, true, LastKalmanTimer.getFatUseTime());
            }

            if (visitorEightBean != null && visitorEightBean.getData() != null) {
                visitorEightBean.getData().setSupportAppMetricSync(isSupportAppCtrlDisplay ? 1 : 0);
                visitorEightBean.getData().setSupportSilentUserUpdate(scale.isSupportUpdateUserInfoWithoutVisit() ? 1 : 0);
            }
            QNVaLogger.innerD("VA八电极秤 App控制计算指标 最终得到 " + visitorEightBean);
            return visitorEightBean;

        } else {
            // Without app control, real users get the scale bean and visitors (254) get the
            // adjuster's result.
            if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
                QNVaLogger.innerD("VA八电极秤 用户 最终得到 " + scaleMeasuredBean);
                return scaleMeasuredBean;
            }

            EightVisitorAdjust eightVisitorAdjustor = EightVisitorAdjustManager.getInstance().getEightVisitorAdjustor();
            if (eightVisitorAdjustor != null) {
                visitorEightBean = eightVisitorAdjustor.calcEightVisitorData(scale.getMac(), scaleMeasuredVABeanNotUserForMethod, true, LastKalmanTimer.getFatUseTime());
            }
            QNVaLogger.innerD("VA八电极秤 游客 最终得到 " + visitorEightBean);
            return visitorEightBean;
        }

    }

    /**
     * Original-data bean for onGetOriginData, parsed the same way as createEightData but without
     * calcEightData or visitor handling. For index 254 it carries only weight and resistances.
     */
    private ScaleMeasuredBean createOriginEightData(byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[] bodyData4, byte[] bodyData5) {
        int userIndex = bodyData1[2] & 0xFF;
        int kg = ConvertUtils.bytes2Int(bodyData1[5], bodyData1[6]);
        double weight = convertWeight(kg, kgWeightRatio);
        double originLH20K = parseResistance(bodyData1[7], bodyData1[8], kRatio);
        double originLH100K = parseResistance(bodyData1[9], bodyData1[10], kRatio);
        double originRH20K = parseResistance(bodyData1[11], bodyData1[12], kRatio);
        double originRH100K = parseResistance(bodyData1[13], bodyData1[14], kRatio);
        double originLF20K = parseResistance(bodyData1[15], bodyData1[16], kRatio);
        double originLF100K = parseResistance(bodyData1[17], bodyData1[18], kRatio);
        double originRF20K = parseResistance(bodyData2[2], bodyData2[3], kRatio);
        double originRF100K = parseResistance(bodyData2[5], bodyData2[6], kRatio);
        double originT20K = parseResistance(bodyData2[7], bodyData2[8], kRatio);
        double originT100K = parseResistance(bodyData2[9], bodyData2[10], kRatio);
        double LH20K = parseResistance(bodyData2[11], bodyData2[12], kRatio);
        double LH100K = parseResistance(bodyData2[13], bodyData2[14], kRatio);
        double RH20K = parseResistance(bodyData2[15], bodyData2[16], kRatio);
        double RH100K = parseResistance(bodyData2[17], bodyData2[18], kRatio);
        double LF20K = parseResistance(bodyData3[2], bodyData3[3], kRatio);
        double LF100K = parseResistance(bodyData3[5], bodyData3[6], kRatio);
        double RF20K = parseResistance(bodyData3[7], bodyData3[8], kRatio);
        double RF100K = parseResistance(bodyData3[9], bodyData3[10], kRatio);
        double T20K = parseResistance(bodyData3[11], bodyData3[12], kRatio);
        double T100K = parseResistance(bodyData3[13], bodyData3[14], kRatio);
        double bodyFat = ConvertUtils.twoByte2Double(bodyData3[15], bodyData3[16], 0.1);
        int heartRate = isSupportHeart ? bodyData3[17] & 0xff : 0;
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (isSupportHallDetection) {
            if (bodyData3[18] == 0) {
                hallDetectionState = HallDetectionState.NOT_HOLD_HANDLE;
            } else {
                hallDetectionState = HallDetectionState.HOLD_HANDLE;
            }
        }
        boolean hasCompleteHS = originLH20K > 0;
        BleScaleData data = buildEightScaleData(weight, Calendar.getInstance().getTime(),
                hasCompleteHS, LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K,
                originRF20K, originRF100K, originT20K, originT100K);
        data.setMethod(7);
        data.setHeartRate(heartRate);
        data.setHallDetectionState(hallDetectionState);
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(data, user.clone());
        scaleMeasuredBean.setScaleProtocolType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            buildSecBodyComposition(bodyData4, scaleMeasuredBean);
            buildThirdBodyComposition(bodyData5, scaleMeasuredBean);
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }
        if (isSupportHeart) {
            data.setHeartRate(heartRate);
        }

        return scaleMeasuredBean;
    }

    /**
     * Kalman counterpart of createOriginEightData. It also sets the measure type, puts the heart
     * rate on the bean's data and attaches the coefficient string.
     */
    private ScaleMeasuredBean createOriginEightDataFromKalman(KalmanBean bean) {
        int userIndex = bean.getUserIndex();
        double weight = convertWeight(bean.getWeight(), kgWeightRatio);
        double originLH20K = bean.getOrigLh20K() * 0.1;
        double originLH100K = bean.getOrigLh100K() * 0.1;
        double originRH20K = bean.getOrigRh20K() * 0.1;
        double originRH100K = bean.getOrigRh100K() * 0.1;
        double originLF20K = bean.getOrigLf20K() * 0.1;
        double originLF100K = bean.getOrigLf100K() * 0.1;
        double originRF20K = bean.getOrigRf20K() * 0.1;
        double originRF100K = bean.getOrigRf100K() * 0.1;
        double originT20K = bean.getOrigT20K() * 0.1;
        double originT100K = bean.getOrigT100K() * 0.1;
        double LH20K = bean.getFitLh20K() * 0.1;
        double LH100K = bean.getFitLh100K() * 0.1;
        double RH20K = bean.getFitRh20K() * 0.1;
        double RH100K = bean.getFitRh100K() * 0.1;
        double LF20K = bean.getFitLf20K() * 0.1;
        double LF100K = bean.getFitLf100K() * 0.1;
        double RF20K = bean.getFitRf20K() * 0.1;
        double RF100K = bean.getFitRf100K() * 0.1;
        double T20K = bean.getFitT20K() * 0.1;
        double T100K = bean.getFitT100K() * 0.1;
        double bodyFat = bean.getFatPer() * 0.1F;
        int heartRate = isSupportHeart ? bean.getHeartRate() : 0;
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (isSupportHallDetection) {
            if (bean.getHandle() == 0) {
                hallDetectionState = HallDetectionState.NOT_HOLD_HANDLE;
            } else {
                hallDetectionState = HallDetectionState.HOLD_HANDLE;
            }
        }
        QNVaLogger.innerD("createOriginEightDataFromKalman hallDetectionState: " + hallDetectionState);
        boolean hasCompleteHS = originLH20K > 0;
        BleScaleData data = buildEightScaleData(weight, Calendar.getInstance().getTime(),
                hasCompleteHS, LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K,
                originRF20K, originRF100K, originT20K, originT100K);
        data.setMethod(7);
        data.setHeartRate(heartRate);
        data.setHallDetectionState(hallDetectionState);
        data.setBiaMeasureType(bean.getBiaMeasureType());
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(data, user.clone());
        scaleMeasuredBean.setScaleProtocolType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            buildSecBodyCompositionFromKalman(bean, scaleMeasuredBean);
            buildThirdBodyCompositionFromKalman(bean, scaleMeasuredBean);
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
        }
        if (isSupportHeart) {
            scaleMeasuredBean.getData().setHeartRate(heartRate);
        }
        generateKalmanCoefficient(scaleMeasuredBean.getData(), bean);
        return scaleMeasuredBean;
    }

    /**
     * Writes the Kalman filter state onto the data as text. It is empty when all twenty values are
     * 0 or below. Otherwise it is 21 comma-separated numbers: each 20 kHz and then 100 kHz segment
     * as X to 2 decimals and P to 5, ending with prevBmi to 2 decimals.
     */
    private void generateKalmanCoefficient(BleScaleData bleScaleData, KalmanBean bean) {
        double state20KLantX = bean.getState20KLantX();
        double state20KLantP = bean.getState20KLantP();
        double state20KRaX = bean.getState20KRaX();
        double state20KRaP = bean.getState20KRaP();
        double state20KTrunkX = bean.getState20KTrunkX();
        double state20KTrunkP = bean.getState20KTrunkP();
        double state20KLlX = bean.getState20KLlX();
        double state20KLlP = bean.getState20KLlP();
        double state20KRlX = bean.getState20KRlX();
        double state20KRlP = bean.getState20KRlP();
        double state100KLantX = bean.getState100KLantX();
        double state100KLantP = bean.getState100KLantP();
        double state100KRaX = bean.getState100KRaX();
        double state100KRaP = bean.getState100KRaP();
        double state100KTrunkX = bean.getState100KTrunkX();
        double state100KTrunkP = bean.getState100KTrunkP();
        double state100KLlX = bean.getState100KLlX();
        double state100KLlP = bean.getState100KLlP();
        double state100KRlX = bean.getState100KRlX();
        double state100KRlP = bean.getState100KRlP();

        if (state20KLantX <= 0 && state20KLantP <= 0
                && state20KRaX <= 0 && state20KRaP <= 0
                && state20KTrunkX <= 0 && state20KTrunkP <= 0
                && state20KLlX <= 0 && state20KLlP <= 0
                && state20KRlX <= 0 && state20KRlP <= 0
                && state100KLantX <= 0 && state100KLantP <= 0
                && state100KRaX <= 0 && state100KRaP <= 0
                && state100KTrunkX <= 0 && state100KTrunkP <= 0
                && state100KLlX <= 0 && state100KLlP <= 0
                && state100KRlX <= 0 && state100KRlP <= 0) {
            bleScaleData.setKalman("");
            return;
        }
        String kalman = NumberUtils.getPrecisionShow(state20KLantX, 2)
                + "," + NumberUtils.getPrecisionShow(state20KLantP, 5)
                + "," + NumberUtils.getPrecisionShow(state20KRaX, 2)
                + "," + NumberUtils.getPrecisionShow(state20KRaP, 5)
                + "," + NumberUtils.getPrecisionShow(state20KTrunkX, 2)
                + "," + NumberUtils.getPrecisionShow(state20KTrunkP, 5)
                + "," + NumberUtils.getPrecisionShow(state20KLlX, 2)
                + "," + NumberUtils.getPrecisionShow(state20KLlP, 5)
                + "," + NumberUtils.getPrecisionShow(state20KRlX, 2)
                + "," + NumberUtils.getPrecisionShow(state20KRlP, 5)
                + "," + NumberUtils.getPrecisionShow(state100KLantX, 2)
                + "," + NumberUtils.getPrecisionShow(state100KLantP, 5)
                + "," + NumberUtils.getPrecisionShow(state100KRaX, 2)
                + "," + NumberUtils.getPrecisionShow(state100KRaP, 5)
                + "," + NumberUtils.getPrecisionShow(state100KTrunkX, 2)
                + "," + NumberUtils.getPrecisionShow(state100KTrunkP, 5)
                + "," + NumberUtils.getPrecisionShow(state100KLlX, 2)
                + "," + NumberUtils.getPrecisionShow(state100KLlP, 5)
                + "," + NumberUtils.getPrecisionShow(state100KRlX, 2)
                + "," + NumberUtils.getPrecisionShow(state100KRlP, 5)
                + "," + NumberUtils.getPrecisionShow(bean.getPrevBmi(), 2);
        bleScaleData.setKalman(kalman);
    }

    /**
     * Stored eight-electrode record built from five frames whose offsets differ from the real-time
     * layout: user index in byte 1, time in bytes 5-8, weight at 9-10. The time window was already
     * checked on packet 1 in 0x23.
     */
    private ScaleMeasuredBean createEightStorageData(byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[] bodyData4, byte[] bodyData5) {

        int userIndex = bodyData1[1] & 0xFF;
        int kg = ConvertUtils.bytes2Int(bodyData1[9], bodyData1[10]);
        double weight = convertWeight(kg, kgWeightRatio);
        double originLH20K = parseResistance(bodyData1[11], bodyData1[12], kRatio);
        double originLH100K = parseResistance(bodyData1[13], bodyData1[14], kRatio);
        double originRH20K = parseResistance(bodyData1[15], bodyData1[16], kRatio);
        double originRH100K = parseResistance(bodyData1[17], bodyData1[18], kRatio);
        double originLF20K = parseResistance(bodyData2[1], bodyData2[2], kRatio);
        double originLF100K = parseResistance(bodyData2[5], bodyData2[6], kRatio);
        double originRF20K = parseResistance(bodyData2[7], bodyData2[8], kRatio);
        double originRF100K = parseResistance(bodyData2[9], bodyData2[10], kRatio);
        double originT20K = parseResistance(bodyData2[11], bodyData2[12], kRatio);
        double originT100K = parseResistance(bodyData2[13], bodyData2[14], kRatio);
        double LH20K = parseResistance(bodyData2[15], bodyData2[16], kRatio);
        double LH100K = parseResistance(bodyData2[17], bodyData2[18], kRatio);
        double RH20K = parseResistance(bodyData3[1], bodyData3[2], kRatio);
        double RH100K = parseResistance(bodyData3[5], bodyData3[6], kRatio);
        double LF20K = parseResistance(bodyData3[7], bodyData3[8], kRatio);
        double LF100K = parseResistance(bodyData3[9], bodyData3[10], kRatio);
        double RF20K = parseResistance(bodyData3[11], bodyData3[12], kRatio);
        double RF100K = parseResistance(bodyData3[13], bodyData3[14], kRatio);
        double T20K = parseResistance(bodyData3[15], bodyData3[16], kRatio);
        double T100K = parseResistance(bodyData3[17], bodyData3[18], kRatio);

        // Unlike the real-time builders, completeness is judged from the fitted left-hand 20 kHz
        // value.
        boolean hasCompleteHS = LH20K > 0;
        QNVaLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasCompleteHS);
        long value = 0;

        for (int i = 0; i < 4; i++) {
            value |= ((long) (bodyData1[5 + i] & 0xff)) << (8 * i);
        }

        long measureTime = (BaseTime.getBaseTimeSeconds(scale.isVaSupportSendRecentMeasureData()) + value) * 1000;

        BleScaleData bleScaleData = buildEightScaleData(weight, new Date(measureTime),
                hasCompleteHS, LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K,
                originRF20K, originRF100K, originT20K, originT100K);
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        // The handle byte is byte 15 of frame 5 and is read only when that frame has at least 17
        // bytes.
        if (isSupportHallDetection && bodyData5.length >= 17) {
            if (bodyData5[15] == 0) {
                hallDetectionState = HallDetectionState.NOT_HOLD_HANDLE;
            } else {
                hallDetectionState = HallDetectionState.HOLD_HANDLE;
            }
        }
        bleScaleData.setHallDetectionState(hallDetectionState);
        QNVaLogger.innerD("createEightStorageData hallDetectionState: " + hallDetectionState);
        bleScaleData.setMethod(7);
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, user.clone());
        scaleMeasuredBean.setScaleProtocolType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        // Index 240 gets weight and resistances only. Other indexes get fat from frame 4,
        // calcEightData and the overlays. Because frame 4 is 19 bytes, buildSecBodyComposition
        // sets fat again from the same bytes 15-16 and, with heart support, heart rate from byte
        // 17.
        if (scaleMeasuredBean.getUser().getUserIndex() != 240) {
            double bodyFat = ConvertUtils.twoByte2Double(bodyData4[15], bodyData4[16], 0.1);
            scaleMeasuredBean.getData().setBodyfat(bodyFat);

            scaleMeasuredBean.getData().calcEightData(scaleMeasuredBean.getUser(), true);

            buildSecBodyComposition(bodyData4, scaleMeasuredBean);
            buildThirdBodyComposition(bodyData5, scaleMeasuredBean);
        }

        QNVaLogger.innerD("VA八电极秤 存储数据 最终得到 " + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    /**
     * Kalman stored record. It returns null when the stored time is in the future or more than 365
     * days old, and the 0xB4 handler skips that. No calcEightData is run, and index 240 gets no
     * composition.
     */
    private ScaleMeasuredBean createEightStorageDataFromKalman(KalmanBean bean) {
        int userIndex = bean.getUserIndex();
        double weight = convertWeight(bean.getWeight(), kgWeightRatio);
        double originLH20K = bean.getOrigLh20K() * 0.1;
        double originLH100K = bean.getOrigLh100K() * 0.1;
        double originRH20K = bean.getOrigRh20K() * 0.1;
        double originRH100K = bean.getOrigRh100K() * 0.1;
        double originLF20K = bean.getOrigLf20K() * 0.1;
        double originLF100K = bean.getOrigLf100K() * 0.1;
        double originRF20K = bean.getOrigRf20K() * 0.1;
        double originRF100K = bean.getOrigRf100K() * 0.1;
        double originT20K = bean.getOrigT20K() * 0.1;
        double originT100K = bean.getOrigT100K() * 0.1;
        double LH20K = bean.getFitLh20K() * 0.1;
        double LH100K = bean.getFitLh100K() * 0.1;
        double RH20K = bean.getFitRh20K() * 0.1;
        double RH100K = bean.getFitRh100K() * 0.1;
        double LF20K = bean.getFitLf20K() * 0.1;
        double LF100K = bean.getFitLf100K() * 0.1;
        double RF20K = bean.getFitRf20K() * 0.1;
        double RF100K = bean.getFitRf100K() * 0.1;
        double T20K = bean.getFitT20K() * 0.1;
        double T100K = bean.getFitT100K() * 0.1;

        boolean hasCompleteHS = LH20K > 0;
        QNVaLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasCompleteHS);

        long value = bean.getMeasureTime();
        long measureTime = (BaseTime.getBaseTimeSeconds(scale.isVaSupportSendRecentMeasureData()) + value) * 1000;
        long startTime = System.currentTimeMillis();
        // 检测如果存储的测量时间不正确，则丢弃数据
        if (!(startTime >= measureTime && startTime - measureTime <= 365 * 24 * 60 * 60 * 1000L)) {
            QNVaLogger.innerD("存储的测量时间不正确，则丢弃数据");
            return null;
        }

        BleScaleData bleScaleData = buildEightScaleData(weight, new Date(measureTime),
                hasCompleteHS, LH20K, LH100K, RH20K, RH100K, LF20K, LF100K, RF20K, RF100K, T20K, T100K,
                originLH20K, originLH100K, originRH20K, originRH100K, originLF20K, originLF100K,
                originRF20K, originRF100K, originT20K, originT100K);
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (isSupportHallDetection) {
            if (bean.getHandle() == 0) {
                hallDetectionState = HallDetectionState.NOT_HOLD_HANDLE;
            } else {
                hallDetectionState = HallDetectionState.HOLD_HANDLE;
            }
        }

        QNVaLogger.innerD("createEightStorageDataFromKalman hallDetectionState: " + hallDetectionState);
        bleScaleData.setMethod(7);
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, user.clone());
        scaleMeasuredBean.setScaleProtocolType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);
        scaleMeasuredBean.getData().setHallDetectionState(hallDetectionState);
        scaleMeasuredBean.getData().setBiaMeasureType(bean.getBiaMeasureType());
        if (scaleMeasuredBean.getUser().getUserIndex() != 240) {
            double bodyFat = bean.getFatPer() * 0.1;
            scaleMeasuredBean.getData().setBodyfat(bodyFat);
            buildSecBodyCompositionFromKalman(bean, scaleMeasuredBean);
            buildThirdBodyCompositionFromKalman(bean, scaleMeasuredBean);
        }

        generateKalmanCoefficient(scaleMeasuredBean.getData(), bean);

        QNVaLogger.innerD("kalman VA八电极秤 存储数据 最终得到 " + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    /**
     * First frame of a non-eight stored record: user index at byte 5, little-endian time at 6-9,
     * weight at 10-11, impedances at 12-15 with 60000 or more as 0, fat at 16-17, heart rate at 18
     * for frames over 19 bytes.
     */
    private ScaleMeasuredBean buildStoreFirstData(byte[] bodyData1) {
        int userIndex = bodyData1[5] & 0xFF;
        int kg = ConvertUtils.bytes2Int(bodyData1[10], bodyData1[11]);
        double weight = convertWeight(kg, kgWeightRatio);
        int impedance1 = parseImpedance(bodyData1[12], bodyData1[13]);
        int impedance2 = parseImpedance(bodyData1[14], bodyData1[15]);

        // 阻抗值过大视为无效
        impedance1 = impedance1 >= 60000 ? 0 : impedance1;
        impedance2 = impedance2 >= 60000 ? 0 : impedance2;

        double bodyFat = ConvertUtils.bytes2Int(bodyData1[16], bodyData1[17]) * 0.1;

        long value = 0;
        for (int i = 0; i < 4; ++i) {
            value |= ((long) (bodyData1[6 + i] & 0xff)) << (8 * i);
        }

        long baseTime = BaseTime.getBaseTimeSeconds(scale.isVaSupportSendRecentMeasureData());
        long measureTime = (baseTime + value) * 1000;

        BleScaleData bleScaleData = buildScaleData(weight, new Date(measureTime), impedance1, impedance2, false);
        bleScaleData.setMethod(scale.getAlgorithm());
        bleScaleData.setBodyfat(bodyFat);
        bleScaleData.setHeartRate(isSupportHeart && bodyData1.length > 19 ? ConvertUtils.byte2Int(bodyData1[18]) : 0);

        ScaleMeasuredBean bodyFatMeasuredBean = buildMeasuredBean(bleScaleData, user.clone());
        bodyFatMeasuredBean.setScaleProtocolType(2);
        bodyFatMeasuredBean.getUser().setUserIndex(userIndex);

        return bodyFatMeasuredBean;
    }

    /**
     * Fills the second-group metrics from a KalmanBean, using the same percent-or-hundredths rule
     * for muscle mass as the frame version.
     */
    private void buildSecBodyCompositionFromKalman(KalmanBean bean, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getData();
        bleScaleData.setBmi(bean.getBmi() * 0.1);
        bleScaleData.setWater(bean.getWater() * 0.1);

        int muscleMass = bean.getMuscleM();
        // Percent mode: raw 750 at 60 kg gives 750 * 0.1 * 60 / 100 = 45.0 kg. Direct mode: raw
        // 4500 gives 45.00 kg. The weight must already be set on the data.
        bleScaleData.setMuscleMass(valueType == VALUE_TYPE_PERCENT ? muscleMass * 0.1 * bleScaleData.getWeight() / 100 : muscleMass * 0.01);

        bleScaleData.setVisfat(bean.getVisfat());
        bleScaleData.setBodyAge(bean.getBodyAge());
        bleScaleData.setBmr(bean.getBmr());
        bleScaleData.setProtein(bean.getProtein() * 0.1);

    }

    /**
     * Second composition frame: BMI and water in tenths at bytes 3-6, muscle mass at 7-8, visceral
     * fat at 9, body age at 10, BMR at 11-12 (not on eight-electrode scales) and protein in tenths
     * at 13-14.
     */
    private void buildSecBodyComposition(byte[] bodyData2, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getData();
        bleScaleData.setBmi(ConvertUtils.bytes2Int(bodyData2[3], bodyData2[4]) * 0.1);
        bleScaleData.setWater(ConvertUtils.bytes2Int(bodyData2[5], bodyData2[6]) * 0.1);

        int muscleMass = ConvertUtils.bytes2Int(bodyData2[7], bodyData2[8]);
        bleScaleData.setMuscleMass(valueType == VALUE_TYPE_PERCENT ? muscleMass * 0.1 * bleScaleData.getWeight() / 100 : muscleMass * 0.01);

        bleScaleData.setVisfat(bodyData2[9] & 0xFF);
        bleScaleData.setBodyAge(bodyData2[10] & 0xFF);

        if (!isVaEight()) {
            bleScaleData.setBmr(ConvertUtils.bytes2Int(bodyData2[11], bodyData2[12]));
        }

        bleScaleData.setProtein(ConvertUtils.bytes2Int(bodyData2[13], bodyData2[14]) * 0.1);
        // Eight-electrode frames longer than 16 bytes also carry body fat at 15-16 and, with heart
        // support, heart rate at byte 17.
        if (isVaEight()) {
            if (bodyData2.length > 16) {
                bleScaleData.setBodyfat(ConvertUtils.twoByte2Double(bodyData2[15], bodyData2[16], 0.1));
                if (isSupportHeart) {
                    bleScaleData.setHeartRate(bodyData2[17] & 0xff);
                }
            }
        } else {
            // Other scales whose stored records carry user info add gender, age and height in
            // tenths from frames of 20 bytes or more, except for index 240.
            if (bodyData2.length >= 20 && isStorageDataHasUserInfo && scaleMeasuredBean.getUser().getUserIndex() != 240) {
                SimpleScaleUserInfo simpleScaleUserInfo = new SimpleScaleUserInfo();
                simpleScaleUserInfo.setGenderFromScaleData(ConvertUtils.byte2Int(bodyData2[15]));
                simpleScaleUserInfo.setAge(ConvertUtils.byte2Int(bodyData2[16]));
                simpleScaleUserInfo.setHeight(ConvertUtils.twoByte2Int(bodyData2[17], bodyData2[18]) * 0.1);
                scaleMeasuredBean.setSimpleScaleUserInfo(simpleScaleUserInfo);
            }
        }
    }

    /**
     * Third-group metrics from a KalmanBean: heart index, bone and lean mass with the percent
     * rule, subcutaneous fat, muscle and score in tenths, and body shape.
     */
    private void buildThirdBodyCompositionFromKalman(KalmanBean bean, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getData();
        if (isSupportHeart) {
            bleScaleData.setHeartIndex(bean.getCardiacIndex() * 0.1);
        }

        int bone = bean.getBone();
        bleScaleData.setBone(valueType == VALUE_TYPE_PERCENT ? bone * 0.1 * bleScaleData.getWeight() / 100 : bone * 0.01);

        int lbm = bean.getLbm();
        bleScaleData.setLbm(valueType == VALUE_TYPE_PERCENT ? lbm * 0.1 * bleScaleData.getWeight() / 100 : lbm * 0.01);

        bleScaleData.setSubfat(bean.getSubfat() * 0.1);
        bleScaleData.setMuscle(bean.getMuscle() * 0.1);
        bleScaleData.setScore(bean.getScore() * 0.1);
        bleScaleData.setBodyShape(bean.getBodyType());
    }

    /**
     * Third composition frame: heart index at byte 3, bone at 4-5, lean mass at 6-7, subcutaneous
     * fat at 8-9, muscle at 10-11, score at 12-13 and shape at 14. Lean mass and score are skipped
     * on eight-electrode scales. The algorithm byte 15 is stored only when buildSecBodyComposition
     * has already created the user info, so that call must come first.
     */
    private void buildThirdBodyComposition(byte[] bodyData3, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getData();
        if (isSupportHeart) {
            bleScaleData.setHeartIndex((bodyData3[3] & 0xFF) * 0.1);
        }

        int bone = ConvertUtils.bytes2Int(bodyData3[4], bodyData3[5]);
        bleScaleData.setBone(valueType == VALUE_TYPE_PERCENT ? bone * 0.1 * bleScaleData.getWeight() / 100 : bone * 0.01);

        if (!isVaEight()) {
            int lbm = ConvertUtils.bytes2Int(bodyData3[6], bodyData3[7]);
            bleScaleData.setLbm(valueType == VALUE_TYPE_PERCENT ? lbm * 0.1 * bleScaleData.getWeight() / 100 : lbm * 0.01);
        }

        bleScaleData.setSubfat(ConvertUtils.bytes2Int(bodyData3[8], bodyData3[9]) * 0.1);
        bleScaleData.setMuscle(ConvertUtils.bytes2Int(bodyData3[10], bodyData3[11]) * 0.1);

        if (!isVaEight()) {
            bleScaleData.setScore(ConvertUtils.bytes2Int(bodyData3[12], bodyData3[13]) * 0.1);
        }
        bleScaleData.setBodyShape(bodyData3[14] & 0xFF);

        if (bodyData3.length >= 17 && isStorageDataHasUserInfo && scaleMeasuredBean.getSimpleScaleUserInfo() != null) {
            scaleMeasuredBean.getSimpleScaleUserInfo().setAlgorithmScaleData(ConvertUtils.byte2Int(bodyData3[15]));
        }
    }

    /**
     * Builds a non-eight result from the final 0x10 frame: user index at byte 3, weight at 5-6,
     * impedances at 7-10 with 60000 or more as 0, fat in tenths at 11-12 and heart rate at 13.
     */
    private ScaleMeasuredBean buildBodyFatInfo(byte[] data) {
        final int WEIGHT_START_INDEX = 5;
        final int IMPEDANCE_START_INDEX = 7;
        final int IMPEDANCE_2_START_INDEX = 9;

        int kg = ConvertUtils.bytes2Int(data[WEIGHT_START_INDEX], data[WEIGHT_START_INDEX + 1]);
        double weight = convertWeight(kg, kgWeightRatio);

        int impedance1 = parseImpedance(data[IMPEDANCE_START_INDEX], data[IMPEDANCE_START_INDEX + 1]);
        int impedance2 = parseImpedance(data[IMPEDANCE_2_START_INDEX], data[IMPEDANCE_2_START_INDEX + 1]);

        impedance1 = impedance1 >= 60000 ? 0 : impedance1;
        impedance2 = impedance2 >= 60000 ? 0 : impedance2;

        // Complete only if this weight equals the last real-time weight and at least 4500 ms have
        // passed since weighing began. Weighing started at t and built at t + 5000 gives true;
        // built at t + 3000 gives false.
        boolean hasCompleteHS = lastRealTimeWeight == weight && (System.currentTimeMillis() - lastRealTimeWeightTime) >= 4500;
        QNVaLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasCompleteHS);

        double bodyFat = ConvertUtils.bytes2Int(data[11], data[12]) * 0.1;
        int heartRate = isSupportHeart ? (data[13] & 0xFF) : 0;

        BleScaleData bleScaleData = buildScaleData(weight, Calendar.getInstance().getTime(), impedance1, impedance2, hasCompleteHS);
        bleScaleData.setMethod(scale.getAlgorithm());
        bleScaleData.setHeartRate(heartRate);
        bleScaleData.setBodyfat(bodyFat);
        ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(bleScaleData, user.clone());
        int userIndex = data[3] & 0xFF;
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        return scaleMeasuredBean;
    }

}
