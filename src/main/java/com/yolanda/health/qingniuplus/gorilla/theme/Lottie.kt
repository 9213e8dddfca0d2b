/*
 * Provides theme-dependent JSON asset file names for five navigation items. Each is a DynamicRes
 * built from a lambda that reads ThemeManager's current theme when it runs, so the name it yields
 * follows whichever theme is set at that moment.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

val navigation_home: DynamicRes<String> = DynamicRes {
    // Branches are checked in order and the first match wins. DEFAULT and any theme without a
    // branch fall through to the blue asset, so DEFAULT and BLOOMING_YOUTH get the same file.
    when {
        ThemeManager.isBloomingYouth() -> "navigation_home_blue.json"
        ThemeManager.isFreeYellow() -> "navigation_home_yellow.json"
        ThemeManager.isDreamMacaron() -> "navigation_home_dream_macaron.json"
        ThemeManager.isCoralDream() -> "navigation_home_coral_dream.json"
        else -> "navigation_home_blue.json"
    }
}

val navigation_welfare: DynamicRes<String> = DynamicRes {
    when {
        ThemeManager.isBloomingYouth() -> "navigation_welfare_blue.json"
        ThemeManager.isFreeYellow() -> "navigation_welfare_yellow.json"
        ThemeManager.isDreamMacaron() -> "navigation_welfare_dream_macaron.json"
        ThemeManager.isCoralDream() -> "navigation_welfare_coral_dream.json"
        else -> "navigation_welfare_blue.json"
    }
}

/**
 * Every property repeats this pattern, so a new theme needs a branch in all five. Otherwise that
 * theme silently gets the blue asset.
 */
val navigation_weight_service: DynamicRes<String> = DynamicRes {
    when {
        ThemeManager.isBloomingYouth() -> "navigation_weight_service_blue.json"
        ThemeManager.isFreeYellow() -> "navigation_weight_service_yellow.json"
        ThemeManager.isDreamMacaron() -> "navigation_weight_service_dream_macaron.json"
        ThemeManager.isCoralDream() -> "navigation_weight_service_coral_dream.json"
        else -> "navigation_weight_service_blue.json"
    }
}

val navigation_discover: DynamicRes<String> = DynamicRes {
    when {
        ThemeManager.isBloomingYouth() -> "navigation_discover_blue.json"
        ThemeManager.isFreeYellow() -> "navigation_discover_yellow.json"
        ThemeManager.isDreamMacaron() -> "navigation_discover_dream_macaron.json"
        ThemeManager.isCoralDream() -> "navigation_discover_coral_dream.json"
        else -> "navigation_discover_blue.json"
    }
}

val navigation_mine: DynamicRes<String> = DynamicRes {
    when {
        ThemeManager.isBloomingYouth() -> "navigation_mine_blue.json"
        ThemeManager.isFreeYellow() -> "navigation_mine_yellow.json"
        ThemeManager.isDreamMacaron() -> "navigation_mine_dream_macaron.json"
        ThemeManager.isCoralDream() -> "navigation_mine_coral_dream.json"
        else -> "navigation_mine_blue.json"
    }
}
