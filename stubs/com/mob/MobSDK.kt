// Stand-in for the MobTech base SDK (behind the SMS and one-tap sign-in services, not rebuilt): keeps the privacy grant.
package com.mob

object MobSDK {
    @JvmStatic var isPolicyGranted = false
        private set

    @JvmStatic fun submitPolicyGrantResult(granted: Boolean, callback: OperationCallback<Void>?) {
        isPolicyGranted = granted
        callback?.onComplete(null)
    }
}

abstract class OperationCallback<T> {
    open fun onComplete(t: T?) {}
    open fun onFailure(throwable: Throwable?) {}
}
