/*
 * Keeps one shared YLHealthDataCardViewModel, gives it to the home card bar Compose UI through a
 * composition local, and turns card taps into navigation to in-app web pages or to Html5Activity.
 * Code elsewhere calls the refresh methods, which forward to that same view model. refresh and
 * refreshHealthCardList do nothing unless the main screen's current page is HOME. The health-life
 * and menstrual-cycle taps read per-user open flags from the repository to choose between a home
 * page and a guide or settings page.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.runOnMainThread
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.OnShowDefecationManagementBean
import com.yolanda.health.qingniuplus.measure.bean.OnShowFastingFoodPlanBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * The default factory throws, so any composable that reads this local outside HealthDataCardBar's
 * provider fails at read time instead of silently getting a new view model.
 */
val LocalYLHealthDataCardViewModel = compositionLocalOf<YLHealthDataCardViewModel> {
    throw IllegalStateException("No ViewModel provided")
}

object YLHealthDataCardBarManager {
    /**
     * Built on first access, which in this object happens only on a health-life or menstrual-cycle
     * tap.
     */
    private val mHealthDataCardInfoRespositoryImpl: HealthDataCardInfoRespositoryImpl by lazy {
        HealthDataCardInfoRespositoryImpl()
    }

    /**
     * A single instance held by the object rather than scoped to an Activity. Its state outlives
     * screen recreation and is shared by every HealthDataCardBar composition and every refresh
     * call.
     */
    private val mViewModel =
        YLHealthDataCardViewModel()

    @Composable
    fun HealthDataCardBar(context: AppCompatActivity) {
        // Supplies the singleton so YLHealthDataCardBar and its children can read it through
        // LocalYLHealthDataCardViewModel.
        CompositionLocalProvider(
            LocalYLHealthDataCardViewModel provides mViewModel
        ) {
            YLHealthDataCardBar(context)
        }
    }

    /**
     * type is matched against YLHealthDataCardType values plus the literals "management" and
     * "family_data", and an unmatched string does nothing. Most branches log an analytics event
     * before navigating, but the defecation and family branches log none.
     */
    fun healthDataCardBarOnClick(context: Context, type: String) {
        when (type) {
            YLHealthDataCardType.YLHealthDataCardTypeHealthAssessment.type -> {
                // 健康评估
                ThirdSdkUtil.mobclickAgentOnEvent(context, "home_click_health_assessment")
                // Passes the user's userId, whereas the health-life, menstrual-cycle, heart and
                // sleep pages receive mainUserId.
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-health-assessment/health-assessment-entry.html?user_id=${UserManager.masterUser.userId}"))
            }
            YLHealthDataCardType.YLHealthDataCardTypeHealthLife.type -> {
                // 健康人生
                ThirdSdkUtil.mobclickAgentOnEvent(context, "click_healthy_life")
                // Persists HAS_SHOW_NEW_HEALTH_LIFE_TIP as true for the main user before any
                // navigation, so the flag is stored on every tap of this card.
                SystemConfigRepositoryImpl.saveValue(
                    "HAS_SHOW_NEW_HEALTH_LIFE_TIP",
                    true,
                    UserManager.masterUser.mainUserId,
                    0
                )
                // Only a flag value of exactly 1 opens the home page; 0 or any other value opens
                // the guide page. The repository is read synchronously on the calling thread.
                val healthLifeUrl =
                    if (mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                            UserManager.masterUser.mainUserId
                        )
                            .healthy_lives_open_flag == 1
                    ) "/modules/qn-plus-modules/modules-life/heathy-life-home.html?user_id=${UserManager.masterUser.mainUserId}"
                    else "/modules/qn-plus-modules/modules-life/heathy-life-guide.html?user_id=${
                        UserManager.masterUser.mainUserId
                    }"
                loadByInsideBridge(
                    NavigateBean(healthLifeUrl)
                )
            }
            YLHealthDataCardType.YLHealthDataCardTypeGirthManage.type -> {
                // 围度管理
                ThirdSdkUtil.mobclickAgentOnEvent(context, "click_home_bodydimension")
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-dimension/manage.html?user_id=${UserManager.masterUser.userId}"))
            }
            YLHealthDataCardType.YLHealthDataCardTypeMenstrualCycle.type -> {
                // 生理期
                ThirdSdkUtil.mobclickAgentOnEvent(context, "click_period")
                // Same rule as health life: only 1 counts as open, so every other value leads to
                // the settings page.
                val isOpen =
                    mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(UserManager.masterUser.mainUserId).menstrual_cycles_open_flag == 1
                val menstrualCycleUrl = if (isOpen) {
                    "/modules/qn-plus-modules/modules-life/menstrual-cycle-home.html"
                } else {
                    "/modules/qn-plus-modules/modules-life/menstrual-cycle-setting.html"
                }
                // The user_id query is appended after the path is chosen, so both pages get it.
                // pageType = 1 is passed only for this card.
                loadByInsideBridge(
                    NavigateBean("$menstrualCycleUrl?user_id=${UserManager.masterUser.mainUserId}", pageType = 1)
                )
            }
            YLHealthDataCardType.YLHealthDataCardTypeHeart.type -> {
                // 心率
                ThirdSdkUtil.mobclickAgentOnEvent(context, "Mode_weight_click_heart_rate")
                val heartPageUrl =
                    "/heart_rate_chart.html?user_id=${UserManager.masterUser.mainUserId}"
                // Heart and sleep start Html5Activity directly with the given context instead of
                // going through loadByInsideBridge.
                context.startActivity(Html5Activity.getCallIntent(context, heartPageUrl, true))
            }
            YLHealthDataCardType.YLHealthDataCardTypeSleep.type -> {
                // 睡眠
                ThirdSdkUtil.mobclickAgentOnEvent(context, "Mode_weight_click_sleep")
                val sleepPageUrl =
                    "/band_sleep_chart.html?user_id=${UserManager.masterUser.mainUserId}"
                context.startActivity(Html5Activity.getCallIntent(context, sleepPageUrl, true))
            }
            YLHealthDataCardType.YLHealthDataCardTypeDefecation.type -> {
                // 排便管理
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-life/defecation-management-home.html"))
            }
            "management" -> {
                //健康管理
                ThirdSdkUtil.mobclickAgentOnEvent(context, "click_health_management_homepage")
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-app/health-management.html"))
            }
            YLHealthDataCardType.YLHealthDataCardTypeWater.type -> {
                //饮水管理
                ThirdSdkUtil.mobclickAgentOnEvent(context, "homepage_healthcard_water_management")
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-drink/drink-water-management.html?user_id=${UserManager.masterUser.userId}"))
            }
            "family_data" -> {
                //家庭
                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-family/home.html?set_tabbar_status=no"))
            }
        }
    }

    fun refresh() {
        // When another tab is showing, the call returns and nothing is queued. The data stays as
        // it was until refresh is called again while HOME is current.
        if (MainComposeActivity.curPage != NavigationItem.HOME) {
            return
        }
        mViewModel.refreshAll()
    }

    fun refreshAdvertisementsData(isRefresh: Boolean) {
        mViewModel.refreshAdvertisementsData(isRefresh)
    }

    fun refreshDefecationManagement(nv: OnShowDefecationManagementBean?) {
        mViewModel.refreshDefecationManagement(nv)
    }

    fun refreshHealthCardList() {
        // Posts to the main thread first, so both the curPage check and the view model update run
        // there whatever thread the caller is on.
        runOnMainThread {
            if (MainComposeActivity.curPage != NavigationItem.HOME) {
                return@runOnMainThread
            }
            mViewModel.refreshHealthCardList()
        }
    }

    fun refreshShowFastingFood(nv: OnShowFastingFoodPlanBean.FastingFoodPlan?) {
        mViewModel.refreshShowFastingFood(nv)
    }

    fun refreshShowNewHealthLifeTip() {
        mViewModel.refreshShowNewHealthLifeTip()
    }

    fun refreshSleepingStatus(nv: String) {
        mViewModel.refreshSleepingStatus(nv)
    }

    fun refreshWeightTargetData() {
        mViewModel.refreshWeightTargetData()
    }

    /**
     * 显示或者隐藏添加饮食上传数据的弹窗视图
     */
    fun showOrHideAddMealDialog(isShow: Boolean) {
        // Writes straight into the view model's state holder, so the dialog follows whatever value
        // was set last.
        mViewModel.isShowAddMealDialog.value = isShow
    }
}
