/*
 * Presents a full-window Compose dialog announcing a family card given by sendFrom, with Close and
 * View Benefits buttons. The dialog owns a ReceiveMemberCardViewModel whose dismiss callback is
 * the dialog's own dismiss, so Compose clicks close the dialog through the same override that
 * calls hideDialog. showDialog shows the window and then stores a false flag for the master user.
 * ReceiveMemberCardView draws the centered white card from the view model's data and routes each
 * button click back to the view model.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.dp2Px
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class ReceiveMemberCardDialog(
    context: Context,
    sendFrom: String
) : ComponentDialog(context, R.style.myDialogTheme), PriorityDialog {
    /**
     * Created in the constructor, before onCreate. Passing ::dismiss binds the overridden dismiss,
     * so onDismiss and onView also run hideDialog.
     */
    private val viewModel = ReceiveMemberCardViewModel(context, sendFrom, ::dismiss)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ComponentDialog's setContentView sets up the lifecycle owners that ComposeView needs to
        // compose its content.
        val composeView = ComposeView(context)
        composeView.setContent {
            ReceiveMemberCardView(viewModel = viewModel)
        }
        setContentView(composeView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        // Only outside touches are disabled; back can still cancel the dialog, and Dialog.cancel
        // ends in the same dismiss override.
        setCanceledOnTouchOutside(false)
        val window = getWindow()
        window?.setGravity(Gravity.CENTER)
        // The window fills the screen so that the Compose Box can apply its own side padding and
        // center the card itself.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun showDialog() {
        super.show()
        // Written after show returns: key_show_receive_member_card_flag is set to false for the
        // master user's id.
        SystemConfigRepositoryImpl.saveValue(
            "key_show_receive_member_card_flag",
            false,
            UserManager.masterUser.userId,
            1
        )
    }

    override fun dismiss() {
        // Unlike the sync dialog, this override runs hideDialog after the window has closed.
        super.dismiss()
        hideDialog()
    }

    override val priority: PriorityEnum
        get() = PriorityEnum.LEVEL_23
}

@Preview
@Composable
fun PreviewDialog() {
    // The preview uses the composition's context, a sample sender name and a no-op dismiss, so
    // Close does nothing in the preview.
    ReceiveMemberCardView(
        ReceiveMemberCardViewModel(
            LocalContext.current,
            "牛牛",
        ) {}
    )
}

@Composable
fun ReceiveMemberCardView(viewModel: ReceiveMemberCardViewModel) {
    // Fills the whole window. The horizontal padding sets the card's side margins, and the card is
    // centered by align rather than by contentAlignment.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = resize(47.5.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // wrapContentHeight makes the white rounded card only as tall as its title, text and
        // buttons. The background is drawn before the inner horizontal padding, so the color
        // reaches the card edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, shape = RoundedCornerShape(resize(15.dp)))
                .align(Alignment.Center)
                .padding(horizontal = resize(18.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
                    .padding(top = resize(24.dp)),
                text = "收到1张免费家人卡",
                color = Color(0xFF313233),
                fontSize = resize(20.sp),
                fontWeight = FontWeight.SemiBold,
            )

            Spacer(modifier = Modifier.height(resize(8.dp)))

            // 描述
            val description = buildAnnotatedString {
                append("永久会员“")
                append(viewModel.sendFrom)
                append("”赠送给您1张家人卡，现可")
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFF0A500)
                    )
                ) {
                    append("共享15项+会员功能特权（永久）")
                }
            }
            Text(
                text = description,
                color = Color(0xFF626366),
                fontSize = resize(16.sp),
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = resize(24.sp)
            )

            Spacer(modifier = Modifier.height(resize(20.dp)))

            //按钮
            Row(
                modifier = Modifier
                    .padding(bottom = resize(18.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Close button: a transparent box with a gold 1-unit outline. Tapping it calls
                // onDismiss, which closes the dialog.
                Box(
                    modifier = Modifier
                        .width(resize(116.dp))
                        .height(resize(40.dp))
                        .border(
                            width = resize(1.dp),
                            color = Color(0XFFDDAE69),
                            shape = RoundedCornerShape(resize(21.75.dp))
                        )
                        .background(Color.Transparent)
                        .clickableNoUIEffect(onClick = viewModel::onDismiss),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = "关闭",
                        color = Color(0XFFDDAE69),
                        fontSize = resize(16.sp),
                        fontWeight = FontWeight.Medium
                    )
                }

                Spacer(modifier = Modifier.width(resize(12.dp)))

                // View Benefits button: the end offset has equal x and y, so the gradient runs at
                // 45 degrees from the top-left corner. Tapping it calls onView, which opens the
                // member page and then dismisses.
                Box(
                    modifier = Modifier
                        .width(resize(116.dp))
                        .height(resize(40.dp))
                        .background(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0XFFFDDE9A),
                                    Color(0XFFDDAE69),
                                ),
                                start = Offset.Zero,
                                end = Offset(dp2Px(116f), dp2Px(116f)),
                            ),
                            shape = RoundedCornerShape(resize(21.75.dp))
                        )
                        .clickableNoUIEffect(onClick = viewModel::onView),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = "查看权益",
                        color = Color.White,
                        fontSize = resize(16.sp),
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
