/*
 * Callbacks that the web-page host implements for picking and previewing images, data points,
 * sharing and page lifecycle hooks, plus a shared resetApp that signs the user out.
 */
package com.yolanda.health.qingniuplus.h5.listener

import android.content.Intent

import com.apkfuns.jsbridge.module.JBArray
import com.apkfuns.jsbridge.module.JBCallback
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.community.bean.ShareBean
import com.yolanda.health.qingniuplus.login.ui.activity.NewLoginActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

interface Html5Listener {

    fun onPickImage(bucket: String, count: Int)

    fun onPreviewImage(image_list: JBArray?, index: Int)

    fun onDataPoint(type: String?, begin: String?, end: String?, destination: String?)

    fun shareElement(bean: ShareBean, isSystemShare: Boolean)

    fun onRegisterLifeCycleEvent(onResumeCallback: JBCallback?, onPauseCallback: JBCallback?, onDestroyCallback: JBCallback?)

    /**
     * Runs only when the application instance is non-null. It removes the push alias and stops
     * push, logs out, then opens the login screen.
     */
    fun resetApp() {
        BaseApplication.getInstance()?.run {
            ThirdSdkUtil.jPushInterfaceDeleteAlias(this, 1)
            ThirdSdkUtil.jPushInterfaceStopPush(this)
            BaseApplication.doLogout()
            val ctx = BaseApplication.getInstance()
            ctx.startActivity(
                Intent(NewLoginActivity.getCallIntent(ctx))
                    .apply {
                        // NEW_TASK is required because the start comes from the application
                        // context, not from an activity; CLEAR_TASK drops the existing task so
                        // Back cannot return.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
            )
        }
    }
}
