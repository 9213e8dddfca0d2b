/*
 * Indices follow list order, not dialing-code order: 852 comes first at 0, and 86 second at 1.
 */
package com.yolanda.health.qingniuplus.login.utils

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 区号选项的下标
 */
@StabilityInferred(parameters = 0)
object PhoneTypeUtils {

    const val INDEX_852 = 0

    const val INDEX_86 = 1

    const val INDEX_853 = 2

    const val INDEX_886 = 3

    const val INDEX_65 = 4

    const val INDEX_60 = 5

    const val INDEX_61 = 6

}
