/*
 * Shows the notice card from ComposableSingletonsComposeCustomDialogKt as a full-width strip near
 * the top of the screen, with no title and no dimming. Tapping outside the strip closes it. All
 * window setup happens in onCreate.
 */
package com.yolanda.health.qingniuplus.user.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.health.qingniuplus.gorilla.theme.resize

class ComposeCustomDialog(context: Context) : ComponentDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view =
            ComposeView(context).apply {
                // ComponentDialog sets the lifecycle and saved-state owners on its views when
                // content is set, which the ComposeView needs in order to compose.
                setContent(ComposableSingletonsComposeCustomDialogKt.`lambda-2`)
            }
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogWindow.setGravity(Gravity.TOP)
            val lp = dialogWindow.attributes
            // With TOP gravity, y is the offset down from the top edge: 50 dp is first scaled by
            // resize and then converted to pixels.
            lp.y = QNSizeUtils.dp2px(resize(50.dp, context).value)
            dialogWindow.attributes = lp
        }
        setCanceledOnTouchOutside(true)
    }
}
