/*
 * Shows the check report screen by putting a Compose view into a shared common layout, passing the
 * view model and click handler held by BleCheckFlow to CheckReportView through composition locals.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkreport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import com.torravel.health.databinding.ActivityCommonComposeBinding
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.BleCheckFlow
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckOnClick as localBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel as localBleCheckViewModel

class CheckReportFragment : BaseComposeFragment<ActivityCommonComposeBinding>() {

  override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
    // Inflated without a parent container, so the binding root is not attached to the parent here.
    mViewBinding = ActivityCommonComposeBinding.inflate(inflater)
  }

  override fun initView() {
    mViewBinding?.apply {
      cv.setContent {
        // Values are read from BleCheckFlow when this content is composed, and CheckReportView and
        // its children can read them through the locals.
        CompositionLocalProvider(
          localBleCheckViewModel provides BleCheckFlow.viewModel,
          localBleCheckOnClick provides BleCheckFlow.onClick
        ) {
          CheckReportView()
        }
      }
    }
  }


}
