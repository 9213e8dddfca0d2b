/*
 * Requests a system permission identified by type and reports whether it was granted.
 */
package com.yolanda.health.qingniuplus.h5.listener

interface SystemPermissionListener {
    fun onSystemPermission(type: String): io.reactivex.Observable<Boolean>
}
