/*
 * Draws a 38 dp high title bar in Jetpack Compose, laid out with a ConstraintLayout. It has an
 * optional tappable icon on the left, a centred title and a tappable text on the right. The caller
 * passes click callbacks, and a null callback makes that tap do nothing. A preview shows the bar
 * below a 38 dp empty box, with sample texts and a back icon.
 */
package com.yolanda.health.qingniuplus.gorilla.base

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.W

@Preview(showBackground = false, showSystemUi = false)
@Composable
fun PreviewTitleBar() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Leaves 38 dp of empty space above the bar in the preview.
        Box(modifier = Modifier.height(38.dp))
        TitleBar(
            title = "测试",
            endText = "上传日志",
            endTextColor = MB,
            leftIcon = R.drawable.icon_back_x
        )
    }
}

@SuppressLint("ResourceType")
@Composable
fun TitleBar(
    title: String = "",
    backgroundColor: Color? = W,
    endText: String = "",
    endTextColor: Color = CT1,
    onEndClick: (() -> Unit)? = null,
    @DrawableRes leftIcon: Int = 0,
    onBackClick: (() -> Unit)? = null
) {
    // A null backgroundColor leaves out the background modifier, so whatever is drawn behind the
    // bar shows through. The default is W.
    val modifier = if (backgroundColor == null) {
        Modifier
            .fillMaxWidth()
            .height(38.dp)
    } else {
        Modifier
            .fillMaxWidth()
            .height(38.dp)
            .background(backgroundColor)
    }
    ConstraintLayout(
        modifier = modifier
    ) {
        val (icon, titleRef, endRef) = createRefs()
        // Only a positive resource id draws an icon. The default 0 means no icon is composed, and
        // no back tap target exists.
        if (leftIcon > 0) {
            // The click uses a remembered interaction source and no indication, so a tap shows no
            // ripple. onBackClick runs only when one was given.
            Image(
                painterResource(leftIcon),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        start.linkTo(parent.start, 14.dp)
                        centerVerticallyTo(parent)
                    }
                    .clickable(interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onBackClick?.invoke() }),
                contentScale = ContentScale.FillBounds
            )
        }

        Text(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                // The title is centred on the whole bar, not between the icon and the end text.
                // Its position does not change with either of them, and it is not bounded by them.
                centerTo(parent)
            },
            color = CT1,
            fontSize = 18.sp,
            fontWeight = Medium
        )

        // The end text is composed even when endText is empty. It still takes the ripple-free
        // click modifier.
        Text(
            text = endText,
            modifier = Modifier.constrainAs(endRef) {
                // Inset 8 dp from the right edge, while the icon sits 14 dp from the left.
                end.linkTo(parent.end, 8.dp)
                centerVerticallyTo(parent)
            }.clickable(interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onEndClick?.invoke() }),
            color = endTextColor,
            fontSize = 16.sp,
            fontWeight = Regular
        )
    }
}
