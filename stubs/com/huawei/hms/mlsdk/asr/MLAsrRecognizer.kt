// Stand-in for the Huawei ML speech recognizer (a speech service with its own engine, not rebuilt): with no
// HMS core, recognizing answers onError.
package com.huawei.hms.mlsdk.asr

import android.content.Context
import android.content.Intent
import android.os.Bundle

class MLAsrRecognizer private constructor() {
    private var listener: MLAsrListener? = null

    fun setAsrListener(listener: MLAsrListener) {
        this.listener = listener
    }

    fun startRecognizing(intent: Intent) {
        listener?.onError(ERR_SERVICE_UNAVAILABLE, "speech service unavailable")
    }

    fun destroy() {
        listener = null
    }

    companion object {
        const val ERR_SERVICE_UNAVAILABLE = 11219

        @JvmStatic fun createAsrRecognizer(context: Context): MLAsrRecognizer = MLAsrRecognizer()
    }
}
