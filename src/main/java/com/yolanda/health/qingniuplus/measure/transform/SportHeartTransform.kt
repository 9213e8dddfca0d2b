/*
 * Copies sport heart-rate records field by field between the stored SportHeart entity and
 * SportHeartBean, covering the same thirteen fields in each direction.
 */
package com.yolanda.health.qingniuplus.measure.transform

import com.yolanda.health.dbutils.scale.SportHeart
import com.yolanda.health.qingniuplus.measure.bean.SportHeartBean

object SportHeartTransform {

	fun toSportHeartBean(data: SportHeart): SportHeartBean {
		val sportHeartBean = SportHeartBean()


		sportHeartBean.sportHeartId = data.sport_heart_id
		sportHeartBean.userId = data.user_id
		sportHeartBean.heartRate = data.heart_rate.toInt()
		sportHeartBean.minHeartRate = data.min_heart_rate.toInt()
		sportHeartBean.maxHeartRate = data.max_heart_rate.toInt()
		sportHeartBean.weight = data.weight.toDouble()
		sportHeartBean.bodyfat = data.bodyfat.toDouble()
		sportHeartBean.measureDate = data.measure_date.toLong()
		sportHeartBean.timestamp = data.timestamp.toLong()
		sportHeartBean.category = data.category.toInt()
		sportHeartBean.birthday = data.birthday.toLong()
		sportHeartBean.gender = data.gender.toInt()
		sportHeartBean.bodyShape = data.body_shape.toInt()
		return sportHeartBean
	}


	/**
	 * The reverse mapping assigns bean values directly, without any conversion calls.
	 */
	fun toSportHeartData(bean: SportHeartBean): SportHeart {
		val sportHeart = SportHeart()

		sportHeart.sport_heart_id = bean.sportHeartId
		sportHeart.user_id = bean.userId
		sportHeart.heart_rate = bean.heartRate
		sportHeart.min_heart_rate = bean.minHeartRate
		sportHeart.max_heart_rate = bean.maxHeartRate
		sportHeart.weight = bean.weight
		sportHeart.bodyfat = bean.bodyfat
		sportHeart.measure_date = bean.measureDate
		sportHeart.timestamp = bean.timestamp
		sportHeart.category = bean.category
		sportHeart.birthday = bean.birthday
		sportHeart.gender = bean.gender
		sportHeart.body_shape = bean.bodyShape
		return sportHeart
	}

}
