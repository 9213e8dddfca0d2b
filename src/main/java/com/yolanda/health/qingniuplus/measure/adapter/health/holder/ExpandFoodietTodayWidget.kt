/*
 * Renders the list row for the item named "item_today_sum": a daily calorie panel plus four meal
 * slots, with taps that open in-app web pages. convert looks up every child view, stores each in a
 * field, wires the click listeners, and then calls showCalorie and showMealsDetail. Those two
 * methods read today's figures from SystemConfigRepositoryImpl under the master user's mainUserId
 * and write them into the stored views. Because the views live in fields rather than in the
 * holder, the latest convert call decides which views any later refresh writes to. onResume asks
 * the lazily built presenter to fetch the food list.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.food.adapter.FoodDetailAdapter
import com.yolanda.health.qingniuplus.food.presenter.FoodPresenterImpl
import com.yolanda.health.qingniuplus.food.view.FoodView
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.FoodTakeProgressBar
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlin.math.roundToInt

/**
 * Implements both the list delegate and FoodView, and passes itself to FoodPresenterImpl. The
 * object that binds the row is therefore also the one the presenter holds as its view. Every click
 * listener starts activities through mContext.
 */
class ExpandFoodietTodayWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>, FoodView {
    /**
     * Gives FoodView the same Context that the click listeners use to start the web pages.
     */
    override fun getMContext(): Context = mContext

    /**
     * View references filled by convert. They are null until the first bind, and both show methods
     * skip any view that is still null through ?.let.
     */
    private var calorieTodayIntakeTv: TextView? = null
    private var calorieTodayConsumeTv: TextView? = null
    private var calorieTipTv: TextView? = null
    private var calorieNumTv: TextView? = null
    private var foodTakeProgressBar: FoodTakeProgressBar? = null
    private var canTakePercentTv: TextView? = null

    private var breakfastLl: LinearLayout? = null
    private var breakfastIv: ImageView? = null
    private var breakfastTv: TextView? = null
    private var lunchLl: LinearLayout? = null
    private var lunchIv: ImageView? = null
    private var lunchTv: TextView? = null
    private var dinnerLl: LinearLayout? = null
    private var dinnerIv: ImageView? = null
    private var dinnerTv: TextView? = null
    private var extraLl: LinearLayout? = null
    private var extraIv: ImageView? = null
    private var extraTv: TextView? = null

    /**
     * Built on first access with the master user's userId as it is at that moment. A later change
     * of master user does not rebuild it.
     */
    val presenter: FoodPresenterImpl by lazy {
        FoodPresenterImpl(this, UserManager.masterUser.userId)
    }

    private val foodDetailAdapter: FoodDetailAdapter by lazy {
        FoodDetailAdapter(mContext, arrayListOf())
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_foodiet_today
    }

    /**
     * Only starts a food list fetch through the presenter. The views are redrawn solely through
     * showCalorie and showMealsDetail.
     */
    fun onResume() {
        presenter.getFoodList()
    }

    /**
     * Claims only items whose itemName equals "item_today_sum"; every other ExpandBean is left to
     * other delegates.
     */
    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        if (item.itemName == "item_today_sum") {
            return true
        }
        return false
    }

    /**
     * Reads four stored floats, each defaulting to 0 when absent, and truncates them to Int. For
     * example, 1499.8 is shown as 1499.
     */
    override fun showCalorie() {
        val nowIntakeCalorie = SystemConfigRepositoryImpl.getFloatValue(
            FoodietConst.KEY_NOW_INTAKE_CALORIE, 0f, UserManager.masterUser.mainUserId
        ).toInt()
        val recommendCalorie = SystemConfigRepositoryImpl.getFloatValue(
            FoodietConst.KEY_RECOMMEND_CALORIE,
            0f,
            UserManager.masterUser.mainUserId
        ).toInt()
        val allowIntakeCalorie = SystemConfigRepositoryImpl.getFloatValue(
            FoodietConst.KEY_ALLOW_INTAKE_CALORIE,
            0f,
            UserManager.masterUser.mainUserId
        ).toInt()
        val sportConsumeCalorie = SystemConfigRepositoryImpl.getFloatValue(
            FoodietConst.KEY_SPORT_CONSUME_CALORIE,
            0f,
            UserManager.masterUser.mainUserId
        ).toInt()
        // Intake and sport consumption use identical span formatting; only the number differs.
        calorieTodayIntakeTv?.let {
            it.text = QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    "$nowIntakeCalorie",
                    "大卡",
                    22,
                    12,
                    2
                ),
                "大卡",
                it.resources.getColor(R.color.CT1),
                it.resources.getColor(R.color.CT3)
            )
        }
        calorieTodayConsumeTv?.let {
            it.text = QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    "$sportConsumeCalorie",
                    "大卡",
                    22,
                    12,
                    2
                ),
                "大卡",
                it.resources.getColor(R.color.CT1),
                it.resources.getColor(R.color.CT3)
            )
        }
        calorieNumTv?.let {
            // A non-negative allowance, zero included, is shown as the calories still allowed
            // today.
            if (allowIntakeCalorie >= 0) {
                it.text = QNSpanUtils.colorSpan(
                    QNSpanUtils.scaleStrAndUnitWithSpace(
                        "$allowIntakeCalorie",
                        "大卡",
                        22,
                        12,
                        2
                    ),
                    "大卡",
                    it.resources.getColor(R.color.CT1),
                    it.resources.getColor(R.color.CT3)
                )
                calorieTipTv?.text = "今日还可摄入"
            } else {
                // A negative allowance is shown as its magnitude with the over-intake tip; for
                // example, -250 is displayed as 250.
                it.text = QNSpanUtils.colorSpan(
                    QNSpanUtils.scaleStrAndUnitWithSpace(
                        "${-allowIntakeCalorie}",
                        "大卡",
                        22,
                        12,
                        2
                    ),
                    "大卡",
                    it.resources.getColor(R.color.CT1),
                    it.resources.getColor(R.color.CT3)
                )
                calorieTipTv?.text = "今日超标摄入"
            }
            // Nested inside calorieNumTv's let, so the percentage text and progress bar update
            // only when calorieNumTv is bound.
            canTakePercentTv?.let {
                // Net intake (intake minus sport consumption) as a share of the recommended calories, capped at 100
                var percent = 100
                // Example: intake 1500, sport 300 and recommend 2000 give 1200/2000 = 0.6, shown
                // as 60%. Intake 2500 with sport 0 gives 1.25, shown as 100. A zero
                // recommendation, or sport exceeding intake, yields 0%, and this guard also keeps
                // the division from running with a zero divisor.
                if (recommendCalorie > 0 && nowIntakeCalorie >= sportConsumeCalorie) {
                    val rateProgress = (nowIntakeCalorie - sportConsumeCalorie).toFloat() / recommendCalorie
                    percent = if (rateProgress > 1) 100 else (rateProgress * 100).roundToInt()
                } else {
                    percent = 0
                }
                it.text = "$percent%"
                // The progress bar receives the same rounded value as the percentage text.
                foodTakeProgressBar?.nowProgress = percent
            }
        }
    }

    /**
     * Each meal's stored int calories decide its slot. A value above 0 shows the tick icon and a
     * calorie span. A value of 0 or below shows the add icon and clears the text.
     */
    override fun showMealsDetail() {
        val breakfast = SystemConfigRepositoryImpl.getIntValue(
            FoodietConst.KEY_TODAY_BREAKFAST,
            0,
            UserManager.masterUser.mainUserId
        )
        val lunch = SystemConfigRepositoryImpl.getIntValue(
            FoodietConst.KEY_TODAY_LUNCH,
            0,
            UserManager.masterUser.mainUserId
        )
        val dinner = SystemConfigRepositoryImpl.getIntValue(
            FoodietConst.KEY_TODAY_DINNER,
            0,
            UserManager.masterUser.mainUserId
        )
        // The extra slot is backed by the snack key, matching the snack meal_type its row opens.
        val extra = SystemConfigRepositoryImpl.getIntValue(
            FoodietConst.KEY_TODAY_SNACK,
            0,
            UserManager.masterUser.mainUserId
        )
        // The icon and text of each slot are set from the same value, so they cannot disagree
        // after one call.
        breakfastIv?.let {
            it.setImageResource(
                if (breakfast > 0) R.drawable.food_take_tick else R.drawable.food_take_add
            )
        }
        breakfastTv?.let {
            it.text = if (breakfast > 0) QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    "$breakfast",
                    "大卡",
                    12,
                    12,
                    0
                ),
                "大卡",
                it.resources.getColor(R.color.CT1),
                it.resources.getColor(R.color.CT3)
            ) else ""
        }
        lunchIv?.let {
            it.setImageResource(
                if (lunch > 0) R.drawable.food_take_tick else R.drawable.food_take_add
            )
        }
        lunchTv?.let {
            it.text = if (lunch > 0) QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    "$lunch",
                    "大卡",
                    12,
                    12,
                    0
                ),
                "大卡",
                it.resources.getColor(R.color.CT1),
                it.resources.getColor(R.color.CT3)
            ) else ""
        }
        dinnerIv?.let {
            it.setImageResource(
                if (dinner > 0) R.drawable.food_take_tick else R.drawable.food_take_add
            )
        }
        dinnerTv?.let {
            it.text = if (dinner > 0) QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    "$dinner",
                    "大卡",
                    12,
                    12,
                    0
                ),
                "大卡",
                it.resources.getColor(R.color.CT1),
                it.resources.getColor(R.color.CT3)
            ) else ""
        }
        extraIv?.let {
            it.setImageResource(
                if (extra > 0) R.drawable.food_take_tick else R.drawable.food_take_add
            )
        }
        extraTv?.let {
            it.text = if (extra > 0) QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(
                    "$extra",
                    "大卡",
                    12,
                    12,
                    0
                ),
                "大卡",
                it.resources.getColor(R.color.CT1),
                it.resources.getColor(R.color.CT3)
            ) else ""
        }
    }

    /**
     * Runs on every bind. Rebinding overwrites all view fields and replaces the listeners, so
     * later show calls target the most recently bound holder.
     */
    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        calorieTodayIntakeTv = holder.convertView.findViewById(R.id.calorieTodayIntakeTv)
        calorieTodayConsumeTv = holder.convertView.findViewById(R.id.calorieTodayConsumeTv)
        calorieTipTv = holder.convertView.findViewById(R.id.calorieTipTv)
        calorieNumTv = holder.convertView.findViewById(R.id.calorieNumTv)
        foodTakeProgressBar = holder.convertView.findViewById(R.id.foodTakeProgressBar)
        canTakePercentTv = holder.convertView.findViewById(R.id.canTakePercentTv)
        breakfastLl = holder.convertView.findViewById(R.id.breakfastLl)
        breakfastIv = holder.convertView.findViewById(R.id.breakfastIv)
        breakfastTv = holder.convertView.findViewById(R.id.breakfastTv)
        lunchLl = holder.convertView.findViewById(R.id.lunchLl)
        lunchIv = holder.convertView.findViewById(R.id.lunchIv)
        lunchTv = holder.convertView.findViewById(R.id.lunchTv)
        dinnerLl = holder.convertView.findViewById(R.id.dinnerLl)
        dinnerIv = holder.convertView.findViewById(R.id.dinnerIv)
        dinnerTv = holder.convertView.findViewById(R.id.dinnerTv)
        extraLl = holder.convertView.findViewById(R.id.extraLl)
        extraIv = holder.convertView.findViewById(R.id.extraIv)
        extraTv = holder.convertView.findViewById(R.id.extraTv)

        // Tapping anywhere on the row outside the meal rows logs an analytics event and then opens
        // the food library page.
        holder.convertView.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_diet_click_diet_panel")
            // The recommended calorie is read at tap time, not at bind time, and inserted as a
            // float, so 2000 appears as 2000.0 in the query string.
            mContext.startActivity(
                Html5Activity.getCallIntent(
                    mContext,
                    "/food_library.html?user_id=${UserManager.masterUser.userId}&recommend_calorie=${SystemConfigRepositoryImpl.getFloatValue(
                        FoodietConst.KEY_RECOMMEND_CALORIE,
                        0f,
                        UserManager.masterUser.mainUserId
                    )}",
                    true
                )
            )
        }

        // Each meal row opens the food search page at page 1 for its own meal_type. These pages
        // are opened with false as the last argument, while the library page passes true.
        breakfastLl?.let {
            it.setOnClickListener {
                mContext.startActivity(
                    Html5Activity.getCallIntent(
                        mContext,
                        "/food_search.html?meal_type=breakfast&page=1",
                        false
                    )
                )
            }
        }

        lunchLl?.let {
            it.setOnClickListener {
                mContext.startActivity(
                    Html5Activity.getCallIntent(
                        mContext,
                        "/food_search.html?meal_type=lunch&page=1",
                        false
                    )
                )
            }
        }

        dinnerLl?.let {
            it.setOnClickListener {
                mContext.startActivity(
                    Html5Activity.getCallIntent(
                        mContext,
                        "/food_search.html?meal_type=dinner&page=1",
                        false
                    )
                )
            }
        }

        extraLl?.let {
            it.setOnClickListener {
                mContext.startActivity(
                    Html5Activity.getCallIntent(
                        mContext,
                        "/food_search.html?meal_type=snack&page=1",
                        false
                    )
                )
            }
        }

        // Fills the views right away from stored values so the panel is not blank before any
        // refresh. Both calls depend on the fields assigned above, so they must stay after the
        // lookups.
        showCalorie()
        showMealsDetail()
    }
}
