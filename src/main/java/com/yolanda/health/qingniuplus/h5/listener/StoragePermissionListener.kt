/*
 * Callback for requesting storage permission, answering asynchronously with a single Boolean
 * stream.
 */
package com.yolanda.health.qingniuplus.h5.listener

/**
 * SD卡权限
 */
interface StoragePermissionListener {
    fun onStoragePermission(): io.reactivex.Observable<Boolean>
}
