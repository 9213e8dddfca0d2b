/*
 * Returns the add-device menu icon for the current theme, checked anew on each call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val home_card_menu_add_device_icon = {
    when {
        // BloomingYouth has no branch here, so it gets the base icon.
        ThemeManager.isFreeYellow() -> R.drawable.icon_add_device2
        ThemeManager.isDreamMacaron() -> R.drawable.icon_add_device_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_add_device_coral_dream
        else -> R.drawable.icon_add_device
    }
}
