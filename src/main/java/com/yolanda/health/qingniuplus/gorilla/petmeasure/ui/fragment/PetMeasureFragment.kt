/*
 * Hosts the main pet measurement screen. initViewBinding inflates the shared binding, and initView
 * fills its contentView with Compose content that provides MeasureFlow.curFlow's viewModel to
 * PetSmartApiFlowView. initImmersionBar sets up the status bar, and a system back press sends a
 * local broadcast before finishing the flow.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.torravel.health.databinding.FragemntPetMeasureFlowCommonBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.MeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.LocalPetMeasureFlowViewModel as localPetMeasureFlowViewModel

/**
 *  宠物测量主fragment
 */
class PetMeasureFragment : BaseComposeFragment<FragemntPetMeasureFlowCommonBinding>() {

    /**
     * Takes over system back only when enabled is true, which is the value initView passes.
     */
    @Composable
    fun BackPressHandler(enabled: Boolean = false) {
        BackHandler(enabled) {
            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(Intent("broadcast_measure_tips_finish"))
            PetMeasureFlow.finishFlow()
        }
    }

    /**
     * Content is not fitted to system windows, and the status bar font is not dark.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false).init()
    }


    override fun initView() {
        mViewBinding?.contentView?.setContent {
            MeasureFlow.curFlow?.run {
                CompositionLocalProvider(localPetMeasureFlowViewModel provides this.viewModel) {
                    // Composed only inside curFlow's run block, so it needs a non-null curFlow.
                    PetSmartApiFlowView()
                }
            }
            // Unlike the failure screen, this sits outside the curFlow block, so back handling
            // stays active even when curFlow is null.
            BackPressHandler(true)

        }

    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragemntPetMeasureFlowCommonBinding.inflate(inflater)
    }


}
