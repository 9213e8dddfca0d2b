/*
 * Throttles BLE scan starts made through the ExternalScanScheduler interface. onRealStartScan
 * records when each real scan start happens in a queue holding up to five timestamps. startScan
 * measures time from the oldest of those to delay a new start. At most one delayed start is
 * pending: each startScan and each onRealStopScan cancels the previous one. The delayed work runs
 * on the main looper.
 */
package com.yolanda.health.qingniuplus.measure.util

import android.os.Handler
import android.os.Looper
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.scanner.ExternalScanScheduler
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import java.util.concurrent.ConcurrentLinkedQueue

object ScanScheduler : ExternalScanScheduler {

    private val TAG = "ScanScheduler"

    private var mDelayScanRunnable: Runnable? = null

    //最近几次真正开始扫描的时间
    private val timeStampQueue = ConcurrentLinkedQueue<Long>()

    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onRealStartScan() {
        QNLogUtils.logAndWrite(TAG, "真正开始扫描")
        // Caps the queue at five entries by dropping the oldest timestamp before adding the new
        // one.
        if (timeStampQueue.size == 5) {
            timeStampQueue.poll()
        }
        timeStampQueue.offer(System.currentTimeMillis())
    }

    override fun onRealStopScan() {
        QNLogUtils.logAndWrite(TAG, "真正停止扫描")
        //终止延时扫描
        mDelayScanRunnable?.let {
            mHandler.removeCallbacks(it)
            mDelayScanRunnable = null
        }
    }

    override fun startScan(scanId: String, isNotCheckGPS: Boolean) {
        BaseApplication.getInstance()?.let { app ->
                //1.找到记录的第一次扫描时间
                var peekTimeStamp = timeStampQueue.peek()
                if (peekTimeStamp == null){
                    // A placeholder for an empty queue; the delay uses it only when five
                    // timestamps are stored.
                    peekTimeStamp = 0
                }
                //2.当前时间
                val currentTimeStamp = System.currentTimeMillis()
                //3.计算需要延时的时间
                var delayTime = 0L
                // Example: if the oldest of five starts was at 100000 ms and now is 120000 ms,
                // scanTime is 20000, so the delay is 12000 ms. The new start then lands 32 s after
                // the oldest. If scanTime is 32000 or more, the delay stays 0.
                if (timeStampQueue.size == 5) {
                    val scanTime = currentTimeStamp - peekTimeStamp
                    if (scanTime < 32000) {
                        delayTime = 32000 - scanTime
                    }
                }
                //4.终止上次延时扫描
                mDelayScanRunnable?.let {
                    // Cancels the pending start so that only the most recent request's scanId and
                    // GPS flag are used.
                    mHandler.removeCallbacks(it)
                    mDelayScanRunnable = null
                }
                //5.如果需要延时则延时
                QNLogUtils.logAndWrite(TAG, "本次扫描需延时$delayTime")
                // The runnable is posted even when the delay is 0, so the scan always starts
                // asynchronously on the main thread.
                mDelayScanRunnable = Runnable {
                    BleScanService.directStartScan(app, scanId, isNotCheckGPS)
                }
                mHandler.postDelayed(mDelayScanRunnable!!, delayTime)
        }
    }

    /**
     * Forwards straight to BleScanService without going through the delay logic.
     */
    fun stopScan(scanId: String) {
        BaseApplication.getInstance()?.let { app ->
            BleScanService.stopScan(app, scanId)
        }
    }
}
