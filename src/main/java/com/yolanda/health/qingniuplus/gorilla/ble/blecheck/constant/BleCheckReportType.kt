/*
 * Maps each report outcome to a heading and a body text; longer bodies put newlines between their
 * numbered items.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant

enum class BleCheckReportType(val title: String, val tipText: String) {
    SUCCESS(
        "设备使用无异常",
        "设备使用无异常，可返回 App 首页测量"
    ),
    NO_BODYFAT(
        "未测量到阻抗，无法测量到体脂率",
        "1. 请光脚测量，测量时间大概 20 秒，请勿中途下秤\n2. 季节原因皮肤干燥也会影响测量，在测量前确保皮肤湿润，可以测量前稍微湿润双脚\n3. 若八电极设备需检查把手安装"
    ),
    CONNECT_ERROR(
        "连接失败",
        "1.若秤面显示Lo，表示电量不足，请尝试充电或更换电池\n" +
            "2.请将秤进行复位，操作方式：充电款请使用卡针戳一下背面复位孔，电池款取下电池重新安装"
    ),
}
