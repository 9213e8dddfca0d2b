/*
 * Contract for a speech recognizer that wraps an engine of type T: get or set the engine, create
 * it, start it, release it.
 */
package com.yolanda.health.qingniuplus.speech.recognizer

import android.app.Activity

interface VoiceRecognizer<T> {

    fun getInstance() : T?

    fun setInstance(t: T?)

    fun initVoiceRecognizer(activity: Activity)

    fun releaseVoiceRecognizer(exit: Boolean, isRestart: Boolean = true)

    fun startRecognizeVoice(activity: Activity)

    fun clearHistoryVoiceContent()

}
