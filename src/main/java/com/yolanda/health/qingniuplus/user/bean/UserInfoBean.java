/*
 * Holds one user's profile as a mutable data bean. Gson fills it from JSON through the
 * @SerializedName keys, and Android passes it between components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so both lists must
 * change together and in the same position. A few helpers compute values from the stored fields on
 * each call without caching anything: age from the birthday seconds, a default avatar by age band
 * and gender, two bit flags in mask, a pregnancy check and a default goal weight.
 */
package com.yolanda.health.qingniuplus.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dravanex.plus.R;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qingniuplus.util.date.DateUtils;

import java.util.Date;

/**
 * 用户信息实体
 */
public class UserInfoBean implements Parcelable {

    /**
     * Starts at 0, and the public no-arg constructor lets Gson keep that value when the JSON has
     * no runcobo_device_flag key.
     */
    @SerializedName("runcobo_device_flag")
    private int runcoboDeviceFlag = 0;

    /**
     * 用户性别（0：女 1：男）
     */
    @SerializedName("gender")
    private int gender = -1;

    /**
     * Starts as an empty string rather than null, so a bean built by Gson or new UserInfoBean()
     * without this key still holds "".
     */
    @SerializedName("member_weight_mode_data")
    private String memberWeightModeData = "";

    /**
     * Same empty-string default as memberWeightModeData. It is written to and read from the parcel
     * as a string right after it.
     */
    @SerializedName("member_chronic_mode_data")
    private String memberChronicModeData = "";

    /**
     * Kept as a string, unlike the long timestamp fields such as birthday and createdAt, and it
     * defaults to "".
     */
    @SerializedName("arrival_date")
    private String arrivalDate = "";

    /**
     * Defaults to "". It is parceled directly after arrivalDate and before relationCategory.
     */
    @SerializedName("breed")
    private String breed = "";


    /**
     * Required by Parcelable. Android calls createFromParcel with a Parcel produced by
     * writeToParcel, and it delegates to the protected constructor, which reads the fields back in
     * the same order.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            // All field restoration happens in the Parcel constructor, so the read order lives in
            // one place.
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new UserInfoBean[size];
        }
    };

    /**
     * 是否有效数据
     */
    public boolean hasInitialize() {
        // True only when both height and gender hold something other than their unset defaults,
        // 0.0 and -1. For example, gender 0 with height 0 gives false, and gender 0 with height
        // 165 gives true. Height is compared exactly against 0, so any nonzero double passes.
        return height != 0 && gender != -1;
    }

    /**
     * id
     */
    private long id;
    /**
     * 用户id
     */
    @SerializedName("user_id")
    private String userId;
    /**
     * 青牛第三方平台UserID
     */
    @SerializedName("user_code")
    private String userCode;
    /**
     * 区号
     */
    @SerializedName("region_code")
    private String regionCode;
    /**
     * 手机号
     */
    @SerializedName("phone")
    private String phone;
    /**
     * 用户微信授权信息
     */
    @SerializedName("unionid")
    private String unionid;
    /**
     * 用户微信授权信息
     */
    @SerializedName("wx_openid")
    private String wxOpenid;
    /**
     * 创建时间
     */
    @SerializedName("created_at")
    private long createdAt;
    /**
     * 1:默认开启，0：暂停使用
     */
    @SerializedName("measurement_flag")
    private int measurementFlag;
    /**
     * 1:默认开启，0：暂停使用
     */
    @SerializedName("wifi_alert_flag")
    private int wifiAlertFlag;
    /**
     * 1:默认开启，0：暂停使用
     */
    @SerializedName("bluetooth_alert_flag")
    private int bluetoothAlertFlag;
    /**
     * 面板版本
     */
    @SerializedName("panel")
    private String panel;
    /**
     * 用户id
     */
    @SerializedName("user_profile_id")
    private String userProfileId;
    /**
     * 昵称
     */
    @SerializedName("nick_name")
    private String nickName;
    /**
     * 生日（时间戳，单位秒）
     */
    @SerializedName("birthday")
    private long birthday;
    /**
     * 身高
     */
    @SerializedName("height")
    private double height;
    /**
     * 用户头像url
     */
    @SerializedName("avatar")
    private String avatar;
    /**
     * 个性签名
     */
    @SerializedName("sign")
    private String sign;
    /**
     * 体型(1、偏瘦型体型 2、标准型体型 3、偏胖型体型 4、肥胖型体型 ）
     */
    @SerializedName("person_body_shape")
    private int personBodyShape;
    /**
     * 体重目标（1、很瘦 2、瘦一些 3、保持体重 4、增重 5、壮一些 ）
     */
    @SerializedName("person_goal")
    private int personGoal;

    /**
     * 计算用户部位数据的算法，0为第一套算法，1为新算法
     */
    @SerializedName("algorithm")
    private int algorithm;
    /**
     * 体重目标（斤）
     */
    @SerializedName("weight_goal")
    private double weightGoal;
    /**
     * 用户当前体重
     */
    @SerializedName("current_weight")
    private double currentWeight;
    /**
     * 用户当前体重
     */
    @SerializedName("weight")
    private double weight;

    /**
     * 基础体重或标准体重,斤
     */
    @SerializedName("base_weight")
    private double baseWeight;
    /**
     * 达成目标时间
     */
    @SerializedName("weight_goal_date")
    private long weightGoalDate;

    /**
     * 达成目标时间
     */
    @SerializedName("reach_goal_date")
    private long reachGoalDate;

    /**
     * 达成目标时体重
     */
    @SerializedName("reach_goal_weight")
    private double reachGoalWeight;
    /**
     * 当前体重时间
     */
    @SerializedName("current_weight_date")
    private long currentWeightDate;
    /**
     * 模式(1、颜值模式 2、颜值模式 3、健康模式 4、家庭模式 5、孕期模式)
     */
    @SerializedName("mode")
    private int mode;
    /**
     * 健康模式 data
     */
    @SerializedName("health_mode_data")
    private String healthModeData;
    /**
     * 饮食模式 data
     */
    @SerializedName("foodiet_mode_data")
    private String foodietModeData;

    /**
     * 健康状态(1、基础管理 2、高级管理 3、专业管理)
     */
    @SerializedName("health_goal")
    private int healthGoal;
    /**
     * 人群(4、中老年人群 5、健身人群)
     */
    @SerializedName("group_type")
    private int groupType;
    /**
     * 称重数据指标:0默认所有指标，1内脏脂肪,2骨量,3水分,4肌肉率
     */
    @SerializedName("weighing_mode")
    private int weighingMode;
    /**
     * 背景图片
     */
    @SerializedName("cover")
    private String cover;
    /**
     * 最新称重时间
     */
    @SerializedName("lastest_weight_at")
    private long lastestWeightAt;
    /**
     * 最新头围数据
     */
    @SerializedName("lastest_headline")
    private double lastestHeadline;

    /**
     * 父亲身高
     */
    @SerializedName("father_height")
    private double fatherHeight;
    /**
     * 母亲身高
     */
    @SerializedName("mother_height")
    private double motherHeight;

    /**
     * 预计孩子最终身高
     */
    @SerializedName("expect_child_height")
    private double expectChildHeight;

    /**
     * 看护。医护人员数据
     */
    @SerializedName("master_health_data")
    private String masterHealthData;

    /**
     * Has no doc comment. It is carried through JSON, the parcel and toString like the other int
     * fields.
     */
    @SerializedName("sort")
    private int sort;

    /**
     * Bit field read by isOpenProService (bit 3) and isEightScaleUseQuadMethod (bit 1). Other bits
     * are kept but not read in this class.
     */
    @SerializedName("mask")
    private long mask;

    @SerializedName("dravanex_account_name")
    private String dravanexAccountName;
    @SerializedName("dravanex_avatar")
    private String dravanexAvatar;

    /**
     * Parceled as an int directly after the two account string fields.
     */
    @SerializedName("ai_fitness_goal")
    private int aiFitnessGoal;

    private boolean isCurrent;

    private int userFlag;

    private String mainUserId;

    /**
     * isPregnant treats the value 1 as one of its three required conditions.
     */
    @SerializedName("special_state")
    private int specialState;

    /**
     * Parceled as a double right after specialState.
     */
    @SerializedName("progestation_weight")
    private double progestationWeight;

    /**
     * Kept as a string, not a timestamp.
     */
    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("pregnancy_archived_flag")
    private int pregnancyArchivedFlag;

    /**
     * Parceled as an int after pregnancyArchivedFlag and before arrivalDate.
     */
    @SerializedName("pet_type")
    private int petType;

    /**
     * Parceled as an int after breed.
     */
    @SerializedName("relation_category")
    private int relationCategory;

    /**
     * Parceled as an int between relationUserId and qnUserId.
     */
    @SerializedName("health_selection")
    private int healthSelection;

    @SerializedName("medal_count")
    private int medalCount;

    /**
     * Nested object that travels in the parcel through writeParcelable and readParcelable. It can
     * be null when the JSON has no wear_medal key.
     */
    @SerializedName("wear_medal")
    private WearMedal wearMedal;

    /**
     * arrivalDate and breed have their accessors here, next to their field declarations and ahead
     * of the larger accessor block.
     */
    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    /**
     * Declared between accessors; position does not matter to Gson. It defaults to "" like
     * qnUserId.
     */
    @SerializedName("relation_user_id")
    private String relationUserId = "";

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Both isMasterUser and isVisitor call equals on this value, so it must be non-null before
     * either of them runs.
     */
    public String getUserId() {
        return userId;
    }


    /**
     * Storing null here makes later calls to isMasterUser or isVisitor throw a
     * NullPointerException, because they dereference userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getLastestHeadline() {
        return lastestHeadline;
    }

    public void setLastestHeadline(double lastestHeadline) {
        this.lastestHeadline = lastestHeadline;
    }

    /**
     * Defaults to "" when the JSON has no qn_user_id key. It is parceled as a string after
     * healthSelection.
     */
    @SerializedName("qn_user_id")
    private String qnUserId = "";

    public int getRelationCategory() {
        return relationCategory;
    }

    public void setRelationCategory(int relationCategory) {
        this.relationCategory = relationCategory;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getQnUserId() {
        return qnUserId;
    }

    public void setQnUserId(String qnUserId) {
        this.qnUserId = qnUserId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getMeasurementFlag() {
        return measurementFlag;
    }

    public void setMeasurementFlag(int measurementFlag) {
        this.measurementFlag = measurementFlag;
    }

    public int getWifiAlertFlag() {
        return wifiAlertFlag;
    }

    public void setWifiAlertFlag(int wifiAlertFlag) {
        this.wifiAlertFlag = wifiAlertFlag;
    }

    public int getBluetoothAlertFlag() {
        return bluetoothAlertFlag;
    }

    public void setBluetoothAlertFlag(int bluetoothAlertFlag) {
        this.bluetoothAlertFlag = bluetoothAlertFlag;
    }

    public String getPanel() {
        return panel;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    public void setUserProfileId(String userProfileId) {
        this.userProfileId = userProfileId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Value is in seconds, per the field comment. getAge multiplies it by 1000 before building a
     * Date.
     */
    public long getBirthday() {
        return birthday;
    }

    /**
     * Expects seconds. A millisecond value would be multiplied by 1000 again in getAge and land
     * far in the future.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Any nonzero value counts as set for hasInitialize.
     */
    public double getHeight() {
        return height;
    }

    /**
     * Setting 0 makes hasInitialize return false again, even when gender is set.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns -1 while unset, 0 for female and 1 for male, per the field comment.
     */
    public int getGender() {
        return gender;
    }

    /**
     * Only 1 counts as male in getAvatarPair. Only 0 counts as female in isPregnant and
     * userDefaultGoalWeight. So -1 gets female avatar art but the 60 default goal.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPersonBodyShape() {
        return personBodyShape;
    }

    public void setPersonBodyShape(int personBodyShape) {
        this.personBodyShape = personBodyShape;
    }

    public int getPersonGoal() {
        return personGoal;
    }

    public void setPersonGoal(int personGoal) {
        this.personGoal = personGoal;
    }

    /**
     * Per the field comment, 0 selects the first body-part algorithm and 1 the new one. The value
     * is only stored and parceled here.
     */
    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public double getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(double weightGoal) {
        this.weightGoal = weightGoal;
    }

    public double getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(double currentWeight) {
        this.currentWeight = currentWeight;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBaseWeight() {
        return baseWeight;
    }

    public void setBaseWeight(double baseWeight) {
        this.baseWeight = baseWeight;
    }

    public long getWeightGoalDate() {
        return weightGoalDate;
    }

    public void setWeightGoalDate(long weightGoalDate) {
        this.weightGoalDate = weightGoalDate;
    }

    public long getCurrentWeightDate() {
        return currentWeightDate;
    }

    public void setCurrentWeightDate(long currentWeightDate) {
        this.currentWeightDate = currentWeightDate;
    }

    /**
     * Returns the raw mode number. The field comment lists 1 to 5, and nothing in this class
     * checks the range.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getHealthModeData() {
        return healthModeData;
    }

    public void setHealthModeData(String healthModeData) {
        this.healthModeData = healthModeData;
    }

    public String getFoodietModeData() {
        return foodietModeData;
    }

    public void setFoodietModeData(String foodietModeData) {
        this.foodietModeData = foodietModeData;
    }

    public int getHealthGoal() {
        return healthGoal;
    }

    public void setHealthGoal(int healthGoal) {
        this.healthGoal = healthGoal;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getWeighingMode() {
        return weighingMode;
    }

    public void setWeighingMode(int weighingMode) {
        this.weighingMode = weighingMode;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getLastestWeightAt() {
        return lastestWeightAt;
    }

    public void setLastestWeightAt(long lastestWeightAt) {
        this.lastestWeightAt = lastestWeightAt;
    }

    public double getFatherHeight() {
        return fatherHeight;
    }

    public void setFatherHeight(double fatherHeight) {
        this.fatherHeight = fatherHeight;
    }

    public double getMotherHeight() {
        return motherHeight;
    }

    public void setMotherHeight(double motherHeight) {
        this.motherHeight = motherHeight;
    }

    public double getExpectChildHeight() {
        return expectChildHeight;
    }

    public void setExpectChildHeight(double expectChildHeight) {
        this.expectChildHeight = expectChildHeight;
    }

    public String getMasterHealthData() {
        return masterHealthData;
    }

    public void setMasterHealthData(String masterHealthData) {
        this.masterHealthData = masterHealthData;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The field is named isCurrent, so the getter takes that name and the setter is setCurrent.
     */
    public boolean isCurrent() {
        return isCurrent;
    }

    /**
     * Not mapped by an annotation and not read by any logic in this class, only parceled and
     * printed.
     */
    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public String getMemberWeightModeData() {
        return memberWeightModeData;
    }

    public void setMemberWeightModeData(String memberWeightModeData) {
        this.memberWeightModeData = memberWeightModeData;
    }

    public String getMemberChronicModeData() {
        return memberChronicModeData;
    }

    public void setMemberChronicModeData(String memberChronicModeData) {
        this.memberChronicModeData = memberChronicModeData;
    }

    /**
     * Returns nickName when it is non-null and non-empty. Otherwise it returns phone, which is not
     * checked and may itself be null or empty.
     */
    public String showName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return phone;
    }

    /**
     * Raw bit field. Use isOpenProService and isEightScaleUseQuadMethod to read the individual
     * flags.
     */
    public long getMask() {
        return mask;
    }

    /**
     * Replaces every bit at once. To change one flag, callers must combine it with the existing
     * value themselves.
     */
    public void setMask(long mask) {
        this.mask = mask;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * Null until set, because it has no default and no JSON key annotation.
     */
    public String getMainUserId() {
        return mainUserId;
    }

    /**
     * Calls equals on userId, so userId must be non-null. When mainUserId is null, equals returns
     * false.
     */
    public boolean isMasterUser() {
        return userId.equals(getMainUserId());
    }

    /**
     * Changes the result of isMasterUser for this bean.
     */
    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    /**
     * True only when userId equals this exact fixed string. userId must be non-null because equals
     * is called on it.
     */
    public boolean isVisitor() {
        return userId.equals("8888888888888888888");
    }

    public int getSpecialState() {
        return specialState;
    }

    /**
     * Setting 1 makes isPregnant possible, but only for gender 0 at age 18 or more.
     */
    public void setSpecialState(int specialState) {
        this.specialState = specialState;
    }

    public double getProgestationWeight() {
        return progestationWeight;
    }

    public void setProgestationWeight(double progestationWeight) {
        this.progestationWeight = progestationWeight;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getPregnancyArchivedFlag() {
        return pregnancyArchivedFlag;
    }

    public void setPregnancyArchivedFlag(int pregnancyArchivedFlag) {
        this.pregnancyArchivedFlag = pregnancyArchivedFlag;
    }

    public int getPetType() {
        return petType;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    /**
     * All three conditions must hold. For example, gender 0, age 25 and specialState 1 gives true.
     * The same profile at age 17 gives false, and gender -1 gives false whatever the age. The age
     * is recomputed from birthday on every call.
     */
    public boolean isPregnant() {
        return gender == 0 && getAge() >= 18 && specialState == 1;
    }

    public int getHealthSelection() {
        return healthSelection;
    }

    public void setHealthSelection(int healthSelection) {
        this.healthSelection = healthSelection;
    }

    /**
     * Multiplies the stored seconds by 1000 in long arithmetic, so large values do not overflow as
     * int would. For example, a birthday of 86400 becomes Date(86400000). The age rule itself
     * lives in DateUtils.getAgePreciseDay. A birthday of 0 is passed through as the epoch.
     */
    public int getAge() {
        return DateUtils.getAgePreciseDay(new Date(birthday * 1000));
    }

    public long getReachGoalDate() {
        return reachGoalDate;
    }

    public void setReachGoalDate(long reachGoalDate) {
        this.reachGoalDate = reachGoalDate;
    }

    public double getReachGoalWeight() {
        return reachGoalWeight;
    }

    public void setReachGoalWeight(double reachGoalWeight) {
        this.reachGoalWeight = reachGoalWeight;
    }

    /**
     * Shifts mask right by 3 and keeps the lowest bit, so this reads bit 3. For example, mask 8
     * (binary 1000) gives (8 >> 3) & 1 = 1, which is true. Mask 2 gives 0, which is false. Every
     * call also logs the mask and the result.
     */
    public boolean isOpenProService() {
        // Comparing against 1L keeps the whole expression in long arithmetic, matching the type of
        // mask.
        boolean isOpen = 1L == ((mask >> 3) & 1);
        QNLogUtils.logAndWrite("mask " + mask + " isOpenProService " + isOpen);
        return isOpen;
    }

    /**
     * Reads bit 1 of mask. For example, mask 2 gives (2 >> 1) & 1 = 1, which is true. Mask 8 gives
     * 4 & 1 = 0, which is false. Mask 10 sets this bit and the bit for isOpenProService together.
     * Each call logs its result.
     */
    public boolean isEightScaleUseQuadMethod() {
        boolean isOpen = 1L == ((mask >> 1) & 1);
        QNLogUtils.logAndWrite("mask " + mask + " isEightScaleUseQuadMethod " + isOpen);
        return isOpen;
    }

    public int getAiFitnessGoal() {
        return aiFitnessGoal;
    }

    public void setAiFitnessGoal(int aiFitnessGoal) {
        this.aiFitnessGoal = aiFitnessGoal;
    }

    public String getDravanexAccountName() {
        return dravanexAccountName;
    }

    public void setDravanexAccountName(String dravanexAccountName) {
        this.dravanexAccountName = dravanexAccountName;
    }

    public String getDravanexAvatar() {
        return dravanexAvatar;
    }

    public void setDravanexAvatar(String dravanexAvatar) {
        this.dravanexAvatar = dravanexAvatar;
    }

    public int getRuncoboDeviceFlag() {
        return runcoboDeviceFlag;
    }

    public void setRuncoboDeviceFlag(int runcoboDeviceFlag) {
        this.runcoboDeviceFlag = runcoboDeviceFlag;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    /**
     * Returns null when no medal came from JSON or the parcel.
     */
    public WearMedal getWearMedal() {
        return wearMedal;
    }

    public void setWearMedal(WearMedal wearMedal) {
        this.wearMedal = wearMedal;
    }

    /**
     * goalType, maxWeight and minWeight have accessors here but their fields are declared below.
     * Java allows this, and only writeToParcel sets their parcel order.
     */
    public int getGoalType() {
        return goalType;
    }

    public void setGoalType(int goalType) {
        this.goalType = goalType;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(double maxWeight) {
        this.maxWeight = maxWeight;
    }

    public double getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(double minWeight) {
        this.minWeight = minWeight;
    }

    /**
     * Declared after its accessors. It is parceled as an int after wearMedal.
     */
    @SerializedName("goal_type")
    private int goalType;

    /**
     * Parceled as a double after goalType, and minWeight follows it.
     */
    @SerializedName("max_weight")
    private double maxWeight;

    @SerializedName("min_weight")
    private double minWeight;

    /**
     * Returns the avatar URL, or "" when avatar is null or empty, paired with a fallback drawable
     * id. The drawable is picked by age band and gender: under 3, under 12, under 18, under 60,
     * then 60 and above. For example, a male aged 17 gets the teenager-boy image. A female aged
     * exactly 60 falls into the final branch and gets the old-woman image.
     */
    public Pair<String, Integer> getAvatarPair() {
        // Only gender 1 is male here, so unset gender -1 and female 0 both select the female
        // images.
        boolean isMale = gender == 1;
        // Turns null into "", so the first element of the pair is never null.
        String avatarUrl = !TextUtils.isEmpty(avatar) ? avatar : "";
        // Computed once and reused by every branch below, so the conversion from birthday runs
        // only once per call.
        int age = getAge();
        int defaultAvatarId;
        if (age < 3) {
            defaultAvatarId = isMale ? R.drawable.avatar_baby_boy : R.drawable.avatar_baby_girl;
        } else if (age < 12) {
            defaultAvatarId = isMale ? R.drawable.avatar_children_boy : R.drawable.avatar_children_girl;
        } else if (age < 18) {
            defaultAvatarId = isMale ? R.drawable.avatar_teenager_boy : R.drawable.avatar_teenager_girl;
        } else if (age < 60) {
            defaultAvatarId = isMale ? R.drawable.avatar_man : R.drawable.avatar_woman;
        } else {
            defaultAvatarId = isMale ? R.drawable.avatar_old_man : R.drawable.avatar_old_woman;
        }
        return new Pair<>(avatarUrl, defaultAvatarId);
    }

    /**
     * 没有传输进来参数，使用默认目标
     */
    public double userDefaultGoalWeight() {
        // Returns 50 when gender is 0 and 60 otherwise, including the unset value -1. The int
        // literal is widened to double on return.
        return (gender == 0 ? 50 : 60);
    }

    /**
     * Gson uses this constructor, so the field initializers, such as gender = -1 and the ""
     * strings, apply to keys missing from the JSON.
     */
    public UserInfoBean() {
    }

    /**
     * Reads the fields in the exact order and with the exact types that writeToParcel writes them.
     * Moving, adding or dropping one read shifts every later field and corrupts the bean. Any new
     * field must be added at the same position in both methods.
     */
    protected UserInfoBean(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        userCode = in.readString();
        regionCode = in.readString();
        phone = in.readString();
        unionid = in.readString();
        wxOpenid = in.readString();
        createdAt = in.readLong();
        measurementFlag = in.readInt();
        wifiAlertFlag = in.readInt();
        bluetoothAlertFlag = in.readInt();
        panel = in.readString();
        userProfileId = in.readString();
        nickName = in.readString();
        birthday = in.readLong();
        height = in.readDouble();
        avatar = in.readString();
        gender = in.readInt();
        sign = in.readString();
        personBodyShape = in.readInt();
        personGoal = in.readInt();
        algorithm = in.readInt();
        weightGoal = in.readDouble();
        currentWeight = in.readDouble();
        weight = in.readDouble();
        baseWeight = in.readDouble();
        weightGoalDate = in.readLong();
        reachGoalDate = in.readLong();
        reachGoalWeight = in.readDouble();
        currentWeightDate = in.readLong();
        mode = in.readInt();
        healthModeData = in.readString();
        foodietModeData = in.readString();
        healthGoal = in.readInt();
        groupType = in.readInt();
        weighingMode = in.readInt();
        cover = in.readString();
        lastestWeightAt = in.readLong();
        lastestHeadline = in.readDouble();
        memberWeightModeData = in.readString();
        memberChronicModeData = in.readString();
        fatherHeight = in.readDouble();
        motherHeight = in.readDouble();
        expectChildHeight = in.readDouble();
        masterHealthData = in.readString();
        sort = in.readInt();
        mask = in.readLong();
        dravanexAccountName = in.readString();
        dravanexAvatar = in.readString();
        aiFitnessGoal = in.readInt();
        // Reverses the 1/0 byte that writeToParcel stores, so any nonzero byte becomes true.
        isCurrent = in.readByte() != 0;
        userFlag = in.readInt();
        mainUserId = in.readString();
        specialState = in.readInt();
        progestationWeight = in.readDouble();
        dueDate = in.readString();
        pregnancyArchivedFlag = in.readInt();
        petType = in.readInt();
        arrivalDate = in.readString();
        breed = in.readString();
        relationCategory = in.readInt();
        relationUserId = in.readString();
        healthSelection = in.readInt();
        qnUserId = in.readString();
        runcoboDeviceFlag = in.readInt();
        medalCount = in.readInt();
        // Uses the class loader of WearMedal so the nested Parcelable can be found when the parcel
        // is read back.
        wearMedal = in.readParcelable(WearMedal.class.getClassLoader());
        // These last three reads match the final three writes in writeToParcel.
        goalType = in.readInt();
        maxWeight = in.readDouble();
        minWeight = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Write order and types must mirror the Parcel constructor field for field. Strings go
        // through writeString, timestamps through writeLong, measurements through writeDouble, and
        // flags and codes through writeInt.
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(userCode);
        dest.writeString(regionCode);
        dest.writeString(phone);
        dest.writeString(unionid);
        dest.writeString(wxOpenid);
        dest.writeLong(createdAt);
        dest.writeInt(measurementFlag);
        dest.writeInt(wifiAlertFlag);
        dest.writeInt(bluetoothAlertFlag);
        dest.writeString(panel);
        dest.writeString(userProfileId);
        dest.writeString(nickName);
        dest.writeLong(birthday);
        dest.writeDouble(height);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeString(sign);
        dest.writeInt(personBodyShape);
        dest.writeInt(personGoal);
        dest.writeInt(algorithm);
        dest.writeDouble(weightGoal);
        dest.writeDouble(currentWeight);
        dest.writeDouble(weight);
        dest.writeDouble(baseWeight);
        dest.writeLong(weightGoalDate);
        dest.writeLong(reachGoalDate);
        dest.writeDouble(reachGoalWeight);
        dest.writeLong(currentWeightDate);
        dest.writeInt(mode);
        dest.writeString(healthModeData);
        dest.writeString(foodietModeData);
        dest.writeInt(healthGoal);
        dest.writeInt(groupType);
        dest.writeInt(weighingMode);
        dest.writeString(cover);
        dest.writeLong(lastestWeightAt);
        dest.writeDouble(lastestHeadline);
        dest.writeString(memberWeightModeData);
        dest.writeString(memberChronicModeData);
        dest.writeDouble(fatherHeight);
        dest.writeDouble(motherHeight);
        dest.writeDouble(expectChildHeight);
        dest.writeString(masterHealthData);
        dest.writeInt(sort);
        dest.writeLong(mask);
        dest.writeString(dravanexAccountName);
        dest.writeString(dravanexAvatar);
        dest.writeInt(aiFitnessGoal);
        // A boolean goes out as one byte, 1 or 0, because the constructor reads it back with
        // readByte.
        dest.writeByte((byte) (isCurrent ? 1 : 0));
        dest.writeInt(userFlag);
        dest.writeString(mainUserId);
        dest.writeInt(specialState);
        dest.writeDouble(progestationWeight);
        dest.writeString(dueDate);
        dest.writeInt(pregnancyArchivedFlag);
        dest.writeInt(petType);
        dest.writeString(arrivalDate);
        dest.writeString(breed);
        dest.writeInt(relationCategory);
        dest.writeString(relationUserId);
        dest.writeInt(healthSelection);
        dest.writeString(qnUserId);
        dest.writeInt(runcoboDeviceFlag);
        dest.writeInt(medalCount);
        // Passes the caller's flags on to the nested medal object's own writeToParcel.
        dest.writeParcelable(wearMedal, flags);
        dest.writeInt(goalType);
        dest.writeDouble(maxWeight);
        dest.writeDouble(minWeight);
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by string concatenation rather than through Gson. Values are
        // inserted as they are, so the output includes phone and account identifiers. Fields after
        // petType are printed without surrounding quotes.
        return "{\"UserInfoBean\": {" +
                "\"id\":" + id +
                ", \"userId\": \"" + userId + '\"' +
                ", \"userCode\": \"" + userCode + '\"' +
                ", \"regionCode\": \"" + regionCode + '\"' +
                ", \"phone\": \"" + phone + '\"' +
                ", \"unionid\": \"" + unionid + '\"' +
                ", \"wxOpenid\": \"" + wxOpenid + '\"' +
                ", \"createdAt\":" + createdAt +
                ", \"measurementFlag\":" + measurementFlag +
                ", \"wifiAlertFlag\":" + wifiAlertFlag +
                ", \"bluetoothAlertFlag\":" + bluetoothAlertFlag +
                ", \"panel\": \"" + panel + '\"' +
                ", \"userProfileId\": \"" + userProfileId + '\"' +
                ", \"nickName\": \"" + nickName + '\"' +
                ", \"birthday\":" + birthday +
                ", \"height\":" + height +
                ", \"avatar\": \"" + avatar + '\"' +
                ", \"gender\":" + gender +
                ", \"sign\": \"" + sign + '\"' +
                ", \"personBodyShape\":" + personBodyShape +
                ", \"personGoal\":" + personGoal +
                ", \"algorithm\":" + algorithm +
                ", \"weightGoal\":" + weightGoal +
                ", \"currentWeight\":" + currentWeight +
                ", \"weight\":" + weight +
                ", \"baseWeight\":" + baseWeight +
                ", \"weightGoalDate\":" + weightGoalDate +
                ", \"reachGoalDate\":" + reachGoalDate +
                ", \"reachGoalWeight\":" + reachGoalWeight +
                ", \"currentWeightDate\":" + currentWeightDate +
                ", \"mode\":" + mode +
                ", \"healthModeData\": \"" + healthModeData + '\"' +
                ", \"foodietModeData\": \"" + foodietModeData + '\"' +
                ", \"healthGoal\":" + healthGoal +
                ", \"groupType\":" + groupType +
                ", \"weighingMode\":" + weighingMode +
                ", \"cover\": \"" + cover + '\"' +
                ", \"lastestWeightAt\":" + lastestWeightAt +
                ", \"lastestHeadline\":" + lastestHeadline +
                ", \"memberWeightModeData\": \"" + memberWeightModeData + '\"' +
                ", \"memberChronicModeData\": \"" + memberChronicModeData + '\"' +
                ", \"fatherHeight\":" + fatherHeight +
                ", \"motherHeight\":" + motherHeight +
                ", \"expectChildHeight\":" + expectChildHeight +
                ", \"masterHealthData\": \"" + masterHealthData + '\"' +
                ", \"sort\":" + sort +
                ", \"mask\":" + mask +
                ", \"dravanexAccountName\": \"" + dravanexAccountName + '\"' +
                ", \"dravanexAvatar\": \"" + dravanexAvatar + '\"' +
                ", \"aiFitnessGoal\": \"" + aiFitnessGoal + '\"' +
                ", \"isCurrent\":" + isCurrent +
                ", \"userFlag\":" + userFlag +
                ", \"mainUserId\": \"" + mainUserId + '\"' +
                ", \"specialState\": \"" + specialState + '\"' +
                ", \"progestationWeight\": \"" + progestationWeight + '\"' +
                ", \"dueDate\": \"" + dueDate + '\"' +
                ", \"pregnancyArchivedFlag\": \"" + pregnancyArchivedFlag + '\"' +
                ", \"petType\":" + petType +
                ", \"arrivalDate\":" + arrivalDate +
                ", \"breed\":" + breed +
                ", \"relationCategory\":" + relationCategory +
                ", \"relationUserId\":" + relationUserId +
                ", \"healthSelection\":" + healthSelection +
                ", \"qnUserId\":" + qnUserId +
                ", \"runcoboDeviceFlag\":" + runcoboDeviceFlag +
                ", \"medalCount\":" + medalCount +
                ", \"wearMedal\":" + wearMedal +
                ", \"goalType\":" + goalType +
                ", \"maxWeight\":" + maxWeight +
                ", \"minWeight\":" + minWeight +
                '}' +
                '}';
    }
}
