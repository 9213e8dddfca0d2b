package com.yolanda.health.qingniuplus.mine.transform

import com.yolanda.health.dbutils.user.GrowthRecordsInfo
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean

/**
 * Converts a baby's growth record between its stored row and its bean.
 */
object BabyGrowthTransform {

    @JvmStatic
    fun toGrowthRecordsBean(info: GrowthRecordsInfo): GrowthRecordsBean {
        val bean = GrowthRecordsBean()
        bean.growthRecordId = info.growth_record_id
        bean.babyId = info.baby_id
        bean.recordDate = info.record_date
        bean.weight = info.weight
        bean.height = info.height
        bean.headline = info.headline
        bean.picture = info.picture
        bean.updatedAt = info.updated_at
        return bean
    }

    @JvmStatic
    fun toGrowthRecordsInfo(bean: GrowthRecordsBean): GrowthRecordsInfo {
        val info = GrowthRecordsInfo()
        info.growth_record_id = bean.growthRecordId
        info.baby_id = bean.babyId
        info.record_date = bean.recordDate
        info.weight = bean.weight
        info.height = bean.height
        info.headline = bean.headline
        info.picture = bean.picture
        info.updated_at = bean.updatedAt
        return info
    }
}
