/*
 * Hosts the pet measurement screen. Whenever the current MeasureFlow's view model emits a new
 * PetMeasureState, it swaps one of three fragments into the fl_fragment container. It also relays
 * each scale callback it receives to that flow's scaleMeasureDataListener. The flow is read from
 * MeasureFlow.curFlow at each use rather than stored. With no active flow, no page is shown and
 * callbacks are dropped. Destroying the activity finishes the current flow with true.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.activity

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import com.torravel.health.databinding.ActivityPetMeasureBinding
import com.torravel.health.databinding.FragemntPetMeasureFlowCommonBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeActivity
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils.launchInCoroutine
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.MeasureFlow
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment.PetMeasureCompleteFragment
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment.PetMeasureFailFragment
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment.PetMeasureFragment
import com.yolanda.health.qingniuplus.measure.listener.MeasureDataListener
import com.yolanda.health.qingniuplus.measure.listener.ScaleMeasureDataConsumer
import com.yolanda.health.qingniuplus.measure.model.ScaleMeasureCompletionEvent

class PetMeasureActivity : BaseComposeActivity<ActivityPetMeasureBinding>(), ScaleMeasureDataConsumer {

    /**
     * Looked up on every callback, so a listener set on a newer flow is picked up. It returns null
     * when no flow is active, which turns each forwarding call into a no-op.
     */
    private fun getDataListener(): MeasureDataListener? {
        return MeasureFlow.curFlow?.viewModel?.scaleMeasureDataListener
    }

    companion object {
        fun getCallIntent(context: Context) = Intent(context, PetMeasureActivity::class.java)
    }

    override fun initViewBinding() {
        mViewBinding = ActivityPetMeasureBinding.inflate(layoutInflater)
    }

    override fun initView() {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // If no flow exists when the view is built, no collector starts and the container stays
        // empty for the activity's life.
        MeasureFlow.curFlow?.let { flow ->
            launchInCoroutine {
                flow.viewModel.measureState.collect {
                    // Null states are skipped, so the view model can emit null without changing
                    // the page on screen.
                    it?.let { pageType -> showFragment(pageType) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MeasureFlow.curFlow?.finishFlow(true)
    }

    private fun showFragment(pageType: PetMeasureState) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Used as an expression without else, this when must cover every PetMeasureState value, so
        // a new state needs a branch here.
        val fragment: BaseComposeFragment<FragemntPetMeasureFlowCommonBinding> = when (pageType) {
            PetMeasureState.PET_MEASURE -> PetMeasureFragment()
            PetMeasureState.PET_MEASURE_COMPLETE -> PetMeasureCompleteFragment()
            PetMeasureState.PET_MEASURE_FAIL -> PetMeasureFailFragment()
        }
        // Replacing drops the fragment already shown, so each emitted state gets a fresh fragment
        // instance, even when the same state repeats.
        fragmentTransaction.replace(R.id.fl_fragment, fragment)
        // Lets a state change that arrives after the activity's state is saved still commit
        // instead of throwing, though that switch may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onScaleMeasureCompleted(event: ScaleMeasureCompletionEvent) {
        when(event) {
            is ScaleMeasureCompletionEvent.Normal -> {
                getDataListener()?.onMeasureData(event.data, event.isHeartRateException)
            }
            is ScaleMeasureCompletionEvent.Pregnant -> {
                // Pregnant events always report no heart rate exception.
                getDataListener()?.onMeasureData(event.data, false)
            }
            is ScaleMeasureCompletionEvent.PossibleException -> {
                getDataListener()?.onMaybeExceptionData(event.noBodyFat,
                    event.weightTooMuchDiff,
                    event.bodyFatTooMuchDiff,
                    event.data,
                    event.latestWeightMeasuredData,
                    event.latestFatMeasuredData,
                    event.isSupportHeartRate,
                    event.isHeartRateException,
                    event.userInfo
                )
            }
            else -> {}
        }
    }

    override fun onScaleMeasureState(state: Int, mac: String) {
        getDataListener()?.onMeasureState(state, mac)
    }

    override fun onScaleRealtimeWeight(weight: Double, accuracyFlag: Int, isScaleOkOkYoda0Device: Boolean) {
        getDataListener()?.onUnsteadyWeight(weight, accuracyFlag, isScaleOkOkYoda0Device)
    }

    override fun onScaleStableWeight(mac: String, weight: Double, accuracyFlag: Int) {
        getDataListener()?.onGetStableWeight(mac, weight, accuracyFlag, "")
    }
}
