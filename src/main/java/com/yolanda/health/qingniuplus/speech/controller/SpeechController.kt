/*
 * Defines the shared speech front end: each call is forwarded to whichever voice recognizer and
 * text-to-speech controller a subclass supplies, and a call is skipped when that component is
 * null. initSDK must run after the components are assigned. It sets the Huawei ML API key only
 * when the recognizer is a HuaweiVoiceRecognizer, and then it logs which implementations are in
 * use.
 */
package com.yolanda.health.qingniuplus.speech.controller

import android.app.Activity
import android.content.Context

import com.huawei.hms.mlsdk.common.MLApplication
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.speech.recognizer.HuaweiVoiceRecognizer
import com.yolanda.health.qingniuplus.speech.recognizer.VoiceRecognizer
import com.yolanda.health.qingniuplus.speech.tts.TtsController

abstract class SpeechController{


    /**
     * 子类需要重写
     */
    abstract var mVoiceRecognizer: VoiceRecognizer<*>?

    /**
     * 子类需要重写
     */
    abstract var mTtsController: TtsController<*>?


    /**
     * 语音识别(语音转文字)，子类可重写
     */
    open fun startRecognizeVoice(activity: Activity) {
        mVoiceRecognizer?.startRecognizeVoice(activity)
    }

    fun clearHistoryVoiceContent(){
        mVoiceRecognizer?.clearHistoryVoiceContent()
    }

    /**
     * 释放语音识别服务
     */
    fun releaseVoiceRecognizer(exit: Boolean) {
        mVoiceRecognizer?.releaseVoiceRecognizer(exit)
    }


    /**
     * 语音播报(文字转语音)，子类可重写
     */
    open fun read(ctx: Context, text: String) {
        mTtsController?.read(ctx, text)
    }

    /**
     * 判断当前是否正在语音播放
     */
    fun isSpeaking(): Boolean {
        // With no TTS controller assigned, this reports false rather than failing.
        return mTtsController?.isSpeaking() ?: false
    }

    /**
     * 释放语音播报服务
     */
    fun releaseVoiceSpeaker() {
        mTtsController?.releaseTtsController()
    }


    /**
     * 初始化sdk
     */
    fun initSDK(){
        if (mVoiceRecognizer is HuaweiVoiceRecognizer ){
            MLApplication.getInstance().apiKey = "YOUR_HUAWEI_ML_API_KEY"
        }
        recordSpeechPlanType()
    }



    /**
     * 记录【语音识别】、【语音合成】方案
     */
    private fun recordSpeechPlanType(){
        // Logs the runtime class name of each component, or a fixed label when it is still null,
        // so the log shows which speech stack ran.
        val voiceRecognizerType = if(mVoiceRecognizer != null) mVoiceRecognizer!!.javaClass.name else "未初始化"
        val ttsControllerType = if(mTtsController != null) mTtsController!!.javaClass.name else "未初始化"
        QNLogUtils.logAndWrite("语音识别器:$voiceRecognizerType 语音合成器:$ttsControllerType")
    }


}
