// Stand-in for the Huawei ML speech recognizer (a speech service with its own engine, not rebuilt): with no
// HMS core, recognizing answers onError once the service has been asked, as a service answers, on the main thread.
package com.huawei.hms.mlsdk.asr

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

class MLAsrRecognizer private constructor() {
    private var listener: MLAsrListener? = null

    fun setAsrListener(listener: MLAsrListener) {
        this.listener = listener
    }

    fun startRecognizing(intent: Intent) {
        Handler(Looper.getMainLooper()).postDelayed({ listener?.onError(ERR_SERVICE_UNAVAILABLE, "speech service unavailable") }, ANSWER_MS)
    }

    fun destroy() {
        listener = null
    }

    companion object {
        const val ERR_SERVICE_UNAVAILABLE = 11219
        private const val ANSWER_MS = 500L

        @JvmStatic fun createAsrRecognizer(context: Context): MLAsrRecognizer = MLAsrRecognizer()
    }
}
