/*
 * Renders a tools page with a tab-colored gradient background, the tools list and a bottom strip
 * that brings back the navigation bar when tapped. Its state lives in the main view model from
 * LocalMainComposeViewModel: a LiveData flag for navigation-bar visibility, and the current tab.
 * The tab sets the colors, chooses which page-view event is sent and feeds the tools list, and
 * taps in that list write a new tab back into it. The caller supplies two lambdas for the alpha of
 * the strip and of the tip image, and these are read on each composition.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.page.LocalMainComposeViewModel
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.AllToolsViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.all_tools_background_colors
import com.yolanda.health.qingniuplus.gorilla.theme.back_home_background_colors
import com.yolanda.health.qingniuplus.gorilla.theme.followTheme
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
import com.yolanda.health.qingniuplus.push.api.impl.PushApiStore
import com.yolanda.health.qingniuplus.system.util.SystemUtils

@Composable
fun DropToolPage(
    modifier: Modifier = Modifier,
    changeBottomImgAlpha: () -> Float,
    changeDropTipsImgAlpha: () -> Float,
) {
    val scrollState = rememberLazyListState()

    // The view model is shared through a composition local, so this page reads and changes the
    // same flags as the rest of the main screen.
    val mainComposeViewModel = LocalMainComposeViewModel.current
    // A missing value counts as a shown navigation bar
    val showNavigationBar =
        remember { mainComposeViewModel.showNavigationBar }.observeAsState(initial = mainComposeViewModel.showNavigationBar.value).value ?: true

    LaunchedEffect(key1 = showNavigationBar) {
        if (showNavigationBar) {
            scrollState.scrollToItem(0)
        }
    }

    // Everything below is emitted only when followTheme() returns true; otherwise this composable
    // draws nothing.
    if (followTheme()) {

        // curTab is remembered once and written to in clickAction, so reading tabEnum.value here
        // subscribes this composition to tab changes.
        val tabEnum = remember { mainComposeViewModel.curTab }

        // The effect restarts whenever the tab or the navigation-bar flag changes, and it sends
        // nothing while the navigation bar is shown.
        LaunchedEffect(key1 = tabEnum.value, key2 = showNavigationBar) {
            if (showNavigationBar) {
                return@LaunchedEffect
            }
            if (tabEnum.value == AllToolsViewModel.TabEnum.AI_DIETITIAN) {
                // An event is created only when its key is not already in PushApiStore.pushSet;
                // the empty callbacks drop both the result and any error.
                if (PushApiStore.pushSet.contains("enter_AI_mainpage").not()) {
                    PushApiStore.createPvEvent("enter_AI_mainpage").subscribe(
                        {},
                        {}
                    )
                }
            } else if (tabEnum.value == AllToolsViewModel.TabEnum.HEALTH_TOOLS) {
                // The same check and ignored callbacks apply to the health tools key, and other
                // tabs send no event.
                if (PushApiStore.pushSet.contains("enter_healthtool").not()) {
                    PushApiStore.createPvEvent("enter_healthtool").subscribe(
                        {},
                        {}
                    )
                }
            }
        }


        // AI_DIETITIAN gets a purple pair and AI_HELP_RECORD a blue pair, drawn top to bottom; any
        // other tab, HEALTH_TOOLS for example, falls back to the theme's
        // all_tools_background_colors.
        val color = when (tabEnum.value) {
            AllToolsViewModel.TabEnum.AI_DIETITIAN -> listOf(
                Color(0xFFE4C1FF),
                Color(0xFFF6E9FF),
            )

            AllToolsViewModel.TabEnum.AI_HELP_RECORD -> listOf(
                Color(0xFFB3C7FF),
                Color(0xFFE9EFFF)
            )

            else -> all_tools_background_colors.value
        }

        // Children stack in order: the full-size background image, the tools list, then the bottom
        // strip drawn over both.
        Box(modifier = modifier.background(Brush.verticalGradient(color))) {
            Image(
                painter = painterResource(id = R.drawable.bg_all_tools_view),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The 87dp bottom padding matches the strip height so the list stops above the strip
            // instead of under it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 87.dp.resize())
            ) {
                // Selecting a tab writes it into curTab, which recolors the background and the
                // strip and restarts the page-view effect.
                HomeToolsManager.AllToolsView(
                    isEditMode = false,
                    curTab = tabEnum.value,
                    onBack = {},
                    clickAction = {
                        tabEnum.value = it
                    }
                )
            }
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                // Tapping the strip asks the view model to show the navigation bar. Its gradient
                // runs from the top-left toward a point scaled by the screen width, so a 1080 px
                // wide screen ends at (1058.4, 259.2). Only the top corners are rounded.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .height(87.dp.resize())
                        .alpha(changeBottomImgAlpha.invoke())
                        .clickable {
                            mainComposeViewModel.changeNavigationBarShow(show = true)
                        }
                        .background(
                            brush = Brush.linearGradient(
                                colors = when (tabEnum.value) {
                                    AllToolsViewModel.TabEnum.AI_DIETITIAN -> listOf(
                                        Color(0xFFF5F3FF),
                                        Color(0xFFF0F0FE)
                                    )

                                    AllToolsViewModel.TabEnum.AI_HELP_RECORD -> listOf(
                                        Color(0xFFF3F7FD),
                                        Color(0xFFEAF3FE)
                                    )

                                    else -> back_home_background_colors.value
                                },
                                start = Offset(0f, 0f),
                                end = Offset(SystemUtils.getScreenWidth() * 0.98f, SystemUtils.getScreenWidth() * 0.24f),
                            ),
                            shape = RoundedCornerShape(
                                topStart = 16.dp.resize(),
                                topEnd = 16.dp.resize(),
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                )

                // The label is pinned to the top of the strip, with 16dp of padding above it.
                Text(
                    text = "点击返回首页",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 16.dp.resize()),
                    color = Color(0xFF939599),
                    fontSize = t6,
                    fontWeight = FontWeight.Normal
                )
                // The tip image sits at the bottom center, and its alpha comes from the second
                // caller lambda, separately from the strip's alpha.
                Image(
                    painter = painterResource(id = R.drawable.drop_tool_page_drop_tip),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(10.dp.resize())
                        .width(138.dp.resize())
                        .height(26.dp.resize())
                        .alpha(changeDropTipsImgAlpha.invoke()),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * The preview fixes the strip alpha at 0 and the tip alpha at 1, so only the tip image and label
 * are visible over the strip area.
 */
@Preview(showBackground = false   , showSystemUi = false  )
@Composable
fun PreviewDropToolPage() {
    // Nothing will appear here unless followTheme() is true in the preview environment.
    DropToolPage(
        modifier = Modifier
            .fillMaxSize()
            .background(w),
        changeBottomImgAlpha = { 0f },
        changeDropTipsImgAlpha = { 1f }
    )
}
