/*
 * Declares the composition local through which title bar composables receive the manager's view
 * model.
 */
@file:JvmName("HomePageTitleBarManagerKt")

package com.yolanda.health.qingniuplus.gorilla.main.titlebar

import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.viewmodel.YLHomePageTitleViewModel

val LocalYLHomePageTitleViewModel =
    compositionLocalOf<YLHomePageTitleViewModel> {
        // Reading it with no provider throws IllegalStateException.
        error("No PairNetViewModel provided")
    }
