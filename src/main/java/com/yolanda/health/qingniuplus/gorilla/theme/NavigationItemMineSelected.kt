package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

/**
 * Gives the selected-state mine navigation drawable, picked by theme whenever the lambda runs.
 */
internal val navigation_item_mine_selected = {
    when {
        // The else branch returns the same blue drawable as BloomingYouth.
        ThemeManager.isBloomingYouth() -> R.drawable.icon_navigation_mine_blue
        ThemeManager.isFreeYellow() -> R.drawable.icon_navigation_mine_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_navigation_mine_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_navigation_mine_coral_dream
        else -> R.drawable.icon_navigation_mine_blue
    }
}
