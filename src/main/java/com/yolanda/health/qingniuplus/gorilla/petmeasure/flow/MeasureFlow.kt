/*
 * Keeps one process-wide reference to the active measurement flow and the shared logic to open or
 * close PetMeasureActivity for it. startMeasureActivity closes the screens of any other flow,
 * marks this flow as current and launches the screen. finishFlow runs in two phases: closing
 * screens, then clearing state on destroy. Subclasses supply viewModel and startFlow.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.flow

import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureState
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.activity.PetMeasureActivity
import com.yolanda.health.qingniuplus.gorilla.petmeasure.viewmodel.PetMeasureFlowViewModel

val LocalPetMeasureFlowViewModel =
    compositionLocalOf<PetMeasureFlowViewModel> {
        error("No ViewModel provided")
    }

abstract class MeasureFlow<T : PetMeasureFlowViewModel> {

    companion object {
        @Volatile
        private var current: MeasureFlow<*>? = null

        val curFlow: MeasureFlow<*>?
            get() = current
    }

    /**
     * 当前流程的ViewModel
     */
    abstract val viewModel: T

    /**
     * A normal call finishes every open PetMeasureActivity. Only the true call clears current and
     * resets the view model, so flow state lasts until the screen is really gone.
     */
    open fun finishFlow(callAtActivityDestroy: Boolean = false) {
        if (!callAtActivityDestroy) QNUtils.getInstance().activityList.filterIsInstance<PetMeasureActivity>().forEach { it.finish() }
        if (callAtActivityDestroy) current = null
        if (callAtActivityDestroy) this.viewModel.reset()
    }

    protected open fun startMeasureActivity() {
        // finishFlow here closes every PetMeasureActivity, whichever flow opened it.
        if (curFlow != this) {
            finishFlow()
        }
        current = this
        // With no top activity, current is still set but no screen is launched.
        QNUtils.getInstance().topActivityWeakRef.get()?.let { activity->
            activity.startActivity(PetMeasureActivity.getCallIntent(activity))
        }
    }

    abstract fun startFlow(
        petMeasureType: PetMeasureType,
        petMeasureState: PetMeasureState = PetMeasureState.PET_MEASURE
    )

}
