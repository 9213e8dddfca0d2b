/*
 * Receives a Throwable as a one-argument callback and takes no action on it.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

object PendingBloodPressureErrorHandler : Function1<Throwable,Unit> {
    override fun invoke(p1: Throwable) {
    }

}
