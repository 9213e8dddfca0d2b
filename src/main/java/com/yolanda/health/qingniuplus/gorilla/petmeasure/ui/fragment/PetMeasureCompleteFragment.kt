/*
 * Shows the final result screen of a pet weighing flow in Compose, hosted inside a view-binding
 * layout. It takes the active flow's view model from MeasureFlow, provides it through a
 * composition local, and collects its state flows so the screen recomposes when weights or the
 * measure type change. Independent and shortcut measures show one weight, while assisted measures
 * show either the first-step result or, once a second weight exists, the combined result. The
 * system back button ends the whole flow rather than popping this screen.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torravel.health.databinding.FragemntPetMeasureFlowCommonBinding
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.LocalPetMeasureFlowViewModel
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.MeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow

class PetMeasureCompleteFragment : BaseComposeFragment<FragemntPetMeasureFlowCommonBinding>() {

    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // With no active flow the content lambda returns early, so the compose view stays
            // empty.
            val curFlow = MeasureFlow.curFlow ?: return@setContent
            CompositionLocalProvider(LocalPetMeasureFlowViewModel provides curFlow.viewModel) {
                val viewModel = LocalPetMeasureFlowViewModel.current
                val measureType = viewModel.measureType.collectAsState().value
                // Null weights fall back to 0.0 so the result views always get a number; the
                // second assist weight stays nullable because its null-ness picks the branch
                // below.
                val commitWeight = viewModel.weight.collectAsState().value ?: 0.0
                val accuracyFlag = viewModel.accuracyFlag.collectAsState().value
                val assistMeasureWeight = viewModel.firstAssistMeasureWeight.collectAsState().value ?: 0.0
                val secondAssistWeight = viewModel.secondAssistMeasureWeight.collectAsState().value
                // This runs directly in composition, so it repeats on every recomposition.
                viewModel.isPrepareSecondMeasureView()
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    ShowBackActionView()
                    when (measureType) {
                        PetMeasureType.PET_INDEPENDENCE, PetMeasureType.PET_SHORTCUT -> ShowMeasureSuccessView(
                            commitWeight, accuracyFlag
                        )
                        PetMeasureType.PET_ASSIST -> {
                            // A non-null second weight means both assisted steps are done; the two
                            // calls below also repeat on each recomposition while this branch
                            // shows.
                            if (secondAssistWeight != null) {
                                PetMeasureFlow.recordFirstEnterAssistedMeasure()
                                viewModel.changeIsAssistMeasureEnd(true)
                                ShowAssistMeasureSuccessView(assistMeasureWeight, secondAssistWeight, accuracyFlag)
                            } else {
                                ShowFirstAssistMeasureSuccessView(assistMeasureWeight, accuracyFlag)
                            }
                        }
                        else -> {}
                    }
                    // Registered after the views so back is always intercepted while this screen
                    // is composed.
                    BackPressHandler(true)
                }
            }
        }
    }

    /**
     * Inflated without the container, so the binding's root is not attached here.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragemntPetMeasureFlowCommonBinding.inflate(inflater)
    }


    @Composable
    fun BackPressHandler(enable: Boolean = false) {
        BackHandler(enable) {
            // The broadcast is sent before the flow is finished.
            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(Intent("broadcast_measure_tips_finish"));
            PetMeasureFlow.finishFlow()
        }
    }
}
