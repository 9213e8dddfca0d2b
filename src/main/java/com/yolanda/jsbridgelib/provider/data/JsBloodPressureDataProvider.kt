package com.yolanda.jsbridgelib.provider.data

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonArray

/**
 * ARouter service that stores the blood-pressure records a monitor kept offline.
 */
interface JsBloodPressureDataProvider : IProvider {
    fun uploadStoredData(jsonArray: JsonArray)
}
