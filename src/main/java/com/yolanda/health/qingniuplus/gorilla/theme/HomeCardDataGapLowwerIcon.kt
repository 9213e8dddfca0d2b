/*
 * Returns the lower data-gap drawable id for the current theme on each call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val home_card_data_gap_lowwer_icon = {
    when {
        // Default and DreamMacaron share one drawable, and every theme not listed gets the lower2
        // drawable.
        ThemeManager.isDefault() ||
                ThemeManager.isDreamMacaron() -> R.drawable.icon_data_gap_lower
        ThemeManager.isCoralDream() -> R.drawable.icon_data_gap_lower_coral_dream
        else -> R.drawable.icon_data_gap_lower2
    }
}
