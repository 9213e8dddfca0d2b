package com.yolanda.health.qingniuplus.gorilla.main.eventhandle

import kotlin.math.abs

/**
 * 比较两个版本名称大小
 *  * 1：versionName1 较大
 *  * 0：相等
 *  * -1：versionName1 较小
 *
 * @return 比较结果
 */
fun compareVersionWithVersionName(versionName1: String, versionName2: String): Int {
    if (versionName1 == versionName2) {
        return 0
    } else if (versionName2.isBlank() || !versionName2.contains(".")) {
        return 1
    } else if (versionName1.isBlank() || !versionName1.contains(".")) {
        return -1
    } else {
        // Each dot-separated part is parsed with toInt, so a non-numeric part such as "2a" throws
        // NumberFormatException.
        val oldList = mutableListOf<Int>()
        oldList.addAll(versionName1.split(".").map { it.toInt() })
        val newList = mutableListOf<Int>()
        newList.addAll(versionName2.split(".").map { it.toInt() })
        // The shorter list is padded with zeros, so "1.2" and "1.2.0" compare as equal (0), and
        // "1.2" against "1.2.1" gives -1.
        val distince = abs(oldList.size - newList.size)
        for (index in 0 until distince) {
            if (oldList.size > newList.size) {
                newList.add(0)
            } else if (oldList.size < newList.size) {
                oldList.add(0)
            }
        }
        for (index in 0 until oldList.size) {
            if (oldList[index] > newList[index]) {
                return 1
            } else if (oldList[index] < newList[index]) {
                return -1
            }
        }
        return 0
    }
}
