/*
 * Returns the success toast icon for the current theme on each call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val toast_success_icon = {
    when {
        // There is no BloomingYouth branch, so that theme gets the blue fallback.
        ThemeManager.isFreeYellow() -> R.drawable.icon_toast_success_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_toast_success_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_toast_success_coral_dream
        else -> R.drawable.icon_toast_success_blue
    }
}
