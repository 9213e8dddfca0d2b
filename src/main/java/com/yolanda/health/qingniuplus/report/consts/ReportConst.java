/*
 * Shared constants for the report screens: integer view-type codes numbered 0 to 15 with no
 * duplicates, followed by string keys and a default start color in hex RGB form.
 */
package com.yolanda.health.qingniuplus.report.consts;

public interface ReportConst {
    int VIEW_TYPE_HEAD = 0;// 分享头
    int VIEW_TYPE_MEASURE_DATE = 1;// 测量时间位置
    int VIEW_TYPE_CONTENT = 2;// 第一个Body
    int VIEW_TYPE_FOOT_NO_BODYFAT = 3;// 底部、无体脂数据
    int VIEW_TYPE_SHARE_HEAD = 4;// 每个分享页的标题
    int VIEW_TYPE_SHARE_FOOT = 5;// 底部分享脚布局
    int VIEW_TYPE_FOOT_MANUAL = 6;
    int VIEW_TYPE_LIMB_DATA = 7;
    int VIEW_TYPE_FOOT_PREGNANT = 8;// 底部、怀孕tips
    int VIEW_TYPE_SHARE_HEAD_LONG = 9;// 长图分享标题
    int VIEW_TYPE_VAI = 10;
    int VIEW_TYPE_MEASURE_DATA_COMPARISON =11;
    int VIEW_TYPE_ELABORATE_WEIGHT=12;  //指标体重布局
    int VIEW_TYPE_FOOT_DESC = 13;// 长图数据说明内容
    int VIEW_TYPE_REPORT_INTERPRETATION = 14;// 长图数据说明内容解读尾页
    /**
     * Despite its name, this value continues the same 0 to 15 sequence as the VIEW_TYPE_ codes, so
     * any new code needs a value outside that range to stay distinct.
     */
    int DISTANCE_TO_TARGET_WEIGHT = 15;// 距离目标体重

    String SHARE_REPORT_TITLE = "share_report_title";
    String SHARE_TO_FRIEND = "share_to_friend";
    String SHARE_TO_CIRCLE = "share_to_circle";
    String BROADCAST_SHARE_OK = "broadcast_share_ok";
    String DEFAULT_START_COLOR = "#6bd8f2";
}
