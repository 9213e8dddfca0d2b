/*
 * Function object that takes a Throwable and does nothing with it.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

internal object H5HotFixErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
