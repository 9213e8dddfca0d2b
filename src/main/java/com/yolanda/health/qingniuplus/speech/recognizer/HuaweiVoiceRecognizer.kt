/*
 * Runs continuous speech-to-text on the Huawei ML Kit ASR recognizer. startRecognizeVoice lazily
 * creates a recognizer with a listener and then starts it. On errors, final results and certain
 * states, the listener tears the recognizer down and starts a fresh one, so listening keeps going
 * until it is released. Final results are appended to voiceContent across these restarts, while
 * partial results are broadcast locally together with the text gathered so far. A static hash of
 * the newest recognizer lets callbacks ignore output that does not belong to the current instance.
 */
package com.yolanda.health.qingniuplus.speech.recognizer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.huawei.hms.mlsdk.asr.MLAsrListener
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer
import com.dravanex.qnble.utils.QNLogUtils

/**
 * 华为语音识别
 */
class HuaweiVoiceRecognizer : VoiceRecognizer<MLAsrRecognizer> {
    private var asrRecognizer: MLAsrRecognizer? = null

    override fun getInstance(): MLAsrRecognizer? = asrRecognizer

    override fun setInstance(t: MLAsrRecognizer?) {
        asrRecognizer = t
    }


    /**
     * Accumulated final text. It is kept across internal restarts and cleared only by
     * clearHistoryVoiceContent or by a release with isRestart true.
     */
    var voiceContent = ""

    override fun clearHistoryVoiceContent(){
        voiceContent = ""
    }

    /**
     * Receives each raw audio chunk and its energy value as the recognizer delivers it; while this
     * is null, the audio is dropped.
     */
    var voiceDataListener: ((ByteArray, Float, Bundle) -> Unit)? = null


    /**
     * 初始化语音识别
     */
    override fun initVoiceRecognizer(activity: Activity) {
        asrRecognizer = MLAsrRecognizer.createAsrRecognizer(activity)
        // Recorded so that later callbacks can check whether they come from the recognizer created
        // last; 0 is stored if creation gives null.
        hashcode = asrRecognizer?.hashCode() ?: 0
    }



    /**
     * 开启语音识别
     */
    override fun startRecognizeVoice(activity: Activity) {
        // When a recognizer already exists, only a new recognition request is started on it, and
        // the existing listener stays in place.
        if (asrRecognizer == null) {
            initVoiceRecognizer(activity)
            asrRecognizer?.setAsrListener(object : MLAsrListener {
                /**
                 * 开始识别
                 */
                override fun onStartingOfSpeech() {
                    QNLogUtils.logAndWrite("华为语音识别 onStartingOfSpeech")
                }

                /**
                 * 开始监听
                 */
                override fun onStartListening() {
                    QNLogUtils.logAndWrite("华为语音识别 onStartListening")
                }

                /**
                 * 错误监听
                 */
                override fun onError(error: Int, errorMessage: String) {
                    QNLogUtils.logAndWrite("华为语音识别 onError")
                    // Any error restarts recognition with a new recognizer rather than stopping.
                    reStartListening(activity)
                }

                /**
                 * 返回语音流数据
                 */
                override fun onVoiceDataReceived(
                    data: ByteArray,
                    energy: Float,
                    bundle: Bundle
                ) {
                    voiceDataListener?.invoke(data, energy, bundle)
                }

                /**
                 * 返回结果
                 */
                override fun onResults(results: Bundle) {
                    val result = results.getString("results_recognized") ?: ""
                    QNLogUtils.logAndWrite("华为语音识别结果 onResults $result       hashcode = $hashcode,   instance.hashcode = ${asrRecognizer?.hashCode() ?: 0}  ")
                    // hashcode is shared by every HuaweiVoiceRecognizer, so text is appended only
                    // while this object's current recognizer is the most recently created one.
                    // After release, asrRecognizer is null and results are dropped.
                    if (!TextUtils.isEmpty(result) && hashcode == (asrRecognizer?.hashCode() ?: 0)) {
                        voiceContent+=result
                    }
                    // Every final result triggers a restart, even an empty or ignored one, so each
                    // utterance is recognized by a new recognizer instance.
                    reStartListening(activity)
                }

                override fun onState(state: Int, params: Bundle) {
                    QNLogUtils.logAndWrite("华为语音识别 onState $state")
                    //处于这些状态时，自动重启
                    if (state == 3
                        || state == 6
                        || state == 9){
                        QNLogUtils.logAndWrite("华为语音识别   重新启动语音识别")
                        reStartListening(activity)
                    }
                }

                override fun onRecognizingResults(partialResults: Bundle) {
                    val result = partialResults.getString("results_recognizing") ?: ""
                    if (!TextUtils.isEmpty(result) && hashcode == (asrRecognizer?.hashCode() ?: 0)) {
                        val intent = Intent()
                        intent.action = "ACTION_VOIVE_RECOGNIZE_CONTENT"
                        // The broadcast text is the finished text plus the current partial. For
                        // example, voiceContent "hello " and partial "world" send "hello world",
                        // while voiceContent itself stays unchanged until onResults.
                        intent.putExtra("EXTRA_VOIVE_RECOGNIZE_CONTENT", voiceContent + result)
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                    }
                }
            })
        }
        val intent = Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH")
        intent
            .putExtra("LANGUAGE", "zh-CN")
            .putExtra("FEATURE", 11)
            // Set the response scenario.
            .putExtra("scenes", "shopping")
            // Setting the punctuation functionality
            .putExtra("PUNCTUATION_ENABLE", true)
        asrRecognizer?.startRecognizing(intent)
    }

    /**
     * 重启语音识别
     */
    @Synchronized
    private fun reStartListening(activity: Activity?) {
        // A null activity makes this a no-op, so no restart happens.
        activity?.apply {
            // isRestart is false, so the accumulated voiceContent survives the restart. Release
            // sets asrRecognizer to null, so startRecognizeVoice builds a new recognizer and listener.
            releaseVoiceRecognizer(false, false)
            startRecognizeVoice(this)
        }

    }


    /**
     * 释放语音识别
     */
    @Synchronized
    override fun releaseVoiceRecognizer(exit: Boolean, isRestart: Boolean) {
        try {
            try {
                // An empty listener is installed before destroy so that callbacks from the old
                // recognizer are swallowed instead of appending text or starting another restart.
                asrRecognizer?.setAsrListener(object : MLAsrListener {
                    override fun onError(error: Int, errorMessage: String?) {
                    }

                    override fun onVoiceDataReceived(
                        data: ByteArray?,
                        energy: Float,
                        bundle: Bundle?
                    ) {
                    }

                    override fun onResults(results: Bundle?) {
                    }

                    override fun onStartingOfSpeech() {
                    }

                    override fun onStartListening() {
                    }

                    override fun onState(state: Int, params: Bundle?) {
                    }

                    override fun onRecognizingResults(partialResults: Bundle?) {
                    }
                })
                asrRecognizer?.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            asrRecognizer = null
            //isRestart 为 true 时清空历史语音
            if (isRestart){
                clearHistoryVoiceContent()
            }
        }
    }

    companion object {
        /**
         * Marked volatile so that a value written when a recognizer is created is seen by listener
         * callbacks, which may run on another thread.
         */
        @Volatile
        var hashcode = 0
    }


}
