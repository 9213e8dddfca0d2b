/*
 * A modal dialog that makes the user pick whether the scale view or the wristband view is shown.
 * show() stores a "witch_view_to_show" flag for the master user each time the dialog appears. Each
 * button logs its own analytics event and then calls doOnClick, which closes the dialog, saves the
 * chosen index and sends a local broadcast. Touches outside and the back key do nothing, so the
 * dialog only closes through one of the two buttons.
 */
package com.yolanda.health.qingniuplus.main.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.consts.WristbandConsts
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class PriorityDialog(context: Context): Dialog(context, R.style.pickerDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_switch_show)
        setCanceledOnTouchOutside(false)

        val switchShowScaleBtn: Button = findViewById(R.id.switch_show_scale_btn)
        switchShowScaleBtn.background = GradientDrawableUtils.getDrawable(QNSizeUtils.dp2px(10f).toFloat(), switchShowScaleBtn.context.resources.getColor(
                R.color.color2
        ), 0, 1)
        switchShowScaleBtn.setOnClickListener{
            ThirdSdkUtil.mobclickAgentOnEvent(switchShowScaleBtn.context, "app_youxiantankuang_tizhichen")
            doOnClick(true)
        }

        val switchShowWristBtn: Button = findViewById(R.id.switch_show_wrist_btn)
        switchShowWristBtn.background = GradientDrawableUtils.getDrawable(QNSizeUtils.dp2px(10f).toFloat(), switchShowWristBtn.context.resources.getColor(
            R.color.color21
        ), 0, 1)
        switchShowWristBtn.setOnClickListener{
            ThirdSdkUtil.mobclickAgentOnEvent(switchShowWristBtn.context, "app_youxiantankuang_shouhuan")
            doOnClick(false)
        }
    }

    /**
     * Called by the scale button with true and by the wristband button with false.
     */
    internal fun doOnClick(isShowScale:Boolean) {
        dismiss()
        // The stored index is 0 for the scale and 2 for the wristband, never 1.
        val index = if (isShowScale) 0 else 2
        if (isShowScale) WristbandConsts.BROADCAST_SHOW_SCALE else WristbandConsts.BROADCAST_SHOW_WRIST
            SystemConfigRepositoryImpl.saveValue(
                "show_switch_view_index", index,
                mUserId, 1
            )
        // Sent after the index is saved, so receivers that react to the broadcast come after the
        // write call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_show_measure"))
    }

    /**
     * Read again on every access, so the value follows whoever is the master user at that moment.
     */
    private val mUserId: String
        get() = UserManager.masterUser.userId

    override fun onBackPressed() {
        // Back key is ignored: the user has to pick one of the options
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so the flag is written only once show() has run.
        SystemConfigRepositoryImpl.saveValue(
            "witch_view_to_show",
            true, mUserId, 1
        )
    }
}
