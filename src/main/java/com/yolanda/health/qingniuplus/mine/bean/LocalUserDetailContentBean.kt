package com.yolanda.health.qingniuplus.mine.bean

import android.graphics.drawable.Drawable

/**
 * One tile of a family member's detail grid (weight, height, tape records ...).
 */
class LocalUserDetailContentBean {
    var userId: String? = null
    var name: String = ""
    var subtitle: String = ""
    var localDrawable: Drawable? = null
    var isBaby: Boolean = false
}
