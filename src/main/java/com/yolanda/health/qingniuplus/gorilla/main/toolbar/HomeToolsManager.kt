/*
 * Keeps one HomeToolsViewModel that the home toolbar and the all-tools screen both use, exposes it
 * to Compose through LocalHomeAllToolsViewModel, and passes lifecycle, refresh and edit-mode calls
 * on to it. To change the home tool list, the code replaces the whole list in the view model and
 * then refreshes that tool's type. saveHomeTools sends the current order to the server as one
 * semicolon-joined string and copies the server's answer into the local user settings. clickTool
 * records the tool as recently used, then sends each tool kind to an H5 page, a native activity or
 * a deep link, often after logging an analytics event. checkIsCanAddToHomePage allows device tools
 * only when the matching device is bound.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.HomeToolbar
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.HomeToolsViewModel
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindFascialGun
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindVeldeRel
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindKitchenScale
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindNeckMassager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindRope
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindTape
import com.yolanda.health.qingniuplus.gorilla.main.infobar.isBindWrist
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.AllToolsActivity
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.AllToosView
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.AllToolsViewModel
import com.yolanda.health.qingniuplus.h5.ui.activity.H5CameraActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.h5.ui.activity.ScanBarCodeActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.SportHeartDescActivity
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.SportHeartRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.Date

/**
 * Reading this local outside a CompositionLocalProvider throws, so every composable that uses the
 * toolbar view model must sit under HomePageToolsView or AllToolsView, which both provide
 * mViewModel.
 */
val LocalHomeAllToolsViewModel: ProvidableCompositionLocal<HomeToolsViewModel> = compositionLocalOf { error("No HomeToolsViewModel provided") }

/**
 * Holds the toolbar content as a lambda, which HomePageToolsView calls inside its provider so that
 * HomeToolbar can read LocalHomeAllToolsViewModel.
 */
internal val homeToolbarContent: @Composable () -> Unit = {
    HomeToolbar()
}

/**
 * Because this is an object, mViewModel lives as long as the process, and state such as edit mode,
 * the drop-down flag and the tool list is shared by every screen that calls in here.
 */
object HomeToolsManager {
    /**
     * Set while a camera permission request from clickTool is pending and cleared at the start of
     * the permission callback; while it is true, further photo or barcode clicks return at once.
     */
    private var mIsRequestingPermission = false

    const val KEY_RECENT_TOOLS = "key_recent_tools"

    /**
     * The one view model behind both composables, so the home toolbar and the all-tools screen
     * always see the same tool list and edit state.
     */
    private val mViewModel = HomeToolsViewModel()

    // ================================ Compose ================================
    @Composable
    fun HomePageToolsView() {
        val viewModel = mViewModel

        // The same instance is provided on each call, so recomposition never swaps the view model
        // under HomeToolbar.
        CompositionLocalProvider(LocalHomeAllToolsViewModel provides viewModel) {
            homeToolbarContent()
        }
    }

    @Composable
    fun AllToolsView(
        isEditMode: Boolean,
        curTab: AllToolsViewModel.TabEnum,
        onBack: () -> Unit,
        clickAction: (AllToolsViewModel.TabEnum) -> Unit,
    ) {
        CompositionLocalProvider(LocalHomeAllToolsViewModel provides mViewModel) {
            // Remembered with clickAction as the key, so the tab-change lambda is built again only
            // when the caller passes a new clickAction.
            val onTabChangeAction = remember(clickAction) {
                { prevTab: AllToolsViewModel.TabEnum, nextTab: AllToolsViewModel.TabEnum ->
                    if (prevTab != nextTab) {
                        // Pauses the old tab before resuming the new one and only then tells the
                        // caller; picking the tab that is already selected does nothing at all.
                        mViewModel.allToolsViewModel.onPause(prevTab)
                        mViewModel.allToolsViewModel.onResume(nextTab)
                        clickAction(nextTab)
                    }
                }
            }

            AllToosView(
                isEditMode,
                curTab,
                onBack,
                onTabChangeAction
            )
        }
    }
    // =========================================================================

    fun isDropDown(): Boolean = mViewModel.isDropDown.value

    fun setDropDownState(isDrop: Boolean) {
        mViewModel.setDropDownState(isDrop)
    }

    fun initThemeProperty() {
        mViewModel.initThemeProperty()
    }

    fun reset() {
        mViewModel.reset()
    }

    fun changeEditMode() {
        // Toggles edit mode, so calling this twice in a row restores the starting state.
        mViewModel.isEditMode.value = !mViewModel.isEditMode.value
    }

    fun preload(context: Context) {
        mViewModel.preload(context)
    }

    fun refresh() {
        mViewModel.refresh()
    }

    fun onResume(curTab: AllToolsViewModel.TabEnum) {
        mViewModel.onResume(curTab)
    }

    fun onPause(curTab: AllToolsViewModel.TabEnum) {
        mViewModel.onPause(curTab)
    }

    fun onDestroy() {
        mViewModel.onDestroy()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mViewModel.onActivityResult(requestCode, resultCode, data)
    }

    fun getHomePageShowTools(): List<ToolsViewBean> {
        return mViewModel.homePageTools.value
    }

    /**
     * 添加相关的数据到首页
     */
    fun addToHomePageTools(tool: ToolsViewBean) {
        // contains compares instances here, because ToolsViewBean does not override equals; a
        // second bean with the same toolEnum passes this check, and checkIsCanAddToHomePage is
        // where a match by toolEnum is refused.
        if (mViewModel.homePageTools.value.contains(tool)) {
            return
        }

        // Copies the current list into a new one and appends, so homePageTools gets a new list
        // object rather than having its existing list changed in place.
        val list = arrayListOf<ToolsViewBean>()
        list.addAll(mViewModel.homePageTools.value)
        list.add(tool)

        mViewModel.homePageTools.value = list

        // Refreshes only the data for the added tool's type, passing the type value of its
        // toolEnum.
        mViewModel.refresh(tool.toolEnum.type)
    }

    /**
     * 删除
     */
    fun removeFromHomePageTools(tool: ToolsViewBean) {
        // Removing a bean that is not in the list, compared by instance, returns without assigning
        // or refreshing.
        if (!mViewModel.homePageTools.value.contains(tool)) {
            return
        }

        // As in addToHomePageTools, the list is rebuilt and reassigned instead of being mutated;
        // remove drops the first entry that is the same instance.
        val list = arrayListOf<ToolsViewBean>()
        list.addAll(mViewModel.homePageTools.value)
        list.remove(tool)
        mViewModel.homePageTools.value = list

        mViewModel.refresh(tool.toolEnum.type)
    }

    /**
     * Decides whether the add option is offered: false if any shown tool already has the same
     * toolEnum; for the seven device tools below, the answer is whether that device is bound;
     * every other tool is true. For example, kitchen is refused when isBindKitchenScale() is
     * false, even if it is not shown yet.
     */
    fun checkIsCanAddToHomePage(tool: ToolsViewBean): Boolean {
        if (mViewModel.homePageTools.value.any { it.toolEnum == tool.toolEnum }) {
            return false
        }

        if (tool.toolEnum == HomeToolEnum.wristband) {
            return isBindWrist()
        }
        if (tool.toolEnum == HomeToolEnum.kitchen) {
            return isBindKitchenScale()
        }
        if (tool.toolEnum == HomeToolEnum.jump_rope) {
            return isBindRope()
        }
        if (tool.toolEnum == HomeToolEnum.fascia_gun) {
            return isBindFascialGun()
        }
        if (tool.toolEnum == HomeToolEnum.ruler) {
            return isBindTape()
        }
        if (tool.toolEnum == HomeToolEnum.height_meter) {
            return isBindVeldeRel()
        }
        if (tool.toolEnum == HomeToolEnum.neck_massager) {
            return isBindNeckMassager()
        }

        return true
    }

    fun checkIfShouldShowPregnancyWeight(): Boolean {
        // True only when the master user has gender 0 and is at least 18. A missing master user
        // makes the gender test false, and a missing age counts as 0, so a user aged 17 or of
        // unknown age gets false.
        return if (UserManager.masterUser?.gender == 0 && (UserManager.masterUser?.age ?: 0) >= 18) {
            true
        } else {
            false
        }
    }

    fun checkIfShouldShowSportHeart(): Boolean {
        return hasHeartRateScale()
    }

    fun hasHeartRateScale() : Boolean {
        // Looks up the main user's scales (second argument 0) and reports whether any binding has
        // heartRateFlag equal to 1; an empty list gives false.
        val scaleList = ScaleRepositoryImpl.fetchDeviceList(UserManager.masterUser.mainUserId, 0)
        return scaleList.any { it.bindsBean.heartRateFlag== 1 }
    }

    fun hasSportHeartMeasureList() : Boolean {
        // True if at least one stored sport heart record for the main user has a non-empty
        // sportHeartId.
        return SportHeartRepositoryImpl.fetchSportHeartMeasureList(UserManager.masterUser.mainUserId)
                .any { !TextUtils.isEmpty(it.sportHeartId) }
    }

    /**
     * 保存当前的工具栏信息
     */
    fun saveHomeTools(context: Context) {
        // Serialises the current home tools in display order as their typeString values joined by
        // ";", e.g. two tools give "a;b". So the saved order is the list order.
        val healthTool = mViewModel.homePageTools.value.joinToString(";") { it.toolEnum.typeString }

        // The callback receives the server's user setting or null. Only a non-null answer is
        // written to local settings and shown as a toast, but refresh runs in both cases.
        HomePageNetRequest.updateUserHelthPlan(healthTool = healthTool) { userSetting ->
            userSetting?.let {
                // This local setting shadows the callback parameter of the same name; it is the
                // stored setting, which gets the server's health_tool value (it) and is then saved
                // back.
                val userSetting = UserSettingManager.fetchUserSetting()
                userSetting.health_tool = it.health_tool
                UserSettingManager.updateUserSetting(userSetting)

                ToastUtils.showMsgWithTheme(context, "首页工具排序已更新", 1, 3000)
            }

            refresh()
        }
    }

    /**
     * 某一个Item的点击事件
     */
    fun clickTool(tool: ToolsViewBean, isDropTool: Boolean) {
        // The top activity comes from a weak reference. If it has been collected or is not a
        // FragmentActivity, the click is dropped entirely, including the recent-tools record.
        val activity = QNUtils.getInstance().topActivityWeakRef.get() as? FragmentActivity
        if (activity != null) {
            // 最近常用
            mViewModel.saveToRecentToolString(tool)

            // Most branches log an analytics event and open an H5 path through loadByInsideBridge.
            // wristband, sport_heart_rate, all_tool, custom_recipes and the camera tools start
            // activities or intents directly. A tool kind with no branch does nothing beyond the
            // recent-tools record.
            when (tool.toolEnum) {
                HomeToolEnum.weight_manage -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"click_homepage_toolbar_weightmanagement")
                    val url =
                        "/modules/qn-plus-modules/modules-weight-mode/weight-manage.html?user_id=${UserManager.masterUser.mainUserId}"
                    loadByInsideBridge(NavigateBean(url))
                }

                HomeToolEnum.neck_massager -> {
                    // isDropTool picks which event id is logged, separating clicks from the
                    // pull-down tool page from clicks on the home toolbar.
                    val eventId = if (isDropTool) {
                        "click_pulldown_toolpage_neck_massager"
                    } else {
                        "click_home_neck_massager"
                    }

                    ThirdSdkUtil.mobclickAgentOnEvent(
                        activity,
                        eventId
                    )
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-devices/neck-massager-home.html"))
                }

                HomeToolEnum.wristband -> {
                    // Unlike weight_manage, which passes mainUserId, this page gets the master
                    // user's userId and opens through Html5Activity instead of the bridge.
                    val userId = UserManager.masterUser.userId
                    activity.startActivity(
                        Html5Activity.getCallIntent(
                            activity,
                            "/band_steps_chart.html?user_id=${userId}",
                            true
                        )
                    )
                }

                HomeToolEnum.ai_nutrition -> {
                    val eventId = if (isDropTool) {
                        "click_pulldown_toolpage_AiDietitian"
                    } else {
                        "click_home_AiDietitian"
                    }

                    ThirdSdkUtil.mobclickAgentOnEvent(
                        activity,
                        eventId
                    )

                    // "ai_user_agreement_checked" : 0未勾选，1勾选
                    val aiUserAgreementChecked = SystemConfigRepositoryImpl.getStringValue("ai_user_agreement_checked", "0")
                    // Only the exact value "0", which is also the default when the key is missing,
                    // leads to the entry page; any other stored value opens the dietitian page
                    // directly with keyboardResize 1.
                    if (aiUserAgreementChecked == "0") {
                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-food/ai-dietitian-entry.html"))
                    } else {
                        loadByInsideBridge(NavigateBean(H5Api.AI_DIETITIAN, keyboardResize = 1))
                    }
                }

                HomeToolEnum.kitchen -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_diet_kitchen_scale_weighing")
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-food/kitchen-scale-entry.html?user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.fascia_gun -> {
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-fascial-gun/home.html"))
                }

                HomeToolEnum.jump_rope -> {
                    loadByInsideBridge(NavigateBean("/modules/rope-module/home.html"))
                }

                HomeToolEnum.water_manage -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"click_water_management")
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-drink/drink-water-management.html?user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.ruler -> {
                    // This is the only branch that takes its user id from curUser instead of
                    // masterUser.
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-measure/dimension.html?user_id=${UserManager.curUser.mainUserId}"))
                }

                HomeToolEnum.data_comparison -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_weight_toolbob_data_compare")
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-measure-records/scale-measure-records.html?only_compare_data=1&user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.weight_record -> {
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-measure-records/scale-measure-records.html?user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.weight_trend -> {
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-measure-records/change-trend-entry.html?user_id=${UserManager.masterUser.mainUserId}"))
                }

                HomeToolEnum.temperature_manage -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"click_Temperature_management")
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-life/body-temperature-management.html?user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.all_tool -> {
                    activity.startActivity(AllToolsActivity.getCallIntent(activity))

                }

                HomeToolEnum.height_meter -> {
                    val userId = UserManager.masterUser.userId
                    val measureArray = HeightDeviceRepositoryImpl.fetchDeviceListInfo(userId)
                    // allow_measure is 1 when the master user has at least one height device
                    // record and 0 when the list is empty.
                    val showMeasureButton = if (measureArray.isNotEmpty()) 1 else 0
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-measure-records/height-measure-home.html?user_id=${userId}&allow_measure=${showMeasureButton}"))
                }

                HomeToolEnum.elaborate_weight -> {
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/fine-weight-list.html"))
                }

                HomeToolEnum.weight_goal -> {
                    val url = StringBuilder()
                    // The target state picks the detail page or the guide page; the same user_id
                    // query is then appended to whichever path was chosen.
                    if (isOpenTarget(TargetUtlis.targetState)) {
                        url.append("/modules/qn-plus-modules/modules-weight-mode/weight-target-detail.html")
                    } else {
                        url.append("/modules/qn-plus-modules/modules-weight-mode/weight-target-guide.html")
                    }

                    val userId = UserManager.masterUser.userId
                    url.append("?user_id=$userId")

                    loadByInsideBridge(NavigateBean(url.toString()))
                }

                HomeToolEnum.diet_homepage -> {
                    val userId = UserManager.masterUser.userId
                    val sportDietData = UserSportDietDataManager.fetchTodaySportDietData(userId)
                    // If there is no sport and diet data for today, or it has no value,
                    // recommend_calorie is sent as 0.
                    val recommendCalorie = sportDietData?.recommend_calorie ?: 0

                    val url = "/modules/qn-plus-modules/modules-food/home.html?user_id=${UserManager.masterUser.userId}&recommend_calorie=${recommendCalorie}"

                    val keyboardResize = 1
                    val navigateBean = NavigateBean(url)
                    // keyboardResize is set on the bean after construction here, while other
                    // branches pass it as a constructor argument; both give the page
                    // keyboardResize 1.
                    navigateBean.keyboardResize = keyboardResize
                    loadByInsideBridge(navigateBean)
                }

                HomeToolEnum.calorie_search -> {
                    val keyboardResize = 1
                    val navigateBean = NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?pageType=calorieQuery")
                    navigateBean.keyboardResize = keyboardResize
                    loadByInsideBridge(navigateBean)
                }

                HomeToolEnum.sport_homepage -> {
                    val userId = UserManager.masterUser.userId
                    val sportDietData = UserSportDietDataManager.fetchTodaySportDietData(userId)
                    val recommendCalorie = sportDietData?.recommend_calorie ?: 0

                    val url = "/modules/qn-plus-modules/modules-sport/sport-home.html?user_id=${UserManager.masterUser.userId}&recommend_calorie=${recommendCalorie}"

                    loadByInsideBridge(NavigateBean(url))
                }

                HomeToolEnum.diet_exercise_advice -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"advice_firstpage_click")

                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/diet-sport-suggest.html?user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.weight_prediction -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_weight_toolbob_preview_weight")
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-weight-mode/weight-prediction-before.html?user_id=${UserManager.masterUser.userId}"))
                }

                HomeToolEnum.sport_heart_rate -> {
                    // Stored sport heart records take priority and open the record page. Without
                    // records, a heart rate scale opens the description screen. With neither,
                    // nothing opens and no event is logged.
                    if (hasSportHeartMeasureList()) {
                        ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_weight_toolbob_sport_heart_rate")
                        val url = "/sport_heart_rate.html?user_id=${UserManager.masterUser.userId}"
                        activity.startActivity(Html5Activity.getCallIntent(activity, url, true))

                    } else if(hasHeartRateScale()) {
                        ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_weight_toolbob_sport_heart_rate")
                        activity.startActivity(SportHeartDescActivity.getCallIntent(activity))
                    }
                }

                HomeToolEnum.custom_recipes -> {
                    // On the main compose activity, the navigation bar is shown and the drop view
                    // hidden; anywhere else the toolbar state is reset. Either way, the deep link
                    // intent is started afterwards.
                    if (activity is MainComposeActivity) {
                        NavigationBarManager.viewModel?.changeNavigationBarShow(true)
                        NavigationBarManager.viewModel?.changeHideDropView(true)
                    } else {
                        reset()
                    }

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("qnplus://weight_service?type=follow")
                    activity.startActivity(intent)
                }

                HomeToolEnum.height_prediction -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_weight_toolbob_preview_height")
                    val keyboardResize = 1
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-teenager/baby-height-prediction.html", keyboardResize = keyboardResize))
                }

                HomeToolEnum.photo_identify -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_diet_take_photo_know_dishes")
                    // This return leaves clickTool itself, so repeated taps while a permission
                    // dialog is pending are ignored; the recent-tools record and the analytics
                    // event above have already run.
                    if (mIsRequestingPermission) return

                    mIsRequestingPermission = true
                    PermissionCenter.requestCameraPermission(activity) {
                        // The flag is cleared before the grant is checked, so a denied request
                        // still allows a later retry.
                        mIsRequestingPermission = false
                        if (it) {
                            activity.startActivity(
                                H5CameraActivity.getCallIntent(
                                    activity,
                                    "/modules/qn-plus-modules/modules-food/food-discern.html?type=food", "food_takePhoto"
                                )
                            )
                            // Passing 0 for both animations turns off the transition into the
                            // camera screen.
                            activity.overridePendingTransition(0, 0)
                        }
                    }
                }

                HomeToolEnum.swipe_identify -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"Mode_diet_identify_nutrient")
                    if (mIsRequestingPermission) return

                    mIsRequestingPermission = true
                    PermissionCenter.requestCameraPermission(activity) {
                        mIsRequestingPermission = false
                        if (it) {
                            val masterUserId = UserManager.masterUser.mainUserId
                            val isFoodUpcShown =
                                SystemConfigRepositoryImpl.getIntValue("FOOD_UPC_SHOW", 0, masterUserId)
                            // The first time a grant comes through, FOOD_UPC_SHOW is set to 1 for
                            // the main user and the beginner guide opens instead of the scanner.
                            // Every later grant reads 1 and goes straight to ScanBarCodeActivity,
                            // so the first tap shows the guide and the second shows the scanner.
                            if (isFoodUpcShown == 0) {
                                SystemConfigRepositoryImpl.saveValue("FOOD_UPC_SHOW", 1, masterUserId, 0, 1, 0)
                                val url = "/modules/qn-plus-modules/modules-food/food-beginner-guide.html?type=code&user_id=$masterUserId&is_from_food=1"
                                loadByInsideBridge(NavigateBean(url))
                            } else {
                                val navigateParams = ScanBarCodeActivity.Companion.NavigateParams().apply {
                                    isFromFood = true
                                }
                                activity.startActivity(ScanBarCodeActivity.getCallIntent(activity, navigateParams))
                            }
                        }
                    }
                }

                HomeToolEnum.pregnancy_weight -> {
                    val eventId = if (isDropTool) {
                        "toolpage_click_enter_pregnancy"
                    } else {
                        "homepage_click_enter_pregnancy"
                    }

                    ThirdSdkUtil.mobclickAgentOnEvent(
                        activity,
                        eventId
                    )
                    val userId = UserManager.masterUser.userId

                    // Either specialState equal to 1 or pregnancyArchivedFlag equal to 1 opens the
                    // pregnancy weight page; otherwise the entry page opens.
                    if (
                        UserManager.masterUser.specialState == 1 ||
                        UserManager.masterUser.pregnancyArchivedFlag == 1
                    )
                    {
                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-pregnancy/pregnancy-weight.html?user_id=${userId}"))
                    } else {
                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-pregnancy/pregnancy-weight-entry.html?user_id=${userId}"))
                    }
                }

                HomeToolEnum.heart_oximetry -> {
                    ThirdSdkUtil.mobclickAgentOnEvent(activity,"click_app_home_heartoxygen")
                    val url = "/modules/qn-plus-modules/modules-chronic-disease/oxygen-measure-home.html?user_id=${UserManager.masterUser.userId}&measure_type=oxygen"
                    loadByInsideBridge(NavigateBean(url))
                }

                HomeToolEnum.blood_pressure_manage -> {
                    val url = "/modules/qn-plus-modules/modules-chronic-disease/blood-pressure-management.html?user_id=${UserManager.masterUser.userId}"
                    loadByInsideBridge(NavigateBean(url))
                }

                HomeToolEnum.health_profile -> {
                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-health-assessment/health-record-enter.html"))
                }

                HomeToolEnum.slimming_analysis -> {
                    // The branch runs inside an asynchronous request callback. A bean with
                    // existFlag 1 goes straight to the analysis page; a null bean or any other
                    // flag falls through to the local checks below.
                    HomePageNetRequest.showSlimmingAnalysisSettingNew { bean ->
                        if (bean != null && bean.existFlag == 1) {
                            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-ai/ai-lose-weight-analysis.html"))
                        } else {
                            val userInfo = UserManager.masterUser
                            val user = UserManager.initUser(userInfo.userId)
                            // A user with no AI fitness goal set (value 0) is sent to pick a
                            // target first, whatever their VIP or measurement state.
                            if (user.aiFitnessGoal == 0) {
                                loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-ai/ai-select-target.html"))
                            } else {
                                // VIP holds only when the stored key_vip_flag value is exactly 1;
                                // VIP users are sent to the introduction page.
                                val isVipOpend = SystemConfigRepositoryImpl.getIntValue(
                                    "key_vip_flag",
                                    0,
                                    UserManager.initializedMasterUser?.userId ?: ""
                                ) == 1
                                if (isVipOpend) {
                                    loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-ai/ai-function-introduction.html"))
                                } else {
                                    // The window starts at last week's Monday timestamp and ends 7
                                    // × 24 × 3600 × 1000 = 604,800,000 ms later. Both ends are
                                    // divided by 1000 into seconds before the query, and the end
                                    // is passed before the start.
                                    val endTime = DateUtils.getLastWeekMondayTimeStamp() + 7 * 24 * 3600 * 1000
                                    val startTime = DateUtils.getLastWeekMondayTimeStamp()
                                    // Keeps only records with body fat above 0, turns each
                                    // timestamp (in seconds, multiplied by 1000) into a date
                                    // string and removes duplicates, which gives the number of
                                    // distinct days with a valid measurement.
                                    val validMeasure = MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeByDesc(UserManager.masterUser.userId,
                                        endTime / 1000,
                                        startTime / 1000
                                    ).filter { it.bodyfat > 0.0 }.map { DateUtils.dateToString(Date(it.timestamp * 1000L)) }.distinct()
                                    // Fewer than three distinct days lead to the introduction
                                    // page. For example, records on Monday, Monday and Wednesday
                                    // give two days, so the introduction page opens; three
                                    // different days open the analysis page.
                                    if (validMeasure.size < 3) {
                                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-ai/ai-function-introduction.html"))
                                    } else {
                                        loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-ai/ai-lose-weight-analysis.html"))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
