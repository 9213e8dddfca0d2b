/*
 * Keeps one YLHomePageTitleViewModel for the whole process and gives it to the home title bar
 * composables through LocalYLHomePageTitleViewModel, alongside the banner view model. The other
 * methods forward scroll offset, unknown-data counts, theme and refresh requests to that same
 * instance. Code outside Compose and the composables therefore share one state. Menu visibility is
 * a state flow that showOrHideTitleBarMenu writes and HomePageTitleBar collects.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.health.qingniuplus.gorilla.main.advert.LocalHomeBannerModel
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeBannerBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.HomePageTitleBarRefreshType
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui.HomePageTitlebarMenu
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui.YLHomePageTitleBar
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.viewmodel.YLHomePageTitleViewModel
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 首页顶部titlebar管理
 */
object HomePageTitleBarManager {

    /**
     * Created once, when the object is first used, and never replaced, so its state outlives any
     * single composition.
     */
    private  val mViewModel = YLHomePageTitleViewModel()


    /**
     * 首页标题栏，菜单显示时一并展示菜单
     */
    @Composable
    fun HomePageTitleBar() {
        CompositionLocalProvider(
            LocalYLHomePageTitleViewModel provides mViewModel,
            LocalHomeBannerModel provides YLHomeBannerBarManager.mViewModel,
        ) {
            YLHomePageTitleBar()
            // Collecting the flow recomposes this block whenever showOrHideTitleBarMenu changes
            // the value, which adds or removes the menu.
            if (mViewModel.isShowMenu.collectAsState().value) {
                HomePageTitlebarMenu()
            }
        }
    }


    /**
     * 改变透明度
     */
    fun  changeBgColorByAlpha(offset: Float) {
        // The offset is scaled against 90dp in pixels. Where 90dp is 270px, an offset of 135 gives
        // 0.5 and 540 gives 2.0, since nothing here clamps the ratio.
        val ratio = (offset / QNSizeUtils.dp2px(90f))
        mViewModel.changeBgColorByAlpha(ratio)
    }

    /**
     * 更新未知身高测量数据数量
     */
    fun changeUnknownHeightMeasureDataCount(count:Int) {
        mViewModel.changeUnknownHeightMeasureDataCount(count)
    }
    /**
     * 更新未知血压数据数量
     */
    fun changeUnkownBloodPressureDataCount(count: Int){
        mViewModel.changeUnkownBloodPressureDataCount(count)
    }

    /**
     * 更新未知测量数据数量
     */
    fun changeUnkownMeasureDataCount(count: Int) {
        mViewModel.changeUnkownMeasureDataCount(count)
    }

    fun initThemeProperty() {
        mViewModel.initThemeProperty()
    }

    fun refresh(refreshType: HomePageTitleBarRefreshType) {
        mViewModel.refresh(refreshType)
    }

    fun shareLossWeightDairy() {
        // Built on each call, so it uses the current master user's userId.
        val uri = "/modules/qn-plus-modules/modules-life/weight-clock-diary-share.html?user_id=${UserManager.getMasterUser().userId}"
        loadByInsideBridge(NavigateBean(uri))
    }

    fun showOrHideTitleBarMenu(isShow: Boolean) {
        mViewModel.isShowMenu.value = isShow
    }


}
