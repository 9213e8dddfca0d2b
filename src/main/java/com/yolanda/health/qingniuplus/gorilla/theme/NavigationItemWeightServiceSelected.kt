package com.yolanda.health.qingniuplus.gorilla.theme

import com.dravanex.plus.R

/**
 * Gives the selected-state drawable for the weight-service navigation item, resolved from the
 * theme at each call.
 */
internal val navigation_item_weight_service_selected = {
    when {
        // Any theme not matched here falls back to the same blue drawable that BloomingYouth uses.
        ThemeManager.isBloomingYouth() -> R.drawable.icon_navigation_weight_service_blue
        ThemeManager.isFreeYellow() -> R.drawable.icon_navigation_weight_service_yellow
        ThemeManager.isDreamMacaron() -> R.drawable.icon_navigation_weight_service_dream_macaron
        ThemeManager.isCoralDream() -> R.drawable.icon_navigation_weight_service_coral_dream
        else -> R.drawable.icon_navigation_weight_service_blue
    }
}
