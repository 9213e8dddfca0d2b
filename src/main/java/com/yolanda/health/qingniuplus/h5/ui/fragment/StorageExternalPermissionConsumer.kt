/*
 * Logs each external storage permission result from onStoragePermission as a doOnNext step. Values
 * pass downstream unchanged.
 */
package com.yolanda.health.qingniuplus.h5.ui.fragment

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer

internal object StorageExternalPermissionConsumer:Consumer<Boolean>{
    override fun accept(t: Boolean) {
        QNLoggerUtils.d("SystemModule", "申请权限回调2")
        Observable.just(t)
    }
}
