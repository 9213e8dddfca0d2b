/*
 * Holds one scale measurement as a flat set of mutable fields and builds that set from a
 * ScaleMeasuredDataBean. convertFrom creates an instance with default values, copies each source
 * property into its snake_case counterpart inside one apply block, and returns it. body_shape is
 * the only field that is not a straight copy, because it is chosen by source.categoryType. Nothing
 * else in the class reads or changes the fields, so every value comes either from a caller or from
 * convertFrom.
 */
package com.yolanda.health.qingniuplus.measure.bean

import com.yolanda.health.qingniuplus.report.bean.BodyShapeCalc

/**
 * Every field starts at zero or an empty string, so a field that is never set reads as 0, 0.0, 0L
 * or "" and never as null.
 */
class MeasuredDataDetailBean {
    // 心率
    var heart_rate = 0
    // 心脏指数
    var cardiac_index = 0.0
    var user_id = ""
    var gender = 0

    var birthday = 0L

    var height = 0.0

    var waistline = 0

    var hip = 0

    var category_type = 0

    var scale_name = ""

    var internal_model = ""

    var mac = ""
    var parameter = 0L

    var timestamp = 0L

    var weight = 0.0
    var bodyfat = 0.0

    var bmi = 0.0

    var subfat = 0.0

    var sinew = 0.0

    var score = 0.0

    var muscle = 0.0

    var fat_free_weight = 0.0

    var water = 0.0

    var body_shape = 0
    var bmr = 0
    var visfat = 0
    var bodyage = 0
    var bone = 0.0
    var protein = 0.0
    /**
     * resistance, actual_resistance and the sec_ pair are Int, while the per-segment resistance20
     * and resistance100 values below are Double.
     */
    var resistance = 0
    var actual_resistance = 0
    var sec_resistance = 0
    var sec_actual_resistance = 0
    var algorithm_type = 0
    /**
     * This field is separate from category_type, and the body-shape choice in convertFrom tests
     * categoryType, not category.
     */
    var category = 0
    var pregnant_flag = 0
    var bodyfat_left_arm = 0.0
    var bodyfat_right_arm = 0.0
    var bodyfat_left_leg = 0.0
    var bodyfat_right_leg = 0.0
    var bodyfat_trunk = 0.0
    var sinew_left_arm = 0.0
    var sinew_right_arm = 0.0
    var sinew_left_leg = 0.0
    var sinew_right_leg = 0.0
    var sinew_trunk = 0.0
    var resistance20_left_arm = 0.0
    var resistance20_right_arm = 0.0
    var resistance20_left_leg = 0.0
    var resistance20_right_leg = 0.0
    var resistance20_trunk = 0.0
    var resistance100_left_arm = 0.0
    var resistance100_right_arm = 0.0
    var resistance100_left_leg = 0.0
    var resistance100_right_leg = 0.0
    var resistance100_trunk = 0.0
    var accuracy_flag = 0 // 准度标记位

    companion object {
        /**
         * Reads each listed property of source once and returns a new object on every call, which
         * shares no mutable state with source because each copied value is a number or a String.
         */
        fun convertFrom(source: ScaleMeasuredDataBean): MeasuredDataDetailBean {
            val measuredData = MeasuredDataDetailBean()
            measuredData.apply {
                heart_rate = source.heartRate
                cardiac_index = source.cardiacIndex
                user_id = source.userId
                gender = source.gender
                birthday = source.birthday
                height = source.height
                waistline = source.waistline
                hip = source.hip
                category_type = source.categoryType
                scale_name = source.scaleName
                internal_model = source.internalModel
                mac = source.mac
                parameter = source.parameter
                timestamp = source.timestamp

                weight = source.weight
                bodyfat = source.bodyfat
                bmi = source.bmi

                subfat = source.subfat
                sinew = source.sinew
                score = source.score

                muscle = source.muscle
                fat_free_weight = source.fatFreeWeight
                water = source.water
                // 类型为0时本地计算体型，否则取设备数据
                body_shape = if (source.categoryType == 0) {
                    BodyShapeCalc.initBodyShape(source)
                } else {
                    source.bodyShape
                }
                bmr = source.bmr
                visfat = source.visfat
                bodyage = source.bodyage
                bone = source.bone
                protein = source.protein

                // Resistances are copied unchanged, and none of them is derived from another here.
                resistance = source.resistance
                actual_resistance = source.actualResistance
                sec_resistance = source.secResistance
                sec_actual_resistance = source.secActualResistance
                algorithm_type = source.algorithmType
                category = source.category
                pregnant_flag = source.pregnantFlag

                bodyfat_left_arm = source.bodyfatLeftArm
                bodyfat_right_arm = source.bodyfatRightArm
                bodyfat_left_leg = source.bodyfatLeftLeg
                bodyfat_right_leg = source.bodyfatRightLeg
                bodyfat_trunk = source.bodyfatTrunk
                sinew_left_arm = source.sinewLeftArm
                sinew_right_arm = source.sinewRightArm
                sinew_left_leg = source.sinewLeftLeg
                sinew_right_leg = source.sinewRightLeg
                sinew_trunk = source.sinewTrunk
                resistance20_left_arm = source.resistance20LeftArm
                resistance20_right_arm = source.resistance20RightArm
                resistance20_left_leg = source.resistance20LeftLeg
                resistance20_right_leg = source.resistance20RightLeg
                resistance20_trunk = source.resistance20Trunk
                resistance100_left_arm = source.resistance100LeftArm
                resistance100_right_arm = source.resistance100RightArm
                resistance100_left_leg = source.resistance100LeftLeg
                resistance100_right_leg = source.resistance100RightLeg
                resistance100_trunk = source.resistance100Trunk
                accuracy_flag = source.accuracyFlag
            }
            // The object is returned only after the apply block, so every field, including
            // body_shape, is already set when the caller receives it.
            return measuredData
        }
    }

}
