// Stand-in for the FlyVerify one-tap (carrier) sign-in SDK (a sign-in service, not rebuilt): this device has
// no carrier that offers it, so every request fails and the app offers its other ways to sign in.
package cn.fly.verify

import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.datatype.VerifyResult

object FlyVerify {
    const val NOT_SUPPORTED = 6119001
    // answers come back on the main thread, where the app shows them
    private val main = android.os.Handler(android.os.Looper.getMainLooper())

    @JvmStatic fun preVerify(callback: PreVerifyCallback) {
        main.post { callback.onFailure(VerifyException(NOT_SUPPORTED, "one-tap sign-in unavailable")) }
    }

    @JvmStatic fun verify(callback: VerifyCallback) {
        main.post { callback.onFailure(VerifyException(NOT_SUPPORTED, "one-tap sign-in unavailable")) }
    }
}

abstract class PreVerifyCallback {
    abstract fun onComplete(result: Void?)
    abstract fun onFailure(e: VerifyException?)
}

abstract class VerifyCallback {
    abstract fun onComplete(result: VerifyResult?)
    abstract fun onFailure(e: VerifyException?)
    open fun onUserCanceled() {}
    open fun onOtherLogin() {}
}
