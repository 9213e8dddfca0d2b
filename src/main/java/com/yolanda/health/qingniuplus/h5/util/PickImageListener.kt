/*
 * Receives an Observable stream of JsonObject values through its single method.
 */
package com.yolanda.health.qingniuplus.h5.util

import com.google.gson.JsonObject
import io.reactivex.Observable

interface PickImageListener {
    fun onNext(observable: Observable<JsonObject>)
}
