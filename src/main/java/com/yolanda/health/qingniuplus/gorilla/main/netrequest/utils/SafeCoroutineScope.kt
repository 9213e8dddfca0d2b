package com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.Closeable

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

private class SafeCoroutineScope(context: CoroutineContext) : CoroutineScope, Closeable {

    /**
     * The right side of + wins for the same key, so a Job inside context replaces the
     * SupervisorJob.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + context + UncaughtCoroutineExceptionHandler()

    /**
     * Only the children are cancelled, and the scope's own job stays active.
     */
    override fun close() {
        coroutineContext.cancelChildren()
    }

}

/**
 * Logs an exception that escapes a coroutine of the app scope instead of letting it end the process.
 */
private class UncaughtCoroutineExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("SafeCoroutineScope", "uncaught coroutine exception", exception)
    }
}

private val appScope = SafeCoroutineScope(Dispatchers.Main)

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Starts block on the main thread in a scope that outlives any one screen; a failure is logged.
 */
fun launchInCoroutine(block: suspend CoroutineScope.() -> Unit): Job = appScope.launch(block = block)

/**
 * Runs block at once on the main thread, or posts it there from any other thread.
 */
fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        mainHandler.post(block)
    }
}
