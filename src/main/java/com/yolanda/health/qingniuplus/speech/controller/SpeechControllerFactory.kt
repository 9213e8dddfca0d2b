/*
 * Builds and returns the single SpeechControllerImpl, assigning a HuaweiVoiceRecognizer, a
 * NativeTtsController or both to it before calling initSDK. The singleton's setters keep only the
 * first non-null value, so repeated calls create new components that are then discarded, and the
 * first ones stay in use. Separate helpers query the device's package manager for a system speech
 * recognition service.
 */
package com.yolanda.health.qingniuplus.speech.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognitionService
import android.speech.SpeechRecognizer

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.speech.recognizer.HuaweiVoiceRecognizer
import com.yolanda.health.qingniuplus.speech.tts.NativeTtsController

object SpeechControllerFactory {


    private fun initTtsController(){
        // 初始化 TtsController
        SpeechControllerImpl.mTtsController = NativeTtsController()
    }

    /**
     * 检测当前系统是否支持原生语音识别方案
     */
    fun checkNativeRecognizerAvailable(ctx: Context): Boolean {
        var available = false
        try {
            // Availability needs both the platform check and a resolvable service component; any
            // exception thrown during the probe leaves the result false.
            if (SpeechRecognizer.isRecognitionAvailable(ctx)) {
                available = getRecognitionComponentName(ctx) != null
            }
        } catch (exception: Exception) {
        }
        return available
    }

    /**
     * 获取原生语音识别组件名称
     */
    fun getRecognitionComponentName(ctx: Context): ComponentName? {
        val intent = Intent(RecognitionService.SERVICE_INTERFACE)
        val list = ctx.packageManager.queryIntentServices(intent, PackageManager.MATCH_ALL)
        QNLogUtils.logAndWrite("原生语音识别list ${list.size}")
        var retVal: ComponentName? = null
        // Only the first matching service is used. If two recognition services are installed, the
        // one listed first is returned, and an empty list gives null.
        if (list.isNotEmpty()) {
            QNLogUtils.logAndWrite("原生语音识别Component ${list[0].serviceInfo.name}")
            retVal = ComponentName(
                list[0].serviceInfo.packageName,
                list[0].serviceInfo.name
            )
        }
        QNLogUtils.logAndWrite("原生语音识别ComponentName ${retVal!=null}")
        return retVal
    }

    /**
     * 检测当前系统是否支持原生语音合成方案
     */
    fun checkNativeSpeakerAvailable(): Boolean {
        // Returns true unconditionally, with no device check.
        return true
    }


    private fun initVoiceRecognizer(ctx: Context){
        //使用华为语音识别
        SpeechControllerImpl.mVoiceRecognizer = HuaweiVoiceRecognizer()
    }


    /**
     * 同时获取 【语音识别】、【语音合成】
     */
    fun getSpeechController(ctx: Context): SpeechController {
        initVoiceRecognizer(ctx)
        initTtsController()
        return SpeechControllerImpl.also { it.initSDK() }
    }


    fun getSpeechSynthesisController(ctx: Context): SpeechController {
        initTtsController()
        return SpeechControllerImpl.also { it.initSDK() }
    }

    fun getVoiceRecognizerController(ctx: Context): SpeechController {
        initVoiceRecognizer(ctx)
        return SpeechControllerImpl.also { it.initSDK() }
    }
}
