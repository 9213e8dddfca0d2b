/*
 * Exposes measurement features to an H5 page through a JS bridge: each @JSBridgeMethod reads its
 * arguments from a JBMap, does its work, and answers by calling resolve with a JSON object or
 * string, or calls responseError on reject with code 1003 when an exception is caught. Bluetooth,
 * tape and location-permission requests are passed to MeasureModuleListener, which owns the device
 * side. Measurement queries read MeasureDataRepositoryImpl, convert records with H5Transform and
 * serialize them with the shared Gson. Weight-goal and height writes update local repositories and
 * then start server calls or sync helpers.
 */
package com.yolanda.health.qingniuplus.h5.module

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.apkfuns.jsbridge.module.JBCallback
import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.h5.bean.H5HeightMeasureBean
import com.yolanda.health.qingniuplus.h5.bean.H5MeasureBean
import com.yolanda.health.qingniuplus.h5.bean.H5UserGoalWeightBean
import com.yolanda.health.qingniuplus.h5.listener.MeasureModuleListener
import com.yolanda.health.qingniuplus.h5.mvp.view.H5View
import com.yolanda.health.qingniuplus.h5.transform.H5Transform
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.HeightDeviceDataTransform
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.report.bean.ReportData
import com.yolanda.health.qingniuplus.report.util.ImageUtils
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.PermissionCenter
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * mView takes over synchronizeHistoricalData when no user id is given; mMeasureModuleListener
 * receives every Bluetooth, tape and location-permission request, because those need the host
 * screen.
 */
class MeasureModule(val mView: H5View, private val mMeasureModuleListener: MeasureModuleListener) : JsStaticModule() {

    /**
     * Used only by setWeightTarget to upload the new goal; lazy, so it is not built until that
     * first call.
     */
    private val mMineApiStore by lazy { MineApiStore() }

    /**
     * Used only by setWeightTarget to reset the reach-goal state on the server.
     */
    private val mHealthApiStore by lazy { HealthApiStore() }

    /**
     * One Gson instance shared by every query method to turn result beans into the JSON string
     * passed to resolve.
     */
    private val mGson by lazy { Gson() }

    /**
     * Profile source for getWeightTargetDetail, setWeightTarget and uploadManuallyHeight.
     */
    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }

    private val mApi by lazy { MeasureApiStore() }

    @JSBridgeMethod
    fun doBleOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val type = jbMap.getString("type")
            mMeasureModuleListener.onDoBleOperation(type)
            resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)
        } catch (e: Exception) {
            // Every method in this class uses the same error code 1003; localizedMessage may be
            // null when the exception has no message.
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    @JSBridgeMethod
    fun getDeviceStatus(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            when (jbMap.getString("type")) {
                "bluetooth" -> {
                    doBleSwitchCheck(resolve)
                    return
                }
                "bluetooth_permission" -> {
                    doBlePermissionCheck(resolve)
                    return
                }
                "location_service" -> {
                    doLocationServiceCheck(resolve)
                    return
                }
                "location_permission" -> {
                    // Unlike the other three checks this one is asynchronous, so resolve or reject
                    // runs later from the subscription rather than before this method returns.
                    doLocationPermission(resolve, reject)
                    return
                }
            }
            JsonObject().let {
                it.addProperty("status", 0)
                resolve.apply(it)
            }
        } catch (e: Exception) {
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * Status is 1 when PermissionCenter reports the Bluetooth permission granted and 0 otherwise;
     * the two checks below use the same 1/0 encoding.
     */
    private fun doBlePermissionCheck(resolve: JBCallback) {
        JsonObject().let {
            it.addProperty("status", if (PermissionCenter.hasBlueToothPermission(context)) 1 else 0)
            resolve.apply(it)
        }
    }

    private fun doBleSwitchCheck(resolve: JBCallback) {
        JsonObject().let {
            it.addProperty("status", if (PermissionCenter.isBlueToothSwitchOn(context)) 1 else 0)
            resolve.apply(it)
        }
    }

    private fun doLocationServiceCheck(resolve: JBCallback) {
        JsonObject().let {
            it.addProperty("status", if (PermissionCenter.isLocationSwitchOn(context)) 1 else 0)
            resolve.apply(it)
        }
    }

    @SuppressLint("CheckResult")
    private fun doLocationPermission(resolve: JBCallback, reject: JBCallback) {
        // The returned Disposable is discarded; a true emission becomes {"status":1}, false
        // becomes {"status":0}, and an error is rejected with the throwable's toString.
        mMeasureModuleListener.onLocationPermission().subscribe({
            JsonObject().let { json ->
                json.addProperty("status", if (it) 1 else 0)
                resolve.apply(json)
            }
        }, {
            responseError(reject, 1003, it.toString())
        })
    }

    @SuppressLint("CheckResult")
    @JSBridgeMethod
    fun getLastMeasureDataDetail(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            var userId = jbMap.getString("user_id")
            QNLogUtils.logAndWrite("getLastMeasureDataDetail", userId)
            // Latest record for the user, with weight-only records included; no record is answered
            // with an empty object rather than a rejection.
            val lastMeasuredData =
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userId, isContainWeightOnly = true)
            if (lastMeasuredData == null) {
                resolve.apply(JsonObject())
            } else {
                val h5MeasureDetail = H5Transform.toH5MeasureDetail(lastMeasuredData)
                val toJson = mGson.toJson(h5MeasureDetail)
                QNLogUtils.logAndWrite("getLastMeasureDataDetail", "$userId-:-$toJson")
                resolve.apply(toJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    @SuppressLint("CheckResult")
    @JSBridgeMethod
    fun getLastScaleDataExceptSpecifiedDate(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            val timestamp = jbMap.getLong("timestamp")
            val lastMeasuredData =
                MeasureDataRepositoryImpl.beforTimeLatestMeasuredDataWithUserId(tempUserId, timestamp, onlyWeight = true)
            if (lastMeasuredData != null) {
                val h5MeasureDetail = H5Transform.toH5MeasureDetail(lastMeasuredData)
                // For user id "0" the record's own nickName replaces the name set by H5Transform;
                // for every other id the converted name is kept.
                if (tempUserId == "0") {
                    h5MeasureDetail.name = lastMeasuredData.nickName
                }
                val json = mGson.toJson(h5MeasureDetail)
                QNLogUtils.logAndWrite("getLastScaleDataExceptSpecifiedDate", "$tempUserId---$json")
                resolve.apply(json)
            } else {
                resolve.apply(JsonObject())
            }
        } catch (e: Exception) {
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    @SuppressLint("CheckResult")
    @JSBridgeMethod
    fun getMeasureDetail(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            val timestamp = jbMap.getLong("timestamp")
            val onlyValid = jbMap.getInt("only_valid")
            val order = jbMap.getInt("order")
            QNLogUtils.logAndWrite("getMeasureDetail", "$tempUserId----$timestamp----$onlyValid----$order")


            // A nonzero timestamp wins and asks for that exact record; otherwise order 0 picks the
            // latest record and any other order the earliest. For example, timestamp 0, order 1,
            // only_valid 1 calls firstMeasuredDataWithUserId(id, true, isContainPregnancy = true).
            // The latest lookup includes weight-only records while the earliest lookup includes
            // pregnancy records instead.
            val lastMeasuredData = when {
                timestamp != 0L -> MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(tempUserId, timestamp)
                order == 0 -> MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(tempUserId, onlyValid == 1, isContainWeightOnly = true)
                else -> MeasureDataRepositoryImpl.firstMeasuredDataWithUserId(tempUserId, onlyValid == 1, isContainPregnancy = true)
            }
            if (lastMeasuredData != null) {
                val h5MeasureDetail = H5Transform.toH5MeasureDetail(lastMeasuredData)
                if (tempUserId == "0") {
                    h5MeasureDetail.name = lastMeasuredData.nickName
                }
                val json = mGson.toJson(h5MeasureDetail)
                QNLogUtils.logAndWrite("getMeasureDetail", "$tempUserId---$json")
                resolve.apply(json)
            } else {
                resolve.apply(JsonObject())
            }
        } catch (e: Exception) {
            // toString keeps the exception class name in the log and in the rejection, unlike the
            // localizedMessage used elsewhere.
            QNLogUtils.logAndWrite("getMeasureDetail", e.toString())
            responseError(reject, 1003, e.toString())
        }
    }

    @SuppressLint("CheckResult")
    @JSBridgeMethod
    fun getMeasurePdfDetail(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            val timestamp = jbMap.getLong("timestamp")
            // An empty or null user id falls back to the master user's latest record, and the
            // timestamp is then ignored even if nonzero; a given user id with timestamp 0 gives
            // that user's latest record.
            val lastMeasuredData = if (!TextUtils.isEmpty(tempUserId))
                if (timestamp != 0L)
                    MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(tempUserId, timestamp)
                else
                    MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(tempUserId)
            else
                MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(UserManager.masterUser.userId)

            if (lastMeasuredData == null) {
                resolve.apply(JsonObject())
            } else {
                // Converts to the PDF report shape instead of the measurement-detail shape used by
                // the other queries.
                val h5MeasureDetail = H5Transform.toH5BuildFourElecPdfReportData(lastMeasuredData)
                val toJson = mGson.toJson(h5MeasureDetail)
                QNLogUtils.logAndWrite("getLastMeasureDataDetail", "$tempUserId-:-$toJson")
                resolve.apply(toJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    @SuppressLint("CheckResult")
    @JSBridgeMethod
    fun getWeightTargetDetail(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            // The profile supplies the fallback latest weight and all goal fields; stored dates
            // are seconds and are multiplied by 1000 to build each Date.
            val userInfo = mUserInfoRepositoryImpl.getUserInfoByUserId(tempUserId)
            val lastMeasuredData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(tempUserId, isContainWeightOnly = true)
            val h5BodyWeightTargetData = H5UserGoalWeightBean().apply {
                userId = tempUserId
                // Without any record, latestWeight comes from the profile weight and
                // latestWeightDate is left at the bean's default.
                if (lastMeasuredData == null) {
                    latestWeight = userInfo.weight
                } else {
                    latestWeight = lastMeasuredData.weight
                    latestWeightDate = lastMeasuredData.timestamp
                }

                fixTargetWeight = userInfo.currentWeight
                // A zero date means unset and leaves the bean default; otherwise the seconds value
                // is converted to milliseconds, passed through DateUtils.getZeroTimestamp, and
                // multiplied by 0.001 and truncated by toLong back to seconds.
                if (userInfo.currentWeightDate != 0L) {
                    fixTargetWeightDate = (DateUtils.getZeroTimestamp(Date(userInfo.currentWeightDate * 1000)) * 0.001).toLong()
                }

                targetWeight = userInfo.weightGoal
                if (userInfo.weightGoalDate != 0L) {
                    // The date goes through the same seconds-to-milliseconds-to-seconds round trip
                    // but without the getZeroTimestamp adjustment applied to fixTargetWeightDate.
                    targetWeightDate = (Date(userInfo.weightGoalDate * 1000).time * 0.001).toLong()
                }

                // Reset to 0 first so an unset reachGoalDate reports 0; a set date becomes
                // 23:59:59 of that day through getAssignDate, returned in seconds.
                targetCompleteDate = 0
                if (userInfo.reachGoalDate != 0L)
                    targetCompleteDate = (DateUtils.getAssignDate(Date(userInfo.reachGoalDate * 1000), 23, 59, 59) * 0.001).toLong()
                targetCompleteWeight = userInfo.reachGoalWeight
            }.apply {
                val measures = mutableListOf<H5MeasureBean>()

                // Records between targetWeightDate and fixTargetWeightDate, passed in that order,
                // with pregnancy records included; these two fields must already be set by the
                // apply block above.
                val dailyAllWeights = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRange(tempUserId, targetWeightDate, fixTargetWeightDate,
                        isContainPregnancy = true)
                // keep only the last measurement of each day
                for (data in dailyAllWeights) {
                    // Each record is compared only with the last kept entry, so the collapse
                    // relies on records arriving in time order. For example, records at 08:00 and
                    // 20:00 on one day followed by 09:00 the next day give two entries: the 20:00
                    // value and the next day's value.
                    if (measures.isEmpty()) {
                        measures.add(H5MeasureBean().apply {
                            weight = data.weight
                            timestamp = data.timestamp
                            accuracyFlag = data.accuracyFlag
                        })
                    } else {
                        val h5MeasureBean = measures.last()
                        if (DateUtils.getDaysDiff(Date(h5MeasureBean.timestamp * 1000), Date(data.timestamp * 1000)) == 0) {
                            // The last bean is overwritten in place, so its weight, time and
                            // accuracyFlag all come from the newer same-day record.
                            measures[measures.lastIndex] = h5MeasureBean.apply {
                                weight = data.weight
                                timestamp = data.timestamp
                                accuracyFlag = data.accuracyFlag
                            }
                        } else {
                            measures.add(H5MeasureBean().apply {
                                weight = data.weight
                                timestamp = data.timestamp
                                accuracyFlag = data.accuracyFlag
                            })
                        }
                    }
                }

                this.measures = measures
                // The flag is 1 only when the stored chart setting is exactly true; false or null
                // give 0.
                showTrendTargetFlag = if (SystemConfigRepositoryImpl.getChartUserWeightGoalValue(tempUserId) == true) 1 else 0
                QNLogUtils.logAndWrite("getWeightTargetDetail", "userId$tempUserId :list: $measures")
                QNLogUtils.logAndWrite("getWeightTargetDetailz", mGson.toJson(this))
                resolve.apply(mGson.toJson(this))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /*
    * 注册扫描监听
    * @param onBleStatusChange
    * @param onGetScaleData
    * */
    @JSBridgeMethod
    fun registerBleScaleEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // The JS-side callbacks are read from the map and passed to the listener; this method
            // itself invokes neither of them and resolves only to confirm registration.
            val onBleStatusChange = jbMap.getCallback("onBleStatusChange")
            val onGetScaleData = jbMap.getCallback("onGetScaleData")

            mMeasureModuleListener.onRegisterBleScaleEventListener(onBleStatusChange, onGetScaleData)

            resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)
        } catch (e: Exception) {
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /*
    * 注册扫描皮尺监听
    * @param onBleStatusChange
    * @param onGetTapeData
    * @param onGetDeviceStatusType
    * */
    @JSBridgeMethod
    fun registerTapeEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // Same pattern as registerBleScaleEventListener with a third callback for device
            // status types; all three are passed to the listener unchanged.
            val onBleStatusChange = jbMap.getCallback("onBleStatusChange")
            val onGetTapeData = jbMap.getCallback("onGetTapeData")
            val onGetDeviceStatusType = jbMap.getCallback("onGetDeviceStatusType")

            mMeasureModuleListener.onRegisterTapeEventListener(onBleStatusChange, onGetTapeData, onGetDeviceStatusType)

            resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)
        } catch (e: Exception) {
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /*
    * 反客
    * userId
    * MAC
    * */
    @JSBridgeMethod
    fun reverseScaleData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            val mac = jbMap.getString("mac")

            QNLogUtils.logAndWrite("reverseScaleData", "$tempUserId----$mac")

            // Both user id and mac are required; a missing or empty one is rejected with code 1003
            // and an empty message before any overwrite is attempted.
            if (TextUtils.isEmpty(tempUserId) || TextUtils.isEmpty(mac)) {
                responseError(reject, 1003, "")
                return
            }

            // 是否覆盖阻抗
            val isHanding = EightResOverwriter.offerOverwriteResistanceDataByUser(tempUserId, "scene_call_by_h5_reverse", mac)

            JsonObject().let {
                it.addProperty("result", if (isHanding) 0 else 1) // 入库状态 0-已处理中 1-当前无数据
                resolve.apply(it)
            }

        } catch (e: Exception) {
            QNLogUtils.logAndWrite("reverseScaleData", e.toString())
            responseError(reject, 1003, e.toString())
        }
    }

    /*
    * 保存异常数据
    * @param user_id
    * @param timestamp  在已有的数据库中不存在这个数据点，就保存
    *
    * */
    @JSBridgeMethod
    fun saveAbnormalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            val timestamp = jbMap.getLong("timestamp")
            val abnormalType = jbMap.getInt("abnormal_type")

            QNLogUtils.logAndWrite("saveAbnormalData", "$tempUserId----$timestamp----$abnormalType")

            // isNullOrEmpty also catches a null user id, which is rejected before the repository
            // is touched.
            if (tempUserId.isNullOrEmpty()) {
                responseError(reject, 1003, "")
                return
            }

            // Only a successful move starts the sync and the upload; a false return ends here with
            // result 1 and no further work.
            if (!MeasureDataRepositoryImpl.moveToAbnormalScaleMeasuredData(tempUserId, timestamp, abnormalType)) {
                JsonObject().let {
                    it.addProperty("result", 1) // 入库状态 0-已处理中 1-已正常存在
                    resolve.apply(it)
                }
                return
            }

            // 立即入库体脂操作
            SyncMeasureDataHelper.apply {
                // Uses sync mode 1, unlike the mode 2 used by synchronizeHistoricalData.
                startSyn(this@MeasureModule.context, 1, tempUserId)
                uploadAbnormalMeasureDataToServer()
            }

            JsonObject().let {
                it.addProperty("result", 0) // 入库状态 0-已处理中 1-已正常存在
                resolve.apply(it)
            }

        } catch (e: Exception) {
            QNLogUtils.logAndWrite("saveAbnormalData", e.toString())
            responseError(reject, 1003, e.toString())
        }
    }

    /**
     * 设置体重目标值
     * @param jbMap params*/
    @SuppressLint("CheckResult")
    @JSBridgeMethod
    fun setWeightTarget(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val tempUserId = jbMap.getString("user_id")
            val currentWeight = jbMap.getDouble("currentWeight")
            val targetWeight = jbMap.getDouble("targetWeight")
            val targetWeightDate = jbMap.getLong("targetWeightDate")
            QNLogUtils.logAndWrite("setWeightTarget", "userId:  $tempUserId" + " :currentWeight: $currentWeight" + " :targetWeight: $targetWeight" + "  : targetWeightDate : $targetWeightDate")


            //设置体重目标值 要重置目标完成日期，目标完成体重
            val currentWeightDate = DateUtils.getTimeStampToSec(Date())
            // Every parameter is sent as a string, and the same id fills both user_id and
            // member_user_id; currentWeightDate is captured once so the server and the local
            // profile get the same value.
            val param = kotlin.collections.HashMap<String, String>()
            param["user_id"] = tempUserId
            param["member_user_id"] = tempUserId
            param["weight_goal"] = targetWeight.toString()
            param["current_weight"] = currentWeight.toString()
            param["weight_goal_date"] = targetWeightDate.toString()
            param["current_weight_date"] = currentWeightDate.toString()
            //清空完成目标值信息
            SystemConfigRepositoryImpl.saveValue("key_h5_target_complete_date", 0L, tempUserId, 1)
            SystemConfigRepositoryImpl.saveValue("key_h5_target_complete_weight", 0.0, tempUserId, 1)

            val userInfoDetailBean = mUserInfoRepositoryImpl.getUserInfoByUserId(tempUserId)
            userInfoDetailBean.reachGoalDate = 0
            userInfoDetailBean.reachGoalWeight = 0.0
            mUserInfoRepositoryImpl.saveMainUserInfo(userInfoDetailBean)
            //保存记录的时候都要重新加载下本地user
            UserManager.initMasterUser()
            UserManager.switchLocalUser(tempUserId)
            // Both callbacks are empty, so the result of the server-side reach-goal reset is
            // ignored and does not affect the reply.
            mHealthApiStore.reachGoal(tempUserId, 0.0, 0).subscribe({

            }, {
            })
            // The outer try/catch covers only the synchronous part; the result arrives later, and
            // only a response code of 200 updates the local profile and resolves.
            mMineApiStore.saveUserGoalWeight(param).subscribe({
                if (it.code == 200) {
                    // The profile is read again instead of reusing the earlier bean, so the
                    // reach-goal reset saved above is kept along with the new goal values.
                    val userInfoDetailBean = mUserInfoRepositoryImpl.getUserInfoByUserId(tempUserId)
                    userInfoDetailBean.weightGoal = targetWeight
                    userInfoDetailBean.currentWeight = currentWeight
                    userInfoDetailBean.currentWeightDate = currentWeightDate
                    userInfoDetailBean.weightGoalDate = targetWeightDate
                    mUserInfoRepositoryImpl.saveMainUserInfo(userInfoDetailBean)
                    //保存记录的时候都要重新加载下本地user
                    UserManager.initMasterUser()
                    UserManager.switchLocalUser(tempUserId)
                    //偏好设置，为了判断是否显示目标设置完成状态（因为目标完成是弹窗提示，那之后还是要显示的）
                    val broadcast = Intent("broadcast_weight_target")
                    // Notifies local receivers that the goal changed; the intent carries no
                    // extras.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)

                    SystemConfigRepositoryImpl.saveValue("key_is_show_target_state", true, tempUserId, 1)

                    resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)

                } else {
                    // Any response code other than 200 is rejected with code 1003 and a fixed
                    // error JSON text as the message.
                    responseError(reject, 1003, "{\"result\":\"err\"}")
                }
            }, {
                responseError(reject, 1003, it.toString())
            })
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * 同步历史数据
     * @param jbMap {user_id}*/
    @JSBridgeMethod
    fun synchronizeHistoricalData(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // A null user id is turned into an empty string; this method has no try/catch, unlike the
        // others.
        val tempUserId = jbMap.getString("user_id") ?: ""
        if (tempUserId.isNotEmpty()) {
            SyncMeasureDataHelper.apply {
                startSyn(this@MeasureModule.context, 2, tempUserId)
            }
            resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)
        } else {
            // With no user id the request and both callbacks go to mView, which then decides how
            // to answer.
            mView.onSynchronizeHistoricalData(jbMap, resolve, reject)
        }
    }

    /*
    * 注销扫描监听
    * */
    @JSBridgeMethod
    fun unregisterBleScaleEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // Unregistering always answers ok once the listener returns; the callbacks stored by
            // registerBleScaleEventListener are the listener's concern.
            mMeasureModuleListener.onUnRegisterBleScaleEventListener()

            resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)
        } catch (e: Exception) {
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * 上传手动输入身高
     */
    @JSBridgeMethod
    fun uploadManuallyHeight(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            QNLogUtils.logAndWrite(this.javaClass.simpleName, "uploadManuallyHeight")

            val tempUserId = jbMap.getString("user_id")
            // The height arrives as an integer and is stored as a double in both the measurement
            // record and the profile.
            val height = jbMap.getInt("height")

            val bean = HeightDeviceDataTransform.toManuallyHeightdata(tempUserId, height.toDouble(), 0)
            // The record is marked with state 0 and saved locally before
            // HeightDeviceSyncHelper.uploadHeightDatas is triggered.
            bean.state = 0
            HeightDeviceRepositoryImpl.saveHeightMeasureData(bean)
            HeightDeviceSyncHelper.uploadHeightDatas()
            //设置成用户身高
            val userInfo = mUserInfoRepositoryImpl.getUserInfoByUserId(tempUserId)
            // Only users aged 18 or under according to getAgePreciseDay get their profile height
            // replaced; for example a 30-year-old keeps the profile height and only the record is
            // saved.
            if (userInfo != null && DateUtils.getAgePreciseDay(Date(userInfo.birthday * 1000)) <= 18) {
                userInfo.height = height.toDouble()
                mUserInfoRepositoryImpl.updateUserInfo(userInfo)
            }
            // Tells local receivers that a height record was added; sent whether or not the
            // profile was changed.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_height_measure_add"))

            resolve.apply(JsonParser().parse("{\"result\":\"ok\"}").asJsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(reject, 1003, e.localizedMessage)
        }
    }

    /**
     * Builds one JSON object per indicator in reportData.list. The indicator type is a 1-based
     * index into IndicatorEnum.TYPE_LIST, so type 1 reads element 0, and type 0 or a type beyond
     * the list size throws. fixLevel is 1 when valueType is 0 and 0 otherwise. Only full == 1 adds
     * the icon bitmap as a string, the colour bar, boundaries, min, max and description; any other
     * value gives the compact form.
     */
    private fun doTransformData(reportData: ReportData, full: Int): JSONArray {
        val jsonArray = JSONArray()
        reportData.list.forEach {
            val jsonObj = JSONObject()
            jsonObj.put("type", IndicatorEnum.TYPE_LIST[it.type - 1].typeString)
            jsonObj.put("name", IndicatorEnum.TYPE_LIST[it.type - 1].showName())
            jsonObj.put("value", it.value)
            jsonObj.put("unit", it.unit)
            jsonObj.put("levelNames", it.levelNames)
            jsonObj.put("level", it.level)
            jsonObj.put("fixLevel", if (it.valueType == 0) 1 else 0)
            jsonObj.put("isStand", it.isStand)
            if (full == 1) {
                jsonObj.put("icon", ImageUtils.bitmapToString(context, it.logoResId))
                jsonObj.put("bar", it.colors)
                jsonObj.put("boundaries", it.boundaries)
                jsonObj.put("min", it.minValue)
                jsonObj.put("max", it.maxValue)
                jsonObj.put("desc", it.textInfo)
            }
            jsonArray.put(jsonObj)
        }
        return jsonArray
    }

    /**
     * Keeps one bean per calendar day: day keys are built from timestamp (seconds) as "yyyy-MM-dd"
     * in first-seen order, then beans are matched by their date field against each key. isDesc
     * takes the first match of the day, otherwise the last. For example, isDesc true with [A 20:00
     * day 1, B 08:00 day 1, C day 2] gives [A, C]. A bean whose date text differs from its key is
     * never matched, and a day with no match is skipped; an empty list is returned as the same
     * instance.
     */
    private fun getHeightDataOnlyDay(list: List<H5HeightMeasureBean>, isDesc: Boolean): List<H5HeightMeasureBean> {
        if (list.isEmpty()) {
            return list
        }
        val newDatas: MutableList<H5HeightMeasureBean> = CopyOnWriteArrayList()
        val differents: MutableList<String> = CopyOnWriteArrayList()
        val timeList: MutableList<String> = ArrayList(list.size)

        list.forEach {
            timeList.add(DateUtils.dateToString(Date(it.timestamp * 1000), "yyyy-MM-dd"))
        }
        timeList.forEach {
            if (!differents.contains(it)) {
                differents.add(it)
            }
        }
        for (s in differents) {
            val datas: MutableList<H5HeightMeasureBean> = ArrayList()
            list.forEach {
                if (s == it.date) {
                    datas.add(it)
                }
            }
            if (datas.isNotEmpty()) {
                if (isDesc) {
                    newDatas.add(datas[0])
                } else {
                    newDatas.add(datas[datas.size - 1])
                }
            }
        }
        return newDatas
    }
}
