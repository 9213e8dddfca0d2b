/*
 * ARouter contract for JS bridge device work: OTA requests answer through a three-value callback,
 * and device info lookups return an RxJava Observable of JsonObject.
 */
package com.yolanda.jsbridgelib.provider.scan

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import io.reactivex.Observable

interface JsDeviceProvider : IProvider {
    fun requestOTA(context: Context, mac: String, callback: (Boolean, Int, Boolean) -> Unit)
    fun fetchDeviceInfo(deviceName: String, internalModel: String): Observable<JsonObject>
}
