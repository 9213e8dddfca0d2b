/*
 * An Observable source whose subscribe leaves the emitter untouched, so subscribers get no item,
 * error or completion.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class Html5ActivityUploadImageError : ObservableOnSubscribe<JsonObject> {
    override fun subscribe(emitter: ObservableEmitter<JsonObject>) {
    }
}
