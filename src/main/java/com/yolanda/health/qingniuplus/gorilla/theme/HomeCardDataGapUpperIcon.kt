/*
 * Upper counterpart of the lower data-gap selector, evaluated on each call.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

internal val home_card_data_gap_upper_icon = {
    when {
        // Default and DreamMacaron share a drawable, and all unlisted themes fall to the upper2
        // drawable.
        ThemeManager.isDefault() ||
                ThemeManager.isDreamMacaron() -> R.drawable.icon_data_gap_upper
        ThemeManager.isCoralDream() -> R.drawable.icon_data_gap_upper_coral_dream
        else -> R.drawable.icon_data_gap_upper2
    }
}
