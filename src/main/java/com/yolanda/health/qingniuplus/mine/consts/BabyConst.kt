/*
 * Constants for baby growth screens: numeric codes for the weight, height and head-circumference
 * series, intent extra keys, and broadcast action names for record and baby changes.
 */
package com.yolanda.health.qingniuplus.mine.consts

object BabyConst {
    /**
     * Mutable value held in this singleton, so every reader sees the last assignment.
     */
    var timeHeight = 0


    //体重增长数据
    val TYPE_WEIGHT = 0

    //身高增长数据
    val TYPE_HEIGHT = 1

    //头围增长数据
    val TYPE_HEAD_LINE = 2


    //记录最后一位数据的Id
    val LIST_GROWTH_LAST_UPDATE = "list_growth_last_update"

    //跳转数据过来
    val EXTRA_BABY_ID = "extra_baby_id"


    //婴儿数据信息
    val EXTRA_BABY_DETAIL = "extra_baby_detail"


    /**
     * 记录跳转
     */
    val BROADCAST_RECORD_JUMP = "broadcast_record_jump"


    /**
     * 记录更新
     */
    val BROADCAST_RECORD_UPDATE = "broadcast_record_update"


    /**
     * 记录删除
     */
    val BROADCAST_RECORD_DELETE = "broadcast_record_delete"


    /**
     * 删除宝宝信息
     */
    val BROADCAST_BABY_DELETE = "broadcast_baby_delete"
}
