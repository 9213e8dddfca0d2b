/*
 * Shows a full-width sheet pinned to the bottom of the screen with two choices: add an adult
 * family member or add a baby. Each card logs an analytics event through ThirdSdkUtil, opens the
 * matching activity from the dialog's context, then dismisses the dialog, so the sheet closes
 * after either choice.
 */
package com.yolanda.health.qingniuplus.mine.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.user.view.activity.AddBabyUserActivity
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil

class AddFamilyDialog(context: Context) : Dialog(context, R.style.pickerDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_family)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            // Clearing any padding on the decor view lets the MATCH_PARENT width reach both screen
            // edges.
            window.decorView.setPadding(0, 0, 0, 0)
            val params = window.attributes
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            window.attributes = params
        }
        // Both cards act in the same order: log the event, start the activity, then call
        // dismiss().
        findViewById<CardView>(R.id.add_family_adult_cv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_tianjia_yonghu")
                // The adult path passes an empty string to getCallIntent, while the baby path's
                // getCallIntent takes no extra argument.
                context.startActivity(CompleteUserInfoActivity.getCallIntent(context, ""))
                dismiss()
            }

        })
        findViewById<CardView>(R.id.add_family_baby_cv).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                ThirdSdkUtil.mobclickAgentOnEvent(context, "jiating_tianjia_baobao")
                context.startActivity(AddBabyUserActivity.getCallIntent(context))
                dismiss()
            }

        })
    }
}
