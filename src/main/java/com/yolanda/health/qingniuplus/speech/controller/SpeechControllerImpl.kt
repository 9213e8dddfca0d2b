/*
 * Holds the process-wide speech components. Each setter stores a value only while the field is
 * still null, so the first recognizer and TTS controller assigned are kept and later assignments,
 * including null, are ignored.
 */
package com.yolanda.health.qingniuplus.speech.controller

import com.yolanda.health.qingniuplus.speech.recognizer.VoiceRecognizer
import com.yolanda.health.qingniuplus.speech.tts.TtsController

/**
 * 语音系统管理类
 */
object SpeechControllerImpl : SpeechController() {


    override var mVoiceRecognizer: VoiceRecognizer<*>? = null
        set(value) {
            if (field == null) {
                field = value
            }
        }
    override var mTtsController: TtsController<*>? = null
        set(value) {
            if (field == null) {
                field = value
            }
        }



}
