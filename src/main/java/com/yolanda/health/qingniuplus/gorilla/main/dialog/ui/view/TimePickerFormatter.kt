/*
 * Labels the wheel picker's hours and minutes by adding the Chinese unit characters for hour and
 * minute, and gives seconds an empty label.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui.view

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter

internal class TimePickerFormatter: TimeFormatter {
    override fun formatHour(hour: Int): String {
        // Example: hour 9 shows as "9时"; values are not zero-padded, so minute 5 shows as "5分".
        return "$hour时"
    }

    override fun formatMinute(minute: Int): String {
        return "$minute分"
    }

    override fun formatSecond(second: Int): String {
        // Each second value gets the same empty label.
        return ""
    }
}
