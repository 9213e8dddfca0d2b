/*
 * Drives the main screen: it starts device, measurement and account syncing, and it handles the
 * results that MainModel reports back through the MainContact overrides below. It also manages the
 * band (wrist) connection. initData does one-time setup and registers the OTA receiver; resume
 * runs uploads and syncs on each visit; detachView unregisters every receiver, dismisses the OTA
 * dialog and destroys the model. Most state lives in SystemConfigRepositoryImpl keys and
 * repositories, not in fields. The only mutable fields are the two band receivers, whose null or
 * non-null value also records whether they are registered. Results reach other screens as local
 * broadcasts, and EventBusHelper posts move the popup queue on after version checks.
 */
package com.yolanda.health.qingniuplus.main.mvp.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.internal.telephony.ITelephony
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.dravanex.plus.GlideApp
import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.BleScaleData
import com.dravanex.scale.model.ScaleMeasuredBean
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.model.WristBleUser
import com.dravanex.wrist.model.WristHeartModel
import com.dravanex.wrist.model.WristHeartRemind
import com.dravanex.wrist.model.WristInfo
import com.dravanex.wrist.model.WristSectionState
import com.dravanex.wrist.model.response.BindPhoneInfo
import com.dravanex.wrist.model.response.WristRealData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.service.SyncBindScaleHelper
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.main.bean.OnLaunchBannerBean
import com.yolanda.health.qingniuplus.main.bean.OnRefreshTokenBean
import com.yolanda.health.qingniuplus.main.mvp.contact.MainContact
import com.yolanda.health.qingniuplus.main.mvp.model.MainModel
import com.yolanda.health.qingniuplus.main.mvp.view.MainView
import com.yolanda.health.qingniuplus.measure.api.helper.BabyGrowthRecordHelper
import com.yolanda.health.qingniuplus.measure.bean.OnCreateSportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.OnParametersBean
import com.yolanda.health.qingniuplus.measure.bean.OnTodaySportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.dialog.WSPOtaUpdateDialog
import com.yolanda.health.qingniuplus.measure.listener.StorageMeasureDataListener
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.ui.activity.FoodietActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.NewMeasureActivity
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.HeightLimitDataUtils
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.service.SyncUserConfigHelper
import com.yolanda.health.qingniuplus.server.controller.H5ZipOperator
import com.yolanda.health.qingniuplus.system.api.impl.SystemApiStore
import com.yolanda.health.qingniuplus.system.bean.OnUpdateVersionBean
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.system.util.PlaySoundUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserInfoSyncHelper
import com.yolanda.health.qingniuplus.util.BlePermissionCenter
import com.yolanda.health.qingniuplus.util.UpgradeHelper
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.StorageMeasuredDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.dialog.UpdateVersionActivityDialog
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.bean.OnWristUpdateVersionBean
import com.yolanda.health.qingniuplus.wristband.dialog.WristDfuActivityDialog
import com.yolanda.health.qingniuplus.wristband.receiver.WristDataReceiver
import com.yolanda.health.qingniuplus.wristband.receiver.WristStateReceiver
import com.yolanda.health.qingniuplus.wristband.service.SyncBindWristHelper
import com.yolanda.health.qingniuplus.wristband.service.SyncWristDataHelper
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import com.yolanda.health.qingniuplus.wristband.util.WristHandlerManager
import com.dravanex.base.qnbaselibrary.utils.QNActivityUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * Implements MainContact so that MainModel, built with this presenter, can call the success and
 * failure handlers below; the view is reached only through a weak reference.
 */
class MainPresenterImpl(view: MainView) : BasePresenter<MainView>(view), MainContact {

    companion object {
        const val TAG = "MainPresenterImpl"
    }

    private val mGson: Gson by lazy {
        Gson()
    }
    private val mHandler: Handler by lazy { //主线程handler
        Handler(Looper.getMainLooper())
    }

    /**
     * Created from the view's context on first access; onUpdateFirmware shows it and detachView
     * dismisses it if it is showing.
     */
    private val mWSPOtaUpdateDialog: WSPOtaUpdateDialog by lazy {//微体OTA弹框
        WSPOtaUpdateDialog(view.mContext)
    }

    //openApi
    private val mSystemApi: SystemApiStore by lazy {
        SystemApiStore()
    }

    /**
     * Built with this presenter so the model can report results to the MainContact overrides here;
     * detachView destroys it.
     */
    private val mModel: MainModel by lazy {
        MainModel(this)
    }

    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * Non-null only while registered with LocalBroadcastManager; isInitWristRelateSettings sets
     * both receivers together, and unRegisterWristReceiver unregisters each one and sets it back
     * to null.
     */
    private var mWristStateReceiver: WristStateReceiver? = null
    private var mWristDataReceiver: WristDataReceiver? = null

    /**
     * Read from UserManager on every access, so it follows whichever main user is current at call
     * time, not the one present at construction.
     */
    private val mMainUserId: String
        get() = UserManager.curUser.mainUserId

    /**
     * Exposes the weak view reference so the contract's callers can reach the view without keeping
     * it alive.
     */
    override fun getMViewRef(): WeakReference<MainView> = viewRef


    /**
     * Registered in initData for exactly the two actions below and unregistered in detachView.
     */
    private val mOTAReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                "action_wrist_ota" -> {
                    // A missing extra gives a null mac, which is passed on to showDfuDialog as is.
                    val mac = intent.getStringExtra("extra_wrist_ota_mac")
                    showDfuDialog(mac)
                }
                "action_wsp_ota" -> {
                    // The WSP action only asks the model for version info; the dialog appears
                    // later, if onUpdateFirmware reports that an update is needed.
                    mModel.getDeviceVersionInfo()
                }
            }
        }
    }


    /**
     * 刷新整个页面的数据
     */
    fun refreshMainPageData() {
        // Measurement sync needs a context and is skipped when the view is gone; the fetches below
        // go through the model either way.
        context?.let {
            SyncMeasureDataHelper.startSyn(it, 0, mMainUserId)
        }
        //获取今日健康宝宝
        fetchHealtyLivesTodayInfo()
        //获取生理记录
        fetchMenstrualCycleRecord()
        //获取是否显示Whr
        fetchShowWhr()
        //检测饮食自定义是否显示
        dietsShowCustom()
        //获取辅助用户信息
        UserInfoSyncHelper.getUserInfoList()
    }

    /**
     * 请求权限
     */
    fun requestPermission(activity: Activity) {
        BlePermissionCenter.verifyPermissions(activity)
    }

    /**
     * 页面resume时做一些同步操作
     */
    fun resume() {
        // Device and config syncs run only while a context is available; the sport-heart and
        // storage uploads further down run even without one.
        context?.let {
            //同步绑定的设备信息
            SyncBindScaleHelper.startSyn(it, mMainUserId, "type_bind_device")
            SyncBindWristHelper.startSyn(it, mMainUserId)
            SyncUserConfigHelper.apply {
                fetchUserConfig(context)
                uploadUserConfig(context)
            }
            //同步本地修改的应用模式
            val beforeMode = SystemConfigRepositoryImpl.getIntValue("app_model", -1, mMainUserId)
            if (beforeMode != -1) {
                val params: HashMap<String, Int> = HashMap()
                params["mode"] = beforeMode
                // On error the key keeps its value, so the next resume sends the same mode again.
                mSystemApi.updateUserSetting(params).subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                    }

                    override fun onNext(t: BaseStateResult) {
                        super.onNext(t)
                        // Once the server accepts the mode, it is copied into the stored main
                        // user, the key goes back to -1 so later resumes don't resend it, and the
                        // master user is reloaded.
                        val mUserInfo = mUserInfoRepository.getUserInfoByUserId(mMainUserId)
                        if (null != mUserInfo) {
                            mUserInfo.mode = beforeMode
                        }
                        mUserInfoRepository.saveMainUserInfo(mUserInfo)
                        SystemConfigRepositoryImpl.saveValue("app_model", -1, mMainUserId, 0, 0)
                        UserManager.initMasterUser()
                    }
                })
            }
        }
        //上传运动心率数据
        val localSportHearts = SportHeartRepositoryImpl.fetchOfflineSportHeartDataList(mMainUserId)
        // Only sport-heart records still marked offline are sent; onUploadSportHeartMeasureSuccess
        // then writes the server ids back.
        if (localSportHearts.isNotEmpty()) {
            mModel.uploadSportHeartMeasure(localSportHearts)
        }
        //上传本地存储数据
        uploadStorageMeasuredData()
    }

    /**
     * 初始化数据
     */
    fun initData() {
        //初始化主用户
        UserManager.apply {
            // The master user is initialised before anything below reads mMainUserId or
            // UserManager.getMasterUser().
            initMasterUser()
            switchMasterUser()
        }
        ThirdSdkUtil.apply {
            //开启jPush
            jPushInterfaceResumePush(context?.applicationContext)
            //设置别名
            jPushInterfaceSetAlias(context?.applicationContext, 1, mMainUserId)
        }
        //更新三方用户信息
        updateThirdUserInfo()
        //设置日志文件的用户名
        context?.let {
            // The log user name is the master user's phone when it has one and the userId
            // otherwise; for example, an empty phone logs under the userId.
            QNLoggerUtils.setUserInfo(when {
                !TextUtils.isEmpty(UserManager.getMasterUser().phone) -> UserManager.getMasterUser().phone
                else -> UserManager.getMasterUser().userId
            }, "DravaNexPlus")
        }
        //初始化本地存储监听
        MeasureDataManager.setStorageMeasureListener(object : StorageMeasureDataListener {
            override fun fetchStorageData(datas: List<ScaleMeasuredBean>) {
                uploadStorageData(datas)
            }
        })

        //注册OTA广播监听
        val filter = IntentFilter()
        filter.addAction("action_wrist_ota")
        filter.addAction("action_wsp_ota")
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(mOTAReceiver, filter)
        }

        //同步秤端用户
        ScaleUserSyncHelper.apply {
            getScaleUsers()
            updateSecretKey()
        }
        //绑定身高设备
        HeightDeviceSyncHelper.apply {
            bindHeightDevice(UserManager.curUser.mainUserId)
            fetchHeightDevices()
            uploadHeightDatas()
            getHeightRecordHistory(UserManager.curUser.mainUserId)
            getDoubleHeightUsers()
        }
        //上传新生儿记录
        BabyGrowthRecordHelper.uploadGrowthRecords()
        //初始化身高测量限制
        context?.let {
            HeightLimitDataUtils.initLimitJson(it)
        }

        // The reply arrives in fetchParametersSuccess.
        mModel.fetchParameters()

        SyncBindScaleHelper.syncUpdateDevice()
    }

    /**
     * 上传从本地sp 读取的第三方用户信息
     */
    fun updateThirdUserInfo() {
        // The upload runs only when the stored status is exactly 0 and a nickname exists. The
        // default -1 (nothing stored) does not trigger it, and onUpdateUserInfo sets 1, which
        // stops later retries.
        val lastUpdateStatus = SystemConfigRepositoryImpl.getIntValue("third_userinfo_update_status", -1)
        val thirdUserInfo = SystemConfigRepositoryImpl.initThirdUserInfo()  //from sp
        if (thirdUserInfo.nickName.isNotEmpty() && lastUpdateStatus == 0) {
            mModel.updateThirdUserInfo(UserManager.curUser.mainUserId, thirdUserInfo)
        }
    }


    /**
     * 检查存储数据并上传
     */
    fun uploadStorageMeasuredData() {
        // At most 30 records go up per call; with 45 pending, 30 are sent now and the other 15
        // wait for a later call, for example the next resume.
        val needUploadDatas = StorageMeasuredDataRepositoryImpl.getAllNeedUploadData().take(30)
        QNLogUtils.logAndWrite("需上传存储数据 ${needUploadDatas.size}条")
        if (needUploadDatas.isNotEmpty()) {
            // Copied into an ArrayList because the model takes a mutable list, while take returns
            // a read-only List.
            mModel.uploadStorageData(ArrayList(needUploadDatas))
        }
    }

    /**
     * 上传存储测量数据
     */
    fun uploadStorageData(datas: List<ScaleMeasuredBean>) {
        // Each record is converted one to one, keeping its order; an empty input still reaches the
        // model as an empty list.
        val needUploadData = arrayListOf<StorageMeasuredDataBean>()
        datas.forEach {
            needUploadData.add(ScaleMeasuredDataTransform.toStorageMeasuredDataBean(it))
        }
        mModel.uploadStorageData(needUploadData)
    }

    fun checkPopupPrize() {
        mModel.checkPopupPrize()
    }

    fun checkToken(userId: String) {
        // The stored token time is in seconds, which is why it is multiplied by 1000 before
        // becoming a Date; both keys default to 0 when absent.
        val latestTokenTime = SystemConfigRepositoryImpl.getLongValue("LoginConsttoken_invalidate_time", 0L)
        val tokenExpired = SystemConfigRepositoryImpl.getLongValue("LoginConstexpires_in", 0L)
        val daysDiff = DateUtils.getDaysDiff(Date(), Date(latestTokenTime * 1000))
        // The expiry, in seconds, is turned into whole days and halved with integer division:
        // 2592000 s gives 30 days and a threshold of 15. A refresh is requested when the day
        // difference is at most that value; with no stored expiry the threshold is 0.
        if (daysDiff <= tokenExpired / 60 / 60 / 24 / 2) {   // token使用天数大于账号有效期一半时刷新
            mModel.refreshToken(userId, SystemConfigRepositoryImpl.getToken().refreshToken)
        }
    }

    /**
     * 检查升级
     */
    fun checkUpdateVersion() {
        val params = HashMap<String, String>()
        params["platform"] = "android"
        // The app version is sent only when it is set; the platform and H5 version are always
        // sent.
        if (!TextUtils.isEmpty(Api.APP_VERSION)) {
            params["version_number"] = Api.APP_VERSION
        }
        //端内的html版本号
        val localH5VersionNumber = SystemConfigRepositoryImpl.getStringValue("local_update_h5_version", "2.8.0")
        params["html_version_number"] = localH5VersionNumber
        mModel.checkUpdateVersion(params)
    }

    /**
     * Receivers are released and the dialog dismissed before the model is destroyed and the base
     * class detaches the view.
     */
    override fun detachView() {
        unRegisterWristReceiver()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mOTAReceiver)
        }
        if (mWSPOtaUpdateDialog.isShowing) {
            mWSPOtaUpdateDialog.dismiss()
        }
        mModel.destroy()
        super.detachView()
    }


    /**
     * 判断优先级弹框显示
     */
    fun isShowPriority() {
        // The priority prompt shows only if it hasn't been marked as shown, a wrist is bound and
        // at least one scale is bound; a missing wrist or an empty scale list suppresses it.
        val isShownPriority = SystemConfigRepositoryImpl.getBooleanValue("witch_view_to_show", false, mMainUserId)
        val bindWrist = WristRepositoryImpl.fetchBindWrist(mMainUserId)
        val bindScales = ScaleRepositoryImpl.fetchDeviceList(mMainUserId)
        if (!isShownPriority && bindWrist != null && bindScales.isNotEmpty()) {
            view?.onShowPriority()
        }
    }

    /**
     * 获取今日健康宝宝数据
     */
    fun fetchHealtyLivesTodayInfo() {
        mModel.getHealthyLivesTodayInfo()
    }

    /**
     * 获取启动页广告
     */
    fun fetchLaunchBanner() {
        mModel.fetchLaunchBanner()
    }

    fun fetchMenstrualCycleRecord() {
        // Calendar.MONTH is zero-based, so March is passed as 2; the value goes to the model
        // unchanged.
        val calendar = Calendar.getInstance()
        mModel.fetchMenstrualCycleRecord(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH))
    }

    /**
     * 获取今日运动心率
     */
    fun fetchToDaySportHeartRate() {
        // Uses the current user's userId, not the main user id used elsewhere; the reply lands in
        // onFetchSportHeartMeasurementSuccess.
        mModel.fetchSportHeartMeasurement(UserManager.curUser.userId)
    }

    /**
     * 获取是否显示Whr
     */
    fun fetchShowWhr() {
        mModel.fetchShowWhr()
    }

    /**
     * 主动触发获取手环数据
     */
    fun fetchWristData(context: Context) {
        // Uses sync type 1, while refreshMainPageData-style paths and onFetchWristData use 0.
        SyncWristDataHelper.startSyn(context, 1, mMainUserId)
    }

    /**
     * 检测是否需要自定义
     */
    fun dietsShowCustom() {
        mModel.dietsShowCustom()
    }

    override fun onCheckUpdateSuccess(t: OnUpdateVersionBean) {
        val newFlag = t.newFlag
        // With an app update, the whole response is cached as JSON under KEY_UPDATE_VERSION for
        // later screens.
        if (newFlag == 1) { //有新版本
            //缓存最新版本信息
            val json = mGson.toJson(t)
            SystemConfigRepositoryImpl.saveValue(SystemConst.KEY_UPDATE_VERSION, json)
            t.upgradeVersion?.let {
                // Flag 1 opens the update dialog activity. Any other value just moves the popup
                // queue on. When upgradeVersion is null, neither happens.
                if (it.showDialogFlag == 1) { //弹提示后才升级
                    context?.startActivity(UpdateVersionActivityDialog.getCallIntent(context!!, t))
                } else {
                    EventBusHelper.post("action_excu_pop_queue")
                }
            }
        } else {// 清除最新版本信息
            // With no app update, the cached version info is removed and the H5 package is handled
            // instead.
            SystemConfigRepositoryImpl.deleteValueByName(SystemConst.KEY_UPDATE_VERSION)
            run { //如果不强制更新，进行h5静默升级
                if (t.htmlNewFlag == 1) {
                    val htmlUpgradeVersionBean = t.htmlUpgradeVersionBean
                    htmlUpgradeVersionBean?.let {
                        // A forced H5 update goes through the same dialog activity as an app
                        // update; otherwise the popup queue moves on at once and the download runs
                        // in the background.
                        if (it.forceUpgradeFlag == 1) { //强制更新H5，直接触发强制更新流程
                            context?.startActivity(UpdateVersionActivityDialog.getCallIntent(context!!, t))
                        } else {
                            EventBusHelper.post("action_excu_pop_queue")
                            context?.let {context ->
                                val downloadUrl = it.upgradePackage
                                val downloadH5Version = it.htmlVersionNumber
                                // The download starts only when both the URL and the version are
                                // non-empty.
                                if (!downloadUrl.isNullOrEmpty() && !downloadH5Version.isNullOrEmpty()) {
                                    UpgradeHelper.downLoad(context, downloadUrl, downloadH5Version, object : UpgradeHelper.UpdateCallback {
                                        override fun onResponseProgress(progress: Int) {
                                            // The work is done only when progress reaches 100. The
                                            // version is recorded as prepared first, then the
                                            // server directory is initialised from the downloaded
                                            // package; other progress values are ignored.
                                            if (progress == 100) {
                                                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "h5静默升级包下载完成 版本$downloadH5Version")
                                                H5ZipOperator.savePrepareUpdateH5Version(downloadH5Version)
                                                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5,"AppConfig", "从下载的升级包静默升级，新版本: $downloadH5Version")
                                                H5ZipOperator.initServerDirFromDownload(context, downloadH5Version)
                                            }
                                        }
    
                                        // A failed download is only logged, and the prepared
                                        // version is left as it was.
                                        override fun onFailure() {
                                            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, "h5静默升级包下载失败 版本$downloadH5Version")
                                        }
                                    })
                                }
                            }
                        }
                    }
                } else {
                    //清除准备更新的H5版本信息
                    SystemConfigRepositoryImpl.saveValue("prepare_update_h5_version", "", "", 1)
                    // With no H5 update the prepared version is cleared before the queue moves on,
                    // so a stale prepared package isn't applied.
                    EventBusHelper.post("action_excu_pop_queue")
                }
            }
        }
    }

    /**
     * 保存用户购买的指标参数
     */
    override fun fetchParametersSuccess(t: OnParametersBean) {
        // An empty parameter list leaves the previously cached parameters in place instead of
        // wiping them.
        if (t.parameters.isNotEmpty()) {
            SystemConfigRepositoryImpl.saveValue("key_user_buy_indicator_parameters_info", DataDecoderUtils.toJson(t))
        }
    }


    override fun onFetchLaunchBannerSuccess(t: OnLaunchBannerBean) {
        // A flag of 0 clears the cached banner so the launch screen stops showing it; a null
        // banner with a nonzero flag keeps the old cache.
        if (t.presentFlag == 0) {
            QNLogUtils.logAndWrite(TAG, "不存在广告图")
            // 没有广告
            SystemConfigRepositoryImpl.saveValue("launch_banner_data", "")
            return
        }
        if (t.banner == null) {
            QNLogUtils.logAndWrite(TAG, "服务器下发的广告信息为空")
            return
        }

        val localBannerBean = DataDecoderUtils.jsonToBean(SystemConfigRepositoryImpl.getStringValue("launch_banner_data", ""), OnLaunchBannerBean::class.java)

        // The emptiness check comes first, so the parsed cache is dereferenced only when something
        // is cached. A new banner is fetched only if it is strictly newer: cached updatedAt 100
        // with new 100 returns here, and new 120 proceeds.
        if (!TextUtils.isEmpty(SystemConfigRepositoryImpl.getStringValue("launch_banner_data", "")) && t.banner!!.updatedAt <= localBannerBean.banner!!.updatedAt) {
            return
        }

        // The blocking Glide download runs on the io scheduler and the result is handled on the
        // main thread; an absent view is emitted as an error.
        Observable.create<File> { emitter ->
            if (view == null) {
                QNLogUtils.logAndWrite(TAG, "界面的引用为空")
                emitter.onError(Throwable("界面的引用为空"))
            } else {
                // downloadOnly(...).get() blocks until the original-size image file is in Glide's
                // cache.
                val imgUrl = (view as MainView).mContext?.let { GlideApp.with(it).load(t.banner!!.image).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() }
                emitter.onNext(imgUrl!!)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { result ->
                    // 如果下载到在线广告图，需要更新launch_banner_data
                    QNLogUtils.logAndWrite(TAG, "下载广告图成功")
                    QNLogUtils.logAndWrite(TAG, result.absolutePath)
                    // The banner JSON is saved only after the image file was obtained, so a failed
                    // download keeps the previous banner cached.
                    val data = DataDecoderUtils.toJson(t)
                    SystemConfigRepositoryImpl.saveValue("launch_banner_data", data)
                }
        ) { t ->
            QNLogUtils.logAndWrite(TAG, "下载广告图失败")
        }

    }

    override fun onFetchSportHeartMeasurementSuccess(t: OnTodaySportHeartBean) {
        // A null sportHeart means nothing was measured today; nothing is saved and no broadcast is
        // sent.
        if (t.sportHeart == null) {
            return
        }
        SportHeartRepositoryImpl.saveSportHeartData(t.sportHeart)
        val intent = Intent("broadcast_show_sport_heart_rate")
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun onFetchWristUpdateVersionFailure() {
        QNLogUtils.logAndWrite(TAG, "获取手环更新内容失败")
    }

    override fun onFetchWristUpdateVersionSuccess(t: OnWristUpdateVersionBean?) {
        // A null response is ignored; otherwise only its wristbandVersion part is stored.
        t?.let {
            BandConfigUtils.saveWristUpdateVersionBean(it.wristbandVersion)
        }
    }

    override fun onRefreshTokenSuccess(userId: String, t: OnRefreshTokenBean) {
        //保存新的token
        SystemConfigRepositoryImpl.saveToken(t)
        //更新用户信息为新的token
        val userInfoRepositoryImpl = UserInfoRepositoryImpl()
        // The stored record for userId is read and saved back unchanged after the new token is
        // stored.
        val userInfo = userInfoRepositoryImpl.getUserInfoByUserId(userId)
        userInfoRepositoryImpl.saveMainUserInfo(userInfo)

    }

    override fun onRefreshTokenFailure(error: String) {
        QNLoggerUtils.e("onRefreshTokenFailure", error)
    }

    override fun onUpdateFirmware(needUpdate: Boolean) {
        // The dialog is shown only if an update is needed and it isn't already visible, so
        // repeated version replies don't stack it.
        if (needUpdate && !mWSPOtaUpdateDialog.isShowing) {
            mWSPOtaUpdateDialog.show()
        }
    }

    override fun onUpdateUserError(userId: String) {
        // Status 0 makes updateThirdUserInfo retry the upload on the next initData.
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)
        val thirdUserInfo = SystemConfigRepositoryImpl.initThirdUserInfo()
        val userInfo = mUserInfoRepository.getUserInfoByUserId(userId)
        // The third-party nickname and gender are still applied locally, the master user is
        // reloaded, and listeners are told the user info changed; a missing record skips all of
        // this.
        if (userInfo != null) {
            userInfo.nickName = thirdUserInfo.nickName
            userInfo.gender = thirdUserInfo.gender
            mUserInfoRepository.saveMainUserInfo(userInfo)
            UserManager.apply {
                initMasterUser()
                switchMasterUser()
            }
            context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_update_user_info"))
            }
        }
    }

    override fun onUpdateUserInfo(bean: UserInfoBean) {
        // Status 1 marks the third-party info as uploaded, so updateThirdUserInfo won't send it
        // again.
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 1)
        mUserInfoRepository.updateUserInfo(bean)
        UserManager.apply {
            switchMasterUser()
            initMasterUser()
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_update_user_info"))
        }
    }


    /**
     * 处理测量结束意外的解析
     *
     * @param noBodyFat          缺失体脂
     * @param weightTooMuchDiff  体重波动太大
     * @param bodyFatTooMuchDiff 体脂波动太大
     * @param bleScaleData       测量体重数据
     * @return
     */
    fun onMaybeExceptionBundle(
            noBodyFat: Boolean, weightTooMuchDiff: Boolean, bodyFatTooMuchDiff: Boolean,
            bleScaleData: BleScaleData, latestWeightMeasuredData: ScaleMeasuredDataBean?,
            latestFatMeasuredData: ScaleMeasuredDataBean?,
            isSupportHeartRate: Boolean, isHeartRateException: Boolean
    ): Bundle {
        QNLoggerUtils.d("NewMeasureActivity", "测量结束,异常测量---------------")
        val curUser: UserInfoBean = UserManager.curUser
        // 记录异常测量
        ExceptionScaleMeasureUtils.setExceptionScaleMeasure(curUser.userId, bleScaleData)
        val bundle = Bundle()
        bundle.putBoolean("bundle_no_bodyfat", noBodyFat)
        bundle.putBoolean("bundle_weight_too_much_diff", weightTooMuchDiff)
        bundle.putBoolean("bundle_bodyfat_too_much_diff", bodyFatTooMuchDiff)
        bundle.putParcelable("bundle_blescaledata", bleScaleData)
        // Missing previous records are written as 0.0, so the receiver always finds both doubles
        // in the bundle.
        bundle.putDouble("bundle_latest_weight", latestWeightMeasuredData?.weight
                ?: 0.0)
        bundle.putDouble("bundle_latest_bodyfat", latestFatMeasuredData?.bodyfat
                ?: 0.0)
        return bundle
    }

    /**
     * 上传运动数据成功通知
     */
    override fun onUploadSportHeartMeasureSuccess(localDatas: List<SportHeartBean>, t: OnCreateSportHeartBean) {
        // Server ids are assigned to the local records by position, in the order they were
        // uploaded: the first id to the first record, and so on.
        run {
            var localIndex = 0
            t.sportHeartIds.forEach {
                localDatas[localIndex].sportHeartId = it
                localIndex++
            }
        }

        // Each record, now carrying its server id, is saved back, and listeners are told about new
        // heart-rate data.
        localDatas.forEach { bean ->
            SportHeartRepositoryImpl.updateSportHeartData(bean)
        }
        //通知数据更新成功
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("broadcast_new_heart_rate_measure"))
        }
    }

    fun unRegisterWristReceiver() {
        //广播注销
        context?.let {
            // Each receiver is unregistered only if it is set, then cleared so a second call is
            // harmless. Without a context, both stay set.
            if (null != mWristStateReceiver) {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(mWristStateReceiver!!)
                mWristStateReceiver = null
            }

            if (null != mWristDataReceiver) {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(mWristDataReceiver!!)
                mWristDataReceiver = null
            }
        }
    }


    /**
     * Each of the ten slots, numbered 1 to 10, is first sent a default alarm; the saved alarms are
     * sent after, so for any slot they share they are the last value written.
     */
    private fun initAlarmSetting(context: Context, manager: WristSendManager) {
        //设置闹钟提醒
        for (alarmIndex in 0..9) {
            val alarm = AlarmClockUtils.defaultAlarmClock(context)
            alarm.index = alarmIndex + 1
            manager.setAlarmRemind(AlarmClockUtils.transformToWristAlarm(alarm))
        }
        val alarms = BandConfigUtils.initAlarmClocks(context)
        for (alarm in alarms) {
            manager.setAlarmRemind(alarm)
        }
    }

    private fun initWristSetting(context: Context) {
        //是否是老手环
        val wristBean = WristRepositoryImpl.fetchBindWrist(mMainUserId) ?: return
        val swVersionCode = wristBean.firmwareRevision
        val wristInternalModel = wristBean.internalModel

        // The listed internal models, and model 0003 with firmware below 12, take the per-setting
        // path. For example, 0003 with firmware 11 is handled that way, while 0003 with firmware
        // 12 gets one combined syncFastSetting call.
        val combine = (wristInternalModel == "0000" || wristInternalModel == "0001"
                || wristInternalModel == "0002" || (wristInternalModel == "0003" && swVersionCode < 12))
        val manager =  WristSendManager.getInstance(context)
        // The sedentary and max-heart-rate settings are sent on both paths before they split.
        manager.setSedentaryRemind(BandConfigUtils.initSedentary()) // 久坐提醒
        manager.setMaxHeartRateInterval(BandConfigUtils.initMaxHeartRate()) // 心率区间值
        if (combine) { // 走老手环
            QNLoggerUtils.d(TAG, "同步设置, 走老方法")
            manager.syncUserInfo(BandConfigUtils.initWristUser()) // 同步用户信息
            manager.setSetpGoal(BandConfigUtils.initSportGoal()) // 运动目标
            manager.setHeartRateCheck(BandConfigUtils.initHeartRateStatus()) // 心率设置
            manager.setHandRecognizeMode(BandConfigUtils.initBrightenScreenStatus()) // 抬手亮屏
            manager.setFindPhone(BandConfigUtils.initFindPhoneStatus()) // 查找手机
            manager.setLostRemind(true)
        }else { // 新手环走新方法
            QNLoggerUtils.d(TAG, "同步设置, 走新方法")
            val bean = WristSectionState()
            val user: WristBleUser = BandConfigUtils.initWristUser()
            bean.age = DateUtils.getAgePreciseDay(user.birthday) // 年龄
            bean.gender = user.gender //性别
            bean.height = user.height //身高
            bean.weight = user.weight //体重
            // The three unit flags invert the stored config: a stored 0 becomes 1 and any other
            // value becomes 0.
            bean.timeUnit = if (BandConfigUtils.initDayTime() == 0) 1 else 0  //时间制
            bean.languageUnit = if (BandConfigUtils.initLanguage() == 0) 1 else 0  //语言
            bean.weightUnit = if (BandConfigUtils.initLength() == 0) 1 else 0  //单位
            bean.sportGoal = BandConfigUtils.initSportGoal().sportGoal
            bean.enableAutoHeart = BandConfigUtils.initHeartRateStatus() //心率设置
            bean.enableRecognition = BandConfigUtils.initBrightenScreenStatus() //抬手亮屏
            bean.enableLost = true //防丢
            bean.enableFind = BandConfigUtils.initFindPhoneStatus() //查找手机
            manager.syncFastSetting(bean)
        }
        // 请求历史数据
        manager.syncAllHeathData(false)
        //初始化闹钟提醒
        initAlarmSetting(context, manager)
    }


    fun endCall() {
        try {
            // Gets the telephony binder by reflection through ServiceManager and ends the call
            // with ITelephony; any failure is only logged.
            @SuppressLint("PrivateApi")
            val m = Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String::class.java)
            val o = m.invoke(null, Context.TELEPHONY_SERVICE)
            val iTelephony = ITelephony.Stub.asInterface(o as IBinder)
            iTelephony.endCall()
            Log.d("MainPresenterImpl", "调用挂断电话")
        } catch (e: Exception) {
            Log.e("MainPresenterImpl", e.toString())
        }

        // When the band's call setting is on, the band is told to hang up whether or not the
        // reflection call worked.
        if (BandConfigRepositoryImpl.getBooleanValue("key_call_phone_status"
                        , false, UserManager.curUser.userId)) {
            //是否需要中途结束通话
            WristSendManager.getInstance(context).hangUp()
        }
    }

    /**
     * Returns false and releases any band receivers when no wrist is bound; otherwise returns
     * true, registering the receivers only on the first call.
     */
    fun isInitWristRelateSettings(context: Context): Boolean {
        //是否绑定了手环
        val wristBean = WristRepositoryImpl.fetchBindWrist(mMainUserId) ?: run {
            unRegisterWristReceiver()
            return false
        }

        // Both receivers must be null, so repeated calls don't register duplicate receivers or
        // refetch the update version.
        if (null == mWristDataReceiver && null == mWristStateReceiver) {
            mModel.fetchWristUpdateVersion(wristBean.internalModel)
            //手环连接状态监听
            val wristStateFilter = IntentFilter()
            wristStateFilter.addAction("action_ble_state")
            wristStateFilter.addAction("action_wrist_state")
            // In these listeners `context` is this method's non-null parameter, not the
            // presenter's nullable property.
            mWristStateReceiver = WristStateReceiver(object : WristStateReceiver.WristStateListener {
                override fun onWristState(state: Int) {
                }

                override fun onWristDfu(mac: String?) {
                    showDfuDialog(mac)
                }

                override fun onWristReady() {//手环设置同步
                    val manager = WristSendManager.getInstance(context)

                    val wristInfo = WristRepositoryImpl.fetchWristInfo(
                            wristBean.scaleName, wristBean.internalModel)
                    // The band is bound to the master user and given the heart-rate remind and
                    // auto-monitor settings only if stored wrist info exists and
                    // WristUtils.isWillGoWrist() is true; in every other case it is bound with
                    // null.
                    if(null!= wristInfo){
                        if (WristUtils.isWillGoWrist()) {
                            //绑定用户
                            manager.bindWrist(UserManager.getMasterUser().userId)
                            //设置心率提醒
                            val wristHeartRemind = WristHeartRemind()
                            wristHeartRemind.setEnable(BandConfigUtils.initWarnOpen())
                            wristHeartRemind.heartRateValue=BandConfigUtils.initWarnNum()
                            manager.setHeartRateRemind(wristHeartRemind)
                            //设置心率自动监测
                            val heartRateModel = WristHeartModel()
                            heartRateModel.heartInterval=BandConfigUtils.initAutoMeasureInterval()
                            heartRateModel.setAuto(BandConfigUtils.initHeartRateStatus())
                            manager.setHeartRateObserverMode(heartRateModel)

                        } else {
                            manager.bindWrist(null)
                        }
                    } else{
                        manager.bindWrist(null)
                    }
                    //request wrist info
                    manager.getWristInfo()
                    // The band info request and the same-phone check follow the bind call in every
                    // branch.
                    manager.checkSameBindPhone()
                }
            })

            LocalBroadcastManager.getInstance(context).registerReceiver(mWristStateReceiver!!, wristStateFilter)
            Log.e("IdoReceiveManager", "mWristStateReceiver")
            //手环数据监听
            val repeatFilter = IntentFilter()
            repeatFilter.addAction("action_decode_data")
            mWristDataReceiver = WristDataReceiver(object : WristDataReceiver.WristDataListener {
                override fun onFindPhone() {
                    PlaySoundUtils.playVoice(context, 2)
                }

                override fun onUnFindPhone() {
                    PlaySoundUtils.stopVoice()
                }


                override fun onFetchWristInfo(wristInfo: WristInfo) {
                    //同步手环信息
                    SyncBindWristHelper.startSyn(context, mMainUserId)
                }

                override fun onBindPhoneInfo(bindPhoneInfo: BindPhoneInfo) {
                    //是否同个手机
                    var sameBindPhone = (bindPhoneInfo.curBindId == bindPhoneInfo.lastBindId)
                    sameBindPhone = sameBindPhone || BandConfigRepositoryImpl.getBooleanValue("wrist_is_ota", false)
                    var sameDevice = true
                    val wristInfo = WristRepositoryImpl.fetchBindWrist(mMainUserId)
                    val pastMac = SystemConfigRepositoryImpl.getStringValue("latest_wrist_mac", "", mMainUserId)

                    // A different stored mac marks another band on this phone. On the first run
                    // the stored mac is empty, so sameDevice becomes false and full setup follows.
                    if (sameBindPhone && pastMac != wristInfo?.mac) {
                        sameDevice = false
                        QNLoggerUtils.d(TAG, "虽然是同一个手机，但是绑定的是不同的手环")
                    }
                    // The current mac is saved before branching, so the next check compares
                    // against this band.
                    SystemConfigRepositoryImpl.saveValue("latest_wrist_mac", wristInfo!!.mac, mMainUserId)


                    // A known phone and band only get a data and time sync; anything else gets the
                    // full initWristSetting push.
                    if (sameBindPhone && sameDevice) {
                        //手环同步手机时间
                        WristSendManager.getInstance(context).syncAllHeathData(false) //同步时间
                    } else {
                        //设置手环展示
                        initWristSetting(context)
                    }
                }

                override fun onFetchRealTimeData(wristRealData: WristRealData) {

                }

                override fun onFetchWristData() {
                    SyncWristDataHelper.startSyn(context, 0, mMainUserId)
                }

                override fun onWristNeedLongPress() {
                    // The long-press prompt deep link opens only when none of the four scan or
                    // measure screens is on top.
                    if (QNActivityUtils.getTopActivity() !is NewWristScanActivity
                            && QNActivityUtils.getTopActivity() !is NewMeasureActivity
                            && QNActivityUtils.getTopActivity() !is MeasureTipsActivity
                            && QNActivityUtils.getTopActivity() !is FoodietActivity) {
                        val uri = Uri.parse("qnplus://device/connect/band?show_type=1")
                        val intent = Intent()
                        intent.data = uri
                        context.startActivity(intent)
                    }
                }

                override fun onWristBindOther() {
                    context.let { it ->
                        //阻止wrist的重连机制
                        WristHandlerManager.isNeedReconnectWrist = false
                        if (QNActivityUtils.getTopActivity() !is NewWristScanActivity
                                && QNActivityUtils.getTopActivity() !is NewMeasureActivity
                                && QNActivityUtils.getTopActivity() !is MeasureTipsActivity
                                && QNActivityUtils.getTopActivity() !is FoodietActivity) {
                            val uri = Uri.parse("qnplus://device/connect/band?show_type=2")
                            val intent = Intent()
                            intent.data = uri
                            context.startActivity(intent)
                        }
                    }
                }

                override fun onNeedEndCallPhone() {
                    endCall()
                }
            })
            LocalBroadcastManager.getInstance(context).registerReceiver(mWristDataReceiver!!, repeatFilter)
        }
        return true
    }

    private fun showDfuDialog(mac: String?) {
        // The dialog opens only while the preference allows it (the default is true) and the
        // dialog isn't already the top activity, which avoids duplicate dialogs from repeated
        // broadcasts.
        val isShowWristDfuDialog = SystemConfigRepositoryImpl.getBooleanValue("is_show_wrist_dfu_dialog", true)
        val topActivity = QNActivityUtils.getTopActivity()
        if (isShowWristDfuDialog && topActivity !is WristDfuActivityDialog) {
            context?.let {
                it.startActivity(WristDfuActivityDialog.getCallIntent(it, mac))
            }
        }
    }
}
