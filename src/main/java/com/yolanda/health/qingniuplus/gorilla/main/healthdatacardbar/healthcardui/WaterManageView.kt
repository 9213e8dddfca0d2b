/*
 * Draws a water-intake card in Compose: a white rounded box with a title, an "actual / target"
 * line, and an animated cup whose water level follows the ratio of the bean's actual to target
 * weight. An infinite transition slides two copies of a wave image sideways, while a vertical
 * offset worked out from the bean pushes both waves down toward the empty state. Tapping the card
 * hands the water card type to the card bar manager. Tapping the add image logs an analytics event
 * and then asks the composition-local view model to create a drink record.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.LocalYLHealthDataCardViewModel
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.YLHealthDataCardType
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.WaterManageBean
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro400 as DDinPro400
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.toPx
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import kotlin.math.min

@Composable
fun WaterManageView(context: Context, waterManageBean: WaterManageBean) {
    // Half the screen width minus 12dp, which matches the 6dp padding on each side below. It is
    // used as the card's height and as the base for the cup size.
    val width = (getScreenWidthDp() / 2f).dp - 12f.dp.resize()
    // A remembered interaction source with indication = null lets the card take taps without a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .padding(all = 6f.dp.resize())
            .height(width)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16f.dp.resize()))
            .clickable(interactionSource = interactionSource, indication = null) {
                // The manager receives the water card's type value so it can tell which card was
                // tapped.
                YLHealthDataCardBarManager.healthDataCardBarOnClick(
                    context,
                    YLHealthDataCardType.YLHealthDataCardTypeWater.type
                )
            }, contentAlignment = Alignment.TopStart
    ) {
        val infiniteTransition = rememberInfiniteTransition()
        // scale is both the side of the square cup box and the distance the waves travel in one
        // animation cycle.
        val scale = width * 0.6567164f
        // offset moves linearly from -scale px to 0 over 10000 ms, then jumps back to the start
        // (Restart). Because each wave is as wide as the cup box, one cycle shifts the waves by
        // exactly one image width.
        val offset by infiniteTransition.animateFloat(
            initialValue = -(scale.toPx()),
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = tween(10000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )

        // 空杯子偏移值
        val emptyCupOffset = scale * 0.5f
        // 实际摄入水量偏移
        val actualWaterOffset = remember { mutableStateOf(emptyCupOffset) }
        // Dividing only when the target is positive avoids a division by zero. A zero or negative
        // target falls through to the lowest level.
        if (waterManageBean.targetWaterWeight > 0) {
            // Example: actual 500 and target 2000 give percent 0.25, so the offset is 0.75 ×
            // emptyCupOffset. An actual of 3000 clamps to 1 and gives offset 0, the highest level
            // this code draws.
            val percent = waterManageBean.actualWaterWeight.toFloat() / waterManageBean.targetWaterWeight
            actualWaterOffset.value = emptyCupOffset * (1.0f - min(percent, 1.0f))
        } else {
            // Without a usable target, the waves stay shifted down by the full emptyCupOffset,
            // which is half the cup height.
            actualWaterOffset.value = emptyCupOffset
        }
        // The inner row is aligned to the card's bottom center and clips its children. This keeps
        // waves translated below or beside it from drawing over the text.
        Box(
            modifier = Modifier
                .padding(start = 12f.dp.resize(), bottom = 14f.dp.resize())
                .fillMaxWidth()
                .height(scale)
                .align(Alignment.BottomCenter)
                .clipToBounds()
        ) {
            // The cup square sits at the bottom end. Its own clip trims the parts of the waves
            // that the translations push outside the cup.
            Box(
                modifier = Modifier.size(scale).align(Alignment.BottomEnd).clipToBounds()
            ) {
                // 底部空杯图片
                val cup = painterResource(R.drawable.empty_cup)
                // The images draw in this order: cup, front wave, back wave, mask. Each later
                // image paints over the earlier ones.
                Image(
                    painter = cup,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // 前景水波
                val waveHeight = scale * 0.6636364f
                val waveFront = painterResource(R.drawable.water_wave)
                // translationY converts the dp offset to px, so a larger offset moves the wave
                // lower and shows less water.
                Image(
                    painter = waveFront,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(waveHeight)
                        .graphicsLayer(translationX = offset, translationY = actualWaterOffset.value.toPx())
                        .align(Alignment.BottomCenter),
                    contentScale = ContentScale.FillBounds
                )
                // 背景水波
                val waveBack = painterResource(R.drawable.water_wave)
                // The back wave sits scale - 2 px to the right of the front wave. Together the two
                // images span the cup at every offset, and the 2px overlap keeps a seam from
                // showing between them.
                Image(
                    painter = waveBack,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(waveHeight)
                        .graphicsLayer(
                            translationX = (scale.toPx() + offset - 2f),
                            translationY = actualWaterOffset.value.toPx()
                        )
                        .align(Alignment.BottomCenter),
                    contentScale = ContentScale.FillBounds
                )
                // 蒙版
                val mask = painterResource(R.drawable.cup_mask)
                // The mask is drawn last, over both waves.
                Image(
                    painter = mask,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
            // The view model comes from a composition local, so an ancestor must provide
            // LocalYLHealthDataCardViewModel.
            val vm = LocalYLHealthDataCardViewModel.current
            // 添加按钮
            val drinkWater = painterResource(R.drawable.water_add)
            // The add button sits at the bottom start of the row, beside the cup, raised 26.5dp
            // from the bottom.
            Image(
                painter = drinkWater,
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 26.5f.dp.resize()).size(28f.dp.resize())
                    .clickableNoUIEffect {
                    // The analytics event is sent before the record is created, so it is logged
                    // even if creating the record fails.
                    ThirdSdkUtil.mobclickAgentOnEvent(context, "HOMEPAGE_HEALTHCARD_DRINK_WATER")
                    vm.createDrinkWaterRecord(context)
                },
                contentScale = ContentScale.FillBounds
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title comes from a string resource and sits 12dp from the card's top-left
            // corner.
            Text(
                stringResource(R.string.drink_water_manage),
                Modifier.padding(start = 12f.dp.resize(), top = 12f.dp.resize()),
                color = CT1,
                fontSize = T7,
                fontWeight = medium
            )
            // The string has three spans: the actual amount, large and bold; then " /target" and
            // the millilitre unit, both smaller and in a secondary color.
            val annotatedStr = buildAnnotatedString {
                withStyle(style = SpanStyle(color = CT1, fontSize = T3, fontFamily = DDinPro700)) {
                    append(waterManageBean.actualWaterWeight.toString())
                }
                withStyle(
                    style = SpanStyle(color = CT2, fontSize = T8, fontWeight = regular, fontFamily = DDinPro400)
                ) {
                    // The target is joined with string concatenation, so it prints exactly as the
                    // bean holds it.
                    append(" /" + waterManageBean.targetWaterWeight)
                }
                withStyle(style = SpanStyle(color = CT2, fontSize = T8, fontWeight = regular)) {
                    append(" 毫升")
                }
            }
            // The amount line sits 4dp below the title and uses the same 12dp start inset.
            Text(
                annotatedStr,
                Modifier.padding(start = 12f.dp.resize(), top = 4f.dp.resize(), bottom = 6.dp.resize()),
                textAlign = TextAlign.Center
            )
        }
    }
}
