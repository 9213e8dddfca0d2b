/*
 * Places the BLE check measure screen inside a fragment. The `checkMeasureContent` lambda wraps
 * `CheckMeasureView` in composition locals taken from `BleCheckFlow`, and the fragment hands that
 * lambda to the `ComposeView` of an inflated binding. `initViewBinding` must run before
 * `initView`, because `initView` does nothing while `mViewBinding` is null.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkmeasure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import com.torravel.health.databinding.ActivityCommonComposeBinding
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckOnClick as localBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel as localBleCheckViewModel

/**
 * Measure screen content; the shared BLE check view model and click handler are provided to the view.
 */
internal val checkMeasureContent: @Composable () -> Unit = {
  CompositionLocalProvider(
    localBleCheckViewModel provides BleCheckFlow.viewModel,
    localBleCheckOnClick provides BleCheckFlow.onClick
  ) {
    // `CheckMeasureView` reads `LocalBleCheckViewModel.current`, so it has to be composed inside
    // this provider.
    CheckMeasureView()
  }
}

class CheckMeasureFragment: BaseComposeFragment<ActivityCommonComposeBinding>() {
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // The binding is inflated without the container, so `container` is not used here.
        mViewBinding = ActivityCommonComposeBinding.inflate(inflater)
    }

    override fun initView() {
        mViewBinding?.apply {
            cv.setContent(checkMeasureContent)
        }
    }
}
