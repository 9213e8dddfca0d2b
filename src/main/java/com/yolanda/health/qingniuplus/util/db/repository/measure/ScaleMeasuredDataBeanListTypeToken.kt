/*
 * Captures the generic type List<ScaleMeasuredDataBean?>? so Gson can deserialize JSON into that
 * list.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.google.gson.reflect.TypeToken
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean

class ScaleMeasuredDataBeanListTypeToken : TypeToken<List<ScaleMeasuredDataBean?>?>()
