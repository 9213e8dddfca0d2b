package com.yolanda.jsbridgelib.base

import android.app.Activity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBMap

/**
 *  Navigate侦察器，处理拦截/跳转和页面跳转返回Error的处理
 */
interface BaseNavigateScrutator {

    /**
     * 返回是否由框架内部处理
     * @param params 参数
     * @return 是否由框架处理  返回false回调给JS处理的URL
     */
    fun shouldLoadByInside(params: JBMap, navigateBean: NavigateBean, activity: Activity): Boolean

    /**
     * NavigateActivity收到跳转失败
     * @param callBackMethod 约定的NavigateActivity的Promise 回调的Method（由JS传过来）
     */
    fun onReceivedError(callBackMethod: () -> Unit)
}
