package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

/**
 * Gives the selected-state welfare navigation drawable, resolved from the theme at each call.
 */
internal val navigation_item_welfare_selected = {
    when {
        // The fallback shares the blue drawable used by BloomingYouth, so unmatched themes show
        // the same icon.
        ThemeManager.isBloomingYouth() -> R.drawable.icon_navigation_welfare_blue
        ThemeManager.isFreeYellow() -> R.drawable.icon_navigation_welfare_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_navigation_welfare_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_navigation_welfare_coral_dream
        else -> R.drawable.icon_navigation_welfare_blue
    }
}
