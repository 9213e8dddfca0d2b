/*
 * Holds one scale measurement in a single mutable object: weight, the raw 50K/500K values, ten
 * segmental 20K/100K impedances, user flags and every derived body-composition metric. The init
 * and calc methods store their inputs into these fields and then pass the object itself to
 * BodyCompositionCalc, so input and result share one instance. Eight-electrode routing depends on
 * method being 7, the static ScaleBleUtils.isCalcEightDataByApp switch, the user's quad-method
 * flag, the single-BLE flag and whether bodyfat is already above zero. The object moves between
 * Android components as a Parcelable whose layout writeToParcel fixes. Nested classes carry fitted
 * impedances, a trunk estimate and per-measurement records.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.BleScanManager;
import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.utils.ScaleBleUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

/**
 * Implements Parcelable so instances can travel in Intents and across Binder, and Cloneable so
 * clone() below can use Object.clone. That copy is shallow, so measureTime, resultHmac and
 * resultScaleTmp stay shared between copy and source. Fields are public and also have getters and
 * setters, and nothing here synchronizes them, so callers decide when results are read relative to
 * a calc call.
 */
public class BleScaleData implements Parcelable, Cloneable {
    // The calc methods below were bound to the native yolanda_calc library, which is not part of
    // this build; they now run the Java algorithm in BodyCompositionCalc.

    public static int CATEGORY_DOUBLE_EIGHT = 0;
    /**
     * Category codes passed to the eight-electrode calc methods and returned by calcEightCategory.
     * They are mutable statics, while calcEightCategoryV4 returns the literals 0, 1 and 2 instead
     * of reading them, so the two helpers agree only while these fields keep their initial values.
     * calcEightData(int, ...) compares its category against CATEGORY_SINGLE_BLE_EIGHT to decide
     * whether to set hasGenerateEightByCategorySingleBle.
     */
    public static int CATEGORY_SINGLE_BLE_EIGHT = 1;
    /**
     * calcEightCategory returns this only when body-fat data is present and the single-BLE and
     * quad-method flags are both true. calcEightCategoryV4 returns the same number whenever its
     * first flag is true.
     */
    public static int CATEGORY_SINGLE_BLE_QUAD = 2;
    /**
     * getAdjustProtein compares this with BleScanManager.NOW_APP_ID. A match makes the
     * four-electrode calculation receive adjustProtein 1 instead of 0.
     */
    private static String JU_XING_APP_ID = "YOUR_APP_ID_1";
    /**
     * init(int, BleUser, int) compares this with BleScanManager.NOW_APP_ID. On a match, a
     * non-eight measurement runs through the weight-passing initializer with adjustProtein 1, or
     * with method 4 for athletes.
     */
    private static final String HERBALIFE_APP_ID = "YOUR_APP_ID_2";

    /**
     * 体重--加载精度后四舍五入精度
     */
    public double weight;
    /**
     * 50K 电阻
     */
    public int resistance50;
    /**
     * 交流500K 基础电阻
     */
    public int resistance500;

    /**
     * 体脂率
     */
    public double bodyfat;

    /**
     * bmi
     */
    public double bmi;

    /**
     * 皮下脂肪
     */
    public double subfat;

    /**
     * 水含量
     */
    public double water;

    /**
     * 除脂体重
     */
    public double lbm;

    /**
     * 肌肉
     */
    public double muscle;

    /**
     * 肌肉量(体重含肌量)
     */
    public double muscleMass;

    /**
     * 蛋白质
     */
    public double protein;

    /**
     * 骨量
     */
    public double bone;

    /**
     * 健康评分
     */
    public double score;

    /**
     * 胸圍
     */
    public double bust;
    /**
     * 腰圍
     */
    public double waistline;

    /**
     * 颈围
     */
    public double neck;

    /**
     * 臀围
     */
    public double hip;

    /**
     * 右臂围
     */
    public double rightUpperArm;
    /**
     * 左臂围
     */
    public double leftUpperArm;

    /**
     * 右大腿围
     */
    public double rightThigh;
    /**
     * 左大腿围
     */
    public double leftThigh;

    /**
     * 腹圍
     */
    public double paunch;

    /**
     * 腰臀比
     */
    public double whr;

    /**
     * 细胞内液
     */
    public double intracellularFluid;

    /**
     * 细胞外液
     */
    public double extracellularFluid;

    /**
     * 20K相角
     */
    public double angle20;
    /**
     * The 100K counterpart of angle20. It is parcelled right after angle20 and has plain accessors
     * further down.
     */
    public double angle100;
    /**
     * 浮肿指数
     */
    public double edemaIndex;

    /**
     * 肥胖度
     */
    public double obesity;

    /**
     * 含水率
     */
    public double hydration_rate;

    /**
     * 右上肌肉率
     */
    public double muscleRH;
    /**
     * 左上肌肉率
     */
    public double muscleLH;

    /**
     * 躯干肌肉率
     */
    public double muscleT;

    /**
     * 右下肌肉率
     */
    public double muscleRF;

    /**
     * 左下肌肉率
     */
    public double muscleLF;

    /**
     * 右上脂肪率
     */
    public double fatRH;
    /**
     * 左上脂肪率
     */
    public double fatLH;

    /**
     * 躯干脂肪率
     */
    public double fatT;

    /**
     * 右下脂肪率
     */
    public double fatRF;

    /**
     * 左下脂肪率
     */
    public double fatLF;

    /**
     * 右上水含量率
     */
    public double waterRH;
    /**
     * 左上水含量率
     */
    public double waterLH;

    /**
     * 躯干水含量率
     */
    public double waterT;

    /**
     * 右下水含量率
     */
    public double waterRF;

    /**
     * 左下水含量率
     */
    public double waterLF;

    /**
     * 右上电阻20K
     */
    public double resistanceRH20;

    /**
     * 左上电阻20K
     */
    public double resistanceLH20;

    /**
     * 躯干电阻20K
     */
    public double resistanceT20;

    /**
     * 右下电阻20K
     */
    public double resistanceRF20;
    /**
     * 左下电阻20K
     */
    public double resistanceLF20;

    /**
     * 右上电阻100K
     */
    public double resistanceRH100;
    /**
     * 左上电阻100K
     */
    public double resistanceLH100;

    /**
     * 躯干电阻100K
     */
    public double resistanceT100;

    /**
     * 右下电阻100K
     */
    public double resistanceRF100;
    /**
     * 左下电阻100K
     */
    public double resistanceLF100;


    /**
     * 内脏脂肪
     */
    public int visfat;

    /**
     * 基础代谢
     */
    public int bmr;

    /**
     * 身体年龄
     */
    public int bodyAge;

    /**
     * 身体形态
     */
    public int bodyShape;

    /**
     * 1khz电阻
     */
    public String res_1khz;

    /**
     * 5khz，电阻
     */
    public String res_5khz;

    /**
     * 50khz，电阻
     */
    public String res_50khz;

    /**
     * 250khz，电阻
     */
    public String res_250khz;

    /**
     * 500khz，电阻
     */
    public String res_500khz;

    /**
     * 1000khz，电阻
     */
    public String res_1000khz;

    /**
     * Filter status text, parcelled as a nullable string and printed in quotes by toString.
     * FittingRes and YkbResultHmac each carry a field of the same name.
     */
    public String kalman;

    /**
     * Parcelled right after kalman and reached through getAngle_score and setAngle_score.
     */
    public double angle_score;

    /**
     * Nested record parcelled with writeParcelable, which accepts null, so it may stay unset.
     * clone() copies the reference only, so a clone and its source point at the same record.
     */
    public YkbResultHmac resultHmac;

    /**
     * Holds the abnormal flag and reason mask. It is parcelled directly after resultHmac, so the
     * two nested objects must keep this order in writeToParcel and in both readers.
     */
    public YkbScaleDataTmp resultScaleTmp;

    /**
     * 秤端是否改测量模式、频率
     * 1、改变 0未改变
     */
    public int is_change_dc;

    /**
     * Device address, parcelled as a nullable string and printed in quotes by toString.
     */
    private String mac;
    /**
     * Must be non-null before calcEightData(int, ...), calcEightDataNotChangeRes(BleUser, ...) or
     * calcEightDataV4 is called, because each calls getTime() on it and would otherwise throw
     * NullPointerException. In a parcel, null is encoded as -1.
     */
    private Date measureTime;
    private boolean hasMeasured;
    /**
     * Starts at 4, so a fresh instance is not eight-electrode data; isEightData() is true only for
     * 7. init(int, BleUser, int) branches on this field, not on its own method argument.
     */
    private int method = 4;
    /**
     * Kept apart from resistance50 and resistance500. initWithSecAthlete hands resistance50 to the
     * four-electrode calculation, not this value, and this class touches it only through
     * accessors, the parcel and toString.
     */
    private int trueResistance50;
    private int trueResistance500;
    private double leftWeight;
    private int resistanceState;
    /**
     * calcHeartIndex reads this; a value of 0 or less there makes the index 0. The default of 0
     * therefore yields no heart index until a rate is set.
     */
    @SuppressWarnings("all")
    private int heartRate = 0;
    private double heartIndex;
    /**
     * These ten values are kept separate from the resistance* fields, which every eight-electrode
     * path overwrites through setEightInput. None of the calc methods in this class read them;
     * they move only through the accessors and the parcel.
     */
    private double originResistanceRH20;
    private double originResistanceLH20;
    private double originResistanceT20;
    private double originResistanceRF20;
    private double originResistanceLF20;
    private double originResistanceRH100;
    private double originResistanceLH100;
    private double originResistanceT100;
    private double originResistanceRF100;
    private double originResistanceLF100;
    /**
     * Starts as an empty string rather than null. A null set through the setter still survives a
     * parcel as null, because writeString and readString carry null.
     */
    private String originResistances = "";
    /**
     * Stored, parcelled and printed only. Every calc method takes height as an argument instead of
     * reading this field.
     */
    private double height;
    private int heightMode;
    private boolean isPregnantWoman;
    private boolean isHoldBaby;
    private boolean isBathroom;
    private int lbPrecision;
    /**
     * calcEightData(int, ...) sets this to true when its category is CATEGORY_SINGLE_BLE_EIGHT. No
     * calc path sets it back to false; only the setter or a parcel can clear it.
     */
    private boolean hasGenerateEightByCategorySingleBle;
    /**
     * Parcelled as its ordinal, with -1 standing for null. Inserting or reordering constants in
     * HallDetectionState therefore changes how earlier parcels decode, and an ordinal past the end
     * of values() throws on read.
     */
    private HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
    /**
     * Boxed so that the absence of a value can be represented as null. writeValue and readValue
     * keep that null across a parcel, which the plain int fields cannot do.
     */
    private Integer biaMeasureType;

    //和手机同步力量训练后的身材指标
    private int supportAppMetricSync;
    //是否支持用户信息静默更新 0 不支持 1支持
    private int supportSilentUserUpdate;

    /**
     * Leaves the metrics at 0 and the strings null, except that originResistances is empty, method
     * is 4 and hallDetectionState is NOT_SUPPORT. Callers fill the raw weight and impedances
     * before calling init or a calc method.
     */
    public BleScaleData() {
    }

    /**
     * 四舍五入保留两位小数，末尾为0时再去掉一位
     */
    public void setWeight(double previewWeight) {
        // Formatting to four places first makes BigDecimal round the printed decimal rather than
        // the binary expansion. 2.675 is stored just below 2.675, so new BigDecimal(2.675) at
        // scale 2 with HALF_UP gives 2.67, whereas the text "2.6750" gives 2.68. Locale.ENGLISH
        // keeps '.' as the separator, so BigDecimal can parse the text on devices whose locale
        // uses a comma.
        try {
            String result = String.format(Locale.ENGLISH, "%.4f", previewWeight);
            BigDecimal b = new BigDecimal(result);
            result = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            // Removes at most one trailing zero from the two-place text: "70.10" becomes "70.1"
            // and "70.00" becomes "70.0". For 70.1 the whole sequence runs "70.1000", then
            // "70.10", then "70.1".
            if (result.endsWith("0")) {
                result = result.substring(0, result.length() - 1);
            }
            this.weight = Double.parseDouble(result);
        } catch (Exception e) {
            // NaN and the infinities format as words that BigDecimal cannot parse. The constructor
            // then throws, and the unrounded value is stored as given.
            this.weight = previewWeight;
        }
    }

    public double getWeight() {
        return weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public boolean isHasMeasured() {
        return hasMeasured;
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public double getLeftWeight() {
        return leftWeight;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public int getResistanceState() {
        return resistanceState;
    }

    public void setResistanceState(int resistanceState) {
        this.resistanceState = resistanceState;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Adding, removing or reordering a field in one of writeToParcel, this
     * constructor and readFromParcel without the other two shifts every value read after it.
     */
    protected BleScaleData(Parcel in) {
        weight = in.readDouble();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
        bodyfat = in.readDouble();
        bmi = in.readDouble();
        subfat = in.readDouble();
        water = in.readDouble();
        lbm = in.readDouble();
        muscle = in.readDouble();
        muscleMass = in.readDouble();
        protein = in.readDouble();
        bone = in.readDouble();
        score = in.readDouble();
        bust = in.readDouble();
        waistline = in.readDouble();
        neck = in.readDouble();
        hip = in.readDouble();
        rightUpperArm = in.readDouble();
        leftUpperArm = in.readDouble();
        rightThigh = in.readDouble();
        leftThigh = in.readDouble();
        paunch = in.readDouble();
        whr = in.readDouble();
        intracellularFluid = in.readDouble();
        extracellularFluid = in.readDouble();
        angle20 = in.readDouble();
        angle100 = in.readDouble();
        edemaIndex = in.readDouble();
        obesity = in.readDouble();

        hydration_rate = in.readDouble();
        muscleRH = in.readDouble();
        muscleLH = in.readDouble();
        muscleT = in.readDouble();
        muscleRF = in.readDouble();
        muscleLF = in.readDouble();

        fatRH = in.readDouble();
        fatLH = in.readDouble();
        fatT = in.readDouble();
        fatRF = in.readDouble();
        fatLF = in.readDouble();

        waterRH = in.readDouble();
        waterLH = in.readDouble();
        waterT = in.readDouble();
        waterRF = in.readDouble();
        waterLF = in.readDouble();

        resistanceRH20 = in.readDouble();
        resistanceLH20 = in.readDouble();
        resistanceT20 = in.readDouble();
        resistanceRF20 = in.readDouble();
        resistanceLF20 = in.readDouble();

        resistanceRH100 = in.readDouble();
        resistanceLH100 = in.readDouble();
        resistanceT100 = in.readDouble();
        resistanceRF100 = in.readDouble();
        resistanceLF100 = in.readDouble();

        visfat = in.readInt();
        bmr = in.readInt();
        bodyAge = in.readInt();
        bodyShape = in.readInt();

        res_1khz = in.readString();
        res_5khz = in.readString();
        res_50khz = in.readString();
        res_250khz = in.readString();
        res_500khz = in.readString();
        res_1000khz = in.readString();
        kalman = in.readString();
        angle_score = in.readDouble();
        // Passing the nested class's loader lets readParcelable rebuild YkbResultHmac from the
        // class name written with it. A null written on the other side comes back as null.
        resultHmac = in.readParcelable(YkbResultHmac.class.getClassLoader());
        resultScaleTmp = in.readParcelable(YkbScaleDataTmp.class.getClassLoader());
        is_change_dc = in.readInt();

        mac = in.readString();
        long tmpMeasureTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null measureTime, so a stored time of exactly
        // -1 ms would also come back as null.
        measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        // Each boolean occupies one byte, and any non-zero byte reads back as true.
        hasMeasured = in.readByte() != 0;
        method = in.readInt();
        trueResistance50 = in.readInt();
        trueResistance500 = in.readInt();
        leftWeight = in.readDouble();
        resistanceState = in.readInt();
        heartRate = in.readInt();

        heartIndex = in.readDouble();
        originResistanceRH20 = in.readDouble();
        originResistanceLH20 = in.readDouble();
        originResistanceT20 = in.readDouble();
        originResistanceRF20 = in.readDouble();
        originResistanceLF20 = in.readDouble();
        originResistanceRH100 = in.readDouble();
        originResistanceLH100 = in.readDouble();
        originResistanceT100 = in.readDouble();
        originResistanceRF100 = in.readDouble();
        originResistanceLF100 = in.readDouble();
        originResistances = in.readString();
        height = in.readDouble();
        heightMode = in.readInt();
        isPregnantWoman = in.readByte() != 0;
        isHoldBaby = in.readByte() != 0;
        isBathroom = in.readByte() != 0;
        lbPrecision = in.readInt();
        hasGenerateEightByCategorySingleBle = in.readByte() != 0;
        int readInt = in.readInt();
        // Reverses the ordinal encoding by indexing values() directly. The enum must therefore
        // have the same constant order on the writing and the reading side.
        hallDetectionState = readInt == -1 ? null : HallDetectionState.values()[readInt];
        // readValue returns the boxed Integer, or null, matching writeValue on the writing side.
        biaMeasureType = (Integer) in.readValue(Integer.class.getClassLoader());
        supportAppMetricSync = in.readInt();
        supportSilentUserUpdate = in.readInt();
    }

    /**
     * Android's unparcelling looks up this public static field by name. createFromParcel delegates
     * to the protected constructor, and newArray lets the framework allocate typed arrays.
     */
    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };

    /**
     * Refills an existing instance instead of creating a new one. Its read sequence duplicates the
     * constructor's and has to change together with it and with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        this.weight = in.readDouble();
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.bodyfat = in.readDouble();
        this.bmi = in.readDouble();
        this.subfat = in.readDouble();
        this.water = in.readDouble();
        this.lbm = in.readDouble();
        this.muscle = in.readDouble();
        this.muscleMass = in.readDouble();
        this.protein = in.readDouble();
        this.bone = in.readDouble();
        this.score = in.readDouble();
        this.bust = in.readDouble();
        this.waistline = in.readDouble();
        this.neck = in.readDouble();
        this.hip = in.readDouble();
        this.rightUpperArm = in.readDouble();
        this.leftUpperArm = in.readDouble();
        this.rightThigh = in.readDouble();
        this.leftThigh = in.readDouble();
        this.paunch = in.readDouble();
        this.whr = in.readDouble();
        this.intracellularFluid = in.readDouble();
        this.extracellularFluid = in.readDouble();
        this.angle20 = in.readDouble();
        this.angle100 = in.readDouble();
        this.edemaIndex = in.readDouble();
        this.obesity = in.readDouble();

        this.hydration_rate = in.readDouble();
        this.muscleRH = in.readDouble();
        this.muscleLH = in.readDouble();
        this.muscleT = in.readDouble();
        this.muscleRF = in.readDouble();
        this.muscleLF = in.readDouble();

        this.fatRH = in.readDouble();
        this.fatLH = in.readDouble();
        this.fatT = in.readDouble();
        this.fatRF = in.readDouble();
        this.fatLF = in.readDouble();

        this.waterRH = in.readDouble();
        this.waterLH = in.readDouble();
        this.waterT = in.readDouble();
        this.waterRF = in.readDouble();
        this.waterLF = in.readDouble();

        this.resistanceRH20 = in.readDouble();
        this.resistanceLH20 = in.readDouble();
        this.resistanceT20 = in.readDouble();
        this.resistanceRF20 = in.readDouble();
        this.resistanceLF20 = in.readDouble();

        this.resistanceRH100 = in.readDouble();
        this.resistanceLH100 = in.readDouble();
        this.resistanceT100 = in.readDouble();
        this.resistanceRF100 = in.readDouble();
        this.resistanceLF100 = in.readDouble();

        this.visfat = in.readInt();
        this.bmr = in.readInt();
        this.bodyAge = in.readInt();
        this.bodyShape = in.readInt();

        this.res_1khz = in.readString();
        this.res_5khz = in.readString();
        this.res_50khz = in.readString();
        this.res_250khz = in.readString();
        this.res_500khz = in.readString();
        this.res_1000khz = in.readString();
        this.kalman = in.readString();
        this.angle_score = in.readDouble();
        this.resultHmac = in.readParcelable(YkbResultHmac.class.getClassLoader());
        this.resultScaleTmp = in.readParcelable(YkbScaleDataTmp.class.getClassLoader());
        this.is_change_dc = in.readInt();

        this.mac = in.readString();
        long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.hasMeasured = in.readByte() != 0;
        this.method = in.readInt();
        this.trueResistance50 = in.readInt();
        this.trueResistance500 = in.readInt();
        this.leftWeight = in.readDouble();
        this.resistanceState = in.readInt();
        this.heartRate = in.readInt();

        this.heartIndex = in.readDouble();
        this.originResistanceRH20 = in.readDouble();
        this.originResistanceLH20 = in.readDouble();
        this.originResistanceT20 = in.readDouble();
        this.originResistanceRF20 = in.readDouble();
        this.originResistanceLF20 = in.readDouble();
        this.originResistanceRH100 = in.readDouble();
        this.originResistanceLH100 = in.readDouble();
        this.originResistanceT100 = in.readDouble();
        this.originResistanceRF100 = in.readDouble();
        this.originResistanceLF100 = in.readDouble();
        this.originResistances = in.readString();
        this.height = in.readDouble();
        this.heightMode = in.readInt();
        this.isPregnantWoman = in.readByte() != 0;
        this.isHoldBaby = in.readByte() != 0;
        this.isBathroom = in.readByte() != 0;
        this.lbPrecision = in.readInt();
        this.hasGenerateEightByCategorySingleBle = in.readByte() != 0;
        int readInt = in.readInt();
        this.hallDetectionState = readInt == -1 ? null : HallDetectionState.values()[readInt];
        this.biaMeasureType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.supportAppMetricSync = in.readInt();
        this.supportSilentUserUpdate = in.readInt();
    }

    /**
     * 获取算法库版本号
     */
    public String getVersion() {
        // Returns the constant that the calc and init paths log as the algorithm version before
        // they compute.
        return BodyCompositionCalc.VERSION;
    }

    /**
     * Returns the value without storing it in the bmi field. The argument order flips on the way
     * into BodyCompositionCalc.bmi, which takes weight first.
     */
    public double calcBmi(double height, double weight) {
        // Every caller passes the height (cm) first and the weight (kg) second.
        return BodyCompositionCalc.bmi(weight, height);
    }

    /**
     * Returns the shape code without storing it in bodyShape. The method that takes externally
     * measured values further down writes the field itself, passing BMI in this same second
     * position.
     */
    public int calcBodyShape(double bodyfat, double muscle, int gender) {
        // The caller (BodyShapeCalc) passes the BMI as the second value.
        return BodyCompositionCalc.bodyShape(bodyfat, muscle, gender);
    }

    /**
     * 计算校准后的公共电阻
     */
    public int calcCalibrationPublicResistance(double leftResistance, double rightResistance) {
        // The shared (public) resistance of the two half-body paths is their mean.
        return (int) Math.round((leftResistance + rightResistance) / 2);
    }

    /**
     * 解密公共电阻
     */
    public double calcDecryptPublicResistance(double body, double resistance) {
        // Inverse of calcEncryptPublicResistance: body is the correction factor used there.
        return body == 0 ? resistance : resistance / body;
    }

    /**
     * 计算原始交流阻抗加密后的交流阻抗
     */
    public int calcEncryptPublicResistance(double resistance1000, double correctfactor) {
        // Scales the value and rounds to the nearest integer, with halves going up: 417 with
        // factor 1.2 gives 500.4, which rounds to 500. calcDecryptPublicResistance divides back
        // without rounding, so that 500 returns about 416.67, not 417. A round trip is exact only
        // when the product is already whole.
        return (int) Math.round(resistance1000 * correctfactor);
    }

    /**
     * Passes bodyfat > 0 as the first flag of the private helper, so any positive body fat yields
     * 2 whatever isSingleBle says. With bodyfat at 0 the result is 1 for single BLE and 0
     * otherwise.
     */
    public int calcEightCategoryV4(boolean isSingleBle) {
        return calcEightCategoryV4(bodyfat > 0, isSingleBle);
    }

    /**
     * Computes segmental results from the ten current resistance fields, with the previous
     * measurement taken from lastEightData; measureTime and lastEightData must both be non-null.
     * method 7 takes the calcSpecialtyBodyDataFit route, where athlete is forced to 0. Any other
     * method takes the quad route, where athleteType reaches BodyCompositionCalc. The category is
     * not derived here; the caller chooses it.
     */
    public void calcEightData(int method, double height, int age, int gender, int athleteType, int category, EightResistanceData lastEightData) {
        // When the static switch says the app computes eight-electrode data itself, the method
        // returns before touching any field. Earlier results stay in place, and
        // hasGenerateEightByCategorySingleBle is not set.
        if (ScaleBleUtils.isCalcEightDataByApp) {
            QNBleLogger.innerD("新版 calcEightData  isCalcEightDataByApp " + ScaleBleUtils.isCalcEightDataByApp);
            return;
        }
        QNBleLogger.innerD("新版 calcEightData--------------------------------------");
        QNBleLogger.i("当前算法库: " + getVersion());

        // getTime() returns a long and 1000 is an int, so the division is integer and drops the
        // milliseconds before widening to double: 98765 ms becomes 98.0. The result reaches the
        // calc methods as timeNow.
        double eightTimestamp = measureTime.getTime() / 1000;
        // Every value of the previous record is read into locals up front. lastEightData must
        // therefore be non-null even though the method-7 route ignores athleteType.
        double lastWeight = lastEightData.getWeight();
        double lastTimestamp = lastEightData.getTimestamp();

        double lastResistanceRH20 = lastEightData.getResistanceRH20();
        double lastResistanceLH20 = lastEightData.getResistanceLH20();
        double lastResistanceT20 = lastEightData.getResistanceT20();
        double lastResistanceRF20 = lastEightData.getResistanceRF20();
        double lastResistanceLF20 = lastEightData.getResistanceLF20();
        double lastResistanceRH100 = lastEightData.getResistanceRH100();
        double lastResistanceLH100 = lastEightData.getResistanceLH100();
        double lastResistanceT100 = lastEightData.getResistanceT100();
        double lastResistanceRF100 = lastEightData.getResistanceRF100();
        double lastResistanceLF100 = lastEightData.getResistanceLF100();


        QNBleLogger.d("八电极数据计算前", "--------------------------------------");
        // 7 为八电极算法，其余走四电极算法
        if (method == 7) {
            QNBleLogger.d("八电极数据计算前", "-------------------calcSpecialtyBodyDataFit-------------------");
        } else {
            QNBleLogger.d("八电极数据计算前", "-------------------calcSpecialtyQuadElectrodeBodyDataFit-------------------");
        }
        QNBleLogger.innerD("八电极数据计算前", "method: " + method);
        QNBleLogger.innerD("八电极数据计算前", "height: " + height);
        QNBleLogger.innerD("八电极数据计算前", "age: " + age);
        QNBleLogger.innerD("八电极数据计算前", "gender: " + gender);
        QNBleLogger.innerD("八电极数据计算前", "isAthlete: " + athleteType);
        QNBleLogger.innerD("八电极数据计算前", "category: " + category);

        QNBleLogger.innerD("八电极数据计算前", "weight: " + weight);
        QNBleLogger.innerD("八电极数据计算前", "measureTimestamp: " + BigDecimal.valueOf(eightTimestamp));
        QNBleLogger.innerD("八电极数据计算前", "lastWeight: " + lastWeight);

        QNBleLogger.innerD("八电极数据计算前", "lastTimestamp: " + BigDecimal.valueOf(lastTimestamp));
        QNBleLogger.innerD("八电极数据计算前", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLF100: " + resistanceLF100);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceRH20: " + lastResistanceRH20);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceLH20: " + lastResistanceLH20);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceT20: " + lastResistanceT20);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceRF20: " + lastResistanceRF20);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceLF20: " + lastResistanceLF20);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceRH100: " + lastResistanceRH100);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceLH100: " + lastResistanceLH100);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceT100: " + lastResistanceT100);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceRF100: " + lastResistanceRF100);
        QNBleLogger.innerD("八电极数据计算前", "lastResistanceLF100: " + lastResistanceLF100);
        // Appends the whole object through toString, so this line records every field as it stands
        // before the calculation.
        QNBleLogger.innerD("八电极数据计算前", "BleScaleData: " + BleScaleData.this);

        // Both branches end in setEightInput followed by BodyCompositionCalc.eightElectrode; they
        // differ in the athlete value, which is 0 here and athleteType in the quad branch. The
        // current resistance fields are passed in and written straight back by setEightInput, so
        // they are unchanged when eightElectrode starts.
        if (method == 7) {
            calcSpecialtyBodyDataFit(category, height, gender, age,
                    weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                    resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                    lastResistanceRH20, lastResistanceLH20, lastResistanceT20, lastResistanceRF20,
                    lastResistanceLF20, lastResistanceRH100, lastResistanceLH100, lastResistanceT100, lastResistanceRF100, lastResistanceLF100,
                    lastWeight, 0, eightTimestamp, lastTimestamp, 0, 1.0, 0.0, 0.5);
        } else {
            // The argument list is positional. After lastTimestamp, ten zeros fill the five origin
            // and five last segment slots, and 1.0, 0.0 and 0.5 fill the three tuning slots. Every
            // parameter after age is a double, so an int literal placed in the wrong position
            // still compiles and shifts everything after it.
            calcSpecialtyQuadElectrodeBodyDataFit(
                    0, category, method, athleteType,
                    height, gender, age,
                    weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                    resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                    lastResistanceRH20, lastResistanceLH20, lastResistanceT20, lastResistanceRF20,
                    lastResistanceLF20, lastResistanceRH100, lastResistanceLH100, lastResistanceT100, lastResistanceRF100, lastResistanceLF100,
                    lastWeight, eightTimestamp, lastTimestamp, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1.0, 0.0, 0.5
            );
        }


        QNBleLogger.innerD("八电极数据计算后", "--------------------------------------");
        QNBleLogger.innerD("八电极数据计算后", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLF100: " + resistanceLF100);
        QNBleLogger.innerD("八电极数据计算后", "BleScaleData: " + BleScaleData.this);


        // Only this overload records that single-BLE eight data was generated. It is also the only
        // place outside the setter and the parcel that writes the flag.
        if (category == CATEGORY_SINGLE_BLE_EIGHT) {
            hasGenerateEightByCategorySingleBle = true;
        }
    }

    /**
     * Computes from the user's height, gender and age with no previous measurement: every
     * last-measurement argument is zero. The route depends on bodyfat before the call and on
     * user.isEightScaleUseQuadMethod(). The quad route passes the user's athlete type and
     * algorithm-library method, while the other routes compute with athlete 0.
     */
    public void calcEightData(BleUser user, boolean isSingleBle) {
        // Same app-side switch as the other overloads: nothing is computed, and nothing beyond
        // this log line is written.
        if (ScaleBleUtils.isCalcEightDataByApp) {
            QNBleLogger.innerD("calcEightData  isCalcEightDataByApp " + ScaleBleUtils.isCalcEightDataByApp);
            return;
        }
        QNBleLogger.d("当前算法库: " + getVersion());
        double height = user.getHeight();
        int gender = user.getGender();
        // calcAge() is evaluated once here, and the same value is used for both the logs and the
        // calculation.
        int age = user.calcAge();
        // With bodyfat above 0 the category is 2 only when single BLE and the quad method are both
        // on, and 0 otherwise. With bodyfat at 0 it is 1 for single BLE and 0 otherwise. For
        // example, single BLE without the quad method and with bodyfat 0 gives
        // CATEGORY_SINGLE_BLE_EIGHT.
        int category = calcEightCategory(bodyfat > 0, isSingleBle, user.isEightScaleUseQuadMethod());
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算前-------------------");
        QNBleLogger.innerD("BleScaleData: " + BleScaleData.this);
        QNBleLogger.innerD("八电极数据计算 calcEightData", "category: " + category);
        // bodyfat is read before the calculation, so a second call on the same object takes the
        // other branch if bodyfat has become positive in between.
        if (bodyfat > 0) {
            if (user.isEightScaleUseQuadMethod()) {
                QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyQuadElectrodeBodyDataFit-------------------");
            } else {
                QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyBodyData-------------------");
            }
            QNBleLogger.innerD("八电极数据计算", "height: " + height);
            QNBleLogger.innerD("八电极数据计算", "gender: " + gender);
            QNBleLogger.innerD("八电极数据计算", "age: " + age);
            QNBleLogger.innerD("八电极数据计算", "weight: " + weight);
            QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
            QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
            QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
            QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
            QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
            QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
            QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
            QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
            QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
            QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
            if (user.isEightScaleUseQuadMethod()) {
                // No history is used on this path. All previous resistances, lastWeight, timeNow
                // and timeLast are 0, and the user's algorithm-library method goes in as version.
                calcSpecialtyQuadElectrodeBodyDataFit(
                        0, category, user.getAlgorithmlibraryMethod(), user.getAthleteType(),
                        height, gender, age,
                        weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                        resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        1.0, 0.0, 0.5
                );
            } else {
                // calcSpecialtyBodyData takes no category and no last-measurement values. Weight,
                // the ten resistances, height, age and gender reach eightElectrode, with athlete
                // 0.
                calcSpecialtyBodyData(
                        height, gender, age,
                        weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                        resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                        0, 0, 1.0, 0.0, 0.5
                );
            }
        } else {
            // While body fat is still 0, the non-quad path uses calcSpecialtyBodyDataFit instead
            // of calcSpecialtyBodyData, and that method also receives the category.
            if (user.isEightScaleUseQuadMethod()) {
                QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyQuadElectrodeBodyDataFit-------------------");
            } else {
                QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyBodyDataFit-------------------");
            }
            QNBleLogger.innerD("八电极数据计算", "category: " + category);
            QNBleLogger.innerD("八电极数据计算", "height: " + height);
            QNBleLogger.innerD("八电极数据计算", "gender: " + gender);
            QNBleLogger.innerD("八电极数据计算", "age: " + age);
            QNBleLogger.innerD("八电极数据计算", "weight: " + weight);
            QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
            QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
            QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
            QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
            QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
            QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
            QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
            QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
            QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
            QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
            if (user.isEightScaleUseQuadMethod()) {
                calcSpecialtyQuadElectrodeBodyDataFit(
                        0, category, user.getAlgorithmlibraryMethod(), user.getAthleteType(),
                        height, gender, age,
                        weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                        resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        1.0, 0.0, 0.5
                );
            } else {
                // Eleven zeros fill the ten previous resistances and lastWeight. leftWeight,
                // timeNow, timeLast and r_limit_param are 0 as well, so this path carries no
                // timing.
                calcSpecialtyBodyDataFit(category,
                        height, gender, age,
                        weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                        resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 1.0, 0.0, 0.5
                );
            }
        }
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算后-------------------");
        QNBleLogger.innerD("八电极数据计算", "BleScaleData: " + BleScaleData.this);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
    }

    /**
     * Takes the timestamp and the user attributes as plain values instead of a BleUser, so
     * measureTime need not be set. Unlike the other overloads it passes true as the data-present
     * flag. The category is therefore CATEGORY_SINGLE_BLE_QUAD when isSingleBle and
     * isUseQuadMethod are both true, and CATEGORY_DOUBLE_EIGHT in every other case.
     */
    public void calcEightDataNotChangeRes(long measureTimestamp, double height, int gender, int age, int version, int athleteType, boolean isUseQuadMethod, boolean isSingleBle) {
        if (ScaleBleUtils.isCalcEightDataByApp) {
            QNBleLogger.innerD("calcEightDataNotChangeRes  isCalcEightDataByApp " + ScaleBleUtils.isCalcEightDataByApp);
            return;
        }
        QNBleLogger.d("当前算法库: " + getVersion());
        QNBleLogger.d("精细体重管理计算");
        // The true flag is passed regardless of bodyfat, which rules out category 1 for this
        // overload.
        int category = calcEightCategory(true, isSingleBle, isUseQuadMethod);
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算前-------------------");
        QNBleLogger.innerD("八电极数据计算 calcEightDataNotChangeRes", "category: " + category);
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算前-------------------");
        if (isUseQuadMethod) {
            QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyQuadElectrodeBodyDataFit-------------------");
        } else {
            QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyBodyDataFit-------------------");
        }
        QNBleLogger.innerD("八电极数据计算", "category: " + CATEGORY_DOUBLE_EIGHT);
        QNBleLogger.innerD("八电极数据计算", "height: " + height);
        QNBleLogger.innerD("八电极数据计算", "gender: " + gender);
        QNBleLogger.innerD("八电极数据计算", "age: " + age);
        QNBleLogger.innerD("八电极数据计算", "weight: " + weight);
        QNBleLogger.innerD("八电极数据计算", "measureTimestamp: " + measureTimestamp);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
        // measureTimestamp fills timeNow on either route, while timeLast and every previous value
        // are 0. On the quad route, version and athleteType come straight from the arguments.
        if (isUseQuadMethod) {
            calcSpecialtyQuadElectrodeBodyDataFit(
                    0, category, version, athleteType,
                    height, gender, age,
                    weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                    resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, measureTimestamp, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    1.0, 0.0, 0.5
            );
        } else {
            calcSpecialtyBodyDataFit(category,
                    height, gender, age,
                    weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                    resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, measureTimestamp, 0, 0, 1.0, 0.0, 0.5
            );
        }
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算后-------------------");
        QNBleLogger.innerD("八电极数据计算", "BleScaleData: " + BleScaleData.this);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
    }

    /**
     * Chooses the category and route the same way as calcEightData(BleUser, boolean). The previous
     * record comes from lastEightData and the current time from measureTime, so both must be
     * non-null. The quad route receives the user's algorithm-library method and athlete type; the
     * fit route receives neither.
     */
    public void calcEightDataNotChangeRes(BleUser user, EightResistanceData lastEightData, boolean isSingleBle) {
        if (ScaleBleUtils.isCalcEightDataByApp) {
            QNBleLogger.innerD("calcEightDataNotChangeRes  isCalcEightDataByApp " + ScaleBleUtils.isCalcEightDataByApp);
            return;
        }
        QNBleLogger.d("当前算法库: " + getVersion());
        double height = user.getHeight();
        int gender = user.getGender();
        int age = user.calcAge();

        // Integer division again, giving whole seconds with the milliseconds dropped; a null
        // measureTime throws here, before the category is chosen.
        double eightTimestamp = measureTime.getTime() / 1000;

        double lastWeight = lastEightData.getWeight();
        double lastTimestamp = lastEightData.getTimestamp();

        double lastResistanceRH20 = lastEightData.getResistanceRH20();
        double lastResistanceLH20 = lastEightData.getResistanceLH20();
        double lastResistanceT20 = lastEightData.getResistanceT20();
        double lastResistanceRF20 = lastEightData.getResistanceRF20();
        double lastResistanceLF20 = lastEightData.getResistanceLF20();
        double lastResistanceRH100 = lastEightData.getResistanceRH100();
        double lastResistanceLH100 = lastEightData.getResistanceLH100();
        double lastResistanceT100 = lastEightData.getResistanceT100();
        double lastResistanceRF100 = lastEightData.getResistanceRF100();
        double lastResistanceLF100 = lastEightData.getResistanceLF100();

        // Reads bodyfat before the calculation, with the same category rules as
        // calcEightData(BleUser, boolean).
        int category = calcEightCategory(bodyfat > 0, isSingleBle, user.isEightScaleUseQuadMethod());
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算前-------------------");
        QNBleLogger.innerD("八电极数据计算 calcEightDataNotChangeRes", "category: " + category);
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算前-------------------");
        if (user.isEightScaleUseQuadMethod()) {
            QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyQuadElectrodeBodyDataFit-------------------");
        } else {
            QNBleLogger.innerD("八电极数据计算", "-------------------calcSpecialtyBodyDataFit-------------------");
        }
        QNBleLogger.innerD("八电极数据计算", "category: " + CATEGORY_DOUBLE_EIGHT);
        QNBleLogger.innerD("八电极数据计算", "height: " + height);
        QNBleLogger.innerD("八电极数据计算", "gender: " + gender);
        QNBleLogger.innerD("八电极数据计算", "age: " + age);

        QNBleLogger.innerD("八电极数据计算", "weight: " + weight);
        QNBleLogger.innerD("八电极数据计算", "measureTimestamp: " + BigDecimal.valueOf(eightTimestamp));
        QNBleLogger.innerD("八电极数据计算", "lastWeight: " + lastWeight);

        QNBleLogger.innerD("八电极数据计算", "lastTimestamp: " + BigDecimal.valueOf(lastTimestamp));
        QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceRH20: " + lastResistanceRH20);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceLH20: " + lastResistanceLH20);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceT20: " + lastResistanceT20);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceRF20: " + lastResistanceRF20);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceLF20: " + lastResistanceLF20);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceRH100: " + lastResistanceRH100);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceLH100: " + lastResistanceLH100);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceT100: " + lastResistanceT100);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceRF100: " + lastResistanceRF100);
        QNBleLogger.innerD("八电极数据计算", "lastResistanceLF100: " + lastResistanceLF100);

        // The quad call passes lastWeight, timeNow and timeLast in that order. The fit call
        // inserts a 0 leftWeight between lastWeight and timeNow, so the two positional lists
        // differ from that point on.
        if (user.isEightScaleUseQuadMethod()) {
            calcSpecialtyQuadElectrodeBodyDataFit(
                    0, category, user.getAlgorithmlibraryMethod(), user.getAthleteType(),
                    height, gender, age,
                    weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                    resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                    lastResistanceRH20, lastResistanceLH20, lastResistanceT20, lastResistanceRF20,
                    lastResistanceLF20, lastResistanceRH100, lastResistanceLH100, lastResistanceT100, lastResistanceRF100, lastResistanceLF100,
                    lastWeight, eightTimestamp, lastTimestamp, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    1.0, 0.0, 0.5
            );
        } else {
            calcSpecialtyBodyDataFit(category,
                    height, gender, age,
                    weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                    resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                    lastResistanceRH20, lastResistanceLH20, lastResistanceT20, lastResistanceRF20,
                    lastResistanceLF20, lastResistanceRH100, lastResistanceLH100, lastResistanceT100, lastResistanceRF100, lastResistanceLF100,
                    lastWeight, 0, eightTimestamp, lastTimestamp, 0, 1.0, 0.0, 0.5
            );
        }
        QNBleLogger.innerD("八电极数据计算", "-------------------八电极数据计算后-------------------");
        QNBleLogger.innerD("八电极数据计算", "BleScaleData: " + BleScaleData.this);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算", "resistanceLF100: " + resistanceLF100);
    }
    /**
     * V4 entry point. It always takes the quad route and does not check
     * ScaleBleUtils.isCalcEightDataByApp, so it computes even when the app-side switch is on.
     * measureTime and lastEightData must be non-null.
     */
    public void calcEightDataV4(BleUser user, boolean isSingleBle, int quadMethod, EightResistanceData lastEightData) {
        // bodyfat > 0 selects category 2 whatever isSingleBle says. For example, bodyfat 0 with
        // isSingleBle true gives 1.
        int category = calcEightCategoryV4(bodyfat > 0, isSingleBle);
        // The user's athlete type reaches the calculation only for quad users; all other users
        // compute with athlete 0.
        int athlete = calcEightAthleteV4(user);
        // The quadMethod argument passes through only for quad users. A non-quad user with
        // quadMethod 3 computes with version 0, while a quad user computes with version 3.
        int method = calcEightVersionV4(user, quadMethod);

        // Whole seconds, as in the other overloads. A null measureTime throws here, before
        // anything is logged.
        double eightTimestamp = measureTime.getTime() / 1000;

        double lastTimestamp = lastEightData.getTimestamp();

        QNBleLogger.innerD("新版 calcEightDataV4--------------------------------------");
        QNBleLogger.i("当前算法库: " + getVersion());
        QNBleLogger.innerD("八电极数据计算前: " + this);

        QNBleLogger.innerD("isSingleBle: " + isSingleBle);
        QNBleLogger.innerD("category: " + category);
        QNBleLogger.innerD("version: " + method);
        QNBleLogger.innerD("athlete: " + athlete);
        QNBleLogger.innerD("Height: " + user.getHeight());
        QNBleLogger.innerD("Gender: " + user.getGender());
        QNBleLogger.innerD("Age: " + user.calcAge());

        QNBleLogger.innerD("weight: " + weight);
        // Prints the previous record through its own toString.
        QNBleLogger.innerD("res: " + lastEightData);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算前", "resistanceLF100: " + resistanceLF100);

        // The previous values are read straight from lastEightData instead of being copied to
        // locals. user.calcAge() is evaluated again here, separately from the value logged above.
        calcSpecialtyQuadElectrodeBodyDataFit(
                0, category, method, athlete,
                user.getHeight(), user.getGender(), user.calcAge(),
                weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20,
                resistanceLF20, resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                lastEightData.getResistanceRH20(), lastEightData.getResistanceLH20(), lastEightData.getResistanceT20(), lastEightData.getResistanceRF20(),
                lastEightData.getResistanceLF20(), lastEightData.getResistanceRH100(), lastEightData.getResistanceLH100(), lastEightData.getResistanceT100(), lastEightData.getResistanceRF100(), lastEightData.getResistanceLF100(),
                lastEightData.getWeight(), eightTimestamp, lastTimestamp, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 1.0, 0.0, 0.5
        );

        QNBleLogger.innerD("八电极数据计算后", "--------------------------------------");

        QNBleLogger.innerD("八电极数据计算后", "resistanceRH20: " + resistanceRH20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLH20: " + resistanceLH20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceT20: " + resistanceT20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceRF20: " + resistanceRF20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLF20: " + resistanceLF20);
        QNBleLogger.innerD("八电极数据计算后", "resistanceRH100: " + resistanceRH100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLH100: " + resistanceLH100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceT100: " + resistanceT100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceRF100: " + resistanceRF100);
        QNBleLogger.innerD("八电极数据计算后", "resistanceLF100: " + resistanceLF100);
        QNBleLogger.innerD("八电极数据计算后", "BleScaleData: " + BleScaleData.this);
    }

    /**
     * Outcomes: data present with single BLE and quad gives 2; data present otherwise gives 0; no
     * data with single BLE gives 1; no data without single BLE gives 0. isUseQuadMethod matters
     * only when data is present, and 1 can come only from the no-data branch.
     */
    private int calcEightCategory(boolean isEightData, boolean isSingleBle, boolean isUseQuadMethod) {
        int category;
        if (isEightData) {
            // 开启四电极算法
            if (isSingleBle && isUseQuadMethod) {
                category = CATEGORY_SINGLE_BLE_QUAD;
                return category;
            } else {
                return CATEGORY_DOUBLE_EIGHT;
            }
        } else {
            if (isSingleBle) {
                category = CATEGORY_SINGLE_BLE_EIGHT;
            } else {
                category = CATEGORY_DOUBLE_EIGHT;
            }
        }
        return category;
    }

    /**
     * The first flag takes priority over isSingleBle: (true, any) gives 2, (false, true) gives 1
     * and (false, false) gives 0.
     */
    private int calcEightCategoryV4(boolean isQuadMethod, boolean isSingleBle) {
        int category;
        if (isQuadMethod) {
            category = 2;
        } else if (isSingleBle) {
            category = 1;
        } else {
            category = 0;
        }
        return category;
    }

    /**
     * Returns 0 for users without the quad flag, so athlete modes affect only the quad calculation
     * path.
     */
    private int calcEightAthleteV4(BleUser user) {
        int athlete = 0;
        if (user.isEightScaleUseQuadMethod()) {
            athlete = user.getAthleteType();
        }
        return athlete;
    }

    /**
     * Uses the same gate as calcEightAthleteV4: the requested method passes through only for quad
     * users.
     */
    private int calcEightVersionV4(BleUser user, int method) {
        int version = 0;
        if (user.isEightScaleUseQuadMethod()) {
            version = method;
        }
        return version;
    }

    /**
     * Stores the given weight and both resistances before delegating, because the four-electrode
     * calculation reads them from this object. athleteType is fixed at 0, and the adjustProtein
     * argument passes through.
     */
    public void initWithWeightForHerbalife(int method, double height, int age, int gender,
                                                  double weight, int resn50, int resn500, int adjustProtein) {
        // Assigned directly, so the value is used without setWeight's two-place rounding.
        this.weight = weight;
        this.resistance50 = resn50;
        this.resistance500 = resn500;
        initWithSecAthlete(method, height, age, gender, 0, adjustProtein);
    }

    /**
     * Runs the four-electrode calculation with adjustProtein 0, passing the athlete type through
     * unchanged.
     */
    public void initWithAthlete(int method, double height, int age, int gender, int athleteType) {
        initWithSecAthlete(method, height, age, gender, athleteType, 0);
    }


    /**
     * Every four-electrode entry point in this class funnels into this method: both init
     * overloads, initWithAthlete, initHeightScale and the weight-passing initializer.
     */
    public void initWithSecAthlete(int method, double height, int age, int gender, int athleteType, int adjustProtein) {
        // Reads weight and resistance50 from this object and fills the composition fields.
        BodyCompositionCalc.fourElectrode(this, height, age, gender, athleteType, adjustProtein, resistance50);
    }

    /**
     * 初始化算法库
     *
     * @param method     算法
     * @param height     身高
     * @param age        年龄
     * @param gender     性别
     */
    public void init(int method, double height, int age, int gender) {
        // A plain four-electrode run with athlete 0 and adjustProtein 0, without the app-ID checks
        // that init(int, BleUser, int) makes.
        initWithSecAthlete(method, height, age, gender, 0, 0);
    }

    /**
     * 计算心脏指数
     */
    public double calcHeartIndex(double ldl, int gender, int age, double height, int physique) {
        // Cardiac index = cardiac output / body surface area. Output is heart rate x stroke
        // volume, with the resting stroke volume of 70 ml (Guyton & Hall, Textbook of Medical
        // Physiology); BSA by Mosteller (N Engl J Med 1987;317:1098). ldl and physique do not
        // enter this estimate.
        if (heartRate <= 0 || weight <= 0 || height <= 0) {
            // The guard keeps sqrt and the division away from zero and negative inputs. With the
            // default heart rate of 0 the result is 0.
            return 0;
        }
        // Worked example with heart rate 70, height 170 and weight 65. The surface area is
        // sqrt(11050 / 3600) ≈ 1.752, output is 70 × 0.070 = 4.9, and the index is about 2.797
        // before rounding to two places. The value is only returned; setHeartIndex stores it.
        double bsa = Math.sqrt(height * weight / 3600);
        return BodyCompositionCalc.round(heartRate * 0.070 / bsa, 2);
    }

    /**
     * 八电极阻抗拟合计算（四电极算法）
     */
    public void calcSpecialtyQuadElectrodeBodyDataFit(int calc_method, int category, int version, int athlete, double height, int gender, int age, double weight, double resistanceRH20, double resistanceLH20, double resistanceT20, double resistanceRF20, double resistanceLF20, double resistanceRH100, double resistanceLH100, double resistanceT100, double resistanceRF100, double resistanceLF100, double lastResistanceRH20, double lastResistanceLH20, double lastResistanceT20, double lastResistanceRF20, double lastResistanceLF20, double lastResistanceRH100, double lastResistanceLH100, double lastResistanceT100, double lastResistanceRF100, double lastResistanceLF100, double lastWeight, double timeNow, double timeLast, double resRLankleOrig, double resRLarmOrig, double resTrunkOrig, double resRLlowerOrig, double resTrunkLowerOrig, double resRLankleLast, double resRLarmLast, double resTrunkLast, double resRLlowerLast, double resTrunkLowerLast, double algo_peculiarity_scalar_k, double algo_peculiarity_measure_times_k, double age_k) {
        // Stores the weight and the ten current resistances first, because eightElectrode receives
        // this object rather than the numbers. Of the many arguments, only weight, the ten current
        // resistances, height, age, gender and athlete determine the result.
        setEightInput(weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20,
                resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100);
        BodyCompositionCalc.eightElectrode(this, height, age, gender, athlete);
    }


    /**
     * Follows the same two steps as the quad variant, but athlete is always 0, so athletes on this
     * route are computed as non-athletes. The category, leftWeight, timing and previous values
     * ride along in the signature its callers share.
     */
    public void calcSpecialtyBodyDataFit(int category, double height, int gender, int age, double weight, double resistanceRH20, double resistanceLH20, double resistanceT20, double resistanceRF20, double resistanceLF20, double resistanceRH100, double resistanceLH100, double resistanceT100, double resistanceRF100, double resistanceLF100, double lastResistanceRH20, double lastResistanceLH20, double lastResistanceT20, double lastResistanceRF20, double lastResistanceLF20, double lastResistanceRH100, double lastResistanceLH100, double lastResistanceT100, double lastResistanceRF100, double lastResistanceLF100, double lastWeight, double leftWeight, double timeNow, double timeLast, double r_limit_param, double algo_peculiarity_scalar_k, double algo_peculiarity_measure_times_k, double age_k) {
        setEightInput(weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20,
                resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100);
        BodyCompositionCalc.eightElectrode(this, height, age, gender, 0);
    }

    /**
     * Takes no category and no history. The result depends on weight, the ten resistances, height,
     * age and gender, with athlete 0.
     */
    public void calcSpecialtyBodyData(
            double height, int gender, int age,
            double weight,
            double resistanceRH20, double resistanceLH20, double resistanceT20, double resistanceRF20, double resistanceLF20,
            double resistanceRH100, double resistanceLH100, double resistanceT100, double resistanceRF100, double resistanceLF100,
            int r_res_input, double r_limit_param, double algo_peculiarity_scalar_k, double algo_peculiarity_measure_times_k, double age_k
    ) {
        setEightInput(weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20,
                resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100);
        BodyCompositionCalc.eightElectrode(this, height, age, gender, 0);
    }

    /**
     * Follows the same two steps as calcSpecialtyBodyData: store the current values, then call
     * eightElectrode with athlete 0.
     */
    public void calcKalmanSpecialtyV2BodyData(
            int method, int category, int version,
            double height, int gender, int age,
            double weight,
            double resistanceRH20, double resistanceLH20, double resistanceT20, double resistanceRF20, double resistanceLF20,
            double resistanceRH100, double resistanceLH100, double resistanceT100, double resistanceRF100, double resistanceLF100,
            int algo_version, String clearOutParam,
            double r_limit_param, double algo_peculiarity_scalar_k, double algo_peculiarity_measure_times_k, double age_k
    ) {
        setEightInput(weight, resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20,
                resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100);
        BodyCompositionCalc.eightElectrode(this, height, age, gender, 0);
    }

    /**
     * Parameters arrive left before right, while setEightInput expects right arm, left arm, trunk,
     * right leg and left leg, so the call reorders them. isAthlete is the value that reaches
     * eightElectrode as athlete.
     */
    public void calcProfessionalBodyData(double height, int gender, int age, double weight,
                                              double leftArmResistance, double rightArmResistance, double trunkResistance, double leftLegResistance, double rightLegResistance,
                                              double leftArm100KResistance, double rightArm100KResistance, double trunk100KResistance, double leftLeg100KResistance, double rightLeg100KResistance,
                                              int athleteLevel, int version, int isAthlete, String errMsg
    ) {
        // For example, rightArmResistance lands in resistanceRH20 and leftLegResistance in
        // resistanceLF20.
        setEightInput(weight, rightArmResistance, leftArmResistance, trunkResistance, rightLegResistance, leftLegResistance,
                rightArm100KResistance, leftArm100KResistance, trunk100KResistance, rightLeg100KResistance, leftLeg100KResistance);
        BodyCompositionCalc.eightElectrode(this, height, age, gender, isAthlete);
    }

    /**
     * Uses the same left/right reordering as calcProfessionalBodyData, with athlete fixed at 0.
     */
    public void calcProfessionalBodyShangHaiData(double height, int gender, int age, double weight,
                                                        double leftArmResistance, double rightArmResistance, double trunkResistance, double leftLegResistance, double rightLegResistance,
                                                        double leftArm100KResistance, double rightArm100KResistance, double trunk100KResistance, double leftLeg100KResistance, double rightLeg100KResistance,
                                                        int algorithmLibraryMethod
    ) {
        setEightInput(weight, rightArmResistance, leftArmResistance, trunkResistance, rightLegResistance, leftLegResistance,
                rightArm100KResistance, leftArm100KResistance, trunk100KResistance, rightLeg100KResistance, leftLeg100KResistance);
        BodyCompositionCalc.eightElectrode(this, height, age, gender, 0);
    }

    public void calcSdkEightV2MemoryCalc(YkbLastScaleHmac lastScaleHmac, YkbCurImpedData curImpedData) {
        // Computes from the current measurement's own impedances; the previous one is not needed
        // by this algorithm.
        if (curImpedData == null) {
            // A null current record leaves every field exactly as it was.
            return;
        }
        // Maps the record's named segments onto the slots: right arm to RH, left arm to LH, trunk
        // to T, right leg to RF and left leg to LF. curImpedData.weight replaces the weight field
        // directly, without setWeight's rounding.
        setEightInput(curImpedData.weight, curImpedData.origin_res20_right_arm, curImpedData.origin_res20_left_arm,
                curImpedData.origin_res20_trunk, curImpedData.origin_res20_right_leg, curImpedData.origin_res20_left_leg,
                curImpedData.origin_res100_right_arm, curImpedData.origin_res100_left_arm, curImpedData.origin_res100_trunk,
                curImpedData.origin_res100_right_leg, curImpedData.origin_res100_left_leg);
        // isSport is passed as the athlete value. Height, age and gender come from the record, not
        // from this object's height field.
        BodyCompositionCalc.eightElectrode(this, curImpedData.height, curImpedData.age, curImpedData.gender, curImpedData.isSport);
    }

    /**
     * Shared first step of every eight-electrode path. Parameter order is right arm, left arm,
     * trunk, right leg, left leg at 20K, then the same five at 100K. Weight is written directly,
     * so no setWeight rounding happens here.
     */
    private void setEightInput(double weight, double rh20, double lh20, double t20, double rf20, double lf20,
                               double rh100, double lh100, double t100, double rf100, double lf100) {
        this.weight = weight;
        resistanceRH20 = rh20;
        resistanceLH20 = lh20;
        resistanceT20 = t20;
        resistanceRF20 = rf20;
        resistanceLF20 = lf20;
        resistanceRH100 = rh100;
        resistanceLH100 = lh100;
        resistanceT100 = t100;
        resistanceRF100 = rf100;
        resistanceLF100 = lf100;
    }

    /**
     * Assigns weight directly, without setWeight's rounding. bmi, lbm, bodyShape and score are the
     * derived fields; every other composition field keeps its earlier value.
     */
    public void calcUtownProfessionalBodyData(int gender, double weight, double h, double m,
                                                     double mW, double musW,
                                                     double whr, double age,
                                                     double fat, double height) {
        // Takes composition values measured elsewhere and derives the rest from them.
        this.weight = weight;
        // Order matters here: bmi is computed before bodyShape and score, because both of those
        // read the field.
        this.bodyfat = fat;
        this.muscle = m;
        this.muscleMass = musW;
        this.whr = whr;
        // BodyCompositionCalc.bmi takes weight first, as it does inside calcBmi.
        this.bmi = BodyCompositionCalc.bmi(weight, height);
        // Lean mass is weight times the non-fat fraction. For 70 kg at 20% fat, 70 × (1 − 0.2) =
        // 56.0.
        this.lbm = BodyCompositionCalc.round(weight * (1 - fat / 100), 2);
        // BMI goes in the second position, matching what calcBodyShape's callers pass.
        this.bodyShape = BodyCompositionCalc.bodyShape(fat, bmi, gender);
        this.score = BodyCompositionCalc.score(fat, bmi, gender);
    }

    public double getAngle20() {
        return angle20;
    }

    public void setAngle20(double angle20) {
        this.angle20 = angle20;
    }

    public double getAngle100() {
        return angle100;
    }

    public void setAngle100(double angle100) {
        this.angle100 = angle100;
    }

    public double getAngle_score() {
        return angle_score;
    }

    public void setAngle_score(double angle_score) {
        this.angle_score = angle_score;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getSubfat() {
        return subfat;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public double getLbm() {
        return lbm;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getMuscleRH() {
        return muscleRH;
    }

    public void setMuscleRH(double muscleRH) {
        this.muscleRH = muscleRH;
    }

    public double getMuscleLH() {
        return muscleLH;
    }

    public void setMuscleLH(double muscleLH) {
        this.muscleLH = muscleLH;
    }

    public double getMuscleT() {
        return muscleT;
    }

    public void setMuscleT(double muscleT) {
        this.muscleT = muscleT;
    }

    public double getMuscleRF() {
        return muscleRF;
    }

    public void setMuscleRF(double muscleRF) {
        this.muscleRF = muscleRF;
    }

    public double getMuscleLF() {
        return muscleLF;
    }

    public void setMuscleLF(double muscleLF) {
        this.muscleLF = muscleLF;
    }

    public double getFatRH() {
        return fatRH;
    }

    public void setFatRH(double fatRH) {
        this.fatRH = fatRH;
    }

    public double getFatLH() {
        return fatLH;
    }

    public void setFatLH(double fatLH) {
        this.fatLH = fatLH;
    }

    public double getFatT() {
        return fatT;
    }

    public void setFatT(double fatT) {
        this.fatT = fatT;
    }

    public double getFatRF() {
        return fatRF;
    }

    public void setFatRF(double fatRF) {
        this.fatRF = fatRF;
    }

    public double getFatLF() {
        return fatLF;
    }

    public void setFatLF(double fatLF) {
        this.fatLF = fatLF;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getBust() {
        return bust;
    }

    public void setBust(double bust) {
        this.bust = bust;
    }

    public double getWaistline() {
        return waistline;
    }

    public void setWaistline(double waistline) {
        this.waistline = waistline;
    }

    public double getNeck() {
        return neck;
    }

    public void setNeck(double neck) {
        this.neck = neck;
    }

    public double getHip() {
        return hip;
    }

    public void setHip(double hip) {
        this.hip = hip;
    }

    public double getRightUpperArm() {
        return rightUpperArm;
    }

    public void setRightUpperArm(double rightUpperArm) {
        this.rightUpperArm = rightUpperArm;
    }

    public double getLeftUpperArm() {
        return leftUpperArm;
    }

    public void setLeftUpperArm(double leftUpperArm) {
        this.leftUpperArm = leftUpperArm;
    }

    public double getRightThigh() {
        return rightThigh;
    }

    public void setRightThigh(double rightThigh) {
        this.rightThigh = rightThigh;
    }

    public double getLeftThigh() {
        return leftThigh;
    }

    public void setLeftThigh(double leftThigh) {
        this.leftThigh = leftThigh;
    }

    public double getPaunch() {
        return paunch;
    }

    public void setPaunch(double paunch) {
        this.paunch = paunch;
    }

    public double getWhr() {
        return whr;
    }

    public void setWhr(double whr) {
        this.whr = whr;
    }

    public double getIntracellularFluid() {
        return intracellularFluid;
    }

    public void setIntracellularFluid(double intracellularFluid) {
        this.intracellularFluid = intracellularFluid;
    }

    public double getExtracellularFluid() {
        return extracellularFluid;
    }

    public void setExtracellularFluid(double extracellularFluid) {
        this.extracellularFluid = extracellularFluid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public int getVisfat() {
        return visfat;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public double getEdemaIndex() {
        return edemaIndex;
    }

    /**
     * 设置浮肿指数
     */
    public void setEdemaIndex(double edemaIndex) {
        this.edemaIndex = edemaIndex;
    }

    public double getObesity() {
        return obesity;
    }

    public void setObesity(double obesity) {
        this.obesity = obesity;
    }

    public String getKalman() {
        return kalman;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public YkbResultHmac getResultHmac() {
        return resultHmac;
    }

    public void setResultHmac(YkbResultHmac resultHmac) {
        this.resultHmac = resultHmac;
    }

    public YkbScaleDataTmp getResultScaleTmp() {
        return resultScaleTmp;
    }

    public void setResultScaleTmp(YkbScaleDataTmp resultScaleTmp) {
        this.resultScaleTmp = resultScaleTmp;
    }

    public int getIs_change_dc() {
        return is_change_dc;
    }

    public void setIs_change_dc(int is_change_dc) {
        this.is_change_dc = is_change_dc;
    }

    /**
     * Returns a new TrunkPrediction in which only one field is filled; the remaining parameters do
     * not enter the result.
     */
    public static TrunkPrediction calcMajorTrunkPrediction(double known_impedance, int num_of_imped_known, int input_freq, double age, double weight, double LH_20K, double RH_20K,
                                                                  double LF_20K) {
        // The known value is a hand-to-foot path (arm + trunk + leg); the trunk is what is left
        // after the mean arm and the leg.
        TrunkPrediction prediction = new TrunkPrediction();
        // For example, 900 − (300 + 320) / 2 − 280 = 310. The 20K-named limb arguments are
        // subtracted whichever frequency is requested.
        double trunk = known_impedance - (LH_20K + RH_20K) / 2 - LF_20K;
        // 100 fills T_100K. Any other frequency, 20 included, fills T_20K, and the unfilled field
        // stays 0.0.
        if (input_freq == 100) {
            prediction.T_100K = trunk;
        } else {
            prediction.T_20K = trunk;
        }
        return prediction;
    }

    /**
     * Returns a new FittingRes in which the ten values are copied over unchanged; weight, age,
     * gender and height do not alter them.
     */
    public static FittingRes calcFilterKalmanImpedance(double weight, int age, int gender, double height, double RH_20K_origin, double LH_20K_origin,
                                                              double T_20K_origin, double RF_20K_origin, double LF_20K_origin, double RH_100K_origin, double LH_100K_origin,
                                                              double T_100K_origin, double RF_100K_origin, double LF_100K_origin, String kalman_status) {
        // Without a stored filter state the measured values are the best estimate.
        FittingRes res = new FittingRes();
        res.RH_20K = RH_20K_origin;
        res.LH_20K = LH_20K_origin;
        res.T_20K = T_20K_origin;
        res.RF_20K = RF_20K_origin;
        res.LF_20K = LF_20K_origin;
        res.RH_100K = RH_100K_origin;
        res.LH_100K = LH_100K_origin;
        res.T_100K = T_100K_origin;
        res.RF_100K = RF_100K_origin;
        res.LF_100K = LF_100K_origin;
        // The status string is passed through as given, including null.
        res.kalman = kalman_status;
        return res;
    }

    /**
     * method 为 7 时是八电极数据
     */
    public boolean isEightData() {
        // Matches 7 exactly. The default 4 and every other method count as four-electrode data,
        // which sends init(int, BleUser, int) down its four-electrode branch.
        return method == 7;
    }

    public boolean isBathroom() {
        return isBathroom;
    }

    public void setBathroom(boolean bathroom) {
        isBathroom = bathroom;
    }

    public int getLbPrecision() {
        return lbPrecision;
    }

    public void setLbPrecision(int lbPrecision) {
        this.lbPrecision = lbPrecision;
    }

    /**
     * True after calcEightData(int, ...) has run with category CATEGORY_SINGLE_BLE_EIGHT, or after
     * a parcel or setter has set it.
     */
    public boolean isHasGenerateEightByCategorySingleBle() {
        return hasGenerateEightByCategorySingleBle;
    }

    public void setHasGenerateEightByCategorySingleBle(boolean hasGenerateEightByCategorySingleBle) {
        this.hasGenerateEightByCategorySingleBle = hasGenerateEightByCategorySingleBle;
    }

    public String getOriginResistances() {
        return originResistances;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public boolean isPregnantWoman() {
        return isPregnantWoman;
    }

    public void setPregnantWoman(boolean pregnantWoman) {
        isPregnantWoman = pregnantWoman;
    }

    public boolean isHoldBaby() {
        return isHoldBaby;
    }

    public void setHoldBaby(boolean holdBaby) {
        isHoldBaby = holdBaby;
    }

    public void setHallDetectionState(HallDetectionState hallDetectionState) {
        this.hallDetectionState = hallDetectionState;
    }

    public HallDetectionState getHallDetectionState() {
        return hallDetectionState;
    }

    public Integer getBiaMeasureType() {
        return biaMeasureType;
    }

    public void setBiaMeasureType(Integer biaMeasureType) {
        this.biaMeasureType = biaMeasureType;
    }

    /**
     * Static and recomputed on every call: returns 1 when the current app ID equals
     * JU_XING_APP_ID, and 0 otherwise. NOW_APP_ID is the receiver of equals, so a null app ID
     * throws NullPointerException.
     */
    public static int getAdjustProtein() {
        int adjustProtein = BleScanManager.NOW_APP_ID.equals(JU_XING_APP_ID) ? 1 : 0;
        // Writes an error-level log line on each call, so every run of initHeightScale and of
        // init's default four-electrode branch produces one.
        QNBleLogger.e("当前APPID: "+ BleScanManager.NOW_APP_ID+ "  传入adjustProtein " + adjustProtein);
        return adjustProtein;
    }

    /**
     * Branches on the field method via isEightData(), not on the method argument, which is passed
     * on only in the four-electrode branches. is_eight equal to 1 computes as not single BLE. Any
     * other value, 0 included, computes as single BLE, which gives CATEGORY_SINGLE_BLE_EIGHT when
     * bodyfat is 0.
     */
    public void init(int method, BleUser user, int is_eight) {
        QNBleLogger.d("当前算法库: " + getVersion());
        if (!isEightData()) {
            // With this app ID, non-athletes are computed with adjustProtein 1, while athletes use
            // method 4 and adjustProtein 0 whatever method was passed in.
            if (BleScanManager.NOW_APP_ID.equals(HERBALIFE_APP_ID)) {
                // 需要手动传入体重
                if (user.getAthleteType() == 0) {
                    // Passes this object's own weight and resistances back in, so those fields
                    // keep the values they already had when the four-electrode run starts.
                    initWithWeightForHerbalife(method, user.getHeight(), user.calcAge(), user.getGender(),
                            weight, resistance50, resistance500, 1);
                } else {
                    // 运动员模式
                    initWithSecAthlete(4, user.getHeight(),
                            user.calcAge(), user.getGender(), user.getAthleteType(), 0);
                }
            } else {
                // Every other app ID gets its protein adjustment from getAdjustProtein and passes
                // the user's athlete type through.
                int adjustProtein = getAdjustProtein();
                initWithSecAthlete(method, user.getHeight(), user.calcAge(), user.getGender(), user.getAthleteType(), adjustProtein);
            }
        } else {
            if (is_eight==1){
                calcEightData(user, false);
            }else {
                calcEightData(user, true);
            }
        }
    }

    /**
     * Height comes from the heightMeters argument; the user supplies only age, gender and athlete
     * type. There is no eight-electrode branching here, and the only app-ID check is the one
     * inside getAdjustProtein.
     */
    public void initHeightScale(int method, BleUser user, double heightMeters) {
        QNBleLogger.i("当前算法库: " + getVersion());
        int adjustProtein = getAdjustProtein();
        initWithSecAthlete(method, heightMeters, user.calcAge(), user.getGender(),
                user.getAthleteType(), adjustProtein);
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public double getOriginResistanceRH20() {
        return originResistanceRH20;
    }

    public void setOriginResistanceRH20(double originResistanceRH20) {
        this.originResistanceRH20 = originResistanceRH20;
    }

    public double getOriginResistanceLH20() {
        return originResistanceLH20;
    }

    public void setOriginResistanceLH20(double originResistanceLH20) {
        this.originResistanceLH20 = originResistanceLH20;
    }

    public double getOriginResistanceT20() {
        return originResistanceT20;
    }

    public void setOriginResistanceT20(double originResistanceT20) {
        this.originResistanceT20 = originResistanceT20;
    }

    public double getOriginResistanceRF20() {
        return originResistanceRF20;
    }

    public void setOriginResistanceRF20(double originResistanceRF20) {
        this.originResistanceRF20 = originResistanceRF20;
    }

    public double getOriginResistanceLF20() {
        return originResistanceLF20;
    }

    public void setOriginResistanceLF20(double originResistanceLF20) {
        this.originResistanceLF20 = originResistanceLF20;
    }

    public double getOriginResistanceRH100() {
        return originResistanceRH100;
    }

    public void setOriginResistanceRH100(double originResistanceRH100) {
        this.originResistanceRH100 = originResistanceRH100;
    }

    public double getOriginResistanceLH100() {
        return originResistanceLH100;
    }

    public void setOriginResistanceLH100(double originResistanceLH100) {
        this.originResistanceLH100 = originResistanceLH100;
    }

    public double getOriginResistanceT100() {
        return originResistanceT100;
    }

    public void setOriginResistanceT100(double originResistanceT100) {
        this.originResistanceT100 = originResistanceT100;
    }

    public double getOriginResistanceRF100() {
        return originResistanceRF100;
    }

    public void setOriginResistanceRF100(double originResistanceRF100) {
        this.originResistanceRF100 = originResistanceRF100;
    }

    public double getOriginResistanceLF100() {
        return originResistanceLF100;
    }

    public void setOriginResistanceLF100(double originResistanceLF100) {
        this.originResistanceLF100 = originResistanceLF100;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeight() {
        return height;
    }

    /**
     * calcHeartIndex returns its value without storing it. Storing it here is what makes it appear
     * in the parcel and in toString.
     */
    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    /**
     * A per-object flag that is parcelled and printed. YkbCurImpedData and YkbResultHmac each
     * carry a matching per-measurement int.
     */
    @SuppressWarnings("unused")
    public int getSupportAppMetricSync() {
        return supportAppMetricSync;
    }

    @SuppressWarnings("unused")
    public void setSupportAppMetricSync(int supportAppMetricSync) {
        this.supportAppMetricSync = supportAppMetricSync;
    }

    public int getSupportSilentUserUpdate() {
        return supportSilentUserUpdate;
    }

    public void setSupportSilentUserUpdate(int supportSilentUserUpdate) {
        this.supportSilentUserUpdate = supportSilentUserUpdate;
    }

    /**
     * 加密阻抗
     */
    public String encryptResistance(double body, int t_50k, int t_500k) {
        // Produces "a,b" with the factor applied to each value. For example, body 1.2 with 500 and
        // 450 gives "600,540". The resistance goes first and the factor second into
        // calcEncryptPublicResistance.
        return calcEncryptPublicResistance(t_50k, body) + "," + calcEncryptPublicResistance(t_500k, body);
    }


    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the layout that the constructor and readFromParcel follow: composition doubles,
     * segment values, integer scores, frequency strings, the two nested objects, then device and
     * user state. A field added here must be read at the same position in both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
        dest.writeDouble(bodyfat);
        dest.writeDouble(bmi);
        dest.writeDouble(subfat);
        dest.writeDouble(water);
        dest.writeDouble(lbm);
        dest.writeDouble(muscle);
        dest.writeDouble(muscleMass);
        dest.writeDouble(protein);
        dest.writeDouble(bone);
        dest.writeDouble(score);
        dest.writeDouble(bust);
        dest.writeDouble(waistline);
        dest.writeDouble(neck);
        dest.writeDouble(hip);
        dest.writeDouble(rightUpperArm);
        dest.writeDouble(leftUpperArm);
        dest.writeDouble(rightThigh);
        dest.writeDouble(leftThigh);
        dest.writeDouble(paunch);
        dest.writeDouble(whr);
        dest.writeDouble(intracellularFluid);
        dest.writeDouble(extracellularFluid);
        dest.writeDouble(angle20);
        dest.writeDouble(angle100);
        dest.writeDouble(edemaIndex);
        dest.writeDouble(obesity);

        dest.writeDouble(hydration_rate);
        dest.writeDouble(muscleRH);
        dest.writeDouble(muscleLH);
        dest.writeDouble(muscleT);
        dest.writeDouble(muscleRF);
        dest.writeDouble(muscleLF);

        dest.writeDouble(fatRH);
        dest.writeDouble(fatLH);
        dest.writeDouble(fatT);
        dest.writeDouble(fatRF);
        dest.writeDouble(fatLF);

        dest.writeDouble(waterRH);
        dest.writeDouble(waterLH);
        dest.writeDouble(waterT);
        dest.writeDouble(waterRF);
        dest.writeDouble(waterLF);

        dest.writeDouble(resistanceRH20);
        dest.writeDouble(resistanceLH20);
        dest.writeDouble(resistanceT20);
        dest.writeDouble(resistanceRF20);
        dest.writeDouble(resistanceLF20);

        dest.writeDouble(resistanceRH100);
        dest.writeDouble(resistanceLH100);
        dest.writeDouble(resistanceT100);
        dest.writeDouble(resistanceRF100);
        dest.writeDouble(resistanceLF100);

        dest.writeInt(visfat);
        dest.writeInt(bmr);
        dest.writeInt(bodyAge);
        dest.writeInt(bodyShape);

        dest.writeString(res_1khz);
        dest.writeString(res_5khz);
        dest.writeString(res_50khz);
        dest.writeString(res_250khz);
        dest.writeString(res_500khz);
        dest.writeString(res_1000khz);
        dest.writeString(kalman);
        dest.writeDouble(angle_score);
        // writeParcelable records the class name before the content, or a null marker, so
        // readParcelable can rebuild the object or return null.
        dest.writeParcelable(resultHmac, flags);
        dest.writeParcelable(resultScaleTmp, flags);
        dest.writeInt(is_change_dc);

        dest.writeString(mac);
        // A null measureTime becomes -1, matching the check in both readers.
        dest.writeLong(measureTime != null ? measureTime.getTime() : -1L);
        dest.writeByte((byte) (hasMeasured ? 1 : 0));
        dest.writeInt(method);
        dest.writeInt(trueResistance50);
        dest.writeInt(trueResistance500);
        dest.writeDouble(leftWeight);
        dest.writeInt(resistanceState);
        dest.writeInt(heartRate);

        dest.writeDouble(heartIndex);
        dest.writeDouble(originResistanceRH20);
        dest.writeDouble(originResistanceLH20);
        dest.writeDouble(originResistanceT20);
        dest.writeDouble(originResistanceRF20);
        dest.writeDouble(originResistanceLF20);
        dest.writeDouble(originResistanceRH100);
        dest.writeDouble(originResistanceLH100);
        dest.writeDouble(originResistanceT100);
        dest.writeDouble(originResistanceRF100);
        dest.writeDouble(originResistanceLF100);
        dest.writeString(originResistances);
        dest.writeDouble(height);
        dest.writeInt(heightMode);
        dest.writeByte((byte) (isPregnantWoman ? 1 : 0));
        dest.writeByte((byte) (isHoldBaby ? 1 : 0));
        dest.writeByte((byte) (isBathroom ? 1 : 0));
        dest.writeInt(lbPrecision);
        dest.writeByte((byte) (hasGenerateEightByCategorySingleBle ? 1 : 0));
        // Writes the ordinal, with -1 for null, which the readers turn back into a constant
        // through values().
        dest.writeInt(hallDetectionState == null ? -1 : hallDetectionState.ordinal());
        // writeValue tags the type, so a null Integer round-trips as null.
        dest.writeValue(biaMeasureType);
        dest.writeInt(supportAppMetricSync);
        dest.writeInt(supportSilentUserUpdate);
    }

    /**
     * Returns Object, so callers cast the result to BleScaleData.
     */
    @Override
    public Object clone() {
        BleScaleData scaleData = null;
        try {
            // Object.clone copies each field's value. The Date and the nested records are shared,
            // so changing a field of the copy's resultHmac also changes what the source sees.
            scaleData = (BleScaleData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The catch cannot run because the class implements Cloneable, so the value returned here
        // is the copy.
        return scaleData;
    }

    /**
     * Used by the calc methods' before-and-after log lines. String fields are wrapped in quotes,
     * nested records and measureTime appear through their own toString, and the resulting text is
     * not parsed anywhere in this class.
     */
    @Override
    public String toString() {
        return "{" +
                "\"BleScaleData\": {" +
                "\"mac\": " + "\"" + mac + '\"' + ", " +
                "\"resistance50\":" + resistance50 + ", " +
                "\"resistance500\":" + resistance500 + ", " +
                "\"measureTime\":" + measureTime + ", " +
                "\"hasMeasured\":" + hasMeasured + ", " +
                "\"method\":" + method + ", " +
                "\"trueResistance50\":" + trueResistance50 +  ", " +
                "\"trueResistance500\":" + trueResistance500 +  ", " +
                "\"leftWeight\":" + leftWeight +  ", " +
                "\"resistanceState\":" + resistanceState +  ", " +
                "\"heartRate\":" + heartRate +  ", " +
                "\"weight\":" + weight + ", " +
                "\"bodyfat\":" + bodyfat + ", " +
                "\"subfat\":" + subfat + ", " +
                "\"visfat\":" + visfat + ", " +
                "\"water\":" + water + ", " +
                "\"bmr\":" + bmr + ", " +
                "\"bodyAge\":" + bodyAge + ", " +
                "\"muscle\":" + muscle + ", " +
                "\"muscleMass\":" + muscleMass + ", " +
                "\"bmi\":" + bmi + ", " +
                "\"bone\":" + bone + ", " +
                "\"lbm\":" + lbm + ", " +
                "\"protein\":" + protein + ", " +
                "\"score\":" + score + ", " +
                "\"bodyShape\":" + bodyShape + ", " +
                "\"heartIndex\":" + heartIndex + ", " +
                "\"muscleRH\":" + muscleRH + ", " +
                "\"muscleLH\":" + muscleLH + ", " +
                "\"muscleT\":" + muscleT + ", " +
                "\"muscleRF\":" + muscleRF + ", " +
                "\"muscleLF\":" + muscleLF + ", " +

                "\"fatRH\":" + fatRH + ", " +
                "\"fatLH\":" + fatLH + ", " +
                "\"fatT\":" + fatT + ", " +
                "\"fatRF\":" + fatRF + ", " +
                "\"fatLF\":" + fatLF + ", " +

                "\"bust\":" + bust + ", " +
                "\"waistline\":" + waistline + ", " +
                "\"neck\":" + neck + ", " +
                "\"hip\":" + hip + ", " +
                "\"rightUpperArm\":" + rightUpperArm + ", " +
                "\"leftUpperArm\":" + leftUpperArm + ", " +
                "\"rightThigh\":" + rightThigh + ", " +
                "\"leftThigh\":" + leftThigh + ", " +
                "\"paunch\":" + paunch + ", " +
                "\"whr\":" + whr + ", " +
                "\"intracellularFluid\":" + intracellularFluid + ", " +
                "\"extracellularFluid\":" + extracellularFluid + ", " +
                "\"angle20\":" + angle20 + ", " +
                "\"angle100\":" + angle100 + ", " +
                "\"edemaIndex\":" + edemaIndex + ", " +
                "\"obesity\":" + obesity + ", " +

                "\"resistanceRH20\":" + resistanceRH20 + ", " +
                "\"resistanceLH20\":" + resistanceLH20 + ", " +
                "\"resistanceT20\":" + resistanceT20 + ", " +
                "\"resistanceRF20\":" + resistanceRF20 + ", " +
                "\"resistanceLF20\":" + resistanceLF20 + ", " +

                "\"resistanceRH100\":" + resistanceRH100 + ", " +
                "\"resistanceLH100\":" + resistanceLH100 + ", " +
                "\"resistanceT100\":" + resistanceT100 + ", " +
                "\"resistanceRF100\":" + resistanceRF100 + ", " +
                "\"resistanceLF100\":" + resistanceLF100 + ", " +


                "\"originResistances\": " + "\"" + originResistances + '\"' + ", " +
                "\"kalman\": " + "\"" + kalman + '\"' + ", " +
                "\"height\":" + height + ", " +
                "\"heightMode\":" + heightMode + ", " +
                "\"isPregnantWoman\":" + isPregnantWoman + ", " +
                "\"isHoldBaby\":" + isHoldBaby + ", " +
                "\"isBathroom\":" + isBathroom + ", " +
                "\"lbPrecision\":" + lbPrecision + ", " +
                "\"hasGenerateEightByCategorySingleBle\":" + hasGenerateEightByCategorySingleBle + ", " +
                "\"hallDetectionState\": " + "\"" + hallDetectionState + '\"' + ", " +
                "\"biaMeasureType\":" + biaMeasureType + ", " +
                "\"resultHmac\":" + resultHmac + ", " +
                "\"resultScaleTmp\":" + resultScaleTmp + ", " +
                "\"is_change_dc\":" + is_change_dc + ", " +
                "\"supportAppMetricSync\":" + supportAppMetricSync + ", " +
                "\"supportSilentUserUpdate\":" + supportSilentUserUpdate +
                '}' +
                '}';
    }

    /**
     * Result of calcFilterKalmanImpedance: the ten segment values by frequency plus the filter
     * status. The fields are public, so callers read them directly.
     */
    public static class FittingRes {
        public double RH_20K;
        public double LH_20K;
        public double T_20K;
        public double RF_20K;
        public double LF_20K;
        public double RH_100K;
        public double LH_100K;
        public double T_100K;
        public double RF_100K;
        public double LF_100K;
        /**
         * Copied unchanged from the kalman_status argument.
         */
        public String kalman;

        @Override
        public String toString() {
            return "{" +
                    "\"FittingRes\": {" +
                    "\"RH_20K\":" + RH_20K + ", " +
                    "\"LH_20K\":" + LH_20K + ", " +
                    "\"T_20K\":" + T_20K + ", " +
                    "\"RF_20K\":" + RF_20K + ", " +
                    "\"LF_20K\":" + LF_20K + ", " +
                    "\"RH_100K\":" + RH_100K + ", " +
                    "\"LH_100K\":" + LH_100K + ", " +
                    "\"T_100K\":" + T_100K + ", " +
                    "\"RF_100K\":" + RF_100K + ", " +
                    "\"LF_100K\":" + LF_100K + ", " +
                    "\"kalman\": " + "\"" + kalman + '\"' +
                    '}' +
                    '}';
        }

    }

    /**
     * Only one of the two fields is filled per calcMajorTrunkPrediction call, chosen by
     * input_freq; the other stays 0.0.
     */
    public static class TrunkPrediction {
        public double T_20K;
        public double T_100K;

        @Override
        public String toString() {
            return "{" +
                    "\"TrunkPrediction\": {" +
                    "\"T_20K\":" + T_20K + ", " +
                    "\"T_100K\":" + T_100K +
                    '}' +
                    '}';
        }

    }


    /**
     * Previous-measurement record accepted by calcSdkEightV2MemoryCalc. It has the same fields as
     * the current block of YkbResultHmac except the two sync flags, and unlike that class it is
     * not Parcelable.
     */
    public static class YkbLastScaleHmac {
        public int eight_flag;
        public double weight;
        public String kalman;
        public String origin_resistances;
        public double res20_left_arm;
        public double res20_left_leg;
        public double res20_right_arm;
        public double res20_right_leg;
        public double res20_trunk;
        public double res100_left_arm;
        public double res100_left_leg;
        public double res100_right_arm;
        public double res100_right_leg;
        public double res100_trunk;
        public long measure_time;
        public int method;
        public double mqi_distance;
        public int mqi_is_abnormal;
        public int mqi_mqi;
        public long mqi_reason_mask;

        @Override
        public String toString() {
            return "{" +
                    "\"YkbLastScaleHmac\": {" +
                    "\"eight_flag\":" + eight_flag + ", " +
                    "\"weight\":" + weight + ", " +
                    "\"kalman\": " + "\"" + kalman + '\"' + ", " +
                    "\"origin_resistances\": " + "\"" + origin_resistances + '\"' + ", " +
                    "\"res20_left_arm\":" + res20_left_arm + ", " +
                    "\"res20_left_leg\":" + res20_left_leg + ", " +
                    "\"res20_right_arm\":" + res20_right_arm + ", " +
                    "\"res20_right_leg\":" + res20_right_leg + ", " +
                    "\"res20_trunk\":" + res20_trunk + ", " +
                    "\"res100_left_arm\":" + res100_left_arm + ", " +
                    "\"res100_left_leg\":" + res100_left_leg + ", " +
                    "\"res100_right_arm\":" + res100_right_arm + ", " +
                    "\"res100_right_leg\":" + res100_right_leg + ", " +
                    "\"res100_trunk\":" + res100_trunk + ", " +
                    "\"measure_time\":" + measure_time + ", " +
                    "\"method\":" + method + ", " +
                    "\"mqi_distance\":" + mqi_distance + ", " +
                    "\"mqi_is_abnormal\":" + mqi_is_abnormal + ", " +
                    "\"mqi_mqi\":" + mqi_mqi + ", " +
                    "\"mqi_reason_mask\":" + mqi_reason_mask +
                    '}' +
                    '}';
        }
    }

    /**
     * Current-measurement input for calcSdkEightV2MemoryCalc, which reads weight, height, gender,
     * age, isSport and the ten origin_res values. The other fields travel with the record and
     * appear in toString.
     */
    public static class YkbCurImpedData {
        public int eight_flag;
        public double weight;
        public double height;
        public int gender;
        public int age;
        public double origin_res20_left_arm;
        public double origin_res20_left_leg;
        public double origin_res20_right_arm;
        public double origin_res20_right_leg;
        public double origin_res20_trunk;
        public double origin_res100_left_arm;
        public double origin_res100_left_leg;
        public double origin_res100_right_arm;
        public double origin_res100_right_leg;
        public double origin_res100_trunk;
        public long measure_time;
        public int sdk_default_method;
        public int isSport;
        public int segMethod;
        public int fat_use_time;
        public int isAppMetricSync; // 是否为和手机同步力量训练后的结果
        public int isSilentUserUpdate; // 是否静默更新
        // 测量模式
        public int measure_mode;

        // 测量次数
        public int measure_num;


        @Override
        public String toString() {
            return "{" +
                    "\"YkbCurImpedData\": {" +
                    "\"eight_flag\":" + eight_flag + ", " +
                    "\"weight\":" + weight + ", " +
                    "\"height\":" + height + ", " +
                    "\"gender\":" + gender + ", " +
                    "\"age\":" + age + ", " +
                    "\"origin_res20_left_arm\":" + origin_res20_left_arm + ", " +
                    "\"origin_res20_left_leg\":" + origin_res20_left_leg + ", " +
                    "\"origin_res20_right_arm\":" + origin_res20_right_arm + ", " +
                    "\"origin_res20_right_leg\":" + origin_res20_right_leg + ", " +
                    "\"origin_res20_trunk\":" + origin_res20_trunk + ", " +
                    "\"origin_res100_left_arm\":" + origin_res100_left_arm + ", " +
                    "\"origin_res100_left_leg\":" + origin_res100_left_leg + ", " +
                    "\"origin_res100_right_arm\":" + origin_res100_right_arm + ", " +
                    "\"origin_res100_right_leg\":" + origin_res100_right_leg + ", " +
                    "\"origin_res100_trunk\":" + origin_res100_trunk + ", " +
                    "\"measure_time\":" + measure_time + ", " +
                    "\"sdk_default_method\":" + sdk_default_method + ", " +
                    "\"isSport\":" + isSport + ", " +
                    "\"segMethod\":" + segMethod + ", " +
                    "\"fat_use_time\":" + fat_use_time + ", " +
                    "\"isAppMetricSync\":" + isAppMetricSync + ", " +
                    "\"isSilentUserUpdate\":" + isSilentUserUpdate + ", " +
                    "\"measure_mode\":" + measure_mode + ", " +
                    "\"measure_num\":" + measure_num +
                    '}' +
                    '}';
        }
    }

    /**
     * Pairs the current measurement with the previous one in two mirrored blocks. It is parcelled
     * inside BleScaleData through writeParcelable, so its own layout must stay identical in
     * writeToParcel, the constructor and readFromParcel.
     */
    public static class YkbResultHmac  implements Parcelable {

        public int eight_flag;                 // 八电极标识
        public double weight;                   // 测量的体重   单位：kg

        public String kalman;                  // 卡尔曼状态

        public String origin_resistances;       // 原始阻抗

        public double res20_left_arm;        // 20k 左手参数  arg20K
        public double res20_left_leg;        // 20k 左腿参数  arg20K
        public double res20_right_arm;    // 20k 右手参数  arg20K
        public double res20_right_leg;       // 20k 右腿参数  arg20K
        public double res20_trunk;         // 20k 躯干 参数  arg20K

        public double res100_left_arm;       // 100k 左手参数 arg100K
        public double res100_left_leg;       // 100k 左腿参数 arg100K
        public double res100_right_arm;    // 100k 右手参数 arg100K
        public double res100_right_leg;       // 100k 右腿参数 arg100K
        public double res100_trunk;         // 100k 躯干 参数 arg100K

        public long measure_time;        // 本次测量时间

        public int method;            // 测量方式

        public double mqi_distance;         // mqi.distance
        public int mqi_is_abnormal;     // mqi.is_abnormal
        public int mqi_mqi;                 // mqi.mqi
        public long mqi_reason_mask;    // mqi.reason_mask

        public int isAppMetricSync; // 是否为和手机同步力量训练后的结果
        public int isSilentUserUpdate;  // 是否静默更新


        /**
         * Start of the previous-measurement block. It has no sync flags, so it is two fields
         * shorter than the current block.
         */
        public int last_eight_flag;

        public double last_weight;                 //  上次测量的体重   单位：kg

        public String last_kalman;                 // 卡尔曼状态

        public String last_origin_resistances;         // 上次原始阻抗

        public double last_res20_left_arm;         // 20k 左手参数  arg20K
        public double last_res20_left_leg;         // 20k 左腿参数  arg20K
        public double last_res20_right_arm;    // 20k 右手参数  arg20K
        public double last_res20_right_leg;        // 20k 右腿参数  arg20K
        public double last_res20_trunk;            // 20k 躯干 参数  arg20K

        public double last_res100_left_arm;        // 100k 左手参数 arg100K
        public double last_res100_left_leg;        // 100k 左腿参数 arg100K
        public double last_res100_right_arm;    // 100k 右手参数 arg100K
        public double last_res100_right_leg;       // 100k 右腿参数 arg100K
        public double last_res100_trunk;           // 100k 躯干 参数 arg100K

        public long last_measure_time;        //  上次测量时间

        public int last_method;                // 上次测量方式

        public double last_mqi_distance;         // last.mqi.distance
        public int last_mqi_is_abnormal;     // last.mqi.is_abnormal
        public int last_mqi_mqi;                 // last.mqi.mqi
        public long last_mqi_reason_mask;    // last.mqi.reason_mask


        public YkbResultHmac() {
        }

        /**
         * Used by CREATOR to build fresh objects. It reads in writeToParcel's sequence: current
         * block, the two sync flags, then the previous block.
         */
        protected YkbResultHmac(Parcel in) {
            eight_flag = in.readInt();
            weight = in.readDouble();
            kalman = in.readString();
            origin_resistances = in.readString();
            res20_left_arm = in.readDouble();
            res20_left_leg = in.readDouble();
            res20_right_arm = in.readDouble();
            res20_right_leg = in.readDouble();
            res20_trunk = in.readDouble();
            res100_left_arm = in.readDouble();
            res100_left_leg = in.readDouble();
            res100_right_arm = in.readDouble();
            res100_right_leg = in.readDouble();
            res100_trunk = in.readDouble();
            measure_time = in.readLong();
            method = in.readInt();
            mqi_distance = in.readDouble();
            mqi_is_abnormal = in.readInt();
            mqi_mqi = in.readInt();
            mqi_reason_mask = in.readLong();
            isAppMetricSync = in.readInt();
            isSilentUserUpdate = in.readInt();

            last_eight_flag = in.readInt();
            last_weight = in.readDouble();
            last_kalman = in.readString();
            last_origin_resistances = in.readString();
            last_res20_left_arm = in.readDouble();
            last_res20_left_leg = in.readDouble();
            last_res20_right_arm = in.readDouble();
            last_res20_right_leg = in.readDouble();
            last_res20_trunk = in.readDouble();
            last_res100_left_arm = in.readDouble();
            last_res100_left_leg = in.readDouble();
            last_res100_right_arm = in.readDouble();
            last_res100_right_leg = in.readDouble();
            last_res100_trunk = in.readDouble();
            last_measure_time = in.readLong();
            last_method = in.readInt();
            last_mqi_distance = in.readDouble();
            last_mqi_is_abnormal = in.readInt();
            last_mqi_mqi = in.readInt();
            last_mqi_reason_mask = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each long, int and double is written with its matching typed call. Switching one of
         * them, for example measure_time to writeInt, would desynchronize every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(eight_flag);
            dest.writeDouble(weight);
            dest.writeString(kalman);
            dest.writeString(origin_resistances);
            dest.writeDouble(res20_left_arm);
            dest.writeDouble(res20_left_leg);
            dest.writeDouble(res20_right_arm);
            dest.writeDouble(res20_right_leg);
            dest.writeDouble(res20_trunk);
            dest.writeDouble(res100_left_arm);
            dest.writeDouble(res100_left_leg);
            dest.writeDouble(res100_right_arm);
            dest.writeDouble(res100_right_leg);
            dest.writeDouble(res100_trunk);
            dest.writeLong(measure_time);
            dest.writeInt(method);
            dest.writeDouble(mqi_distance);
            dest.writeInt(mqi_is_abnormal);
            dest.writeInt(mqi_mqi);
            dest.writeLong(mqi_reason_mask);
            dest.writeInt(isAppMetricSync);
            dest.writeInt(isSilentUserUpdate);

            dest.writeInt(last_eight_flag);
            dest.writeDouble(last_weight);
            dest.writeString(last_kalman);
            dest.writeString(last_origin_resistances);
            dest.writeDouble(last_res20_left_arm);
            dest.writeDouble(last_res20_left_leg);
            dest.writeDouble(last_res20_right_arm);
            dest.writeDouble(last_res20_right_leg);
            dest.writeDouble(last_res20_trunk);
            dest.writeDouble(last_res100_left_arm);
            dest.writeDouble(last_res100_left_leg);
            dest.writeDouble(last_res100_right_arm);
            dest.writeDouble(last_res100_right_leg);
            dest.writeDouble(last_res100_trunk);
            dest.writeLong(last_measure_time);
            dest.writeInt(last_method);
            dest.writeDouble(last_mqi_distance);
            dest.writeInt(last_mqi_is_abnormal);
            dest.writeInt(last_mqi_mqi);
            dest.writeLong(last_mqi_reason_mask);
        }

        /**
         * Refills an existing object. Its read sequence duplicates the constructor's and has to
         * change together with it.
         */
        public void readFromParcel(Parcel in) {
            this.eight_flag = in.readInt();
            this.weight = in.readDouble();
            this.kalman = in.readString();
            this.origin_resistances = in.readString();
            this.res20_left_arm = in.readDouble();
            this.res20_left_leg = in.readDouble();
            this.res20_right_arm = in.readDouble();
            this.res20_right_leg = in.readDouble();
            this.res20_trunk = in.readDouble();
            this.res100_left_arm = in.readDouble();
            this.res100_left_leg = in.readDouble();
            this.res100_right_arm = in.readDouble();
            this.res100_right_leg = in.readDouble();
            this.res100_trunk = in.readDouble();
            this.measure_time = in.readLong();
            this.method = in.readInt();
            this.mqi_distance = in.readDouble();
            this.mqi_is_abnormal = in.readInt();
            this.mqi_mqi = in.readInt();
            this.mqi_reason_mask = in.readLong();
            this.isAppMetricSync = in.readInt();
            this.isSilentUserUpdate = in.readInt();

            this.last_eight_flag = in.readInt();
            this.last_weight = in.readDouble();
            this.last_kalman = in.readString();
            this.last_origin_resistances = in.readString();
            this.last_res20_left_arm = in.readDouble();
            this.last_res20_left_leg = in.readDouble();
            this.last_res20_right_arm = in.readDouble();
            this.last_res20_right_leg = in.readDouble();
            this.last_res20_trunk = in.readDouble();
            this.last_res100_left_arm = in.readDouble();
            this.last_res100_left_leg = in.readDouble();
            this.last_res100_right_arm = in.readDouble();
            this.last_res100_right_leg = in.readDouble();
            this.last_res100_trunk = in.readDouble();
            this.last_measure_time = in.readLong();
            this.last_method = in.readInt();
            this.last_mqi_distance = in.readDouble();
            this.last_mqi_is_abnormal = in.readInt();
            this.last_mqi_mqi = in.readInt();
            this.last_mqi_reason_mask = in.readLong();
        }

        /**
         * Used when BleScaleData's readers call readParcelable with this class's loader.
         */
        public static final Creator<YkbResultHmac> CREATOR = new Creator<YkbResultHmac>() {
            @Override
            public YkbResultHmac createFromParcel(Parcel in) {
                return new YkbResultHmac(in);
            }

            @Override
            public YkbResultHmac[] newArray(int size) {
                return new YkbResultHmac[size];
            }
        };

        @Override
        public String toString() {
            return "{" +
                    "\"YkbResultHmac\": {" +
                    "\"eight_flag\":" + eight_flag + ", " +
                    "\"weight\":" + weight + ", " +
                    "\"kalman\": " + "\"" + kalman + '\"' + ", " +
                    "\"origin_resistances\": " + "\"" + origin_resistances + '\"' + ", " +
                    "\"res20_left_arm\":" + res20_left_arm + ", " +
                    "\"res20_left_leg\":" + res20_left_leg + ", " +
                    "\"res20_right_arm\":" + res20_right_arm + ", " +
                    "\"res20_right_leg\":" + res20_right_leg + ", " +
                    "\"res20_trunk\":" + res20_trunk + ", " +
                    "\"res100_left_arm\":" + res100_left_arm + ", " +
                    "\"res100_left_leg\":" + res100_left_leg + ", " +
                    "\"res100_right_arm\":" + res100_right_arm + ", " +
                    "\"res100_right_leg\":" + res100_right_leg + ", " +
                    "\"res100_trunk\":" + res100_trunk + ", " +
                    "\"measure_time\":" + measure_time + ", " +
                    "\"method\":" + method + ", " +
                    "\"mqi_distance\":" + mqi_distance + ", " +
                    "\"mqi_is_abnormal\":" + mqi_is_abnormal + ", " +
                    "\"mqi_mqi\":" + mqi_mqi + ", " +
                    "\"mqi_reason_mask\":" + mqi_reason_mask + ", " +

                    "\"isAppMetricSync\":" + isAppMetricSync + ", " +
                    "\"isSilentUserUpdate\":" + isSilentUserUpdate + ", " +

                    "\"last_eight_flag\":" + last_eight_flag + ", " +
                    "\"last_weight\":" + last_weight + ", " +
                    "\"last_kalman\": " + "\"" + last_kalman + '\"' + ", " +
                    "\"last_origin_resistances\": " + "\"" + last_origin_resistances + '\"' + ", " +
                    "\"last_res20_left_arm\":" + last_res20_left_arm + ", " +
                    "\"last_res20_left_leg\":" + last_res20_left_leg + ", " +
                    "\"last_res20_right_arm\":" + last_res20_right_arm + ", " +
                    "\"last_res20_right_leg\":" + last_res20_right_leg + ", " +
                    "\"last_res20_trunk\":" + last_res20_trunk + ", " +
                    "\"last_res100_left_arm\":" + last_res100_left_arm + ", " +
                    "\"last_res100_left_leg\":" + last_res100_left_leg + ", " +
                    "\"last_res100_right_arm\":" + last_res100_right_arm + ", " +
                    "\"last_res100_right_leg\":" + last_res100_right_leg + ", " +
                    "\"last_res100_trunk\":" + last_res100_trunk + ", " +
                    "\"last_measure_time\":" + last_measure_time + ", " +
                    "\"last_method\":" + last_method + ", " +
                    "\"last_mqi_distance\":" + last_mqi_distance + ", " +
                    "\"last_mqi_is_abnormal\":" + last_mqi_is_abnormal + ", " +
                    "\"last_mqi_mqi\":" + last_mqi_mqi + ", " +
                    "\"last_mqi_reason_mask\":" + last_mqi_reason_mask +
                    '}' +
                    '}';
        }
    }


    /**
     * Abnormality result of the eight-electrode check: two ints, parcelled in declaration order.
     */
    public static class YkbScaleDataTmp  implements Parcelable {
        // 是否异常
        public int eight_is_abnormal;
        // 异常原因掩码
        public int eight_reason_mask;

        public YkbScaleDataTmp() {
        }

        /**
         * Reads the flag and then the mask, matching writeToParcel.
         */
        protected YkbScaleDataTmp(Parcel in) {
            eight_is_abnormal = in.readInt();
            eight_reason_mask = in.readInt();
        }

        public static final Creator<YkbScaleDataTmp> CREATOR = new Creator<YkbScaleDataTmp>() {
            @Override
            public YkbScaleDataTmp createFromParcel(Parcel in) {
                return new YkbScaleDataTmp(in);
            }

            @Override
            public YkbScaleDataTmp[] newArray(int size) {
                return new YkbScaleDataTmp[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the flag and then the mask; both readers follow this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(eight_is_abnormal);
            dest.writeInt(eight_reason_mask);
        }

        /**
         * Refills an existing object in the same two-field order as the constructor.
         */
        public void readFromParcel(Parcel in) {
            this.eight_is_abnormal = in.readInt();
            this.eight_reason_mask = in.readInt();
        }

        @Override
        public String toString() {
            return "{" +
                    "\"YkbScaleDataTmp\": {" +
                    "\"eight_is_abnormal\":" + eight_is_abnormal + ", " +
                    "\"eight_reason_mask\":" + eight_reason_mask +
                    '}' +
                    '}';
        }
    }


}
