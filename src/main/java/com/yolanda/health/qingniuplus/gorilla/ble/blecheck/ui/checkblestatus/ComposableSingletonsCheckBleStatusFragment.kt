/*
 * Holds two composable lambdas for the BLE status check screen. One draws CheckBleStatusView
 * directly. The other wraps it so the view reads BleCheckFlow's view model and click handler
 * through the two composition locals. Those BleCheckFlow values are read each time the wrapper
 * composes.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkblestatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckOnClick as localBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel as localBleCheckViewModel

/**
 * This bare content installs no providers, so when called on its own it gets whatever the
 * enclosing composition supplies for the two locals.
 */
internal val checkBleStatusContent: @Composable () -> Unit = {
    CheckBleStatusView()
}

// Supplies the shared BLE check view model and click handler to the status view.
internal val checkBleStatusProvidedContent: @Composable () -> Unit = {
    CompositionLocalProvider(
        localBleCheckViewModel provides BleCheckFlow.viewModel,
        localBleCheckOnClick provides BleCheckFlow.onClick
    ) {
        // This is invoked inside the provider block, so CheckBleStatusView and its children see
        // the provided values.
        checkBleStatusContent()
    }
}
