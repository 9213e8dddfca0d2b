/*
 * Gson TypeToken subclass that keeps List<JsonObject> available for deserializing JSON arrays.
 */
package com.yolanda.health.qingniuplus.provider

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class HeightMeasureDataListJsonArrayType2 : TypeToken<List<JsonObject>>()
