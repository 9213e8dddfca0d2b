package com.yolanda.health.qingniuplus.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendServer
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.RopeData
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.BloodPressureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.idleUntil
import com.yolanda.jsbridgelib.routeFromThisApp
import com.yolanda.jsbridgelib.server.JsLocalServer
import com.yolanda.jsbridgelib.signIn
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * The local HTTP servers that the H5 pages call, over real HTTP on 127.0.0.1: the app's server (started with
 * the app) and the bridge library's (started by its page host), answering each route group from the app's data.
 */
@RunWith(RobolectricTestRunner::class)
class LocalServerTest {

    private lateinit var backend: BackendServer
    private var port = 0
    private lateinit var uid: String
    private val hourAgo = System.currentTimeMillis() / 1000 - 3600
    private val client = OkHttpClient()

    @Before
    fun start() {
        backend = BackendServer.startForApp(0)
        BaseApplication.doLogout()
        routeFromThisApp()
        DbHelper.getDaoSession().allDaos.forEach { it.deleteAll() } // a fresh phone's store: the database outlives a test
        signIn()
        uid = UserManager.masterUser.userId
        // the app starts its server as it starts (BaseApplication); one that a previous test's app left running
        // would serve that app's files, so this test's app starts its own
        LocalServerManager.stopServer()
        LocalServerManager.startServer(RuntimeEnvironment.getApplication())
        assertTrue(idleUntil { LocalServerManager.mServer?.isRunning == true })
        port = LocalServerManager.mServer!!.port
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                bindsSynced++
            }
        }, IntentFilter("devicebroadcast_sync_device"))
    }

    /** Bind changes the app uploads at once (SyncBindScaleHelper), each ending with a broadcast. */
    private var bindsSynced = 0

    private fun synced(change: () -> Unit) {
        val before = bindsSynced
        change()
        assertTrue(idleUntil { bindsSynced > before })
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(BackendServer.API_URL_PROPERTY)
    }

    /** A page's request, made from its own thread while the app's main looper runs; answers status and body. */
    private fun call(path: String, json: String? = null, form: Map<String, String>? = null, at: Int = port): Pair<Int, String> {
        val request = Request.Builder().url(if (path.startsWith("http")) path else "http://127.0.0.1:$at$path")
        json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
        form?.let { request.post(FormBody.Builder().apply { it.forEach { (k, v) -> add(k, v) } }.build()) }
        var answer: Pair<Int, String>? = null
        val thread = Thread { client.newCall(request.build()).execute().use { answer = it.code to it.body!!.string() } }
        thread.start()
        assertTrue(idleUntil { !thread.isAlive })
        return answer!!
    }

    private fun get(path: String, at: Int = port) = JSONObject(call(path, at = at).second)
    private fun post(path: String, json: String) = JSONObject(call(path, json).second)
    private fun JSONObject.ok() = apply { assertEquals(toString(), 20000, getInt("code")) }

    private fun measured(weight: Double = 61.5, at: Long = hourAgo) =
        post("/api/micro/v1/measurements/manual_record_create", """{"user_id":"$uid","weight":$weight,"bodyfat":20.1,"timestamp":$at}""").ok()

    @Test
    fun aMeasurementThePagePostsComesBackThroughTheMeasurementRoutesUntilDeleted() {
        measured()
        val q = "user_id=$uid"
        assertEquals(61.5, get("/api/micro/v1/measurements/list?$q").ok().getJSONArray("data").getJSONObject(0).getDouble("weight"), 0.001)
        assertEquals(61.5, get("/api/micro/v1/measurements/list_details?$q").ok().getJSONArray("data").getJSONObject(0).getDouble("weight"), 0.001)
        assertEquals(61.5, get("/api/micro/v1/measurements/detail?$q&time_stamp=$hourAgo").ok().getJSONObject("data").getDouble("weight"), 0.001)
        assertEquals(61.5, get("/api/v1/measurements/detail?$q&time_stamp=$hourAgo").ok().getJSONObject("data").getDouble("weight"), 0.001)
        assertTrue(get("/api/micro/v1/measurements/query_by_indicators?$q&indicators=weight").ok().toString().contains("61.5"))
        val year = get("/api/v1/trend/list_year?$q&pre_timestamp=${hourAgo - 86400 * 365}&last_timestamp=${hourAgo + 7200}").ok()
        assertTrue(year.toString(), year.getJSONObject("data").toString().contains("61.5"))

        post("/api/micro/v1/measurements/delete_data", """{"user_id":"$uid","timestamp":["$hourAgo"]}""").ok()
        assertEquals(0, get("/api/micro/v1/measurements/list?$q").ok().getJSONArray("data").length())
    }

    @Test
    fun theTrendRoutesDrawTheMeasurements() {
        measured(60.0, hourAgo - 86400)
        measured(59.0)
        val app = get("/api/v1/trend/list?user_id=$uid").ok().getJSONObject("data").getJSONObject("measure_date").getJSONArray("weight")
        assertEquals(2, app.length())
        assertTrue(get("/api/micro/v1/trend/list?user_id=$uid").ok().getJSONObject("data").toString().contains("59"))
    }

    @Test
    fun theIndicatorRoutesAnswerTheUsersIndicatorsWithTheirRanges() {
        measured(62.0)
        assertTrue(get("/measurements/indicators?user_id=$uid").ok().getJSONArray("data").length() > 0)
        val weight = get("/api/micro/v1/indicators/list").ok().getJSONArray("data").getJSONObject(0)
        assertEquals("weight", weight.getString("key"))
        assertEquals(62.0, weight.getDouble("max"), 0.001)
    }

    @Test
    fun theBannerRoutesAnswerTheStoredBannersByPlacement() {
        fun banner(id: String, at: LocationEnum) = AppBannerBean.Advertisements().apply {
            adId = id; placementId = at.id; endAt = hourAgo + 86400; materialUrl = "http://127.0.0.1/$id.png"
            title = id; content = ""; buttonName = ""; jumpLink = ""
        }
        NewBannerUtils.saveBanners(listOf(banner("home1", LocationEnum.WEIGHT_MANAGER), banner("scale1", LocationEnum.SCALE)))

        val home = get("/api/v1/banner/banner_detail?location=${LocationEnum.WEIGHT_MANAGER.index}").ok()
        assertTrue(home.toString(), home.getJSONObject("data").getJSONArray("banners").toString().contains("home1"))
        val devices = get("/api/v1/banner/devices_management").ok().getJSONObject("data").getJSONArray("banners")
        assertEquals(1, devices.length())
        assertTrue(devices.toString().contains("scale1"))
        val adverts = get("/api/micro/v1/banner/list_adv_banners?placement_ids=${LocationEnum.SCALE.id}").ok()
        assertTrue(adverts.toString().contains("scale1"))
    }

    @Test
    fun aHeightRecordIsListedShownLatestAndDeleted() {
        HeightDeviceRepositoryImpl.saveHeightMeasureData(
            UserHeightMeasureData(null, "", uid, hourAgo, "HM", "0001", "AA:00", 120.5, "2020-01-01", 0)
        )
        assertEquals(120.5, get("/api/micro/v1/height/list?user_id=$uid").ok().getJSONArray("data").getJSONObject(0).getDouble("height"), 0.001)
        assertEquals("120.5", get("/api/micro/v1/height/show_latest_height_record?user_id=$uid").ok().getJSONObject("data").getString("height"))

        post("/api/micro/v1/height/delete_data", """{"user_id":"$uid","timestamp":["$hourAgo"]}""").ok()
        assertEquals(0, get("/api/micro/v1/height/list?user_id=$uid").ok().getJSONArray("data").length())
    }

    @Test
    fun aTargetWeightAndAnElaborateWeightAreKeptAndAnswered() {
        measured()
        post("/api/micro/v1/weight/set_target", """{"current_weight":61.5,"target_weight":58,"target_weight_date":${hourAgo + 86400 * 60}}""").ok()
        assertEquals(58.0, get("/api/micro/v1/weight/get_target").ok().getJSONObject("data").getDouble("target_weight"), 0.001)

        post("/api/micro/v1/weight_mode/save_elaborate_weight", """{"user_id":"$uid","timestamp":$hourAgo,"mac":"AA:01",
            "before_weighing_status":1,"dress_status":1,"clothing_weight":0.5,"undressing_weight":61.0,"undressing_bmi":21.0,
            "undressing_bodyfat":20.0,"figure_picture":"","remark":"after lunch"}""").ok()
        assertEquals(1, get("/api/micro/v1/weight_mode/list_elaborate_weight?user_id=$uid").ok().getJSONArray("data").length())
        assertEquals("after lunch", get("/api/micro/v1/weight_mode/get_elaborate_weight?user_id=$uid&timestamp=$hourAgo").ok().getJSONObject("data").getString("remark"))
        val dressed = post("/api/micro/v1/weight_mode/calc_measure_weight", """{"user_id":"$uid","timestamp":$hourAgo,"clothing_weight":0.5}""")
        assertEquals(61.0, dressed.ok().getJSONObject("data").getDouble("weight"), 0.001)

        post("/api/micro/v1/weight_mode/delete_elaborate_weight", """{"user_id":"$uid","timestamp":$hourAgo}""").ok()
        assertEquals(0, get("/api/micro/v1/weight_mode/list_elaborate_weight?user_id=$uid").getJSONArray("data").length())
    }

    @Test
    fun aTeenagersMeasurementIsAnalysed() {
        measured(40.0)
        val analysis = get("/api/micro/v1/teenager/data_analysis?user_id=$uid&timestamp=$hourAgo").ok().getJSONObject("data")
        assertTrue(analysis.toString(), analysis.has("bmi"))
        assertEquals(0, get("/api/micro/v1/teenager/data_analysis?user_id=$uid&timestamp=1").ok().getJSONObject("data").length())
    }

    @Test
    fun theUserRoutesAnswerAndEditTheAppsUsers() {
        assertEquals(uid, get("/api/micro/v1/user/main").ok().getJSONObject("data").getString("user_id"))
        assertEquals(uid, get("/api/micro/v1/user/info?user_id=$uid").ok().getJSONObject("data").getString("user_id"))
        assertEquals(uid, get("/api/micro/v1/user/list?is_all=1").ok().getJSONArray("data").getJSONObject(0).getString("user_id"))
        get("/api/micro/v1/user/local_user_main?user_id=$uid").ok()
        get("/api/micro/v1/user/get_remote_user_list").ok()

        val edited = post("/api/micro/v1/user/update_user_info", """{"user_id":"$uid","gender":1,"height":172}""").ok()
        assertEquals(172.0, edited.getJSONObject("data").getDouble("height"), 0.001)
        assertEquals(172.0, UserInfoRepositoryImpl().getUserInfoByUserId(uid)!!.height, 0.001)
        post("/api/micro/v1/user/update_user_sort", """{"users":[{"user_id":"$uid","sort":3}]}""").ok()
        assertEquals(3, UserInfoRepositoryImpl().getUserInfoByUserId(uid)!!.sort)
    }

    @Test
    fun theUserSettingsAreShownAndChanged() {
        post("/api/micro/v1/user_settings/update_user_setting", """{"health_plan":2}""").ok()
        assertEquals(2, get("/api/micro/v1/user_settings/show_user_setting").ok().getJSONObject("data").getInt("health_plan"))
        post("/api/micro/v1/user/update_user_setting", """{"weight_unit":1}""").ok()
    }

    @Test
    fun theSupportedToolsAreAnsweredByTheirNames() {
        val tools = get("/api/micro/v1/user_settings/show_user_setting").ok().getJSONObject("data").getString("support_health_tool").split(";")
        assertTrue(tools.toString(), tools.contains(HomeToolEnum.photo_identify.getTypeString()))
    }

    @Test
    fun theForecastCalorieNeedsTheUsersBodyAndIsThenAnswered() {
        val noBody = get("/api/micro/v1/foodiet/show_forecast_calorie?activity_level=1")
        assertEquals(30001, noBody.getInt("code"))
        post("/api/micro/v1/user/update_user_info", """{"user_id":"$uid","gender":1,"height":172,"birthday":"1990-01-01"}""").ok()
        measured(70.0)
        assertTrue(get("/api/micro/v1/foodiet/show_forecast_calorie?activity_level=1").ok().getJSONObject("data").getDouble("bmr") > 0)
    }

    @Test
    fun aDeviceBoundThroughThePageIsListedRenamedInTheStoreAndDeleted() {
        val mac = "AA:BB:CC:DD:EE:01"
        synced {
            post("/api/micro/v1/device_manager/create_device_bind",
                """{"user_id":"$uid","mac":"$mac","ble_name":"QN-KS","internal_model":"0401","created_at":$hourAgo,"device_type":"kitchen"}""").ok()
        }
        assertEquals(mac, get("/device/list").ok().getJSONObject("data").getJSONArray("food_scale").getJSONObject(0).getString("mac"))
        assertTrue(get("/api/micro/v1/device_manager/list_device_bind?device_type=kitchen").ok().toString().contains(mac))
        assertEquals(mac, get("/device/info?type=food_scale&mac=$mac").ok().getJSONObject("data").getString("mac"))
        get("/api/micro/v1/device_manager/device_info?device_type=kitchen&mac=$mac").ok()
        assertEquals("QN-KS", get("/api/micro/v1/device/detail?scale_name=QN-KS&internal_model=0401").ok().getJSONObject("data").getString("scale_name"))

        synced { post("/device/editDeviceName", """{"scale_name":"QN-KS","internal_model":"0401","type":"food_scale","mac":"$mac","device_name":"Kitchen"}""").ok() }
        assertEquals("Kitchen", ScaleRepositoryImpl.fetchBindDeviceByMac(mac, 4)!!.device_name)
        synced {
            post("/api/micro/v1/device_manager/edit_device_name",
                """{"ble_name":"QN-KS","internal_model":"0401","mac":"$mac","device_type":"kitchen","device_name":"Pantry","device_bind_id":""}""").ok()
        }
        assertEquals("Pantry", ScaleRepositoryImpl.fetchBindDeviceByMac(mac, 4)!!.device_name)
        post("/api/micro/v1/device_manager/update_device_bind", """{"mac":"$mac","scale_setting":{"weight_unit":1}}""").ok()
        get("/device/sync_remote_device_info?device_type=food_scale").ok()
        post("/api/micro/v1/device_manager/sync_remote_device_info?device_type=kitchen", "{}").ok()

        post("/device/delete", """{"type":"food_scale","mac":"$mac"}""").ok()
        assertEquals(0, get("/device/list").ok().getJSONObject("data").getJSONArray("food_scale").length())
    }

    @Test
    fun bloodPressureRecordsStoredOnTheMonitorAreKept() {
        post("/api/micro/v1/blood_pressure/upload_bp_stored_data", """{"list":[{"mac":"BP:01","ble_name":"QN-BP","internal_model":"0701",
            "systolic":121,"diastolic":79,"blood_unit":"mmHg","blood_status":0,"user_index":1,"pulse":66,"timestamp":$hourAgo}]}""").ok()
        assertEquals(121, BloodPressureDataRepositoryImpl.getAllData().single().systolic)
        assertEquals(30002, post("/api/micro/v1/blood_pressure/upload_bp_stored_data", "{}").getInt("code"))
    }

    @Test
    fun ropeRecordsAreDeletedByIdOrByUserAndTime() {
        fun record(id: String, at: Int) = RopeData(ropeRecordId = id, userId = uid, mac = "RP", internalModel = "0D01", scaleName = "R",
            jumpMode = 0, jumpModeValue = 0, tickTime = 60, recordTimestamp = at, jumpCount = 150, calorie = 12.5,
            averageSpeed = 100, maxSpeed = 120, remark = "")
        val dao = RopeDBInstance.db.ropeDataDao()
        val io = Executors.newSingleThreadExecutor()
        io.submit { dao.insertOrReplace(listOf(record("r1", 1000), record("r2", 2000))) }.get()

        post("/api/micro/v2/rope/delete_rope_record", """{"ropeRecordIds":"r1"}""").ok()
        post("/api/micro/v2/rope/delete_rope_record", """{"dataList":[{"user_id":"$uid","time_stamp":2000}]}""").ok()
        assertEquals(0, io.submit<Int> { dao.selectAllByUserId(uid).size }.get())
        assertEquals(30002, post("/api/micro/v2/rope/delete_rope_record", "{}").getInt("code"))
    }

    @Test
    fun aPictureThePageUploadsIsServedBack() {
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        val share = JSONObject(call("/file/upload", form = mapOf("image_data" to png, "image_type" to "png", "file_name" to "report")).second)
        assertEquals(20000, share.getInt("code"))
        assertEquals(200, call(share.getJSONObject("data").getString("image_url")).first)

        val cached = JSONObject(call("/api/v1/file/upload", form = mapOf("file_name" to "page.png", "content" to png)).second).ok()
        assertEquals(200, call(cached.getJSONObject("data").getString("image_url")).first)
    }

    @Test
    fun theBridgePageHostStartsTheBridgeLibrarysServerOnItsPort() {
        JsLocalServer.stopServer()
        JsLibrary.port = 46240 // a port no other test's server holds
        BaseApplication.isNormalStart = true // the launcher has run
        Robolectric.buildActivity(JsBridgeActivity::class.java,
            Intent().putExtra("arouter_js_key", NavigateBean("http://127.0.0.1:9/page.html"))).setup()
        assertTrue(idleUntil { runCatching { call("/api/v1/test", at = JsLibrary.port) }.getOrNull()?.second == "this is test message" })
        assertEquals(uid, get("/api/micro/v1/user/main", at = JsLibrary.port).ok().getJSONObject("data").getString("user_id"))
        JsLocalServer.stopServer()
    }

    @Test
    fun unknownIdsAndMissingParametersGetTheHandlersErrorAnswers() {
        assertEquals(30001, get("/device/info?type=food_scale&mac=00:00").getInt("code"))
        assertEquals(400, call("/device/info?type=food_scale").first)
        assertEquals(400, call("/api/micro/v1/user/info").first)
        assertEquals(30002, post("/api/micro/v1/measurements/manual_record_create", """{"user_id":"$uid"}""").getInt("code"))
        assertEquals(30001, post("/api/micro/v1/device_manager/update_device_bind", """{"mac":"00:00","scale_setting":{}}""").getInt("code"))
        assertEquals(30001, post("/device/editDeviceName", """{"scale_name":"S","internal_model":"1","type":"food_scale","mac":"00:00","device_name":"X"}""").getInt("code"))
        assertEquals(30001, get("/api/v1/trend/list_year?user_id=$uid").getInt("code"))
        assertTrue(post("/api/micro/v1/user/delete_subuser", """{"user_id":"nobody"}""").getInt("code") != 20000)
        assertEquals(0, get("/api/micro/v1/measurements/list?user_id=nobody").ok().getJSONArray("data").length())
    }
}
