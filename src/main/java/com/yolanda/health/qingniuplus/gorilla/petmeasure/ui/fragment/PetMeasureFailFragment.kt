/*
 * Shows the pet measurement failure screen inside the fragment's Compose view for the flow held in
 * MeasureFlow.curFlow. initViewBinding must set mViewBinding before initView runs, or the safe
 * calls skip setContent and nothing renders. The flow's viewModel is provided through
 * localPetMeasureFlowViewModel, and its measureType decides which failure view appears under the
 * back action view. A system back press sends a local broadcast and then calls
 * PetMeasureFlow.finishFlow().
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.FragemntPetMeasureFlowCommonBinding
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.MeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.LocalPetMeasureFlowViewModel as localPetMeasureFlowViewModel

/**
 * 宠物测量结果fragment
 */
class PetMeasureFailFragment : BaseComposeFragment<FragemntPetMeasureFlowCommonBinding>() {

    /**
     * While enabled, this takes over system back. The default of false leaves back handling alone
     * unless the caller passes true.
     */
    @Composable
    fun BackPressHandler(enabled: Boolean = false) {
        BackHandler(enabled) {
            // The broadcast uses the application context and goes out before finishFlow runs.
            LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                .sendBroadcast(Intent("broadcast_measure_tips_finish"))
            PetMeasureFlow.finishFlow()
        }
    }

    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // If curFlow is null, no content is composed, so neither the screen nor the back
            // handler below exists.
            MeasureFlow.curFlow?.run {
                CompositionLocalProvider(localPetMeasureFlowViewModel provides this.viewModel) {
                    // Starts as null until measureType emits. Null falls to the else branch, which
                    // shows only the back action view.
                    val uiStatus = localPetMeasureFlowViewModel.current.measureType.collectAsState(
                        null
                    ).value

                    Column(modifier = Modifier,
                        verticalArrangement=Arrangement.Top,
                        horizontalAlignment = Alignment.Start ) {
                        ShowBackActionView()

                        when (uiStatus) {
                            // Independent and shortcut measurement both show the failure view
                            // directly, with a value of 0.0.
                            PetMeasureType.PET_INDEPENDENCE -> {
                                //测试失败
                                ShowMeasureFailView(0.0, uiStatus)
                            } //宠物独立测量

                            PetMeasureType.PET_SHORTCUT -> { //宠物快捷测量
                                //测量失败直接显示失败
                                ShowMeasureFailView(0.0, uiStatus)
                            } //宠物快捷测量

                            // These calls sit in the composable body rather than in an effect, so
                            // they run each time this branch recomposes, not just once.
                            PetMeasureType.PET_ASSIST -> { //宠物辅助测量
                                PetMeasureFlow.recordFirstEnterAssistedMeasure()
                                localPetMeasureFlowViewModel.current.changeIsAssistMeasureEnd(true)
                                ShowMeasureFailView(
                                    0.0,
                                    uiStatus
                                )
                            }

                            else -> {

                            }
                        }
                        // It is registered inside the curFlow block, so back is only taken over
                        // while a flow exists.
                        BackPressHandler(true)
                    }

                }
            }
        }
    }

    /**
     * Inflated without the container, so the view is not attached here.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragemntPetMeasureFlowCommonBinding.inflate(inflater)
    }
}
