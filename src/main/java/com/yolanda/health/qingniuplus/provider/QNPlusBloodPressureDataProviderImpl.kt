/*
 * Receives blood pressure readings from the H5 bridge as a JSON array and maps each object onto a
 * BloodPressureData. Readings without a user index or a device MAC are dropped. The remainder is
 * saved through BloodPressureDataRepositoryImpl, and a sync is then started through
 * BloodPressureSyncHelper, always in that order.
 */
package com.yolanda.health.qingniuplus.provider

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonArray
import com.yolanda.health.dbutils.bloodPressure.BloodPressureData
import com.yolanda.health.qingniuplus.device.api.BloodPressureSyncHelper
import com.yolanda.health.qingniuplus.util.db.repository.measure.BloodPressureDataRepositoryImpl
import com.yolanda.jsbridgelib.provider.data.JsBloodPressureDataProvider

/**
 * 血压数据传递实现
 */
@Route(group = "qnplus", path = "/qnplus/provider/dataBloodPressure")
class QNPlusBloodPressureDataProviderImpl: JsBloodPressureDataProvider {


    override fun init(context: Context?) {
    }

    override fun uploadStoredData(jsonArray: JsonArray) {
        val bloodPressureDataList: MutableList<BloodPressureData> = ArrayList(jsonArray.size())
        // Each element must be a JSON object containing every key read below. A missing key or a
        // value of the wrong type throws, which leaves the method before anything is saved or
        // synced.
        for (jsonBloodData in jsonArray) {
            val item = jsonBloodData.asJsonObject
            val bloodPressureData = BloodPressureData()
            bloodPressureData.mac = item["mac"].asString
            // The JSON key "ble_name" fills the scale_name field.
            bloodPressureData.scale_name = item["ble_name"].asString
            bloodPressureData.internal_model = item["internal_model"].asString
            bloodPressureData.systolic = item["systolic"].asInt
            bloodPressureData.diastolic = item["diastolic"].asInt
            bloodPressureData.blood_unit = item["blood_unit"].asString
            bloodPressureData.blood_status = item["blood_status"].asInt
            bloodPressureData.user_index = item["user_index"].asInt
            bloodPressureData.pulse = item["pulse"].asInt
            bloodPressureData.timestamp = item["timestamp"].asLong
            bloodPressureDataList.add(bloodPressureData)
        }
        val filterList: MutableList<BloodPressureData> = ArrayList()
        for (bloodPressureData in bloodPressureDataList) {
            // A reading with user_index 0 is dropped, as is one with an empty MAC. For example,
            // user_index 1 with mac "" is skipped.
            if (bloodPressureData.user_index != 0 && !TextUtils.isEmpty(bloodPressureData.mac)) {
                filterList.add(bloodPressureData)
            }
        }
        // Both the save and the sync run even when every reading was filtered out and the list is
        // empty.
        BloodPressureDataRepositoryImpl.saveList(filterList)
        BloodPressureSyncHelper.syncBloodPressureData()
    }
}
