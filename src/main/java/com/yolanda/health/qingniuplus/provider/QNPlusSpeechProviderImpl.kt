/*
 * Connects speech requests from a web page in a WebView to the app's speech synthesis and
 * recognition helpers. The page registers two JBCallback listeners. handleReceiver then turns
 * broadcast intents into JSON objects and passes them to those listeners. Speech-output state goes
 * straight to the broadcast listener. Recognized text first goes through a keyword check run by
 * the page's JavaScript, and is forwarded only when the page reports a match. init must run before
 * voiceInteractionBroadcast, which returns false while mContext is null.
 */
package com.yolanda.health.qingniuplus.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.webkit.WebView

import androidx.compose.runtime.internal.StabilityInferred

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.dravanex.qnble.utils.QNLogUtils.logAndWrite
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.speech.SpeechSynthesisManager
import com.yolanda.health.qingniuplus.system.audio.PlaySoundUtils
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.provider.speech.JsSpeechProvier

import org.json.JSONObject

@Route(
    group = "qnplus",
    path = "/qnplus/provider/speech"
)
@StabilityInferred(parameters = 0)
class QNPlusSpeechProviderImpl: JsSpeechProvier {

    /**
     * Receives {"status": ...} objects for speech-output state changes; while it is null, those
     * intents are ignored.
     */
    private var mVoiceInteractionBroadcastCallBack: JBCallback? = null
    /**
     * Receives {"content": ...} for recognized text that passed the keyword check; while it is
     * null, recognition intents are dropped before any JavaScript runs.
     */
    internal var mVoiceInteractionContentCallback: JBCallback? = null
    var mContext: Context? = null

    /**
     * Asks the page's global JavaScript function whether content contains its keywords, and calls
     * method with the original content only when the reply reports a match.
     */
    private fun checkIsInclude(webView: WebView, content: String, method: ((resultContent: String) -> Unit)) {
        // evaluateJavascript runs on the WebView's thread, so the call is posted, and the reply
        // arrives later in the lambda.
        webView.post {
            // The content is passed as a quoted JS string literal
            webView.evaluateJavascript(
                "javascript:__yol_global_fns__speech_recongnition__is_content_includes_keywords__(" + JSONObject.quote(content) + ")"
            ) { s ->

                if (s != null) {

                    // A reply that is not a JSON object, or has no integer isInclude, throws here;
                    // the exception is caught and method is not called.
                    try {
                        logAndWrite("__yol_global_fns__speech_recongnition__is_content_includes_keywords__ $s")

                        val json = JSONObject(s)
                        // For example, {"isInclude":1} forwards the content, while {"isInclude":0}
                        // does nothing.
                        if (json.getInt("isInclude") == 1) {
                            method(content)
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun init(context: Context?) {
        // A null argument falls back to the application instance, so mContext is set after init.
        this.mContext = if (context == null) BaseApplication.getInstance() else context
    }

    /**
     * Releases both the speech synthesizer and the speech recognizer through
     * SpeechSynthesisManager.
     */
    override fun release() {
        SpeechSynthesisManager.releaseVoiceSpeaker()
        SpeechSynthesisManager.releaseVoiceRecognizer(true)
    }

    override fun isSupportSpeechRecognition(): Boolean {
        return true
    }

    override fun setVoiceInteractionContentListener(callback: JBCallback) {
        mVoiceInteractionContentCallback = callback
    }

    override fun setVoiceInteractionBroadcastListener(callback: JBCallback) {
        mVoiceInteractionBroadcastCallBack = callback
    }

    override fun clearHistoryVoiceContent() {
        SpeechSynthesisManager.clearHistoryVoiceContent()
    }

    override fun voiceInteractionRecordFileDeploy(
        activity: Activity,
        type: String,
        recordId: String
    ): String {
        Log.e("qqzzxx", "voiceInteractionRecordFileDeploy， type: " + type + "   recordId: " + recordId)
        // "get" returns the saved file path for recordId, "stop" returns the result of creating a
        // WAV file, and any other type returns an empty string.
        return if (type == "get") SpeechSynthesisManager.getVoiceFilePath(activity, recordId) else if (type == "stop") SpeechSynthesisManager.createVoiceWavFile(activity) else ""
    }

    override fun voiceInteractionBroadcast(content: String): Boolean {
        // The context is only checked here; it is not passed on to playVoice.
        if (mContext == null) {
            logAndWrite("mContext is empty")
            return false
        }

        // The return value only shows whether playVoice threw an exception.
        return try {
            logAndWrite("语音播报内容: " + content)
            PlaySoundUtils.playVoice(audioContent = content)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun stopVoiceInteractionBroadcast() {
        PlaySoundUtils.stopVoice()
    }

    override fun voiceInteractionStatusChange(activity: Activity, status: String, isSaveFile: Boolean, recordId: String): Boolean {
        // Any status other than "on", including an empty one, stops recognition; the method
        // returns true in every case.
        if (status == "on") {
            logAndWrite("尝试开始语音识别")
            PlaySoundUtils.startRecognizeVoice(activity, isSaveFile, recordId)
        } else {
            logAndWrite("尝试停止语音识别")
            PlaySoundUtils.releaseVoiceRecognizer(false)
        }

        return true;
    }

    override fun handleReceiver(webView: WebView, intent: Intent) {
        when (intent.getAction()) {
            "ACTION_TTS_SPEAK_STATE" -> {
                if (mVoiceInteractionBroadcastCallBack == null) {
                    return
                }
                // A missing extra is reported to the page as an empty status.
                val speakState = intent.getStringExtra("EXTRA_TTS_SPEAK_STATE") ?: ""
                logAndWrite("语音播报状态: $speakState")

                val response = JsonObject()
                response.addProperty("status", speakState)

                mVoiceInteractionBroadcastCallBack?.apply(response)
            }

            "ACTION_VOIVE_RECOGNIZE_CONTENT" -> {
                val recognizeContent = intent.getStringExtra("EXTRA_VOIVE_RECOGNIZE_CONTENT") ?: ""
                if (mVoiceInteractionContentCallback == null) {
                    return
                }

                // The check is asynchronous, so this lambda may run after handleReceiver has
                // returned; the callback field is read again at that time.
                checkIsInclude(webView, recognizeContent, {content: String ->
                    logAndWrite("语音识别内容: $recognizeContent")
                    val response = JsonObject()
                    response.addProperty("content", content)

                    mVoiceInteractionContentCallback?.apply(response)
                })
            }
        }
    }
}
