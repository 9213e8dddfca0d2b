/*
 * Shared int indexes and string keys and tags for any class that names or implements this
 * interface. All are compile-time constants and are inlined where used, so a changed value needs
 * every user recompiled.
 */
package com.yolanda.health.qingniuplus.main.consts;

/**
 * @描述： 主要的常量
 */

public interface MainConst {
    // 秤
    int INDEX_SCALE = 0;
    // 饮食
    int INDEX_FOOD = 1;
    // 腕带
    int INDEX_WRIST = 2;

    //服务版本的key
    String APP_MODEL_KEY = "app_model";

    //是否是切换过后的展示fragment
    String IS_SHOW_SWITCH_VIEW = "witch_view_to_show";
    String SHOW_SWITCH_VIEW_INDEX = "show_switch_view_index";

    String EXTRA_HEALTH_INDEX = "extra_health_index";

    //标记 底部tab的 标记签
    String TAB_HOME = "home";
    String TAB_WEIGHT_SERVICE = "weight_service";
    String TAB_MALL = "mall";
    String TAB_COMMUNITY = "community";
    String TAB_PROFILE = "profile";
}
