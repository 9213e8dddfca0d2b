/*
 * Renders one recycler-view item with weight, diet and sport summaries. convert looks up the
 * views, stores them in fields, resets the four meal bars to an empty standard state, sets click
 * handlers, and then asks the presenter to load data into the two charts. The presenter reports
 * back through onShowWeight, onShowSport and onShowFood, which write into those same fields. The
 * lateinit fields must be set by convert before any callback runs, or Kotlin throws on access. The
 * widget keeps one set of view references, so the most recent binding is the one that callbacks
 * update.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.content.Intent
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.mikephil.charting.charts.LineChart
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandHealthDataPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandHealthDataView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandHealthDataWidget : ItemViewDelegate<ExpandBean>, ExpandHealthDataView {

    private val mContext: Context
    lateinit var weightRl: RelativeLayout
    lateinit var dietRl: RelativeLayout
    lateinit var sportRl: RelativeLayout
    lateinit var weightChart: LineChart
    lateinit var sportChart: LineChart
    lateinit var weightTv: TextView
    lateinit var dietTv: TextView
    lateinit var sportTv: TextView
    lateinit var breakfastProgressBar: ProgressBar    // 早点
    lateinit var lunchProgressBar: ProgressBar        // 午点
    lateinit var dinnerProgressBar: ProgressBar       // 晚点
    lateinit var snackProgressBar: ProgressBar        // 加餐

    /**
     * Created lazily on the first convert and then reused for every later binding of this widget.
     */
    private val mPresenter: ExpandHealthDataPresenterImpl by lazy { ExpandHealthDataPresenterImpl(this) }

    constructor(mContext: Context) {
        this.mContext = mContext
    }

    /**
     * Gives the constructor's context to callers of the view interface.
     */
    override fun getMContext(): Context = mContext

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_health_data
    }

    /**
     * Only an exact itemName match is handled here; every other ExpandBean goes to other
     * delegates.
     */
    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return item.itemName == "item_health_data"
    }

    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        // Views are looked up again on each bind because recycled holders change, and each lookup
        // overwrites the previous references.
        weightRl = holder.getView(R.id.weight_rl)
        dietRl = holder.getView(R.id.diet_rl)
        sportRl = holder.getView(R.id.sport_rl)
        weightChart = holder.getView(R.id.weight_chart)
        sportChart = holder.getView(R.id.sport_chart)
        weightTv = holder.getView(R.id.weight_tv)
        dietTv = holder.getView(R.id.diet_tv)
        sportTv = holder.getView(R.id.sport_tv)

        breakfastProgressBar = holder.getView(R.id.breakfast_progress_bar)
        lunchProgressBar = holder.getView(R.id.lunch_progress_bar)
        dinnerProgressBar = holder.getView(R.id.dinner_progress_bar)
        snackProgressBar = holder.getView(R.id.snack_progress_bar)

        // The reset is needed because onShowFood only switches a bar to the over drawable and
        // never back, so a recycled bar would otherwise keep an old over state.
        breakfastProgressBar.max = 100
        lunchProgressBar.max = 100
        dinnerProgressBar.max = 100
        snackProgressBar.max = 100
        breakfastProgressBar.progress = 0
        lunchProgressBar.progress = 0
        dinnerProgressBar.progress = 0
        snackProgressBar.progress = 0
        breakfastProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_standard)
        lunchProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_standard)
        dinnerProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_standard)
        snackProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_standard)

        // Logs an analytics event and sends a local broadcast, leaving any response to whatever
        // receivers are registered.
        weightRl.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "health_home_weight_record")
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_show_change"))
        }

        // These are provisional handlers that pass recommend_calorie 0. onShowFood replaces them
        // once real data arrives.
        dietRl.setOnClickListener {
            ScaleUtils.disconnectScale(mContext)
            val spath = "/food_library.html?user_id=" + UserManager.getMasterUser().userId +
                    "&recommend_calorie=" + 0
            mContext.startActivity(Html5Activity.getCallIntent(mContext, spath, true))
        }
        sportRl.setOnClickListener {
            ScaleUtils.disconnectScale(mContext)
            val spath = "/food_library.html?user_id=" + UserManager.getMasterUser().userId +
                    "&recommend_calorie=" + 0
            mContext.startActivity(Html5Activity.getCallIntent(mContext, spath, true))
        }
        // The charts are handed over so the presenter can draw into them. Text and bars come back
        // through the callbacks below.
        mPresenter.initData(mContext, weightChart, sportChart)
    }

    override fun onShowFood(foodDesc: String, breakfastTotal: Int, lunchTotal: Int, dinnerTotal: Int, snackTotal: Int, breakfastProgress: Int, lunchProgress: Int, dinnerProgress: Int, snackProgress: Int, b: Int) {
        dietTv.text = foodDesc
        // Reassigning the listener replaces the zero-calorie one from convert. For example, b =
        // 1800 makes the path end in &recommend_calorie=1800.
        dietRl.setOnClickListener {
            ScaleUtils.disconnectScale(mContext)
            val spath = "/food_library.html?user_id=" + UserManager.getMasterUser().userId +
                    "&recommend_calorie=" + b
            mContext.startActivity(Html5Activity.getCallIntent(mContext, spath, true))
        }
        sportRl.setOnClickListener {
            ScaleUtils.disconnectScale(mContext)
            val spath = "/food_library.html?user_id=" + UserManager.getMasterUser().userId +
                    "&recommend_calorie=" + b
            mContext.startActivity(Html5Activity.getCallIntent(mContext, spath, true))
        }
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // max still 100, a progress of 150 would be cut to 100.
        breakfastProgressBar.max = breakfastTotal
        lunchProgressBar.max = lunchTotal
        dinnerProgressBar.max = dinnerTotal
        snackProgressBar.max = snackTotal
        breakfastProgressBar.progress = breakfastProgress
        lunchProgressBar.progress = lunchProgress
        dinnerProgressBar.progress = dinnerProgress
        snackProgressBar.progress = snackProgress
        // The >= test marks a meal as over when it reaches its total exactly, so 600 of 600 is
        // over, and so is 0 of 0.
        if (breakfastProgress >= breakfastTotal) {
            breakfastProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_over)
        }
        if (lunchProgress >= lunchTotal) {
            lunchProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_over)
        }
        if (dinnerProgress >= dinnerTotal) {
            dinnerProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_over)
        }
        if (snackProgress >= snackTotal) {
            snackProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.progress_bar_drawable_over)
        }
    }

    /**
     * Like onShowWeight, this only sets text and relies on convert having set the field first.
     */
    override fun onShowSport(sportDesc: String) {
        sportTv.text = sportDesc
    }

    override fun onShowWeight(weightShow: String) {
        weightTv.text = weightShow
    }

}
