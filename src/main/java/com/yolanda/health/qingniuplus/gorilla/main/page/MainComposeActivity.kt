/*
 * Hosts the main screen, where a Compose bottom navigation bar switches among up to five tab
 * fragments kept in one container, and passes lifecycle events on to the home-page managers for
 * dialogs, requests, events and measurement. clickNavigationItem is the single switching path: it
 * hides every fragment, shows or adds the chosen one, stores it in the companion's curPage and
 * tells the measure manager the tab index. Scale results arrive through ScaleMeasureDataConsumer
 * and are accepted only while curPage is HOME. The resume refresh runs at once on the first resume
 * and after a cancellable 300 ms delay on later ones.
 */
package com.yolanda.health.qingniuplus.gorilla.main.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.torravel.health.databinding.ActivityComposeMainBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.community.ui.fragment.NewCommunityFragment
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.eventhandle.HomePageMsgReceiverManager
import com.yolanda.health.qingniuplus.gorilla.main.eventhandle.HomePageOtherEventManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataUtils
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.YLInfoBarManager
import com.yolanda.health.qingniuplus.gorilla.main.measure.HomePageMeasureManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBar
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequestManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.HomePageTitleBarRefreshType
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.createValueAnimator
import com.yolanda.health.qingniuplus.gorilla.theme.viewInt
import com.yolanda.health.qingniuplus.gorilla.util.FlexActivityUtils
import com.yolanda.health.qingniuplus.h5.ui.fragment.ShopFragment
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent
import com.yolanda.health.qingniuplus.mine.ui.activity.NewCompleteUserInfoActivity
import com.yolanda.health.qingniuplus.push.PushManager
import com.yolanda.health.qingniuplus.system.util.SystemUtils
import com.yolanda.health.qingniuplus.util.StartGapReporter
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Has no default value: reading it in a composition not wrapped by the CompositionLocalProvider in
 * initView throws IllegalStateException.
 */
val LocalMainComposeViewModel = compositionLocalOf<MainComposeViewModel>() {
    throw IllegalStateException("No ViewModel provided")
}
/**
 * Lets composables such as NavigationBar call back into clickNavigationItem; like the ViewModel
 * local, it throws when read without a provider.
 */
val LocalClickNavigationItem = compositionLocalOf<(NavigationItem, String) -> Unit>() {
    throw IllegalStateException("No ClickNavigationItem  provided")
}

class MainComposeActivity : BaseComposeActivity<ActivityComposeMainBinding>(), ScaleMeasureDataConsumer {
    /**
     * Time in ms of the last back press that showed the exit toast; at 0 the first press is always
     * more than 3000 ms later, so it always toasts.
     */
    private var backPressedTime: Long = 0
    private var mDiscoverFragment: NewCommunityFragment? = null

    private var mHomeFragment: HomeFragment? = null
    /**
     * True until the first onResume ends; it decides whether refreshData refreshes the home bars,
     * whether onResume delays, and whether switching to HOME shows the weight-target reminder.
     */
    private var mIsFirstResume = true
    private var mMineFragment: MineFragment? = null
    private val mMsgReceiverManager: HomePageMsgReceiverManager by lazy {
        HomePageMsgReceiverManager(this)
    }

    /**
     * Pending delayed refresh from a later onResume; it is cancelled on pause, on destroy and by
     * the next resume, so at most one is pending.
     */
    private var mRefreshDataJob: Job? = null

    val mMainpageMeasureManager: HomePageMeasureManager by lazy {
        HomePageMeasureManager(this)
    }
    lateinit var mViewModel: MainComposeViewModel

    private var mWeightServiceFragment: WeightServiceFragment? = null
    private var mWelfareFragment: ShopFragment? = null
    /**
     * Switches the visible tab in one transaction: it hides every existing fragment, then shows
     * the chosen one or creates it and adds it to the container. loadUrl matters only for
     * WEIGHT_SERVICE, DISCOVER and MINE, where a non-blank value reloads an existing fragment
     * through navigateBean and initData.
     */
    val clickNavigationItem: (navigationItem: NavigationItem, loadUrl: String?) -> Unit =
        { navigationItem: NavigationItem, loadUrl: String? ->

            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val id = mViewBinding?.container?.id ?: 0
            mHomeFragment?.let {
                ft.hide(it)
            }
            if (mWelfareFragment != null) {
                ft.hide(mWelfareFragment!!)
            }
            if (mWeightServiceFragment != null) {
                ft.hide(mWeightServiceFragment!!)
            }
            if (mDiscoverFragment != null) {
                ft.hide(mDiscoverFragment!!)
            }
            if (mMineFragment != null) {
                ft.hide(mMineFragment!!)
            }

            curPage = navigationItem
            QNLogUtils.logAndWrite("切换Fragment ${getString(navigationItem.stringId)}")
            when (navigationItem) {
                NavigationItem.HOME -> {
                    // A new HomeFragment is created and added only when none exists or show yields
                    // null; otherwise the kept instance is shown again with its state.
                    if (mHomeFragment == null || ft.show(mHomeFragment!!) == null) {
                        mHomeFragment = HomeFragment()
                        ft.add(id, mHomeFragment!!)
                    }
                    HomePageDialogManager.checkAndShowEightDialog(this)
                    // Before the first onResume has finished, the weight-target reminder is not
                    // shown, so the opening switch from initView skips it.
                    if (!mIsFirstResume) {
                        HomePageDialogManager.showWeightTargetRemindDialog(this)
                    }
                    // The measure manager receives the tab as an index: HOME 0, WELFARE 1,
                    // WEIGHT_SERVICE 2, DISCOVER 3, MINE 4.
                    mMainpageMeasureManager.onMainActivityCurFragmentChange(0)
                    HomePageDialogManager.checkAndShowBrivoLioDialog(this)
                }

                NavigationItem.WELFARE -> {
                    if (mWelfareFragment == null || ft.show(mWelfareFragment!!) == null) {
                        mWelfareFragment = ShopFragment.getInstance()
                        ft.add(id, mWelfareFragment!!)
                    }
                    mMainpageMeasureManager.onMainActivityCurFragmentChange(1)
                }

                NavigationItem.WEIGHT_SERVICE -> {
                    if (mWeightServiceFragment != null) {
                        // A non-blank loadUrl points the kept fragment's navigateBean at the new
                        // url and reloads it through initData; a null or blank one keeps its
                        // current page.
                        if (loadUrl?.isNotBlank() == true) {
                            mWeightServiceFragment?.navigateBean?.url = loadUrl
                            mWeightServiceFragment?.initData()
                        }
                        if (ft.show(mWeightServiceFragment!!) == null) {
                            // If show yields null, a fresh instance built with loadUrl is added in
                            // place of the kept one.
                            mWeightServiceFragment = WeightServiceFragment.getInstance(loadUrl)
                            ft.add(id, mWeightServiceFragment!!)
                        }
                    } else {
                        mWeightServiceFragment = WeightServiceFragment.getInstance(loadUrl)
                        ft.add(id, mWeightServiceFragment!!)
                    }
                    mMainpageMeasureManager.onMainActivityCurFragmentChange(2)
                }

                NavigationItem.DISCOVER -> {
                    if (mDiscoverFragment != null) {
                        if (loadUrl?.isNotBlank() == true) {
                            mDiscoverFragment?.navigateBean?.url = loadUrl
                            mDiscoverFragment?.initData()
                        }
                        if (ft.show(mDiscoverFragment!!) == null) {
                            mDiscoverFragment = NewCommunityFragment.getInstance(loadUrl)
                            ft.add(id, mDiscoverFragment!!)
                        }
                    } else {
                        mDiscoverFragment = NewCommunityFragment.getInstance(loadUrl)
                        ft.add(id, mDiscoverFragment!!)
                    }
                    mMainpageMeasureManager.onMainActivityCurFragmentChange(3)
                }

                NavigationItem.MINE -> {
                    if (mMineFragment != null) {
                        if (loadUrl?.isNotBlank() == true) {
                            mMineFragment?.navigateBean?.url = loadUrl
                            mMineFragment?.initData()
                        }
                        if (ft.show(mMineFragment!!) == null) {
                            mMineFragment = MineFragment.getInstance(loadUrl)
                            ft.add(id, mMineFragment!!)
                        }
                    } else {
                        mMineFragment = MineFragment.getInstance(loadUrl)
                        ft.add(id, mMineFragment!!)
                    }
                    mMainpageMeasureManager.onMainActivityCurFragmentChange(4)
                }

                else -> {}
            }

            ft.commitAllowingStateLoss()
            HomePageNetRequest.showProService()
        }

    /**
     * Passes each resume on to the event, measure, request and dialog managers. The four home-bar
     * refreshes run only on later resumes while HOME is shown; on the first one, onCreate has
     * already issued a full title-bar refresh. It also runs each time the bar is shown again.
     */
    private fun refreshData() {
        HomePageOtherEventManager.onMainActivityResume(this)
        mMainpageMeasureManager.onMainActivityResume()
        HomePageNetRequestManager.onMainActivityResume(this)
        HomePageDialogManager.onMainActivityResume(this)

        if (!mIsFirstResume && curPage == NavigationItem.HOME) {
            HomePageTitleBarManager.refresh(HomePageTitleBarRefreshType.REFRESH_ALL)
            YLHealthHomeCardBarManager.refresh()
            YLInfoBarManager.refresh()
            YLHealthDataCardBarManager.refresh()
        }
    }

    /**
     * Slides the bar by animating its bottom margin between 0 and minus its height: showing
     * animates from height to 0, hiding from 0 to height. For a 56 px bar, hiding ends at
     * bottomMargin -56, which puts the bar fully below the parent's bottom edge. The duration is
     * whatever changeNavigationBarShow last stored.
     */
    private fun showOrHideNavigationBar(show: Boolean) {
        mViewBinding?.apply {
            val start = if (show) {
                navigationBar.height.toFloat()
            } else {
                0f
            }
            val end = if (show) {
                0f
            } else {
                navigationBar.height.toFloat()
            }

            // 创建属性动画
            createValueAnimator(
                *floatArrayOf(start, end),
                duration = mViewModel.getNavigationBarAnimationDuration()
            ) { animator ->
                val animatedValue = animator.animatedValue as Float
                // 更新底部工具栏的位置
                val layoutParams = navigationBar.layoutParams as ConstraintLayout.LayoutParams
                // Negated because a downward offset needs a negative margin; toInt truncates
                // toward zero, so -55.7 becomes -55.
                layoutParams.bottomMargin = (-animatedValue).toInt()
                navigationBar.layoutParams = layoutParams
            }.start()
        }
    }

    /**
     * Only the HOME tab takes scale data; curPage is in the companion, so it reflects the last
     * switch made by any instance.
     */
    override fun canConsumeScaleMeasureData(): Boolean {
        return curPage == NavigationItem.HOME
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).reset().statusBarColor(R.color.W).statusBarDarkFont(true, 0.2f).transparentStatusBar()
            .init()
    }

    /**
     * Creates the ViewModel before setContent so the composition locals can provide it, then hands
     * it to NavigationBarManager, observes bar visibility and opens HOME.
     */
    override fun initView() {
        mViewBinding?.root?.setBackgroundColor(B1.viewInt())
        // 创建ViewModel
        mViewModel = ViewModelProvider(this)[MainComposeViewModel::class.java]
        NavigationBarManager.viewModel = mViewModel
        // 创建底部导航栏
        mViewBinding?.navigationBar?.setContent {
            CompositionLocalProvider(
                LocalMainComposeViewModel provides mViewModel,
                LocalClickNavigationItem provides clickNavigationItem
            ) {
                NavigationBar()
            }
        }

        // LiveData gives a new observer its current value, which starts as true, so once the
        // activity is started this also runs showOrHideNavigationBar(true) and refreshData a first
        // time.
        mViewModel.showNavigationBar.observe(this) { show ->
            showOrHideNavigationBar(show)
            if (show){
                refreshData()
            }
        }

        // Opens HOME with an empty url, which the tab code treats the same as no url.
        clickNavigationItem(NavigationItem.HOME, "")

        // Passes 87 design units scaled to a 375-unit-wide screen: on a 1080 px screen that is
        // 1080 * 87 / 375 = 250.56, rounded to 251.
        FlexActivityUtils.assistActivity(this, ((SystemUtils.getScreenWidth() * 87) / 375f).roundToInt())
    }

    override fun initViewBinding() {
        mViewBinding = ActivityComposeMainBinding.inflate(layoutInflater)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tool-related results are passed to HomeToolsManager after the default handling.
        HomeToolsManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Double back to exit: a press more than 3000 ms after the last toasted press shows the
        // toast and restarts the window, and a press within 3000 ms lets the default back handling
        // run. Example: a press at 10000 toasts, and one at 12000 exits (2000 ≤ 3000); one at
        // 14000 instead would toast again (4000 > 3000).
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                if (currentTime - backPressedTime > 3000) {
                    Toast.makeText(this@MainComposeActivity, "再按一次即退出轻牛健康", Toast.LENGTH_SHORT).show()
                    backPressedTime = currentTime
                } else {
                    // Disabled around the re-dispatch so the dispatcher skips this callback
                    // instead of calling it again, then enabled again for later presses.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        SystemUtils.init(applicationContext)
        // curPage lives in the companion and outlives instances, so it is set back to HOME for
        // each new activity.
        curPage = NavigationItem.HOME
        mMsgReceiverManager.init()
        HomePageOtherEventManager.onMainActivityCreate(this, intent)
        mMainpageMeasureManager.onMainActivityCreate()
        HomePageNetRequestManager.onMainActivityCreate(this)
        HomePageDialogManager.onMainActivityCreate(this)
        // This full title-bar refresh covers the first resume, when refreshData skips the home-bar
        // refreshes.
        HomePageTitleBarManager.refresh(HomePageTitleBarRefreshType.REFRESH_ALL)


        PushManager.init(applicationContext)
        HomeToolsManager.preload(this)

        //记录主页显示时间点
        val homeMillis = System.currentTimeMillis()
        StartGapReporter.homeMillis = homeMillis
        QNLogUtils.logAndWrite("主页显示时间戳", homeMillis)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending delayed refresh so it cannot run against a destroyed activity.
        mRefreshDataJob?.cancel()
        mRefreshDataJob = null

        mMainpageMeasureManager.onMainActivityDestory()
        mMsgReceiverManager.release()
        HomePageOtherEventManager.onMainActivityDestory(this)
        HomePageDialogManager.onMainActivityDestory()
        HomeToolsManager.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        HomePageOtherEventManager.onMainActivityNewIntent(this, intent)
    }

    override fun onPause() {
        super.onPause()
        // A pending delayed refresh is dropped here, so it never runs while paused.
        mRefreshDataJob?.cancel()
        mRefreshDataJob = null
        mMainpageMeasureManager.onMainActivityPause()
    }

    /**
     * The first resume refreshes at once and then clears mIsFirstResume. Later resumes replace any
     * pending job with one that waits 300 ms in lifecycleScope before the BrivoLio dialog check
     * and refreshData.
     */
    override fun onResume() {
        super.onResume()
        if (mIsFirstResume) {
            if (curPage == NavigationItem.HOME) {
                HomePageDialogManager.checkAndShowBrivoLioDialog(this)
            }
            refreshData()
            mIsFirstResume = false
        } else {
            // 取消之前的任务
            mRefreshDataJob?.cancel()
            // 启动新的异步任务
            mRefreshDataJob = lifecycleScope.launch {
                // A pause within these 300 ms cancels the job, so with quick pause/resume cycles
                // only a resume that lasts 300 ms refreshes.
                delay(300)
                // curPage is read after the delay, so a tab switch made in between decides whether
                // the dialog check runs.
                if (curPage == NavigationItem.HOME) {
                    HomePageDialogManager.checkAndShowBrivoLioDialog(this@MainComposeActivity)
                }
                refreshData()
            }
        }
    }

    /**
     * Routes each finished measurement by its event subtype to the matching measure manager call;
     * any other subtype is ignored.
     */
    override fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent) {
        when (event) {
            is ScaleMeasureCompletionEvent.Normal -> {
                mMainpageMeasureManager.fetchMeasureData(event.data, event.isHeartRateException)
            }

            is ScaleMeasureCompletionEvent.Pregnant -> {
                mMainpageMeasureManager.fetchMeasureDataByPregnant(event.data, event.isScaleSupportSwitchMeasureFat)
            }

            is ScaleMeasureCompletionEvent.PossibleException -> {
                event.run {
                    mMainpageMeasureManager.onExceptionMeasureData(
                        noBodyFat,
                        weightTooMuchDiff,
                        bodyFatTooMuchDiff,
                        data,
                        latestWeightMeasuredData,
                        latestFatMeasuredData,
                        isSupportHeartRate,
                        isHeartRateException,
                        userInfo
                    )
                }
            }

            else -> {}
        }
    }

    override fun onScaleRealtimeWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean) {
        // Real-time weights are dropped when the measure manager has no current device.
        val device = mMainpageMeasureManager.currentMeasureDevice() ?: return
        mMainpageMeasureManager.fetchUnsteadyWeight(weight, accuracyFlag, device)
    }

    /**
     * Updates the ViewModel's selected item before switching, so the navigation bar and the
     * visible fragment show the same tab; loadUrl defaults to null.
     */
    fun setNavigationItem(item: NavigationItem, loadUrl: String? = null) {
        mViewModel.selectNavigationItem(item)
        clickNavigationItem(item, loadUrl)
    }

    companion object {
        /**
         * Shared by all instances; written by clickNavigationItem and onCreate, and read by the
         * scale-data check, refreshData and onResume.
         */
        var curPage: NavigationItem = NavigationItem.HOME
        var shouldShowOpenMeasureSoundTip: Boolean = false
        /**
         * Returns without starting anything when no initialized master user is found. Otherwise it
         * deletes the is_to_user_data_sync_activity config entry, then opens the user-info
         * completion screen for a user without initialization, or this activity with the given
         * uri.
         */
        fun checkUserInitAndNavigate(context: Context, data: Uri? = null) {
            UserManager.initMasterUser()
            val userInfoBean = UserManager.getInitializedMasterUser() ?: return
            SystemConfigRepositoryImpl.deleteValueByName("is_to_user_data_sync_activity")
            if (!userInfoBean.hasInitialize()) {
                // Set only on the completion path, before that screen starts.
                YLHealthDataUtils.isFirstRegistrationLogin = true
                context.startActivity(
                    NewCompleteUserInfoActivity.getCallIntent(context, userInfoBean.userId)
                )
            } else {
                context.startActivity(getCallIntent(context, data))
            }
        }

        fun getCallIntent(context: Context, data: Uri? = null): Intent {
            if (data != null && data.toString().contains("qingniuplus://app")) {
                return Intent(context, MainComposeActivity::class.java).putExtra(
                    "browsable_open_app",
                    data.toString()
                )
            } else if (data != null && data.toString().contains("qingniuplus://advert_jump")) {
                return Intent(
                    context,
                    MainComposeActivity::class.java
                ).putExtra("launcher_advert_ad_id", data.getQueryParameter("ad_id"))
                    .putExtra("launcher_advert_placement_id", data.getQueryParameter("placement_id"))
            }
            return Intent(context, MainComposeActivity::class.java)
        }
    }
}
