/*
 * Hosts the home screen in a Compose view and drives a pull-down tool page that sits above the
 * home content. One pixel offset, offsetY, moves both layers: the home content is shifted down by
 * offsetY and the tool page by offsetY minus the screen height. At 0 only the home page shows, and
 * at the screen height only the tool page shows. Drags reach that offset through a nested-scroll
 * connection, while flings and view-model flags start animators, and every change goes through
 * checkOrChangeOffsetY. Fragment visibility and lifecycle callbacks refresh the home managers and
 * pause or resume the tools for the current tab.
 */
package com.yolanda.health.qingniuplus.gorilla.main.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.torravel.health.databinding.FragmentHomeBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeBannerBarManager
import com.yolanda.health.qingniuplus.gorilla.main.dialog.HomePageDialogManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.infobar.YLInfoBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.HomePageTitleBarRefreshType
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui.DropToolPage
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeManager
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeMode
import com.yolanda.health.qingniuplus.gorilla.theme.createValueAnimator
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
import com.yolanda.health.qingniuplus.gorilla.util.FlexActivityUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

/**
 *homeFragment主页
 */
class HomeFragment : BaseComposeFragment<FragmentHomeBinding>() {
    /**
     * True until the first theme value reaches the observer in initView. While it is true, only
     * the page background is set. The observer then clears it, so every later theme change also
     * refreshes the managers.
     */
    var mIsStartObserveTheme = true

    private var mIsRequestingPermission = false

    /**
     * Resets the immersion bar for this fragment and requests a transparent status bar with dark
     * icons.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).reset()
            .statusBarColor(R.color.W).statusBarDarkFont(true, 0.2f).transparentStatusBar().init()
    }

    override fun initView() {
        // Everything below is the Compose content of the binding's cp view; with a null binding or
        // view, no content is set.
        mViewBinding?.cp?.setContent {
            // Vertical pixel offset of the home content, kept within 0..screenHeight by
            // checkOrChangeOffsetY; the tool page is drawn at offsetY minus screenHeight.
            var offsetY = remember { mutableStateOf(0f) }

            //比重
            var weightAlpha = remember { mutableStateOf(0.6f) }

            // Step value passed to DropToolPage: 0, 0.25, 0.5, 0.75 or 1 depending on how far the
            // page is pulled, set by changeOffsetY.
            var dropPageOffsetY = remember { mutableStateOf(0f) }
            // Alpha passed to DropToolPage; changeOffsetY sets it to 1 below an offset of 900
            // pixels and to 0 from there on.
            var dropPageAlpha = remember { mutableStateOf(1f) }

            // Scroll state of the card column; the nested-scroll connection below works with what
            // this scroller leaves unconsumed.
            val homeScrollState = rememberScrollState()
            // Serves as the pixel height of a fully open tool page and as the upper bound of
            // offsetY; the value is read from the remembered holder on each composition.
            val screenHeight = remember { FlexActivityUtils.activityHeight }.value
            // Activity-scoped view model, also handed to child composables through
            // LocalMainComposeViewModel.
            val model = ViewModelProvider(requireActivity()).get(MainComposeViewModel::class.java)

            // A null LiveData value counts as shown, so on first composition the effect keyed on
            // this value takes its closing branch.
            val showNavigationBar = remember { model.showNavigationBar }.observeAsState(model.showNavigationBar.value).value ?: true

            //观察主题变化，重新设置主题属性
            LaunchedEffect(Unit) {
            // Registered through LaunchedEffect(Unit), so this happens once per composition.
            // LiveData delivers the current theme on registration, and that first delivery is the
            // one mIsStartObserveTheme lets through without refreshing the managers.
            ThemeManager.curTheme.observe(requireActivity()) { theme: ThemeMode? ->
                if (!mIsStartObserveTheme) {
                    YLHealthHomeCardBarManager.refresh()
                    YLHealthDataCardBarManager.refresh()
                    HomePageTitleBarManager.initThemeProperty()

                    //健康分更新背景颜色
                    YLHealthHomeCardBarManager.initThemeProperty()

                    HomeToolsManager.initThemeProperty()

                    //信息栏
                    YLInfoBarManager.initThemeProperty()
                }
                // The page background is reinitialised on every delivery, the first included.
                model.initHomePageBg()
                mIsStartObserveTheme = false
            }
            }

            //下滑隐藏动画
            if (model.hideDropView.collectAsState().value) {
                // The flag is cleared first so the branch runs once per request; if it stayed
                // true, each recomposition would start another animator. The tools are then reset
                // and offsetY animates back to 0.
                model.changeHideDropView(false)
                HomeToolsManager.reset()
                // Each frame goes through checkOrChangeOffsetY, so reaching 0 pauses the tools.
                // The tool page step and alphas are not recomputed on the way.
                createValueAnimator(*floatArrayOf(offsetY.value, 0f)) { animation: ValueAnimator ->
                    hideDropViewAnimatorUpdate(offsetY, screenHeight, this@HomeFragment, animation)
                }.start()
            }

            //下滑展开动画
            if (model.showDropView.collectAsState().value) {
                // Same one-shot pattern as the hide request: clear the flag, then animate offsetY
                // up to screenHeight over 600 ms.
                model.changeShowDropView(false)
                var animation = createValueAnimator(*floatArrayOf(offsetY.value, screenHeight.toFloat()), duration = 600L) { animation: ValueAnimator ->
                    showDropViewAnimatorUpdate(offsetY, screenHeight, this@HomeFragment, animation)
                }
                animation.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Once the page is fully open the navigation bar is hidden. The change of
                    // showNavigationBar then runs the opening branch of the effect below from the
                    // screen height already reached.
                    override fun onAnimationEnd(animation: Animator) {
                        model.changeNavigationBarShow(false, 20L)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                animation.start()
            }

            //导航栏显示状态变化时收起或展开下拉页
            LaunchedEffect(showNavigationBar) {
                // Keyed on showNavigationBar, so this runs on first composition and whenever the
                // value flips. A hidden fragment ignores the change, and offsetY stays where it
                // is.
                if (isHidden) {
                    Log.e("HomeFragment", "HomeFragment已隐藏，不响应")
                    return@LaunchedEffect
                }
                // A shown navigation bar closes the tool page: the tools are reset and offsetY
                // animates to 0 through checkOrChangeOffsetY.
                if (showNavigationBar) {
                    HomeToolsManager.reset()
                    createValueAnimator(*floatArrayOf(offsetY.value, 0f)) { animation: ValueAnimator ->
                        navigationBarShownAnimatorUpdate(offsetY, screenHeight, this@HomeFragment, animation)
                    }.start()
                } else {
                    //埋点：下拉工具页
                    ThirdSdkUtil.mobclickAgentOnEvent(context, "pulldown_toolpage")
                    // A hidden navigation bar opens the tool page. offsetY animates to
                    // screenHeight through changeOffsetY with absolute values, so the tool page
                    // step and alphas follow every frame.
                    createValueAnimator(*floatArrayOf(offsetY.value, screenHeight.toFloat())) { animation: ValueAnimator ->
                        navigationBarHiddenAnimatorUpdate(offsetY, screenHeight, dropPageOffsetY,weightAlpha,dropPageAlpha, this@HomeFragment, animation)
                    }.start()
                }
            }

            // Inside this block, child composables read the view model through
            // LocalMainComposeViewModel.
            CompositionLocalProvider(LocalMainComposeViewModel provides model) {
                Box(modifier = Modifier.fillMaxSize()) {
                    //下拉页
                    DropToolPage(Modifier
                        .fillMaxSize()
                        .background(w)
                        .offset { IntOffset(0, offsetY.value.toInt() - screenHeight) }, { dropPageOffsetY.value }, { dropPageAlpha.value }
                    )

                    // Read from the view model; while it is true, onPreScroll leaves drags to the
                    // home scroller.
                    val isScrolling = LocalMainComposeViewModel.current.isScrolling
                    // 首页内容滚动
                    Box(
                        modifier = Modifier
                            .offset { IntOffset(0, offsetY.value.toInt()) }
                            .background(model.homePageBgColor.collectAsState().value)
                            .fillMaxSize()
                            .nestedScroll(object : NestedScrollConnection {
                                // 监听开始滑动
                                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                                    // onPreScroll runs before the home scroller, so this is the
                                    // full vertical drag or scroll amount.
                                    val delta = available.y
                                    if (delta == 0f) {
                                        // 如果delta为0，表示没有滑动，直接返回默认值
                                        return Offset.Zero
                                    }

                                    // Only finger drags can move the tool page; flings and
                                    // programmatic scrolls pass through untouched.
                                    val isUserDrop = source == NestedScrollSource.Drag

                                    if (isUserDrop) {
                                        // Once the page is pulled open by any amount, every drag
                                        // delta, up or down, moves offsetY and is consumed, so the
                                        // content does not scroll at the same time. For example,
                                        // offsetY 200 and a drag of -50 leave offsetY at 150.
                                        if (!isScrolling.value && offsetY.value > 0f) {
                                            // 正在拖动(没有滚动)
                                            changeOffsetY(offsetY, screenHeight, dropPageOffsetY, weightAlpha, dropPageAlpha, this@HomeFragment, delta, true)

                                            // Reaching 450 pixels during a drag hides the
                                            // navigation bar, which in turn starts the opening
                                            // animation.
                                            checkHideNavigationBar(model, offsetY)
                                            // 返回滑动的距离，抵消滑动
                                            return Offset(available.x, delta)
                                        }
                                    }

                                    // 其他情况（如代码模拟的滑动）
                                    return Offset.Zero
                                }

                                // 监听正在滑动
                                override fun onPostScroll(
                                    consumed: Offset, available: Offset, source: NestedScrollSource
                                ): Offset {
                                    // Drag the home scroller could not use moves the page. Pulling
                                    // down at the top of the content leaves a positive remainder;
                                    // for example, 30 pixels take offsetY from 0 to 30, after
                                    // which onPreScroll takes over.
                                    if (source == NestedScrollSource.Drag) {
                                        changeOffsetY(offsetY, screenHeight, dropPageOffsetY, weightAlpha, dropPageAlpha, this@HomeFragment, available.y, true)

                                        if (offsetY.value < 0) {
                                            checkOrChangeOffsetY(offsetY, screenHeight, this@HomeFragment, 0f)
                                        } else if (offsetY.value > screenHeight) {
                                            checkOrChangeOffsetY(offsetY, screenHeight, this@HomeFragment, screenHeight.toFloat())
                                        }
                                        // Applies the 450-pixel hide threshold after the offset
                                        // has moved.
                                        checkHideNavigationBar(model, offsetY)

                                        // The whole remainder is reported as consumed, so no outer
                                        // scroll parent receives it.
                                        return Offset(available.x, available.y)
                                    }

                                    // Non-drag remainders, such as those from a fling, are passed
                                    // on untouched.
                                    return Offset.Zero
                                }

                                // 监听开始结束滑动
                                override suspend fun onPreFling(available: Velocity): Velocity {
                                    // The drop page step and the alphas are refreshed for the
                                    // current offset; the velocity does not move the page. The
                                    // velocity is consumed only while the page is pulled down.
                                    changeOffsetY(offsetY, screenHeight, dropPageOffsetY, weightAlpha, dropPageAlpha, this@HomeFragment, 0f, true)

                                    // Decides from the resting offset whether the page snaps back
                                    // to 0 or opens fully; see checkPlayAnimator.
                                    checkPlayAnimator(model, offsetY, screenHeight, this@HomeFragment)

                                    // Consuming the velocity while the page is pulled stops the
                                    // content from flinging under it; at offset 0 the fling
                                    // reaches the scroller as usual.
                                    return if (offsetY.value > 0f) Velocity(available.x, available.y) else Velocity.Zero
                                }

                                // 监听正在结束滑动
                                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                                    // Same offset handling as onPreFling, after the fling.
                                    changeOffsetY(offsetY, screenHeight, dropPageOffsetY, weightAlpha, dropPageAlpha, this@HomeFragment, 0f, true)

                                    // Repeats the snap decision once the fling has ended.
                                    checkPlayAnimator(model, offsetY, screenHeight, this@HomeFragment)

                                    // All leftover fling velocity is reported as consumed.
                                    return Velocity(available.x, available.y)
                                }
                            })
                    ) {
                        //可滚动内容
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .verticalScroll(homeScrollState)
                        ) {
                            // Top background image, 275 dp scaled by resize, drawn first in the
                            // scrolling box; the column's 102 dp top padding places the cards over
                            // it.
                            Image(
                                painterResource(model.homePageTopBgRes.collectAsState().value), null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(resize(275.dp)),
                                contentScale = ContentScale.FillBounds
                            )

                            // Cards stacked in display order, starting 102 dp from the top and
                            // followed by 80 dp of space, all scaled by resize.
                            Column(modifier = Modifier
                                .fillMaxWidth()
                                .padding(0.dp, resize(102.dp), 0.dp, resize(80.dp)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start) {
                                //顶部蓝牙状态信息条
                                YLHealthHomeCardBarManager.HomeTopBleTipBar(requireActivity() as AppCompatActivity)
                                //banner类型预视图
                                YLHomeBannerBarManager.HomePageTopTextAdvertBar()
                                //健康分仪表盘卡片
                                YLHealthHomeCardBarManager.HealthHomeCardBar(requireActivity() as AppCompatActivity)
                                //信息版
                                YLInfoBarManager.InfoBar(requireActivity() as AppCompatActivity)
                                //首页工具栏
                                HomeToolsManager.HomePageToolsView()
                                //指标信息卡片
                                YLHealthDataCardBarManager.HealthDataCardBar(requireActivity() as AppCompatActivity)
                                //Banner广告版
                                YLHomeBannerBarManager.BannerBar(requireActivity())
                            }
                        }

                        //页面标题
                        HomePageTitleBarManager.HomePageTitleBar()

                        //悬浮窗广告
                        YLHomeBannerBarManager.YLHomeSuspendedWindowBanner(
                            modifier = Modifier
                                .padding(top = resize(480.dp))
                                .align(Alignment.TopEnd)
                                .padding(end = resize(8.dp))
                        )
                    }
                }
            }
        }
    }


    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // Inflated with attachToParent false; initView puts the Compose content into this
        // binding's cp view.
        mViewBinding = FragmentHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Show and hide path; onResume and onPause cover the lifecycle path into the same tool calls.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again: check the four home dialogs, refresh the title bar, cards and info
        // bar, then resume the tools for the host's current tab.
        if (!hidden) {
            //首页不隐藏
            HomePageDialogManager.checkIsNeedShowAssociationDialog(requireActivity(), true)
            HomePageDialogManager.checkAndShowTargetDialog(requireActivity())
            HomePageDialogManager.checkNeedShowUseHelpDialog(requireActivity(), true)
            HomePageDialogManager.checkIsNeedShowStoreDataUploadingDialog(requireActivity())
            //刷新标题栏
            HomePageTitleBarManager.refresh(HomePageTitleBarRefreshType.REFRESH_ALL)
            //首页健康度卡片
            YLHealthHomeCardBarManager.refresh()
            //信息组件
            YLInfoBarManager.refresh()
            //指标数据卡片
            YLHealthDataCardBarManager.refresh()
            YLHealthDataCardBarManager.refreshWeightTargetData()
            YLHealthDataCardBarManager.refreshShowNewHealthLifeTip()
            //刷新首页工具
            val activity = requireActivity()
            // Tool pause and resume need the host's current tab and are skipped when the host is
            // not MainComposeActivity.
            if (activity is MainComposeActivity) {
                HomeToolsManager.onResume(activity.mViewModel.curTab.value)
            }

        } else {
            //首页隐藏
            val activity = requireActivity()
            if (activity is MainComposeActivity) {
                HomeToolsManager.onPause(activity.mViewModel.curTab.value)
            }

            // Hiding runs the help dialog check with false, where showing runs it with true.
            HomePageDialogManager.checkNeedShowUseHelpDialog(requireActivity(), false)
        }
    }

    /**
     * Pauses the tools for the current tab on every pause, whether or not the fragment is hidden.
     */
    override fun onPause() {
        super.onPause()
        val activity = requireActivity()
        if (activity is MainComposeActivity) {
            HomeToolsManager.onPause(activity.mViewModel.curTab.value)
        }
    }

    /**
     * Resumes the tools for the current tab on every resume, whether or not the fragment is hidden
     * or the tool page is open.
     */
    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        if (activity is MainComposeActivity) {
            HomeToolsManager.onResume(activity.mViewModel.curTab.value)
        }
    }
}

/**
 * Sets offsetY to y clamped to 0..screenHeight. If the result is exactly 0 or screenHeight, it
 * marks the drop-down state and pauses or resumes the tools for the host's current tab. It returns
 * at once only when y equals the current value before clamping, so a request beyond an edge the
 * offset already sits at (say -20 while at 0) re-runs that edge's calls. Every drag path and
 * animator frame ends here.
 */
private fun checkOrChangeOffsetY(offsetY: MutableState<Float>, screenHeight: Int, fragment: HomeFragment, y: Float) {
    if (offsetY.value == y) return
    var y = y
    if (y < 0) {
        y = 0f
    } else if (y >= screenHeight) {
        y = screenHeight.toFloat()
    }
    offsetY.value = y

    if (offsetY.value == 0f) {
        val activity = fragment.requireActivity()
        if (activity is MainComposeActivity) {
            HomeToolsManager.setDropDownState(false)
            HomeToolsManager.onPause(activity.mViewModel.curTab.value)
        }
    } else if (offsetY.value == screenHeight.toFloat()) {
        val activity = fragment.requireActivity()
        if (activity is MainComposeActivity) {
            HomeToolsManager.setDropDownState(true)
            HomeToolsManager.onResume(activity.mViewModel.curTab.value)
        }
    }
}

/**
 * Moves offsetY by y when addition is true, or to y when false, then derives the tool page step
 * and alphas from the result. With screenHeight 2000, the step is 0 below 1000. It is 0.25, 0.5
 * and 0.75 from 1200, 1400 and 1600, and 1 from 1740, where weightAlpha becomes 1. Between 1000
 * and 1200 the step keeps its previous value. Passing y 0 with addition true leaves the offset
 * alone and only recomputes these values.
 */
private fun changeOffsetY(
    offsetY: MutableState<Float>,
    screenHeight: Int,
    dropPageOffsetY: MutableState<Float>,
    weightAlpha: MutableState<Float>,
    dropPageAlpha: MutableState<Float>,
    fragment: HomeFragment,
    y: Float,
    addition: Boolean
) {
    if (!addition) {
        checkOrChangeOffsetY(offsetY, screenHeight, fragment, y)
    } else {
        checkOrChangeOffsetY(offsetY, screenHeight, fragment, offsetY.value + y)
    }

    if (offsetY.value < 0) {
        checkOrChangeOffsetY(offsetY, screenHeight, fragment, 0f)
    }

    if (offsetY.value < screenHeight * 0.5) {
        dropPageOffsetY.value = 0f
        weightAlpha.value = 0.6f
    } else if (offsetY.value >= screenHeight * 0.87) {
        dropPageOffsetY.value = 1f
        weightAlpha.value = 1f
    } else {
        weightAlpha.value = 0.6f

        if (offsetY.value >= screenHeight * 0.8) {
            dropPageOffsetY.value = 0.75f
        } else if (offsetY.value >= screenHeight * 0.7) {
            dropPageOffsetY.value = 0.5f
        } else if (offsetY.value >= screenHeight * 0.6) {
            dropPageOffsetY.value = 0.25f
        }
    }
    // The 900 threshold is in absolute pixels, not a fraction of screenHeight, so the alpha flips
    // at the same pulled distance on every screen height.
    if (offsetY.value < 900) {
        dropPageAlpha.value = 1f
    } else {
        dropPageAlpha.value = 0f
    }
}

/**
 * Release decision, taken only while the navigation bar is shown. At 450 pixels or more the bar is
 * hidden, and the effect keyed on it animates the page open. Below 450 the page animates back to 0
 * through checkOrChangeOffsetY. For example, a release at 300 returns to 0 and a release at 600
 * opens the page. With the bar hidden or null, nothing happens.
 */
private fun checkPlayAnimator(model: MainComposeViewModel, offsetY: MutableState<Float>, screenHeight: Int, fragment: HomeFragment) {
    if (model.showNavigationBar.value == true) {
        val showValue = offsetY.value < 450
        if (showValue != model.showNavigationBar.value) {
            model.changeNavigationBarShow(showValue)
        } else {
            val animFloatArrayOf = if (showValue) floatArrayOf(offsetY.value, 0f) else floatArrayOf(offsetY.value, screenHeight.toFloat())
            val animator = createValueAnimator(*animFloatArrayOf) { animation: ValueAnimator ->
                checkPlayAnimatorUpdate(offsetY, screenHeight, fragment, animation)
            }
            animator.start()
        }
    }
}

/**
 * During a drag, hides the navigation bar once offsetY reaches 450 pixels, the same threshold
 * checkPlayAnimator applies on release.
 */
private fun checkHideNavigationBar(model: MainComposeViewModel, offsetY: MutableState<Float>) {
    if (model.showNavigationBar.value == true && offsetY.value >= 450) {
        model.changeNavigationBarShow(false)
    }
}

/**
 * Frame handler for the snap-back animator: the animated value is cast to Float as the animator is
 * built from floats, and only the offset and edge calls change, not the step or alphas.
 */
private fun checkPlayAnimatorUpdate(offsetY: MutableState<Float>, screenHeight: Int, fragment: HomeFragment, animation: ValueAnimator) {
    checkOrChangeOffsetY(offsetY, screenHeight, fragment, animation.animatedValue as Float)
}

/**
 * Frame handler for the hide-request animation; it moves offsetY only and leaves the step and
 * alphas as they were.
 */
private fun hideDropViewAnimatorUpdate(offsetY: MutableState<Float>, screenHeight: Int, fragment: HomeFragment, animation: ValueAnimator) {
    checkOrChangeOffsetY(offsetY, screenHeight, fragment, animation.animatedValue as Float)
}

/**
 * Frame handler for the 600 ms show-request animation; it moves offsetY only, so the step and
 * alphas keep their last values.
 */
private fun showDropViewAnimatorUpdate(offsetY: MutableState<Float>, screenHeight: Int, fragment: HomeFragment, animation: ValueAnimator) {
    checkOrChangeOffsetY(offsetY, screenHeight, fragment, animation.animatedValue as Float)
}

/**
 * Frame handler for the closing animation started when the navigation bar is shown; it moves
 * offsetY only.
 */
private fun navigationBarShownAnimatorUpdate(offsetY: MutableState<Float>, screenHeight: Int, fragment: HomeFragment, animation: ValueAnimator) {
    checkOrChangeOffsetY(offsetY, screenHeight, fragment, animation.animatedValue as Float)
}

/**
 * Frame handler for the opening animation started when the navigation bar hides. Unlike the other
 * handlers, it goes through changeOffsetY with absolute values, so the step and alphas track each
 * frame.
 */
private fun navigationBarHiddenAnimatorUpdate(
    offsetY: MutableState<Float>,
    screenHeight: Int,
    dropPageOffsetY: MutableState<Float>,
    weightAlpha: MutableState<Float>,
    dropPageAlpha: MutableState<Float>,
    fragment: HomeFragment,
    animation: ValueAnimator
) {
    changeOffsetY(offsetY, screenHeight, dropPageOffsetY, weightAlpha, dropPageAlpha, fragment, animation.animatedValue as Float, false)
}
