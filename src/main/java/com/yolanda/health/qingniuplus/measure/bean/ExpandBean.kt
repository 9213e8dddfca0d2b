package com.yolanda.health.qingniuplus.measure.bean

/**
 * One card of the health home list: its fixed index, the layout name its widget matches on
 * (item_measure, item_wifi, ...) and whether it is shown now.
 */
data class ExpandBean(var index: Int, var itemName: String, var isShow: Boolean = false)
