/*
 * Maps each device kind to a type string, a Chinese display name and a drawable icon, with getType
 * and getTypeName exposing the two private strings.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant

import com.dravanex.plus.R

enum class YLDeviceEnum(private val type: String, private val typeName: String, val iconResInt: Int) {
    SCALE("scale", "体脂秤", R.drawable.scale_default),
    WRIST("wrist", "手环", R.drawable.wrist_default),
    RULER("ruler", "围度尺", R.drawable.ruler_default),
    KITCHEN("kitchen", "厨房秤", R.drawable.food_scale_default),
    HEIGHT_METER("height", "身高测量仪", R.drawable.height_default),
    DOUBLE_HEIGHT_METER("height", "身高测量仪", R.drawable.height_wifi_default),
    ROPE("jump_rope", "跳绳", R.drawable.rope_default),
    FASCIAL_GUN("gun", "筋膜枪", R.drawable.gun_default),
    BPM("blood_pressure", "血压计", R.drawable.sphygmomanometer_default),
    NECK_MASSAGER("neck_massager", "肩颈按摩仪", R.drawable.neck_massager_default),
    /**
     * HEIGHT_METER, DOUBLE_HEIGHT_METER and this constant share type "height" and one name, so
     * getType alone cannot tell them apart; only the icon differs.
     */
    NEW_HEIGHT_METER("height", "身高测量仪", R.drawable.icon_new_height_device),
    ;

    fun getType(): String {
        return this.type
    }

    fun getTypeName(): String {
        return this.typeName
    }

}
