/*
 * Collects string constants that act as fixed event keys, ordered and prefixed by the screen or
 * feature they belong to. The object has no methods, no mutable state and no required call order.
 * Every member is a const val String, so each use site gets the literal compiled in, with no
 * lookup at run time. Keys are told apart only by their exact, case-sensitive value, which
 * sometimes differs from the constant's name in capitals or word joins. Renaming a constant
 * touches only source references, while editing a value changes the key at every use site.
 */
package com.yolanda.health.qingniuplus.util.umeng

/**
 * Declared as an object, so at most one instance exists; reading a const member is inlined and
 * never triggers its initialization.
 */
object UmengUtils {

    /**
     * Holds only the key text "start_gap"; no duration or number is stored here.
     */
    const val START_GAP = "start_gap"

    /** 功能概括：系统错误下的断开链接 */
    const val SYSTEM_ERROR_DISCONNECT = "system_error_disconnect"

    /** 功能概括：系统错误下的断开链接(前面有个自动的链接) */
    const val SYSTEM_AUTO_ERROR_DISCONNECT = "system_auto_error_disconnect"

    /** 功能概括：设备的关注频率-体重 */
    const val FREQUENCY_OF_BACK_DATA_BODY_WEIGHT = "frequency_of_back_data_body_weight"

    /** 功能概括：设备的关注频率-体重围度 */
    const val FREQUENCY_FAMILYS_OF_ALLOTING = "frequency_familys_of_alloting"

    /** 功能概括：体重变化差值-体重 */
    const val TIME_DIFFERENCE_BODY_WEIGHT = "time_difference_body_weight"

    /**
     * The value is the name in lowercase, the same pattern the other HEALTH_HOME_ keys around it
     * follow.
     */
    const val HEALTH_HOME_TOP = "health_home_top"

    /**
     * First of the four BOTTOM_MENU_ keys; each value is "bottom_menu_" plus one lowercase word,
     * so all four stay distinct.
     */
    const val BOTTOM_MENU_DISCOVER = "bottom_menu_discover"

    const val BOTTOM_MENU_MY = "bottom_menu_my"

    const val BOTTOM_MENU_SHOPPING = "bottom_menu_shopping"

    const val BOTTOM_MENU_SHORTCUTS = "bottom_menu_shortcuts"

    /** 功能概括：体组成记录 */
    const val HEALTH_HOME_BODY_SIZE_RECORD = "health_home_body_size_record"

    /** 功能概括：数据同步 */
    const val HEALTH_HOME_SYNCHRONOUS_DATA = "health_home_synchronous_data"

    /**
     * The value "health_home_enter" shares the "health_home_" prefix, so matching that prefix
     * alone covers this key and its neighbours together.
     */
    const val HEALTH_HOME_ENTER = "health_home_enter"

    /** 功能概括：婴幼儿模式 */
    const val HEALTH_HOME_BABY_MODE = "health_home_baby_mode"

    /** 功能概括：手动记录 */
    const val HEALTH_HOME_MANUAL_RECORD = "health_home_manual_record"

    /** 功能概括：编辑 */
    const val HEALTH_HOME_EDIT = "health_home_edit"

    /** 功能概括：体重记录 */
    const val HEALTH_HOME_WEIGHT_RECORD = "health_home_weight_record"

    /** 功能概括：多人对比 */
    const val HEALTH_HOME_DATA_COMPARISON = "health_home_data_comparison"

    /** 功能概括：运动心率 */
    const val HEALTH_HOME_SPORT_HEART_RATE = "health_home_sport_heart_rate"

    /** 功能概括：AI体重预测 */
    const val HEALTH_HOME_WEIGHT_PREDICTION = "health_home_weight_prediction"

    const val HEALTH_HOME_USE_TOGETHER = "health_home_use_together"

    /** 功能概括：健康周报  */
    const val HEALTH_HOME_HEALTH_WEEKLY = "health_home_health_weekly"

    /** 功能概括：目标体重  */
    const val HEALTH_HOME_TARGET_WEIGHT = "health_home_target_weight"

    /** 功能概括：添加家庭成员 */
    const val SHOUYE_JIATINGCHENGYUAN = "shouye_jiatingchengyuan"

    /** 功能概括：家庭头像添加 */
    const val SHOUYE_JIATING_TOUXIANG = "shouye_jiating_touxiang"

    /** 功能概括：身高记录 */
    const val SHOUYE_SHENGAOJILU = "shouye_shengaojilu"

    /** 功能概括：家庭详情查看报告 */
    const val JIATING_XIANGQING_CHAKANBAOGAO = "jiating_xiangqing_chakanbaogao"

    /** 功能概括：家庭详情商城模式 */
    const val JIATING_XIANGQING_SHANGCHENG = "jiating_xiangqing_shangcheng"

    /** 功能概括：身高记录 */
    const val JIATING_XIANGQING_SHENGAOJILU = "jiating_xiangqing_shengaojilu"

    /** 功能概括：体重记录 */
    const val JIATING_XIANGQING_TIZHONGJILU = "jiating_xiangqing_tizhongjilu"

    /** 功能概括：数据对比 */
    const val JIATING_XIANGQING_SHUJUDUIBI = "jiating_xiangqing_shujuduibi"

    /** 功能概括：头像设置 */
    const val JIATING_XIANGQING_TOUXIANG = "jiating_xiangqing_touxiang"

    /** 功能概括：详情入口 */
    const val JIATING_XIANGQING = "jiating_xiangqing"

    /** 功能概括：最近身高记录 */
    const val JIATING_SHENGAO = "jiating_shengao"

    /** 功能概括：最近体重记录 */
    const val JIATING_TIZHONG = "jiating_tizhong"

    /** 功能概括：添加宝宝 */
    const val JIATING_TIANJIA_BAOBAO = "jiating_tianjia_baobao"

    /** 功能概括：添加用户 */
    const val JIATING_TIANJIA_YONGHU = "jiating_tianjia_yonghu"

    /** 功能概括：宝宝头像设置 */
    const val JIATING_BAOBAOXIANGQING_TOUXIANG = "jiating_baobaoxiangqing_touxiang"

    /** 功能概括：宝宝详情商城模式 */
    const val JIATING_BAOBAOXIANGQING_SHANGCHENG = "jiating_baobaoxiangqing_shangcheng"

    /**
     * The value differs from JIATING_BAOBAOXIANGQING_SHANGCHENG only by the trailing "moshi", so
     * an exact comparison against one never matches the other.
     */
    const val JIATING_BAOBAOXIANGQING_SHANGCHENGMOSHI = "jiating_baobaoxiangqing_shangchengmoshi"

    /** 功能概括：宝宝身高记录 */
    const val JIATING_BAOBAOXIANGQING_SHENGAOJILU = "jiating_baobaoxiangqing_shengaojilu"

    /** 功能概括：宝宝体重记录 */
    const val JIATING_BAOBAOXIANGQING_TIZHONGJILU = "jiating_baobaoxiangqing_tizhongjilu"

    /** 功能概括：连接次数 */
    const val CONNECTED_BEFORE_SCAN = "connected_before_scan"

    /** 功能概括：连接失败 */
    const val CONNECT_FAIL = "connect_fail"

    /** 功能概括：连接超时 */
    const val CONNECT_TIMED_OUT = "connect_timed_out"

    /** 功能概括：自动搜索设备30s */
    const val AUTOSCAN_30S_SCAN_TIMED_OUT = "30s_scan_timed_out"

    /** 功能概括：自动搜索设备20s */
    const val AUTOSCAN_20S_SCAN_TIMED_OUT = "20s_scan_timed_out"

    /** 功能概括：自动搜索设备10s */
    const val AUTOSCAN_10S_SCAN_TIMED_OUT = "10s_scan_timed_out"

    /** 功能概括：连接不到设备 */
    const val DEVICE_NOT_FOUND_BINDINGDEVICE = "device_not_found_bindingDevice"

    /** 功能概括：连接不到设备 */
    const val DEVICE_NOT_FOUND_MANUALMEASURE = "device_not_found_manualMeasure"

    /** 功能概括：设备找不到时间 */
    const val DEVICE_SCAN_TIMEOUT = "device_scan_timeout"

    /**
     * Distinct from DEVICE_SCAN_TIMEOUT even though both values end in "scan_timeout"; a suffix
     * match would catch both.
     */
    const val YOLANDA_SCAN_TIMEOUT = "yolanda_scan_timeout"

    /** 功能概括：Login页面访问次数 */
    const val LOGIN_PAGE_TIMES = "Login_page_times"

    /** 功能概括：Login点击提交按钮次数（同意隐私协议后提交） */
    const val LOGIN_SUBMIT_IF_AGREEUSERAGREEMENT = "Login_submit_if_AgreeUserAgreement"

    /** 功能概括：发送验证码成功 */
    const val VERIFICATION_CODE_FINISH = "verification_code_finish"

    /** 功能概括：发送验证码进入页面次数 */
    const val VERIFICATION_CODE_ENTER = "verification_code_enter"

    /** 功能概括：注册成功 */
    const val SING_UP_ENTER = "sing_up_enter"

    /** 功能概括：填写信息页进入 */
    const val EDIT_USER_PROFILE_01_ENTER = "edit_user_profile_01_enter"

    /** 功能概括：选择体重目标进入 */
    const val EDIT_USER_PROFILE_02_ENTER = "edit_user_profile_02_enter"

    /** 功能概括：设置目标体重进入 */
    const val EDIT_USER_PROFILE_03_ENTER = "edit_user_profile_03_enter"

    /** 功能概括：设置周期体重变化目标进入 */
    const val EDIT_USER_PROFILE_04_ENTER = EDIT_USER_PROFILE_03_ENTER

    /** 功能概括：首页显示或关闭引导进入 */
    const val EDIT_USER_PROFILE_FINISH_ENTER = "edit_user_profile_finish_enter"

    /** 功能概括：语音登录 */
    const val VERIFICATION_CODE_VOICE = "verification_code_voice"

    /** 功能概括：密码登录 */
    const val VERIFICATION_CODE_PASSWORD_LOGIN = "verification_code_Password_login"

    /** 功能概括：微信登录 */
    const val SING_UP_WECHAT_LOGIN = "sing_up_wechat_login"

    /** 功能概括：继续 */
    const val SING_UP_CONTINUE = "sing_up_continue"

    /** 功能概括：选择设备—秤点击次数 */
    const val SELECT_DEVICE_SCALES = "select_device_scales"

    /** 功能概括：选择设备—手环点击次数 */
    const val SELECT_DEVICE_WRISTBAND = "select_device_wristband"

    /** 功能概括：选择设备—食物秤次数 */
    const val SELECT_DEVICE_FOOD_SCALES = "select_device_food_scales"

    /** 功能概括：选择设备—下一步点击次数 */
    const val SELECT_DEVICE_NEXT = "select_device_next"

    /** 功能概括：选择设备-首页入口次数 */
    const val SELECT_DEVICE_ENTER = "select_device_enter"

    /** 功能概括：升高记录 */
    const val SHENGAOJILU_SHUJULIEBIAO = "shengaojilu_shujuliebiao"

    /** 功能概括：身高计算公式 */
    const val SHENGAOCELIANG_FANGFA = "shengaoceliang_fangfa"

    /** 功能概括：身高测量 */
    const val SHENGAOJILU_CELIANG = "shengaojilu_celiang"

    /** 功能概括：身高列表编辑 */
    const val SHENGAOJILU_LIEBIAO_BIANJI = "shengaojilu_liebiao_bianji"

    /** 功能概括：手动输入身高 */
    const val SHENGAOJILU_SHOUDONG = "shengaojilu_shoudong"

    /** 功能概括：手动输入身高确认 */
    const val SHENGAOJILU_SHOUDONG_QUEDING = "shengaojilu_shoudong_queding"

    /** 功能概括：身高测量仪页面跳转 */
    const val WODE_SHENGAOCELIANGYI = "wode_shengaoceliangyi"

    /** 功能概括：点击身高测量仪添加 */
    const val SHENGAOCELIANGYI_TIANJIA = "shengaoceliangyi_tianjia"

    /** 功能概括：宝宝模式点击结束测量 */
    const val BABY_MODE_FINISH = "baby_mode_finish"

    /**
     * The value keeps a capital R, "click_Record_temperature", so a lowercase comparison will not
     * match it.
     */
    const val CLICK_RECORD_TEMPERATURE = "click_Record_temperature"

    /** 功能概括：女性管理 */
    const val CLICK_PERIOD = "click_period"

    /** 功能概括：睡眠管理 */
    const val CLICK_SLEEP_MANAGEMENT = "click_sleep_management"

    /** 功能概括：水 管理 */
    const val CLICK_WATER_MANAGEMENT = "click_water_management"

    /** 功能概括：奶 管理 */
    const val CLICK_MILK_MANAGEMENT = "click_milk_management"

    /** 功能概括：dialog弹框点查看 */
    const val CLICK_POPUP_VIEW = "click_Popup_view"

    /**
     * Values in the MODE_DIET_ and MODE_WEIGHT_ groups start with a capital M, "Mode_", unlike the
     * constant names' case pattern.
     */
    const val MODE_DIET_CLICK_HEIGHT = "Mode_diet_click_height"

    const val MODE_DIET_CLICK_DIET_PANEL = "Mode_diet_click_diet_panel"

    /** 功能概括：重量 */
    const val MODE_DIET_CLICK_WEIGHT = "Mode_diet_click_weight"

    /**
     * Pairs with MODE_WEIGHT_CLICK_GIRTH; only the "diet" versus "weight" segment keeps the two
     * keys apart.
     */
    const val MODE_DIET_CLICK_GIRTH = "Mode_diet_click_girth"

    /** 功能概括：周期 */
    const val MODE_DIET_CLICK_PERIOD = "Mode_diet_click_period"

    /** 功能概括：运动 */
    const val MODE_DIET_CLICK_SPORT = "Mode_diet_click_sport"

    /** 功能概括：心率 */
    const val MODE_DIET_CLICK_HEART_RATE = "Mode_diet_click_heart_rate"

    /** 功能概括：睡眠 */
    const val MODE_DIET_CLICK_SLEEP = "Mode_diet_click_sleep"

    /** 功能概括：身高 */
    const val MODE_WEIGHT_CLICK_HEIGHT = "Mode_weight_click_height"

    /**
     * The value is "Mode_weight_click_girth", which differs from MODE_DIET_CLICK_GIRTH's value
     * only in the mode segment.
     */
    const val MODE_WEIGHT_CLICK_GIRTH = "Mode_weight_click_girth"

    /** 功能概括：周期 */
    const val MODE_WEIGHT_CLICK_PERIOD = "Mode_weight_click_period"

    /**
     * Heart-rate counterpart of MODE_DIET_CLICK_HEART_RATE, built with the same
     * "Mode_weight_click_" prefix.
     */
    const val MODE_WEIGHT_CLICK_HEART_RATE = "Mode_weight_click_heart_rate"

    /** 功能概括：睡眠 */
    const val MODE_WEIGHT_CLICK_SLEEP = "Mode_weight_click_sleep"

    /** 功能概括：家庭 */
    const val MODE_WEIGHT_CLICK_FAMILY = "Mode_weight_click_family"

    /** 功能概括：健康生活 */
    const val MODE_DIET_CLICK_HEALTH_LIVE = "Mode_diet_click_health_live"

    /**
     * The value ends in "healthy_light_food", while the neighbouring MODE_DIET_CLICK_HEALTH_LIVE
     * uses "health"; the two must not be confused.
     */
    const val MODE_DIET_CLICK_HEALTHY_LIGHT_FOOD = "Mode_diet_click_healthy_light_food"

    /** 功能概括：家常菜品 */
    const val MODE_DIET_CLICK_HOME_DISHES = "Mode_diet_click_home_dishes"

    /** 功能概括：健康生活 */
    const val MODE_WEIGHT_CLICK_HEALTH_LIVE = "Mode_weight_click_health_live"

    const val MODE_DIET_TAKE_PHOTO_KNOW_DISHES = "Mode_diet_take_photo_know_dishes"

    /**
     * The four MODE_WEIGHT_TOOLBOB_ keys share the prefix "Mode_weight_toolbob_", spelled the same
     * in name and value.
     */
    const val MODE_WEIGHT_TOOLBOB_PREVIEW_HEIGHT = "Mode_weight_toolbob_preview_height"

    const val MODE_WEIGHT_TOOLBOB_PREVIEW_WEIGHT = "Mode_weight_toolbob_preview_weight"

    const val MODE_WEIGHT_TOOLBOB_DATA_COMPARE = "Mode_weight_toolbob_data_compare"

    const val MODE_WEIGHT_TOOLBOB_SPORT_HEART_RATE = "Mode_weight_toolbob_sport_heart_rate"

    /** 功能概括：厨房秤 */
    const val MODE_DIET_KITCHEN_SCALE_WEIGHING = "Mode_diet_kitchen_scale_weighing"

    /** 功能概括：搜索食物 */
    const val MODE_DIET_SEARCH_FOOD = "Mode_diet_search_food"

    /** 功能概括：收藏食物 */
    const val MODE_DIET_COLLECTED_FOOD = "Mode_diet_search_food"

    /** 功能概括：识别营养 */
    const val MODE_DIET_IDENTIFY_NUTRIENT = "Mode_diet_identify_nutrient"

    /**
     * Sits in the MODE_WEIGHT_ group, so its value keeps the capital M:
     * "Mode_weight_view_historical_trends".
     */
    const val MODE_WEIGHT_VIEW_HISTORICAL_TRENDS = "Mode_weight_view_historical_trends"

    /** 功能概括：直接测量 */
    const val MODE_WEIGHT_DIRECT_WEIGHING_MEASUREMENT = "Mode_weight_direct_weighing_measurement"

    /** 功能概括：称体重测量 */
    const val MODE_WEIGHT_CLICK_WEIGHING_MEASUREMENT = "Mode_weight_click_weighing_measurement"

    /**
     * The success key of a set of four that share "Mode_weight_click_weighing_measurement"; the
     * bare key, "_success", "_fail_to_link" and "_fail_to_search" differ only by suffix.
     */
    const val MODE_WEIGHT_CLICK_WEIGHING_MEASUREMENT_SUCCESS = "Mode_weight_click_weighing_measurement_success"

    /** 功能概括：称重测量的链接失败 */
    const val MODE_WEIGHT_CLICK_WEIGHING_MEASUREMENT_FAIL_TO_LINK = "Mode_weight_click_weighing_measurement_fail_to_link"

    /** 功能概括：称重测量的搜索失败 */
    const val MODE_WEIGHT_CLICK_WEIGHING_MEASUREMENT_FAIL_TO_SEARCH = "Mode_weight_click_weighing_measurement_fail_to_search"

    /** 功能概括：查看测量报告次数 */
    const val MODE_WEIGHT_VIEW_MEASUREMENT_REPORT = "Mode_weight_view_measurement_report"

    /** 功能概括：工具栏-运动心率 */
    const val HOMEPAGE_HEALTHCARD_SPORT = "homepage_healthcard_sport"

    /**
     * Lowercase value, like most homepage_healthcard_ keys.
     */
    const val HOMEPAGE_HEALTHCARD_DIET = "homepage_healthcard_diet"

    /** 功能概括：工具栏-饮水管理 */
    const val HOMEPAGE_HEALTHCARD_DRINK_WATER = "HOMEPAGE_HEALTHCARD_DRINK_WATER"

    /** 功能概括：工具栏-饮水管理 */
    const val HOMEPAGE_HEALTHCARD_WATER_MANAGEMENT = "homepage_healthcard_water_management"

    /** 功能概括：工具栏-健康生活 */
    const val CLICK_HEALTHY_LIFE = "click_healthy_life"

    /** 功能概括：工具栏界面——进入孕期分析入口 */
    const val HOMEPAGE_CLICK_ENTER_PREGNANCY = "homepage_click_enter_pregnancy"

    /** 功能概括：工具界面——进入孕期分析入口 */
    const val TOOLPAGE_CLICK_ENTER_PREGNANCY = "toolpage_click_enter_pregnancy"

    /**
     * The value keeps a capital T, "click_Temperature_management".
     */
    const val CLICK_TEMPERATURE_MANAGEMENT = "click_Temperature_management"

    /**
     * Plain lowercase value equal to the name.
     */
    const val CLICK_MORE_INDICATORS = "click_more_indicators"

    const val CLICK_PRO_MINE = "click_pro_mine"

    /** 功能概括：工具栏-健康管理 */
    const val CLICK_HEALTH_MANAGEMENT_HOME_PAGE = "click_health_management_homepage"

    /**
     * The value joins "weightmanagement" into one word, so a search for "weight_management" will
     * not find it.
     */
    const val CLICK_HOMEPAGE_TOOLBAR_WEIGHTMANAGEMENT = "click_homepage_toolbar_weightmanagement"

    /**
     * The name splits the words but the value is "pulldown_toolpage", the same joined form that
     * the CLICK_PULLDOWN_TOOLPAGE_ keys below start with.
     */
    const val PULL_DOWN_TOOL_PAGE = "pulldown_toolpage"

    /** 功能概括：下拉工具大页面-AI营养师 */
    const val CLICK_PULLDOWN_TOOLPAGE_AIDIETITIAN = "click_pulldown_toolpage_AiDietitian"

    /** 功能概括：下来工具大页面-AI颈部按 */
    const val CLICK_PULLDOWN_TOOLPAGE_NECK_MASSAGER = "click_pulldown_toolpage_neck_massager"

    /** 功能概括：工具栏-AI营养师 */
    const val CLICK_HOME_AIDIETITIAN = "click_home_AiDietitian"

    /** 功能概括：工具栏-AI颈部按 */
    const val CLICK_HOME_NECK_MASSAGER = "click_home_neck_massager"

    /** 功能概括：工具栏-身体围度 */
    const val CLICK_HOME_BODYDIMENSION = "click_home_bodydimension"

    /**
     * Pairs with the next key; both start "click_heartoxygen_measurementfailed_" and differ only
     * in the final word.
     */
    const val CLICK_HEARTOXYGEN_MEASUREMENTFAILED_REMEASURE = "click_heartoxygen_measurementfailed_remeasure"

    const val CLICK_HEARTOXYGEN_MEASUREMENTFAILED_CANCEL = "click_heartoxygen_measurementfailed_cancel"

    /**
     * This value uses "heartoxygen" as one word, while the following key's value writes
     * "heart_oxygen", so one prefix search does not match both.
     */
    const val CLICK_HEARTOXYGEN_DISCARDMEASUREMENT_NO = "click_heartoxygen_discardmeasurement_no"

    const val CLICK_HEART_OXYGEN_DISCARDMEASUREMENT_YES = "click_heart_oxygen_discardmeasurement_yes"

    /**
     * Lowercase value equal to the name.
     */
    const val APP_JIANKANG_XINLV = "app_jiankang_xinlv"

    /**
     * The value joins "weightrecordexport" into one word.
     */
    const val CLICK_REPORTS_WEIGHTRECORDEXPORT = "click_reports_weightrecordexport"

    /**
     * Pairs with CLICK_FEEDBACK_SCREENSHOT; both values end in "_screenshot".
     */
    const val CLICK_SHARING_SCREENSHOT = "click_sharing_screenshot"

    const val CLICK_FEEDBACK_SCREENSHOT = "click_feedback_screenshot"

    /**
     * The value "click_createpdf_four" joins create and pdf, unlike the name's "CREATE_PDF".
     */
    const val CLICK_CREATE_PDF_FOUR = "click_createpdf_four"


    /**
     * Pairs with GOAL_CONGRATULATION_CLICK_GOOD, which shares the "goal_congratulation_" prefix.
     */
    const val GOAL_CONGRATULATION_APPEAR = "goal_congratulation_appear"


    const val GOAL_CONGRATULATION_CLICK_GOOD = "goal_congratulation_click_good"


    /**
     * The same appear and click-good pattern as the GOAL_CONGRATULATION_ pair, under the
     * "progress_" prefix.
     */
    const val PROGRESS_CONGRATULATION_APPEAR = "progress_congratulation_appear"


    const val PROGRESS_CONGRATULATION_CLICK_GOOD = "progress_congratulation_click_good"


    const val CLICK_SUBUSERPAGE_EDITPROFILE_REGISTER = "HOMEPAGE_HEALTHCARD_DRINK_WATER"

    /**
     * The value joins "heartoxygen", matching the other heart-oxygen click keys that write it as
     * one word.
     */
    const val CLICK_APP_HOME_HEARTOXYGEN = "click_app_home_heartoxygen"


    const val CLICK_CHRONICDISEASE_MANAGEMENT = "click_chronicdisease_management"


    const val CLICK_PETINFORMATION_COMPLETE = "click_petinformation_complete"

    /**
     * Pairs with APP_YOUXIANTANKUANG_SHOUHUAN; both values share the "app_youxiantankuang_"
     * prefix.
     */
    const val APP_YOUXIANTANKUANG_TIZHICHEN = "app_youxiantankuang_tizhichen"

    const val APP_YOUXIANTANKUANG_SHOUHUAN = "app_youxiantankuang_shouhuan"

    const val APP_JIANKANG_SHOUHUANXINXI = "app_jiankang_shouhuanxinxi"

    /**
     * Lowercase value equal to the name.
     */
    const val APP_JIANKANG_SHUAXIN = "app_jiankang_shuaxin"

    const val CLICK_COMMAND_US = "click_command_us"

    const val ADVICE_FIRSTPAGE_CLICK = "advice_firstpage_click"

    /**
     * The value "shortcuts_public_works" shares the prefix with the five SHORTCUTS_RECORD_ keys
     * that follow, so the prefix "shortcuts_" matches six keys.
     */
    const val SHORTCUTS_PUBLIC_WORKS = "shortcuts_public_works"

    const val SHORTCUTS_RECORD_DIET = "shortcuts_record_diet"

    const val SHORTCUTS_RECORD_GIRTH = "shortcuts_record_girth"

    /**
     * One of five "shortcuts_record_" keys, for diet, girth, height, sport and weight.
     */
    const val SHORTCUTS_RECORD_HEIGHT = "shortcuts_record_height"

    const val SHORTCUTS_RECORD_SPORT = "shortcuts_record_sport"

    const val SHORTCUTS_RECORD_WEIGHT = "shortcuts_record_weight"

    /**
     * Starts the "app_shouhuan_" keys scattered through this part of the object.
     */
    const val APP_SHOUHUAN_BANGDING = "app_shouhuan_bangding"

    /**
     * Lowercase value equal to the name.
     */
    const val VISITOR_MEASURE = "visitor_measure"

    const val APP_SHOUHUAN_PAIZHAO = "app_shouhuan_paizhao"

    const val SPORT_HEART_RATE_START = "sport_heart_rate_star"

    const val APP_JIANKANG_JIBU = "app_jiankang_jibu"

    const val APP_SHOUHUAN_YUNDONGMUBIAO = "app_shouhuan_yundongmubiao"

    /**
     * Pairs with APP_SHOUHUAN_CHONGQIQUXIAO; the two values differ only in their last word.
     */
    const val APP_SHOUHUAN_CHONGQIQUEDING = "app_shouhuan_chongqiqueding"

    const val APP_SHOUHUAN_CHONGQIQUXIAO = "app_shouhuan_chongqiquxiao"

    const val APP_SHOUHUAN_FANHUI = "app_shouhuan_fanhui"

    /**
     * Pairs with APP_SHOUHUAN_JIEBANGQUXIAO in the same way, differing only after "jiebang".
     */
    const val APP_SHOUHUAN_JIEBANGQUEDING = "app_shouhuan_jiebangqueding"

    const val APP_SHOUHUAN_JIEBANGQUXIAO = "app_shouhuan_jiebangquxiao"

    /**
     * Lowercase value equal to the name.
     */
    const val APP_JIANKANG_SHUIMIAN = "app_jiankang_shuimian"

    /** 功能概括：体重差值 */
    const val WEIGHT_DIFF_LTE1 = "weight_diff_lte1"

    /** 功能概括：体重差值 */
    const val WEIGHT_DIFF_GT1_LTE2 = "weight_diff_gt1_lte2"


    /** 功能概括：体重差值 */
    const val WEIGHT_DIFF_GT2 = "weight_diff_gt2"

    /**
     * Only GUIDE_ key in the "four" count without an "eight" partner; the weightdiff and
     * bodyfatdiff keys come in four and eight pairs.
     */
    const val GUIDE_NOBODYFAT_FOUR_CLICK = "guide_nobodyfat_four_click"

    const val GUIDE_WEIGHTDIFF_FOUR_CLICK = "guide_weightdiff_four_click"

    const val GUIDE_WEIGHTDIFF_EIGHT_CLICK = "guide_weightdiff_eight_click"

    const val GUIDE_BODYFATDIFF_FOUR_CLICK = "guide_bodyfatdiff_four_click"

    const val GUIDE_BODYFATDIFF_EIGHT_CLICK = "guide_bodyfatdiff_eight_click"

    /**
     * Pairs with FOURREPORT_CLICK_NOTE_JX; the values differ only in "view" versus "note" before
     * the shared "_jx".
     */
    const val FOURREPORT_CLICK_VIEW_JX = "fourreport_click_view_jx"


    const val FOURREPORT_CLICK_NOTE_JX = "fourreport_click_note_jx"

    /**
     * The value joins "datacomparison"; the four channel keys below append "_community",
     * "_WeChatfriend", "_WeChatmoment" or "_QQ" to it.
     */
    const val SHARE_FROM_DATA_COMPARISON = "share_from_datacomparison"


    /**
     * The value keeps capitals, "MeasurementReports"; with its four channel variants and the
     * data-comparison set this gives 2 × 5 = 10 SHARE_FROM_ keys.
     */
    const val SHARE_FROM_MEASUREMENTREPORTS = "share_from_MeasurementReports"


    /**
     * Not part of the SHARE_FROM_ set; its value begins "evaluation_results_".
     */
    const val EVALUATION_RESULTS_SHARE_PAGE_CLICK_SHARE_BTN = "evaluation_results_share_page_click_share_btn"

    const val SHARE_FROM_DATA_COMPARISON_COMMUNITY = "share_from_datacomparison_community"

    const val SHARE_FROM_MEASUREMENTREPORTS_COMMUNITY = "share_from_MeasurementReports_community"

    /**
     * Channel suffixes keep mixed case, "WeChatfriend", so exact-case matching is needed.
     */
    const val SHARE_FROM_DATA_COMPARISON_WECHATFRIEND = "share_from_datacomparison_WeChatfriend"

    const val SHARE_FROM_MEASUREMENTREPORTS_WECHATFRIEND = "share_from_MeasurementReports_WeChatfriend"

    const val SHARE_FROM_DATA_COMPARISON_WECHATMOMENT = "share_from_datacomparison_WeChatmoment"

    const val SHARE_FROM_MEASUREMENTREPORTS_WECHATMOMENT = "share_from_MeasurementReports_WeChatmoment"

    /**
     * The value ends in uppercase "_QQ", unlike the lowercase endings of most keys.
     */
    const val SHARE_FROM_DATA_COMPARISON_QQ = "share_from_datacomparison_QQ"

    const val SHARE_FROM_MEASUREMENTREPORTS_QQ = "share_from_MeasurementReports_QQ"

    /**
     * Lowercase value equal to the name, prefixed "loading_".
     */
    const val LOADING_HEARTOXYGEN_STARTMEASURING = "loading_heartoxygen_startmeasuring"

    /** 功能概括：优化点击 */
    const val TUTORIAL_PAGE_CLICK_STEP1 = "tutorial_page_click_step1"

    /**
     * Each tutorial step has a bare key plus "_skip" and "_time" variants; for steps 1 to 4 that
     * gives 4 × 3 = 12 keys.
     */
    const val TUTORIAL_PAGE_CLICK_STEP1_SKIP = "tutorial_page_click_step1_skip"

    /**
     * The "_time" variant of step 1; the key holds no time value, only the text.
     */
    const val TUTORIAL_PAGE_CLICK_STEP1_TIME = "tutorial_page_click_step1_time"

    /** 功能概括：优化点击 */
    const val TUTORIAL_PAGE_CLICK_STEP2 = "tutorial_page_click_step2"

    const val TUTORIAL_PAGE_CLICK_STEP2_SKIP = "tutorial_page_click_step2_skip"

    /**
     * Same "_time" suffix pattern for step 2.
     */
    const val TUTORIAL_PAGE_CLICK_STEP2_TIME = "tutorial_page_click_step2_time"

    /// 功能概括：优化点击
    const val TUTORIAL_PAGE_CLICK_STEP3 = "tutorial_page_click_step3"

    const val TUTORIAL_PAGE_CLICK_STEP3_SKIP = "tutorial_page_click_step3_skip"

    /**
     * Same "_time" suffix pattern for step 3.
     */
    const val TUTORIAL_PAGE_CLICK_STEP3_TIME = "tutorial_page_click_step3_time"

    /// 功能概括：优化点击
    const val TUTORIAL_PAGE_CLICK_STEP4 = "tutorial_page_click_step4"

    const val TUTORIAL_PAGE_CLICK_STEP4_SKIP = "tutorial_page_click_step4_skip"

    /**
     * The last of the 12 tutorial step keys.
     */
    const val TUTORIAL_PAGE_CLICK_STEP4_TIME = "tutorial_page_click_step4_time"

    /**
     * The value keeps a capital I, "tutorial_page_Information_fill", which the "_exit" and
     * "_use_time" variants also use.
     */
    const val TUTORIAL_PAGE_INFORMATION_FILL = "tutorial_page_Information_fill"

    const val TUTORIAL_PAGE_INFORMATION_FILL_EXIT = "tutorial_page_Information_fill_exit"

    /// 功能概括：资料填写页操作时间
    const val tutorial_page_information_fill_use_time = "tutorial_page_Information_fill_use_time"

    /**
     * Lowercase value equal to the name.
     */
    const val ACCESS_USER_FAILED = "access_user_failed"

    /**
     * Lowercase value equal to the name; it is the last constant in the object.
     */
    const val HOME_CLICK_HEALTH_ASSESSMENT = "home_click_health_assessment"

}
