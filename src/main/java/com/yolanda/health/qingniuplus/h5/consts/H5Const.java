/*
 * Shared constants for the H5 web pages and their JS bridge: intent extra keys, view-type strings
 * that pick the screen hosting a page, broadcast and event names, small int codes, and fixed JSON
 * replies. They are plain values with no behaviour. In the bridge modules, the H5_VIEW_TYPE_*
 * strings decide between the camera host and the web view host, and RESULT_OK is parsed into each
 * success reply.
 */
package com.yolanda.health.qingniuplus.h5.consts;

public interface H5Const {

    String REQUEST_RESOURCE = "request_resource";
    /**
     * Share codes 1 to 3 and the user type codes 0 and 1 below are compared as raw ints, so each
     * group must keep distinct numbers.
     */
    int SHARE_CONTENT_TEXT = 1;
    int SHARE_TARGET_PICTURE = 2;
    int SHARE_TARGET_URL = 3;

    int USER_TYPE_ADULT = 0;
    int USER_TYPE_BABY = 1;

    String EXTRA_H5_TITLE = "extra_h5_title";
    String EXTRA_H5_TAB = "extra_h5_tab";
    String EXTRA_H5_URL = "extra_h5_url";
    String EXTRA_H5_TAKE_PHOTO_MODE = "extra_h5_take_photo_mode";
    String EXTRA_H5_IMMERSION = "extra_h5_immersion";
    String EXTRA_H5_ITEM_LIST = "extra_h5_item_list";
    String EXTRA_H5_BAN_TO_BACK = "extra_h5_ban_to_back";
    String EXTRA_H5_WXPAY_REFERER = "EXTRA_H5_WXPAY_REFERER";
    String EXTRA_H5_PAY_NEED_CLOSE_LAST_PAGE = "extra_h5_need_close_last_page";

    String TEST_SET_H5_URL = "test_set_h5_url";

    String H5_VIEW_TYPE = "H5_VIEW_TYPE";
    /**
     * navigateTo receives these "*_takePhoto" values as its "context" argument; there, the food
     * and nutrition values open H5CameraActivity instead of Html5Activity.
     */
    String H5_VIEW_TYPE_TAKE_FOOD_PHOTO = "food_takePhoto";
    String H5_VIEW_TYPE_TAKE_AI_PHOTO = "ai_takePhoto";
    String H5_VIEW_TYPE_TAKE_NUTRITION_PHOTO = "nutrition_takePhoto";
    String H5_TYPE_TAKE_FOOD = "food";
    String H5_TYPE_TAKE_NUTRITION = "nutrition";
    String H5_TYPE_SCAN_CODE = "scanCode";
    /**
     * Fallback view type, used when navigateTo gets no context or switchContext gets no type.
     */
    String H5_VIEW_TYPE_WEBVIEW = "webView";

    String PHOTO_ALBUM_ADDRESS = "photo_album_address";

    String BROADCAST_MANUALLY_DATA = "broadcast_manually_data";

    String H5_VIEW_TYPE_RECEIVER_ACTION = "h5_view_type_receiver_action";

    String H5_VIEW_TYPE_EXTRA = "h5_view_type_extra";

    String BRIDGE_DECODE_BAR_CODE = "bridge_decode_bar_code";
    String BRIDGE_HEIGHT_MEASURE_SUCCESS = "bridge_height_measure_success";

    String BROADCAST_H5_FINISH = "broadcast_h5_finish";
    String BROADCAST_H5_RELOAD = "broadcast_h5_reload";

    String SCALE_REALTIME_WEIGHT_EVENT = "Scale_Realtime_Weight_Event";

    String STATE_CODE_H5_URL_RESPONSE = "state_code_h5_url_response";

    String EVENT_AI_DIETITIAN_CHANGED = "ai_dietitian_changed";

    int H5_SHOW_HEADER = 1;

    //js公开接口
    String RESULT_OK = "{\"result\":\"ok\"}";
    /**
     * Error reply text for the page, matching RESULT_OK above, which NavigateModule parses into
     * the JsonObject handed to success callbacks.
     */
    String RESULT_ERROR = "{\"result\":\"err\"}";

    String BRIDGE_REFRESH_USER_LIST = "bridge_refresh_user_list";

    String BRIDGE_CHANGE_SHOW_WEIGHT_TARGET = "bridge_change_show_weight_target";

    String BRIDGE_UPDATE_MEASUREMENT_DATA = "bridge_update_measurement_data";

    String BRIDGE_CHANGE_FOOD_RECORD = "bridge_change_food_record";

    String BRIDGE_CHANGE_CUSTOM_TREND_INDICATORS = "bridge_change_custom_trend_indicators";

    String BRIDGE_ADD_HEIGHT_DEVICE = "bridge_add_height_device";

    /**
     * Open type codes, 0 for the first opening and 1 for a repeat; the two values must stay
     * distinct.
     */
    int OPEN_TYPE_FIRST = 0;
    int OPEN_TYPE_REPEATE = 1;

    String PERMISSION_CAMERA = "camera";
    String PERMISSION_FILE = "file";

    /**
     * 需要做字体处理的url
     */
    String[] TEXT_ZOOM_URLS = new String[]{
            "eight_electrodes_report",
            "eight_electrodes_report_download",
            "modules_pdf_image_view",
            "modules_four_electrodes_report_download",
            "modules_four_electrodes_report_guide",
            "height-choose"
    };
}
