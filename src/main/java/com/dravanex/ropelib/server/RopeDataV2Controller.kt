/*
 * Deletes stored rope records named in a JSON request body and answers with a serialized result
 * object. The body can name records in two ways: a "dataList" array of objects holding user_id and
 * time_stamp, or a "ropeRecordIds" comma-separated string. The DAO is taken from the shared
 * database instance on first use, not at construction.
 */
package com.dravanex.ropelib.server

import com.dravanex.base.utils.JsonUtils
import com.dravanex.ropelib.db.RopeDBInstance
import com.dravanex.ropelib.db.entity.dao.RopeDataDao
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse
import com.yanzhenjie.andserver.http.RequestBody
import com.yolanda.jsbridgelib.server.BaseRespondResult

/**
 * description: 数据相关接口
 */
class RopeDataV2Controller {


    private val TAG = "RopeDataV2Controller"

    private val ropeDataDao: RopeDataDao by lazy { RopeDBInstance.db.ropeDataDao() }

    fun deleteRopeRecord(request: HttpRequest, response: HttpResponse, requestBody: RequestBody): String {
        val result = BaseRespondResult<Any>()
        val jsonMap = JsonUtils.strToJsonObj(requestBody.string())

        // If both keys are present, only dataList is handled, because this branch always returns.
        // A missing field or a wrong type throws and is reported as an argument error, and rows
        // deleted before that point stay deleted.
        if (jsonMap.has("dataList")) {
            try {
                val dataList = jsonMap["dataList"].asJsonArray
                for (data in dataList) {
                    val user_id = data.asJsonObject["user_id"].asString
                    val time_stamp = data.asJsonObject["time_stamp"].asInt
                    val ropeData = ropeDataDao.selectBy(user_id, time_stamp)
                    if (ropeData != null) {
                        ropeDataDao.delete(ropeData)
                    }
                }
                result.setSuccess()
                return JsonUtils.toJson(result)
            } catch (e: Exception) {
                result.setArgumentError()
                return JsonUtils.toJson(result)
            }
        }
        // For example, "a,b" yields the ids "a" and "b". Ids with no matching row are skipped, and
        // the result is still success.
        if (jsonMap.has("ropeRecordIds")) {
            val ropeRecordIds = jsonMap["ropeRecordIds"].asString
            val split = ropeRecordIds.split(",")

            for (item in split) {
                val ropeData = ropeDataDao.selectByRecordId(item)
                if (ropeData != null) {
                    ropeDataDao.delete(ropeData)
                }
            }
            result.setSuccess()
            return JsonUtils.toJson(result)
        }
        // Reached only when the body has neither key.
        result.setArgumentError()
        return JsonUtils.toJson(result)

    }




}
