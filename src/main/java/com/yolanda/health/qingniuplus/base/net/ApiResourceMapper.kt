/*
 * Assigns each request path string to one of a small set of resource-group names, which are
 * declared as string constants on this object. The one function builds the table from scratch as a
 * HashMap and returns it, with the path strings as keys and the constants as values. Keys are
 * matched as whole strings: some are plain paths, some start with a slash, and some carry an
 * api/commons/servlets prefix with an endpoint query. Each spelling is a separate entry, and
 * writing a key a second time replaces its value, so the last write for a path decides its group.
 */
package com.yolanda.health.qingniuplus.base.net

/**
 * API接口与资源的映射关系
 */
object ApiResourceMapper {

    /** 用户API */
    const val RESOURCE_USER = "user"
    /** 智能手表API */
    const val RESOURCE_WRISTBAND = "wristband"
    /** 成就API */
    const val RESOURCE_ACHIEVEMENT = "achievement"
    /** 身高API */
    const val RESOURCE_HEIGHT = "height"
    /** 动态API */
    const val RESOURCE_FEED = "feed"
    /** 心率血氧API */
    const val RESOURCE_HEART_OXYGEN = "heart_oxygen"
    /** 设备API */
    const val RESOURCE_DEVICE = "device"
    /** 通知消息API */
    const val RESOURCE_MSG = "msg"
    /** 广告API */
    const val RESOURCE_IADS = "iads"
    /** 营销API */
    const val RESOURCE_MARKET = "market"
    /** 测量API */
    const val RESOURCE_MEASUREMENT = "measurement"
    /** 生活API */
    const val RESOURCE_LIFE = "life"
    /** 网关API */
    const val RESOURCE_GATEWAY = "gateway"

    /** 轻牛饮食API */
    const val RESOURCE_FOODIET = "foodiet_cn"

    /** 优惠券API */
    const val RESOURCE_COUPON = "coupon"

    /** 公共API */
    const val RESOURCE_COMMON = "common"

    /** 升级API */
    const val RESOURCE_UPGRADE = "upgrade"

    /**
     * 构建请求资源映射
     */
    fun buildRequestResource(): HashMap<String, String> {
        // A new HashMap is built on every call, so each caller gets its own mutable copy. Changes
        // one caller makes do not reach the map returned by another call, and every entry below is
        // rebuilt each time the function runs.
        val map = HashMap<String, String>()

        //用户注册/登录相关
        map["api/accounts/sign_in"] = RESOURCE_USER
        // users/bind_account is written again in the sign-out section with the same group, so that
        // later write leaves the entry as it is. Only a different value there would change the
        // result, because the later assignment wins.
        map["users/bind_account"] = RESOURCE_USER
        map["users/unbind_account"] = RESOURCE_USER
        map["users/update_phone"] = RESOURCE_USER
        map["user_applies/get_apply"] = RESOURCE_USER
        map["user_applies/focus_apply"] = RESOURCE_USER
        map["users/list_member_user"] = RESOURCE_USER
        // This version check goes to the user group, while the hot-reload version check near the
        // end goes to the upgrade group. The group comes from the value written for the exact
        // path, not from any segment of it.
        map["versions/check_new_version"] = RESOURCE_USER
        // HashMap lookups compare whole strings with equals, so case, slashes and spelling must
        // match a stored key character for character. A path that is not listed gets no group.
        map["users/check_phone_status"] = RESOURCE_USER
        //同步用户资料
        map["users/sync_user_profile"] = RESOURCE_USER
        map["users/check_dravanex_user"] = RESOURCE_USER
        map["users/update_panel"] = RESOURCE_USER

        //用户成就相关
        map["points/show_point_homepage"] = RESOURCE_ACHIEVEMENT
        map["points/record_point"] = RESOURCE_ACHIEVEMENT
        map["achievements/show_achievement"] = RESOURCE_ACHIEVEMENT
        // This key differs from the one above only by its leading slash.
        // 'achievements/show_achievement' and '/achievements/show_achievement' are therefore two
        // entries, and both are listed so that either spelling finds the achievement group.
        map["/achievements/show_achievement"] = RESOURCE_ACHIEVEMENT
        map["prizes/list_migration_prize"] = RESOURCE_ACHIEVEMENT

        //用户相关
        map["guides/show_guide"] = RESOURCE_USER
        map["guides/save_guide"] = RESOURCE_USER
        map["users/update_health_data"] = RESOURCE_USER

        // From here on, several keys start with a slash while their neighbours do not. The slash
        // is part of the key, so a path added without it will not match a request made with it,
        // and the reverse also holds.
        map["/relation_applications/check_phone"] = RESOURCE_USER
        map["/member_relations/register_member_relation"] = RESOURCE_USER
        map["/relation_applications/read_popup_of_relation_application"] = RESOURCE_USER
        map["/system_configurations/show_system_configuration"] = RESOURCE_USER
        // The whole servlet string, query included, is a single key. The bare
        // '/system_configurations/show_system_configuration' on the line above is a separate
        // entry. Any other query text, such as an extra parameter, matches neither.
        map["api/commons/servlets?endpoint=/system_configurations/show_system_configuration"] =
            RESOURCE_USER
        //读取第三方账号手机号
        map["api/commons/servlets?endpoint=users/read_phone_from_third_party"] = RESOURCE_USER
        // '/feedbacks/check_new_feedback_reply' and the later '/feedbacks/check_new_reply' are
        // different keys and both stay in the map. '/feedbacks/create_feedback' on the next line
        // is written again later with the same user group.
        map["/feedbacks/check_new_feedback_reply"] = RESOURCE_USER
        map["/feedbacks/create_feedback"] = RESOURCE_USER
        map["/feedbacks/delete_feedback"] = RESOURCE_USER
        map["/feedbacks/list_feedback"] = RESOURCE_USER
        // 'users/update_user_setting' and '/user_settings/update_user_setting' differ in their
        // first segment as well as in the slash. Both map to the user group, as does
        // 'user_settings/show_user_setting' further down.
        map["users/update_user_setting"] = RESOURCE_USER
        map["/user_settings/update_user_setting"] = RESOURCE_USER

        // Bluetooth log uploads sit with the user entries rather than in the device group, which
        // shows that grouping is by assigned value only.
        map["bluetooth_logs/create_bluetooth_log"] = RESOURCE_USER

        //用户信息相关
        map["users/get_user"] = RESOURCE_USER
        map["users/create_member_user"] = RESOURCE_USER
        // 'users/update_user' here and '/users/update_user' near the end are distinct keys with
        // the same group. The same is true of 'users/list_member_user' and its slash form.
        map["users/update_user"] = RESOURCE_USER
        map["users/delete_member_user"] = RESOURCE_USER
        map["users/update_main_user"] = RESOURCE_USER
        map["users/delete_user"] = RESOURCE_USER
        map["users/reset_goal"] = RESOURCE_USER
        map["users/reach_goal"] = RESOURCE_USER
        map["users/search_user"] = RESOURCE_USER
        map["users/request_user"] = RESOURCE_USER
        map["users/add_user"] = RESOURCE_USER
        //成员排序
        map["users/update_user_sort"] = RESOURCE_USER
        map["babies/create_baby"] = RESOURCE_USER
        map["babies/delete_baby"] = RESOURCE_USER
        map["babies/list_baby"] = RESOURCE_USER
        map["babies/update_baby"] = RESOURCE_USER
        // Growth records go to the measurement group, while the baby profile entries just above
        // stay in the user group. Baby data is therefore split across two groups depending on the
        // exact path.
        map["growth_records/dump_growth_record"] = RESOURCE_MEASUREMENT
        map["growth_records/list_growth_record"] = RESOURCE_MEASUREMENT
        map["growth_records/save_growth_record"] = RESOURCE_MEASUREMENT
        map["growth_records/delete_growth_record"] = RESOURCE_MEASUREMENT
        // Saving and deleting baby girth under /girths stays in the user group. The slash-led
        // growth-record entries that follow use the measurement group instead.
        map["/girths/save_baby_girth"] = RESOURCE_USER
        map["/girths/delete_girth"] = RESOURCE_USER
        map["/growth_records/manual_save_growth_record"] = RESOURCE_MEASUREMENT
        map["/growth_records/delete_growth_record_by_timestamp"] = RESOURCE_MEASUREMENT
        //精密体重接口
        map["/elaborate_weights/save_elaborate_weight"] = RESOURCE_MEASUREMENT
        map["/elaborate_weights/list_elaborate_weight"] = RESOURCE_MEASUREMENT
        map["/elaborate_weights/delete_elaborate_weight"] = RESOURCE_MEASUREMENT

        //测围
        map["user_girths/save_user_girth"] = RESOURCE_USER
        map["user_girths/delete_user_girth"] = RESOURCE_USER
        map["user_girths/get_girth"] = RESOURCE_USER
        map["user_girths/list_user_girth"] = RESOURCE_USER
        // 'babies/list_baby_girth' and the later '/girths/list_baby_girth' are different keys, and
        // both are assigned to the user group.
        map["babies/list_baby_girth"] = RESOURCE_USER
        map["babies/create_baby_girth"] = RESOURCE_USER
        map["babies/delete_baby_girth"] = RESOURCE_USER

        //当前用户登录退出相关
        map["users/sign_out"] = RESOURCE_USER
        // This key repeats the one at the top of the user section with the same value. Removing
        // either line leaves the map unchanged, but changing one value would let this later line
        // decide the group.
        map["users/bind_account"] = RESOURCE_USER

        //设置密码
        map["users/setup_password"] = RESOURCE_USER
        //关注相关接口
        map["followings/create_following"] = RESOURCE_USER
        map["followings/delete_following"] = RESOURCE_USER
        map["followings/list_follower"] = RESOURCE_USER
        map["followings/list_following"] = RESOURCE_USER

        map["users/update_measurement_flag"] = RESOURCE_USER
        map["user_settings/show_user_setting"] = RESOURCE_USER

        map["sensitive_words/filter_sensitive_word"] = RESOURCE_USER
        //创建评价
        map["/evaluations/create_evaluation"] = RESOURCE_USER

        //设备绑定相关接口
        map["device_binds/list"] = RESOURCE_DEVICE
        // These device_binds keys have no slash. The '/device_binds/update_device_bind' key near
        // the end is registered only with a slash, so the forms differ within one path family.
        map["device_binds/bind"] = RESOURCE_DEVICE
        map["device_binds/unbind"] = RESOURCE_DEVICE
        map["device_binds/update_device_name"] = RESOURCE_DEVICE

        //秤相关
        map["device_models/list"] = RESOURCE_DEVICE
        map["scale_users/create_scale_user"] = RESOURCE_DEVICE

        map["scale_users/delete_scale_user"] = RESOURCE_DEVICE

        map["scale_users/apply_key"] = RESOURCE_DEVICE

        map["scale_users/list_scale_user"] = RESOURCE_DEVICE
        map["scale_users/list_need_delete_user"] = RESOURCE_DEVICE

        map["scales/apply_network_info"] = RESOURCE_DEVICE
        map["scales/update_secret_key"] = RESOURCE_DEVICE
        // The firmware check for scales is in the device group, whereas the hot-reload version
        // check is in the upgrade group and the wristband version lookup is in the wristband
        // group.
        map["scales/check_firmware_version"] = RESOURCE_DEVICE
        // Height meter entries use the device group. RESOURCE_HEIGHT is written only for two
        // height_analysis keys further down.
        map["height_meters/create_height_meter"] = RESOURCE_DEVICE
        map["height_meters/delete_height_meter"] = RESOURCE_DEVICE
        map["height_meters/list_height_meter"] = RESOURCE_DEVICE
        map["height_meters/show_height_model"] = RESOURCE_DEVICE
        map["height_meters/update_height_meter_name"] = RESOURCE_DEVICE
        //获取设备已经绑定的用户信息
        map["scale_users/list_scale_user_with_detail"] = RESOURCE_DEVICE
        //蓝牙升级
        map["bluetooth_upgrades/check_bluetooth_upgrade"] = RESOURCE_DEVICE
        //蓝牙升级记录
        map["bluetooth_upgrades/save_bluetooth_upgrade_record"] = RESOURCE_DEVICE
        //解绑秤用户
        map["scale_users/unbind_scale_user"] = RESOURCE_DEVICE

        //保存身高仪用户
        map["height_users/save_height_user"] = RESOURCE_DEVICE

        // 获取用户与身高仪绑定关系
        map["height_users/list_height_user"] = RESOURCE_DEVICE
        //获取注意事项
        map["/attention_matters/show_attention_matter"] = RESOURCE_DEVICE
        //获取教程分类
        map["/tutorials/list_tutorial_category"] = RESOURCE_DEVICE
        //获取教程列表
        map["/tutorials/list_tutorial"] = RESOURCE_DEVICE
        //获取教程详情
        map["/tutorials/show_tutorial"] = RESOURCE_DEVICE
        //获取推荐教程列表
        map["/tutorials/list_recommend_tutorial"] = RESOURCE_DEVICE

        //绑定的血压设备列表
        map["/bp_monitors/list_bp_monitor"] = RESOURCE_DEVICE

        //绑定血压计
        map["/bp_monitors/bind_bp_monitor"] = RESOURCE_DEVICE

        //创建血压仪用户
        map["/bp_users/create_bp_user"] = RESOURCE_DEVICE
        //删除血压仪用户
        map["/bp_users/delete_bp_user"] = RESOURCE_DEVICE

        //解绑血压计设备
        map["/bp_monitors/unbind_bp_monitor"] = RESOURCE_DEVICE

        //获取血压仪用户列表
        map["/bp_users/list_bp_user"] = RESOURCE_DEVICE
        //获取用户与身高仪绑定关系
        map["/height_users/list_height_user"] = RESOURCE_DEVICE
        //获取用户与血压仪绑定关系
        map["/bp_users/list_bp_user"] = RESOURCE_DEVICE
        //获取待分配血压测量数据
        map["/blood_pressures/list_pending_blood_pressure"] = RESOURCE_MEASUREMENT
        // The pending blood-pressure path is registered with and without the leading slash, both
        // in the measurement group. The other blood-pressure entries in this block exist only in
        // their slash form.
        map["blood_pressures/list_pending_blood_pressure"] = RESOURCE_MEASUREMENT
        //获取设备用户上次血压记录
        map["/blood_pressures/list_last_blood_pressure"] = RESOURCE_MEASUREMENT
        //同步血压仪测量数据
        map["/blood_pressures/sync_blood_pressure"] = RESOURCE_MEASUREMENT
        //删除血压数据
        map["/blood_pressures/delete_blood_pressure"] = RESOURCE_MEASUREMENT
        //获取访客血压数
        map["/blood_pressures/count_visitor_flag"] = RESOURCE_MEASUREMENT
        //分配血压仪测量数据
        map["/blood_pressures/assign_blood_pressure"] = RESOURCE_MEASUREMENT

        //智能手表相关
        map["wristband_binds/bind"] = RESOURCE_WRISTBAND
        map["wristband_binds/unbind"] = RESOURCE_WRISTBAND
        // 'wristbands/list_wristband' and 'wristbands/save_wristband' are in the wristband group.
        // 'wristbands/synchronize' and 'wristbands/histories' below go to measurement, so the
        // first segment does not fix the group.
        map["wristbands/list_wristband"] = RESOURCE_WRISTBAND
        map["wristbands/save_wristband"] = RESOURCE_WRISTBAND
        map["wristband_binds/show_wristband_bind"] = RESOURCE_WRISTBAND
        map["wristband_binds/save_wristband_bind"] = RESOURCE_WRISTBAND

        map["wristband_versions/show_latest_wristband_version"] = RESOURCE_WRISTBAND

        map["wristband_settings/save_wristband_setting"] = RESOURCE_WRISTBAND
        map["wristband_settings/show_wristband_setting"] = RESOURCE_WRISTBAND
        //获取智能手表型号
        map["wristband_models/show_wristband_model"] = RESOURCE_WRISTBAND

        //创建手表绑定关系接口
        map["wristband_binds/create_wristband_bind"] = RESOURCE_WRISTBAND
        //删除绑定关系接口
        map["wristband_binds/delete_wristband_bind"] = RESOURCE_WRISTBAND

        //用户测量接口相关
        map["measurements/list_measurement"] = RESOURCE_MEASUREMENT
        // Most measurement paths here have no leading slash. show_earliest_measurement_user and
        // save_abnormal_measurement are registered only with it, so only a slash-led request
        // matches them.
        map["/measurements/show_earliest_measurement_user"] = RESOURCE_MEASUREMENT
        map["measurements/delete_measurement"] = RESOURCE_MEASUREMENT
        map["measurements/save_measurement"] = RESOURCE_MEASUREMENT
        map["/measurements/save_abnormal_measurement"] = RESOURCE_MEASUREMENT
        // 'measurements/synchrodata' is written again a few lines below with the same group.
        map["measurements/synchrodata"] = RESOURCE_MEASUREMENT
        map["measurements/synchrodata_status"] = RESOURCE_MEASUREMENT
        //更新测量数据状态
        map["measurements/update_status"] = RESOURCE_MEASUREMENT
        //手表数据
        map["wristbands/synchronize"] = RESOURCE_MEASUREMENT
        // Wristband sync and history requests are counted as measurements, not in the wristband
        // group.
        map["wristbands/histories"] = RESOURCE_MEASUREMENT

        // This repeats the earlier synchrodata entry. The map holds one key for it, so the number
        // of entries is smaller than the number of assignments in this function.
        map["measurements/synchrodata"] = RESOURCE_MEASUREMENT

        //身高记录
        map["height_records/delete_height_record"] = RESOURCE_MEASUREMENT
        map["height_records/list_height_record"] = RESOURCE_MEASUREMENT
        map["/height_records/save_height_record_new"] = RESOURCE_MEASUREMENT
        // '/settings/get_setting' is placed with the measurement entries. Its group is only what
        // this line assigns.
        map["/settings/get_setting"] = RESOURCE_MEASUREMENT
        //同步日记
        map["qn_diaries/sync_qn_diary"] = RESOURCE_FEED
        //轻牛卡片--首页卡片接口
        map["/cards/list_home_card"] = RESOURCE_FEED
        //添加跳绳数据
        map["/rope_records/create_rope_record"] = RESOURCE_MEASUREMENT
        //获取跳绳记录
        map["/rope_records/list_rope_record"] = RESOURCE_MEASUREMENT
        //删除跳绳数据
        map["/rope_records/delete_rope_record"] = RESOURCE_MEASUREMENT
        //上传缓存跳绳数据
        map["/cache_measurements/upload_cache_rope_record"] = RESOURCE_MEASUREMENT

        // The chronic disease record path appears here with a slash and again further down without
        // one. Both forms map to the measurement group.
        map["/chronic_disease_records/last_chronic_disease_record"] = RESOURCE_MEASUREMENT
        //获取未知用户数据
        map["/unknown_measurements/list"] = RESOURCE_MEASUREMENT
        //指定未知用户
        map["/unknown_measurements/assign"] = RESOURCE_MEASUREMENT
        //检查是否有新的未知数据
        map["/unknown_measurements/check_new"] = RESOURCE_MEASUREMENT
        //取消指定未知用户
        map["/unknown_measurements/unassign"] = RESOURCE_MEASUREMENT

        //获取其他测量数据
        map["measurements/list_other_measurement"] = RESOURCE_MEASUREMENT
        //记录运动心率
        map["sport_hearts/report_sport_heart"] = RESOURCE_MEASUREMENT
        //上传心率（新）
        map["sport_hearts/create_sport_heart"] = RESOURCE_MEASUREMENT

        //获取今日运动心率
        map["sport_hearts/show_today_sport_heart"] = RESOURCE_MEASUREMENT

        //分配缓存测量数据
        map["cache_measurements/assign_cache_measurement"] = RESOURCE_MEASUREMENT

        //获取体重预测列表
        map["weight_predicts/list_weight_predict"] = RESOURCE_MEASUREMENT
        //是否需要体重预测
        map["weight_predicts/check_weight_predict"] = RESOURCE_MEASUREMENT
        //***************************轻牛饮食api start**********************************
        //获取当日饮食总计
        map["diets/show_total_of_diet_new"] =
            RESOURCE_FOODIET
        //创建饮食记录
        map["food_records/create_food_record"] = RESOURCE_FOODIET
        //更新饮食记录
        map["food_records/update_food_record"] = RESOURCE_FOODIET

        //获取今日饮食总计
        map["diets/sum_today"] = RESOURCE_FOODIET

        //获取自定义餐记录
        map["diets/show_custom"] = RESOURCE_FOODIET

        //获取餐类记录
        map["diets/show_diet"] = RESOURCE_FOODIET
        //运动
        map["sport_records/synchronize_step_count"] = RESOURCE_FOODIET
        // Exercise types and sport-record deletion go to the diet group, together with the
        // step-count sync just above.
        map["/sports/list_exercise_type"] = RESOURCE_FOODIET
        map["/sport_records/delete_sport_record"] = RESOURCE_FOODIET

        /**
         * 获取自定义餐信息
         */
        map["/custom_recipes/list_custom_recipe"] =
            RESOURCE_FOODIET
        /**
         * 获取推荐的自定义餐信息
         */
        map["/custom_recipes/get_recommend_custom_recipe"] =
            RESOURCE_FOODIET
        /**
         * 获取自定义餐详情
         */
        map["/custom_recipes/show_custom_recipe"] =
            RESOURCE_FOODIET

        /**
         * 获取轻断食详细信息
         */
        map["/fasting_food_plans/show_fasting_food_plan"] = RESOURCE_FOODIET

        //***************************轻牛饮食api finish**********************************

        /**
         * 获取验证码
         */
        map["api/commons/send_code"] = RESOURCE_COMMON

        // The code validation, token refresh and upload-token keys share the common group with
        // send_code. The api/commons/servlets keys earlier map to user instead, so the
        // 'api/commons/' prefix alone does not choose the group.
        map["api/commons/validate_code"] = RESOURCE_COMMON

        map["api/commons/refresh_token"] = RESOURCE_COMMON

        map["api/commons/upload_token"] = RESOURCE_COMMON


        // Both banner list keys go to the feed group. 'banners/show_launch_banner', added further
        // down, also maps to feed.
        map["banners/list_all_banner"] = RESOURCE_FEED
        map["banners/list_banner"] = RESOURCE_FEED

        //评论创建
        map["comments/create_comment"] = RESOURCE_FEED
        //评论回复
        map["comments/reply_comment"] = RESOURCE_FEED

        // Listing comments is in the feed group, along with creating, replying to, liking and
        // deleting them.
        map["comments/list_comment"] = RESOURCE_FEED

        //评论点赞
        map["comments/like_comment"] = RESOURCE_FEED
        map["comments/unlike_comment"] = RESOURCE_FEED
        //评论删除
        map["comments/delete_comment"] = RESOURCE_FEED
        map["comments/refresh_comment"] = RESOURCE_FEED
        //点赞{id}帖子
        map["feeds/like_feed"] = RESOURCE_FEED
        //刷新时间线帖子列表

        map["feeds/refresh_timeline_feed"] = RESOURCE_FEED
        //删除帖子
        map["feeds/delete_feed"] = RESOURCE_FEED
        //更新推荐帖子列表
        map["feeds/refresh_recommend_feed"] = RESOURCE_FEED
        //取消点赞{id}帖子
        map["feeds/unlike_feed"] = RESOURCE_FEED

        //获取时间线帖子列表
        map["feeds/list_timeline_feed"] = RESOURCE_FEED

        // 'feeds/show_feed' and 'feeds/list_feed' are added a little later without a slash.
        // '/feeds/show_feed' also appears with a slash, which gives two entries for one endpoint
        // name.
        map["feeds/list_recommend_feed"] = RESOURCE_FEED


        /***
         * 动态创建
         */
        map["moments/create_moment"] = RESOURCE_FEED
        /**
         * 动态修改
         */
        map["moments/update_moment"] = RESOURCE_FEED

        // The message group here takes the messages list and check paths, customer service, push
        // token saving and page-view events. Chat records near the end go to it as well.
        map["messages/list_like_message"] = RESOURCE_MSG

        map["messages/list_system_message"] = RESOURCE_MSG

        map["messages/list_comment_message"] = RESOURCE_MSG

        map["messages/list_follow_message"] = RESOURCE_MSG

        map["messages/check_message"] = RESOURCE_MSG

        // 'messages/check_message' is listed both with and without the leading slash, so either
        // spelling resolves to the message group.
        map["/messages/check_message"] = RESOURCE_MSG

        map["/customer_services/show_customer_service"] = RESOURCE_MSG

        map["push_messages/save_token"] = RESOURCE_MSG

        map["/pv_events/create_pv_event"] = RESOURCE_MSG

        // This is the no-slash form of show_feed. The slash form further down is a separate key
        // with the same value.
        map["feeds/show_feed"] = RESOURCE_FEED
        map["feeds/list_feed"] = RESOURCE_FEED

        map["followings/list_recommend_user"] = RESOURCE_USER

        map["users/show_homepage"] = RESOURCE_USER
        // The launch banner goes to the feed group like the other banner keys, not to the
        // advertising group that the recommend paths use.
        map["banners/show_launch_banner"] = RESOURCE_FEED

        //创建动态
        map["/moments/create_moment"] = RESOURCE_FEED

        //读取推荐帖子与推荐话题列表
        map["/articles/list_recommend_article_and_theme"] = RESOURCE_FEED

        //获取文章列表
        map["/articles/list_article"] = RESOURCE_FEED

        //获取帖子详情
        map["/feeds/show_feed"] = RESOURCE_FEED

        //获取全部帖子列表
        map["/feeds/list_all_feed"] = RESOURCE_FEED

        //获取精选帖子列表
        map["/feeds/list_choice_feed"] = RESOURCE_FEED

        //刷新精选帖子列表
        map["/feeds/refresh_choice_feed"] = RESOURCE_FEED
        // Theme detail and theme list are both feed entries, and both are registered only with a
        // leading slash.
        map["/themes/show_theme"] = RESOURCE_FEED

        //获取话题列表
        map["/themes/list_theme"] = RESOURCE_FEED

        // 'parameters/list_parameter' appears here and again with a slash near the end. Both are
        // assigned to the market group.
        map["parameters/list_parameter"] = RESOURCE_MARKET

        map["member_centers/check_member_record"] = RESOURCE_MARKET
        // This is the slash form of the member record check on the previous line. Both forms map
        // to market.
        map["/member_centers/check_member_record"] = RESOURCE_MARKET
        map["/new_year_gifts/accept_new_year_gift"] = RESOURCE_MARKET

        //获取周报
        map["/measurement_weeklies/list_measurement_weekly"] = RESOURCE_MEASUREMENT

        //获取今日健康生活汇总
        map["healthy_lives/sum_healthy_life_today"] = RESOURCE_LIFE
        // 获取经期记录
        map["menstrual_cycles/show_menstrual_cycle_record"] = RESOURCE_LIFE
        //更新自定义健康状态
        map["/healthy_lives/update_custom_healthy_status"] = RESOURCE_LIFE
        //腰臀比
        map["girths/show_whr"] = RESOURCE_USER
        // 'girths/show_whr' has no slash and this key has one. Each one is matched only in its own
        // form.
        map["/girths/show_lastest_girth"] = RESOURCE_USER

        //喂奶记录
        map["/milk_records/create_milk_record"] = RESOURCE_LIFE
        // Listing and updating milk records are life entries, registered only with the leading
        // slash, just like the create key.
        map["/milk_records/list_milk_record"] = RESOURCE_LIFE
        map["/milk_records/update_milk_record"] = RESOURCE_LIFE

        //睡眠记录
        map["/sleep_records/list_sleep_record"] = RESOURCE_LIFE
        //添加睡眠记录
        map["/sleep_records/create_sleep_record"] = RESOURCE_LIFE
        //更新睡眠记录
        map["/sleep_records/update_sleep_record"] = RESOURCE_LIFE
        //删除睡眠记录
        map["/sleep_records/delete_sleep_record"] = RESOURCE_LIFE
        //睡眠时间状态
        map["/sleep_managements/show_sleep_timing_status"] = RESOURCE_LIFE
        //编辑自动睡眠管理
        map["/sleep_managements/edit_auto_sleep_management"] = RESOURCE_LIFE
        //获取最近排便记录
        map["/defecation_managements/show_recent_defecation_management"] = RESOURCE_LIFE

        //获取广告列表
        map["recommend/list_advertisement_all"] = RESOURCE_IADS
        // The advertisement list and the event trigger are each listed in both spellings.
        // 'recommend/list_random_advertisement' exists only without the slash.
        map["/recommend/list_advertisement_all"] = RESOURCE_IADS
        //触发广告事件
        map["recommend/trigger_event"] = RESOURCE_IADS
        map["/recommend/trigger_event"] = RESOURCE_IADS
        //获取随机广告
        map["recommend/list_random_advertisement"] = RESOURCE_IADS

        //饮水设置提醒
        map["/drink_water_settings/update_drink_water_setting"] = RESOURCE_FOODIET

        //奖品集市  活动中心
        //列表页
        map["/promotions/list_promotion"] = RESOURCE_MARKET
        // The plain promotion list and the category list are separate market keys. Launch
        // promotions and benefits are added a few lines below.
        map["/promotions/list_promotion_by_category"] = RESOURCE_MARKET
        //领取每日积分
        map["/market_credit/collect_daily_credit"] = RESOURCE_MARKET
        //获取积分信息
        map["/market_credit/show_credit_info"] = RESOURCE_MARKET

        //积分支付
        map["/market_credit/pay_market_credit"] = RESOURCE_MARKET
        //获取启动活动列表
        map["/promotions/list_launch_promotion"] = RESOURCE_MARKET
        map["/promotions/show_benefit"] = RESOURCE_MARKET

        //自定义水杯接口
        //1、添加一个杯子
        map["/custom_cups/create_custom_cup"] = RESOURCE_FOODIET
        //2、删除一个已添加的杯子
        map["/custom_cups/delete_custom_cup"] = RESOURCE_FOODIET
        //3、更新一个已添加的杯子
        map["/custom_cups/update_custom_cup"] = RESOURCE_FOODIET

        //心率血氧检测
        map["/heart_spo2/detect_heart_spo2"] = RESOURCE_HEART_OXYGEN
        // The heart_oxygen group is used only by these two /heart_spo2 entries.
        map["/heart_spo2/detect_health_metric"] = RESOURCE_HEART_OXYGEN


        //生长及身高分析报告
        map["/growth_analysis/generate_growth_analysis_report"] = RESOURCE_MEASUREMENT
        map["/growth_analysis/lastest_growth_analysis_report"] = RESOURCE_MEASUREMENT
        // 'lastest_growth_analysis_report' and 'show_latest_growth_analysis_report' are different
        // keys. Both go to measurement.
        map["/growth_analysis/show_latest_growth_analysis_report"] = RESOURCE_MEASUREMENT

        // Only the generate and show_last height-analysis keys use RESOURCE_HEIGHT. The third
        // height_analysis key, two lines below, goes to measurement, so the three are not in one
        // group.
        map["/height_analysis/generate_height_analysis_report"] = RESOURCE_HEIGHT
        map["/height_analysis/show_last_height_analysis_report"] = RESOURCE_HEIGHT
        map["/height_analysis/lastest_height_analysis_report"] = RESOURCE_MEASUREMENT

        // The key with the numeric suffix and the plain key on the next line are separate entries,
        // both in the market group. A lookup must carry that suffix text exactly to hit this one.
        map["/member_centers/list_onsale_parameter_1681991387925"] = RESOURCE_MARKET
        map["/member_centers/list_onsale_parameter"] = RESOURCE_MARKET

        // This is the slash form of 'parameters/list_parameter' from earlier. It has the same
        // market group.
        map["/parameters/list_parameter"] = RESOURCE_MARKET

        // These are the slash forms of 'users/list_member_user' and 'users/update_user', which
        // also appear earlier without the slash. Both spellings map to the user group.
        map["/users/list_member_user"] = RESOURCE_USER
        map["/users/update_user"] = RESOURCE_USER

        // 辅食相关接口
        //创建辅食（添加一顿辅食）
        map["/complementary_records/create_complementary_record"] = RESOURCE_LIFE
        //修改辅食（更新一顿辅食）
        map["/complementary_records/update_complementary_record"] = RESOURCE_LIFE
        //删除辅食（删除一顿辅食）
        map["/complementary_records/delete_complementary_record"] = RESOURCE_LIFE
        //获取辅食记录
        map["/complementary_records/list_complementary_record"] = RESOURCE_LIFE
        //获取辅食详情
        map["/complementary_records/show_complementary_record"] = RESOURCE_LIFE
        //获取辅食记录日期
        map["/complementary_records/show_dates_of_complementary_record"] = RESOURCE_LIFE
        //获取辅食配置
        map["/complementary_records/list_complementary_configuration"] = RESOURCE_LIFE

        //保存面板设置
        map["/kitchen_scale_settings/update_panel_setting"] = RESOURCE_DEVICE
        //获取面板设置
        map["/kitchen_scale_settings/show_panel_setting"] = RESOURCE_DEVICE
        //获取精准检测项目详情
        map["/check_items/show_check_item"] = RESOURCE_LIFE
        //创建精准检测填表用户
        map["/check_users/create_check_user"] = RESOURCE_LIFE
        //精准检测提交问卷
        map["/questionnaires/answer_questionnaire"] = RESOURCE_LIFE
        //获取精准检测项目列表
        map["/check_items/list_check_item"] = RESOURCE_LIFE
        //保存精准检测项目
        map["/check_items/save_check_item"] = RESOURCE_LIFE
        //获取精准检测问卷
        map["/questionnaires/show_questionnaire"] = RESOURCE_LIFE
        //获取报告列表
        map["/check_records/list_check_record"] = RESOURCE_LIFE
        //删除精准检测报告
        map["/check_records/delete_check_record"] = RESOURCE_LIFE
        //生成精准检测报告
        map["/check_records/generate_check_record"] = RESOURCE_LIFE
        //保存精准检测记录
        map["/check_records/save_check_record"] = RESOURCE_LIFE
        //生成精准检测报告
        map["/check_records/generate_check_record"] = RESOURCE_LIFE
        //获取精准检测报告
        map["/check_records/show_check_record"] = RESOURCE_LIFE
        //检查会员弹窗
        map["/member_centers/check_member_popover"] = RESOURCE_MARKET
        //每日打卡
        map["/clock_activities/daily_clock"] = RESOURCE_MARKET
        //获取图标
        map["/icons/show_icon"] = RESOURCE_MARKET
        //获取最近慢病记录
        map["chronic_disease_records/last_chronic_disease_record"] = RESOURCE_MEASUREMENT
        //获取血压仪用户列表
        map["bp_users/list_bp_user"] = RESOURCE_DEVICE

        //获取用户喝水设置
        map["/drink_waters/show_drink_water"] = RESOURCE_FOODIET
        //添加喝水
        map["/drink_water_records/create_drink_water_record"] = RESOURCE_FOODIET

        //体温统计
        map["/temperatures/show_stat_of_temperature"] = RESOURCE_LIFE
        //健康评分
        map["/health_scores/compute_health_score"] = RESOURCE_MEASUREMENT
        //宝宝围度列表
        map["/girths/list_baby_girth"] = RESOURCE_USER
        //转发
        map["/forwards/create_forward"] = RESOURCE_FEED

        //行为记录备注列表
        map["/behavior_records/list_behavior_record_remark"] = RESOURCE_LIFE
        // 积分中奖记录列表
        map["/winning_records/list_point_winning_record"] = RESOURCE_ACHIEVEMENT
        //盲盒抽奖次数
        map["/prizes/show_blind_box_draw_count"] = RESOURCE_ACHIEVEMENT
        //盲盒抽奖
        map["/prizes/draw_blind_box_prize"] = RESOURCE_ACHIEVEMENT

        // 并行流
        map["/streams/run_parallet_stream"] = RESOURCE_GATEWAY

        //轻牛饮食
        //创建饮食分析
        map["/ai_nutrition_analyses/create_diet_analysis"] = RESOURCE_FOODIET
        //获取饮食分析报告
        map["/ai_nutrition_analyses/show_diet_analysis"] = RESOURCE_FOODIET
        //创建食材分析
        map["/ai_nutrition_analyses/create_food_analysis"] = RESOURCE_FOODIET
        //获取食材分析报告
        map["/ai_nutrition_analyses/show_food_analysis"] = RESOURCE_FOODIET
        //查询剩余次数
        map["/ai_nutrition_analyses/show_residual_use_count"] = RESOURCE_FOODIET
        //查询有饮食记录的日期
        map["/diets/show_dates_of_food_record"] = RESOURCE_FOODIET
        //搜索食物
        map["/foods/search_food"] = RESOURCE_FOODIET
        //获取常用食物列表
        map["/foods/list_common_food"] = RESOURCE_FOODIET
        //获取历史记录列表
        map["/history_foods/list_history_food"] = RESOURCE_FOODIET
        //获取自定义食物列表
        map["/custom_foods/list_custom_food"] = RESOURCE_FOODIET
        //展示饮食计划
        map["/diet_plans/show_diet_plan"] = RESOURCE_FOODIET
        //获取瘦身分析设置
        map["/slimming_analyses/show_slimming_analysis_setting"] = RESOURCE_FOODIET

        //创建聊天记录
        map["/chatting_records/create_chatting_record"] = RESOURCE_MSG
        // 聊天记录列表
        map["/chatting_records/list_chatting_record"] = RESOURCE_MSG
        //并行流
        map["streams/run_parallet_stream"] = RESOURCE_GATEWAY
        // 获取历史目标接口
        map["/history_goals/list_history_goal"] = RESOURCE_USER
        //创建反馈
        map["/feedbacks/create_feedback"] = RESOURCE_USER
        //检查反馈是否有新回复
        map["/feedbacks/check_new_reply"] = RESOURCE_USER
        //获取轻牛用户列表
        map["api/commons/servlets?endpoint=/qn_users/list_qn_user"] = RESOURCE_USER
        //获取用户是否展示弹窗
        map["/measurements/show_qn_pop_up_status"] = RESOURCE_MEASUREMENT
        //保存孕期记录
        map["/pregnancy_records/save_pregnancy_record"] = RESOURCE_LIFE
        //孕期记录列表
        map["/pregnancy_records/list_pregnancy_record"] = RESOURCE_LIFE
        // 获取健康生活首页
        map["/healthy_lives/show_healthy_life_homepage"] = RESOURCE_LIFE
        //版本更新
        map["/api/v1/hot_reloadings/check_version_cn"] = RESOURCE_UPGRADE
        //获取即将过期的优惠券
        map["/qn_coupons/list_nearly_expired_coupon"] = RESOURCE_COUPON
        //消息中心专业服务
        map["/messages/check_pro_service_message"] = RESOURCE_MSG
        //专业服务
        map["/pro_services/show_pro_service"] = RESOURCE_MARKET
        //更新设备绑定
        map["/device_binds/update_device_bind"] = RESOURCE_DEVICE
        //上传缓存身高记录
        map["/cache_measurements/upload_cache_height_record"] = RESOURCE_MEASUREMENT
        //获取未绑定用户的身高数据列表
        map["/unknown_height_records/list_unknown_height_record"] = RESOURCE_MEASUREMENT
        //获取瘦身分析设置（新）
        map["/slimming_analyses/show_slimming_analysis_setting_new"] = RESOURCE_FOODIET
        //家庭卡通知
        map["/family_cards/show_family_card_notification"] = RESOURCE_MARKET
        //延保
        map["/extended_warranty_records/apply_extended_warranty"] = RESOURCE_DEVICE

        // A get on the returned map gives null for any path that is not listed or is spelled
        // differently. The caller owns this instance and may change it without affecting later
        // calls.
        return map
    }
}
