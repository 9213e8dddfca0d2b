/*
 * Stores the weight unit as an integer index in the system config repository and maps it to the
 * unit label used by the H5 side. Every predicate and the label lookup read the stored value
 * again, so a value written through the setter is seen on the next read.
 */
package com.yolanda.health.qingniuplus.newh5

import android.content.Context
import com.torravel.overseaspub.system.constant.LibH5SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

object LibH5UnitUtils {

    /**
     * Falls back to WEIGHT_TYPE_G when nothing has been stored. The setter writes the index as its
     * decimal string.
     */
    @JvmStatic
    var currentUnitIndex: Int
        /**
         * 获取当前单位
         */
        get() = SystemConfigRepositoryImpl.getIntValue(LibH5SystemConst.UNIT_WEIGHT, LibH5SystemConst.WEIGHT_TYPE_G)
        /**
         * 设置当前的单位
         */
        set(value) {
            SystemConfigRepositoryImpl.saveValue(LibH5SystemConst.UNIT_WEIGHT, value.toString(), "", 0)
        }

    @JvmStatic
    val isG: Boolean
        get() = currentUnitIndex == LibH5SystemConst.WEIGHT_TYPE_G

    @JvmStatic
    val isMl: Boolean
        get() = currentUnitIndex == LibH5SystemConst.WEIGHT_TYPE_ML

    @JvmStatic
    val isMilkml: Boolean
        get() = currentUnitIndex == LibH5SystemConst.WEIGHT_TYPE_MILKML

    @JvmStatic
    val isOz: Boolean
        get() = currentUnitIndex == LibH5SystemConst.WEIGHT_TYPE_OZ

    @JvmStatic
    val isLbOz: Boolean
        get() = currentUnitIndex == LibH5SystemConst.WEIGHT_TYPE_LB_OZ

    @JvmStatic
    fun currentUnitString(context: Context): String {
        // The checks run in a fixed order. An index matching none of the five constants yields
        // "g", the same label as the gram case. For example, an index equal to WEIGHT_TYPE_OZ
        // returns "fl.oz".
        return when {
            isG -> {
                "g"
            }
            isMl -> {
                "ml"
            }
            isLbOz -> {
                "lb:oz"
            }
            isOz -> {
                "fl.oz"
            }
            isMilkml -> {
                "milkml"
            }
            else -> {
                "g"
            }
        }
    }

}
