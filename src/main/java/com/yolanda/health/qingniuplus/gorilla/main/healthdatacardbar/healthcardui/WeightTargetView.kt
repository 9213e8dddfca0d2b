/*
 * Renders a tappable weight-goal card and handles its tap. WeightTargetView reads a
 * WeightTargetBean to fill in the title, a day counter and, for gain or loss goals only, a
 * percentage, and lays these out with ConstraintLayout over a rounded gradient background. A tap
 * anywhere on the card calls handleItemClick, which acts only when the passed Context is itself a
 * MainComposeActivity. In that case it updates the shared NavigationBarManager view model and then
 * switches the activity to the weight service item with a page path.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.WeightTargetBean
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationBarManager
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.page.MainComposeActivity
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.bold as Bold
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.util.TargetEnum

@Composable
fun WeightTargetView(context: Context, weightTargetBean: WeightTargetBean) {
    // The gradient runs from the first color to white; an endY of Float.POSITIVE_INFINITY makes
    // Compose stretch it to the bottom edge of the card, and the rounded shape clips the fill to
    // the 16dp corners.
    var backgroundModifier = Modifier
        .padding(horizontal = resize(12.dp), vertical = resize(6.dp))
        .fillMaxWidth()
        .height(resize(56.dp))
        .background(Brush.verticalGradient(colors = listOf(Color(0xFFDFE8FE), Color.White), startY = 0f, endY = Float.POSITIVE_INFINITY), shape = RoundedCornerShape(resize(16.dp)))

    Box(backgroundModifier, contentAlignment = Alignment.TopStart) {

        ConstraintLayout(Modifier
            .fillMaxSize()
            .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = {
                handleItemClick(context, "weight_target")
            })) {
            // There are three references: the icon is pinned top-start, the title row is centered
            // on the left, and the percentage row is centered on the right.
            val (icon, title, progressText) = createRefs()

            Image(
                painter = painterResource(id = R.drawable.weight_target_icon),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .height(resize(49.dp))
                    .width(resize(63.dp)),
                contentScale = ContentScale.FillBounds
            )

            Row(modifier = Modifier.constrainAs(title){
                // The title row starts 12dp from the start edge and is declared after the icon, so
                // it overlaps the icon and draws on top of it.
                start.linkTo(parent.start, resize(12.dp, context))
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                Text(text = stringResource(id = R.string.weight_target), color = CT1, fontSize = T6, fontWeight = Medium)

                // The day counter is built straight from the two bean fields with no bounds check;
                // for example, currentProgressDay 5 and totalDay 30 give 第5/30天.
                var progress = "第${weightTargetBean.currentProgressDay}/${weightTargetBean.totalDay}天"
                Text(
                    text = progress,
                    modifier = Modifier.padding(start = resize(8.dp)),
                    color = CT2,
                    fontSize = T7,
                    fontWeight = Regular
                )
            }

            Row(modifier = Modifier
                .constrainAs(progressText) {
                    end.linkTo(parent.end, margin = resize(12.dp, context))
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){

                // The label and percentage appear only for TARGET_GAIN or TARGET_LOSS; for any
                // other currentTarget value, the row holds just the trailing arrow image.
                if (weightTargetBean.currentTarget == TargetEnum.TARGET_GAIN || weightTargetBean.currentTarget == TargetEnum.TARGET_LOSS) {
                    Text(
                        text = weightTargetBean.describe + "进度",
                        modifier = Modifier
                            .padding(end = resize(2.dp))
                            .alignByBaseline(),
                        color = CT2,
                        fontSize = T7,
                        fontWeight = Regular
                    )

                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(color = CT1, fontSize = T3, fontWeight = Bold)
                            ) {
                                // The progress is shown exactly as its toString gives it, with no
                                // rounding, so a value of 42 renders as a bold 42 followed by a
                                // smaller %.
                                append(weightTargetBean.progress.toString()) // 大数字
                            }
                            withStyle(
                                style = SpanStyle(color = CT2, fontSize = T7, fontWeight = Regular)
                            ) {
                                append("%")
                            }
                        },
                        modifier = Modifier
                            .alignByBaseline()
                    )
                }

                Image(
                    painter = painterResource(id = R.drawable.weight_target_back),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = resize(4.dp))
                        .width(resize(12.dp))
                        .height(resize(24.dp)),
                )
            }
        }
    }
}

/**
 * Any type other than "weight_target" does nothing, and so does a Context that is not itself a
 * MainComposeActivity, for example a wrapper around one.
 */
private fun handleItemClick(context: Context, type: String) {
    if (type == "weight_target") {
        val isMainComposeActivity = context is MainComposeActivity
        if (isMainComposeActivity) {
            // viewModel may be null; then both calls are skipped, but the tab switch below still
            // runs. The bar is shown and the drop view hidden before the item changes.
            NavigationBarManager.viewModel?.changeNavigationBarShow(true)
            NavigationBarManager.viewModel?.changeHideDropView(true)
            val mainComposeActivity = if (isMainComposeActivity) context else null
            // The smart-cast activity switches to the WEIGHT_SERVICE item and passes the page path
            // that this item should open.
            mainComposeActivity?.setNavigationItem(NavigationItem.WEIGHT_SERVICE, "/modules/qn-plus-modules/modules-weight-mode/weight-mode-home.html?type=plan")
        }
    }
}
