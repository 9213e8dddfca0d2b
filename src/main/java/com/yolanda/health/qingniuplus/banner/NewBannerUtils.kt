/*
 * Keeps a local database table of advertisement banners in step with the server and answers
 * placement-specific queries against it. fetchAppBanner loads the current list through
 * BannerApiStore, clears the table, stores the new rows, pre-downloads the launcher image and then
 * tells the home page bar managers to refresh, so they re-read the table. The query methods all
 * drop rows whose End_at is earlier than the current Unix time in seconds and convert each row
 * back to AppBannerBean.Advertisements. canShowAdvert applies per-user show-frequency rules read
 * from SystemConfigRepositoryImpl, and triggerEvent reports ad events while keeping non-click
 * events to one report per ad, placement and event within the process.
 */
package com.yolanda.health.qingniuplus.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.bumptech.glide.request.target.Target
import com.dravanex.plus.GlideApp
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.banner.Banner
import com.yolanda.health.dbutils.banner.dao.BannerDao
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.qingniuplus.banner.api.impl.BannerApiStore
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeBannerBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.YLInfoBarManager
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.HomePageTitleBarRefreshType
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

object NewBannerUtils {

    private const val TAG = "NewBannerUtils"

    /**
     * Created on first use, so no API object exists until a banner method runs.
     */
    private val mApi by lazy {
        BannerApiStore()
    }

    /**
     * Resolved lazily from DbHelper's DAO session, so the database must be set up before the first
     * banner query or save.
     */
    private val mBannerDao by lazy {
        DbHelper.getDaoSession().bannerDao
    }

    /**
     * In-memory record of non-click events already sent, keyed by adId + placementId + event; it
     * lives only as long as the process.
     */
    private val TRIGGER_MAP = HashMap<String, String>()

    /**
     * 用于首页弹窗广告保存上次弹窗的bannerId
     */
    const val KEY_LAST_SHOWED_HOME_WINDOW_BANNER_ID = "KEY_LAST_SHOWED_HOME_WINDOW_BANNER_ID"

    /**
     * 广告当前是否可展示的key前缀，频次为8的广告使用
     */
    const val CAN_SHOW_KEY_PREFIX = "advert_can_show_"
    /**
     * This prefix and the two around it are joined with "${placementId}_${adId}" in canShowAdvert,
     * so each ad in each placement has its own count, timestamp and flag, read per user id.
     */
    const val SHOW_COUNT_KEY_PREFIX = "advert_show_count_"
    const val SHOW_TIME_KEY_PREFIX = "advert_showed_"

    /**
     * 广告媒介ID
     */
    const val MEDIUM_ID = "122000"

    @SuppressLint("CheckResult")
    fun fetchAppBanner(context: Context) {
        // Marks the banner bar as refreshing; only the error callback below sets it back to false.
        YLHomeBannerBarManager.changeRefreshStatus(true)

        val defaultUser = UserManager.masterUser
        mApi.fetchAppBanner(MEDIUM_ID, defaultUser.userId, defaultUser.age, defaultUser.gender)
            .subscribe({
                // On success the old rows are wiped before saving, so an empty or null
                // advertisement list leaves the table empty and every manager below refreshes with
                // no banners.
                HomePageNetRequest.getListHomeCard()
                deleteAllBanner()
                if (it?.advertisements != null && it.advertisements != null && it.advertisements!!.isNotEmpty()) {
                    saveBanners(it.advertisements!!)
                    // Runs only when the response has advertisements, after they are saved.
                    NewBannerUtils.checkAndDownloadLuncherBannerData(context, it)
                }
                // These refreshes come after the table is rewritten so each manager reads the new
                // rows.
                YLHomeBannerBarManager.refreshHomeSuspendedWindowBanner()
                YLHomeBannerBarManager.refreshHomeTopTextAdvert()
                YLHomeBannerBarManager.refreshHomeTopNickNameAdvert()
                HomePageTitleBarManager.refresh(HomePageTitleBarRefreshType.REFRESH_BANNERS)
                YLInfoBarManager.refresh()
                YLHealthDataCardBarManager.refreshAdvertisementsData(true)
            }, {
                // On failure the table is left untouched, so previously cached banners keep being
                // served.
                YLHomeBannerBarManager.changeRefreshStatus(false)
                QNLogUtils.logAndWrite(
                    NewBannerUtils::class.java.simpleName,
                    "新广告banner接口获取失败：$it"
                )
            })
    }

    /**
     * Upserts each advertisement, keyed by the pair ad id and placement id.
     */
    fun saveBanners(list: List<AppBannerBean.Advertisements>) {
        val allList = mBannerDao.queryBuilder().list()
        list.forEach {
            // Reusing the id of an existing row with the same ad id and placement id makes
            // insertOrReplace overwrite it instead of adding a duplicate; within fetchAppBanner
            // the table was just cleared, so every row is new there.
            val temp = allList.find { banner ->
                banner.ad_id == it.adId && banner.placement_id == it.placementId
            }
            val banner = BannerDataTransform.transformToDbModel(it)
            temp?.let {
                banner.id = temp.id
            }
            mBannerDao.insertOrReplace(banner)
        }
    }

    fun deleteAllBanner() {
        mBannerDao.deleteAll()
    }

    /**
     * 获取所有未过期的广告banner数据
     *
     * @return List<AppBannerBean.Advertisements> 按更新时间倒序返回
     */
    fun fetchAllBanner(): List<AppBannerBean.Advertisements> {
        // End_at is compared in seconds, so a banner ending at exactly the current second is still
        // returned.
        val currentTimeStamp = System.currentTimeMillis() / 1000
        val allList = mBannerDao.queryBuilder()
            .where(BannerDao.Properties.End_at.ge(currentTimeStamp))
            .orderDesc(BannerDao.Properties.Updated_at).list()
        val advertisements = ArrayList<AppBannerBean.Advertisements>()
        allList.forEach {
            advertisements.add(BannerDataTransform.transformToServerModel(it))
        }

        return advertisements
    }

    /**
     * 获取指定广告位未过期的广告banner数据
     *
     * @param isVipShow 为true时只返回面向vip的广告
     * @return List<AppBannerBean.Advertisements> 按广告计划顺序、更新时间倒序返回
     */
    fun fetchBannerListWithLocation(
        location: LocationEnum,
        isVipShow: Boolean = false
    ): List<AppBannerBean.Advertisements> {
        // Verified users get no health-data or bottom-command ads; the same rule is repeated in
        // canShowAdvert for callers that go through that path.
        if ((location == LocationEnum.HOME_HEALTH_DATA_ADVERT || location == LocationEnum.BOTTOM_COMMAND) && UserManager.isVerifyUser()) {
            return ArrayList()
        }
        val queryBuilder = mBannerDao.queryBuilder()
            .where(
                BannerDao.Properties.Placement_id.eq(location.id),
                BannerDao.Properties.End_at.ge(System.currentTimeMillis() / 1000)
            )
        if (isVipShow) {
            //只查询面向vip的广告
            queryBuilder.where(BannerDao.Properties.Show_to_vip_flag.eq(1))
        }
        // Lower Plan_order comes first; among equal plan orders the most recently updated comes
        // first.
        val allList = queryBuilder.orderAsc(BannerDao.Properties.Plan_order)
            .orderDesc(BannerDao.Properties.Updated_at).list()
        if (allList.isNullOrEmpty()) {
            return ArrayList()
        } else {
            val advertisements = ArrayList<AppBannerBean.Advertisements>()
            allList.forEach {
                advertisements.add(BannerDataTransform.transformToServerModel(it))
            }
            val finalAdvertisements = ArrayList<AppBannerBean.Advertisements>()
            advertisements.forEach {
                // Copies materialUrl into image and adId into bannerId on each matching row, which
                // is the form the callers of this list read.
                val isEquals = it.placementId == location.id
                if (isEquals) {
                    //填充image和bannerId字段
                    it.image = it.materialUrl
                    it.bannerId = it.adId
                }
                if(isEquals){
                    //只取当前广告位的广告
                    finalAdvertisements.add(it)
                }
            }
            return finalAdvertisements
        }
    }

    /**
     * 根据广告位id获取未过期的广告banner数据
     *
     * @param placementIds 以逗号分隔的广告位id
     *
     * @return List<AppBannerBean.Advertisements> 按广告位顺序，同一广告位内按更新时间倒序返回
     */
    fun fetchBannerWithPlacementId(placementIds: String): List<AppBannerBean.Advertisements> {
        val banners = mutableListOf<AppBannerBean.Advertisements>()
        // Each comma-separated id is queried separately and appended in the given order; parts are
        // not trimmed, so "a, b" queries " b".
        placementIds.split(",").forEach {
            val allList = mBannerDao.queryBuilder().where(
                BannerDao.Properties.Placement_id.eq(it),
                BannerDao.Properties.End_at.ge(System.currentTimeMillis() / 1000)
            )
                .orderDesc(BannerDao.Properties.Updated_at).list()
            allList?.let { list ->
                val advertisements = ArrayList<AppBannerBean.Advertisements>()
                list.forEach { banner ->
                    advertisements.add(BannerDataTransform.transformToServerModel(banner))
                }
                banners.addAll(advertisements)
            }
        }
        return banners
    }

    fun fetchBannerWithBannerId(
        id: String,
        placementId: String,
    ): AppBannerBean.Advertisements? {
        // Returns the newest unexpired row for this ad and placement, or null when none exists.
        val banner = mBannerDao.queryBuilder()
            .where(
                BannerDao.Properties.Ad_id.eq(id),
                BannerDao.Properties.Placement_id.eq(placementId),
                BannerDao.Properties.End_at.ge(System.currentTimeMillis() / 1000)
            )
            .orderDesc(BannerDao.Properties.Updated_at).list()
            .firstOrNull()
        return banner?.let { BannerDataTransform.transformToServerModel(it) }
    }

    /**
     * Same as the lookup above but by placement only, so the newest unexpired ad in that placement
     * wins.
     */
    fun fetchBannerWithLocation(location: LocationEnum): AppBannerBean.Advertisements? {
        val banner = mBannerDao.queryBuilder()
            .where(
                BannerDao.Properties.Placement_id.eq(location.id),
                BannerDao.Properties.End_at.ge(System.currentTimeMillis() / 1000)
            )
            .orderDesc(BannerDao.Properties.Updated_at).list()
            .firstOrNull()
        return banner?.let { BannerDataTransform.transformToServerModel(it) }
    }

    fun fetchShowHomePageSuspendedWindowBanner(): AppBannerBean.Advertisements? {
        val banner = mBannerDao.queryBuilder()
            .where(
                BannerDao.Properties.Placement_id.eq(LocationEnum.HOME_SUSPENDED_WINDOW.id),
                BannerDao.Properties.End_at.ge(System.currentTimeMillis() / 1000)
            )
            .orderDesc(BannerDao.Properties.Updated_at).list()
            .firstOrNull()
        val advertisement = banner?.let { BannerDataTransform.transformToServerModel(it) }
        // Only the newest unexpired row is checked; if its frequency rule blocks it, null is
        // returned even when an older row might pass.
        return if (advertisement != null && canShowAdvert(advertisement)) advertisement else null
    }

    fun fetchBannerListWithDevicesManagement(): List<AppBannerBean.Advertisements> {
        val allList = mBannerDao.queryBuilder().
        where(BannerDao.Properties.End_at.ge(System.currentTimeMillis() / 1000))
            .orderDesc(BannerDao.Properties.Updated_at).list()
        // Placements that count as device-management ads; rows from any other placement are
        // dropped below.
        val deviceList = mutableListOf(
            LocationEnum.TAPE.id,
            LocationEnum.SCALE.id,
            LocationEnum.FOOD_SCALE.id,
            LocationEnum.HEIGHT_DEVICE.id,
            LocationEnum.ROPE.id,
            LocationEnum.FASCIAL_GUN.id,
            LocationEnum.WRIST.id,
            LocationEnum.BPG.id,
            LocationEnum.NECK_MASSAGER.id
        )
        if(allList.isNullOrEmpty()){
            return ArrayList()
        }
        else{
            val temp = ArrayList<Banner>()
            allList.forEach {
                if(deviceList.contains(it.placement_id)){
                    temp.add(it)
                }
            }
            val banners = ArrayList<AppBannerBean.Advertisements>()
            temp.forEach {
                val ad = BannerDataTransform.transformToServerModel(it)
                //填充bannerId和image字段
                ad.bannerId = ad.adId
                ad.image = ad.materialUrl
                // Maps each device placement to a numeric device type, for example a FOOD_SCALE ad
                // gets devicesType 2; order in the result is still newest update first across all
                // devices.
                when(ad.placementId){
                    LocationEnum.SCALE.id -> ad.devicesType = 1
                    LocationEnum.FOOD_SCALE.id -> ad.devicesType = 2
                    LocationEnum.HEIGHT_DEVICE.id -> ad.devicesType = 3
                    LocationEnum.ROPE.id -> ad.devicesType = 4
                    LocationEnum.FASCIAL_GUN.id -> ad.devicesType = 5
                    LocationEnum.TAPE.id -> ad.devicesType = 6
                    LocationEnum.WRIST.id -> ad.devicesType = 7
                    LocationEnum.BPG.id -> ad.devicesType = 8
                    LocationEnum.NECK_MASSAGER.id -> ad.devicesType = 9
                }
                banners.add(ad)
            }
            return banners
        }
    }

    @SuppressLint("CheckResult")
    fun triggerEvent(
        adId: String,
        placementId: String,
        event: String,
        plan_id: String,
        vipFlowFlag: Int
    ) {
        //2为点击事件，每次都上报；其他事件同一广告只上报一次，失败后可重新上报
        if ("2" == event) {
            mApi.triggerEvent(adId, placementId, UserManager.masterUser.userId, event, plan_id, vipFlowFlag).subscribe({
            }, {
            })
        } else {
            // For adId "a1", placementId "p" and event "1" the key is "a1p1", so a second
            // impression of the same ad is not reported again.
            val item = adId + placementId + event
            if (TRIGGER_MAP[item] == null) {
                // Set before the request is sent so a repeated call made while the request is in
                // flight is skipped too.
                TRIGGER_MAP[item] = "1"
                mApi.triggerEvent(adId, placementId, UserManager.masterUser.userId, event, plan_id, vipFlowFlag).subscribe({
                    Log.e("曝光", "$adId ${placementId} $event")
                }, {
                    // Removing the key on failure lets the next call for the same ad retry the
                    // report.
                    TRIGGER_MAP.remove(item)
                })
            }
        }

    }

    /**
     * 按广告的展示频率判断当前能否展示
     */
    fun canShowAdvert(advert: AppBannerBean.Advertisements): Boolean {
        return try {
            // Without an initialized master user no per-user setting can be read, so the ad is
            // refused.
            val userId = UserManager.getInitializedMasterUser()?.userId ?: return false
            //验证用户不显示首页健康数据广告，功能推荐广告
            if (UserManager.isVerifyUser() && (advert.placementId == LocationEnum.HOME_HEALTH_DATA_ADVERT.id
                || advert.placementId == LocationEnum.BOTTOM_COMMAND.id)) {
                return false
            }
            //vip用户不显示不面向vip的广告
            if (SystemConfigRepositoryImpl.getIntValue(
                    "key_vip_flag",
                    0,
                    userId
                ) == 1 && advert.showToVipFlag == 0) {
                return false
            }
            // The last-show timestamp, show count and can-show flag are all read per user with
            // defaults 0, 0 and true, so an ad never shown has timestamp 0.
            val sharedPreferences = SystemConfigRepositoryImpl
            val lastShowTimestamp = sharedPreferences.getLongValue(
                SHOW_TIME_KEY_PREFIX + "${advert.placementId}_${advert.adId}",
                0,
                userId
            )
            val showCount = sharedPreferences.getIntValue(
                SHOW_COUNT_KEY_PREFIX + "${advert.placementId}_${advert.adId}",
                0,
                userId
            )
            val canShow = sharedPreferences.getBooleanValue(
                CAN_SHOW_KEY_PREFIX + "${advert.placementId}_${advert.adId}",
                true,
                userId
            )
            Log.e(TAG, "canShowAdvert, advert: ${advert.placementId} ------ ${advert.adId}")
            Log.e(TAG, "canShowAdvert, frequency: ${advert.frequency}")
            Log.e(TAG, "canShowAdvert, lastShowTimestamp: ${lastShowTimestamp}")
            Log.e(TAG, "canShowAdvert, showCount: ${showCount}")
            Log.e(TAG, "canShowAdvert, canShow: ${canShow}")
            // With a timestamp of 0 this is the epoch date, which is never today and is many days
            // back, so a never-shown ad passes frequencies 2, 3, 4, 5 and 6.
            val lastShowDate = Date(lastShowTimestamp)
            //                    ad.frequency = 1每次加载都显示
            //                    ad.frequency = 2每天
            //                    ad.frequency = 3每周
            //                    ad.frequency = 4每月
            //                    ad.frequency = 5一次
            //                    ad.frequency = 6 每三天
            //                    ad.frequency = 7 间隔超过1天且展示次数少于2次
            //                    ad.frequency = 8 由canShow标记控制
            when (advert.frequency) {
                1 -> {
                    return true
                }
                2 -> {
                    // Allowed again once the last show was on an earlier calendar day than today.
                    return !DateUtils.isSameDay(lastShowDate, Date())
                }
                3 -> {
                    // The day difference must exceed 7, so an ad last shown exactly 7 days ago is
                    // still blocked; the 30 and 3 cases below follow the same rule.
                    return DateUtils.getDaysDiffRound(lastShowDate, Date()) > 7
                }
                4 -> {
                    return DateUtils.getDaysDiffRound(lastShowDate, Date()) > 30
                }
                5 -> {
                    return lastShowTimestamp == 0L
                }
                6 ->{
                    return DateUtils.getDaysDiffRound(lastShowDate, Date()) > 3
                }
                7 -> {
                    // Both conditions must hold: for example a last show 2 days ago with showCount
                    // 1 passes, while showCount 2 blocks the ad whatever the gap.
                    return DateUtils.getDaysDiffRound(lastShowDate, Date()) > 1 && showCount < 2
                }
                8 ->{
                    return canShow
                }
                else -> {
                    // Unknown frequency values do not restrict showing.
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while reading settings or comparing dates refuses the ad instead of
            // propagating.
            false
        }
    }

    private fun checkAndDownloadLuncherBannerData(
        context: Context,
        appBannerBean: AppBannerBean
    ) {
        // Only the first launcher-placement ad in the response is considered.
        val luncherAd = (appBannerBean.advertisements.find {
            it.placementId == LocationEnum.LAUNCHER.id
        })
        // The download runs only when materialType is 1 and the launcher ad exists.
        if (luncherAd != null && luncherAd.materialType == 1) {
            // Fetches the original-size image into Glide's download cache so it can be shown later
            // without a network wait.
            Observable.create<File> { emitter ->
                val futureTarget = GlideApp.with(context)
                    .load(luncherAd.materialUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                // get() blocks until the download finishes, which is why the work is subscribed on
                // the IO scheduler.
                emitter.onNext(futureTarget.get() as File)
                emitter.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({

                }, {
                    // The downloaded file is not used here; only a failure is logged.
                    QNLogUtils.logAndWrite("NewBannerUtils", "下载广告图失败")
                })
        }
    }

}
