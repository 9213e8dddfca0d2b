/*
 * Declares the speech contract that a web bridge looks up through ARouter's IProvider: handling
 * intents for a WebView, broadcasting text, registering JBCallback listeners, and changing or
 * deploying recordings for an Activity.
 */
package com.yolanda.jsbridgelib.provider.speech

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.alibaba.android.arouter.facade.template.IProvider
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

interface JsSpeechProvier : IProvider {
    fun handleReceiver(webView: WebView, intent: Intent)

    fun voiceInteractionBroadcast(content: String): Boolean

    fun clearHistoryVoiceContent()

    fun isSupportSpeechRecognition(): Boolean

    fun setVoiceInteractionBroadcastListener(callback: JBCallback)

    fun setVoiceInteractionContentListener(callback: JBCallback)

    fun stopVoiceInteractionBroadcast()

    /**
     * Defaults to a no-op, so implementers override it only if they hold resources.
     */
    fun release() {}

    /**
     * Kotlin callers may omit isSaveFile and recordId, but Java callers must pass every argument.
     */
    fun voiceInteractionStatusChange(
        activity: Activity,
        status: String,
        isSaveFile: Boolean = false,
        recordId: String = ""
    ): Boolean


    fun voiceInteractionRecordFileDeploy(
        activity: Activity,
        type: String,
        recordId: String
    ): String
}
