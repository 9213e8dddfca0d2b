/*
 * Defines the fixed set of bottom navigation tabs and, for each, the resources used to draw its
 * label and icon in the unselected and selected states. The label and unselected icon are plain
 * resource ids. The selected text color, selected icon and selected Lottie file name are
 * DynamicRes values imported from the theme package. Every entry uses the same
 * navigationItemSelectedTextColor value.
 */
package com.yolanda.health.qingniuplus.gorilla.main.navigationbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.DynamicRes
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_home
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_item_home_selected
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_item_discover_selected
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_discover
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_item_mine_selected
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_mine
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_item_welfare_selected
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_welfare
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_item_weight_service_selected
import com.yolanda.health.qingniuplus.gorilla.theme.navigation_weight_service
import com.yolanda.health.qingniuplus.gorilla.theme.navigationItemSelectedTextColor

/**
 * Declaration order sets each entry's ordinal and the order of values(), so reordering entries
 * changes any code that relies on their position.
 */
enum class NavigationItem(
    //名称
    @StringRes val stringId: Int,
    //选中状态文字颜色
    val selectedTextColor: DynamicRes<Color>,
    //未选中状态图标
    @DrawableRes val normalDrawable: Int,
    //选中状态图标
    val selectedDrawable: DynamicRes<Int>,
    //选中状态lottie文件名
    val lottieJson: DynamicRes<String>
) {
    /**
     * HOME has ordinal 0; the entries after it count up to MINE at ordinal 4.
     */
    HOME(
        stringId = R.string.home,
        selectedTextColor = navigationItemSelectedTextColor,
        normalDrawable = R.drawable.icon_navigation_home,
        selectedDrawable = navigation_item_home_selected,
        lottieJson = navigation_home,
    ),

    WELFARE(
        stringId = R.string.welfare,
        selectedTextColor = navigationItemSelectedTextColor,
        normalDrawable = R.drawable.icon_navigation_welfare,
        selectedDrawable = navigation_item_welfare_selected,
        lottieJson = navigation_welfare,
    ),

    /**
     * Only the string, the drawables and the Lottie name differ between entries; selectedTextColor
     * is the same shared value here as in the others.
     */
    WEIGHT_SERVICE(
        stringId = R.string.weight_service,
        selectedTextColor = navigationItemSelectedTextColor,
        normalDrawable = R.drawable.icon_navigation_weight_service,
        selectedDrawable = navigation_item_weight_service_selected,
        lottieJson = navigation_weight_service,
    ),

    DISCOVER(
        stringId = R.string.discover,
        selectedTextColor = navigationItemSelectedTextColor,
        normalDrawable = R.drawable.icon_navigation_discover,
        selectedDrawable = navigation_item_discover_selected,
        lottieJson = navigation_discover,
    ),

    /**
     * Last entry; the semicolon ends the entry list, and the enum body has no members after it.
     */
    MINE(
        stringId = R.string.mine,
        selectedTextColor = navigationItemSelectedTextColor,
        normalDrawable = R.drawable.icon_navigation_mine,
        selectedDrawable = navigation_item_mine_selected,
        lottieJson = navigation_mine,
    );
}
