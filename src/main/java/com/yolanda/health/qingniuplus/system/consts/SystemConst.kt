/*
 * Gathers the app's shared string keys, integer codes and a few fixed texts in one object, so
 * other code refers to them by name. Going by their comments, most string keys name flags,
 * timestamps or cached values, while the integer groups encode states, log categories and scale
 * types. The only logic builds the location of the app's database file under its private data
 * directory. It offers that location both as File objects and as absolute path strings.
 */
package com.yolanda.health.qingniuplus.system.consts

import com.yolanda.health.qingniuplus.BaseApplication
import java.io.File

/**
 * 系统常量
 */
object SystemConst {
    /**
     * These four are val rather than const val, so Java reads them through getters on
     * SystemConst.INSTANCE, while the const values become static final fields.
     */
    val LAYOUT_INDEX = "layout_index"
    val LAYOUT_DATA = "layout_data"
    val KEY_UPDATE_VERSION = "key_current_version_id"
    val TARGET_TREND_SORT = "target_trend_sort"
    /**
     * EXTENDED_WARRANTY and COVER hold the same string, so anything keyed by either namespace
     * lands in the same place.
     */
    const val NAME_SPACE_EXTENDED_WARRANTY = "qnplus-banner"
    const val NAME_SPACE_COVER = "qnplus-banner"
    const val NAME_SPACE_AVATAR = "qnplus-avatar"
    const val NAME_SPACE_BLE_DETECTION="qnplus-bluetooth-log"

    /**
     * Each category is a single distinct bit, so the two can be combined with or:
     * CATEGORY_LOG_BLUETOOTH or CATEGORY_LOG_RUNTIME gives 0x3, and and-ing 0x3 with either one
     * returns that category.
     */
    const val CATEGORY_LOG_BLUETOOTH = 0x1
    const val CATEGORY_LOG_RUNTIME = 0x2

    const val RECORD_NOTICE_TIP_DIALOG_TIME: String = "RECORD_NOTICE_TIP_DIALOG_TIME"

    const val SHOW_GUIDANCE = "SHOW_GUIDANCE"

    /**
     * Object type codes; they reuse 0 and 1, as do the pairs below, so a raw value only has
     * meaning alongside the field it came from.
     */
    const val TYPE_SYSTEM_NORMAL = 0 //普通对象
    const val TYPE_SYSTEM_UNIT = 1 //单位配置对象

    /**
     * Two independent 0/1 pairs: one for removable versus persistent, one for not yet uploaded
     * versus uploaded.
     */
    const val USER_SYSTEM_REMOVABLE = 0
    const val USER_SYSTEM_PERSISTENT = 1
    const val USER_SYSTEM_NOT_YET_UPLOAD = 0
    const val USER_SYSTEM_HAS_UPLOAD = 1
    /**
     * USER_UNIT_CONFIG and USER_WEIGHT_UNIT_FLAG are plain vals as well, so Java reads them
     * through getters rather than static fields.
     */
    val USER_UNIT_CONFIG = "user_unit_config"
    const val RECORD_WEIGHT_DIFF = "record_weight_diff"
    val USER_WEIGHT_UNIT_FLAG = "USER_WEIGHT_UNIT_FLAG"
    /**
     * Sync state with the server: 0 means not synced and 1 means synced, the same values as the
     * upload pair above.
     */
    const val USER_SYSTEM_CONFIG_NOT_SERVER = 0 //未同步到服务器
    const val USER_SYSTEM_CONFIG_IS_SERVER = 1 //已同步到服务器
    const val NOT_SHOW_WEIGHT_TARGET_REMIND_DIALOG = "NOT_SHOW_WEIGHT_TARGET_REMIND_DIALOG" //不在弹出体重提醒设置
    const val SHOWED_WEIGHT_TARGET_REMIND_DIALOG1 =
        "SHOWED_WEIGHT_TARGET_REMIND_DIALOG1"
    const val SHOWED_WEIGHT_TARGET_REMIND_DIALOG2 =
        "SHOWED_WEIGHT_TARGET_REMIND_DIALOG2"
    const val SHOWED_USER_RETENTION_GUIDE_DIALOG = "SHOWED_USER_RETENTION_GUIDE_DIALOG"   //是否进入引导态

    const val SHOW_FAMILY_GUIDANCE = "show_family_guidance"                               //是否显示了家庭主页引导页的key


    const val IS_FROM_SCAN = "IS_FROM_SCAN";


    const val OVERWRITE_RESISTANCE_DIRTY = "overwrite_resistance_dirty"

    /**
     * 在必须重新设置阻抗的场景下，记录本地数据库的历史数据是否已经覆盖到目前Profile中的阻抗
     */
    const val NEED_OVERWRITE_RESISTANCE = "overwrite_res_because_delete_measure"

    /**
     * 记录本地数据库最近一次“重设阻抗”到服务器的时间
     */
    const val LAST_OVERWRITE_RES_DATA_TIMESTAMP = "last_overwrite_res_data_timestamp"

    const val ALL_BANNER = "all_banner"

    const val IS_NEED_SHOW_USE_HELP_DIALOG = "IS_NEED_SHOW_USE_HELP_DIALOG"


    const val HELP_PHONE_NUM = "400 000 0000"

    const val LAST_APP_VERSION = "last_app_version"

    const val KEY_EIGHT_BIND_TIP_DIALOG_FORCE_READ = "key_eight_bind_tip_dialog_force_read"

    const val HAS_SHOW_PROFESSIONAL_SERVICES_OVERDUE_DIALOG = "has_show_professional_services_overdue_dialog"//是否弹出专业版到期提醒

    const val HAS_SHOW_PROFESSIONAL_SERVICES_OPEN_DIALOG = "has_show_professional_services_open_dialog"//是否弹出专业版开启提醒

    const val AGREE_GDPR = "agree_gdpr"        //记录 GDPR 国家用户是否同意

    const val BLE_DETECTION_RESULT = "ble_detection_result"

    /**
     * Unlike most keys, this one and DEVICE_BATTERY_LEVEL_ end in an underscore; appending a
     * suffix such as "abc" yields "DEVICE_BIND_TYPE_abc", a separate key for each suffix.
     */
    const val DEVICE_BIND_TYPE = "DEVICE_BIND_TYPE_"

    const val DEVICE_BATTERY_LEVEL = "device_battery_level_"

    const val SPA_BACK_TO_TOP_PAGE: String = "spa_back_to_top_page" //spa通知重新回到首页

    const val BROADCAST_SYSTEM_SETTING_FINISH: String = "broadcast_system_setting_finish"
    /**
     * 请求任务三方回调的key
     */
    const val ACTION_KEEP_TOKEN_SUCCESS = "action_keep_token_success"
    /**
     * Paired with ACTION_KEEP_TOKEN_SUCCESS above; the two strings differ, so the outcome can be
     * told from the action string alone.
     */
    const val ACTION_KEEP_TOKEN_FAILURE = "action_keep_token_failure"

    const val KEY_KEEP_SET_STATUS = "key_keep_set_status"
    const val KEY_KEEP_TOKEN = "key_keep_token"


    const val HOME_CARD_CACHE = "home_card_cache"
    const val AUTO_UPLOAD_FLAG = "auto_upload_flag"

    const val AUTO_UPLOAD_TIMESTAMP = "auto_upload_timestamp"

    /**
     * 小米手表nodeID
     */
    const val MI_WATCH_NODE_ID: String = "mi_watch_node_id"

    /**
     * 上次弹出分享海报弹框的时间
     */
    const val LAST_SHOW_SHARE_POSTER_DIALOG: String = "LAST_SHOW_SHARE_POSTER_DIALOG"

    /**
     * 上次弹出评分引导弹框的时间
     */
    const val LAST_TIME_SCORING_GUIDE_DIALOG_SHOW: String = "LAST_TIME_SCORING_GUIDE_DIALOG_SHOW"

    const val LAUNCHER_ADVERT_PLACEMENT_ID: String = "launcher_advert_placement_id"

    /**
     * AD ID
     */
    const val LAUNCHER_ADVERT_AD_ID: String = "launcher_advert_ad_id"
    /**
     * 操作广告
     */
    const val OPERATE_ADVERTISEMENT_HANDLE: String = "operate_advertisement_handle"
    const val HAS_SHOW_PRIZE_DIALOG: String = "has_show_prize_dialog" //是否显示了中奖弹框的key

    const val PROTOCOL_PRIVICY_DIALOG_SHOWED: String =
        "protocol_privicy_dialog_showed" // 是否已经弹过协议和隐私弹框

    const val STORE_DATA_UPLOAD_DIALOG_SHOW_CONTENT: String =
        "STORE_DATA_UPLOAD_DIALOG_SHOW_CONTENT" //数据无法同步到云端的策略下发的展示内容


    /**
     * 第三方绑定类型：微信
     */
    const val THIRD_BIND_TYPE_WEIXIN = "weixin"

    /**
     * 第三方绑定类型：QQ
     */
    const val THIRD_BIND_TYPE_QQ = "qq"

    const val LAST_UPDATED_AT_ROPE = "last_updated_at_rope"

    const val LAST_ROPE_RECORD_ID = "last_rope_record_id"

    const val HAS_SHOW_NEW_HEALTH_LIFE_TIP = "HAS_SHOW_NEW_HEALTH_LIFE_TIP"

    const val HAS_SHOW_H5_CAMERA_DIALOG: String = "HAS_SHOW_H5_CAMERA_DIALOG"

    const val HAS_EJECT_ACCOUNT_BIND_DIALOG: String = "has_eject_account_bind_dialog"

    /**
     * 数据迁移弹了窗
     */
    const val HAS_EJECT_DATA_SYNC_DIALOG: String = "has_eject_data_sync_dialog"

    /**
     * 是否已经展示过老用户折扣券到期提醒弹框
     */
    const val IS_SHOWED_VIP_DISCOUNT_EXPIRE_DIALOG = "IS_SHOWED_VIP_DISCOUNT_EXPIRE_DIALOG"

    /**
     * 是否展示过电子手册
     */
    const val NATIVE_SHOW_PDF_TIP = "native_show_pdf_tip"

    const val DISCOUNT_COUPON_EXPIRED_DIALOG_TIME =
        "discount_coupon_expired_dialog_time" //记录老用户优惠券过期提醒弹框 打开后的时间

    const val HAS_CLICK_MSG_OPEN_MEASURE_SOUND =
        "HAS_CLICK_MSG_OPEN_MEASURE_SOUND" //本地记录用户是否点击过消息开启测量音

    const val LAST_SHOW_MSG_OPEN_MEASURE_SOUND =
        "LAST_SHOW_MSG_OPEN_MEASURE_SOUND" //本地记录上次弹出开启测量音的时间

    const val HAS_SHOW_HIGH_BODY_FAT_TIP = "has_show_high_body_fat_tip"//高体脂弹框

    const val IS_TO_USER_DATA_SYNC_ACTIVITY = "is_to_user_data_sync_activity"

    const val IS_HIDE_APP_MEASURE_DATA = "IS_HIDE_APP_MEASURE_DATA"

    const val has_SHOW_DIETARY_PAGE_MIGRATION_DIALOG =
        "has_show_dietary_page_migration_dialog"//是否显示了首页饮食模块接入饮食页的弹框

    const val has_SHOW_FAMILY_PAGE_MIGRATION_DIALOG =
        "has_show_family_page_migration_dialog"//是否显示了首页家庭模块接入家庭页的弹框

    const val WATER_NOTICE_OPEN_KEY = "water_notice_open_key"//是否已经展示了开启饮水提醒的提示
    const val IS_SHOWED_AI_DIETITIAN_DIALOG = "IS_SHOWED_AI_DIETITIAN_DIALOG" //是否展示过AI营养管家推荐弹框


    /**
     * Scale type codes: KEY_SCALE_TYPE_DOUBLE_SCALE and KEY_WSP_SCALE_TYPE_DOUBLE_SCALE use
     * different numbers, 9 and 12, so the right constant depends on which numbering a value was
     * read from.
     */
    const val KEY_SCALE_TYPE_DOUBLE_SCALE = 9

    const val KEY_WSP_SCALE_TYPE_DOUBLE_SCALE = 12
    const val KEY_WSP_SCALE_TYPE_EIGHT_ELECTRODES_SCALE = 14

    const val HAS_SHOW_AI_DIETITIAN_WEB_GUIDE_DIALOG = "has_show_ai_dietitian_web_guide_dialog" //是否显示过首页AI健康顾问Web弹框引导弹框
    const val HAS_SHOW_AI_DIETITIAN_DROP_GUIDE_DIALOG = "has_show_ai_dietitian_drop_guide_dialog" //是否显示过AI健康顾问过期弹框
    const val AI_USER_AGREEMENT_CHECKED = "ai_user_agreement_checked" //是否勾选ai服务协议


    const val KEY_IS_BLE_CHECK = "key_is_ble_check"
    const val KEEP_WEIGHT_TIP = "KEEP_WEIGHT_TIP"//记录显示的体重提醒文案
    /**
     * Keys for a score multiplier, a score offset and SCORE_ALPHA; only the key names are defined
     * here, not the values.
     */
    const val SCORE_GAIN = "SCORE_GAIN"//评分乘数
    const val SCORE_OFFSET = "SCORE_OFFSET"//评分偏移
    const val SCORE_ALPHA = "SCORE_ALPHA"
    const val EIGHT_SCALE_CREDIBILITY = "EIGHT_SCALE_CREDIBILITY"//八电极可信度

    const val PHASE_ANGLE_CALIBRATION = "PHASE_ANGLE_CALIBRATION"

    const val IS_SHOWED_CHOICE_DEVICE_PAGE = "IS_SHOWED_CHOICE_DEVICE_PAGE"

    const val HAS_SHOW_COMMUNITY_USER_GUIDE_DIALOG = "has_show_community_user_guide_dialog"// 社区-是否显示过用户新手引导弹框

    /**
     * 食物识别首页引导
     */
    const val FOOD_HOME_GUIDANCE_VALUE = "food_home"
    /**
     * Each guidance entry comes as a VALUE and TYPE pair; the food and health pairs follow the
     * same *_home and *_mode pattern.
     */
    const val FOOD_HOME_GUIDANCE_TYPE = "food_mode"

    /**
     * 健康计划指南
     */
    const val HEALTH_HOME_GUIDANCE_VALUE = "health_home"
    const val HEALTH_HOME_GUIDANCE_TYPE = "health_mode"

    /**
     * 食物识别引导弹框
     */
    const val ENTER_FOOD_DISCERN_GUIDE_STATUS = "enter_food_discern_guide_status"

    /**
     * A key string, not a port number itself.
     */
    const val LOCAL_SERVER_PORT = "local_server_port"

    const val MQI_SETTING: String = "MQI_SETTING"

    const val MIGRATE_PAGE_URL = "MIGRATE_PAGE_URL"

    const val BROWSABLE_OPEN_APP = "browsable_open_app"

    const val HAS_SHOW_COVID_DIALOG = "HAS_SHOW_COVID_DIALOG"

    const val JPUSH_INTERFACE_ALIAS_TYPE = 1

    /**
     * 前台服务通知的标题与内容
     */
    const val SERVICE_TITILE = "\u793a\u4f8b\u5e94\u7528"
    /**
     * The notification texts are written as Unicode escapes, so the source stays ASCII while the
     * strings hold non-ASCII characters.
     */
    const val SERVICE_CONTENT_BLE = "\u6b63\u5728\u542f\u52a8\u84dd\u7259\u641c\u7d22"
    const val SERVICE_CONTENT_DEVICE_DATA = "\u6b63\u5728\u540c\u6b65\u8bbe\u5907\u548c\u6570\u636e"


    /** The paths of getExtLogFiles(); Java reads it as getExtLogFiles(). */
    val extLogFiles: List<String>
        get() = getExtLogFiles().map { it.absolutePath }

    /**
     * 当前持有的extLog路径
     */
    @JvmName("extLogFileList")
    fun getExtLogFiles(): List<File> {
        // The @JvmName on this function lets it coexist with the extLogFiles property, whose
        // getter already takes the JVM name getExtLogFiles; Kotlin callers still call
        // getExtLogFiles().
        val baseApp = BaseApplication.getInstance()
        // On Android, cacheDir is the cache folder inside the app's private data directory, so its
        // parent is that data directory, and the databases folder below it is where the app's
        // SQLite files normally live. If parentFile were null, File(null, "databases") would give
        // the relative path databases.
        val baseFile = baseApp.cacheDir.parentFile
        val databases = File(baseFile, "databases")
        // Only this one database file is returned, and its existence is not checked, so the list
        // always holds exactly one entry, even before the database is created; extLogFiles maps it
        // to one absolute path.
        val file = File(databases, "king_niu_plus.db")
        return listOf(file)
    }
}
