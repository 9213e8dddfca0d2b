/*
 * Connects a web page's speech calls to a speech provider looked up through ARouter, and passes
 * local speech broadcasts back to that provider along with the module's webView. The provider is
 * resolved lazily on first use. If the routed object does not implement JsSpeechProvier, a log
 * line is recorded and every provider call is skipped through the null-safe calls. setContext
 * registers the broadcast receiver, and onRelease unregisters it and then releases the provider.
 * Each bridge method checks its params, calls the provider and answers through the success or
 * error callback, turning any thrown exception into ERROR_ARGUMENT_ILLEGAL.
 */
package com.yolanda.jsbridgelib.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.config.ConfigManager
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.error.H5ErrorCodeManager
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.speech.JsSpeechProvier

class SpeechModule():BaseJsModule() {

    /**
     * Resolved once, on first access, from the PROVIDER_SPEECH path in the GROUP_APP group of the
     * app config; the value is null when the routed object is not a JsSpeechProvier.
     */
    private val jsSpeechProvider by lazy {
        val provider =
            ARouter.getInstance().build(
                ConfigManager.getAppConfig().PROVIDER_SPEECH,
                ConfigManager.getAppConfig().GROUP_APP
            ).navigation()
        val providerImplemented = provider is JsSpeechProvier
        if (!providerImplemented) {
            QNLoggerUtils.recordLog(
                "JsBridge",
                "请提供 ${JsSpeechProvier::class.java.simpleName} 的具体实现类！！！"
            )
        }
        if (providerImplemented) provider else null
    }

    /**
     * Ignores the broadcast when the intent is null or no webView is attached; otherwise it hands
     * both to the provider, which decides how to handle each action.
     */
    private val mSpeechReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null || webView == null) {
                return
            }
            jsSpeechProvider?.handleReceiver(webView, intent)
        }
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent through the same
     * in-process manager arrive, and action strings must match exactly as written here.
     */
    private fun registerReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction("ACTION_TTS_SPEAK_STATE")
        filter.addAction("EXTRA_TTS_SPEAK_STATE")
        //语音交互(语音识别内容广播action)
        filter.addAction("ACTION_VOIVE_RECOGNIZE_CONTENT")
        filter.addAction("EXTRA_VOIVE_RECOGNIZE_CONTENT")
        LocalBroadcastManager.getInstance(context).registerReceiver(mSpeechReceiver, filter)
    }

    /**
     * Removes mSpeechReceiver from all the filters it was registered with.
     */
    private fun unregisterReceiver(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mSpeechReceiver)
    }


    /**
     * 清空历史的语音内容
     * */
    @JSBridgeMethod
    fun clearHistoryVoiceContent(params: JBMap, success: JBCallback, error: JBCallback) {
        // Nothing happens when no provider was resolved.
        jsSpeechProvider?.clearHistoryVoiceContent()
    }

    /**
     * 设备是否支持 语音输入（1：支持）
     * */
    @JSBridgeMethod
    fun isSupportSpeechRecognition(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        return try {
            val data = HashMap<String, Any>()
            // The status is 1 only when a provider exists and reports support, so a missing
            // provider gives 0 rather than an error.
            data["status"] = if (jsSpeechProvider?.isSupportSpeechRecognition() == true) 1 else 0
            responseSuccess(success, data)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }

    }

    override fun onRelease() {
        // Unregistering before release means the receiver hands the provider no more broadcasts
        // once it has been released; reading jsSpeechProvider here runs the lazy lookup if it
        // never ran.
        context?.let {
            unregisterReceiver(it)
        }
        jsSpeechProvider?.release()
    }

    override fun setContext(context: Context?) {
        // The base context is set first, and a null context leaves the receiver unregistered.
        super.setContext(context)
        context?.let {
           registerReceiver(it)
        }
    }

    /**
     * 监听语音交互广播
     * */
    @JSBridgeMethod
    fun setVoiceInteractionBroadcastListener(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        return try {
            // The page's "callback" entry is handed to the provider as the listener, and success
            // is reported even when no provider exists.
            val callback = params.getCallback("callback")
            jsSpeechProvider?.setVoiceInteractionBroadcastListener(callback)
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 监听语音输入内容
     * */
    @JSBridgeMethod
    fun setVoiceInteractionContentListener(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        return try {
            // Same flow as the broadcast listener, but registers the listener for recognized voice
            // content.
            val callback = params.getCallback("callback")
            jsSpeechProvider?.setVoiceInteractionContentListener(callback)
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 关闭语音广播
     * */
    @JSBridgeMethod
    fun stopVoiceInteractionBroadcast(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        return try {
            jsSpeechProvider?.stopVoiceInteractionBroadcast()
            responseSuccess(success)
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 播放语音广播
     * */
    @JSBridgeMethod
    fun voiceInteractionBroadcast(
        params: JBMap, success: JBCallback,
        error: JBCallback
    ): String {
        return try {
            // A missing and an empty content are both rejected before the provider is called.
            val content = params.getString("content") ?: ""
            if (content.isEmpty()) {
                responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
            } else {
                jsSpeechProvider?.voiceInteractionBroadcast(content)
                responseSuccess(success)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 所有的声音录制文件 部署本地，重命名，以及读取本地文件内容
     * @param type 类型（put：部署本地文件、get：获取本地文件内容）
     * @param recordId 需要读取的文件内容的文件名
     * @return Map类型 例如：{"filePath": "", "status": 1}
     * */
    @JSBridgeMethod
    fun voiceInteractionRecordFileDeploy(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        // type is required for every call, recordId only for "get", and mContext must be an
        // Activity. The status is 1 only when the provider returns a non-empty path; a null path
        // or a missing provider yields {"status":0,"filePath":""}, which is still sent through
        // success.
        return try {
            val type = params.getString("type") ?: ""
            if (type.isEmpty()) {
                responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
            } else {
                val recordId = params.getString("recordId") ?: ""
                if (type == "get") {
                    if (recordId.isEmpty()) {
                        // The early return leaves the try block, so no provider call is made
                        // without a recordId for "get".
                        return responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
                    }
                }
                if (mContext !is Activity) {
                    responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
                } else {
                    var filePath = ""
                    jsSpeechProvider?.let { it ->
                        filePath = it.voiceInteractionRecordFileDeploy(
                            mContext as Activity, type, recordId
                        ) ?: ""
                    }
                    return responseSuccessObj(success, JsonObject().apply {
                        addProperty("status", if (filePath.isNotEmpty()) 1 else 0)
                        addProperty("filePath", filePath)
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }
    }

    /**
     * 录制状态更改
     * @param status 录制的状态（NORMAL:默认状态、START:开始录制、PAUSE:停止录制）
     * @param isSaveFile 是否开启文件保存（1：开启）
     * @param recordId 录制id
     * */
    @JSBridgeMethod
    fun voiceInteractionStatusChange(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ): String {
        return try {
            val status = params.getString("status") ?: ""
            // Any isSaveFile value other than 1 means the file is not saved.
            val isFileSave = params.getInt("isSaveFile") == 1
            val recordId = params.getString("recordId") ?: ""
            if (status.isEmpty()) {
                responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
            } else {
                // recordId is only required when saving, so isSaveFile 0 with an empty recordId
                // gets through.
                if (isFileSave) {
                    if (recordId.isEmpty())
                    return responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
                }

                // isSuccess stays false when mContext is not an Activity or no provider exists,
                // and that is reported as an error.
                var isSuccess = false
                if (mContext is Activity) {
                    jsSpeechProvider?.let { it ->
                        isSuccess = it.voiceInteractionStatusChange(
                            mContext as Activity, status, isFileSave, recordId
                        )
                    }
                }
                if (isSuccess) {
                    return responseSuccessObj(success)
                } else {
                    responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            responseError(error, H5ErrorCodeManager.getImpl().ERROR_ARGUMENT_ILLEGAL)
        }
    }

}
