/*
 * Declares the composition local that hands the user-flow view model to composables.
 */
@file:JvmName("UserFlowKt")

package com.yolanda.health.qingniuplus.gorilla.user.flow

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.UserFlowViewModel

/**
 * Reading it without a provider throws.
 */
val LocalUserFlowViewModel: ProvidableCompositionLocal<UserFlowViewModel> =
    compositionLocalOf<UserFlowViewModel> { error("No ViewModel provided") }
