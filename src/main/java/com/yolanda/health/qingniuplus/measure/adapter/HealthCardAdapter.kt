/*
 * Binds a grid of health summary cards in a RecyclerView, each identified by the string viewType
 * of a HealthCardBean. getItemViewType turns that string into an int, onCreateViewHolder inflates
 * a square big-card layout for the weight, girth, menstrual cycle, healthy life and big manage
 * types and a half-height single card for the rest, and onBindViewHolder dispatches on the same
 * string to one show method per card. Each show method reads its figure from local repositories
 * for the current user at bind time, sizes the card through initViewParamsSetting, and builds
 * styled text through the QNSpanUtils wrappers. Most show methods also set a click listener that
 * logs an analytics event and opens a page, while the manage card opens ChannelActivity without
 * logging. Holders are recycled between positions, so branches that change the value view's
 * background, padding or color set them again.
 */
package com.yolanda.health.qingniuplus.measure.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.imagepicker.util.Utils
import com.dravanex.plus.R
import com.yolanda.health.dbutils.healthdatacard.HealthDataCardInfo
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.measure.ui.activity.ChannelActivity
import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.HealthDataCardInfoRespositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.activity.WeightAndTrendActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import java.util.Date
import kotlin.math.abs

/**
 * The context must be an Activity, because mItemWidth casts it on first use. data is a public var
 * read directly by getItemCount and the bind methods; this class never calls a notify method after
 * data is replaced.
 */
class HealthCardAdapter(val context: Context, var data: List<HealthCardBean> = listOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }
    /**
     * Shared by every bind and click handler that reads the per-user card info (open flags,
     * waist-hip ratio, menstrual text, habit counts).
     */
    private val mHealthDataCardInfoRespositoryImpl by lazy { HealthDataCardInfoRespositoryImpl() }
    /**
     * Half of the screen width after removing 18dp, computed once and reused for every card. If
     * the screen is 1080 px wide and dp2px(18f) returns 54, each card is (1080 - 54) / 2 = 513 px
     * wide.
     */
    private val mItemWidth by lazy { (Utils.getScreenPix(context as Activity).widthPixels - QNSizeUtils.dp2px(18f)) / 2 }

    /**
     * Holder for the single card layout, used by every type not listed in onCreateViewHolder's
     * big-card condition, including unknown types.
     */
    inner class HealthCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.cardTitleTv)
        val valueView: TextView = itemView.findViewById(R.id.cardValueTv)
        val rootView: RelativeLayout = itemView.findViewById(R.id.rl_root)
    }

    /**
     * Holder for the big card layout; iconView is hidden by the healthy life, girth and period
     * binds and shown only by the big manage card.
     */
    inner class BigHealthCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_card_title)
        val valueView: TextView = itemView.findViewById(R.id.tv_card_value)
        val descView: TextView = itemView.findViewById(R.id.tv_card_desc)
        val rootView: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        val iconView: ImageView = itemView.findViewById(R.id.iv_card_icon)
    }

    /**
     * Recolors every occurrence of the strings in array inside srcString. The default color is
     * resolved from the context on each call; callers pass unit strings here so the number keeps
     * its own color and the unit turns secondary.
     */
    private fun getColorValueString(srcString: CharSequence, array: Array<out CharSequence>, secColor: Int = ContextCompat.getColor(context, R.color.CT2)): SpannableStringBuilder {
        return QNSpanUtils.colorSpan(srcString, array, secColor)
    }

    /**
     * Thin wrapper that scales value and unit separately; both default to 14, so with defaults the
     * two parts are the same size.
     */
    private fun getValueString(value: String, unit: String, valueScale: Int = 14, unitScale: Int = 14): SpannableStringBuilder {
        return QNSpanUtils.scaleStrAndUnit(value, unit, valueScale, unitScale)
    }

    /**
     * Scales the characters of value between start and end by valueScale and the rest by
     * unitScale; start and end are indices into value.
     */
    private fun getValueStringWithAmplifyTextSize(value: String, valueScale: Int, unitScale: Int, start: Int, end: Int): SpannableStringBuilder {
        return QNSpanUtils.amplifyTextSize(value, valueScale, unitScale, start, end)
    }

    /**
     * Like getValueString but with a spacer between number and unit; the defaults make the number
     * larger (18) than the unit (14).
     */
    private fun getValueStringWithSpace(value: String, unit: String, valueScale: Int = 18, unitScale: Int = 14, spaceScale: Int = 2): SpannableStringBuilder {
        return QNSpanUtils.scaleStrAndUnitWithSpace(value, unit, valueScale, unitScale, spaceScale)
    }

    /**
     * Applies the shared card size and the type-specific background. It is called on every bind
     * because recycled holders may have served another type.
     */
    private fun initViewParamsSetting(holder: RecyclerView.ViewHolder, type: String) {
        if (holder is BigHealthCardViewHolder) {
            // 大卡
            holder.titleView.paint.isFakeBoldText = true
            val layoutParam = holder.rootView.layoutParams
            layoutParam.width = mItemWidth
            // Big cards are square, for example 513 x 513 px.
            layoutParam.height = layoutParam.width
            holder.rootView.layoutParams = layoutParam
            // 背景设置
            holder.rootView.setBackgroundResource(ModeDataUtils.getBackgroundResIdByType(type))
        } else if (holder is HealthCardViewHolder) {
            // 单排卡片
            holder.titleView.paint.isFakeBoldText = true
            val layoutParam = holder.rootView.layoutParams
            layoutParam.width = mItemWidth
            // Single cards are half as tall plus one pixel: a width of 513 gives 513 / 2 + 1 = 257
            // px.
            layoutParam.height = layoutParam.width / 2 + 1
            holder.rootView.layoutParams = layoutParam
            // 背景设置
            holder.rootView.setBackgroundResource(ModeDataUtils.getBackgroundResIdByType(type))
        }
    }

    /**
     * Healthy life card: shows either an orange pill prompting the user to turn the feature on, or
     * the completed/total habit count once healthy_lives_open_flag is 1.
     */
    private fun showHealthLiveCard(holder: BigHealthCardViewHolder, type: String) {
        holder.iconView.visibility = View.GONE
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            // The flag is read again when tapped, not taken from bind time, so the page chosen
            // reflects the stored state at that moment: the home page when open, the guide page
            // otherwise.
            var isOpenFlag: Boolean = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.getMasterUser().mainUserId
            ).healthy_lives_open_flag == 1
            val url: String = if (isOpenFlag) "/heathy_life_home.html?user_id=${UserManager.getMasterUser().mainUserId}" else "/heathy_life_guide.html?user_id=${UserManager.getMasterUser().mainUserId}"
            context.startActivity(Html5Activity.getCallIntent(context, url, isOpenFlag))
        }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        holder.descView.setText("健康习惯 健康身心")
        initViewParamsSetting(holder, type)

        // A second read of the same card info for display; the click handler does its own read.
        val healthDataCardInfo: HealthDataCardInfo =
            mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(UserManager.getMasterUser().mainUserId)
        val funcValue: SpannableStringBuilder
        // Any flag value other than 1 counts as not opened and shows the pill style.
        if (healthDataCardInfo.healthy_lives_open_flag != 1) {
            val value = "开启健康生活"
            // The whole prompt is colored orange at size 14 by colorSpan itself; this branch
            // leaves the text color to the span.
            funcValue = QNSpanUtils.colorSpan(
                value, arrayOf(value),
                ContextCompat.getColor(context, R.color.health_card_orange),
                14
            )
            holder.valueView.setBackgroundResource(R.drawable.bg_health_card_desc)
            holder.valueView.setPadding(QNSizeUtils.dp2px(10f), QNSizeUtils.dp2px(4f), QNSizeUtils.dp2px(10f), QNSizeUtils.dp2px(5f))
        } else {
            // Example: 3 habits completed out of 5 gives "3/5".
            val value = "${healthDataCardInfo.habit_completed_number}/${healthDataCardInfo.habit_total_number}"
            // The range 0 to value.length covers the whole string, and both scales are 18, so the
            // entire count is one size.
            funcValue = getValueStringWithAmplifyTextSize(value, 18, 18, 0, value.length)
            // Clears the pill background and padding that the other branch may have left on this
            // recycled view.
            holder.valueView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            holder.valueView.setPadding(QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f))
            holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
        }
        holder.valueView.setText(funcValue)
    }

    /**
     * Weight card: shows the latest measured weight, or the master user's profile weight, in kg or
     * the 斤 unit.
     */
    private fun showWeight(holder: BigHealthCardViewHolder, type: String) {
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            val weightUrl = "/weight_trend.html?user_id=${UserManager.getMasterUser().mainUserId}"
            context.startActivity(WeightAndTrendActivity.getCallIntent(context = context, h5Url = weightUrl))
        }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        holder.descView.setText("健康体重 快乐生活")
        initViewParamsSetting(holder, type)
        holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
        var hasValue = false;
        // Latest measurement for the master user; null when none is stored, which makes the next
        // line fall back to the profile weight.
        val measuredData = MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                UserManager.getMasterUser().mainUserId

        )
        var value: Double = if (measuredData != null) measuredData.weight else UserManager.getMasterUser().weight
        // Exactly 0.0 is treated as no weight; this is checked before any unit conversion.
        hasValue = value != 0.0
        var unit = "kg"
        if (!UnitUtils.isUnitKg()) {
            // Converted to 斤 by doubling, for example 60.5 kg becomes 121.0. The text comes from
            // Double.toString, so whole numbers keep a trailing ".0".
            value *= 2
            unit = "斤"
        }
        // Without a value the card still shows "0" with the current unit rather than a prompt.
        val funcValue = if (hasValue) {
            getValueStringWithSpace(
                    value.toString(),
                    unit
            )
        } else {
            getValueStringWithSpace(
                    "0",
                    unit
            )
        }
        holder.valueView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        holder.valueView.setPadding(QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f))
        // Recolors only the unit with the default secondary color, leaving the number in CT1.
        holder.valueView.setText(
            getColorValueString(
                funcValue, arrayOf(unit)
            )
        )
    }

    /**
     * Girth card: shows the stored waist-hip ratio or a blue prompt pill when there is none.
     */
    private fun showGirth(holder: BigHealthCardViewHolder, type: String) {
        holder.iconView.visibility = View.GONE
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_body_size_record")
            // The page URL uses the current user's id, while the displayed ratio is read for the
            // master user.
            val girthUrl = "/body_dimension_record.html?user_id=${UserManager.getCurUser().mainUserId}"
            context.startActivity(Html5Activity.getCallIntent(context, girthUrl, false))
        }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        holder.descView.setText("记录体围 记录变化")
        initViewParamsSetting(holder, type)
        val desStr: String = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.getMasterUser().mainUserId
        ).girth_show_whr.let {
            if (TextUtils.isEmpty(it)) {
                "记录围度"
            } else {
                // A positive ratio such as "0.85" becomes "腰臀比0.85".
                if (it.toDouble() > 0) "腰臀比${it}" else "记录围度"
            }
        }
        // The branch is chosen by comparing against the prompt text built above, so that text and
        // this check must stay identical.
        if (desStr == "记录围度") {
            holder.valueView.setBackgroundResource(R.drawable.bg_grith_card_desc)
            holder.valueView.setPadding(
                QNSizeUtils.dp2px(10f),
                QNSizeUtils.dp2px(4f),
                QNSizeUtils.dp2px(10f),
                QNSizeUtils.dp2px(5f)
            )
            holder.valueView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.health_card_blue
                )
            )
            holder.valueView.setText(desStr)
        } else {
            holder.valueView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            holder.valueView.setPadding(QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f))
            holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
            // Index 3 skips the three-character "腰臀比" prefix, so only the number is enlarged to 18
            // while the prefix stays at 14.
            holder.valueView.setText(
                getValueStringWithAmplifyTextSize(desStr, 18, 14, 3, desStr.length)
            )
        }
    }

    /**
     * Menstrual cycle card: shows a description with its day count enlarged, a pink overdue
     * prompt, or a pink pill to start recording, depending on the open flag and the stored text.
     */
    private fun showPeriodCard(holder: BigHealthCardViewHolder, type: String) {
        holder.iconView.visibility = View.GONE
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            // Re-read at click time: the home page when the cycle feature is open, otherwise the
            // setting page.
            var isOpenFlag: Boolean = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
                UserManager.getMasterUser().mainUserId
            ).menstrual_cycles_open_flag == 1
            val chartUrl = if (isOpenFlag) "/menstrual_cycle_home.html?user_id=${UserManager.getMasterUser().mainUserId}" else "/menstrual_cycle_setting.html?user_id=${UserManager.getMasterUser().mainUserId}"
            context.startActivity(Html5Activity.getCallIntent(context, chartUrl, false))
        }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        initViewParamsSetting(holder, type)
        // The flag, description and highlight are read through three separate repository calls;
        // null texts become "".
        var isOpenFlag = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.getMasterUser().mainUserId
        ).menstrual_cycles_open_flag == 1
        val desStr = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.getMasterUser().mainUserId
        ).menstrual_cycles_desc?:""
        val highLightString = mHealthDataCardInfoRespositoryImpl.getHealthDataCardInfo(
            UserManager.getMasterUser().mainUserId
        ).menstrual_cycles_days?:""
        // The highlight is enlarged only when it is non-empty and found in the description. For a
        // description "in 5 days" and highlight "5", index is 3 and the span covers 3 to 4.
        var desSpan = if (highLightString != "" && desStr.contains(highLightString)) {
            val index = desStr.indexOf(highLightString)
            getValueStringWithAmplifyTextSize(
                value = desStr,
                valueScale = 18,
                unitScale = 14,
                start = index,
                end = index + highLightString.length
            )
        }
        else {
            // Without a highlight the text is shown plainly in CT1 at size 12, with "记录经期"
            // replacing an empty description.
            val tempDesValue = if (desStr == "") "记录经期" else desStr
            QNSpanUtils.colorSpan(tempDesValue, arrayOf(tempDesValue), ContextCompat.getColor(context, R.color.CT1), 12)
        }
        // The description is shown only when the feature is open and the text is neither empty nor
        // the plain prompt; every other case falls to the pill at the end.
        if (isOpenFlag && desStr != "" && desStr != "记录经期") {
            // This exact text is treated as the overdue state: the desc line shows it in pink and
            // the value becomes a pink pill asking to record.
            if (desStr == "很久没有记录了~") {
                holder.descView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.health_card_pink
                    )
                )
                holder.descView.text = "很久没有记录了~"
                holder.valueView.setBackgroundResource(R.drawable.bg_menstrual_cycle_card_desc)
                holder.valueView.setPadding(
                    QNSizeUtils.dp2px(10f),
                    QNSizeUtils.dp2px(4f),
                    QNSizeUtils.dp2px(10f),
                    QNSizeUtils.dp2px(5f)
                )
                holder.valueView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.health_card_pink
                    )
                )
                holder.valueView.text = "记录经期"
            } else {
                // Restores the default desc text and gray color, which a recycled holder may have
                // left pink from the overdue branch.
                holder.descView.setText("记录经期 呵护健康")
                holder.descView.setTextColor(Color.parseColor("#626366"))
                holder.valueView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                holder.valueView.setPadding(QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f), QNSizeUtils.dp2px(0f))
                holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
                holder.valueView.setText(desSpan)
            }
        } else {
            // Not opened, or no usable description: shows the record pill and the default desc
            // line.
            holder.valueView.setBackgroundResource(R.drawable.bg_menstrual_cycle_card_desc)
            holder.valueView.setPadding(QNSizeUtils.dp2px(10f), QNSizeUtils.dp2px(4f), QNSizeUtils.dp2px(10f), QNSizeUtils.dp2px(5f))
            holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.health_card_pink))
            holder.descView.setText("记录经期 呵护健康")
            holder.descView.setTextColor(Color.parseColor("#626366"))
            holder.valueView.setText("记录经期")
        }
    }

    /**
     * Food card: shows calories still allowed today, or how far the allowance is exceeded, from a
     * stored float for the master user.
     */
    private fun showFood(holder: HealthCardViewHolder, type: String) {
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            // The recommended calorie value is read when tapped and passed to the page in the
            // query string. The URL carries userId, while the stored values are keyed by
            // mainUserId.
            val recommendCalorie = SystemConfigRepositoryImpl.getFloatValue(
                    FoodietConst.KEY_RECOMMEND_CALORIE,
                    0F,
                UserManager.getMasterUser().mainUserId)
            val chartUrl = "/food_library.html?user_id=${UserManager.getMasterUser().userId}&recommend_calorie=${recommendCalorie}"
            context.startActivity(Html5Activity.getCallIntent(context, chartUrl, true))
        }
        initViewParamsSetting(holder, type)
        // A missing value defaults to 0F, which selects the exceeded branch below.
        var value = SystemConfigRepositoryImpl.getFloatValue(
               FoodietConst.KEY_ALLOW_INTAKE_CALORIE,
                0F,
            UserManager.getMasterUser().mainUserId)
        val unit = "大卡"
        // The display is the truncated magnitude: -250.7 becomes "250", and 0.6 becomes "0" while
        // still counting as not exceeded.
        var funcValue = getValueStringWithSpace("${abs(value.toInt())}", unit)
        // The sign picks the title string and number color; the title comes from string resources,
        // not from getTitleByType as on the other cards.
        if (value > 0) {
            // 未超标
            holder.titleView.setText(context.getString(R.string.today_can_take))
            holder.valueView.setTextColor(context.resources.getColor(R.color.CT1))
        } else { // 已经超标了
            holder.titleView.setText(context.getString(R.string.today_take_more))
            holder.valueView.setTextColor(context.resources.getColor(R.color.PO))
        }
        holder.valueView.setText(getColorValueString(funcValue, arrayOf(unit)))
    }

    /**
     * Sleep card: shows today's sleep as hours and minutes from wrist data, or a monitoring prompt
     * when there is no record or sleep_time is 0.
     */
    private fun showSleep(holder: HealthCardViewHolder, type: String) {
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            val sleepChartUrl = "/band_sleep_chart.html?user_id=${UserManager.getMasterUser().mainUserId}"
            context.startActivity(Html5Activity.getCallIntent(context, sleepChartUrl, true))
        }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        initViewParamsSetting(holder, type)
        holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
        // Looks up the record for the master user at the start of today, as given by
        // getZeroTimestamp for the current Date.
        val wristData = WristRepositoryImpl.fetchTodayWristData(UserManager.getMasterUser().mainUserId, DateUtils.getZeroTimestamp(Date()))
        var hasSome = false
        val funcValue = if (wristData != null && wristData.sleep_time != 0.toLong()) {
            // sleep_time is divided by 60 and truncated to Int before being split; index 0 is
            // shown as 小时 and index 1 as 分钟.
            val sleepArray = DateUtils.minTransformHourMin((wristData.sleep_time!!/60).toInt())
            hasSome = true
            // Two value-unit spans are joined so both numbers are large and both units small.
            getValueStringWithSpace(sleepArray[0], "小时").append(getValueStringWithSpace(sleepArray[1], "分钟"))
        } else {
            // Both scales are 14 and the unit is empty, so the prompt is one uniform size.
            getValueStringWithSpace("监测睡眠 储备能量", "", 14, 14)
        }
        holder.valueView.setText(
            if (hasSome) getColorValueString(funcValue, arrayOf("小时", "分钟"))
            else getColorValueString(funcValue, arrayOf(funcValue))
        )
    }

    /**
     * Sport card: shows the stored calories burned by exercise, truncated to an integer; a missing
     * value shows 0. Tapping opens the same food library page as the food card.
     */
    private fun showSport(holder: HealthCardViewHolder, type: String) {
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            val recommendCalorie = SystemConfigRepositoryImpl.getFloatValue(
                    FoodietConst.KEY_RECOMMEND_CALORIE,
                    0F,
                UserManager.getMasterUser().mainUserId)
            var chartUrl = "/food_library.html?user_id=${UserManager.getMasterUser().userId}&recommend_calorie=${recommendCalorie}"
            context.startActivity(Html5Activity.getCallIntent(context, chartUrl, true))
        }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        initViewParamsSetting(holder, type)
        holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
        val unit = "大卡"
        val value = SystemConfigRepositoryImpl.getFloatValue(
                FoodietConst.KEY_SPORT_CONSUME_CALORIE,
                0F,
            UserManager.getMasterUser().mainUserId
        )
        val funcValue = getValueStringWithSpace("${value.toInt()}", unit)
        holder.valueView.setText(getColorValueString(funcValue, arrayOf(unit) ))
    }

    /**
     * Heart rate card: shows the heart rate from the latest day that has a positive reading, or a
     * prompt when none exist.
     */
    private fun showHeartRate(holder: HealthCardViewHolder, type: String) {
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            val chartUrl = "/heart_rate_chart.html?user_id=${UserManager.getMasterUser().mainUserId}"
            context.startActivity(Html5Activity.getCallIntent(context, chartUrl, true))
        }
        // Loads every stored wrist record for the master user; zero or negative readings are then
        // dropped as no measurement.
        var wristList = WristRepositoryImpl.fetchWristDataList(UserManager.getMasterUser().mainUserId)
        // 筛选出非零元素
        wristList = wristList.filter { it.current_heart_rate > 0 }
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        initViewParamsSetting(holder, type)
        holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
        val hasValue = wristList.isNotEmpty()
        // Sorting by day_timestamp ascending and taking the first of the reversed list yields the
        // latest day. Records at 100 (72) and 200 (80) give 80. sortBy is stable, so on equal
        // timestamps the last stored record wins.
        val value: Long = if (hasValue) {
            val sortedList = wristList.toMutableList()
            if (sortedList.size > 1) {
                sortedList.sortBy { it.day_timestamp }
            }
            sortedList.reversed()[0].current_heart_rate
        }
        else 0
        val funcValue = if (hasValue) {
            getValueStringWithSpace(
                    value.toString(),
                    "次/分"
            )
        } else {
            getValueString(
                    "监测心率 守护健康",
                    ""
            )
        }
        holder.valueView.setText(
            if (hasValue) getColorValueString(funcValue, arrayOf("次/分")) else getColorValueString(funcValue, arrayOf(funcValue))
        )
    }

    /**
     * Height card: shows the last device height for the master user, or the main user's profile
     * height, in cm.
     */
    private fun showHeight(holder: HealthCardViewHolder, type: String) {
        holder.titleView.setText(
            ModeDataUtils.getTitleByType(type)
        )
        initViewParamsSetting(holder, type)
        val heightData = HeightDeviceRepositoryImpl.fetchHeightLastDataById(UserManager.getMasterUser().mainUserId)
        // Falls back to the profile height only when no device record exists; a stored record is
        // used as is.
        val value: Double = heightData?.height ?: mUserInfoRepositoryImpl.mainUserInfo.height
        val unit = "cm"
        // The number uses scale 20, larger than the 18 default of the other cards; Double.toString
        // gives text such as "170.0".
        val funcValue = getValueStringWithSpace("${value}", unit, 20, 14, 2)
        holder.valueView.setTextColor(ContextCompat.getColor(context, R.color.CT1))
        holder.valueView.setText(
            getColorValueString(funcValue, arrayOf(unit))
        )
        holder.itemView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, ModeDataUtils.getHealthDataCardMobKey(type))
            // Device presence is checked at tap time for the current user and sent as
            // allow_measure=1 or 0.
            val hasDevice = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.getCurUser().mainUserId).isNotEmpty()
            val chartUrl = "/height_chart.html?user_id=${UserManager.getMasterUser().userId}&allow_measure=${if (hasDevice) 1 else 0}"
            context.startActivity(Html5Activity.getCallIntent(context, chartUrl, true))
        }
    }

    /**
     * Manage card in either size: opens ChannelActivity, with no analytics event. The big variant
     * puts the prompt in descView and clears valueView; the small variant puts the prompt in
     * valueView.
     */
    private fun showManageCard(holder: RecyclerView.ViewHolder, type: String) {
        if (holder is BigHealthCardViewHolder) {
            // Set visible here because other big-card binds hide the icon on recycled holders.
            holder.iconView.visibility = View.VISIBLE
            holder.itemView.setOnClickListener { context.startActivity(ChannelActivity.getCallIntent(context)) }
            holder.titleView.setText(
                ModeDataUtils.getTitleByType(type)
            )
            initViewParamsSetting(holder, type)
            holder.descView.setTextColor(Color.parseColor("#626366"))
            // The prompt span is then recolored entirely with the default secondary color by
            // matching itself.
            val desStr = QNSpanUtils.scaleStrAndUnit(
                "选择关注的卡片", "", 14, 14
            )
            holder.descView.setText(
                getColorValueString(desStr, arrayOf(desStr))
            )
            holder.valueView.text = ""
        } else if (holder is HealthCardViewHolder) {
            holder.itemView.setOnClickListener { context.startActivity(ChannelActivity.getCallIntent(context)) }
            holder.titleView.setText(
                ModeDataUtils.getTitleByType(type)
            )
            initViewParamsSetting(holder, type)
            holder.valueView.setTextColor(Color.parseColor("#626366"))
            val desStr = QNSpanUtils.scaleStrAndUnit(
                "选择关注的卡片", "", 14, 14
            )
            holder.valueView.setText(desStr)
        }
    }

    override fun getItemCount(): Int {
            return data.size
        }

    /**
     * Maps each known string type to its int constant. An unknown string, or an empty list, falls
     * through to super, and onCreateViewHolder gives that value a single card.
     */
    override fun getItemViewType(position: Int): Int {
        if(data.size > 0) {
            when(data[position].viewType) {
                HealthCardBean.TYPE_CARD_FOOD -> return HealthCardBean.TYPE_CARD_FOOD_INT
                HealthCardBean.TYPE_CARD_SPORT -> return HealthCardBean.TYPE_CARD_SPORT_INT
                HealthCardBean.TYPE_CARD_HEIGHT -> return HealthCardBean.TYPE_CARD_HEIGHT_INT
                HealthCardBean.TYPE_CARD_WEIGHT -> return HealthCardBean.TYPE_CARD_WEIGHT_INT
                HealthCardBean.TYPE_CARD_GIRTH -> return HealthCardBean.TYPE_CARD_GIRTH_INT
                HealthCardBean.TYPE_CARD_SLEEP -> return HealthCardBean.TYPE_CARD_SLEEP_INT
                HealthCardBean.TYPE_CARD_HEART_RATE -> return HealthCardBean.TYPE_CARD_HEART_RATE_INT
                HealthCardBean.TYPE_CARD_MANAGE_CARD_SMALL -> return HealthCardBean.TYPE_CARD_MANAGE_CARD_SMALL_INT
                HealthCardBean.TYPE_CARD_MANAGE_CARD_BIG -> return HealthCardBean.TYPE_CARD_MANAGE_CARD_BIG_INT
                HealthCardBean.TYPE_CARD_PERIOD -> return HealthCardBean.TYPE_CARD_PERIOD_INT
                HealthCardBean.TYPE_CARD_HEALTH_LIVE -> return HealthCardBean.TYPE_CARD_HEALTH_LIVE_INT
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Dispatches on the same strings as getItemViewType. The casts rely on onCreateViewHolder
     * having chosen the matching holder, so a type moved between big and small must change in both
     * places. Unknown types leave the holder unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Shadows the data property with the item at this position.
        val data = data[position]
        val type = data.viewType
        when (type) {
            HealthCardBean.TYPE_CARD_FOOD -> showFood(holder as HealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_SPORT -> showSport(holder as HealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_HEIGHT -> showHeight(holder as HealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_WEIGHT -> showWeight(holder as BigHealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_GIRTH -> showGirth(holder as BigHealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_SLEEP -> showSleep(holder as HealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_HEART_RATE -> showHeartRate(holder as HealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_MANAGE_CARD_SMALL -> showManageCard(holder, type)
            HealthCardBean.TYPE_CARD_MANAGE_CARD_BIG -> showManageCard(holder, type)
            HealthCardBean.TYPE_CARD_PERIOD -> showPeriodCard(holder as BigHealthCardViewHolder, type)
            HealthCardBean.TYPE_CARD_HEALTH_LIVE -> showHealthLiveCard(holder as BigHealthCardViewHolder, type)
        }
    }

    /**
     * These five int types get the big square layout; they are the same five types that isBigCard
     * lists by string.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HealthCardBean.TYPE_CARD_GIRTH_INT || viewType == HealthCardBean.TYPE_CARD_WEIGHT_INT || viewType == HealthCardBean.TYPE_CARD_HEALTH_LIVE_INT
            || viewType == HealthCardBean.TYPE_CARD_PERIOD_INT || viewType == HealthCardBean.TYPE_CARD_MANAGE_CARD_BIG_INT
        )
            BigHealthCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_health_data_big_card, parent,false))
        else
            HealthCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_health_data_single_card, parent,false))
    }

    /**
     * Card descriptor holding only the string type; each string type has a paired int type used as
     * the RecyclerView view type.
     */
    data class HealthCardBean(
        var viewType: String
    ) {
        companion object {
            const val TYPE_CARD_FOOD = "diet"
            const val TYPE_CARD_FOOD_INT = 101
            const val TYPE_CARD_SPORT = "sport"
            const val TYPE_CARD_SPORT_INT = 102
            const val TYPE_CARD_HEIGHT = "height"
            const val TYPE_CARD_HEIGHT_INT = 103
            const val TYPE_CARD_WEIGHT = "weight"
            const val TYPE_CARD_WEIGHT_INT = 104
            const val TYPE_CARD_GIRTH = "girth"
            const val TYPE_CARD_GIRTH_INT = 105
            const val TYPE_CARD_SLEEP = "sleep"
            const val TYPE_CARD_SLEEP_INT = 106
            const val TYPE_CARD_HEART_RATE = "heart"
            const val TYPE_CARD_HEART_RATE_INT = 107
            const val TYPE_CARD_MANAGE_CARD_SMALL = "manage_small"
            const val TYPE_CARD_MANAGE_CARD_SMALL_INT = 108
            const val TYPE_CARD_MANAGE_CARD_BIG = "manage_big"
            const val TYPE_CARD_MANAGE_CARD_BIG_INT = 109
            const val TYPE_CARD_PERIOD = "menstrual_cycle"
            const val TYPE_CARD_PERIOD_INT = 110
            const val TYPE_CARD_HEALTH_LIVE = "healthy_life"
            const val TYPE_CARD_HEALTH_LIVE_INT = 111

            /**
             * All eleven string types, in the order of the constants above.
             */
            private val TYPE_LIST = listOf(
                TYPE_CARD_FOOD, TYPE_CARD_SPORT, TYPE_CARD_HEIGHT, TYPE_CARD_WEIGHT, TYPE_CARD_GIRTH,
                TYPE_CARD_SLEEP, TYPE_CARD_HEART_RATE, TYPE_CARD_MANAGE_CARD_SMALL, TYPE_CARD_MANAGE_CARD_BIG,
                TYPE_CARD_PERIOD, TYPE_CARD_HEALTH_LIVE
            )

            /**
             * True only for one of the eleven known type strings; the comparison is exact and
             * case-sensitive.
             */
            fun check(type: String): Boolean {
                return TYPE_LIST.contains(type)
            }

            /**
             * Lists by string the same five types that onCreateViewHolder gives the big layout by
             * int, so both lists need to change together.
             */
            fun isBigCard(type: String): Boolean {
                return type == TYPE_CARD_MANAGE_CARD_BIG || type == TYPE_CARD_GIRTH || type == TYPE_CARD_WEIGHT || type == TYPE_CARD_PERIOD || type == TYPE_CARD_HEALTH_LIVE
            }
        }
    }
}
