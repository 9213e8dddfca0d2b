/*
 * Wraps Huawei HiAnalytics events, JPush alias and push state, and Umeng MobclickAgent page
 * timing, sign-in and events behind one object. Each method first checks
 * BaseApplication.hasInitSDK and does nothing while it is false. Each method taking a Context also
 * returns when it is null. The HiAnalytics instance is kept in this object by
 * initHuaWeiHiAnalyticsSDK. So the Huawei event methods send nothing until that has run with the
 * flag set.
 */
package com.yolanda.health.qingniuplus.wifi.jpush

import android.content.Context
import android.os.Bundle
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.dravanex.qnble.utils.QNLogUtils
import com.umeng.analytics.MobclickAgent
import com.yolanda.health.qingniuplus.BaseApplication

/**
 * 方法只有在BaseApplication.hasInitSDK为true时候使用
 */

object ThirdSdkUtil {
    //数据采集集
    private var instance: HiAnalyticsInstance? = null

    fun initHuaWeiHiAnalyticsSDK(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        // Replaced on every call; ad-ID collection is switched off right after getting the
        // instance.
        instance = HiAnalytics.getInstance(context)
        instance?.setCollectAdsIdEnabled(false)
    }

    /**
     * 华为打点，后台
     */
    fun mobClickOnEventHuaWei(event: String) {
        if (!BaseApplication.hasInitSDK) return
        // Sends an empty Bundle; while instance is null the call is skipped.
        instance?.onEvent(event, Bundle())
    }

    /**
     * 华为打点，后台
     */
    fun mobClickOnEventHuaWei(event: String, eventMap: Map<String, String>) {
        if (!BaseApplication.hasInitSDK) return
        // Returning here avoids building a Bundle that could not be sent.
        if (null == instance) return
        val bundle = Bundle()
        // Every map entry becomes a string parameter, e.g. mapOf("page" to "home") gives one key
        // page with value home.
        for ((key, value) in eventMap) {
            bundle.putString(key, value)
        }
        instance?.onEvent(event, bundle)
    }

    /**
     * 注销Alias
     */
    fun jPushInterfaceDeleteAlias(context: Context?, type: Int) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        JPushInterface.deleteAlias(context, type)
    }

    fun jPushInterfaceOnPause(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        JPushInterface.onPause(context)
    }

    fun jPushInterfaceOnResume(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        JPushInterface.onResume(context)
    }

    /**
     * 恢复推送
     */
    fun jPushInterfaceResumePush(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        JPushInterface.resumePush(context)
    }

    /**
     * 设置Alias --  app绑定
     */
    fun jPushInterfaceSetAlias(context: Context?, tpye: Int, id: String) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        // tpye and id go to JPush unchanged; nothing here checks for an empty id.
        JPushInterface.setAlias(context, tpye, id)
    }

    /**
     * 暂停消息推送
     */
    fun jPushInterfaceStopPush(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        JPushInterface.stopPush(context)
    }

    /**
     * 统计时长 --  页面
     */
    fun mobclickAgentOnPageEnd(pageName: String) {
        if (!BaseApplication.hasInitSDK) return
        // No Context is needed, so only the init flag guards these page-timing calls.
        MobclickAgent.onPageEnd(pageName)
    }

    /**
     * 统计时长 --  页面
     */
    fun mobclickAgentOnPageStart(pageName: String) {
        if (!BaseApplication.hasInitSDK) return
        MobclickAgent.onPageStart(pageName)
    }

    /**
     * 统计时长 --  页面
     */
    fun mobclickAgentOnPause(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        MobclickAgent.onPause(context)
    }

    /**
     * 统计时长 --  login
     */
    fun mobclickAgentOnProfileSignIn(id: String) {
        if (!BaseApplication.hasInitSDK) return
        MobclickAgent.onProfileSignIn(id)
    }

    /**
     * 统计时长 --  login
     */
    fun mobclickAgentOnProfileSignOff() {
        if (!BaseApplication.hasInitSDK) return
        MobclickAgent.onProfileSignOff()
    }

    /**
     * 统计时长 --  页面
     */
    fun mobclickAgentOnResume(context: Context?) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        MobclickAgent.onResume(context)
    }

    /**
     * 友盟打点，后台
     */
    fun mobclickAgentOnEvent(context: Context?, event: String) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        // Each event is also written to logcat at error level before it is sent.
        Log.e("友盟埋点", "event: $event")
        MobclickAgent.onEvent(context, event)
    }

    /**
     * 友盟打点，后台
     */
    fun mobclickAgentOnEvent(
        context: Context?,
        event: String,
        eventMap: Map<String, String>
    ) {
        if (!BaseApplication.hasInitSDK) return
        if (null == context) return
        // This overload logs through QNLogUtils.logAndWrite with the parameter map, instead of
        // Log.e.
        QNLogUtils.logAndWrite("友盟埋点 $event $eventMap")
        MobclickAgent.onEvent(context, event, eventMap)
    }
}
