/*
 * Drives wristband firmware updates. The update file is downloaded on a worker thread. The update
 * then starts either through WristSendManager or by launching OTAService with Nordic DFU extras.
 * Progress and errors arrive as local broadcasts and are relayed to the OTA view. startOTA
 * registers the broadcast receiver and detachView unregisters it, so broadcasts reach the view
 * only between those two calls. After a successful update, updateWristBandOnOTASuccess records the
 * new version and sets a stored OTA flag.
 */
package com.yolanda.health.qingniuplus.wristband.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.wrist.app.WristSendManager
import com.dravanex.wrist.utils.WristBleUtils
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.image.mvp.ProgressResponseListener
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.WristUtils
import com.yolanda.health.qingniuplus.wristband.mvp.view.OTAView
import com.yolanda.health.qingniuplus.wristband.service.OTAService
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class OTAPresenterImpl(mView: OTAView) : BasePresenter<OTAView>(mView) {
    /**
     * Turns Nordic DFU broadcasts and the app's own ACTION_OTA_PROGRESS broadcast into view
     * callbacks. view is nullable, so these calls are skipped once the view has detached.
     */
    private val mDfuUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @Override
        override fun onReceive(context: Context?, intent: Intent) {
            // The receiver is registered with the filter built by makeDfuUpdateIntentFilter, so
            // only those four actions reach this switch.
            when (intent.action) {
                "no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS" -> {
                    // A DFU progress broadcast without the data extra reports 0.
                    val progress: Int = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0)
                    val currentPart: Int = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 1)
                    val totalParts: Int = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 1)
                    view?.onWristOTAProgress(progress)
                }
                "no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR" -> view?.onWristOTAFailure()
                "no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG" -> QNLogUtils.logAndWrite(TAG, intent.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_LOG_INFO"))
                "ACTION_OTA_PROGRESS" -> {
                    // Progress from the app's own broadcast also defaults to 0 when the extra is
                    // missing.
                    val progress: Int = intent.getIntExtra("EXTRA_OTA_PROGRESS_INT", 0)
                    view?.onWristOTAProgress(progress)
                }
            }
        }
    }

    /**
     * Lists the four actions the receiver handles. It is used only when startOTA registers the
     * receiver.
     */
    private fun makeDfuUpdateIntentFilter(): IntentFilter {
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction("ACTION_OTA_PROGRESS")
        mIntentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS")
        mIntentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR")
        mIntentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG")
        return mIntentFilter
    }

    /**
     * Streams url into FilePath on a new thread and returns at once. Progress callbacks run on
     * that worker thread after each chunk is written. Failures, including a non-200 status, are
     * posted to the main looper. Connect and read timeouts are 5 seconds each.
     */
    fun downloadFile(url: String, FilePath: String, progressListener: ProgressResponseListener? = null){

        val thread = object : Thread() {
            @Override
            override fun run() {
                val handler = Handler(Looper.getMainLooper())
                try {
                    val httpUrl = URL(url)
                    val conn: HttpURLConnection = httpUrl.openConnection() as HttpURLConnection
                    conn.setReadTimeout(5000)
                    conn.setConnectTimeout(5000)
                    conn.setRequestProperty("Charset", "UTF-8")
                    conn.setRequestMethod("GET")
                    val responseCode: Int = conn.getResponseCode()
                    if (responseCode == 200) {
                        // total counts the bytes written so far. done becomes true when total
                        // equals the server's Content-Length.
                        var total: Long = 0
                        val `is`: InputStream? = conn.getInputStream()
                        var fos: FileOutputStream? = null
                        try {
                            if (`is` != null) {
                                fos = FileOutputStream(File(FilePath))
                                val buffer = ByteArray(1024)
                                var len: Int = `is`.read(buffer)
                                while (len != -1) {
                                    fos.write(buffer, 0, len)
                                    total += if (len != -1) len else 0
                                    // With a 2048-byte body and 1024-byte reads, the listener gets
                                    // (1024, 2048, false) and then (2048, 2048, true). If the
                                    // length is unknown, getContentLength returns -1 and done
                                    // stays false.
                                    progressListener?.onResponseProgress(
                                        total,
                                        conn.getContentLength().toLong(),
                                        total == conn.getContentLength().toLong()
                                    )
                                    len = `is`.read(buffer)
                                }
                            }
                            if (fos != null) {
                                fos.flush()
                                fos.close()
                            }
                        } finally {
                            // This finally block closes the streams and disconnects even when a
                            // read or write throws. The exception still reaches the outer catch.
                            fos?.close()
                            `is`?.close()
                            conn.disconnect()
                        }
                    } else {
                        conn.disconnect()
                        // A non-200 status becomes an exception so it takes the same failure path
                        // as network errors.
                        throw IOException("HTTP $responseCode")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Logging and onFailure run on the main looper, unlike the progress callbacks.
                    handler.post(Runnable {
                        QNLogUtils.logAndWrite(this@OTAPresenterImpl.javaClass.getSimpleName(), e)
                        progressListener?.onFailure(e)
                    })
                }
            }
        }
        thread.start()
    }

    /**
     * Downloads from the URL in the stored update version bean. Byte counts are turned into a
     * whole percent for the view.
     */
    fun downloadOTAFile(filePath: String) {
        val url = BandConfigUtils.fetchWristUpdateVersionBean().downloadUrl
        downloadFile(url, filePath, object : ProgressResponseListener {
            override fun onResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                // The percent uses integer division, so 512 of 2048 bytes gives 25. A zero or
                // unknown length gives 0.
                val i = if (contentLength > 0) String.format("%d", bytesRead * 100 / contentLength).toInt() else 0
                QNLoggerUtils.d(TAG, "$bytesRead----$contentLength----$done----$i")
                view?.onDownloadProgress(i)
            }

            override fun onFailure(error: Throwable?) {
                QNLoggerUtils.d(TAG, "$error")
                view?.onDownloadFailure()
            }
        })
    }

    /**
     * When WristUtils.isWillGoWrist() is true, WristSendManager runs the update from filePath.
     * Otherwise OTAService is started with Nordic DFU extras addressed to dfuMac. Both paths
     * register the receiver afterwards.
     */
    fun startOTA(context: Context, dfuMac: String, filePath: String) {
        var dfuMac = dfuMac
        if (WristUtils.isWillGoWrist()) {
            WristSendManager.getInstance(context).starOTA(filePath)
        } else {
            // When no address is given, the DFU address comes from the master user's bound wrist.
            // WristSendManager.starOTA(null) is called before the service starts.
            if (dfuMac.isEmpty()) {
                val bindWrist = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
                dfuMac = WristBleUtils.getOTAMac(bindWrist?.mac)
                val wristSendManager = WristSendManager.getInstance(context)
                wristSendManager.starOTA(null)
            }
            val starter = Intent(context, OTAService::class.java)
            starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", dfuMac)
            starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", "application/zip")
            starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", 0)
            starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", filePath)
            starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false)
            starter.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DISABLE_NOTIFICATION",true)
            context.startService(starter)
        }
        // detachView is the matching unregister for this registration.
        val broadcastManager = LocalBroadcastManager.getInstance(context)
        broadcastManager.registerReceiver(mDfuUpdateReceiver, makeDfuUpdateIntentFilter())
    }

    override fun detachView() {
        // The receiver is unregistered only while a context is still available, and this happens
        // before the base class detaches the view.
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mDfuUpdateReceiver)
        }
        super.detachView()
    }

    /**
     * A version of 0 leaves the stored wrist info unchanged. The wrist_is_ota flag is saved as
     * true either way.
     */
    fun updateWristBandOnOTASuccess() {
        val userId = UserManager.masterUser.userId
        val wristUpdateVersionBean = BandConfigUtils.fetchWristUpdateVersionBean()
        if (wristUpdateVersionBean.version != 0) {
            WristRepositoryImpl.updateWristInfoFromConnectWrist(userId, wristUpdateVersionBean.version)
        }
        BandConfigRepositoryImpl.saveValue("wrist_is_ota", true)
    }

    companion object {
        /**
         * Tag for log lines from this presenter, its receiver and its download listener.
         */
        const val TAG: String = "OTAPresenterImpl"
    }

}
