/*
 * Pairs each connection-check outcome with a drawable and up to two tip lines; an empty string
 * marks a tip line with nothing to show.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant

import com.dravanex.plus.R

enum class BleCheckConnectStatus(val iconInt: Int, val tipText1: String, val tipText2: String) {

    CONNECTING(R.drawable.bg_ble_check_step_on_scale, "请踩亮秤进行扫描", ""),

    UNBIND_DEVICE(
        R.drawable.bg_ble_check_connect_fail,
        "1. 该设备未绑定，无法在App使用",
        "2. 请先在App-我的-我的设备中进行绑定"
    ),

    UNSET_DEVICE(
        R.drawable.bg_ble_check_connect_fail,
        "1. 设备未配置",
        "2. 请点击下方“快捷反馈”按钮进行反馈"
    ),

    /**
     * Both tips are empty here, so only the icon conveys this outcome.
     */
    NOT_STEP_ON_DEVICE(R.drawable.bg_ble_check_connect_fail, "", ""),

    /**
     * The second tip holds two numbered items joined by a newline.
     */
    NOT_FIND_DEVICE(
        R.drawable.bg_ble_check_connect_fail,
        "1. 未扫描到设备",
        "2. 请重启手机和将秤进行复位，操作方式:充电款请使用卡针戳一下背面复位孔，电池款取下电池重新装上即可。\n" +
                "3. 若秤面显示Lo，表示电量不足，请尝试充电或更换电池"
    ),
}
