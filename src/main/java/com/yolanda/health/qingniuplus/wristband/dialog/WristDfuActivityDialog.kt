/*
 * An activity shown as a dialog that asks whether to start a firmware update for the wristband
 * whose MAC arrives in the launching intent. getCallIntent builds that intent. The base activity
 * then calls initViewBinding, initData and initView. initData clears the stored
 * IS_SHOW_WRIST_DFU_DIALOG flag. initView styles the panel and buttons and wires the two buttons,
 * which are the only exits because back presses and outside touches are ignored. Close clears the
 * flag again and finishes the dialog. Update, when a network is available, opens OTAActivity and
 * finishes the dialog.
 */
package com.yolanda.health.qingniuplus.wristband.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.ContextCompat

import com.torravel.health.databinding.DialogWristDfuBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.consts.WristbandConsts
import com.yolanda.health.qingniuplus.wristband.view.activity.OTAActivity

class WristDfuActivityDialog : BaseActivity() {
    private lateinit var viewBinding: DialogWristDfuBinding
    override fun initViewBinding() {
        mViewBinding = DialogWristDfuBinding.inflate(layoutInflater)
        // The base class keeps the generic binding in mViewBinding, and this typed copy gives
        // direct access to the dialog's views.
        viewBinding = mViewBinding as DialogWristDfuBinding
    }

    override fun getLayoutId(): Int =
        R.layout.dialog_wrist_dfu

    override fun initData() {
        SystemConfigRepositoryImpl.saveValue(WristbandConsts.IS_SHOW_WRIST_DFU_DIALOG, false)
    }

    override fun initView() {
        val deviceMac = intent.getStringExtra(EXTRA_MAC)
        setFinishOnTouchOutside(false)
        setViewBackground(viewBinding.bottomLl, R.color.color9, 15f)
        setViewBackground(viewBinding.wristDfuCloseBtn, R.color.color_FFF3F3F3, 21.75f)
        setViewBackground(viewBinding.wristDfuBtn, R.color.color2, 21.75f)
        viewBinding.wristDfuCloseBtn.setOnClickListener {
            SystemConfigRepositoryImpl.saveValue(WristbandConsts.IS_SHOW_WRIST_DFU_DIALOG, false)
            finishView()
        }
        viewBinding.wristDfuBtn.setOnClickListener {
            if (NetworkUtils.hasNetwork(this)) {
                // Precondition: EXTRA_MAC holds a non-null string, since the !! here throws
                // otherwise.
                navigateAndFinish(OTAActivity.getCallIntent(this, true, true, deviceMac!!))
            } else {
                ToastUtils.showMsg(R.string.network_exceptional, 0)
            }
        }

    }

    protected fun setViewBackground(
        view: View,
        colorId: Int = R.color.color9,
        cornerRadius: Float = 0f,
        strokeWight: Int = 0,
        strokeColor: Int = R.color.color9
    ) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(ContextCompat.getColor(this, colorId))
        // The radius is given in dp and converted to pixels, while strokeWight below is passed to
        // setStroke as a raw pixel width; its default of 0 draws no border.
        gradientDrawable.cornerRadius = QNSizeUtils.dp2px(cornerRadius).toFloat()
        gradientDrawable.setStroke(strokeWight, ContextCompat.getColor(this, strokeColor))
        view.background = gradientDrawable
    }

    /**
     * Left empty without calling super, so the back key cannot dismiss the dialog.
     */
    override fun onBackPressed() {
    }

    companion object {
        //设备mac
        const val EXTRA_MAC = "extra_mac"
        fun getCallIntent(context: Context, mac: String?): Intent {
            return Intent(context, WristDfuActivityDialog::class.java).putExtra(EXTRA_MAC, mac)
        }
    }
}
