/*
 * Lists the selectable phone area codes; only "+86" is defined.
 */
package com.yolanda.health.qingniuplus.gorilla.register.constant

internal enum class AreaCode(val areaCode:String) {
    AREA_CODE_86("+86")
}
