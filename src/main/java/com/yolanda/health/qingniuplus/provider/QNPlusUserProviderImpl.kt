/*
 * Exposes the local user profiles to the JS bridge as Gson JSON objects through the JsUserProvider
 * methods, and forwards edits, deletions and reordering to the server. Reads go straight to the
 * user repository. fetchUserList and updateUserInfo both rebuild their results through
 * fetchUserInfo, so the JSON layout lives in one place. Writes follow one order: call
 * MineApiStore, then change the local database only inside the success callback, so a failed
 * request leaves local data as it was. The main user is found each time by comparing against
 * UserManager.masterUser.mainUserId rather than by a stored flag.
 */
package com.yolanda.health.qingniuplus.provider

import android.annotation.SuppressLint
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torravel.health.measure.calc.QNCalTeenyDetail
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.measure.util.BabyGrowthUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataUtils
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.provider.environment.JsUserProvider

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 用户信息提供者
 */

@Route(
    group = "qnplus", path = "/qnplus/provider/userInfo"
)
/**
 * Registered with ARouter under the "/qnplus/provider/userInfo" path in group "qnplus". It holds
 * no per-user state; every call looks up the current and main user again from UserManager.
 */
class QNPlusUserProviderImpl : JsUserProvider {
    /**
     * Created on first use, so building the provider does not set up the API store.
     */
    private val mMineApi by lazy { MineApiStore() }

    /**
     * Lazily created and shared by all read and write methods here; it is internal rather than
     * private.
     */
    internal val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    /**
     * Returns ((weight, accuracyFlag), height, headline) for the main-page view. Each value
     * prefers a recorded measurement and falls back to the profile field when none is found or the
     * value is not positive.
     */
    private fun getUserWeightHeightHeadLine(userInfoBean: UserInfoBean):
            Triple<Pair<Double, Int>, Double, Double> {
        // 获取最后一条测量数据
        val lastWeightList = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeOrder(
            userInfoBean.userId, System.currentTimeMillis() / 1000, 0, 1, false,
            "desc", true, false, false
        )

        // Only the first entry of the descending query is used. A zero or negative weight counts
        // as no measurement, and then the profile weight is paired with accuracy flag 1.
        val weightPair = if (lastWeightList.isNotEmpty() && lastWeightList[0].weight > 0) {
            lastWeightList[0].weight to lastWeightList[0].accuracyFlag
        } else {
            userInfoBean.weight to 1
        }

        // Height from the height-device repository wins only when it is above zero. A null record
        // or a non-positive height falls back to the profile height.
        val height = HeightDeviceRepositoryImpl.fetchHeightLastDataById(userInfoBean.userId)?.height?.takeIf { it > 0 }
            ?: userInfoBean.height
        // Headline has no measured source here and always comes from the profile.
        val headLine = userInfoBean.lastestHeadline
        return Triple(weightPair, height, headLine)
    }

    @SuppressLint("CheckResult")
    override fun deleteSubUser(
        jsonObject: JsonObject,
        callback: (state: Int) -> Unit
    ) {
        // A missing "user_id" makes get return null, so the call throws before any request is
        // sent.
        val deleteUserId: String = jsonObject.get("user_id").asString
        mMineApi.deleteLocalUser(deleteUserId).subscribe(
            { body ->
                // A refusal comes back as HTTP 200 with the backend's own code in the body.
                val state = Gson().fromJson(body.string(), BaseStateResult::class.java)
                if (!state.isSucc) {
                    callback(state.code)
                    return@subscribe
                }
                // Local rows are removed only after the server confirms, so a refused or failed
                // delete leaves the user visible locally.
                UserInfoRepositoryImpl().deleteUserInfo(deleteUserId)
                ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByUserId(deleteUserId)
                callback(20000)
            },
            { e ->
                val code: Int = (e as? ApiException)?.code ?: 1000
                callback(code)
            })
    }

    override fun fetchMainUserInfo(): JsonObject? {
        val mainUserId = UserManager.masterUser.mainUserId
        return fetchUserInfo(mainUserId)
    }

    /**
     * A null or empty userId means the currently selected user. A user missing from the repository
     * returns null rather than an empty object.
     */
    override fun fetchUserInfo(userId: String?): JsonObject? {
        val currentUserId = if (userId.isNullOrEmpty()) {
            UserManager.curUser.userId
        } else {
            userId
        }
        return mUserInfoRepositoryImpl.getUserInfoByUserId(currentUserId)?.let { userInfoBean ->
            JsonObject().apply {
                addProperty("user_id", userInfoBean.userId)
                addProperty("email", "")
                addProperty("account_name", userInfoBean.nickName ?: "")
                addProperty("gender", userInfoBean.gender)
                addProperty(
                    "birthday",
                    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(userInfoBean.birthday * 1000L),
                )
                addProperty("avatar", userInfoBean.avatar ?: "")
                // 0 marks the main user and 1 marks every other member. health_goal and the
                // mode-data fields below use the same check.
                addProperty(
                    "user_type",
                    if (userInfoBean.userId == UserManager.masterUser.mainUserId) 0 else 1,
                )
                addProperty("group_type", userInfoBean.groupType)
                addProperty("created_at", userInfoBean.createdAt)
                addProperty(
                    "health_goal",
                    if (userInfoBean.userId == UserManager.masterUser.mainUserId) {
                        0
                    } else {
                        userInfoBean.healthGoal
                    },
                )
                addProperty("cover", userInfoBean.cover ?: "")
                // Today is formatted to "yyyy-MM-dd" and parsed back, which drops the time of day,
                // so the growth string compares the birthday against midnight today.
                addProperty(
                    "date_format",
                    DateUtils.getGrowthString(
                        Date(userInfoBean.birthday * 1000),
                        DateUtils.stringToDate(
                            DateUtils.dateToString(Date(), "yyyy-MM-dd"),
                            "yyyy-MM-dd",
                        ),
                    ),
                )
                addProperty("head", userInfoBean.lastestHeadline)
                addProperty("height", userInfoBean.height)
                addProperty("weight", userInfoBean.weight)
                addProperty("father_height", userInfoBean.fatherHeight)
                addProperty("mother_height", userInfoBean.motherHeight)
                addProperty("expect_child_height", userInfoBean.expectChildHeight)
                addProperty("weighing_mode", userInfoBean.weighingMode)
                // For the main user both mode-data fields are sent as empty strings, whatever the
                // stored values are.
                if (userInfoBean.userId == UserManager.masterUser.mainUserId) {
                    addProperty("weight_mode_data", "")
                    addProperty("chronic_mode_data", "")
                } else {
                    addProperty("weight_mode_data", userInfoBean.memberWeightModeData)
                    addProperty("chronic_mode_data", userInfoBean.memberChronicModeData)
                }
                addProperty("master_health_data", userInfoBean.masterHealthData)
                addProperty("phone", userInfoBean.phone ?: "")
                addProperty("ai_fitness_goal", userInfoBean.aiFitnessGoal)
                addProperty("special_state", userInfoBean.specialState)
                addProperty("progestation_weight", userInfoBean.progestationWeight)
                addProperty("due_date", userInfoBean.dueDate)
                addProperty("pregnancy_archived_flag", userInfoBean.pregnancyArchivedFlag)
                addProperty("pet_type", userInfoBean.petType)
                addProperty("arrival_date", userInfoBean.arrivalDate)
                addProperty("breed", userInfoBean.breed)
                addProperty("relation_category", userInfoBean.relationCategory)
                addProperty("relation_user_id", userInfoBean.relationUserId ?: "")
                addProperty("health_selection", userInfoBean.healthSelection)
                addProperty("bluetooth_alert_flag", userInfoBean.bluetoothAlertFlag)
                addProperty("qn_user_id", userInfoBean.qnUserId)
                addProperty("wx_openid", userInfoBean.wxOpenid ?: "")
                addProperty("unionid", userInfoBean.unionid ?: "")
                addProperty("person_goal", userInfoBean.personGoal)
                addProperty("medal_count", userInfoBean.medalCount)
                // If wearMedal does not serialize to a JSON object (a null becomes JsonNull and
                // asJsonObject throws), an empty object is sent so the key is always present.
                val wear_medal = try {
                    Gson().toJsonTree(userInfoBean.wearMedal).asJsonObject
                } catch (e: Exception) {
                    JsonObject()
                }
                add("wear_medal", wear_medal)
                addProperty("goal_type", userInfoBean.goalType)
                addProperty("max_weight", userInfoBean.maxWeight)
                addProperty("min_weight", userInfoBean.minWeight)
            }
        }
    }

    /**
     * Builds the member list with the main user first. With is_all == 0 only members with
     * relationCategory 0 are kept. The rest are sorted by ascending sort value, and ties put the
     * newest createdAt first. Example: C(sort 0), A(sort 1, created 100), B(sort 1, created 200)
     * become [main, C, B, A].
     */
    override fun fetchUserList(is_all: Int): JsonArray {
        val userList = JsonArray()
        val mainUserId = UserManager.masterUser.mainUserId
        mUserInfoRepositoryImpl.getAllUserInfoList()
            .filter { it.userId != mainUserId }
            .let { list ->
                if (is_all == 0) list.filter { it.relationCategory == 0 } else list
            }.sortedWith(compareBy<UserInfoBean> { it.sort }.thenByDescending { it.createdAt })
            .map { it.userId }
            .toMutableList().also {
                // The main user is filtered out above and put back at index 0, so it appears once
                // and always leads, whatever its sort value.
                it.add(0, mainUserId)
            }.forEach { userId ->
                fetchUserInfo(userId)?.let { userInfo ->
                    userList.add(userInfo)
                }
            }

        return userList
    }

    /**
     * Unlike fetchUserInfo, userId is non-null here, so only the empty string falls back to the
     * current user.
     */
    override fun getLocalUserMainPageInfo(userId: String): JsonObject? {
        val currentUserId = if (userId.isEmpty()) {
            UserManager.curUser.userId
        } else {
            userId
        }
        return mUserInfoRepositoryImpl.getUserInfoByUserId(currentUserId)?.let { userInfoBean ->
            JsonObject().apply {
                // Weight and height here may come from the latest measurements, so they can differ
                // from the profile values that fetchUserInfo reports.
                val (weightData, height, headline) = getUserWeightHeightHeadLine(userInfoBean)
                val (weight, accuracyFlag) = weightData
                val date = Date(userInfoBean.birthday * 1000)
                addProperty(
                    "date_format",
                    DateUtils.getGrowthString(
                        date,
                        DateUtils.stringToDate(
                            DateUtils.dateToString(Date(), "yyyy-MM-dd"),
                            "yyyy-MM-dd",
                        ),
                    ),
                )

                // Head-circumference level is computed only for groupType 1. All other groups
                // report 0.
                val headLevel = if (userInfoBean.groupType == 1) {
                    BabyGrowthUtils.getBaByHeadLevel(
                        userInfoBean.gender,
                        DateUtils.getMonthByAge(Date(userInfoBean.birthday * 1000)),
                        headline,
                    )
                } else {
                    0
                }

                var heightLevel = 0
                var weightLevel = 0
                // Height and weight levels are computed for every groupType except 0 and use the
                // age in months. For groupType 0 both stay at 0.
                if (userInfoBean.groupType != 0) {
                    heightLevel = BabyGrowthUtils.getBaByHeightLevel(
                        userInfoBean.gender,
                        DateUtils.getMonthByAge(Date(userInfoBean.birthday * 1000)),
                        height,
                    )
                    weightLevel = BabyGrowthUtils.getBaByWeightLevel(
                        userInfoBean.gender,
                        DateUtils.getMonthByAge(Date(userInfoBean.birthday * 1000)),
                        weight,
                    )
                }

                var bmi: Double = 0.0
                var bmiLevel: Int = 0
                // BMI needs both values above zero. Otherwise bmi and bmiLevel are sent as 0.0 and
                // 0.
                if (weight > 0 && height > 0) {
                    bmi = NumberUtils.getOnePrecision(MeasureDataUtils.calcBmi(weight, height))
                    // A BMI level is derived only for groupType 2 or 3, by running the teen
                    // analysis with height, gender, precise age, weight and BMI and passing zero
                    // for the other inputs. Other groups get a BMI value but level 0.
                    if (userInfoBean.groupType == 2 || userInfoBean.groupType == 3) {
                        val calDetail = QNCalTeenyDetail()
                        calDetail.generateTransferForAnalyzeData(
                            height,
                            userInfoBean.gender,
                            DateUtils.getAgePreciseDay(date),
                            weight, 0.0, bmi, 0.0,
                            0.0, 0.0, 0.0, 0.0, 0.0, 0
                        )
                        bmiLevel = calDetail.bmiData.curLevel
                    }
                }

                addProperty("height", height)
                addProperty("height_level", heightLevel)
                addProperty("weight", weight)
                addProperty("weight_level", weightLevel)
                addProperty("head", headline)
                addProperty("head_level", headLevel)
                addProperty("bmi", bmi)
                addProperty("bmi_level", bmiLevel)
                // accuracy_flag comes from the latest measurement, or is 1 when the profile weight
                // was used.
                addProperty("accuracy_flag", accuracyFlag)
            }
        }
    }

    /**
     * The helper's success flag is passed on unchanged. The result of the sync itself is not read
     * here.
     */
    override fun getRemoteUserList(callback: (success: Boolean) -> Unit) {
        UserInfoSyncHelper.getUserInfoListCallback { state -> callback.invoke(state) }
    }

    @SuppressLint("CheckResult")
    override fun updateUserInfo(updateObject: JsonObject, callback: (updatedInfo: JsonObject?, Int) -> Unit) {
        // The server request is built from a String map. Only keys present in updateObject are
        // copied, so absent fields are left unchanged on the server. the_user_id names the user
        // being edited.
        val user_id: String = updateObject.get("user_id").asString
        val data = HashMap<String, String>()
        data["the_user_id"] = user_id
        if (updateObject.has("avatar")) {
            data["avatar"] = updateObject.get("avatar").asString
        }
        if (updateObject.has("birthday")) {
            // "yyyy-MM-dd" is parsed and sent as epoch seconds, the same unit that fetchUserInfo
            // multiplies by 1000 when reading.
            data["birthday"] = (DateUtils.stringToDate(
                updateObject.get("birthday").asString, "yyyy-MM-dd"
            ).time / 1000).toString()
        }
        if (updateObject.has("gender")) {
            data["gender"] = updateObject.get("gender").asString
        }
        if (updateObject.has("height")) {
            data["height"] = updateObject.get("height").asString
        }
        if (updateObject.has("weight")) {
            data["weight"] = updateObject.get("weight").asString
        }
        if (updateObject.has("group_type")) {
            data["group_type"] = updateObject.get("group_type").asString
        }
        if (updateObject.has("cover")) {
            data["cover"] = updateObject.get("cover").asString
        }
        if (updateObject.has("weight_mode_data")) {
            // The JS key weight_mode_data is renamed to member_weight_mode_data for the server,
            // and chronic_mode_data gets the same prefix below. Both are read back from
            // memberWeightModeData and memberChronicModeData.
            data["member_weight_mode_data"] = updateObject.get("weight_mode_data").asString
        }
        if (updateObject.has("chronic_mode_data")) {
            data["member_chronic_mode_data"] = updateObject.get("chronic_mode_data").asString
        }
        if (updateObject.has("father_height")) {
            data["father_height"] = updateObject.get("father_height").asString
        }
        if (updateObject.has("mother_height")) {
            data["mother_height"] = updateObject.get("mother_height").asString
        }
        if (updateObject.has("expect_child_height")) {
            data["expect_child_height"] = updateObject.get("expect_child_height").asString
        }
        if (updateObject.has("weighing_mode")) {
            data["weighing_mode"] = updateObject.get("weighing_mode").asString
        }
        if (updateObject.has("master_health_data")) {
            data["master_health_data"] = updateObject.get("master_health_data").asString
        }
        if (updateObject.has("ai_fitness_goal")) {
            data["ai_fitness_goal"] = updateObject.get("ai_fitness_goal").asString
        }
        if (updateObject.has("special_state")) {
            data["special_state"] = updateObject.get("special_state").asString
        }
        if (updateObject.has("progestation_weight")) {
            data["progestation_weight"] = updateObject.get("progestation_weight").asString
        }
        if (updateObject.has("due_date")) {
            data["due_date"] = updateObject.get("due_date").asString
        }
        if (updateObject.has("pregnancy_archived_flag")) {
            data["pregnancy_archived_flag"] = updateObject.get("pregnancy_archived_flag").asString
        }
        if (updateObject.has("health_selection")) {
            data["health_selection"] = updateObject.get("health_selection").asString
        }
        if (updateObject.has("health_selection")) {
            data["health_selection"] = updateObject.get("health_selection").asString
        }
        if (updateObject.has("qn_user_id")) {
            data["qn_user_id"] = updateObject.get("qn_user_id").asString
        }
        if (updateObject.has("runcobo_device_flag")) {
            data["runcobo_device_flag"] = updateObject.get("runcobo_device_flag").asString
        }
        if (updateObject.has("medal_count")) {
            data["medal_count"] = updateObject.get("medal_count").asString
        }
        if (updateObject.has("wear_medal")) {
            // wear_medal is sent as JSON text. getAsJsonObject throws if the value is not an
            // object.
            data["wear_medal"] = updateObject.getAsJsonObject("wear_medal").toString()
        }
        if (updateObject.has("goal_type")) {
            data["goal_type"] = updateObject.get("goal_type").asString
        }
        if (updateObject.has("max_weight")) {
            data["max_weight"] = updateObject.get("max_weight").asString
        }
        if (updateObject.has("min_weight")) {
            data["min_weight"] = updateObject.get("min_weight").asString
        }
        // The returned record is saved as the main user or as a local member depending on its id.
        // fetchUserInfo then re-reads it, so the callback gets the stored version and not the
        // request. Success passes code 1000, and failure passes null with the server code or 1000.
        mMineApi.editUserInfo(data).subscribe({ info ->
            if (info.memberUser.userId == UserManager.masterUser.mainUserId) {
                mUserInfoRepositoryImpl.saveMainUserInfo(info.memberUser)
            } else {
                mUserInfoRepositoryImpl.saveLocalUserInfo(info.memberUser)
            }
            callback(fetchUserInfo(user_id), 1000)
        }, { e ->
            val code: Int = (e as? ApiException)?.code ?: 1000
            callback(null, code)
        })
    }


    @SuppressLint("CheckResult")
    override fun updateUserSort(userSortObject: JsonObject, callback: (state: Int) -> Unit) {
        // Each element of "users" must carry "user_id" and an integer "sort". The same array is
        // sent to the server unchanged.
        val array = userSortObject.getAsJsonArray("users")
        mMineApi.updateUserSort(array).subscribe({
            // Sort values are written locally only after the server accepts the whole array, so
            // fetchUserList keeps the old order if the request fails.
            for (element in array) {
                val userId = element.asJsonObject.get("user_id").asString
                val sort = element.asJsonObject.get("sort").asInt
                mUserInfoRepositoryImpl.saveSort(userId, sort)
            }
            callback(20000)
        }, { e ->
            val code: Int = (e as? ApiException)?.code ?: 1000
            callback(code)
        })
    }

    /**
     * Always reports a non-tourist, with no lookup.
     */
    override fun isTourist(): Boolean {
        return false
    }

    override fun init(context: Context?) {

    }
}
