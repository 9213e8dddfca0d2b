/*
 * Flat record of one scale measurement with its profile inputs, device identity, raw resistances,
 * computed body metrics, per-segment values, version numbers and an abnormal_type code. Gson reads
 * and writes the fields directly and uses each @SerializedName value as the JSON key, so the
 * getters and setters play no part in serialization, and renaming a field leaves the wire format
 * unchanged. Callers fill the object through Gson or the setters and read it back through the
 * getters. The class checks, converts and derives nothing, and toString renders a JSON-like text
 * keyed by the Java field names.
 */
package com.yolanda.health.qingniuplus.measure.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-argument constructor exists, so Gson builds instances through it, and the
 * initializer on appVersion runs before any JSON value is applied. The class has no equals or
 * hashCode, so two beans holding the same data still compare unequal.
 */
public class AbnormalScaleMeasuredDataBean {
    /**
     * Gson matches the annotation value, not the Java name, and the match is case-sensitive, so
     * incoming JSON must spell "user_id" exactly. Under Gson's default settings a null userId is
     * left out of the output instead of being written as null.
     */
    @SerializedName("user_id")
    private String userId; // 用户ID
    /**
     * A key missing from the JSON leaves a primitive such as this long at 0, which looks the same
     * as a real zero reading. This holds for every numeric field below.
     */
    @SerializedName("timestamp")
    private long timestamp; // 时间戳
    /**
     * scaleName, internalModel and mac are plain strings kept exactly as given. Nothing here
     * normalizes their case or format.
     */
    @SerializedName("scale_name")
    private String scaleName; // 蓝牙设备广播名称
    @SerializedName("internal_model")
    private String internalModel; // 蓝牙型号
    @SerializedName("mac")
    private String mac; // Mac地址
    /**
     * height and stature, further down, are separate doubles under separate keys, and no code in
     * this class links or reconciles them.
     */
    @SerializedName("height")
    private double height; // 身高
    /**
     * gender is an int code with no constants defined in this class, so the meaning of each value
     * comes from whoever fills it.
     */
    @SerializedName("gender")
    private int gender; // 用户性别
    @SerializedName("birthday")
    private long birthday; // 用户生日
    /**
     * categoryType and category are likewise independent ints under "category_type" and
     * "category". Keeping them consistent is up to the code that fills them.
     */
    @SerializedName("category_type")
    private int categoryType; // 分档数
    /**
     * For an int field such as waistline or hip, Gson refuses a fractional JSON number such as
     * 80.5 and throws a syntax exception rather than rounding, so the sender must supply whole
     * numbers here.
     */
    @SerializedName("waistline")
    private int waistline; // 腰围
    @SerializedName("hip")
    private int hip; // 臀围
    /**
     * These four resistances are ints, while the per-segment resistances further down are doubles,
     * so the two groups are parsed under different rules, as noted for waistline.
     */
    @SerializedName("resistance")
    private int resistance; // 人体电阻
    @SerializedName("sec_resistance")
    private int secResistance; // 第二人体电阻
    @SerializedName("actual_resistance")
    private int actualResistance; // 虚拟电阻
    @SerializedName("sec_actual_resistance")
    private int secActualResistance; // 第二虚拟电阻
    /**
     * score and the other double metrics accept any value, including negatives. Gson's default
     * configuration throws when serializing NaN or infinity, so one such value set through a
     * setter makes toJson fail for the whole bean.
     */
    @SerializedName("score")
    private double score; // 健康评分
    @SerializedName("weight")
    private double weight; // 体重
    /**
     * bodyfat is kept apart from the per-segment body fat values below, and nothing here checks
     * that they agree.
     */
    @SerializedName("bodyfat")
    private double bodyfat; // 体脂率
    @SerializedName("subfat")
    private double subfat; // 皮下脂肪率
    @SerializedName("visfat")
    private int visfat; // 内脏脂肪等级
    @SerializedName("water")
    private double water; // 体水分
    @SerializedName("bmr")
    private int bmr; // 基础代谢率
    @SerializedName("bodyage")
    private int bodyage; // 身体年龄
    @SerializedName("muscle")
    private double muscle; // 肌肉率
    @SerializedName("bone")
    private double bone; // 骨量
    @SerializedName("bmi")
    private double bmi; // BMI
    @SerializedName("sinew")
    private double sinew; // 骨骼肌率
    @SerializedName("protein")
    private double protein; // 蛋白率
    @SerializedName("body_shape")
    private int bodyShape; // 体型
    @SerializedName("fat_free_weight")
    private double fatFreeWeight; // 去脂体重
    @SerializedName("heart_rate")
    private int heartRate; // 心率
    @SerializedName("cardiac_index")
    private double cardiacIndex; // 心脏指数
    /**
     * parameter is a long stored untouched, and nothing in this class interprets it.
     */
    @SerializedName("parameter")
    private long parameter; // 可见参数
    @SerializedName("algorithm_type")
    private int algorithmType; // 算法类型
    /**
     * The segment block repeats one pattern: four measures (body fat, muscle, resistance at two
     * frequencies) for the same five regions, namely left arm, left leg, right arm, right leg and
     * trunk. Keys are built as measure_region, so supporting another region means one more field
     * per measure in the same style.
     */
    @SerializedName("bodyfat_left_arm")
    private double bodyfatLeftArm; // 左臂体脂率
    @SerializedName("bodyfat_left_leg")
    private double bodyfatLeftLeg; // 左腿体脂率
    @SerializedName("bodyfat_right_arm")
    private double bodyfatRightArm; // 右臂体脂率
    @SerializedName("bodyfat_right_leg")
    private double bodyfatRightLeg; // 右腿体脂率
    @SerializedName("bodyfat_trunk")
    private double bodyfatTrunk; // 躯体体脂率
    @SerializedName("sinew_left_arm")
    private double sinewLeftArm; // 左臂肌肉量
    @SerializedName("sinew_left_leg")
    private double sinewLeftLeg; // 左腿肌肉量
    @SerializedName("sinew_right_arm")
    private double sinewRightArm; // 右臂肌肉量
    @SerializedName("sinew_right_leg")
    private double sinewRightLeg; // 右腿肌肉量
    @SerializedName("sinew_trunk")
    private double sinewTrunk; // 躯干肌肉量
    /**
     * The frequency is part of the key prefix, "resistance20_" or "resistance100_". Mixing up the
     * two sets would swap readings between frequencies without raising any error.
     */
    @SerializedName("resistance20_left_arm")
    private double resistance20LeftArm; // 左臂电阻20KHz
    @SerializedName("resistance20_left_leg")
    private double resistance20LeftLeg; // 左腿电阻20KHz
    @SerializedName("resistance20_right_arm")
    private double resistance20RightArm; // 右臂电阻20KHz
    @SerializedName("resistance20_right_leg")
    private double resistance20RightLeg; // 右腿电阻20KHz
    @SerializedName("resistance20_trunk")
    private double resistance20Trunk; // 躯干电阻20KHz
    @SerializedName("resistance100_left_arm")
    private double resistance100LeftArm; // 左臂电阻100KHz
    @SerializedName("resistance100_left_leg")
    private double resistance100LeftLeg; // 左腿电阻100KHz
    @SerializedName("resistance100_right_arm")
    private double resistance100RightArm; // 右臂电阻100KHz
    @SerializedName("resistance100_right_leg")
    private double resistance100RightLeg; // 右腿电阻100KHz
    @SerializedName("resistance100_trunk")
    private double resistance100Trunk; // 躯干电阻100KHz
    /**
     * "nickName" and "isVisitorData" are the only camelCase keys in the class. Because key
     * matching is exact, JSON that spells them in snake_case leaves these fields unset.
     */
    @SerializedName("nickName")
    private String nickName; // 测量用户昵称
    /**
     * isVisitorData is an int, not a boolean, so a JSON true or false under this key makes Gson
     * throw instead of mapping it to 1 or 0.
     */
    @SerializedName("isVisitorData")
    private int isVisitorData; // 是否是访客的用户
    /**
     * pregnantFlag is also an int flag, with no check on which values are allowed.
     */
    @SerializedName("pregnant_flag")
    private int pregnantFlag; // 孕期标示
    @SerializedName("category")
    private int category; // 用户分档
    /**
     * originResistances stays a single string. Any list or structure it encodes is not parsed here
     * and passes through unchanged.
     */
    @SerializedName("origin_resistances")
    private String originResistances; // 上传原始电阻
    /**
     * The fields from stature through measureBodyfatTime have no description in this class. They
     * are stored and serialized like the others, and this code enforces no range or meaning on
     * them.
     */
    @SerializedName("stature")
    private double stature;
    @SerializedName("accuracy_flag")
    private int accuracyFlag;
    @SerializedName("source_category")
    private int sourceCategory;
    @SerializedName("hall_status")
    private int hallStatus;
    /**
     * kalman is kept as raw text and, like the other strings, is placed between quotes as written
     * in toString.
     */
    @SerializedName("kalman")
    private String kalman;
    /**
     * abnormal_type, ma_distance and angle_score keep underscores in their Java names, so their
     * accessors are getAbnormal_type, getMa_distance and getAngle_score. Code or tools that expect
     * camelCase bean properties will not find names like getAbnormalType.
     */
    @SerializedName("abnormal_type")
    private int abnormal_type; // 异常类型
    /**
     * maclan is a long, so Gson parses any integral JSON number within long range into it. A value
     * with a fractional part fails the same way it does for the int fields.
     */
    @SerializedName("maclan")
    private long maclan;
    @SerializedName("ma_distance")
    private double ma_distance;
    @SerializedName("angle_score")
    private double angle_score;
    @SerializedName("measure_bodyfat_time")
    private int measureBodyfatTime;

    /**
     * Because of the "" initializer, a bean made by the constructor, or by Gson from JSON without
     * "app_version", holds an empty string rather than null. An explicit JSON null or
     * setAppVersion(null) still replaces it with null.
     */
    @SerializedName("app_version")
    private String appVersion = ""; // App版本号
    /**
     * hardwareVersion and bluetoothVersion are ints, unlike appVersion, so a dotted version text
     * cannot be stored in them.
     */
    @SerializedName("hardware_version")
    private int hardwareVersion; // 硬件版本号
    @SerializedName("bluetooth_version")
    private int bluetoothVersion; // 蓝牙版本号
    /**
     * The getters come in alphabetical order and each returns its field unchanged. A numeric
     * getter returns 0 when neither a setter nor the JSON supplied the value; for example,
     * getHeartRate() on a fresh bean yields 0.
     */
    public int getAbnormal_type() {
        return abnormal_type;
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public int getActualResistance() {
        return actualResistance;
    }

    public int getAlgorithmType() {
        return algorithmType;
    }

    public double getAngle_score() {
        return angle_score;
    }

    /**
     * Returns "" on a fresh bean, but null once a null has been set or parsed.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getBluetoothVersion() {
        return bluetoothVersion;
    }

    public double getBmi() {
        return bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public int getBodyage() {
        return bodyage;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getBodyfatLeftArm() {
        return bodyfatLeftArm;
    }

    public double getBodyfatLeftLeg() {
        return bodyfatLeftLeg;
    }

    public double getBodyfatRightArm() {
        return bodyfatRightArm;
    }

    public double getBodyfatRightLeg() {
        return bodyfatRightLeg;
    }

    public double getBodyfatTrunk() {
        return bodyfatTrunk;
    }

    public double getBone() {
        return bone;
    }

    public double getCardiacIndex() {
        return cardiacIndex;
    }

    public int getCategory() {
        return category;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public double getFatFreeWeight() {
        return fatFreeWeight;
    }

    public int getGender() {
        return gender;
    }

    public int getHallStatus() {
        return hallStatus;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getHeight() {
        return height;
    }

    public int getHip() {
        return hip;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getIsVisitorData() {
        return isVisitorData;
    }

    /**
     * Like the other String getters, this returns null when the value was never supplied, so
     * callers must check for null before calling string methods.
     */
    public String getKalman() {
        return kalman;
    }

    public double getMa_distance() {
        return ma_distance;
    }

    public String getMac() {
        return mac;
    }

    public long getMaclan() {
        return maclan;
    }

    public int getMeasureBodyfatTime() {
        return measureBodyfatTime;
    }

    public double getMuscle() {
        return muscle;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOriginResistances() {
        return originResistances;
    }

    public long getParameter() {
        return parameter;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public double getProtein() {
        return protein;
    }

    public int getResistance() {
        return resistance;
    }

    public double getResistance100LeftArm() {
        return resistance100LeftArm;
    }

    public double getResistance100LeftLeg() {
        return resistance100LeftLeg;
    }

    public double getResistance100RightArm() {
        return resistance100RightArm;
    }

    public double getResistance100RightLeg() {
        return resistance100RightLeg;
    }

    public double getResistance100Trunk() {
        return resistance100Trunk;
    }

    public double getResistance20LeftArm() {
        return resistance20LeftArm;
    }

    public double getResistance20LeftLeg() {
        return resistance20LeftLeg;
    }

    public double getResistance20RightArm() {
        return resistance20RightArm;
    }

    public double getResistance20RightLeg() {
        return resistance20RightLeg;
    }

    public double getResistance20Trunk() {
        return resistance20Trunk;
    }

    public String getScaleName() {
        return scaleName;
    }

    public double getScore() {
        return score;
    }

    public int getSecActualResistance() {
        return secActualResistance;
    }

    public int getSecResistance() {
        return secResistance;
    }

    public double getSinew() {
        return sinew;
    }

    public double getSinewLeftArm() {
        return sinewLeftArm;
    }

    public double getSinewLeftLeg() {
        return sinewLeftLeg;
    }

    public double getSinewRightArm() {
        return sinewRightArm;
    }

    public double getSinewRightLeg() {
        return sinewRightLeg;
    }

    public double getSinewTrunk() {
        return sinewTrunk;
    }

    public int getSourceCategory() {
        return sourceCategory;
    }

    public double getStature() {
        return stature;
    }

    public double getSubfat() {
        return subfat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns null on a bean built without a user id, and the toString output then shows the text
     * null inside quotes.
     */
    public String getUserId() {
        return userId;
    }

    public int getVisfat() {
        return visfat;
    }

    public int getWaistline() {
        return waistline;
    }

    public double getWater() {
        return water;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * The setters, also in alphabetical order, store the argument as is with no validation. For
     * example, setAbnormal_type(-1) is kept and later serialized as -1.
     */
    public void setAbnormal_type(int abnormal_type) {
        this.abnormal_type = abnormal_type;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public void setActualResistance(int actualResistance) {
        this.actualResistance = actualResistance;
    }

    public void setAlgorithmType(int algorithmType) {
        this.algorithmType = algorithmType;
    }

    public void setAngle_score(double angle_score) {
        this.angle_score = angle_score;
    }

    /**
     * Passing null here overrides the "" default, so getAppVersion returns null and, under Gson's
     * default settings, the app_version key is dropped from the output.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBluetoothVersion(int bluetoothVersion) {
        this.bluetoothVersion = bluetoothVersion;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyage(int bodyage) {
        this.bodyage = bodyage;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBodyfatLeftArm(double bodyfatLeftArm) {
        this.bodyfatLeftArm = bodyfatLeftArm;
    }

    public void setBodyfatLeftLeg(double bodyfatLeftLeg) {
        this.bodyfatLeftLeg = bodyfatLeftLeg;
    }

    public void setBodyfatRightArm(double bodyfatRightArm) {
        this.bodyfatRightArm = bodyfatRightArm;
    }

    public void setBodyfatRightLeg(double bodyfatRightLeg) {
        this.bodyfatRightLeg = bodyfatRightLeg;
    }

    public void setBodyfatTrunk(double bodyfatTrunk) {
        this.bodyfatTrunk = bodyfatTrunk;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setCardiacIndex(double cardiacIndex) {
        this.cardiacIndex = cardiacIndex;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setFatFreeWeight(double fatFreeWeight) {
        this.fatFreeWeight = fatFreeWeight;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHallStatus(int hallStatus) {
        this.hallStatus = hallStatus;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setIsVisitorData(int isVisitorData) {
        this.isVisitorData = isVisitorData;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public void setMa_distance(double ma_distance) {
        this.ma_distance = ma_distance;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaclan(long maclan) {
        this.maclan = maclan;
    }

    public void setMeasureBodyfatTime(int measureBodyfatTime) {
        this.measureBodyfatTime = measureBodyfatTime;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public void setParameter(long parameter) {
        this.parameter = parameter;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public void setResistance100LeftArm(double resistance100LeftArm) {
        this.resistance100LeftArm = resistance100LeftArm;
    }

    public void setResistance100LeftLeg(double resistance100LeftLeg) {
        this.resistance100LeftLeg = resistance100LeftLeg;
    }

    public void setResistance100RightArm(double resistance100RightArm) {
        this.resistance100RightArm = resistance100RightArm;
    }

    public void setResistance100RightLeg(double resistance100RightLeg) {
        this.resistance100RightLeg = resistance100RightLeg;
    }

    public void setResistance100Trunk(double resistance100Trunk) {
        this.resistance100Trunk = resistance100Trunk;
    }

    public void setResistance20LeftArm(double resistance20LeftArm) {
        this.resistance20LeftArm = resistance20LeftArm;
    }

    public void setResistance20LeftLeg(double resistance20LeftLeg) {
        this.resistance20LeftLeg = resistance20LeftLeg;
    }

    public void setResistance20RightArm(double resistance20RightArm) {
        this.resistance20RightArm = resistance20RightArm;
    }

    public void setResistance20RightLeg(double resistance20RightLeg) {
        this.resistance20RightLeg = resistance20RightLeg;
    }

    public void setResistance20Trunk(double resistance20Trunk) {
        this.resistance20Trunk = resistance20Trunk;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSecActualResistance(int secActualResistance) {
        this.secActualResistance = secActualResistance;
    }

    public void setSecResistance(int secResistance) {
        this.secResistance = secResistance;
    }

    public void setSinew(double sinew) {
        this.sinew = sinew;
    }

    public void setSinewLeftArm(double sinewLeftArm) {
        this.sinewLeftArm = sinewLeftArm;
    }

    public void setSinewLeftLeg(double sinewLeftLeg) {
        this.sinewLeftLeg = sinewLeftLeg;
    }

    public void setSinewRightArm(double sinewRightArm) {
        this.sinewRightArm = sinewRightArm;
    }

    public void setSinewRightLeg(double sinewRightLeg) {
        this.sinewRightLeg = sinewRightLeg;
    }

    public void setSinewTrunk(double sinewTrunk) {
        this.sinewTrunk = sinewTrunk;
    }

    public void setSourceCategory(int sourceCategory) {
        this.sourceCategory = sourceCategory;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    /**
     * Stored as given; nothing here checks its unit or that it is positive.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Builds the text by concatenation in field declaration order and wraps all fields in one
     * object keyed by the class name. The inner keys are Java field names such as userId, not JSON
     * keys such as user_id, so this output does not match what Gson writes or reads.
     */
    @Override
    public String toString() {
        // String fields go between quotes as written, so a null one shows as "null" in quotes.
        // Numbers go unquoted in Java's default format, so a weight of 65.0 prints as 65.0 and
        // 0.0001 prints as 1.0E-4. For example, userId "u1" and timestamp 5 start the output as
        // {"AbnormalScaleMeasuredDataBean": {"userId": "u1", "timestamp":5.
        return "{"
                + "\"AbnormalScaleMeasuredDataBean\": {"
                + "\"userId\": \"" + userId + "\""
                + ", \"timestamp\":" + timestamp
                + ", \"scaleName\": \"" + scaleName + "\""
                + ", \"internalModel\": \"" + internalModel + "\""
                + ", \"mac\": \"" + mac + "\""
                + ", \"height\":" + height
                + ", \"gender\":" + gender
                + ", \"birthday\":" + birthday
                + ", \"categoryType\":" + categoryType
                + ", \"waistline\":" + waistline
                + ", \"hip\":" + hip
                + ", \"resistance\":" + resistance
                + ", \"secResistance\":" + secResistance
                + ", \"actualResistance\":" + actualResistance
                + ", \"secActualResistance\":" + secActualResistance
                + ", \"score\":" + score
                + ", \"weight\":" + weight
                + ", \"bodyfat\":" + bodyfat
                + ", \"subfat\":" + subfat
                + ", \"visfat\":" + visfat
                + ", \"water\":" + water
                + ", \"bmr\":" + bmr
                + ", \"bodyage\":" + bodyage
                + ", \"muscle\":" + muscle
                + ", \"bone\":" + bone
                + ", \"bmi\":" + bmi
                + ", \"sinew\":" + sinew
                + ", \"protein\":" + protein
                + ", \"bodyShape\":" + bodyShape
                + ", \"fatFreeWeight\":" + fatFreeWeight
                + ", \"heartRate\":" + heartRate
                + ", \"cardiacIndex\":" + cardiacIndex
                + ", \"parameter\":" + parameter
                + ", \"algorithmType\":" + algorithmType
                + ", \"bodyfatLeftArm\":" + bodyfatLeftArm
                + ", \"bodyfatLeftLeg\":" + bodyfatLeftLeg
                + ", \"bodyfatRightArm\":" + bodyfatRightArm
                + ", \"bodyfatRightLeg\":" + bodyfatRightLeg
                + ", \"bodyfatTrunk\":" + bodyfatTrunk
                + ", \"sinewLeftArm\":" + sinewLeftArm
                + ", \"sinewLeftLeg\":" + sinewLeftLeg
                + ", \"sinewRightArm\":" + sinewRightArm
                + ", \"sinewRightLeg\":" + sinewRightLeg
                + ", \"sinewTrunk\":" + sinewTrunk
                + ", \"resistance20LeftArm\":" + resistance20LeftArm
                + ", \"resistance20LeftLeg\":" + resistance20LeftLeg
                + ", \"resistance20RightArm\":" + resistance20RightArm
                + ", \"resistance20RightLeg\":" + resistance20RightLeg
                + ", \"resistance20Trunk\":" + resistance20Trunk
                + ", \"resistance100LeftArm\":" + resistance100LeftArm
                + ", \"resistance100LeftLeg\":" + resistance100LeftLeg
                + ", \"resistance100RightArm\":" + resistance100RightArm
                + ", \"resistance100RightLeg\":" + resistance100RightLeg
                + ", \"resistance100Trunk\":" + resistance100Trunk
                + ", \"nickName\": \"" + nickName + "\""
                + ", \"isVisitorData\":" + isVisitorData
                + ", \"pregnantFlag\":" + pregnantFlag
                + ", \"category\":" + category
                + ", \"originResistances\": \"" + originResistances + "\""
                + ", \"stature\":" + stature
                + ", \"accuracyFlag\":" + accuracyFlag
                + ", \"sourceCategory\":" + sourceCategory
                + ", \"hallStatus\":" + hallStatus
                + ", \"kalman\": \"" + kalman + "\""
                + ", \"abnormal_type\":" + abnormal_type
                + ", \"maclan\":" + maclan
                + ", \"ma_distance\":" + ma_distance
                + ", \"angle_score\":" + angle_score
                + ", \"measureBodyfatTime\":" + measureBodyfatTime
                + ", \"appVersion\": \"" + appVersion + "\""
                + ", \"hardwareVersion\":" + hardwareVersion
                + ", \"bluetoothVersion\":" + bluetoothVersion
                + "}}";
    }
}
