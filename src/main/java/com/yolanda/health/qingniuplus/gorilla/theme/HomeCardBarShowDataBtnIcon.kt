/*
 * Mirrors the hide-data selector for the show-data button: each call checks the theme and returns
 * the matching drawable id, or else the base icon.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val home_card_bar_show_data_btn_icon = {
    when {
        ThemeManager.isBloomingYouth() -> R.drawable.icon_home_card_show_data2
        ThemeManager.isFreeYellow() -> R.drawable.icon_home_card_show_data3
        ThemeManager.isDreamMacaron() -> R.drawable.icon_home_card_show_data4
        ThemeManager.isCoralDream() -> R.drawable.icon_home_card_show_data5
        else -> R.drawable.icon_home_card_show_data
    }
}
