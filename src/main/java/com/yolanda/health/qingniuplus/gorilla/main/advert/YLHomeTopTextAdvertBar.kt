/*
 * Shows a dismissable text advert bar at the top of the home page. The advert comes from the home
 * banner model's state, and the bar is drawn only while that value is non-null and the
 * scan-and-connect check returns CAN_MEASURE. The bar is a clickable background image with an
 * icon, up to two lines of the advert's content and a small ring that fills clockwise as a
 * countdown. When the ring's animation finishes at 360 degrees, it flips a remembered visibility
 * flag that removes the whole bar.
 */
package com.yolanda.health.qingniuplus.gorilla.main.advert

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.module.permission.PermissionRepeater
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState

/**
 * Takes no parameters and reads everything from composition locals, so a LocalHomeBannerModel must
 * be provided above this call.
 */
@Composable
fun YLHomeTopTextAdvertBar() {
    val homeBannerModel = LocalHomeBannerModel.current
    // collectAsState recomposes the bar whenever the model publishes a new advert or null, and
    // null hides it.
    val topTextAdvert =
        homeBannerModel.homePageTopTextAdvert.collectAsState().value
    val context = LocalContext.current
    // Starts true each time this composable enters composition. Once the countdown sets it false,
    // the bar stays hidden even if the advert changes, until the composable leaves and re-enters
    // composition.
    val isVisible = remember { mutableStateOf(true) }

    if (isVisible.value && topTextAdvert != null) {
        val app = BaseApplication.getInstance()
        // The check is re-run on every recomposition. Leaving this branch also discards the
        // countdown's remembered target, so the ring restarts from 0 when the branch returns.
        if (PermissionRepeater.checkScanAndConnectState(app) == ScanAndConnectCheckState.CAN_MEASURE) {
            // Called during composition, so it runs for every recomposition that reaches this
            // branch, not once per advert.
            bannerShow(topTextAdvert!!)
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = resize(14.dp),
                        end = resize(14.dp),
                        bottom = resize(12.dp)
                    )
                    .height(resize(49.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bg_top_text_advert),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                        .clickableNoUIEffect {
                            // The lambda is only created inside the non-null branch, so the
                            // captured advert is non-null here.
                            bannerClick(context, topTextAdvert!!)
                        },
                    contentScale = ContentScale.FillBounds,
                )
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = resize(14.dp), end = resize(14.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_top_text_advert),
                        contentDescription = null,
                        modifier = Modifier
                            .width(resize(38.dp))
                            .height(resize(38.dp))
                    )
                    // Weight 1 gives the text all the width left after the icon and the ring. Long
                    // content is cut to two lines with an ellipsis.
                    Text(
                        text = topTextAdvert!!.content,
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = resize(10.dp),
                                end = resize(22.dp)
                            ),
                        color = CT2,
                        fontSize = resize(13.sp),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // Countdown ring: a faint full circle is drawn first, and the progress arc is
                    // drawn over it in a second canvas of the same size.
                    Box(
                        modifier = Modifier
                            .width(resize(15.dp))
                            .height(resize(15.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        val canvasContext = LocalContext.current
                        //背景
                        Canvas(modifier = Modifier.size(resize(15.dp))) {
                            // The draw lambda is not composable, so it uses the context captured
                            // above to size the stroke in pixels.
                            val stroke = Stroke(width = resize(1.dp, canvasContext).toPx())
                            drawCircle(
                                brush = Brush.sweepGradient(
                                    0f to Color(0x0D000000),
                                    1f to Color(0x0D000000)
                                ),
                                style = stroke
                            )
                        }
                        //进度
                        val target = remember { mutableStateOf(0f) }
                        // The advert's duration is taken as seconds, falling back to 5000 ms when
                        // it is zero or negative. A duration of 3 gives 3000 ms, and 0 gives 5000
                        // ms.
                        val duration = if (topTextAdvert!!.duration <= 0) 5000
                                       else topTextAdvert!!.duration * 1000
                        // On the first composition, target is still 0 when read here, so the spec
                        // is SnapSpec and progress stays at 0. The write below then recomposes
                        // with target 360, and a linear tween runs from 0 to 360 after a 50 ms
                        // delay; for example, progress reaches 180 at the midpoint of a 5000 ms
                        // run.
                        val progress =
                            animateFloatAsState(
                                targetValue = target.value,
                                animationSpec =
                                    if (target.value == 0f) SnapSpec()
                                    else
                                        tween(
                                            durationMillis = duration,
                                            easing = LinearEasing,
                                            delayMillis = 50
                                        ),
                                finishedListener = {
                                    if (it == 360f) {
                                        // Only a run that ends at 360 hides anything, and it hides
                                        // the whole bar, not just the ring.
                                        isVisible.value = false
                                    }
                                }
                            )
                        // Written after progress has read the old value. Later writes of 360 do
                        // not trigger recomposition, because the state already holds that value.
                        target.value = 360f
                        Canvas(
                            modifier = Modifier
                                .size(resize(15.dp))
                        ) {
                            val stroke2 = Stroke(width = resize(1.dp, canvasContext).toPx())
                            // Starts at -90 degrees, the top of the circle, and sweeps clockwise
                            // by progress degrees. The gradient's second stop is progress/360, for
                            // example 0.5 at 180 degrees, and both stops use the same colour, so
                            // the arc is solid.
                            drawArc(
                                startAngle = -90f,
                                sweepAngle = progress.value,
                                useCenter = false,
                                brush = Brush.sweepGradient(
                                    0f to Color(0xFF827DFF),
                                    progress.value / 360 to Color(0xFF827DFF)
                                ),
                                style = stroke2,
                            )
                        }
                    }

                }
            }
        }
    }

}
