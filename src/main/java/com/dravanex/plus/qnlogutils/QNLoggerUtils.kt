/*
 * Queues log messages by category and writes them to files through a Logger on one background
 * worker thread, and also zips and uploads those files. init creates the LoggerImpl and starts the
 * worker. recordLog, and a failed cleanLog, add Pair entries to the shared queue and wake the
 * worker, which waits on the queue's monitor while it is empty and leaves its loop after release.
 * uploadLogFile works out the zip's folder and name, then returns the uploader's Observable,
 * observed on the main thread. d and e only write to Android Log, gated by isShowLog.
 */
package com.dravanex.plus.qnlogutils

import android.os.Build
import android.util.Log
import com.qiniu.android.common.Zone
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

object QNLoggerUtils {

    const val TAG = "QNLoggerUtils"

    /**
     * Set by init; when true, a successful move in uploadLogFile's callback also calls
     * FileUtils.deleteRootDir on rootPath/logger with a .zip argument.
     */
    private var mDeleteSourceFiles: Boolean = false

    /**
     * 是否打印Android Log的日志
     */
    private var isShowLog = true

    /**
     * 是否显示日志
     * @param isShowLog Boolean
     */
    fun setShowLog(isShowLog: Boolean) {
        // Only d and e read this flag directly; the logger receives it only inside init, so a
        // change made after init is not passed on to it.
        this.isShowLog = isShowLog
    }

    /**
     * 是否显示日志
     * @return Boolean
     */
    fun isShowLog(): Boolean = isShowLog

    private var rootPath: String = ""

    private var USER_LOGO: String = ""

    private var APP_NAME: String = ""

    /**
     * Evaluated once, when the object is first used: the brand and model joined by an underscore,
     * placed in the default zip name.
     */
    private var PHONE_MODEL: String = Build.BRAND + "_" + Build.MODEL

    /**
     * 初始化日志存放路径，最大缓存文件数
     * 初始化完毕以后可直接添加日志，QNLoggerUtils会开启子线程处理内容直接写入文件
     * @param maxCacheNum - 最大日志文件缓存数
     * @param rootPath - 日志存放根路径
     */
    fun init(maxCacheNum: Int, rootPath: String, deleteSourceFiles: Boolean = false) {
        // Set before the thread starts, so an earlier release() does not make the new worker exit
        // at once; each call starts another worker thread.
        needThreadRun = true
        this.rootPath = rootPath
        logger = LoggerImpl(maxCacheNum, rootPath)
        logger?.setShowLog(isShowLog)
        mDeleteSourceFiles = deleteSourceFiles
        createThread()
    }

    private var needThreadRun = true

    /**
     * 记录日志
     * 可以异步执行，直接存储日志
     */
    fun recordLog(category: String = "Default", vararg msg: String) {
        // The whole vararg array is queued as one entry, which the worker joins with spaces.
        // Adding needs no lock because the queue is concurrent; the notify must be inside the lock
        // to wake a worker waiting on the same monitor.
        queue.add(Pair(category, msg))
        synchronized(queue) { (queue as java.lang.Object).notifyAll() }
    }

    private var logger: Logger? = null

    /**
     * 退出
     */
    fun release() {
        // Clearing the flag and then notifying wakes a waiting worker so it sees the flag and
        // leaves its loop; the logger itself is kept.
        needThreadRun = false
        synchronized(queue) { (queue as java.lang.Object).notifyAll() }
    }

    /**
     * 清除日志
     * @param category - 日志类目
     */
    fun cleanLog(category: String = "") {
        try {
            logger?.cleanLog(category)
        } catch (e: Exception) {
            // The failure is queued as a plain String under the category cleanLog, so the worker
            // writes it like any other entry.
            queue.add(Pair("cleanLog", "清除日志失败： $e"))
        }
    }

    /**
     * 移动Zip文件
     * @param path 移动到的路径
     * @param category 日志类目
     * @param complete 执行完毕的回调
     */
    fun moveZipToPath(path: String, category: String = "", complete: (Boolean) -> Unit) {
        logger?.moveZipToPath(path, category, complete)
    }

    /**
     * 生成zip并上传
     * @param category 日志的类目
     * @param fileName zip文件名
     * @param nameSpace 服务器存储空间空间名
     * @param [zone] 服务器存储空间的地区
     * @param [token] 上传zip日志时需要的token
     */
    fun uploadLogFile(
        category: String = "",
        fileName: String? = "",
        nameSpace: String? = QNLogConstant.NAME_SPACE,
        zone: Zone? = null,
        token: String? = null,
        extLogFiles: List<String>? = null
    ): Observable<String> {
        return Observable.just("")
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Example: with category crash the zipped folder is rootPath/logger/crash; with no
                // category the whole rootPath/logger folder is used.
                val path = if (category.isNotEmpty()) {
                    "$rootPath/logger/$category"
                } else {
                    "$rootPath/logger"
                }
                val currentDateString = SimpleDateFormat("yyyy-MM-dd-HH_mm_ss", Locale.CHINA).format(
                    Date()
                )

                // The default name is built from the values given to setUserInfo.
                // Extra log files (written outside this logger) go into the zipped folder too.
                extLogFiles?.map { File(it) }?.filter { it.isFile }?.forEach {
                    // Each file is copied into an ext subfolder of path, replacing any file of the
                    // same name there.
                    it.copyTo(File(File(path, "ext"), it.name), true)
                }
                val destFileName = if (fileName.isNullOrEmpty()) {
                    "$USER_LOGO-$APP_NAME-$PHONE_MODEL-$currentDateString.zip"
                } else {
                    fileName
                }
                // The zip sits next to the zipped folder: for category crash it is
                // rootPath/logger/<name>, and with no category it is rootPath/<name>.
                val destPath = File(path).parent + "/" + destFileName
                // 上传zip完成之后的回调
                moveZipToPath(destPath, category) { success ->
                    if (getMDeleteSourceFiles()) {
                        // Source files are removed only when the move reports success and init was
                        // given deleteSourceFiles true.
                        if (success) {
                            val deletePath = rootPath + "/logger"
                            FileUtils.deleteRootDir(deletePath, listOf(".zip"))
                        }
                    }
                }
                // The uploader's Observable becomes the result of flatMap; a null nameSpace falls
                // back to the same default constant as the parameter.
                QNLogUploader.uploadLogFile(
                    path, destPath,
                    nameSpace ?: QNLogConstant.NAME_SPACE, zone, token
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 设置用户的关键信息，打印在文件名上
     * @param userLogo 用户唯一标识
     * @param appName 测试的APP名称
     */
    fun setUserInfo(userLogo: String, appName: String) {
        USER_LOGO = userLogo; APP_NAME = appName
    }

    /**
     * Flattens one level: an array argument contributes each of its items, anything else its
     * toString(), each followed by one space. Example: arrayOf("a", arrayOf(1, 2)) gives "a 1 2 "
     * with a trailing space.
     */
    fun getString(messages: Array<out Any>): String {
        val stringBuilder = StringBuilder()
        messages.forEach {
            if (it is Array<*>) {
                it.forEach { any ->
                    stringBuilder.append(any.toString())
                    stringBuilder.append(' ')
                }
            } else {
                stringBuilder.append(it.toString())
                stringBuilder.append(' ')
            }
        }
        return stringBuilder.toString()
    }

    /**
     * debug日志
     * @param tag String
     * @param msg Any
     */
    fun d(tag: String, vararg msg: Any) {
        // Both d and e log nothing while isShowLog is false; recordLog is not gated by this flag.
        if (isShowLog) {
            val message = getString(msg)
            Log.d(tag, message)
        }
    }

    /**
     * e日志
     * @param tag String
     * @param msg Any
     */
    fun e(tag: String, vararg msg: Any) {
        if (isShowLog) {
            val message = getString(msg)
            Log.e(tag, message)
        }
    }

    /**
     * Shared by callers and the worker; its own monitor is also the lock for wait and notifyAll,
     * so every waiter and notifier must synchronize on this object.
     */
    internal val queue: ConcurrentLinkedQueue<Pair<String, Any>> by lazy { ConcurrentLinkedQueue<Pair<String, Any>>() }

    /**
     * Drains the queue from init until release() clears needThreadRun, waiting while the queue
     * is empty. Anything recorded after release() waits for the next init().
     */
    private fun createThread() = Thread {

        Log.d(TAG, "createThread: ${Thread.currentThread()}")

        // If release() ran before this thread started, it exits without touching the queue.
        if (needThreadRun.not()) {
            return@Thread
        }

        // The logger is read once here; if there is none, the thread ends without draining the
        // queue.
        logger?.let {
            while (needThreadRun) {
                if (queue.isEmpty()) {
                    synchronized(queue) {
                        // Re-checking inside the lock means an add or release made after the outer
                        // check is not missed: either it is seen here, or its notify arrives once
                        // wait has started.
                        if (queue.isEmpty() && needThreadRun) (queue as java.lang.Object).wait()
                    }
                    // After waking, the loop re-checks both the flag and the queue before polling.
                    continue
                }
                queue.poll()?.let { pair ->
                    val cm = pair.second.javaClass
                    try {
                        when {
                            cm.isArray -> {
                                // Only String arrays, as queued by recordLog, are written; an
                                // array of any other component type is dropped without a write.
                                if (cm.getComponentType() === String::class.java) { // String[]
                                    val value: Array<out String> = pair.second as Array<out String>
                                    val message = getString(value)
                                    it.writeLog(pair.first, message)
                                }
                            }

                            // Matches only the exact String class; the remaining branches and else
                            // all write the value's toString().
                            cm === String::class.java -> {
                                it.writeLog(pair.first, pair.second.toString())
                            }

                            pair.second is Int -> {
                                it.writeLog(pair.first, (pair.second as Int).toString())
                            }

                            pair.second is Float -> {
                                it.writeLog(pair.first, (pair.second as Float).toString())
                            }

                            pair.second is Double -> {
                                it.writeLog(pair.first, (pair.second as Double).toString())
                            }

                            pair.second is Long -> {
                                it.writeLog(pair.first, (pair.second as Long).toString())
                            }

                            pair.second is Short -> {
                                it.writeLog(pair.first, (pair.second as Short).toString())
                            }

                            pair.second is Char -> {
                                it.writeLog(pair.first, (pair.second as Char).toString())
                            }

                            pair.second is Boolean -> {
                                it.writeLog(pair.first, (pair.second as Boolean).toString())
                            }

                            pair.second is BigInteger -> {
                                it.writeLog(pair.first, (pair.second as BigInteger).toString())
                            }

                            pair.second is BigDecimal -> {
                                it.writeLog(pair.first, (pair.second as BigDecimal).toString())
                            }

                            pair.second is StringBuffer -> {
                                it.writeLog(pair.first, (pair.second as StringBuffer).toString())
                            }

                            pair.second is StringBuilder -> {
                                it.writeLog(pair.first, (pair.second as StringBuilder).toString())
                            }

                            else -> {
                                it.writeLog(pair.first, pair.second.toString())
                            }
                        }
                    } catch (err: Exception) {
                        // A failed write is re-queued as an "ERROR" entry, so this same loop
                        // writes it on a later pass. A failed "ERROR" entry is not re-queued.
                        if (pair.first != "ERROR") queue.add(Pair("ERROR", "写入日志失败： ${pair.second} $err"))
                    }
                }
            }
        }
    }.start()

    fun getMDeleteSourceFiles(): Boolean {
        return mDeleteSourceFiles
    }

}
