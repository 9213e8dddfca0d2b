/*
 * Runs block immediately in the calling coroutine and returns its result unchanged.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar

internal suspend fun <T> latestResult(block: () -> T): T = block()
