/*
 * Renders the weight header row of a RecyclerView list: a weight dashboard, a score, body fat and
 * BMI, muscle and water values with level labels, a measuring-guide tip and links to history
 * pages. As an ItemViewDelegate, convert binds to a holder: it caches the row's views in fields,
 * wires their click handlers, calls the presenter and refreshes the tip text. As an
 * ExpandMeasureView, it receives onExpandMeasureLayout and writes the bean into those cached
 * fields. Because each write is null-safe, a layout call that comes before any convert changes
 * nothing. The fields always point at the most recently bound holder.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.dravanex.utils.NumberUtils
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandMeasureBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandMeasureView
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.bean.ReportItemData
import com.yolanda.health.qingniuplus.report.bean.WeightCalc
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.BlePermissionCenter
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.weight.activity.WeightAndTrendActivity
import com.yolanda.health.qingniuplus.widget.WeightDashBoard
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Description: 体重显示widget
 */
class ExpandWeightManageHeaderWidget(private val mContext: Context, val isWeightManage: Boolean = true) :
    ItemViewDelegate<ExpandBean>,
    ExpandMeasureView {
    /**
     * Hands the constructor context to the presenter, which is built with this object as its view.
     */
    override fun getMContext(): Context = mContext
    /**
     * Built on first use, which is the convertData call or a click inside convert.
     */
    private val presenter by lazy {
        ExpandMeasurePresenterImpl(this)
    }

    //体重评分
    private var mMeasureScoreTv: TextView? = null
    //体脂率
    private var mBodyFatRateTv: TextView? = null
    /**
     * Receives the measurement date, the weight text and the description with the standard weight.
     */
    private var mDashBoard: WeightDashBoard? = null
    //健康评估引导内容
    private var mMeasureTipRl: RelativeLayout? = null
    //健康去测量引导
    private var mToMeasureRl: RelativeLayout? = null
    //bmi
    private var mBmiDescTv: TextView? = null
    private var mBmiValueTv: TextView? = null
    //肌肉
    private var mSinewDescTv: TextView? = null
    private var mSinewValueTv: TextView? = null
    //水分
    private var mWaterDescTv: TextView? = null
    private var mWaterValueTv: TextView? = null

    //去测量文字
    private var mToMeasureTv: TextView? = null

    /**
     * Shown only when isWeightManage is false.
     */
    private var mToChartIv: ImageView? = null

    //查看更多
    private var mShowMoreLl: LinearLayout? = null


    /**
     * Fills every cached view from one measurement: the dashboard weight and description, the
     * score, then the four report items picked from the bean's list by type. A pregnancy flag
     * finally hides all three level labels.
     */
    override fun onExpandMeasureLayout(expandMeasureBean: ExpandMeasureBean) {
        mDashBoard?.setDateString(expandMeasureBean.preciseMeasureTime)
        // A zero measured weight falls back to the master user's weight, doubled when the unit is
        // not kg. For example, 60 becomes 120.
        var measureWeightKg = if (expandMeasureBean.measureWeight.toDouble() == 0.0) {
            UserManager.getMasterUser().weight * if (UnitUtils.isUnitKg()) {
                1
            } else {
                2
            }
        } else {
            expandMeasureBean.measureWeight.toDouble()
        }
        // Checks whether the second decimal digit is zero. For 62.5, 625 % 10 is 5, and 5 × 10 =
        // 50, so 50 % 10 is 0 and format is used. For 62.35, 623.5 % 10 is 3.5, and 3.5 × 10 = 35,
        // so 35 % 10 is 5 and format2 is used.
        val weightStr = if (((measureWeightKg * 10) % 10 * 10) % 10 == 0.0) {
            NumberUtils.format(measureWeightKg.toFloat())
        } else {
            NumberUtils.format2(measureWeightKg.toFloat())
        }
        mDashBoard?.setWeightString(weightStr)
        // The score is the literal string "0.0" when empty, so that string and a false
        // isNeedShowScore both show "--".
        mMeasureScoreTv?.text = if (expandMeasureBean.measureScore != "0.0" && expandMeasureBean.isNeedShowScore) {
            expandMeasureBean.measureScore
        } else "--"
        //判断性别
        val height = expandMeasureBean.height
        val gender = UserManager.getMasterUser().gender

        val standardWeight = WeightCalc.getStandardWeight(height, gender)
        // Halves the value again in non-kg units, so the 120 from the example goes back to 60
        // before it reaches WeightCalc.
        if (!UnitUtils.isUnitKg()) {
            measureWeightKg /= 2;
        }
        mDashBoard?.setDescString(
            WeightCalc.getDashBoardDescString(
                measureWeightKg,
                height,
                gender,
            ), standardWeight
        )
        val list: List<ReportItemData>? = expandMeasureBean.list
        var bmiData: ReportItemData? = null
        var fatData: ReportItemData? = null
        var muscleData: ReportItemData? = null
        var waterData: ReportItemData? = null
        // Each type takes the first matching item. A missing type shows "--" and hides its label.
        if (null != list && list.isNotEmpty()) {
            bmiData = list.find { it.type == ReportCalc.TYPE_BMI }
            fatData = list.find { it.type == ReportCalc.TYPE_BODYFAT }
            muscleData = list.find { it.type == ReportCalc.TYPE_SINEW }
            waterData = list.find { it.type == ReportCalc.TYPE_WATER }

            if (null == bmiData) {
                mBmiDescTv?.visibility = View.GONE
                mBmiValueTv?.text = "--"
            } else {
                // The value is reset to "--" first. The label text and its colored background are
                // set only when levelNames has a non-null entry for level. Otherwise the visible
                // label keeps whatever text it had from an earlier bind.
                mBmiDescTv?.visibility = View.VISIBLE
                mBmiValueTv?.text = "--"
                val levelNames = bmiData.levelNames
                if (levelNames != null) {
                    val levelName = levelNames[bmiData.level]
                    if (levelName != null) {
                        mBmiDescTv?.text = levelName
                        mBmiDescTv?.background = GradientDrawableUtils.getColorDrawable(
                            mContext, bmiData.pointerColor,
                            R.drawable.baby_detail_standard
                        )
                    }
                }
                // A valueType of 1 truncates to a whole number, so 22.7 shows as "22". Any other
                // type shows the full Double text.
                if (bmiData.valueType == 1) {
                    mBmiValueTv?.text = bmiData.value.toInt().toString()
                } else {
                    mBmiValueTv?.text = bmiData.value.toString()
                }

            }
            if (null == fatData) {
                mBodyFatRateTv?.text = "--"

            } else {
                val valueStr = if (fatData.valueType == 1) {
                    fatData.value.toInt().toString()
                } else {
                    fatData.value.toString()
                }
                // Value and unit are joined into one styled text by QNSpanUtils, not into plain
                // text.
                mBodyFatRateTv?.text =
                    QNSpanUtils.scaleStrAndUnitWithSpace(valueStr, fatData.unit, 20, 10, 2)
            }
            // Water follows the same steps as BMI, but it also appends the unit through
            // QNSpanUtils.
            if (null == waterData) {
                mWaterDescTv?.visibility = View.GONE
                mWaterValueTv?.text = "--"
            } else {
                mWaterDescTv?.visibility = View.VISIBLE
                mWaterValueTv?.text = "--"
                val levelNames = waterData.levelNames
                if (levelNames != null) {
                    val levelName = levelNames[waterData.level]
                    if (levelName != null) {
                        mWaterDescTv?.text = levelName

                        mWaterDescTv?.background = GradientDrawableUtils.getColorDrawable(
                            mContext, waterData.pointerColor,
                            R.drawable.baby_detail_standard
                        )
                    }
                }
                val valueStr = if (waterData.valueType == 1) {
                    waterData.value.toInt().toString()
                } else {
                    waterData.value.toString()
                }
                mWaterValueTv?.text =
                    QNSpanUtils.scaleStrAndUnitWithSpace(valueStr, waterData.unit, 20, 10, 2)
            }
            // Muscle handles its data the same way as water.
            if (null == muscleData) {
                mSinewDescTv?.visibility = View.GONE
                mSinewValueTv?.text = "--"
            } else {
                mSinewDescTv?.visibility = View.VISIBLE
                mSinewValueTv?.text = "--"
                val levelNames = muscleData.levelNames
                if (levelNames != null) {
                    val levelName = levelNames[muscleData.level]
                    if (levelName != null) {
                        mSinewDescTv?.text = levelName

                        mSinewDescTv?.background = GradientDrawableUtils.getColorDrawable(
                            mContext, muscleData.pointerColor,
                            R.drawable.baby_detail_standard
                        )
                    }
                }
                val valueStr = if (muscleData.valueType == 1) {
                    muscleData.value.toInt().toString()
                } else {
                    muscleData.value.toString()
                }
                mSinewValueTv?.text =
                    QNSpanUtils.scaleStrAndUnitWithSpace(valueStr, muscleData.unit, 20, 10, 2)
            }

        } else {
            // A null or empty list clears all four metrics to "--" and hides the three labels.
            mBmiDescTv?.visibility = View.GONE
            mBmiValueTv?.text = "--"
            mSinewDescTv?.visibility = View.GONE
            mSinewValueTv?.text = "--"
            mWaterDescTv?.visibility = View.GONE
            mWaterValueTv?.text = "--"
            mBodyFatRateTv?.text = "--"
        }
        // Applied last, so it overrides any label that the item branches made visible.
        if (expandMeasureBean.isPregnant) {
            mBmiDescTv?.visibility = View.GONE
            mWaterDescTv?.visibility = View.GONE
            mSinewDescTv?.visibility = View.GONE
        }


    }

    /**
     * Maps the permission state returned by BlePermissionCenter to a guide string. Any state not
     * listed, including a ready state, asks the user to start measuring.
     */
    fun setTips(activity: Activity) {
        val state = BlePermissionCenter.checkPermissionState(activity)
        val showString: String = when (state) {
            "need_ble_permission" -> {
                mContext.getString(R.string.please_open_ble_permission)
            }

            "need_location_permission" -> {
                mContext.getString(R.string.please_open_location_permission)
            }

            "location_turn_off" -> {
                mContext.getString(R.string.please_open_location)
            }

            "ble_turn_off" -> {
                mContext.getString(R.string.please_open_bluetooth)
            }

            else -> {
                mContext.getString(R.string.please_start_measure)
            }
        }
        // The text is posted to the view's message queue, so it is applied on the UI thread after
        // pending work. If no view has been bound yet, nothing happens.
        mToMeasureTv?.let {
            it.post {
                it.text = showString
            }
        }
    }


    /**
     * Looks up the views again on each bind, because the holder may be a recycled one. The cached
     * fields are then replaced.
     */
    override fun convert(holder: ViewHolder, t: ExpandBean?, position: Int) {
        mMeasureScoreTv = holder.getView(R.id.healthScoreValueTv)
        mBodyFatRateTv = holder.getView(R.id.bodyFatRateValueTv)
        mDashBoard = holder.getView(R.id.mWeightDashBoard)
        mMeasureTipRl = holder.getView(R.id.measure_tip_Rl)
        mToMeasureRl = holder.getView(R.id.toMeasureRl)
        mBmiDescTv = holder.getView(R.id.bmi_desc_tv)
        mBmiValueTv = holder.getView(R.id.bmi_value_tv)
        mSinewDescTv = holder.getView(R.id.sinew_desc_tv)
        mSinewValueTv = holder.getView(R.id.sinew_value_tv)
        mWaterDescTv = holder.getView(R.id.water_desc_tv)
        mWaterValueTv = holder.getView(R.id.water_value_tv)
        mToMeasureTv = holder.getView(R.id.toMeasureTv)
        mToChartIv = holder.getView(R.id.toChartIv)
        mShowMoreLl = holder.getView(R.id.showMoreLl)
        mToChartIv?.visibility = if (isWeightManage) View.GONE else View.VISIBLE
        // Analytics events are sent only in the non-weight-manage mode. The presenter handles the
        // click in both modes.
        mMeasureTipRl?.setOnClickListener {
            if (!isWeightManage) {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_view_measurement_report")
            }
            presenter.onHealthAssessmentClick(mContext)
        }
        mToMeasureRl?.setOnClickListener {
            if (!isWeightManage) {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_click_weighing_measurement")
            }
            presenter.onClickToMeasure(mContext)
        }
        // Opens the HTML data list for the current user, while the trend link below uses the
        // master user's mainUserId.
        mShowMoreLl?.setOnClickListener {
            mContext.startActivity(
                Html5Activity.getCallIntent(
                    mContext,
                    "/scale_data_list.html?user_id=" + UserManager.getCurUser().userId.toString()
                )
            )
        }
        // Delegates the data load to the presenter, passing the context.
        presenter.convertData(mContext)

        val manageTopRl = holder.itemView.findViewById<RelativeLayout>(R.id.weightManageTopRl)
        // The cast requires weightManageTopRl to sit inside a LinearLayout, or a
        // ClassCastException is thrown. The top margin is set to 10dp in weight-manage mode and
        // 8dp otherwise.
        val params = manageTopRl.layoutParams as LinearLayout.LayoutParams
        params.topMargin = QNSizeUtils.dp2px(if (isWeightManage) 10f
        else 8f)
        // In weight-manage mode the click does nothing. Otherwise it logs an event and opens the
        // weight trend page.
        manageTopRl.setOnClickListener {
            if (!isWeightManage) {
                ThirdSdkUtil.mobclickAgentOnEvent(mContext, "Mode_weight_view_historical_trends")
                mContext.startActivity(
                    WeightAndTrendActivity.getCallIntent(
                        mContext,
                        "/weight_trend.html?user_id=" + UserManager.getMasterUser().mainUserId.toString(),
                        true
                    )
                )
            }
        }
        // Refreshes the guide text on every bind, so a permission change shows up the next time
        // the row is bound.
        setTips()
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_weight_manage_header
    }

    /**
     * Both branches return the same result, so this delegate only ever claims position 0.
     */
    override fun isForViewType(item: ExpandBean?, position: Int): Boolean {
        return if (isWeightManage) {
            position == 0
        } else {
            position == 0
        }
    }

    /**
     * Requires mContext to be an Activity, and throws a ClassCastException when it is not.
     */
    private fun setTips() {
        setTips(mContext as Activity)
    }


}
