package com.yolanda.health.qingniuplus.measure.transform

import com.yolanda.health.dbutils.height.UserHeightMeasureData
import com.yolanda.health.qingniuplus.measure.bean.HeightRecordsBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import java.util.Date

object HeightDeviceDataTransform {

	fun toUserHeightMeasureData(bean: HeightRecordsBean): UserHeightMeasureData {
		val userHeightMeasureData = UserHeightMeasureData()
		userHeightMeasureData.height_record_id = if (bean.heightRecordId.length > 0)
			bean.heightRecordId else ""
		userHeightMeasureData.user_id = bean.userId
		userHeightMeasureData.scale_name = bean.scaleName
		userHeightMeasureData.internal_model = bean.internalModel
		userHeightMeasureData.mac = bean.mac
		userHeightMeasureData.height = bean.height
		userHeightMeasureData.record_date = bean.recordDate
		userHeightMeasureData.timestamp = bean.timestamp
		return userHeightMeasureData
	}

	fun toHeightRecordsBean(data: UserHeightMeasureData): HeightRecordsBean {
		val heightRecordsBean = HeightRecordsBean()
		heightRecordsBean.heightRecordId = data.height_record_id
		heightRecordsBean.userId = data.user_id
		heightRecordsBean.scaleName = data.scale_name
		heightRecordsBean.internalModel = data.internal_model
		heightRecordsBean.mac = data.mac
		heightRecordsBean.height = data.height.toDouble()
		heightRecordsBean.recordDate = data.record_date
		heightRecordsBean.timestamp = data.timestamp.toLong()
		return heightRecordsBean
	}

	fun toManuallyHeightdata(userId: String, height: Double, timestamp: Long): UserHeightMeasureData {
		val userHeightMeasureData = UserHeightMeasureData()
		// A manual entry has no device, so id, scale name, model and mac are left blank.
		userHeightMeasureData.height_record_id = ""
		userHeightMeasureData.user_id = userId
		userHeightMeasureData.scale_name = ""
		userHeightMeasureData.internal_model = ""
		userHeightMeasureData.mac = ""
		userHeightMeasureData.height = height
		// timestamp is in seconds, since it is multiplied by 1000 for Date; zero or negative falls
		// back to the current time, so 0 gives now.
		val measureDate = if (timestamp > 0) Date(timestamp * 1000) else Date()
		userHeightMeasureData.record_date = DateUtils.dateToString(measureDate)
		// record_date and timestamp come from the same Date, so a fallback record stays
		// consistent, while a positive timestamp is kept as is.
		userHeightMeasureData.timestamp = if (timestamp > 0) timestamp else DateUtils.getTimeStampToSec(measureDate)
		userHeightMeasureData.state = 0
		return userHeightMeasureData
	}
}
