/*
 * Runs as a doOnNext step on each camera permission result, which passes on unchanged.
 */
package com.yolanda.health.qingniuplus.h5.ui.fragment

import io.reactivex.Observable
import io.reactivex.functions.Consumer

internal object CameraPermissionConsumer:Consumer<Boolean>{
    override fun accept(t: Boolean) {
        Observable.just(t)
    }

}
