/*
 * Binds the weight-goal card in a multi-type recycler list and serves as the view that an
 * ExpandTargetPresenterImpl drives. When an item for the weight target is bound, convert looks up
 * the card's three panels and their child views, wires every panel's click to the scale
 * presenter's goal-setting action, and only then asks the goal presenter to compute data. Four of
 * the ExpandTargetView callbacks show one panel and hide the other two: no goal set, goal in
 * progress, or on-time result as success or failure. onGoalWeight changes no visibility and only
 * fills the target weight text. The view fields are reassigned on every convert, so the callbacks
 * write into whichever holder was bound last.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ScaleContact
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandTargetPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandTargetView
import com.yolanda.health.qingniuplus.measure.widget.TargetProgressBar
import com.yolanda.health.qingniuplus.report.bean.ReportCalc
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dravanex.plus.R

class ExpandTargetWidget(private val mContext: Context,
                         private val mScalePresenter: ScaleContact,
                         val mThemeColor: Int) : ItemViewDelegate<ExpandBean>, ExpandTargetView {
    override fun getMContext(): Context = mContext

    /**
     * All view fields are lateinit and assigned only in convert, so any callback that runs before
     * the first convert throws UninitializedPropertyAccessException.
     */
    private lateinit var mItemNoTargetLl: LinearLayout
    private lateinit var mItemRecWeightTv: TextView
    private lateinit var mItemRecWeightSettingBtn: Button
    private lateinit var mItemTargetProgressLl: LinearLayout
    private lateinit var mItemTargetProgressDescTv: TextView
    private lateinit var mTargetProgressBar: TargetProgressBar
    private lateinit var mItemTargetOnTimeLl: LinearLayout
    private lateinit var mTargetOnTimeLeftTv: TextView
    private lateinit var mTargetOnTimeTipTv: TextView
    private lateinit var mTargetOnTimeTargetWeightTv: TextView
    private lateinit var mTargetOnTimeLossWeightTv: TextView
    private lateinit var mTargetOnTimeLossTimeTv: TextView
    private lateinit var mTargetOnTimeWeightChangeTv: TextView

    /**
     * The presenter is built once per widget, on first use, and then reused for every bound
     * holder. It gets this object as its view.
     */
    private val expandTargetPresenterLazy = lazy { ExpandTargetPresenterImpl(this) }
    private val expandTargetPresenter
        get() = expandTargetPresenterLazy.value

    override fun getItemViewLayoutId(): Int =
            R.layout.item_new_expand_target


    /**
     * The string literal is the receiver, so the comparison also works when itemName is null and
     * simply returns false.
     */
    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return "item_weight_target" == item.itemName
    }

    override fun convert(holder: ViewHolder, healthBean: ExpandBean, position: Int) {
        mItemNoTargetLl = holder.getView(R.id.item_no_target_ll)
        mItemRecWeightTv = holder.getView(R.id.item_target_rec_weight_tv)
        mItemRecWeightSettingBtn = holder.getView(R.id.item_target_setting_btn)
        // The no-goal button and both other panels all call the same onClickSetWeightGoal, so a
        // tap in any state leads to the same scale presenter action.
        mItemRecWeightSettingBtn.setOnClickListener {
            mScalePresenter.onClickSetWeightGoal() }

        mItemTargetProgressLl = holder.getView(R.id.target_in_progress_root)
        mItemTargetProgressDescTv = holder.getView(R.id.target_in_progress_desc_tv)
        mTargetProgressBar = holder.getView(R.id.target_progress_view)
        mItemTargetProgressLl.setOnClickListener {
            mScalePresenter.onClickSetWeightGoal() }

        mItemTargetOnTimeLl = holder.getView(R.id.target_on_time_root)
        mTargetOnTimeLeftTv = holder.getView(R.id.target_on_time_left_tv)
        mTargetOnTimeTipTv = holder.getView(R.id.target_on_time_tip_tv)
        mTargetOnTimeTargetWeightTv = holder.getView(R.id.target_on_time_target_weight_tv)
        mTargetOnTimeLossWeightTv = holder.getView(R.id.target_on_time_loss_weight_tv)
        mTargetOnTimeLossTimeTv = holder.getView(R.id.target_on_time_loss_time_tv)
        mTargetOnTimeWeightChangeTv = holder.getView(R.id.target_on_time_weight_change_tv)
        mItemTargetOnTimeLl.setOnClickListener {
            mScalePresenter.onClickSetWeightGoal() }
        // This runs last, after every field is bound, because the view callbacks it may trigger
        // write straight into those fields.
        expandTargetPresenter.convertData(mContext, mScalePresenter)
    }

    /**
     * Shows the no-goal panel with the recommendation text it is given.
     */
    override fun noWeightGoalSet(colorSpan: SpannableStringBuilder) {
        mItemNoTargetLl.visibility = View.VISIBLE
        mItemTargetProgressLl.visibility = View.GONE
        mItemTargetOnTimeLl.visibility = View.GONE
        mItemRecWeightTv.text = colorSpan
        // The button background is rebuilt from the theme color passed to the constructor each
        // time this state is shown.
        mItemRecWeightSettingBtn.background = GradientDrawableUtils.getDrawable(mThemeColor)
    }

    override fun onGoalWeight(weightGoal: Double) {
        expandTargetPresenter.run {
            // The goal is converted with UnitUtils.getWeightShow and joined with the weight unit
            // label from UnitUtils. Both go to the presenter's fetchTargetDetail along with two
            // fixed integer arguments, and the result fills only the target weight text.
            mTargetOnTimeTargetWeightTv.text = fetchTargetDetail(UnitUtils.getWeightShow(weightGoal), UnitUtils.getUnit(ReportCalc.TYPE_WEIGHT), 21,  11)
        }
    }

    override fun onWeightGoalSuccess(isLossWeight: Boolean, weightChangeSsb: SpannableStringBuilder, lossDaysSsb: SpannableStringBuilder) {
        mItemTargetOnTimeLl.visibility = View.VISIBLE
        mItemNoTargetLl.visibility = View.GONE
        mItemTargetProgressLl.visibility = View.GONE
        mTargetOnTimeLeftTv.text = mContext.getString(R.string.congratulation_target_success)
        mTargetOnTimeTipTv.text = mContext.getString(R.string.congratulation_target_success_desc)
        // On success the label states the weight lost or gained. onWeightGoalFailure instead uses
        // still-need-to wording, while both fill the same three text fields with the given spans.
        val weightChangeTip = when {
            isLossWeight -> mContext.getString(R.string.loss_weight)
            else -> mContext.getString(R.string.add_weight)
        }
        mTargetOnTimeWeightChangeTv.text = weightChangeTip
        mTargetOnTimeLossWeightTv.text = weightChangeSsb
        mTargetOnTimeLossTimeTv.text = lossDaysSsb
    }

    override fun onWeightGoalFailure(isLossWeight: Boolean, weightChangeSsb: SpannableStringBuilder, lossDaysSsb: SpannableStringBuilder) {
        mItemTargetOnTimeLl.visibility = View.VISIBLE
        mItemNoTargetLl.visibility = View.GONE
        mItemTargetProgressLl.visibility = View.GONE
        mTargetOnTimeLeftTv.text = mContext.getString(R.string.congratulation_target_failure)
        mTargetOnTimeTipTv.text = mContext.getString(R.string.congratulation_target_failure_desc)
        val weightChangeTip = when {
            isLossWeight -> mContext.getString(R.string.still_need_loss_weight)
            else -> mContext.getString(R.string.still_need_add_weight)
        }
        mTargetOnTimeWeightChangeTv.text = weightChangeTip
        mTargetOnTimeLossWeightTv.text = weightChangeSsb
        mTargetOnTimeLossTimeTv.text = lossDaysSsb
    }

    /**
     * Shows the progress panel. The start and goal strings become the bar's side labels exactly as
     * given, and max is applied before progress.
     */
    override fun onWeightGoalProgress(targetProgressDesc: SpannableStringBuilder, startWeight: String, goalWeight: String, progress: Float, max: Float) {
        mItemTargetProgressLl.visibility = View.VISIBLE
        mItemNoTargetLl.visibility = View.GONE
        mItemTargetOnTimeLl.visibility = View.GONE
        mItemTargetProgressDescTv.text = targetProgressDesc
        mTargetProgressBar.run {
            setLeftText(startWeight)
            setRightText(goalWeight)
            setMax(max)
            setProgress(progress)
        }
    }
}
