/*
 * A fragment that hosts the connect-check Compose UI by inflating the shared compose layout and
 * setting its compose view's content to checkConnectProvidedContent.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torravel.health.databinding.ActivityCommonComposeBinding
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment

class CheckConnectFragment : BaseComposeFragment<ActivityCommonComposeBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // This inflates without a parent, so no container layout params are applied at this point.
        mViewBinding = ActivityCommonComposeBinding.inflate(inflater)
    }

    override fun initView() {
        // Because of the safe calls, no content is set if the binding or its cv view is null.
        mViewBinding?.cv?.setContent(checkConnectProvidedContent)
    }
}
