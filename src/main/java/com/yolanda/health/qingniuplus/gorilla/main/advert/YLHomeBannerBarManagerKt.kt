/*
 * Declares the composition local for the banner view model; reading it where no model was provided
 * throws "No ViewModel provided".
 */
@file:JvmName("YLHomeBannerBarManagerKt")

package com.yolanda.health.qingniuplus.gorilla.main.advert

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalHomeBannerModel: ProvidableCompositionLocal<YLHomeBannerViewModel> =
    compositionLocalOf { error("No ViewModel provided") }
