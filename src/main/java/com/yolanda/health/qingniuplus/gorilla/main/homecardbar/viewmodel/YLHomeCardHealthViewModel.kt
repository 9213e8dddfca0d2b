/*
 * Holds the home card bar's theme colors, icons and ring-icon offsets as mutable state flows for a
 * UI to collect. The theme flows start from the theme values, and initThemeProperty writes each
 * one again so collectors get the theme's current values. setPointAnimateOffsetWithPercent turns a
 * progress fraction into the dp offset of an icon placed on a 250-degree ring arc, and writes both
 * offset flows on every call.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel

import androidx.lifecycle.ViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.HomeCardBarBgColor
import com.yolanda.health.qingniuplus.gorilla.theme.HomeCardBarBleStateTextColor as homeCardBarBleStateTextColor
import com.yolanda.health.qingniuplus.gorilla.theme.HomeCardBarCommonTextColor as homeCardBarCommonTextColor
import com.yolanda.health.qingniuplus.gorilla.theme.HomeCardBarValueTextColor as homeCardBarValueTextColor
import com.yolanda.health.qingniuplus.gorilla.theme.HomeCardBardataGapBgColor as homeCardBardataGapBgColor
import com.yolanda.health.qingniuplus.gorilla.theme.HomeCardBarDataGapColor as homeCardBarDataGapColor
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_add_btn_bg
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_vs_icon
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_data_gap_upper_icon
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_data_gap_lowwer_icon
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_bar_ring_arrow_icon
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_bar_hide_data_btn_icon
import com.yolanda.health.qingniuplus.gorilla.theme.home_card_bar_show_data_btn_icon
import kotlinx.coroutines.flow.MutableStateFlow as stateFlowOf

class YLHomeCardHealthViewModel : ViewModel() {

    var arrowSizeDp = stateFlowOf(16)

    var arrowRotate = stateFlowOf(0f)

    var arrowMarginTopDp = stateFlowOf(0)

    var arrowMarginStartDp = stateFlowOf(0)

    /**
     * Top-left x offset of the ring icon in dp, written by setPointAnimateOffsetWithPercent; it
     * stays 0 until the first call.
     */
    var ringAnimateOffsetXDp = stateFlowOf(0f)

    var ringAnimateOffsetYDp = stateFlowOf(0f)

    var bgColor = stateFlowOf(HomeCardBarBgColor())

    var bleStateTextColor = stateFlowOf(homeCardBarBleStateTextColor)

    /**
     * Starts with the same color as the BLE state text, and initThemeProperty resets it to that
     * color too.
     */
    val bleStateTextStrokeColor = stateFlowOf(homeCardBarBleStateTextColor)

    /**
     * Stores the theme state's value as read at construction; later theme changes reach this flow
     * only through initThemeProperty.
     */
    val addBtnBg = stateFlowOf(home_card_add_btn_bg.value)

    val vsIcon = stateFlowOf(home_card_vs_icon)

    val commonTextColor = stateFlowOf(homeCardBarCommonTextColor)

    val valueTextColor = stateFlowOf(homeCardBarValueTextColor)

    val dataGapsBgColor = stateFlowOf(homeCardBardataGapBgColor)

    val dataGapsUpperIcon = stateFlowOf(home_card_data_gap_upper_icon)

    val dataGapsLowerIcon = stateFlowOf(home_card_data_gap_lowwer_icon)

    val ringArrowIcon = stateFlowOf(home_card_bar_ring_arrow_icon)

    val dataGapLineColor = stateFlowOf(homeCardBarDataGapColor)

    val hideDataBtnIcon = stateFlowOf(home_card_bar_hide_data_btn_icon)

    val showDataBtnIcon = stateFlowOf(home_card_bar_show_data_btn_icon)

    /**
     * The arrow size, rotation, margin and ring offset flows are not touched here.
     */
    fun initThemeProperty() {
        // HomeCardBarBgColor is called again instead of reusing the first result, so the color is
        // computed anew on each refresh.
        bgColor.value = HomeCardBarBgColor()
        bleStateTextColor.value = homeCardBarBleStateTextColor
        bleStateTextStrokeColor.value = homeCardBarBleStateTextColor
        addBtnBg.value = home_card_add_btn_bg.value
        commonTextColor.value = homeCardBarCommonTextColor
        valueTextColor.value = homeCardBarValueTextColor
        vsIcon.value = home_card_vs_icon
        dataGapsBgColor.value = homeCardBardataGapBgColor
        dataGapsUpperIcon.value = home_card_data_gap_upper_icon
        dataGapsLowerIcon.value = home_card_data_gap_lowwer_icon
        ringArrowIcon.value = home_card_bar_ring_arrow_icon
        dataGapLineColor.value = homeCardBarDataGapColor
        hideDataBtnIcon.value = home_card_bar_hide_data_btn_icon
        showDataBtnIcon.value = home_card_bar_show_data_btn_icon
    }

    /**
     * * 根据当前百分比设置图标偏移位置
     * @param percent 当前百分比
     */
    fun setPointAnimateOffsetWithPercent(percent: Float) {
        // Percent 0..1 maps to angle 0..250 degrees; values outside that range are not clamped and
        // keep moving around the same circle.
        val angle = percent * 250
        // 图标直径 / 2
        val offset = 9.5f
        // 圆环半径
        var radius = 70.0
        // 圆环中点x，y坐标
        var centerX = radius
        // With the center at (radius, radius) = (70, 70), the ring fits a 140dp box whose origin
        // is its top-left, with y growing downward.
        var centerY = radius
        // The branches split at the left (35), top (125) and right (215) points. Angle 0 is
        // lower-left at about (12.66, 110.15), and 250 is lower-right at about (127.34, 110.15).
        if (angle <= 35) {
            val hudu = (35 - angle) * Math.PI / 180
            val x = centerX - radius * Math.cos(hudu)
            val y = centerY + radius * Math.sin(hudu)
            ringAnimateOffsetXDp.value = x.toFloat() - offset
            ringAnimateOffsetYDp.value = y.toFloat() - offset
        } else if (angle <= 125) {
            // Example: percent 0.5 gives angle 125 and hudu of 90 degrees, so x = 70 and y = 0.
            // The offsets become (60.5, -9.5), the top of the ring.
            val hudu = (angle - 35) * Math.PI / 180
            val x = centerX - radius * Math.cos(hudu)
            val y = centerY - radius * Math.sin(hudu)
            ringAnimateOffsetXDp.value = x.toFloat() - offset
            ringAnimateOffsetYDp.value = y.toFloat() - offset
        } else if (angle <= 215) {
            val hudu = (angle - 125) * Math.PI / 180
            val x = centerX + radius * Math.sin(hudu)
            val y = centerY - radius * Math.cos(hudu)
            ringAnimateOffsetXDp.value = x.toFloat() - offset
            ringAnimateOffsetYDp.value = y.toFloat() - offset
        } else {
            // Past 215 the icon moves from the right point (140, 70) down toward the lower-right
            // end.
            val hudu = (angle - 215) * Math.PI / 180
            val x = centerX + radius * Math.cos(hudu)
            val y = centerY + radius * Math.sin(hudu)
            ringAnimateOffsetXDp.value = x.toFloat() - offset
            ringAnimateOffsetYDp.value = y.toFloat() - offset
        }
    }

}
