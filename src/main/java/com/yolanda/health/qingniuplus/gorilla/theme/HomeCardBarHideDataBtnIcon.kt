/*
 * Returns the hide-data button drawable id for the current theme, and the checks run on each
 * invocation, so callers get the theme active at that moment.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val home_card_bar_hide_data_btn_icon = {
    when {
        ThemeManager.isBloomingYouth() -> R.drawable.icon_home_card_hide_data2
        ThemeManager.isFreeYellow() -> R.drawable.icon_home_card_hide_data3
        ThemeManager.isDreamMacaron() -> R.drawable.icon_home_card_hide_data4
        ThemeManager.isCoralDream() -> R.drawable.icon_home_card_hide_data5
        else -> R.drawable.icon_home_card_hide_data
    }
}
