/*
 * Converts user records between database entities (UserInfo, BabyUserInfo, ScaleUserInfo), app
 * beans (UserInfoBean, BabyUserInfoBean) and the scale-device models BleUser, HeightUser,
 * VisitUser and UploadScaleUserBean. Going from database to bean, many null columns are replaced
 * with defaults such as "" or 0. Going from bean to database, the algorithm is normalized and the
 * mode may be overridden by system config. The wear medal is stored as a JSON string in the
 * database and held as a WearMedal object in the bean, and Gson converts it in each direction. All
 * methods are stateless functions on a singleton object, so the order of calls does not matter.
 */
package com.yolanda.health.qingniuplus.login.transform

import com.google.gson.Gson
import com.dravanex.qnheightdecoder.model.HeightUser
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.wsp.model.send.VisitUser
import com.yolanda.health.dbutils.user.BabyUserInfo
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.dbutils.user.UserInfo
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.UploadScaleUserBean
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.bean.WearMedal
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import java.util.Date

object UserInfoTransform {
    /**
     * Maps each UserInfo through transformToUserInfoBean and keeps the input order. The result
     * list is sized to list.size up front, and an empty input gives an empty list.
     */
    fun toMapperList(list: List<UserInfo>): List<UserInfoBean> {
        val temList: MutableList<UserInfoBean> = ArrayList(list.size)
        for (user in list) {
            val node: UserInfoBean = transformToUserInfoBean(user)
            temList.add(node)
        }
        return temList
    }

    /**
     * Copies only the four fields that identify a user slot on a scale: user_id, mac, key and
     * index. No other scale-user data is carried over.
     */
    fun toUploadScaleUser(data: ScaleUserInfo): UploadScaleUserBean {
        val user = UploadScaleUserBean()
        user.user_id = data.getUser_id()
        user.mac = data.getMac()
        user.key = data.getKey()
        user.index = data.getIndex()

        return user
    }

    /**
     * Builds the scale-side visitor record from the bean's index, which becomes userIndex, and its
     * key.
     */
    fun toVisitUser(data: OnScaleUserBean): VisitUser {
        val user = VisitUser()
        user.userIndex = (data.getIndex())
        user.key = data.getKey()

        return user
    }

    /**
     * 将刷新后的UserBean对象直接转成BleUser对象
     * 因为UserBean中包含当前用户的性别、生日等信息，可以用于上传体重和阻抗的user
     */
    fun transformToBleUser(bean: UserInfoBean, isVisitorMode: Boolean = false): BleUser {
        // The result depends on hasInitialize(): an initialized bean supplies its own birthday,
        // height and gender, and otherwise fixed values are used.
        val user = BleUser()
        if (bean.hasInitialize()) {
            // bean.birthday is multiplied by 1000 because Date takes milliseconds. For example, a
            // stored 1000 becomes Date(1000000), one thousand seconds after the epoch.
            user.setBirthday(Date(bean.birthday * 1000))
            // The height is converted to Int, so a fractional height such as 172.9 becomes 172.
            user.setHeight(bean.height.toInt())
            user.setGender(bean.gender)
        } else {
            // 无初始化,保留user默认值,防止计算出错
            user.setBirthday(DateUtils.stringToDate("1993-01-01"))
            user.setHeight(165)
            user.setGender(0)
        }
        // userId and algorithm are set in both branches, so an uninitialized bean still keeps its
        // identity and algorithm.
        user.setUserId(bean.userId)
        user.setAlgorithm(bean.algorithm)

        // Visitor mode comes from the caller and is false unless a value is passed.
        user.setVisitorMode(isVisitorMode)
        user.setPregnant(bean.isPregnant)
        return user
    }

    fun transformToHeightUser(userId: String, gender: Int, mac: String): HeightUser {
        // Builds a height-device user from the caller's values only, with no bean involved.
        val user = HeightUser()
        user.setGender(gender)
        user.setMac(mac)
        user.setUserId(userId)
        return user
    }

    fun transformToUserInfo(bean: UserInfoBean): UserInfo {
        val user = UserInfo()
        // The id is copied only when it is positive; a bean with id 0 leaves the entity's id
        // unset.
        if (bean.id > 0) {
            user.setId(bean.id)
        }
        user.setUser_id(bean.userId)
        user.setUser_code(bean.userCode)
        user.setPhone(bean.phone)
        user.setUnionid(bean.unionid)
        user.setWx_openid(bean.wxOpenid)
        user.setNick_name(bean.nickName)
        user.setBirthday(bean.birthday)
        user.setHeight(bean.height)
        user.setAvatar(bean.avatar)
        user.setGender(bean.gender)
        user.setWeight_goal(bean.weightGoal)
        user.setCurrent_weight(bean.currentWeight)
        user.setWeight(bean.weight)
        user.setBase_weight(bean.baseWeight)
        user.setWeight_goal_date(bean.weightGoalDate)
        user.setCurrent_weight_date(bean.currentWeightDate)
        user.setMain_user_id(bean.mainUserId)
        user.setUser_flag(bean.userFlag)
        user.setRegion_code(bean.regionCode)
        user.setPerson_body_shape(bean.personBodyShape)
        user.setPerson_goal(bean.personGoal)
        user.setReach_goal_date(bean.reachGoalDate)
        user.setReach_goal_weight(bean.reachGoalWeight)
        user.setPanel(bean.panel)
        user.setHealth_goal(bean.healthGoal)
        user.setMeasurement_flag(bean.measurementFlag)
        user.setWifi_alert_flag(bean.wifiAlertFlag)
        user.setBluetooth_alert_flag(bean.bluetoothAlertFlag)
        user.setUser_profile_id(bean.userProfileId)
        user.setSign(bean.sign)
        user.setGroup_type(bean.groupType)
        user.setWeighing_mode(bean.weighingMode)
        user.setCover(bean.cover)
        user.setLastest_weight_at(bean.lastestWeightAt)
        user.setLastest_headline(bean.lastestHeadline)
        user.setMember_weight_mode_data(bean.memberWeightModeData)
        user.setMember_chronic_mode_data(bean.memberChronicModeData)
        user.setMask(bean.mask)
        user.setDravanex_account_name(bean.dravanexAccountName)
        user.setDravanex_avatar(bean.dravanexAvatar)
        user.setFather_height(bean.fatherHeight)
        user.setMother_height(bean.motherHeight)
        user.setExpect_child_height(bean.expectChildHeight)
        user.setMaster_health_data(bean.masterHealthData)
        user.setSort(bean.sort)
        user.setAi_fitness_goal(bean.aiFitnessGoal)
        user.setSpecial_state(bean.specialState)
        user.setProgestation_weight(bean.progestationWeight)
        user.setDue_date(bean.dueDate)
        user.setPregnancy_archived_flag(bean.pregnancyArchivedFlag)
        user.setPet_type(bean.petType)
        user.setArrival_date(bean.arrivalDate)
        user.setBreed(bean.breed)
        user.setRelation_category(bean.relationCategory)
        user.setRelation_user_id(bean.relationUserId)
        user.setHealth_selection(bean.healthSelection)
        user.setQn_user_id(bean.qnUserId)
        user.setRuncobo_device_flag(bean.runcoboDeviceFlag)
        user.setMedal_count(bean.medalCount)
        // The medal object is serialized to a JSON string for storage, and any serialization
        // exception stores null instead. With Gson, a null wearMedal becomes the text "null",
        // which transformToUserInfoBean reads back as null.
        val medal: String? =
            try {
                Gson().toJson(bean.wearMedal)
            } catch (e: Exception) {
                null
            }
        user.setWear_medal(medal)
        user.setGoal_type(bean.goalType)
        user.setMax_weight(bean.maxWeight)
        user.setMin_weight(bean.minWeight)
        // 不在支持列表中的算法回退为0
        val algorithms = listOf(1, 2, 3, 4, 5, 6, 10)
        val algorithm = if (bean.algorithm in algorithms) bean.algorithm else 0

        user.setAlgorithm(algorithm)
        user.setCreated_at(bean.createdAt)
        // Only when userFlag is 0 is the system config key "app_model" for mainUserId consulted. A
        // result of -1 means no override, so bean.mode is kept. For example, a stored value of 2
        // sets mode to 2 whatever bean.mode holds.
        if (bean.userFlag == 0) {
            // 判断系统设置有无单独设置app_model
            val sysMode =
                SystemConfigRepositoryImpl.getIntValue("app_model", -1, bean.mainUserId)
            user.setMode(if (sysMode == -1) bean.mode else sysMode)
        } else {
            // For any other userFlag the bean's mode is written as is, with no config lookup.
            user.setMode(bean.mode)
        }
        user.setHealth_mode_data(bean.healthModeData)
        user.setFoodiet_mode_data(bean.foodietModeData)
        return user
    }

    /**
     * 将数据库中保存的UserInfo对象转换为CO中使用的UserBean对象
     */
    fun transformToUserInfoBean(user: UserInfo): UserInfoBean {
        // Reads every column back into a new bean. Unlike transformToUserInfo, it applies no
        // algorithm whitelist and no app_model lookup, so stored values pass through as they are.
        val bean = UserInfoBean()
        // A null id leaves the bean's default id in place.
        if (user.getId() != null) {
            bean.id = (user.getId())
        }
        bean.userId =  user.getUser_id()
        bean.userCode =  user.getUser_code()
        bean.phone =  user.getPhone()
        bean.unionid =  user.getUnionid()
        bean.wxOpenid =  user.getWx_openid()
        bean.nickName =  user.getNick_name()
        bean.birthday =  user.getBirthday()
        bean.height =  user.getHeight()
        bean.avatar =  user.getAvatar()
        bean.gender =  user.getGender()
        bean.weightGoal =  user.getWeight_goal()
        bean.currentWeight =  user.getCurrent_weight()
        bean.weight =  user.getWeight()
        bean.baseWeight =  user.getBase_weight()
        bean.weightGoalDate =  user.getWeight_goal_date()
        bean.currentWeightDate =  user.getCurrent_weight_date()
        bean.userFlag =  user.getUser_flag()
        bean.mainUserId =  user.getMain_user_id()
        // Several nullable columns, including region code, goal date and weight, algorithm,
        // created time and mode, fall back to "" or 0 here, so the bean never holds null for them.
        bean.regionCode = user.getRegion_code() ?: ""
        bean.personBodyShape =  user.getPerson_body_shape()
        bean.personGoal =  user.getPerson_goal()
        bean.reachGoalDate = user.getReach_goal_date() ?: 0
        bean.reachGoalWeight = user.getReach_goal_weight() ?: 0.0
        bean.algorithm = user.getAlgorithm() ?: 0
        bean.panel = user.getPanel()
        bean.createdAt = user.getCreated_at() ?: 0
        bean.mode = user.getMode() ?: 0
        bean.healthModeData = user.getHealth_mode_data()
        bean.foodietModeData = user.getFoodiet_mode_data()
        bean.healthGoal = user.getHealth_goal()
        bean.measurementFlag =  user.getMeasurement_flag()
        bean.wifiAlertFlag =  user.getWifi_alert_flag()
        bean.bluetoothAlertFlag = user.getBluetooth_alert_flag()
        bean.userProfileId = user.getUser_profile_id()
        bean.sign = user.getSign()
        bean.groupType = user.getGroup_type()
        bean.weighingMode =  user.getWeighing_mode()
        bean.cover =  user.getCover()
        bean.lastestWeightAt =  user.getLastest_weight_at()
        // The remaining nullable text columns below also fall back to "", and lastestHeadline
        // falls back to 0.0.
        bean.lastestHeadline = user.getLastest_headline() ?: 0.0
        bean.memberWeightModeData =  user.getMember_weight_mode_data() ?: ""
        bean.memberChronicModeData =  user.getMember_chronic_mode_data() ?: ""
        bean.fatherHeight = user.getFather_height()
        bean.motherHeight = user.getMother_height()
        bean.expectChildHeight = user.getExpect_child_height()
        bean.mask = user.getMask()
        bean.dravanexAccountName =  user.getDravanex_account_name() ?: ""
        bean.dravanexAvatar =  user.getDravanex_avatar() ?: ""
        bean.masterHealthData =  user.getMaster_health_data() ?: ""
        bean.sort =  user.getSort()
        bean.aiFitnessGoal =  user.getAi_fitness_goal()
        bean.specialState =  user.getSpecial_state()
        bean.progestationWeight = user.getProgestation_weight()
        bean.dueDate = user.getDue_date()
        bean.pregnancyArchivedFlag = user.getPregnancy_archived_flag()
        bean.petType =  user.getPet_type()
        bean.arrivalDate =  user.getArrival_date()?: ""
        bean.breed =  user.getBreed() ?: ""
        bean.relationCategory = user.getRelation_category()
        bean.relationUserId =  user.getRelation_user_id() ?: ""
        bean.healthSelection = user.getHealth_selection()
        bean.qnUserId =  user.getQn_user_id() ?: ""
        bean.runcoboDeviceFlag = user.getRuncobo_device_flag()
        bean.medalCount = user.getMedal_count()
        // Malformed JSON makes Gson throw, which is caught and gives a null medal. A null column
        // also gives null, because Gson returns null for null input.
        bean.wearMedal = try {
            Gson().fromJson(user.getWear_medal(), WearMedal::class.java)
        } catch (e: Exception) {
            null
        }
        bean.goalType = user.getGoal_type()
        bean.maxWeight = user.getMax_weight()
        bean.minWeight = user.getMin_weight()
        return bean
    }

    /**
     * Copies a baby bean into its database entity.
     */
    fun transformToBabyUserInfo(bean: BabyUserInfoBean): BabyUserInfo {
        val info = BabyUserInfo()
        // An id of 0 leaves the entity's id unset.
        if (bean.id != 0L) info.id = bean.id
        info.baby_id = bean.babyId
        info.main_user_id = bean.mainUserId
        info.nick_name = bean.nickName
        info.gender = bean.gender
        info.avatar = bean.avatar
        info.lastest_weight_at = bean.lastestWeightAt
        info.body_length = bean.bodyLength
        info.headline = bean.headline
        info.weight = bean.weight
        // The current body length, headline and weight are also written into the lastest_ columns,
        // so both sets hold the same values after each save.
        info.lastest_body_length = bean.bodyLength
        info.lastest_headline = bean.headline
        info.lastest_weight = bean.weight
        info.birthday = bean.birthday
        info.create_at = bean.createAt
        info.weighing_mode = bean.weighing_mode
        info.cover = bean.cover
        info.dump_flag = bean.dump_flag
        return info
    }

    /**
     * Reads a baby entity back into a bean, with defaults where a column is null.
     */
    fun transformToBabyUserInfoBean(info: BabyUserInfo): BabyUserInfoBean {
        val bean = BabyUserInfoBean()
        // A null id becomes 0L, matching the 0L check in transformToBabyUserInfo.
        bean.id = info.id ?: 0L
        bean.babyId = info.baby_id
        bean.mainUserId = info.main_user_id
        bean.nickName = info.nick_name
        // A null gender becomes -1, and a null lastest_weight_at or birthday becomes 0L.
        bean.gender = info.gender ?: -1
        bean.avatar = info.avatar
        bean.lastestWeightAt = info.lastest_weight_at ?: 0L
        // If body_length is null, lastest_body_length is used instead. For example, body_length
        // null with lastest_body_length 65.0 gives a bean bodyLength of 65.0. Headline and weight
        // fall back the same way.
        bean.bodyLength = info.body_length ?: info.lastest_body_length
        bean.headline = info.headline ?: info.lastest_headline
        bean.weight = info.weight ?: info.lastest_weight
        bean.birthday = info.birthday ?: 0L
        bean.createAt = info.create_at
        bean.weighing_mode = info.weighing_mode
        bean.cover = info.cover
        bean.dump_flag = info.dump_flag
        return bean
    }
}
