/*
 * Runs a local AndServer web server on JsLibrary.port from a background thread and starts it again
 * when it reports an exception. The shared state is one server instance plus a restart counter.
 */
package com.yolanda.jsbridgelib.server

import android.app.Activity
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.util.LogUtils
import java.util.concurrent.TimeUnit

object JsLocalServer {

    private var mServer: Server? = null

    /**
     * Counts restarts and is never reset, so at most 20 restarts happen over the life of the
     * process.
     */
    private var intervalCount = 0

    fun reStartServer(context: Activity) {
        intervalCount++
        if (intervalCount <= 20) {
            LogUtils.d("重启服务$intervalCount 次")
            startServer(context)
        }
    }


    /**
     * If the server is already running, the listener runs at once on the caller's thread.
     * Otherwise it runs on the activity's UI thread after onStarted.
     */
    fun startServer(context: Activity,listener: () -> Unit = {}) {
        if (mServer != null && mServer!!.isRunning) {
            listener()
            return
        }
        Thread(Runnable {
            mServer = AndServer.webServer(context)
                .port(JsLibrary.port)
                .timeout(10, TimeUnit.SECONDS)
                .listener(object : Server.ServerListener {

                    override fun onStarted() {
                        context.runOnUiThread {
                            listener.invoke()
                        }
                    }

                    override fun onStopped() {

                    }

                    // Each exception triggers a new startServer call through reStartServer,
                    // without the listener passed to the first call.
                    override fun onException(e: Exception) {
                        e.printStackTrace()
                        reStartServer(context)
                    }

                }).build()
            if (mServer != null) {
                if (mServer!!.isRunning) {
                    LogUtils.d("本地服务器已启动，简单执行回调")
                } else {
                    mServer!!.startup()
                    LogUtils.d("本地服务器准备启动中")
                }
            } else {
                LogUtils.d("startServer mServer为null")
            }
        }).start()
    }

    fun stopServer() {
        mServer?.shutdown()
        LogUtils.d("本地服务器已停止")
    }
}
