package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

/**
 * Gives the selected-state drawable for the discover navigation item, chosen by theme on each
 * call.
 */
internal val navigation_item_discover_selected = {
    when {
        // BloomingYouth and the fallback both use the blue drawable, so unlisted themes look like
        // BloomingYouth.
        ThemeManager.isBloomingYouth() -> R.drawable.icon_navigation_discover_blue
        ThemeManager.isFreeYellow() -> R.drawable.icon_navigation_discover_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_navigation_discover_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_navigation_discover_coral_dream
        else -> R.drawable.icon_navigation_discover_blue
    }
}
