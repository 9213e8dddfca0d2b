/*
 * Launch screen that decides where the app goes after start-up. initData starts InterceptService
 * and NotificationCollectorMonitorService through startSyn when the current user passes
 * checkUserInit and has a bound wristband record, then hands control to the presenter. jumpToLogin
 * and jumpToMain both wait FINISH_DELAY before acting, and jumpToMain leaves the banner decision
 * to the presenter. needShowLauncherBanner and noNeedShowLauncherBanner first route to
 * UserDataSyncActivity when the sync flag is set or when a flagged user's master user is not
 * initialized. Otherwise the banner path opens AdvertActivity, and the other path merges push
 * extras into the intent's data URI before passing it to MainComposeActivity.
 */
package com.yolanda.health.qingniuplus.launcher.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.torravel.health.wristband.service.InterceptService
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.base.view.BaseActivityWithPresenter
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.launcher.mvp.presenter.LauncherPresenterImpl
import com.yolanda.health.qingniuplus.launcher.mvp.view.LauncherView
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.login.ui.activity.UserDataSyncActivity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.service.NotificationCollectorMonitorService

/**
 * 启动页
 */
class LauncherActivity : BaseActivityWithPresenter<LauncherPresenterImpl, LauncherView>(), LauncherView {

    override val createPresenter: () -> LauncherPresenterImpl = { LauncherPresenterImpl(this) }

    private fun parsePushMessageParams(paramNames: Array<String>): String {
        var pushMessageString = ""
        intent?.run {
            // 只保留 data 中没有携带的参数名
            val keys = paramNames.filter {
                val containKey = data?.queryParameterNames?.contains(it)
                // A null result, meaning there is no data URI or it has no query names, is not
                // true, so the name is kept.
                containKey != true
            }
            // key->value，value 为 ""表示没有传参
            val paramMaps = keys.map {
                val arrayParams = if (intent.hasExtra(it)) {
                    intent.getStringExtra(it) ?: ""
                } else {
                    ""
                }
                it to arrayParams
            }
            // 不可以是空
            pushMessageString = paramMaps.filter { it.second.isNotBlank() }.joinToString(separator = "&") { "${it.first}=${it.second}" }
        }
        return pushMessageString
    }

    override fun getMContext(): Context = this

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {
        // 启动页屏蔽返回键
    }

    override fun initData() {
        if (UserManager.checkUserInit()) {
            // The services start only when a bound wristband exists for the main user id;
            // presenter.initData below runs in every case.
            if (WristRepositoryImpl.fetchBindWrist(UserManager.curUser.mainUserId) != null) {
                InterceptService.startSyn(this)
                NotificationCollectorMonitorService.startSyn(this)
            }
        }

        presenter.initData()
    }

    override fun initView() {
        Log.e("LauncherActivity", "LauncherActivity initView")
        // A launcher MAIN intent that arrives while this activity is not the task root finishes
        // it. isNormalStart is still set afterwards.
        if (!isTaskRoot) {
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                val action = intent.action
                if (action != null && action == Intent.ACTION_MAIN) {
                    finish()
                }
            }
        }
        BaseApplication.isNormalStart = true
    }

    override fun jumpToLogin() {
        // Handler() uses the current thread's Looper, and the screen stays up for 2000 ms before
        // navigating.
        Handler().postDelayed({ navigateAndFinish(NewLoginActivity.getCallIntent(mContext)) }, FINISH_DELAY)
    }

    override fun jumpToMain() {
        // After the same delay, the banner decision is delegated to
        // presenter.isShowLauncherBanner.
        Handler().postDelayed({ presenter.isShowLauncherBanner() }, FINISH_DELAY)
    }

    override fun needShowLauncherBanner(launchBannerBean: AppBannerBean.Advertisements) {
        UserManager.initMasterUser()
        // This flag defaults to false and overrides every other route.
        val needToSyncActivity = SystemConfigRepositoryImpl.getBooleanValue("is_to_user_data_sync_activity", false)
        if (needToSyncActivity) {
            navigateAndFinish(UserDataSyncActivity.getCallIntent(this))
            return
        }

        val isQnUser = SystemConfigRepositoryImpl.getBooleanValue("is_qn_user", false)
        // Initialization of the master user is checked only for users with "is_qn_user" set.
        // Everyone else goes straight to AdvertActivity with the banner.
        if (isQnUser) {
            val isInitialize = UserManager.masterUser.hasInitialize()
            if (!isInitialize) {
                navigateAndFinish(UserDataSyncActivity.getCallIntent(this))
                return
            }
        }

        navigateAndFinish(AdvertActivity.getCallIntent(mContext, launchBannerBean))
    }

    override fun noNeedShowLauncherBanner() {
        // Same gating as needShowLauncherBanner, and initMasterUser runs before masterUser is
        // read.
        UserManager.initMasterUser()
        val needToSyncActivity = SystemConfigRepositoryImpl.getBooleanValue("is_to_user_data_sync_activity", false)
        if (needToSyncActivity) {
            navigateAndFinish(UserDataSyncActivity.getCallIntent(this))
            return
        }

        val isQnUser = SystemConfigRepositoryImpl.getBooleanValue("is_qn_user", false)
        if (isQnUser) {
            val isInitialize = UserManager.masterUser.hasInitialize()
            if (!isInitialize) {
                navigateAndFinish(UserDataSyncActivity.getCallIntent(this))
                return
            }
        }

        val targetParamsWithSign = parsePushMessageParams(pushMessageParamNames)
        // 将push参数拼接到 intent 的 data 中，再传递到首页
        if (targetParamsWithSign.isNotEmpty() && intent != null) {
            intent.data = if (getIntent()?.data?.queryParameterNames.isNullOrEmpty()) {
                Uri.parse("${getIntent()?.data ?: ""}?$targetParamsWithSign")
            } else {
                Uri.parse("${getIntent()?.data}&$targetParamsWithSign")
            }
        }
        // The possibly rewritten data URI is passed on, and then this screen closes.
        MainComposeActivity.checkUserInitAndNavigate(this, getIntent()?.data)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("LauncherActivity", "LauncherActivity onDestroy")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_launcher
    }

    companion object {
        /**
         * Delay in milliseconds before the launch screen leaves after the login/main decision.
         */
        private const val FINISH_DELAY = 2000L

        /** 拉起app传的参数名称数组 */
        val pushMessageParamNames = arrayOf(
            "push_type",
            "url",
            "time_stamp",
            "weight",
            "user_id",
            "mac",
            "content",
            "device_model"
        )
    }

}
