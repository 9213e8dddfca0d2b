/*
 * Renders the home-feed card for measurement data not yet assigned to a user. It is picked as a
 * delegate when an ExpandBean's itemName is "item_unknown". convert captures the card's views into
 * fields and then calls the presenter. The onLayoutShow view callback fills in the texts and wires
 * the assign and cancel buttons for one dataId. isRunAnim carries state between these steps:
 * setRunAnim or a cancel click sets it, and the next onLayoutShow plays the slide-in once and
 * clears it.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ScaleContact
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandUnknownPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandUnknownView
import com.yolanda.health.qingniuplus.measure.ui.activity.AllocationDataActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * @desc 未知数据
 */
class ExpandUnknownWidget(
    private val mContext: Context,
    private val mScalePresenter: ScaleContact
) : ItemViewDelegate<ExpandBean>, ExpandUnknownView {
    override fun getMContext(): Context = mContext

    /**
     * These view fields are reassigned on every convert, so they always point at the most recently
     * bound holder, and onLayoutShow writes to that holder.
     */
    private lateinit var mRootRl: RelativeLayout
    private lateinit var mTitleTv: TextView
    private lateinit var mDataTv: TextView
    private lateinit var mSureBtn: Button
    private lateinit var mCancelBtn: Button
    private lateinit var mAnimLl: LinearLayout
    private var isRunAnim = false
    private val mExpandPresenter: ExpandUnknownPresenterImpl by lazy { ExpandUnknownPresenterImpl(this) }
    /**
     * Built once on first use and set on both buttons, so both buttons share one drawable
     * instance.
     */
    private val mBtnBg: GradientDrawable by lazy {
        GradientDrawableUtils.getDrawable(
            80f,
            mContext.resources.getColor(R.color.color9),
            mContext.resources.getColor(R.color.color2),
            1
        )
    }
    /**
     * Loaded once and reused across binds, so setAnimation and startAnimation act on the same
     * Animation object.
     */
    private val mAnimRightIn: Animation by lazy {
        AnimationUtils.loadAnimation(
            mContext, R.anim.translation_right_in
        )
    }

    /**
     * Sets the flag externally; onLayoutShow consumes it.
     */
    fun setRunAnim(isRunAnim: Boolean) {
        this.isRunAnim = isRunAnim
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_unknown
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // The match is an exact string comparison, so only items whose itemName is "item_unknown"
        // use this layout.
        return item.itemName == "item_unknown"
    }

    override fun convert(holder: ViewHolder, t: ExpandBean?, position: Int) {
        mRootRl = holder.getView(R.id.root_rl)
        // Tapping the card opens the unknown-data list page in Html5Activity.
        mRootRl.setOnClickListener {
            mContext.startActivity(
                Html5Activity.getCallIntent(
                    mContext,
                    "/unkown_list.html",
                    false
                )
            )
        }
        mAnimLl = holder.getView(R.id.anim_ll)
        // The animation is attached only while isRunAnim is true. It is started in onLayoutShow,
        // and only while isRunAnim is true.
        if (isRunAnim) {
            mAnimLl.setAnimation(mAnimRightIn)
        }
        mTitleTv = holder.getView(R.id.unknown_measure_title_tv)
        mDataTv = holder.getView(R.id.unknown_measure_data_tv)
        mSureBtn = holder.getView(R.id.sure_btn)
        mCancelBtn = holder.getView(R.id.cancel_btn)
        mSureBtn.setBackground(mBtnBg)
        mCancelBtn.setBackground(mBtnBg)
        // Runs last so every view field above is already assigned before the presenter can reach
        // onLayoutShow.
        mExpandPresenter.convertData(mContext)
    }

    /**
     * Must run after convert, because it writes to the lateinit views that convert assigns; if
     * called earlier, Kotlin throws UninitializedPropertyAccessException.
     */
    override fun onLayoutShow(
        dataId: String,
        title: String,
        colorSpan: SpannableStringBuilder
    ) {
        // Plays the slide-in once, then clears the flag, so later shows stay still until the flag
        // is set again.
        if (isRunAnim) {
            mAnimLl.startAnimation(mAnimRightIn)
            isRunAnim = false
        }
        mTitleTv.text = title
        mDataTv.text = colorSpan
        // Each call replaces both listeners, so the buttons act on the dataId from the latest
        // callback.
        mSureBtn.setOnClickListener {
            mContext.startActivity(
                AllocationDataActivity.getCallIntent(
                    mContext,
                    null,
                    dataId
                )
            )
            (mContext as? Activity)?.run {
                overridePendingTransition(R.anim.bottom_enter, R.anim.anim_default_none)
            }
        }
        mCancelBtn.setOnClickListener {
            // Set before unAssignClick, so the card slides in again the next time it is shown.
            isRunAnim = true
            mExpandPresenter.unAssignClick(dataId)
        }
    }

    override fun onDealUnknownMeasureDataSuccess(userId: String) {
    }

}
