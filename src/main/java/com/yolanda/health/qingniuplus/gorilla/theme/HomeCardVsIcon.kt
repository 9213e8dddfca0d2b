/*
 * Returns the versus icon drawable for the current theme each time it is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val home_card_vs_icon = {
    when {
        // FreeYellow is checked before BloomingYouth, and the first true check decides the icon.
        ThemeManager.isFreeYellow() -> R.drawable.icon_home_card_vs3
        ThemeManager.isBloomingYouth() -> R.drawable.icon_home_card_vs2
        ThemeManager.isDreamMacaron() -> R.drawable.icon_home_card_vs_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_home_card_vs_coral_dream
        else -> R.drawable.icon_home_card_vs
    }
}
