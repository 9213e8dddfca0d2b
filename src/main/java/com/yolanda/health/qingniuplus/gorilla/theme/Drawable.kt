/*
 * Declares top-level DynamicRes values that map the current ThemeManager theme to either a
 * drawable resource id or a pair of Compose colours. Each value wraps a lambda that calls Kotlin's
 * run on ThemeManager, which lets theme checks such as isFreeYellow() be called on it as receiver
 * and makes the block's last expression the result. Most entries return one fixed id for every
 * theme. A few use a when block, where the first true check wins and else covers any other theme.
 * When the lambdas run, and how often, is decided by DynamicRes.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

import androidx.compose.ui.graphics.Color

// Drawables and colours that change with the active theme

val tool_scale = DynamicRes<Int> {
    // run makes ThemeManager the receiver and returns the block's last value. With no theme check
    // inside, this yields icon_tool_scale whatever theme is active, and every tool_ entry down to
    // tool_pregnancy_weight has the same shape.
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_scale
    }
}

val tool_wristband = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_wristband
    }
}

val tool_kitchen = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_kitchen
    }
}

val tool_jump_rope = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_jump_rope
    }
}

val tool_fascia_gun = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_fascia_gun
    }
}

val tool_ruler = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_ruler
    }
}

val tool_height_meter = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_height_meter
    }
}

val tool_neck_massager = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_neck_massager
    }
}

val tool_heart_oximetry = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_heart_oximetry
    }
}

val tool_water_manage = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_water_manage
    }
}

val tool_data_comparison = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_data_comparison
    }
}

val tool_weight_record = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_weight_record
    }
}

val tool_ai_weight_loss_analysis = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_ai_weight_loss_analysis
    }
}

val tool_weight_goal = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_weight_goal
    }
}

val tool_weight_trend = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_weight_trend
    }
}

val tool_blood_pressure_trend = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_blood_pressure_trend
    }
}

val tool_temperature_manage = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_temperature_manage
    }
}

val tool_blood_pressure_manage = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_blood_pressure_manage
    }
}

val tool_sport_heart_rate = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_sport_heart_rate
    }
}

val tool_ai_nutrition = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_ai_nutrition
    }
}

val tool_calorie_search = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_calorie_search
    }
}

val tool_weight_prediction = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_weight_prediction
    }
}

val tool_elaborate_weight = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_elaborate_weight
    }
}

val tool_body_assessment = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_body_assessment
    }
}

val tool_diet_homepage = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_diet_homepage
    }
}

val tool_sport_homepage = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_sport_homepage
    }
}

val tool_health_profile = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_health_profile
    }
}

val tool_photo_identify = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_photo_identify
    }
}

val tool_swipe_identify = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_swipe_identify
    }
}

val tool_custom_recipes = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_custom_recipes
    }
}

val tool_height_prediction = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_height_prediction
    }
}

val tool_all_tool = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_all_tool
    }
}

val tool_diet_exercise_advice = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_diet_exercise_advice
    }
}

val tool_pregnancy_weight = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.icon_tool_pregnancy_weight
    }
}

/**
 * The when branches are tested top to bottom, so if more than one theme check were true at once,
 * isBloomingYouth() would win. A theme matching none of the four falls to the default tip
 * drawable.
 */
val drop_tool_page_bottom_tip = DynamicRes<Int> {
    ThemeManager.run {
        when {
            isBloomingYouth() -> com.dravanex.plus.R.drawable.drop_tool_page_bottom_tip_blooming_youth
            isFreeYellow() -> com.dravanex.plus.R.drawable.drop_tool_page_bottom_tip_free_yellow
            isDreamMacaron() -> com.dravanex.plus.R.drawable.drop_tool_page_bottom_tip_dream_macaron
            isCoralDream() -> com.dravanex.plus.R.drawable.drop_tool_page_bottom_tip_coral_dream
            else -> com.dravanex.plus.R.drawable.drop_tool_page_bottom_tip_default
        }
    }
}

/**
 * Each of the five navigation_item_*_selected entries returns a single id, so the selected tab
 * icons do not vary by theme in this code.
 */
val navigation_item_home_selected = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.navigation_item_home_selected
    }
}

val navigation_item_welfare_selected = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.navigation_item_welfare_selected
    }
}

val navigation_item_weight_service_selected = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.navigation_item_weight_service_selected
    }
}

val navigation_item_discover_selected = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.navigation_item_discover_selected
    }
}

val navigation_item_mine_selected = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.navigation_item_mine_selected
    }
}

/**
 * Free yellow is checked before blooming youth here, the reverse of drop_tool_page_bottom_tip.
 * Reordering branches in either block only changes the result when two checks are true together.
 */
val home_card_add_btn_bg = DynamicRes<Int> {
    ThemeManager.run {
        when {
            isFreeYellow() -> com.dravanex.plus.R.drawable.icon_home_card_add3
            isBloomingYouth() -> com.dravanex.plus.R.drawable.icon_home_card_add2
            // Dream macaron keeps the default icon
            isDreamMacaron() -> com.dravanex.plus.R.drawable.icon_home_card_add
            // Coral dream gets its own add icon. Dream macaron above and any unmatched theme both
            // end at icon_home_card_add, so dropping the dream macaron branch would give the same
            // id.
            isCoralDream() -> com.dravanex.plus.R.drawable.icon_home_card_add_coral_dream
            else -> com.dravanex.plus.R.drawable.icon_home_card_add
        }
    }
}

/**
 * From here to home_card_bar_show_data_btn_icon, each entry goes back to one fixed id.
 * home_card_data_gap_lowwer_icon keeps that spelling because it must match the resource name in R.
 */
val home_card_vs_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_vs_icon
    }
}

val home_card_data_gap_upper_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_data_gap_upper_icon
    }
}

val home_card_data_gap_lowwer_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_data_gap_lowwer_icon
    }
}

val home_card_menu_add_device_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_menu_add_device_icon
    }
}

/**
 * This block has no blooming youth branch. For example, with isBloomingYouth() true and the other
 * three checks false, the else branch gives icon_add_tool.
 */
val all_tools_add_icon = DynamicRes<Int> {
    ThemeManager.run {
        when {
            isFreeYellow() -> com.dravanex.plus.R.drawable.icon_add_tool2
            isDreamMacaron() -> com.dravanex.plus.R.drawable.icon_add_tool_dream_macaron
            isCoralDream() -> com.dravanex.plus.R.drawable.icon_add_tool_coral_dream
            else -> com.dravanex.plus.R.drawable.icon_add_tool
        }
    }
}

val toast_success_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.toast_success_icon
    }
}

val home_card_bar_ring_arrow_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_bar_ring_arrow_icon
    }
}

val home_card_bar_hide_data_btn_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_bar_hide_data_btn_icon
    }
}

val home_card_bar_show_data_btn_icon = DynamicRes<Int> {
    ThemeManager.run {
        com.dravanex.plus.R.drawable.home_card_bar_show_data_btn_icon
    }
}

// Gradient colour pairs for the back-home background
val back_home_background_colors = DynamicRes<List<Color>> {
    ThemeManager.run {
        when {
            // Every branch returns a list of exactly two colours, so code reading two entries
            // works for each theme. Color(Long) treats each number as a packed ARGB value.
            isDreamMacaron() -> listOf(Color(4294702588), Color(4294567923))
            isCoralDream() -> listOf(Color(4294570997), Color(4294895590))
            isFreeYellow() -> listOf(Color(4294900206), Color(4294832850))
            // Dream macaron is tested first in both gradient blocks, unlike the drawable blocks
            // above. If checks overlapped, icons and backgrounds could therefore follow different
            // themes.
            isBloomingYouth() -> listOf(Color(4293457405), Color(4292013566))
            else -> listOf(Color(4293916159), Color(4292602367))
        }
    }
}

// Gradient colour pairs for the all-tools background
val all_tools_background_colors = DynamicRes<List<Color>> {
    // Built like back_home_background_colors: two colours per theme, chosen by the first true
    // check, with the else pair used when none match.
    ThemeManager.run {
        when {
            isDreamMacaron() -> listOf(Color(4294947266), Color(4294437375))
            isCoralDream() -> listOf(Color(4294942623), Color(4294961641))
            isFreeYellow() -> listOf(Color(4294962801), Color(4294963154))
            isBloomingYouth() -> listOf(Color(4289590015), Color(4290371582))
            else -> listOf(Color(4288861439), Color(4291945215))
        }
    }
}
