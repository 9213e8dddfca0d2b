/*
 * Collects the mine module's string keys for bundle extras and broadcast actions, plus two integer
 * index values; as interface fields they are implicitly public static final, so callers read them
 * by name.
 */
package com.yolanda.health.qingniuplus.mine.consts;

public interface MineConst {

    // Mine模块BUNDLE的EXTRA
    String EXTRA_USER_ID = "mineextra_user_id";
    String EXTRA_USER_TYPE = "mineextra_user_type";
    String EXTRA_USER = "mineextra_user";
    /**
     * This key and EXTRA_HOME_PAGE_FLAG skip the mineextra_ prefix that the other extras carry.
     */
    String EXTRA_EDIT_TYPE = "extra_edit_type";
    String EXTRA_EDIT_SCALE_TOGETHER = "mineextra_edit_scale_together";
    String EXTRA_DELETE_SCALE_TOGETHER = "mineextra_delete_scale_together";

    // Mine模块的INDEX
    int INDEX_UNIT_HOLDER = 0;
    int INDEX_WRIST_HOLDER = 4;

    String EXTRA_IS_DELETE = "mineextra_is_delete";
    String EXTRA_HOME_PAGE_FLAG = "EXTRA_HOME_PAGE_FLAG";

    // Mine模块的其他
    String UNIT_KG = "mineunit_kg";

    String BROADCAST_CHANGE_UNIT = "minebroadcast_change_unit";
    String BROADCAST_COMPLETE_CHOSE = "broadcast_complete_chose";
    String BROADCAST_REFRESH_CHART_DATA = "broadcast_refresh_chart_data";
    String BASE = "mine";
}
