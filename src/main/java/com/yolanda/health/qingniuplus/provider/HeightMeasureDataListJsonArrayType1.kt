/*
 * Gson TypeToken subclass that keeps List<JsonObject> at runtime, so a JSON array parses into
 * objects.
 */
package com.yolanda.health.qingniuplus.provider

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class HeightMeasureDataListJsonArrayType1 : TypeToken<List<JsonObject>>()
