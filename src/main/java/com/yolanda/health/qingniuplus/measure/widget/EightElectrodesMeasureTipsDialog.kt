/*
 * Shows a paged eight-electrode measuring tips dialog in one of two modes chosen by the Builder.
 * In the mode from build(), a check row toggles an image and stores the new state for the current
 * user under a fixed config key. buildFromClick() hides that row and shows a link instead. The
 * link opens the guide page with showType as device_type and then dismisses. initBinding sets up
 * the mode, initData installs the pager and resets the check to unchecked, and the confirm button
 * only dismisses.
 */
package com.yolanda.health.qingniuplus.measure.widget

import android.content.Context
import android.view.View
import com.torravel.health.databinding.DialogEightElectrodesMeasuretipsBinding
import com.dravanex.plus.R
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.adapter.EightElectrodesPager
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * isFromClick is fixed at construction and decides in initBinding whether the check row or the
 * video link is visible.
 */
class EightElectrodesMeasureTipsDialog(context: Context, val isFromClick: Boolean = false) : BaseDialog(context, R.style.dialogActivity) {

    private lateinit var viewBinding: DialogEightElectrodesMeasuretipsBinding

    //0:标准  1:va
    var showType = 0
    /**
     * Created fresh in initData and attached as the view pager's adapter.
     */
    lateinit var mEightElectrodesPager: EightElectrodesPager

    override fun initView() {
        setViewBackground(viewBinding.sureBtn, R.color.MB, 20f)
        setViewBackground(viewBinding.allViewLl, R.color.color9, 15f)

        val gradientDrawable = GradientDrawableUtils.getShapeDrawable(
            context.resources.getColor(R.color.MB), QNSizeUtils.dp2px(15f).toFloat(), QNSizeUtils.dp2px(15f).toFloat(), 0f, 0f
        )
        viewBinding.titleLl.setBackgroundDrawable(gradientDrawable)
    }

    override fun initData() {
        mEightElectrodesPager = EightElectrodesPager()
        viewBinding.eightTipsViewpager.adapter = mEightElectrodesPager

        // The check starts unselected on each initData, and no saved value is read here.
        viewBinding.eightCheckIv.setImageResource(R.drawable.uncheck_icon)
        viewBinding.eightCheckIv.isSelected = false
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_eight_electrodes_measuretips
    }

    override fun initBinding() {
        binding = DialogEightElectrodesMeasuretipsBinding.inflate(layoutInflater)
        viewBinding = binding as DialogEightElectrodesMeasuretipsBinding
        // Only the click-built dialog swaps the check row for the video link, and its click
        // listener is attached here together with the visibility change.
        if (isFromClick) {
            viewBinding.eightCheckLly.visibility = View.GONE
            viewBinding.clickGoVideo.visibility = View.VISIBLE

            viewBinding.clickGoVideo.setOnClickListener {
                val url = "/eight_electric_use_guide.html?device_type=" + showType
                context.startActivity(Html5Activity.getCallIntent(context, url))
                dismiss()
            }
        }
    }

    override fun initListener() {
        viewBinding.eightCheckLly.setOnClickListener {
            // Passes the current selected state, which showCheck then inverts.
            showCheck(viewBinding.eightCheckIv.isSelected)
        }

        viewBinding.sureBtn.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Flips the check. With isChecked false, it becomes selected with checked_icon and true is
     * saved. With isChecked true, it is cleared with uncheck_icon and false is saved. The stored
     * value is always the new isSelected state, keyed to UserManager.curUser's userId, so each
     * user keeps their own setting.
     */
    fun showCheck(isChecked: Boolean) {
        if (isChecked) {
            viewBinding.eightCheckIv.isSelected = false
            viewBinding.eightCheckIv.setImageResource(R.drawable.uncheck_icon)
        } else {
            viewBinding.eightCheckIv.isSelected = true
            viewBinding.eightCheckIv.setImageResource(R.drawable.checked_icon)
        }
        val isOpenMeasureTips = viewBinding.eightCheckIv.isSelected
        SystemConfigRepositoryImpl.saveValue(
            "key_eight_electrodes_measure_tips_record", isOpenMeasureTips, UserManager.curUser.userId, 1
        )
    }

    class Builder(context: Context) : BaseDialog.BaseBuilder<Builder, EightElectrodesMeasureTipsDialog>(context) {
        override var dialogBuilder: Builder = this

        override fun build(): EightElectrodesMeasureTipsDialog {
            val dialog = EightElectrodesMeasureTipsDialog(context, false)
            initDialog(dialog)
            return dialog
        }

        /**
         * Same as build() except that isFromClick is true, which gives the video-link mode without
         * the check row.
         */
        fun buildFromClick(): EightElectrodesMeasureTipsDialog {
            val dialog = EightElectrodesMeasureTipsDialog(context, true)
            initDialog(dialog)
            return dialog
        }
    }
}
