/*
 * Defines the composition local that gives info bar composables their view model, and throws if
 * none is provided.
 */
@file:JvmName("YLInfoBarManagerKt")

package com.yolanda.health.qingniuplus.gorilla.main.infobar

import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qingniuplus.gorilla.main.infobar.viewmodel.YLInfoBarViewModel

val LocalYLInfoBarViewModel = compositionLocalOf<YLInfoBarViewModel> {
    error("No PairNetViewModel provided")
}
