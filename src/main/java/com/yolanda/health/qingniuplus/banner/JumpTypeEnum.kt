/*
 * Maps banner jump types to the integer codes carried in jumpType.
 */
package com.yolanda.health.qingniuplus.banner

enum class JumpTypeEnum(val type: Int) {
    H5(1),
    APP(2),
    WEB(3)
}
