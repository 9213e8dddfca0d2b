package com.yolanda.health.dbutils

import com.google.gson.Gson
import com.yolanda.health.dbutils.alarm.AlarmInfo
import com.yolanda.health.dbutils.alarm.dao.AlarmInfoDao
import com.yolanda.health.dbutils.banner.Banner
import com.yolanda.health.dbutils.banner.dao.BannerDao
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.base.dao.DaoMaster
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData
import com.yolanda.health.dbutils.bloodPressure.dao.BloodPressureDataDao
import com.yolanda.health.dbutils.device.BindDevice
import com.yolanda.health.dbutils.device.CorrectDevice
import com.yolanda.health.dbutils.device.dao.BindDeviceDao
import com.yolanda.health.dbutils.device.dao.CorrectDeviceDao
import com.yolanda.health.dbutils.healthdatacard.HealthDataCardInfo
import com.yolanda.health.dbutils.healthdatacard.dao.HealthDataCardInfoDao
import com.yolanda.health.dbutils.height.HeightLimit
import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.dbutils.height.dao.HeightLimitDao
import com.yolanda.health.dbutils.height.dao.UserHeightMeasureDataDao
import com.yolanda.health.dbutils.scale.AbnormalScaleMeasuredData
import com.yolanda.health.dbutils.scale.ElaborateWeight
import com.yolanda.health.dbutils.scale.SportHeart
import com.yolanda.health.dbutils.scale.StorageMeasuredData
import com.yolanda.health.dbutils.scale.dao.AbnormalScaleMeasuredDataDao
import com.yolanda.health.dbutils.scale.dao.ElaborateWeightDao
import com.yolanda.health.dbutils.scale.dao.SportHeartDao
import com.yolanda.health.dbutils.sportDiet.UserSportDietData
import com.yolanda.health.dbutils.sportDiet.dao.UserSportDietDataDao
import com.yolanda.health.dbutils.system.SystemConfig
import com.yolanda.health.dbutils.system.dao.SystemConfigDao
import com.yolanda.health.dbutils.user.BabyUserInfo
import com.yolanda.health.dbutils.user.UserInfo
import com.yolanda.health.dbutils.user.UserSetting
import com.yolanda.health.dbutils.user.dao.BabyUserInfoDao
import com.yolanda.health.dbutils.user.dao.UserInfoDao
import com.yolanda.health.dbutils.wrist.BindWrist
import com.yolanda.health.dbutils.wrist.WristData
import com.yolanda.health.dbutils.wrist.WristInfo
import com.yolanda.health.dbutils.wrist.dao.WristDataDao
import com.yolanda.health.dbutils.wrist.dao.WristInfoDao
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Each store is written and read back through DbHelper's session, with the queries the repositories use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DbStoresTest {

    private val session get() = DbHelper.getDaoSession()

    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    @Before
    fun openDatabase() {
        DbHelper.init(RuntimeEnvironment.getApplication())
        // The session outlives one test, so every test starts from empty tables.
        DaoMaster.dropAllTables(session.database, true)
        DaoMaster.createAllTables(session.database, false)
        session.clear()
    }

    @Test
    fun usersAndBabyUsers() {
        session.userInfoDao.insertOrReplace(json<UserInfo>("""{"user_id":"u1","nick_name":"Ann","qn_user_id":"q1"}"""))
        session.babyUserInfoDao.insert(json<BabyUserInfo>("""{"baby_id":"b1","main_user_id":"u1","nick_name":"Bo"}"""))
        val user = session.userInfoDao.queryBuilder().where(UserInfoDao.Properties.User_id.eq("u1")).unique()
        assertEquals("Ann", user.nick_name)
        val baby = session.babyUserInfoDao.queryBuilder().where(BabyUserInfoDao.Properties.Main_user_id.eq("u1")).unique()
        assertEquals("Bo", baby.nick_name)
    }

    @Test
    fun scaleMeasurements() {
        session.storageMeasuredDataDao.insert(json<StorageMeasuredData>("""{"mac":"AA","weight":61.5,"timestamp":100}"""))
        assertEquals(61.5, session.storageMeasuredDataDao.loadAll().single().weight, 0.0)
        val abnormal = json<AbnormalScaleMeasuredData>("""{"user_id":"u1","timestamp":200,"weight":70.2,"app_version":"3.9"}""")
        abnormal.abnormal_type = 2
        session.abnormalScaleMeasuredDataDao.insertOrReplace(abnormal)
        session.clear()
        val stored = session.abnormalScaleMeasuredDataDao.queryBuilder().where(
            AbnormalScaleMeasuredDataDao.Properties.User_id.eq("u1"), AbnormalScaleMeasuredDataDao.Properties.Timestamp.eq(200L)
        ).unique()
        assertEquals(2, stored.abnormal_type)
        assertEquals(70.2, stored.weight, 0.0)
        session.elaborateWeightDao.insert(json<ElaborateWeight>("""{"user_id":"u1","timestamp":300,"mac":"AA"}"""))
        assertEquals(1L, session.elaborateWeightDao.queryBuilder().where(ElaborateWeightDao.Properties.User_id.eq("u1")).count())
        session.sportHeartDao.insert(json<SportHeart>("""{"user_id":"u1","heart_rate":88}"""))
        assertEquals(88, session.sportHeartDao.queryBuilder().where(SportHeartDao.Properties.User_id.eq("u1")).unique().heart_rate)
    }

    @Test
    fun boundAndCorrectedDevices() {
        session.bindDeviceDao.insert(json<BindDevice>("""{"mac":"AA","scale_name":"S1","internal_model":"0001"}""").apply { bindUserId = "u1" })
        assertEquals("S1", session.bindDeviceDao.queryBuilder().where(BindDeviceDao.Properties.BindUserId.eq("u1")).unique().scale_name)
        session.correctDeviceDao.insert(json<CorrectDevice>("""{"mac":"AA","weight_max":"150"}"""))
        assertEquals("150", session.correctDeviceDao.queryBuilder().where(CorrectDeviceDao.Properties.Mac.eq("AA")).unique().weight_max)
    }

    @Test
    fun wristbandInfoAndData() {
        session.wristInfoDao.insert(json<WristInfo>("""{"scale_name":"W1","internal_model":"0A01","model":"M"}"""))
        assertEquals("M", session.wristInfoDao.queryBuilder().where(WristInfoDao.Properties.Scale_name.eq("W1")).unique().model)
        session.wristDataDao.insert(json<WristData>("""{"user_id":"u1","create_date":"2024-01-02","walk_step":1234}"""))
        val data = session.wristDataDao.queryBuilder().where(WristDataDao.Properties.Create_date.eq("2024-01-02")).unique()
        assertEquals(1234L, data.walk_step)
        session.bindWristDao.insert(json<BindWrist>("""{"user_id":"u1","mac":"BB"}"""))
        assertEquals("BB", session.bindWristDao.loadAll().single().mac)
    }

    @Test
    fun sportDietData() {
        session.userSportDietDataDao.insert(json<UserSportDietData>("""{"user_id":"u1","now_intake_calorie":820.5}"""))
        val data = session.userSportDietDataDao.queryBuilder().where(UserSportDietDataDao.Properties.User_id.eq("u1")).unique()
        assertEquals(820.5, data.now_intake_calorie, 0.0)
    }

    @Test
    fun alarms() {
        session.alarmInfoDao.insert(json<AlarmInfo>("""{"alarm_id":"a1","content":"weigh","weekday_array":"1,2","hour":7,"minute":30,"url":""}"""))
        val alarm = session.alarmInfoDao.queryBuilder().where(AlarmInfoDao.Properties.Alarm_id.eq("a1")).unique()
        assertEquals(7, alarm.hour)
    }

    @Test
    fun healthDataCards() {
        session.healthDataCardInfoDao.insert(json<HealthDataCardInfo>(
            """{"user_id":"u1","habit_total_number":5,"menstrual_cycles_desc":"","menstrual_cycles_days":"","girth_show_whr":"","calendar_data":""}"""))
        val card = session.healthDataCardInfoDao.queryBuilder().where(HealthDataCardInfoDao.Properties.User_id.eq("u1")).unique()
        assertEquals(5, card.habit_total_number)
    }

    @Test
    fun bloodPressure() {
        session.bloodPressureDataDao.insert(json<BloodPressureData>(
            """{"mac":"CC","scale_name":"B","internal_model":"0B01","blood_unit":"mmHg","systolic":121,"diastolic":79,"timestamp":5}"""))
        val data = session.bloodPressureDataDao.queryBuilder().where(BloodPressureDataDao.Properties.Mac.eq("CC")).unique()
        assertEquals(121, data.systolic)
    }

    @Test
    fun heightRecords() {
        session.userHeightMeasureDataDao.insert(UserHeightMeasureData(null, "h1", "u1", 400L, "H", "0C01", "DD", 172.5, "2024-01-03", 1))
        val data = session.userHeightMeasureDataDao.queryBuilder().where(
            UserHeightMeasureDataDao.Properties.User_id.eq("u1"), UserHeightMeasureDataDao.Properties.State.notEq(-1)
        ).orderDesc(UserHeightMeasureDataDao.Properties.Timestamp).limit(1).unique()
        assertEquals(172.5, data.height, 0.0)
        session.heightLimitDao.insertInTx(HeightLimit(null, 1, 12, 71.0), HeightLimit(null, 1, 24, 81.0))
        val limit = session.heightLimitDao.queryBuilder().where(HeightLimitDao.Properties.Gender.eq(1), HeightLimitDao.Properties.Month.le(18))
            .orderDesc(HeightLimitDao.Properties.Month).limit(1).unique()
        assertEquals(71.0, limit.limitValue, 0.0)
    }

    @Test
    fun banners() {
        session.bannerDao.insertOrReplace(json<Banner>(
            """{"ad_id":"ad1","title":"T","material_url":"","content":"","button_name":"","jump_link":"","placement_id":"p","popup_title":"","buttons":"","plan_id":"","end_date":9999}"""))
        val list = session.bannerDao.queryBuilder().where(BannerDao.Properties.End_at.ge(1000L)).list()
        assertEquals("ad1", list.single().ad_id)
    }

    @Test
    fun keyValueSettings() {
        session.systemConfigDao.insertOrReplace(SystemConfig(null, "key_vip_flag", "1", "u1", 0, 0, 0))
        val config = session.systemConfigDao.queryBuilder().where(
            SystemConfigDao.Properties.Name.eq("key_vip_flag"), SystemConfigDao.Properties.User_id.eq("u1")
        ).limit(1).unique()
        assertEquals("1", config.value)
    }

    @Test
    fun logoutClearsAccountData() {
        session.userInfoDao.insert(json<UserInfo>("""{"user_id":"u1","qn_user_id":"q1"}"""))
        session.bindDeviceDao.insert(json<BindDevice>("""{"mac":"AA"}"""))
        session.userSettingDao.insert(UserSetting().apply { health_tool = "weight_record" })
        session.bannerDao.insertOrReplace(json<Banner>(
            """{"ad_id":"ad1","title":"","material_url":"","content":"","button_name":"","jump_link":"","placement_id":"","popup_title":"","buttons":"","plan_id":""}"""))
        DbHelper.clearLogoutData()
        assertEquals(0L, session.userInfoDao.count())
        assertEquals(0L, session.bindDeviceDao.count())
        assertEquals(0L, session.userSettingDao.count())
        assertEquals(1L, session.bannerDao.count())
    }
}
