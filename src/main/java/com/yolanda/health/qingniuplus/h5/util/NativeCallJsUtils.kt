/*
 * Runs the bundled appUtil.js in a fresh V8 runtime to compute a period tip from a menstrual cycle
 * record, then saves the result as the master user's health data card. The record becomes a plain
 * map through a Gson round trip and is passed to the script's handleAppPeriodTip function. The
 * function's days, appTips and calendarData fields are then copied into a default
 * HealthDataCardInfo. All V8 resources are released in finally, whatever the outcome.
 */
package com.yolanda.health.qingniuplus.h5.util

import android.content.Context
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import com.eclipsesource.v8.utils.V8ObjectUtils
import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.dbutils.healthdatacard.HealthDataCardInfo
import com.yolanda.health.qingniuplus.measure.bean.OnMenstrualCycleRecordBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import org.apache.commons.io.IOUtils
import java.io.InputStream

/**
 * 原生调用js方法
 */
object NativeCallJsUtils {
    const val TAG = "NativeCallJsUtils"

    /**
     * Runs synchronously on the caller's thread and returns nothing. Any exception is printed and
     * logged rather than thrown.
     */
    fun getAppPeriodTip(context: Context, data: OnMenstrualCycleRecordBean) {
        val runtime = V8.createV8Runtime()
        val memoryManager = MemoryManager(runtime)
        val params = V8Array(runtime)
        var inputStream: InputStream? = null
        var scriptObject: V8Object? = null
        try {
            inputStream = context.assets.open("appUtil.js")
            val jsFunction = IOUtils.toString(inputStream, "UTF-8")
            // Serialising and parsing again turns the record into a Map<String, Any> that
            // V8ObjectUtils can convert. Gson returns numbers in such a map as Double.
            val param = Gson().fromJson(Gson().toJson(data.menstrualCycleRecord), MutableMap::class.java) as Map<String, Any>
            QNLoggerUtils.d(TAG, "getAppPeriodTip, 参数: param = $param")
            params.push(V8ObjectUtils.toV8Object(runtime, param))
            // The script must evaluate to an object that has a handleAppPeriodTip function, which
            // is called below.
            scriptObject = runtime.executeObjectScript(jsFunction)
            val result = scriptObject.executeObjectFunction("handleAppPeriodTip", params)
            QNLoggerUtils.d(TAG, "getAppPeriodTip, result = ${result.get("days")}   ${result.get("appTips")}")
            val healthDataCardInfoRespository = HealthDataCardInfoRespositoryImpl()
            val healthDataCardInfo: HealthDataCardInfo = healthDataCardInfoRespository.buildDefaultHealthDataCardInfo()
            healthDataCardInfo.user_id = UserManager.getMasterUser().mainUserId
            healthDataCardInfo.menstrual_cycles_open_flag = data.openFlag.toInt()
            healthDataCardInfo.menstrual_cycles_desc = result.getString("appTips")
            healthDataCardInfo.menstrual_cycles_days = result.getInteger("days").toString()
            val array = result.getArray("calendarData")
            val calendar_data = mutableListOf<Map<String, String?>>()
            val arrayLength = array.length()
            for (i in 0 until arrayLength) {
                val obj = array.getObject(i)
                val type = obj.getString("type")
                val date = obj.getString("date")
                val color = obj.getString("color")
                // Each element is closed as soon as its three strings are read, so handles do not
                // build up over a long array.
                obj.close()
                calendar_data.add(mapOf("type" to type, "date" to date, "color" to color))
            }
            // The list is stored as its toString form, for example [{type=a, date=b, color=c}].
            healthDataCardInfo.calendar_data = calendar_data.toString()
            healthDataCardInfoRespository.saveHealthyLivesData(healthDataCardInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            QNLoggerUtils.e(TAG, "getAppPeriodTip error = $e")
        } finally {
            inputStream?.close()
            params.close()
            scriptObject?.close()
            // Releasing the MemoryManager frees the handles created since it was made, which
            // covers result and array. The runtime is released last.
            memoryManager!!.release()
            runtime.release(false)
        }
    }
}
