// Stand-in for the vivo push SDK (a push service, not rebuilt): this is no vivo device, so push is unsupported.
package com.vivo.push

import android.content.Context
import com.vivo.push.listener.IPushQueryActionListener

class PushClient private constructor() {
    val isSupport: Boolean
        get() = false

    fun initialize(config: PushConfig) {}

    fun turnOnPush(listener: IPushActionListener) {
        listener.onStateChanged(STATE_UNSUPPORTED)
    }

    fun getRegId(listener: IPushQueryActionListener) {
        listener.onFail(STATE_UNSUPPORTED)
    }

    companion object {
        const val STATE_UNSUPPORTED = 101
        private val client = PushClient()

        @JvmStatic fun getInstance(context: Context): PushClient = client
    }
}

fun interface IPushActionListener {
    fun onStateChanged(state: Int)
}

class PushConfig private constructor(val agreePrivacyStatement: Boolean) {
    class Builder {
        private var agree = false
        fun agreePrivacyStatement(agree: Boolean) = apply { this.agree = agree }
        fun build() = PushConfig(agree)
    }
}
