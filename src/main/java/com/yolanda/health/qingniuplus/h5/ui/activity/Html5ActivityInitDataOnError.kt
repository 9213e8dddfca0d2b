/*
 * An Observable source that fails each subscriber at once with a Throwable built from the given
 * message, emitting no items.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class Html5ActivityInitDataOnError(private val message: String) : ObservableOnSubscribe<JsonObject> {
    override fun subscribe(emitter: ObservableEmitter<JsonObject>) {
        emitter.onError(Throwable(message))
    }
}
