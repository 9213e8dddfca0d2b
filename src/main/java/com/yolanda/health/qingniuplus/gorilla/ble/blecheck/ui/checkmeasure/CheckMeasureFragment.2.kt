package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkmeasure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.localBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.localBleCheckViewModel

/**
 * Measure screen content; the shared BLE check view model and click handler are provided to the view.
 */
internal val checkMeasureContent: @Composable () -> Unit = {
  CompositionLocalProvider(
    localBleCheckViewModel provides BleCheckFlow.viewModel,
    localBleCheckOnClick provides BleCheckFlow.onClick
  ) {
    // Only content composed inside this block gets the view model and click handler from
    // BleCheckFlow provided above.
    CheckMeasureView()
  }
}
