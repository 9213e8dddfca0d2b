/*
 * Draws a clickable health assessment card whose height follows the screen width. Two stretched
 * background images are stacked under a title and a description. A tap anywhere on the card calls
 * YLHealthDataCardBarManager.healthDataCardBarOnClick with the given context and the health
 * assessment card type, and shows no pressed-state feedback. Text colors, sizes and weights come
 * from theme values, and every spacing goes through resize.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp

/**
 * 健康评估卡片
 */
@Composable
fun HealthAssessmentView(context: Context) {
    // Half of getScreenWidthDp() minus 12.dp.resize(), which leaves room for the 6.dp.resize()
    // outer padding above and below. For example, a value of 360 gives 180.dp less the resized
    // 12dp.
    val cardHeight = (getScreenWidthDp() / 2).dp - 12.dp.resize()
    // Kept across recompositions by remember. This clickable overload takes a source together with
    // an indication, and the indication here is null, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters: padding comes before height, background and clickable, so the white
    // rounded fill and the click area both sit inside the padding.
    Box(
        modifier = Modifier
            .padding(6.dp.resize())
            .height(cardHeight)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp.resize()))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { YLHealthDataCardBarManager.healthDataCardBarOnClick(context, YLHealthDataCardType.YLHealthDataCardTypeHealthAssessment.type) }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the full card and ignores its aspect ratio. As the
        // first Box child, it is drawn lowest.
        Image(
            painter = painterResource(R.drawable.health_assessment_bg1),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Drawn over the first image, because later Box children paint on top.
        Image(
            painter = painterResource(R.drawable.health_assessment_bg2),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Placed last, so both texts are drawn above the images, stacked from the top-start
        // corner.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.health_assessment),
                modifier = Modifier.padding(start = 12.dp.resize(), top = 12.dp.resize()),
                color = CT1,
                fontSize = T7,
                fontWeight = medium
            )
            // The Text wraps its content, so Center only aligns the lines against each other when
            // the description spans several lines.
            Text(
                text = stringResource(id = R.string.yl_health_data_card_desc_healthy_assessment_desc),
                modifier = Modifier.padding(start = 12.dp.resize(), top = 4.dp.resize(), bottom = 6.dp.resize()),
                color = CT2,
                fontSize = T8,
                fontWeight = regular,
                textAlign = TextAlign.Center
            )
        }
    }
}
