/*
 * Keeps one embedded AndServer HTTP server alive for the app's H5 pages, held in the shared
 * mServer field. startServer builds and starts the server on a new thread, binding the stored port
 * plus the current retry count. When the server starts, the listener saves that port, resets the
 * retry count and, if asked, broadcasts an H5 reload and runs the caller's callback. Each server
 * exception goes to reStartServer, which retries up to 20 times, each time on the next port.
 * checkServerException only reports whether the server is missing or stopped, while
 * checkServerState also stops and restarts it in that case.
 */
package com.yolanda.health.qingniuplus.server

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLogConstant
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yanzhenjie.andserver.AndServer
import com.yanzhenjie.andserver.Server
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.util.StartGapReporter
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.jsbridgelib.server.ServerHelper
import com.yolanda.mes.server.consts.ConfigConst

import java.util.concurrent.TimeUnit

object LocalServerManager {

    private const val TAG = "LocalServerManager"

    /**
     * Assigned on the startup thread and cleared by stopServer; null is treated by both check
     * methods the same as a stopped server.
     */
    var mServer: Server? = null

    /**
     * Restart attempts since the last successful start; because it is added to the port, it also
     * selects the port for the next attempt.
     */
    private var intervalCount = 0

    private fun reStartServer(context: Context) {
        intervalCount += 1
        // The counter rises before this check, so the 21st and later exceptions only increment it
        // and no further start is attempted.
        if (intervalCount <= 20) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_H5,
                TAG,
                "本地服务器onException -> 本地服务器第${intervalCount}次重启"
            )
            startServer(context)
        }
    }

    /**
     * 用于校验本地服务是否存在异常
     */
    fun checkServerException(serverState: ((Boolean) -> Unit)? = null) {
        // Passes true when no server exists or it is not running and false only while it runs;
        // with a null callback the call does nothing.
        if (mServer == null) {
            serverState?.invoke(true)
        } else {
            if (mServer?.isRunning == false) {
                serverState?.invoke(true)
            } else {
                serverState?.invoke(false)
            }
        }
    }

    /**
     * 校验本地服务状态
     * 如果服务不存在或未运行，则重启本地服务器
     *
     * @param afterMethod 服务器重启成功后的回调函数
     * @param preMethod 服务器检测重启前的回调函数
     */
    fun checkServerState(afterMethod: (() -> Unit)? = null, preMethod: (() -> Unit)? = null) {

        var needReStart = false
        if (mServer == null) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "mServer为空!")
            needReStart = true
        } else if (mServer?.isRunning == false) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "mServer?.isRunning 为 false!")
            needReStart = true
        }
        if (needReStart) {
            // Clears mServer before the new build, so no stale instance is left in the field.
            stopServer()
            startServer(context = BaseApplication.getInstance(), needNoticeReload = true, afterMethod = afterMethod)
            // Runs right after the startup thread is launched, so it normally runs before the
            // server is up and before afterMethod.
            preMethod?.invoke()
        }
    }

    /**
     * 启动本地服务器
     */
    fun startServer(context: Context, needNoticeReload: Boolean = false, afterMethod: (() -> Unit)? = null) {
        //如果服务器已经启动了就不管它了
        if (mServer != null && mServer!!.isRunning) {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器已启动，简单执行回调")
            // Returns without starting a thread; afterMethod is not invoked on this path.
            return
        }

        //另外起一个线程启动服务
        Thread {
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "执行线程:" + Thread.currentThread().name)

            // Example: with a stored port P and intervalCount 2 after two failed attempts, this
            // attempt binds P+2.
            val port: Int = SystemConfigRepositoryImpl.getIntValue("local_server_port", ConfigConst.port) + intervalCount
            mServer = AndServer.serverBuilder(context).port(port).timeout(10, TimeUnit.SECONDS)
                .listener(object : Server.ServerListener {
                    override fun onStarted() {
                        // The count is reset only here, so the retry budget refills after each
                        // successful start.
                        intervalCount = 0
                        val currentTimeMillis = System.currentTimeMillis()
                        StartGapReporter.serverMillis = currentTimeMillis
                        QNLogUtils.logAndWrite("本地服务器启动完成时间戳", currentTimeMillis)
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器启动成功")
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "127.0.0.1")

                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "端口：$port")
                        // The port that worked becomes the new base, so later starts begin from it
                        // instead of the configured default.
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                        ServerHelper.PORT = port

                        // Only callers that pass needNoticeReload, such as checkServerState, get
                        // the reload broadcast and their afterMethod.
                        if (needNoticeReload) {
                            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "发出重新加载h5页面广播!")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_h5_reload"))
                            afterMethod?.invoke()
                        }
                    }

                    override fun onStopped() {
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器onStopped")
                    }

                    override fun onException(e: Exception) {
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器onException -> $e")
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器onException -> ${e.message}")
                        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器onException -> ${e.localizedMessage}")

                        // Each failure triggers another start attempt on the next port, until the
                        // cap in reStartServer stops the retries.
                        reStartServer(context)
                    }
                }).build()

            if (mServer != null) {
                if (mServer!!.isRunning) {
                    QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器已启动，简单执行回调")
                } else {
                    mServer!!.startup()
                    QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器准备启动中")
                }
            } else {
                QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "startServer mServer为null")
            }
            QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "执行完任务:$mServer")
        }.start()
    }

    fun stopServer() {
        mServer?.shutdown()
        // Once cleared, checkServerState sees no server and rebuilds it on its next call.
        mServer = null
        QNLoggerUtils.recordLog(QNLogConstant.TAG_H5, TAG, "本地服务器已停止")
    }
}
