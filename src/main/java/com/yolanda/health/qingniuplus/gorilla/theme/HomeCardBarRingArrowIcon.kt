package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

/**
 * Picks the ring arrow drawable id by theme, and the choice is made again on each call of the
 * lambda.
 */
internal val home_card_bar_ring_arrow_icon = {
    when {
        // Checks run top to bottom and the first true one wins, so any other theme gets the
        // default arrow.
        ThemeManager.isBloomingYouth() -> R.drawable.icon_home_card_health_arrow_youth
        ThemeManager.isFreeYellow() -> R.drawable.icon_home_card_health_arrow_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_home_card_health_arrow_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_home_card_health_arrow_coral_dream
        else -> R.drawable.icon_home_card_health_arrow_default
    }
}
