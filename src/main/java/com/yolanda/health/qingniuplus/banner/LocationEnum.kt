/*
 * Lists the app's advertisement placements as 36 entries, each pairing an integer index with a
 * string id. The comment above each entry names the screen or device page where that placement
 * sits. Indices run from 1 to 35.
 */
package com.yolanda.health.qingniuplus.banner

/**
 * Index 21 is used by both HOME_SUSPENDED_WINDOW and HOME_BOTTOM_MENU, so index alone does not
 * identify an entry; id differs for every entry.
 */
enum class LocationEnum(val index: Int, val id: String) {
    //开屏启动页
    LAUNCHER(1, "12200021"),

    //社区tab顶部
    COMMUNIT(2, "49100043"),

    //首页健康模式下顶部
    HEALTH_MODE(3, "49100165"),

    //首页底部指令坐下栏
    BOTTOM_COMMAND(4, "12200177"),

    //首页快速一键中心顶部
    QUICK_CENTER(5, "49100279"),

    //首页体重管理顶部
    WEIGHT_MANAGER(6, "49100332"),

    //睡眠管理顶部
    SLEEP_MANAGER(7, "49100442"),
    //心脏管理顶部
    HEART_MANAGER(8, "49100581"),

    //饮食管理顶部
    FOODIET_MANAGER(9, "49100690"),

    //饮食搜索顶部
    FOODIET_SEARCH(10, "49100745"),

    //卷尺顶部

    TAPE(11, "49100850"),

    //商城顶部
    SHOPPING_MALL(12, "47600077"),

    //F5秤
    SCALE(13, "50800019"),

    //食物秤
    FOOD_SCALE(14, "50800152"),

    //身高仪
    HEIGHT_DEVICE(15, "50800282"),

    //筋膜枪
    FASCIAL_GUN(16, "50800360"),

    //跳绳
    ROPE(17, "50800479"),

    //手腕
    WRIST(18, "50800558"),

    //血压计
    BPG(19, "52800025"),

    //颈椎按摩仪
    NECK_MASSAGER(20, "78500064"),

    //首页悬浮窗
    HOME_SUSPENDED_WINDOW(21, "78000058"),

    //健康建议
    HOME_INFO_BAR(22, "81400043"),

    // 首页底部菜单栏
    HOME_BOTTOM_MENU(21, "82100049"),
    //首页健康数据广告
    HOME_HEALTH_DATA_ADVERT(23, "82100128"),
    //首页健康数据底部文档型广告位
    HOME_PAGE_DOCUMENT_ADVERT(24, "85100128"),
    //首页健康数据底部图片轮播广告位
    HOME_PAGE_PICTURE_ADVERT(25, "85100092"),
    //商场首页底部文档型广告位
    SHOPPING_PAGE_DOCUMENT_ADVERT(26, "85100311"),
    //商场首页底部图片轮播广告位
    SHOPPING_PAGE_PICTURE_ADVERT(27, "85100225"),
    // 我的页面文档型广告位
    MINE_PAGE_DOCUMENT_ADVERT(28, "85100598"),
    // 我的页面图片轮播广告位
    MINE_PAGE_PICTURE_ADVERT(29, "85100444"),
    // 会员中心页面文档型广告位
    MEMBER_PAGE_DOCUMENT_ADVERT(30, "85100790"),
    // 会员中心页面图片轮播广告位
    MEMBER_PAGE_PICTURE_ADVERT(31, "85100631"),

    // 发现页面图片广告位
    DISCOVER_PAGE_PICTURE_ADVERT(32, "93300095"),
    // 手动报告广告引导
    MANUAL_REPORT_AD_GUIDE(33, "119800016"),

    //首页health页面顶部轮播广告，文档型
    HOME_TOP_TEXT_ADVERT(34, "129000095"),

    //首页nick_name页面顶部轮播广告，图片型
    HOME_TOP_NICK_NAME_ADVERT(35, "156400057")


}
