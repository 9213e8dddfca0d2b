/*
 * An Observable source that emits one JsonObject holding the upload result string under the key
 * uploadResult.
 */
package com.yolanda.health.qingniuplus.h5.ui.activity

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class Html5ActivityUploadImageSuccess(private val uploadResult: String) : ObservableOnSubscribe<JsonObject> {
    override fun subscribe(emitter: ObservableEmitter<JsonObject>) {
        val obtain = JsonObject()
        obtain.addProperty("uploadResult", uploadResult)
        emitter.onNext(obtain)
    }
}
