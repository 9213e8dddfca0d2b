/*
 * Converts and formats weights between kg, jin and lb, and stores the per-user weight unit. The
 * stored unit comes from the system config of the master user, and kg is the default when there is
 * none. Both formatting methods build a ParameterStruct, pass it to UnitUtil.convert, then round
 * the result with NumberUtils.getPrecision. convertWeightUnit first brings the input to kg. Saving
 * a unit sends local broadcasts, and setScaleUnit pushes the current unit to the scale config.
 */
package com.yolanda.health.qingniuplus.util.unit

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.kmmsource.ParameterStruct
import com.dravanex.kmmsource.ResultStruct
import com.dravanex.kmmsource.UnitUtil
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.config.ScaleConfigManager
import com.dravanex.scale.model.BleScaleConfig
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.system.consts.SystemConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 单位换算类
 */
object UnitUtils {

    /**
     * 获取默认的 小数部分的最大长度
     */
    fun getDefaultScaleInt(): Int {
        // Jin shows at most 1 decimal, and kg and lb show 2. The when has no else, so it must
        // cover every WeightUnit value.
        return when (getUserWeightUnit()) {
            WeightUnit.UNIT_JIN -> 1
            WeightUnit.UNIT_KG, WeightUnit.UNIT_LB -> 2
        }
    }

    /** The user's weight unit, for callers that read it as a property. */
    val userWeightUnit: WeightUnit
        /**
         * The JVM name differs so the getter does not clash with the getUserWeightUnit() function.
         */
        @JvmName("userWeightUnitValue")
        get() = getUserWeightUnit()

    /** Whether weights show in kg rather than jin; setting it saves the user's unit. */
    var isUnitKg: Boolean
        /**
         * True for both kg and lb: only jin reads as false. The JVM name keeps the getter apart
         * from fun isUnitKg().
         */
        @JvmName("isUnitKgValue")
        get() = getUserWeightUnit() != WeightUnit.UNIT_JIN
        @JvmName("setUnitKgValue")
        set(value) {
            // Setting true stores kg, so a user in lb who sets true is moved to kg.
            setUserWeightUnit(if (value) WeightUnit.UNIT_KG else WeightUnit.UNIT_JIN)
        }

    /**
     * Function form of the property, for callers that call it as a method.
     */
    fun isUnitKg(): Boolean = isUnitKg

    /** Show name of the user's weight unit. */
    val weightUnit: String
        @JvmName("weightUnitValue")
        get() = getUserWeightUnit().showName

    fun getWeightUnit(): String = weightUnit

    /** The unit shown after a report indicator's value (the weight unit for masses). */
    fun getUnit(type: Int): String {
        // Masses are checked first. For example, TYPE_BONE returns the weight unit's show name,
        // and TYPE_BMR returns "kcal".
        if (isWeightUnit(type)) return weightUnit
        return when (type) {
            ReportCalc.TYPE_BODYFAT, ReportCalc.TYPE_SUBFAT, ReportCalc.TYPE_WATER, ReportCalc.TYPE_MUSCLE,
            ReportCalc.TYPE_PROTEIN -> "%"
            ReportCalc.TYPE_BMR -> "kcal"
            ReportCalc.TYPE_HEART_RATE -> "bpm"
            else -> ""
        }
    }

    /** Whether a report indicator is a mass, shown in the user's weight unit. */
    fun isWeightUnit(type: Int): Boolean = type == ReportCalc.TYPE_WEIGHT || type == ReportCalc.TYPE_FFM ||
            type == ReportCalc.TYPE_SINEW || type == ReportCalc.TYPE_BONE

    /**
     * 获取用户单位
     */
    fun getUserWeightUnit(): WeightUnit {
        // With no master user in memory or in the repository, the unit is kg. A user with no
        // stored flag also gets the kg flag.
        return UserManager.getInitializedMasterUser()?.let {
            WeightUnit.createByUnitFlag(
                SystemConfigRepositoryImpl.getIntValue(
                    SystemConst.USER_WEIGHT_UNIT_FLAG,
                    WeightUnit.UNIT_KG.flag,
                    it.userId
                )
            )
        } ?: WeightUnit.UNIT_KG
    }

    /**
     * 获取目标单位下的体重显示值
     */
    @JvmOverloads
    fun getWeightShow(
        weight: Double,
        targetUnit: WeightUnit? = null,
        scale: Int? = null,
        isRemoveZero: Boolean = false,
        accuracyFlag: WeightAccuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG1,
        accuracyType: String? = "default",
        // The same settings under the names that other callers give them.
        weightAccuracyFlag: WeightAccuracyFlag? = null,
        accuaracyFlag: WeightAccuracyFlag? = null,
        flag: WeightAccuracyFlag? = null,
        ACCURACY_FLAG2: WeightAccuracyFlag? = null,
        decimal: Int? = null,
        decimalPlaces: Int? = null,
        isRound: Boolean = false,
        displayType: String? = null,
    ): String {
        // The first non-null of the alias flags wins. accuracyFlag is never null, so it is the
        // last fallback. ACCURACY_FLAG2 gives 2, and any other flag gives 1.
        val savedScale = when (weightAccuracyFlag ?: accuaracyFlag ?: flag ?: ACCURACY_FLAG2 ?: accuracyFlag) {
            WeightAccuracyFlag.ACCURACY_FLAG2 -> 2
            else -> 1
        }
        val savedUnit = targetUnit ?: getUserWeightUnit()
        // An explicit scale wins over decimal, then decimalPlaces. The fallback follows the user's
        // unit, not targetUnit. For example, a kg user asking for jin gets 2 decimals.
        val deviceCode = scale ?: decimal ?: decimalPlaces ?: getDefaultScaleInt()
        val unitStr = when (savedUnit) {
            WeightUnit.UNIT_LB -> "lb"
            WeightUnit.UNIT_JIN -> "jin"
            else -> "kg"
        }
        // displayType takes precedence over accuracyType. When both are null the type is
        // "default".
        val parameterStruct = ParameterStruct(weight, savedScale, displayType ?: accuracyType ?: "default", unitStr)
        val resultStruct: ResultStruct = UnitUtil.convert(parameterStruct)
        // isRemoveZero and isRound are ORed into the single flag given to getPrecision.
        val toPrecision = NumberUtils.getPrecision(resultStruct.calcValue.toDouble(), deviceCode, isRemoveZero || isRound)
        return toPrecision.toString()
    }

    /**
     * 体重单位转换
     *
     * @param value             原始单位体重
     * @param originUnit        原始单位
     * @param targetUnit        需要转换的单位
     * @param scale             最大小数位数
     * @param isRemoveZero      是否移除整的 ".0" 结尾
     * @param accuracyFlag      精度标识
     * @param accuracyType      精度类型
     * @return                  目标单位体重
     */
    @JvmOverloads
    fun convertWeightUnit(
        value: String,
        originUnit: WeightUnit,
        targetUnit: WeightUnit,
        scale: Int? = null,
        isRemoveZero: Boolean = false,
        accuracyFlag: WeightAccuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG1,
        accuracyType: String? = "default",
        // The same setting under the names that other callers give it; keepDecimal keeps the
        // default of showing the decimals.
        isRound: Boolean = false,
        isFormat: Boolean = false,
        keepDecimal: Boolean = true,
    ): String {
        // The same mapping as getWeightShow, but without the alias parameters.
        val savedScale = when (accuracyFlag) {
            WeightAccuracyFlag.ACCURACY_FLAG2 -> 2
            else -> 1
        }
        // The input is first brought to kg. Lb goes through UnitUtil.lb2kgValue and jin is halved,
        // so "130" jin becomes 65.0. A non-numeric value throws NumberFormatException.
        val origin = when (originUnit) {
            WeightUnit.UNIT_LB -> {
                UnitUtil.lb2kgValue(value.toDouble())
            }
            WeightUnit.UNIT_JIN -> {
                value.toDouble() / 2
            }
            else -> {
                value.toDouble()
            }
        }
        // As in getWeightShow, the default decimals depend on the user's unit, not on targetUnit.
        val deviceCode = scale ?: getDefaultScaleInt()
        val unitStr = when (targetUnit) {
            WeightUnit.UNIT_LB -> "lb"
            WeightUnit.UNIT_JIN -> "jin"
            else -> "kg"
        }
        val parameterStruct = ParameterStruct(origin, savedScale, accuracyType ?: "default", unitStr)
        val resultStruct: ResultStruct = UnitUtil.convert(parameterStruct)
        // isRemoveZero, isRound and isFormat all set the same flag.
        val toPrecision = NumberUtils.getPrecision(resultStruct.calcValue.toDouble(), deviceCode, isRemoveZero || isRound || isFormat)
        return toPrecision.toString()
    }

    /**
     * 设置秤端单位
     */
    fun setScaleUnit() {
        // A new BleScaleConfig is built on each call and assigned at the end, replacing the
        // manager's current config.
        val config = BleScaleConfig()
        val savedUnit: WeightUnit = getUserWeightUnit()
        QNLogUtils.logAndWrite("setScaleUnit", "设置秤端单位 --> $savedUnit")
        // The code given to setScaleUnit differs per unit. The else branch sends the same code as
        // kg.
        when (savedUnit) {
            WeightUnit.UNIT_JIN -> config.setScaleUnit(4)
            WeightUnit.UNIT_KG -> config.setScaleUnit(1)
            WeightUnit.UNIT_LB -> config.setScaleUnit(2)
            else -> config.setScaleUnit(1)
        }
        ScaleConfigManager.getInstance().scaleConfig = config
    }

    /**
     * 保存用户单位
     */
    fun setUserWeightUnit(unit: WeightUnit) {
        // Without a master user, nothing is saved and no broadcast is sent.
        val user = UserManager.getInitializedMasterUser() ?: return
        SystemConfigRepositoryImpl.saveValue(
            SystemConst.USER_WEIGHT_UNIT_FLAG,
            unit.flag,
            user.userId,
            1
        )
        // The broadcasts go out only after saving, so receivers that call getUserWeightUnit read
        // the new unit.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance().applicationContext)
            .sendBroadcast(Intent("action_unit_change"))
        LocalBroadcastManager.getInstance(BaseApplication.getInstance().applicationContext)
            .sendBroadcast(Intent("minebroadcast_change_unit"))
    }
}
