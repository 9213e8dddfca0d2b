/*
 * Base for registration flows that open RegisterActivity and keep form data in a view model held
 * by the flow. The companion's curFlow records the flow that last launched the screen. Launching a
 * different flow first closes any register screens that are still open. Subclasses supply the view
 * model and startFlow.
 */
package com.yolanda.health.qingniuplus.gorilla.register.flow

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.yolanda.health.qnbaselibrary.QNUtils
import com.yolanda.health.qingniuplus.gorilla.register.bean.RegisterBean
import com.yolanda.health.qingniuplus.gorilla.register.ui.RegisterActivity
import com.yolanda.health.qingniuplus.gorilla.register.viewmodel.RegisterViewModel

val LocalRegisterViewModel: ProvidableCompositionLocal<RegisterViewModel> =
    compositionLocalOf { error("No ViewModel provided") }

abstract class RegisterFlow<T : RegisterViewModel> {

    companion object {
        @Volatile
        var curFlow: RegisterFlow<*>? = null
            private set
    }

    abstract val viewModel: T

    abstract fun startFlow()

    protected open fun launchRegisterActivity() {
        // Switching flows closes the previous flow's RegisterActivity instances; relaunching the
        // same flow leaves them open.
        if (curFlow != this) {
            finishFlow()
        }
        curFlow = this
        // With no top activity, nothing starts, but curFlow is already set.
        QNUtils.getInstance().topActivityWeakRef.get()?.let {
            it.startActivity(RegisterActivity.getCallIntent(it))
        }
    }

    /**
     * By default this closes every open RegisterActivity without touching data; with true, as when
     * called on activity destroy, it only resets the view model.
     */
    open fun finishFlow(callAtActivityDestroy: Boolean = false) {
        if (!callAtActivityDestroy) {
            QNUtils.getInstance().activityList.filterIsInstance<RegisterActivity>().forEach {
                it.finish()
            }
        }
        if (callAtActivityDestroy) {
            viewModel.reset()
        }
    }

    /**
     * Reads straight from the view model's registerData state, so it always reflects the latest
     * bean assigned there.
     */
    val curRegisterData: RegisterBean
        get() = viewModel.registerData.value

    fun updateRegisterDataInfo(registerBean: RegisterBean) {
        viewModel.registerData.value = registerBean
    }
}
