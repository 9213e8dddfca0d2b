/*
 * Shows a Compose-built tip dialog at most once per master user and records that it has been
 * shown. showDialog asks the companion's isCanShow, which reads a stored boolean under the key
 * "HAS_SHOW_H5_CAMERA_DIALOG" and the master user's userId. Only when that flag is unset does it
 * show the dialog and then store true, so later calls for the same user do nothing. onCreate
 * builds a card with tip text, an image and a button whose click goes through dismiss. showDialog
 * and isCanShow must keep using the same key and user id, or the once-only check breaks.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class FoodCameraTipDialog(context: Context) : ComponentDialog(context, R.style.myDialogTheme2),
    PriorityDialog {

    /**
     * Calls hideDialog before the platform dismiss, so the button's close path also passes through
     * that hook.
     */
    override fun dismiss() {
        hideDialog()
        super.dismiss()
    }

    /**
     * Runs on the first show(), so the Compose content is built only when showDialog actually
     * displays the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = ComposeView(context)
        composeView.setContent {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The 120 bottom padding is applied before the size, so it lies outside the white
                // card: the column takes 315 + 120 = 435 units before resize, and the background
                // fills only the 280 x 315 part.
                Column(
                    modifier = Modifier
                        .padding(bottom = 120.dp.resize())
                        .width(280.dp.resize())
                        .height(315.dp.resize())
                        .background(
                            color = W,
                            shape = RoundedCornerShape(16.dp.resize())
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(18.dp.resize()),
                        text = "若食物附外包装，可拍带有营养成分表的一面，识别结果更准确~",
                        color = CT2,
                        fontSize = 15.sp.resize(),
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center,
                    )
                    // FillBounds stretches the drawable to exactly 244 x 158 without keeping its
                    // aspect ratio.
                    Image(
                        painterResource(R.drawable.h5_camera_dialog_tip),
                        "",
                        modifier = Modifier
                            .width(244.dp.resize())
                            .height(158.dp.resize()),
                        contentScale = ContentScale.FillBounds,
                    )
                    // The 18 padding on each side plus the 244 width gives 18 + 244 + 18 = 280,
                    // matching the card width, so the button lines up with the image above it.
                    Box(
                        modifier = Modifier
                            .padding(18.dp.resize())
                            .width(244.dp.resize())
                            .height(40.dp.resize())
                            .background(
                                color = Color(0xFF1CCD4F),
                                shape = RoundedCornerShape(20.dp.resize())
                            )
                            .clickableNoUIEffect {
                                dismiss()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "我知道了",
                            color = W,
                            fontSize = 15.sp.resize(),
                            fontWeight = FontWeight.W500
                        )
                    }
                }
            }
        }
        // The full-screen content view, together with the window layout set below, lets the
        // ComposeView cover the whole window instead of wrapping the card.
        setContentView(
            composeView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        setCanceledOnTouchOutside(true)
        // Because setCancelable(false) runs after setCanceledOnTouchOutside(true), the dialog ends
        // up non-cancelable, so neither the back key nor an outside touch cancels it. The button's
        // dismiss is the close path shown here.
        setCancelable(false)
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun showDialog() {
        if (isCanShow()) {
            super.show()
            // The flag is written only after super.show() returns, so if show throws, the user
            // will be offered the dialog again.
            SystemConfigRepositoryImpl.saveValue("HAS_SHOW_H5_CAMERA_DIALOG", true, UserManager.getMasterUser().userId)
        }
    }

    companion object {
        /**
         * Lives in the companion so callers can check eligibility without building a dialog.
         */
        fun isCanShow(): Boolean {
            // Reads the flag under the master user's userId, defaulting to false, so a user
            // with no stored value gets true.
            val value = SystemConfigRepositoryImpl.getBooleanValue("HAS_SHOW_H5_CAMERA_DIALOG", false, UserManager.getMasterUser().userId)
            return !value
        }
    }

}
