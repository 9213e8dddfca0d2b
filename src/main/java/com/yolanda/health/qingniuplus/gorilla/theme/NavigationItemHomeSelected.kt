package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

/**
 * Gives the selected-state home navigation drawable, picked by theme whenever the lambda runs.
 */
internal val navigation_item_home_selected = {
    when {
        // Unmatched themes reuse the BloomingYouth blue drawable through the else branch.
        ThemeManager.isBloomingYouth() -> R.drawable.icon_navigation_home_blue
        ThemeManager.isFreeYellow() -> R.drawable.icon_navigation_home_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_navigation_home_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_navigation_home_coral_dream
        else -> R.drawable.icon_navigation_home_blue
    }
}
