/*
 * A full-screen dialog, pinned to the bottom, that guides the user of a bound scale through three
 * cards: goal, sound and close. freshStatus reads the current target state and shows either a
 * goal-settings link or a has-goal mark. The goal card's click then branches on which one is
 * visible: it opens the weight-target setting page through the JS bridge, or it shows a tip that
 * hides after 3 s. The sound card opens the device detail page for the scale's MAC address.
 * showDialog shows the dialog and then stores a per-user flag.
 */
package com.yolanda.health.qingniuplus.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.torravel.health.databinding.DialogLossWeightScaleGuideBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.measure.util.TargetEnum
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 减脂称引导弹窗
 */
class LossWeightScaleGuideDialog(context: Context, private val slimeScale: DeviceInfoBean) :
    Dialog(context, R.style.myDialogTheme), PriorityDialog {
    /**
     * Assigned in onCreate. freshStatus and hideTipRunnable read it, so calling either before
     * onCreate throws Kotlin's uninitialized-property exception.
     */
    lateinit var viewbinding: DialogLossWeightScaleGuideBinding

    override val priority: PriorityEnum get() {
        return PriorityEnum.LEVEL_3
    }

    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }
    /**
     * Bound to the main looper, so the delayed runnable changes views on the UI thread.
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Kept as one instance so that removeCallbacks can cancel a hide that is still pending.
     */
    private val hideTipRunnable = Runnable {
        viewbinding.cvTip.visibility = View.GONE
    }


    /**
     * Public, so it can be run again to refresh after the target changes. A loss or gain target
     * shows ivHasGoal, and any other state shows the settings link. The cvGoal click branches on
     * that link's visibility.
     */
    fun freshStatus() {
        when (TargetUtlis.getTargetState()) {
            TargetEnum.TARGET_LOSS, TargetEnum.TARGET_GAIN -> {
                viewbinding.llGoGoalSettings.visibility = View.GONE
                viewbinding.ivHasGoal.visibility = View.VISIBLE
            }

            else -> {
                viewbinding.llGoGoalSettings.visibility = View.VISIBLE
                viewbinding.ivHasGoal.visibility = View.GONE
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewbinding = DialogLossWeightScaleGuideBinding.inflate(layoutInflater)
        setContentView(viewbinding.root)

        freshStatus()
        viewbinding.let {
            it.cvGoal.setOnClickListener {
                //跳转去没有目标的界面，跳转去设置
                if (viewbinding.llGoGoalSettings.visibility == View.VISIBLE) {

                    // The URL carries the master user's id and the current time in milliseconds,
                    // so each tap builds a different URL.
                    val url = H5Api.WEIGHT_TARGET_SETTING + "?user_id=" + UserManager.masterUser.userId + "&timestamp=" + System.currentTimeMillis()
                    val navigateBean = com.yolanda.jsbridgelib.bean.NavigateBean(url)
                    navigateBean.loadByInsideBridge()

                } else {
                    //显示提示，3秒后自动隐藏
                    viewbinding.cvTip.visibility = View.VISIBLE
                    // Removing the callback before posting restarts the 3 s window on each tap.
                    // Taps at 0 s and 2 s hide the tip at 5 s.
                    mHandler.removeCallbacks(hideTipRunnable)
                    mHandler.postDelayed(hideTipRunnable, 3000)


                }
            }
            it.cvSound.setOnClickListener {

                //跳转控制建议音
                val url = "/modules/qn-plus-modules/modules-devices/device-detail.html?user_id=" + UserManager.curUser.userId + "&device_type=scale&mac="+slimeScale.bindsBean.mac
                // This page uses curUser's id rather than masterUser's, and the MAC address of the
                // scale passed to the constructor.
                val navigateBean = com.yolanda.jsbridgelib.bean.NavigateBean(url)
                navigateBean.loadByInsideBridge()
            }


            it.cvClose.setOnClickListener {
                dismiss()
            }
            it.cvContent.setOnClickListener {
                //这里拦击点击，避免点击到外面的透明区域导致关闭
            }
            // rlContainer is the area around cvContent. A tap there dismisses the dialog, while
            // cvContent's empty listener stops taps inside the card from reaching it.
            it.rlContainer.setOnClickListener {
                dismiss()
            }


        }
        // Set after setContentView. The window fills the screen and aligns its content to the
        // bottom.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.BOTTOM)

    }

    /**
     * Shows the dialog first, then writes the flag as false for the master user on every call.
     */
    override fun showDialog() {
        super.show()
        val userId = UserManager.masterUser.userId
        SystemConfigRepositoryImpl.saveValue("key_show_loss_weight_scale_guide_flag", false, userId, 1)
    }
}
