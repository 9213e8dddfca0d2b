package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkmeasure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.torravel.health.databinding.ActivityCommonComposeBinding
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment

class CheckMeasureFragment: BaseComposeFragment<ActivityCommonComposeBinding>() {
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // Inflated without a parent, so the root view takes default layout params rather than the
        // container's.
        mViewBinding = ActivityCommonComposeBinding.inflate(inflater)
    }

    override fun initView() {
        // Content is set only when the binding exists; a null binding leaves the ComposeView
        // empty.
        mViewBinding?.apply {
            cv.setContent {
                CheckMeasureView()
            }
        }
    }
}
