/*
 * Keeps one shared banner view model and offers composables for the home banner bar, the top text
 * advert bar and a floating window banner. Each composable provides that model through
 * LocalHomeBannerModel, so nested UI reads the same instance. The plain functions pass refresh and
 * reset requests straight to the model. The floating banner also depends on a stored last-shown ad
 * id and on the main page's scrolling state.
 */
package com.yolanda.health.qingniuplus.gorilla.main.advert

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.HomePageBannerSuspendedWindow
import com.yolanda.health.qingniuplus.gorilla.main.page.LocalMainComposeViewModel
import com.yolanda.health.qingniuplus.mine.bean.ListHomeCardBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * 首页Banner管理
 */
object YLHomeBannerBarManager {
    /**
     * The object is a singleton, so this one model lives for the process; every composable below
     * provides it and every refresh call changes it.
     */
    val mViewModel = YLHomeBannerViewModel()

    @Composable
    fun BannerBar(context: Context) {
        CompositionLocalProvider(LocalHomeBannerModel provides mViewModel) {
            YLHomeBannerBar(context)
        }
    }

    @Composable
    fun HomePageTopTextAdvertBar() {
        CompositionLocalProvider(LocalHomeBannerModel provides mViewModel) {
            YLHomeTopTextAdvertBar()
        }
    }

    @Composable
    fun YLHomeSuspendedWindowBanner(modifier: Modifier) {
        CompositionLocalProvider(LocalHomeBannerModel provides mViewModel) {
            val currentBeanValue =
                LocalHomeBannerModel.current.homeSuspendedWindowBanner.collectAsState().value
            val isScrolling =
                LocalMainComposeViewModel.current.isScrolling.collectAsState().value

            // The stored id is read on every recomposition. If the bean's adId equals it, for
            // example both are "a1", nothing below is composed, and no show event fires.
            if (null != currentBeanValue && currentBeanValue.adId != SystemConfigRepositoryImpl.getStringValue(
                    "KEY_LAST_SHOWED_HOME_WINDOW_BANNER_ID", ""
                )
            ) {
                // 埋点：首页弹窗广告-显示
                LaunchedEffect(currentBeanValue) {
                    currentBeanValue.bannerShow()
                }

                // Enter and exit use the same 500 ms linear slide, which starts after a 20 ms
                // delay.
                val showAnimationSpecEnter = tween<IntOffset>(
                    durationMillis = 500,
                    delayMillis = 20,
                    easing = LinearEasing
                )
                val showAnimationSpecExit = tween<IntOffset>(
                    durationMillis = 500,
                    delayMillis = 20,
                    easing = LinearEasing
                )
                // { it } offsets by the full width, so the window slides in from the right edge
                // and leaves toward it. Alpha stays 1 both ways, so only the slide shows.
                val enterTransition = slideInHorizontally(
                    initialOffsetX = { it },
                    animationSpec = showAnimationSpecEnter
                ) + fadeIn(
                    initialAlpha = 1f
                )
                val exitTransition = slideOutHorizontally(
                    targetOffsetX = { it },
                    animationSpec = showAnimationSpecExit
                ) + fadeOut(
                    targetAlpha = 1f
                )

                // When a scroll starts, the window slides out, and when it stops, the window
                // slides back in; the bean stays set throughout.
                AnimatedVisibility(
                    visible = !isScrolling,
                    modifier = modifier,
                    enter = enterTransition,
                    exit = exitTransition,
                ) {
                    HomePageBannerSuspendedWindow()
                }
            }
        }
    }

    fun changeRefreshStatus(status: Boolean) {
        mViewModel.refreshing.value = status
    }

    /**
     * Both flags go to the model unchanged; by default changeStatus is true and forceRefreshImages
     * is false.
     */
    fun refreshBottomBanners(
        t: ListHomeCardBean,
        changeStatus: Boolean = true,
        forceRefreshImages: Boolean = false
    ) {
        mViewModel.refreshBottomBanners(t, changeStatus, forceRefreshImages)
    }

    fun refreshHomeSuspendedWindowBanner() {
        mViewModel.refreshHomeSuspendedWindowBanner()
    }

    fun refreshHomeTopNickNameAdvert() {
        mViewModel.refreshHomeTopNickNameAdvert()
    }

    fun refreshHomeTopTextAdvert() {
        mViewModel.refreshHomeTopTextAdvert()
    }

    fun resetHomeSuspendedWindowBanner() {
        mViewModel.resetHomeSuspendedWindowBanner()
    }
}
