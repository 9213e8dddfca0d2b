/*
 * Holds the app's H5 page addresses as string constants in one stateless singleton, grouped by
 * feature area, with nothing to initialise and no required call order. Most values are relative
 * paths beginning with "/", which a caller has to join onto a host before loading; a few are
 * complete absolute addresses that must be used as they are and not prefixed again. Suffixes tell
 * the caller how to finish a value: one ending in "user_id=", "baby_id=", "code=" or
 * "device_type=" takes the raw value appended directly; one ending in a bare "?" takes a whole
 * query string; one that already carries a query needs any further parameter joined with "&". Some
 * names share one address, either as a direct alias or through a repeated literal, so two names
 * may open the same page. Three entries are plain val rather than const val, so they are read as
 * properties at run time and cannot be used inside annotations or other constant expressions.
 */
package com.yolanda.health.qingniuplus.base.net

/**
 * h5页面地址
 *
 */
object H5Api {

    //region 公共类

    const val H5_DEBUG = "/entry_list.html"

    /**
     * Debug entry list kept under the same "/modules/qn-plus-modules/" tree that most later pages
     * use, while H5_DEBUG sits at the site root. Both are relative, so each resolves against
     * whichever host the caller joins them to, and the two entry lists can therefore come from
     * different directories on that host.
     */
    const val H5_MODULES_DEBUG = "/modules/qn-plus-modules/modules-test/entry-list.html"

    /**
     * Unlike every other member this name is lower camel case, so callers refer to it exactly as
     * helpCenter; renaming it to match the rest changes the public name and breaks every reference
     * to it. The value is a root-level relative page with no query, so it needs a host joined in
     * front and nothing appended.
     */
    const val helpCenter = "/help_center.html"

    /**
     * FAQ home page under modules-app. The single-entry FAQ pages further down (FAQ_DETAIL,
     * USER_PROTOCOL, PRIVACY_POLICY, KITCHEN_USE_GUIDE and the scale and height guides) all point
     * at faq-detail.html in the same directory and differ only in their code query value, so
     * moving that directory means editing each of them as well as this one.
     */
    const val FAQ =  "/modules/qn-plus-modules/modules-app/faq-home.html"

    //H5注册到APP
    const val AROUTER_SHARED_GROUP = "shared"
    /**
     * Unlike the page addresses around it, this pair is a routing group and a routing path rather
     * than an H5 page, and the two are meant to be used together. The path's first segment is
     * "module" while the group is "shared", so the group cannot be read off the path and has to be
     * passed explicitly alongside it.
     */
    const val AROUTER_SHARED_PATH = "/module/shared"

    /**
     * An absolute address on its own host rather than a relative path, so joining it to the usual
     * H5 host would produce a broken address. It ends in "#/", so any route added after it lands
     * in the fragment; the browser handles that part itself and does not send it to the server.
     */
    const val HOUSEHOLD_MANUAL = "https://share-h5.example/household_manual/index.html#/"

    /**
     * Also absolute and on a host different from the one used by the relative paths in this
     * object. Callers must open it as it stands instead of routing it through the code that
     * prefixes relative H5 paths.
     */
    const val EXCLUSIVE_BENEFIT = "https://mall.example/qnLogin"

    // 抽奖活动
    const val EVENT_LOTTERY = "/event_lottery.html"

    // 2019年度报告
    const val YEAR_REPORT_2019 = "/year_report_2019.html"

    //endregion 公共类


    //region 称重模式

    val WEIGHT_TARGET_SETTING = "http://app-h5.example/qnplus-modules-online/modules/qn-plus-modules/modules-weight-mode/weight-target-setting.html"

    //首页体重模式入口模块
    const val MODULES_WEIGHT_MODE = "/modules/qn-plus-modules/modules-weight-mode/home.html?user_id="

    //体重管理
    const val WEIGHT_MANAGE = "/modules/qn-plus-modules/modules-weight-mode/weight-manage.html"

    //饮食运动建议
    const val FOODIET_ADVICE = "/modules/qn-plus-modules/modules-weight-mode/diet-sport-suggest.html"

    //体重模式服务
    const val WEIGHT_MODE_SERVICE = "/modules/qn-plus-modules/modules-weight-mode/weight-mode-home.html"

    //未知数据
    const val UNKOWN_LIST = "/modules/qn-plus-modules/modules-weight-mode/unknow-data.html"

    //体重目标设置-介绍
    const val WEIGHT_TARGET_GUIDE = "/modules/qn-plus-modules/modules-weight-mode/weight-target-guide.html"

    //目标详情-简略目标
    const val WEIGHT_TARGET_SUMMARY = "/modules/qn-plus-modules/modules-weight-mode/weight-target-summary.html"

    //目标详情-复杂目标
    const val WEIGHT_TARGET_HOME = "/modules/qn-plus-modules/modules-weight-mode/weight-target-detail.html"

    //体重预测
    const val WEIGHT_PREDICTION = "/modules/qn-plus-modules/modules-weight-mode/weight-prediction-before.html"

    //体重细节设置
    const val FINE_WEIGHT_SETTING = "/modules/qn-plus-modules/modules-weight-mode/fine-weight-setting.html"

    //体重细节管理
    const val FINE_WEIGHT_MANAGE = "/modules/qn-plus-modules/modules-weight-mode/fine-weight-manage.html"

    //体重细节列表
    const val FINE_WEIGHT_LIST = "/modules/qn-plus-modules/modules-weight-mode/fine-weight-list.html"

    //服务页-宠物模式测量说明
    const val MODULES_PET_ASSIST_MEASURE_DESCRIPTION_PAGE = "/modules/qn-plus-modules/modules-weight-mode/pet-weight-guide.html"

    //服务页-宠物模式测量模式选择
    const val MODULES_PET_MEASURE_MODE_SELECT = "/modules/qn-plus-modules/modules-weight-mode/pet-weight-type.html"

    //服务页-专业服务流程介绍
    const val PROFESSION_SERVICE_GUIDE = "/modules/qn-plus-modules/modules-weight-mode/profession-service-guide.html"

    //迁出和迁入
    const val USER_MIGRATE_PAGE = "/modules/qn-plus-modules/modules-app/user-migrate-page.html"

    //endregion 称重模式-

    //region 身体指标

    //身体指标记录
    const val BODY_DIMENSION_RECORD = "/modules/qn-plus-modules/modules-measure/dimension.html"

    //身体指标记录-宝宝
    const val BODY_DIMENSION_RECORD_BABY = "/body_dimension_record_baby.html?"

    //围度管理
    const val GIRTH_MANAGE = "/modules/qn-plus-modules/modules-dimension/manage.html"

    //记录身体指标-宝宝
    const val TAKE_BODY_DIMENSION_BABY = "/take_body_dimension_baby.html?baby_id="

    //记录身体指标
    const val TAKE_BODY_DIMENSION = "/take_body_dimension.html"

    //同步历史数据
    const val SYNCHRONIZE_HISTORICAL_DATA = "/synchronize_historical_data.html"

    //endregion 身体指标

    //region 宝宝
    //打开宝宝成长趋势
    const val BABY_GROWTH_TREND = "/growth_trend.html"

    //宝宝介绍
    const val BABY_INTRODUCE = "/baby_introduce.html"

    //打开宝宝身长测量开始页面
    const val BABY_MEASURE_MODEL = "/modules/qn-plus-modules/modules-teenager/baby_measure_model.html"

    //打开宝宝身长测量记录
    const val BABY_HISTORY_MEASURE_DATA = "/scale_data_list_baby.html?"

    //宝宝体重测量目标设置
    const val MY_WEIGHT_TARGET_SET = "/my_weight_target_set.html?user_id="

    //宝宝睡眠管理 首页
    const val BABY_SLEEP_MANAGE = "/modules_children_sleep_management.html"

    //宝宝奶量管理 首页
    const val BABY_MILK_MANAGE = "/modules_milk_amount_management.html"
    // 我的体重目标
    const val MY_WEIGHT_TARGET  = "/my_weight_target.html?user_id="
    //endregion

    //region 青少年成长

    //青少年首页
    const val MODULES_TEENAGER_HOME = "/modules/qn-plus-modules/modules-teenager/home.html"

    //跳绳
    const val ROPE_HOME = "/modules/rope-module/home.html"

    //身高-我要测量
    const val HEIGHT_MEASURE_GUIDE = "/height_measure_guide.html"

    //AI私人教练
    val AI_DIETITIAN = "http://app-h5.example/qnplus-modules-online/modules/qn-plus-modules/modules-food/ai-personal-trainer.html"
    //AI私人教练- 选择目标
    const val AI_SELECT_TARGET = "/modules/qn-plus-modules/modules-ai/ai-select-target.html"

    //AI功能介绍页面
    const val AI_FUNCTION_INTRODUCTION = "/modules/qn-plus-modules/modules-ai/ai-function-introduction.html"

    //生长评估
    const val MODULES_TEENAGER_GROWTH_ASSESSMENT = "/modules/qn-plus-modules/modules-teenager/growth-assessment.html"
    //成长计划
    const val MODULES_TEENAGER_GROWTH_PROGRAM = "/modules/qn-plus-modules/modules-teenager/grow-program.html"

    //使用协议
    const val MODULES_TEENAGER_USE_AGREEMENT = "/modules/qn-plus-modules/modules-teenager/use-agreement.html"

    //测量报告
    const val MODULES_TEENAGER_MEASURE_REPORT = "/modules/qn-plus-modules/modules-teenager/measure-report.html"

    //体重分析
    const val MODULES_TEENAGER_WEIGHT_ANALYSIS = "/modules/qn-plus-modules/modules-teenager/weight-analysis.html"

    //生长预测介绍页
    const val HEIGHT_PREDICTION = "/modules/qn-plus-modules/modules-teenager/baby-height-prediction.html"

    //endregion 青少年成长




    //region 首页

    //圈子首页
    const val MODULES_COMMUNITY_HOME = "/modules/qn-plus-modules/modules-community/home.html?user_id="

    //健康管理
    const val MODULES_APP_HEALTH_MANAGEMENT = "/modules/qn-plus-modules/modules-app/health-management.html"

    //endregion 首页


    //region 我的

    const val MEMBER_BUY_RECORDS = "/modules_member_buy_records.html"

    // 运动心率
    const val SPORT_HEART_RATE = "/sport_heart_rate.html"

    // 个人中心
    const val MODULES_APP_MINE = "/modules/qn-plus-modules/modules-app/mine.html"

    // 我的会员
    const val MEMBER_CENTER = "/modules_member_centre.html"

    // 我的设备
    const val MINE_DEVICES = "/modules/qn-plus-modules/modules-devices/device-list.html"

    // 我的积分
    const val MINE_INTEGRAL = "/mine_integral.html"

    // 我的消息
    const val MESSAGE_CENTER = "/message_center.html"

    // 跳转中心
    const val REDIRECT_CENTER = "/redirect_center.html"

    // 隐私设置
    const val PRIVACY_SETTING = "/privacy_setting.html"

    // WiFi连接异常
    const val WIFI_CONNECT_ERROR = "/help_wifi.html"

    // 数据比对-测量记录
    const val DATA_COMPARE = "/data_compare.html?data_id=xx&&data_id=yy"

    // 比对-选择页面
    const val DATA_COMPARE_SELECT = "/modules/qn-plus-modules/modules-measure-records/scale-measure-records.html"

    // 测量记录导出
    const val MEASURE_RECORDS_EXPORT = "/modules/qn-plus-modules/modules-measure-records/measure-records-export.html"

    // 测量记录
    const val SCALE_DATA_LIST = "/modules/qn-plus-modules/modules-measure-records/scale-measure-records.html"
    /**
     * A direct alias, so SCALE_DATA_DAY_LIST always holds the same string as SCALE_DATA_LIST and
     * follows it whenever that value is edited. DATA_COMPARE_SELECT repeats the same literal
     * independently, so an edit to SCALE_DATA_LIST leaves DATA_COMPARE_SELECT at the old address
     * unless it is changed too.
     */
    const val SCALE_DATA_DAY_LIST = SCALE_DATA_LIST

    // 比对-选择页面-宝宝
    const val SCALE_DATA_DAY_LIST_BABY = "/scale_data_day_list_baby.html"

    // 选中绑定用户-个性化服务
    const val SELECT_BIND_USER = "/modules/qn-plus-modules/modules-app/select-bind-user.html"

    // 个性化服务
    const val PERSONALIZED_SERVICE = "/modules/qn-plus-modules/modules-app/personalized-service.html"

    // 数据匹配说明
    const val MATCH_DATA_INSTRUCTION = "/modules/qn-plus-modules/modules-app/match-data-instruction.html"

    // vivo健康
    const val VIVO_HEALTH = "/modules/qn-plus-modules/modules-app/vivo-health.html"

    // 语音设置
    const val VOICES_SETTING = "/modules/qn-plus-modules/modules-app/voices-setting.html"

    // 关于我们
    const val ABOUT = "/about.html"

    //endregion 我的

    //region 综合

    // 会员服务
    const val BUY_MEASURE_REPORTS = "/modules_buy_measure_reports.html"

    // 会员服务 - 订单
    const val BUY_MEASURE_REPORTS_BUY_RECORDS = "/modules_measure_reports_buy_records.html"

    // 动态页面
    const val DYNAMIC = "/modules/qn-plus-modules/modules-community/community-release-trend.html"

    // 趋势详情页面
    const val COMMUNITY_TREND_DETAIL = "/modules/qn-plus-modules/modules-community/community-trend-detail.html"

    // 社区文章
    const val COMMUNITY_ARTICLE = "/modules/qn-plus-modules/modules-community/community-article.html"

    // 社区关注人
    const val COMMUNITY_CONCERN = "/community_concern.html"

    // 社区推荐
    const val COMMUNITY_RECOMMEND = "/community_recommend.html"

    // 用户主页
    const val COMMUNITY_USER_HOMEPAGE = "/community_user_homepage.html"

    // 深度报告
    const val DEEP_REPORT = "/deep_report.html"


    // 待处理的血压记录
    const val PENDING_BLOOD_PRESSURE_RECORD = "/modules/qn-plus-modules/modules-chronic-disease/pending-blood-pressure-record.html"

    // 血氧心率报告
    const val SPO_HEART_RATE_REPORT = "/modules/qn-plus-modules/modules-chronic-disease/spo-heart-rate-report.html"

    // 血氧测量首页
    const val SPO_HEART_RATE_ENTRY = "/modules/qn-plus-modules/modules-chronic-disease/oxygen-measure-home.html"

    // 慢病全部记录
    const val CHRONIC_DISEASE_ALL_RECORDS = "/modules/qn-plus-modules/modules-chronic-disease/chronic-disease-all-records.html"

    // 身高分析
    const val HEIGHT_CHART = "/modules/qn-plus-modules/modules-measure-records/height-measure-home.html"

    // 待处理的身高记录
    const val PENDING_HEIGHT_RECORD = "/modules/qn-plus-modules/modules-measure-records/pending-height-record.html"

    // 变化趋势
    const val WEIGHT_TREND = "/modules/qn-plus-modules/modules-measure-records/change-trend-entry.html"

    // 未知测量数据列表
    const val UNKNOWN_MEASURE_LIST = "/unknown_measure_list.html"

    // 首页-数据概览
    const val OVERVIEW_PERSONAL_DATA = "/modules/qn-plus-modules/modules-measure-records/overview-personal-data.html"

    // 连续测量帮助
    const val MEASUREMENT_CONTINUOUS = "/help_measurement_continuous.html"

    /**
     * A root-level page with no query string, unlike the modules-tree pages in this region. It
     * must be joined onto a host like the other relative entries.
     */
    const val CANCEL_ACCOUNT = "/cancel_account.html"

    // 手表心率
    const val HEART_RATE_CHART = "/heart_rate_chart.html"

    // 手表步数页面
    const val BAND_STEPS_CHART = "/band_steps_chart.html"

    // 手表睡眠页面
    const val BAND_SLEEP_CHART = "/band_sleep_chart.html"

    // 测量记录 异常数据
    const val MEASURE_ABNORMAL = "/modules/qn-plus-modules/modules-measure-records/measure-abnormal.html"

    // 申请列表
    const val APPLY_LIST = "/modules/qn-plus-modules/modules-family/apply-list.html"

    // 扫码
    const val FOOD_SCAN_CODE = "/modules/qn-plus-modules/modules-food/food-scan-code.html"

    //endregion 综合

    //region 血压模块

    //血压管理
    const val BLOOD_PRESSURE_MANAGE = "/modules/qn-plus-modules/modules-chronic-disease/blood-pressure-management.html"
    //慢病首页
    const val CHRONIC_DISEASE_HOME = "/modules/qn-plus-modules/modules-chronic-disease/home.html"
    //编辑用户列表
    const val BPG_EDIT_USER_LIST = "/modules/qn-plus-modules/modules-chronic-disease/edit-user-list.html"
    //编辑用户位置
    const val BPG_EDIT_USER_POSITION = "/modules/qn-plus-modules/modules-chronic-disease/edit-user-position.html"
    //使用攻略
    const val BPG_USE_GUIDE = "/modules/qn-plus-modules/modules-chronic-disease/use-guide.html"

    //记录血压
    const val RECORD_BLOOD_PRESSURE = "/modules/qn-plus-modules/modules-chronic-disease/record-blood-pressure.html"

    //手动记录体重
    const val MANUAL_INPUT_MEASURE = "/modules/qn-plus-modules/modules-chronic-disease/record-weight.html?user_id="

    //体温列表
    const val BODY_TEMPERATURE_MANAGEMENT = "/modules/qn-plus-modules/modules-life/body-temperature-management.html?user_id="

    //添加体温记录页
    const val BODY_TEMPERATURE_ADD = "/modules_body_temperature_add.html?user_id="

    //新冠记录
    const val COVID_NOTE = "/modules_covid_note.html?user_id="

    //endregion 血压模块

    //region app H5

    // 使用帮助
    const val USE_APP_DESC = "/instructions.html"

    /**
     * A root-level relative page with no parameters, in contrast to LOG_UPLOAD and FAQ_DETAIL
     * beside it, which live under modules-app. Callers wanting parameters must add the leading "?"
     * themselves.
     */
    const val QUESTION_CHECK = "/question_check.html"

    // 日志上传
    const val LOG_UPLOAD = "/modules/qn-plus-modules/modules-app/log-upload.html"

    // FAQ详情
    const val FAQ_DETAIL = "/modules/qn-plus-modules/modules-app/faq-detail.html"

    // 用户协议
    const val USER_PROTOCOL = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PROTOCOL"

    // 设备详情
    const val DEVICE_DETAIL = "/modules/qn-plus-modules/modules-devices/device-detail.html"

    // 分享页面
    const val SHARE_IMAGE = "/modules/qn-plus-modules/modules-app/share-image.html"

    /**
     * Lives under "/new-bridge/qn-taste/" together with NEW_RECIPE_LIST and NEW_RECIPE_SEARCH, and
     * uses a mixed-case file name, whereas the rest of the object uses lowercase names with
     * hyphens or underscores. The casing has to be kept exactly as written whenever the value is
     * edited.
     */
    const val STOCK_LIST = "/new-bridge/qn-taste/StockList.html"

    // 延保成功页面
    const val EXTENDED_WARRANTY_RESULT = "/modules/qn-plus-modules/modules-app/extended-warranty-result.html"

    // 新版身高设备使用指引
    const val NEW_HEIGHT_MEASURE_FAQ = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ-HEIGHT-DEVICE-USER-ENTRY-GUIDE_3_33.X"

    //endregion app H5

    //region 家庭用户

    //家庭成员首页
    const val FAMILY_USER_HOME = "/modules/qn-plus-modules/modules-family/home.html"

    //宠物首页
    const val MODULES_PET_HOME = "/modules/qn-plus-modules/modules-family/home.html"

    //家庭首页（隐藏底栏）
    const val MODULES_FAMILY = "/modules/qn-plus-modules/modules-family/home.html?set_tabbar_status=no"
    //endregion

    //隐私政策
    const val PRIVACY_POLICY = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_USER_PRIVACY_POLICY"

    /**
     * A relative page in modules-app with no query string; any parameters have to be appended by
     * the caller, starting with "?".
     */
    const val ADD_FEEDBACK = "/modules/qn-plus-modules/modules-app/add-feedback.html"
    //厨房秤用户指引
    const val KITCHEN_USE_GUIDE = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_KITCHEN_USER_GUIDE"

    //4电极体脂秤使用向导
    const val SCALE_USER_GUIDE_4 = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_SCALE_USER_GUIDE_3_12_0"
    //8电极体脂秤使用向导
    const val SCALE_USER_GUIDE_8 = "/modules/qn-plus-modules/modules-app/faq-detail.html?code=FAQ_SCALE_USER_GUIDE_8"
    /**
     * This guide page is separate from the faq-detail entries just above, which choose their
     * content through a code query value; this address carries no code, so it does not go through
     * that lookup.
     */
    const val USER_GUIDANCE = "/modules/qn-plus-modules/modules-app/user-guide.html"
    /**
     * Relative modules-app page without a query; the TTQ prefix in the name is kept exactly as
     * written.
     */
    const val TTQ_DATA_SYNCHRONIZATION = "/modules/qn-plus-modules/modules-app/ttq-data-synchronization.html"
    //厨房秤指引页面
    const val KITCHEN_SCALE_ENTRY = "/modules/qn-plus-modules/modules-food/kitchen-scale-entry.html"

    /**
     * Already carries type=code and ends with "user_id=", so the caller appends only the raw id;
     * for example, appending 42 gives ".../food-beginner-guide.html?type=code&user_id=42". Because
     * a query already exists, any further parameter must start with "&", and a caller that adds
     * another "?" would corrupt the query.
     */
    const val BAR_CORD_SCAN_GUIDE = "/modules/qn-plus-modules/modules-food/food-beginner-guide.html?type=code&user_id="

    //好友详情
    const val FRIEND_DETAIL = "/friend_detail.html?code="

    //八电报告页面
    const val EIGHT_ELECTRODES_REPORT = "/eight_electrodes_report.html"

    //八电用户引导
    const val EIGHT_ELECTRIC_USE_GUIDE = "/eight_electric_use_guide.html?device_type="

    //体脂秤升级
    const val BODY_FAT_SCALE_UPDATE = "/body_fat_scale_update.html"

    //四电极报告
    val FOUR_ELECTRODES_REPORT = "/modules/qn-plus-modules/modules-measure-records/four-electrodes-report.html"
    //四电极报告下载
    const val FOUR_ELEC_REPORT_DOWNLOAD = "/modules_four_electrodes_report_download.html"
    //四电极报告引导
    const val FOUR_ELEC_REPORT_GUIDE = "/modules_four_electrodes_report_guide.html"
    //食谱列表
    const val RECIPE_LIST = "/recipe_list.html"
    //自定义食谱
    const val CUSTOM_RECIPE = "/modules/qn-plus-modules/modules-food/recipe-list.html"
    //食谱收藏列表
    const val RECIPE_COLLECTION_LIST = "/recipe_collection_list.html"

    /**
     * One of the pages in the modules-ai directory, alongside AI_SELECT_TARGET and
     * AI_FUNCTION_INTRODUCTION. Like them it is relative, unlike AI_DIETITIAN, which is a full
     * absolute address in modules-food.
     */
    const val AI_HELP_RECORD = "/modules/qn-plus-modules/modules-ai/ai-help-record.html"
    /**
     * Also in modules-ai, relative and without a query, so it is resolved and parameterised
     * exactly like AI_HELP_RECORD above it.
     */
    const val AI_LOSE_WEIGHT_ANALYSIS = "/modules/qn-plus-modules/modules-ai/ai-lose-weight-analysis.html"
    //食谱搜索
    const val SEARCH_RECIPES = "/recipes_search.html"

    //新版食谱列表
    const val NEW_RECIPE_LIST = "/new-bridge/qn-taste/RecipeList.html"
    //新版食谱搜索
    const val NEW_RECIPE_SEARCH = "/new-bridge/qn-taste/RecipeSearch.html"

    // 食物库Home页
    const val FOOD_LIBRARY = "/modules/qn-plus-modules/modules-food/home.html"
    // AI营养师进入页
    const val AI_DIETITIAN_ENTRY = "/modules/qn-plus-modules/modules-food/ai-dietitian-entry.html"
    // 食物库 - 搜索页
    const val FOOD_SEARCH = "/modules/qn-plus-modules/modules-food/food-search.html"
    // 食物详情
    const val FOOD_DETAIL = "/modules/qn-plus-modules/modules-food/food-detail.html"
    // 自定义食谱详情
    const val RECIPE_DETAIL = "/modules/qn-plus-modules/modules-food/recipe-detail.html"
    // 自定义食谱详情 AI版
    const val AI_CUSTOM_RECIPE_DETAIL = "/modules/qn-plus-modules/modules-food/ai-custom-recipe-detail.html"

    // 营养分析结果
    const val FOOD_NUTRITION_RESULT = "/food_nutrition_result"

    // 智能拍照识别结果
    const val FOOD_DISCERN = "/modules/qn-plus-modules/modules-food/food-discern.html"

    // 智能拍照识别使用指导页
    const val FOOD_DISCERN_GUIDE = "/modules/qn-plus-modules/modules-food/food-discern-guide.html"

    // 智能饮食助手(UGC)
    const val DIET_ASSISTANT = "/modules/qn-plus-modules/modules-food/diet-assistant.html"

    // 轻食代餐Home页
    const val FAST_DIET_HOME = "/modules/qn-plus-modules/modules-food/fast-diet-home.html"
    // 轻食代餐方案设置页面
    const val FAST_DIET_MODE = "/modules/qn-plus-modules/modules-food/fast-diet-mode.html"

    // 运动库
    const val SPORT_MANAGE = "/modules/qn-plus-modules/modules-sport/sport-home.html"

    // 添加运动记录
    const val ADD_SPORT = "/modules/qn-plus-modules/modules-sport/add-sport.html?quantity=0&meal_type=sport&page=1"

    // 商城
    const val QNPLUS_SHOP = "/modules/qn-plus-modules/modules-shop/home.html"

    // 跳绳MODULE
    const val ROPE_MODULE_HOME = ROPE_HOME


    // MARK: 肥胖管理H5单独页面
    // 专业服务引导
    const val SHOP_INTRODUCE_FOODDIET = "/shop_introduce_fooddiet.html"

    // MARK: 血压计测量
    const val MODULES_SPHYGMOMANOMETER_MEASURE = "/modules/qn-plus-modules/modules-sphygmomanometer/measure.html?user_id="
    // MARK: 月经周期
    const val MENSTRUAL_CYCLE_HOME = "/modules/qn-plus-modules/modules-life/menstrual-cycle-home.html"
    // MARK: 生理期设置
    const val MENSTRUAL_CYCLE_SETTING = "/modules/qn-plus-modules/modules-life/menstrual-cycle-setting.html"
    // MARK: 睡眠管理
    const val SLEEP_MANAGEMENT_HOME = "/modules/qn-plus-modules/modules-life/sleep-management-home.html"
    // MARK: 管理-排便管理详情
    const val DEFECATION_MANAGEMENT_HOME = "/modules/qn-plus-modules/modules-life/defecation-management-home.html"
    // MARK: 管理-睡眠时长目标
    const val SLEEP_TIMING = "/modules/qn-plus-modules/modules-life/sleep-timing.html"
    // MARK: 管理-喝水管理详情页
    const val WATER_DRINK_MANAGEMENT = "/modules/qn-plus-modules/modules-drink/drink-water-management.html"
    // MARK: 体重打卡日记分享
    const val DIARY_SHARE = "/modules/qn-plus-modules/modules-life/weight-clock-diary-share.html"
    // 健康生活首页
    const val HEALTHY_LIFE_HOME = "/modules/qn-plus-modules/modules-life/heathy-life-home.html"

    // MARK: 健康生活引导
    const val HEALTHY_LIFE_GUIDE = "/modules/qn-plus-modules/modules-life/heathy-life-guide.html"
    // MARK: 健康评估入口
    const val HEALTH_ASSESSMENT_HOME = "/modules/qn-plus-modules/modules-health-assessment/health-assessment-entry.html"
    /**
     * Sits in the same modules-health-assessment directory as HEALTH_ASSESSMENT_HOME, so both move
     * together if that directory is renamed. It takes no fixed query.
     */
    const val HEALTH_RECORD_ENTER = "/modules/qn-plus-modules/modules-health-assessment/health-record-enter.html"

    // MARK: 孕期
    const val PREGNANCY_INFO = "/modules/qn-plus-modules/modules-pregnancy/pregnancy-info.html"
    /**
     * One of the three pregnancy pages, all stored as relative paths in modules-pregnancy with no
     * preset query.
     */
    const val PREGNANCY_WEIGHT = "/modules/qn-plus-modules/modules-pregnancy/pregnancy-weight.html"
    /**
     * Separate entry page beside PREGNANCY_WEIGHT; the two differ only in the "-entry" suffix, so
     * a mistyped name opens the other page without any error.
     */
    const val PREGNANCY_WEIGHT_ENTRY = "/modules/qn-plus-modules/modules-pregnancy/pregnancy-weight-entry.html"

    //region 身高模块
    // MARK: 身高模块
    const val HEIGHT_MEASURE_INTRODUCE = "/modules/qn-plus-modules/modules-teenager/height-measure-introduce.html"
    //身高设备使用方法
    const val HEIGHT_USAGE_METHOD = "/modules/qn-plus-modules/modules-devices/height-usage-method.html"
    //endregion 身高模块

    //region 设备首页
    //颈部按摩仪首页
    const val NECK_MASSAGER_MODULE_HOME = "/modules/qn-plus-modules/modules-devices/neck-massager-home.html"
    //筋膜枪首页
    const val FASCIAL_GUN_HOME = "/modules/qn-plus-modules/modules-fascial-gun/home.html"
    //endregion 设备首页
}
