package com.yolanda.health.qingniuplus.gorilla.main.netrequest.utils

import java.io.Closeable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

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
