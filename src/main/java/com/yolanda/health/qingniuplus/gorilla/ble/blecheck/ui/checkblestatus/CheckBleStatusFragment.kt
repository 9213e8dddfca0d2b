/*
 * Hosts a Compose screen inside a fragment: it inflates the shared compose binding, then hands
 * checkBleStatusProvidedContent to its cv view as the screen's content.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkblestatus

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torravel.health.databinding.ActivityCommonComposeBinding
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment

class CheckBleStatusFragment : BaseComposeFragment<ActivityCommonComposeBinding>() {
    override fun initView() {
        // The safe call skips setting content when mViewBinding is still null, so initViewBinding
        // has to have assigned it first.
        mViewBinding?.cv?.setContent(checkBleStatusProvidedContent)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = ActivityCommonComposeBinding.inflate(inflater)
    }
}
