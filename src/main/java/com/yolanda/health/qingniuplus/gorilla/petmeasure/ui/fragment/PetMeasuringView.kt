/*
 * Draws the pet measuring screen: a blue gradient page with a title and status line, the live
 * weight with its unit, and five stacked ring images, some of them rotating. `PetSmartApiFlowView`
 * reads the weight from the flow's view model and passes it to
 * `ShowMeasuringOrdinaryAnimationAndView`. That function owns every animation: three endless
 * rotations and a one-time fade-in. It hands their current values to the stateless
 * `ShowMeasuringOrdinaryView`, which lays everything out. That view also reads the accuracy flag
 * and the `isScaleOkOkYoda0Device` switch from the same view model.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.LocalPetMeasureFlowViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T1
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

/**
 * Emits two centred bold white lines, the title and then the status, from string resource ids. It
 * adds no container of its own, so the caller's layout stacks them; inside the page's Column they
 * sit one above the other.
 */
@Composable
fun ShowMeasureStateTipView(title: Int, status: Int, isOffline: Boolean = false) {
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(
            start = 30.dp.resize(),
            end = 30.dp.resize(),
            top = 80.dp.resize()
        ),
        color = W,
        fontSize = T3,
        textAlign = TextAlign.Center,
        style = TextStyle(fontWeight = FontWeight.Bold),
    )
    Text(
        text = stringResource(status),
        modifier = Modifier.padding(
            top = 10.dp.resize()
        ),
        color = W,
        fontSize = T6,
        textAlign = TextAlign.Center,
        style = TextStyle(fontWeight = FontWeight.Bold),
    )
}

/**
 * Owns the animation state so the layout function below can stay a plain function of its
 * arguments. Recompositions caused by a new weight reuse the remembered transitions and
 * Animatable, so rotations and the fade do not restart.
 */
@Composable
fun ShowMeasuringOrdinaryAnimationAndView(weight: Double?) {

    // Each angle has its own infinite transition, so their periods and easings run independently
    // of each other.
    val infiniteTransition = rememberInfiniteTransition()
    val infiniteTransition2 = rememberInfiniteTransition()
    val infiniteTransition3 = rememberInfiniteTransition()

    // Linear 0 to 360 with Restart gives one even full turn every 15 seconds, with no visible jump
    // at the wrap because 360 and 0 degrees look the same.
    val angle1 by infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = tween(15000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Reverse makes this swing 0 to 180 and back, so one full back-and-forth takes 8 seconds.
    // Easing slows it near each end.
    val angle2 by infiniteTransition2.animateFloat(
        initialValue = 0F,
        targetValue = 180F,
        animationSpec = infiniteRepeatable(
            animation = tween(4000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Same swing as angle2 but twice as slow: 8 seconds each way, 16 seconds per cycle. It eases
    // in, so motion is slow at the start and fast at the end of each leg.
    val angle3 by infiniteTransition3.animateFloat(
        initialValue = 0F,
        targetValue = 180F,
        animationSpec = infiniteRepeatable(
            animation = tween(8000, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Starts at 0 so the whole content first appears fully transparent.
    val alphaAnimatable = remember { Animatable(0f) }
    // Keyed on Unit, this runs once when the composable enters composition, fading to opaque in
    // 500 ms. It is not rerun on recomposition.
    LaunchedEffect(Unit) {
        alphaAnimatable.animateTo(
            1f,
            animationSpec = tween(500, easing = LinearEasing)
        )
    }

    ShowMeasuringOrdinaryView(
        weight,
        angle1,
        angle2,
        angle3,
        alphaAnimatable.value
    )

}

/**
 * Stateless layout for the measuring page. Angles are in degrees and alpha is 0 to 1. The text
 * column and all five images share the same alpha.
 */
@Composable
fun ShowMeasuringOrdinaryView(
    weight: Double?,
    angle1: Float,
    angle2: Float,
    angle3: Float,
    alpha: Float,
) {
    val accuracyFlagViewModel = LocalPetMeasureFlowViewModel.current
    val accuracyFlag: Int by accuracyFlagViewModel.accuracyFlag.collectAsState()
    // Both values are collected as state, so a change from the view model recomposes this view
    // with the new flag or the new visibility of the weight text.
    val isScaleOkOkYoda0Device: Boolean by accuracyFlagViewModel.isScaleOkOkYoda0Device.collectAsState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(Color(0xFF78C2FF), MB)
                )
            )
            .fillMaxSize()
    ) {
        ShowMeasureStateTipView(R.string.measuring, R.string.measure_status)
        // Box children are centred on top of each other and drawn in order. The text column is
        // drawn first, so the ring images are painted over it, the innermost ring first and the
        // outermost ring last.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(
                    bottom = 70.dp.resize()
                )
                .fillMaxSize()
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.graphicsLayer {
                    this.alpha = alpha
                }
            ) {
                // When isScaleOkOkYoda0Device emits true, the weight and its label are left out,
                // while the rings still animate.
                if (!isScaleOkOkYoda0Device) {
                    val text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = W,
                                fontSize = T1
                            )
                        ) {
                            // A null weight appends an empty string, but the unit span below is
                            // still added, so only the unit name shows until a weight arrives.
                            append(
                                weight?.let {
                                    // Formats the number using the accuracy flag converted by
                                    // `toWeightAccuracyFlag`. A flag change therefore changes how
                                    // the same weight is shown.
                                    UnitUtils.getWeightShow(
                                        it,
                                        accuracyFlag = accuracyFlag.toWeightAccuracyFlag()
                                    )
                                } ?: ""
                            )
                        }
                        withStyle(
                            style = SpanStyle(
                                color = W,
                                fontSize = T7
                            )
                        ) {
                            // The unit comes from the user's chosen weight unit, not from the
                            // measurement, so it stays the same across weight updates.
                            append(UnitUtils.userWeightUnit.showName)
                        }

                    }
                    Text(
                        text = text,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(id = R.string.weight),
                        color = W,
                        fontSize = T7,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // The innermost ring never rotates. The five images differ only in drawable, scale
            // (0.35 up to 0.65) and which angle drives them. A scale modifier changes only how an
            // image is drawn, not the space it takes in the layout.
            Image(

                painter = painterResource(id = R.drawable.measure_icon_1),
                contentDescription = null,
                modifier =
                Modifier
                    .wrapContentSize()
                    .aspectRatio(1f)
                    .scale(0.35f, 0.35f)
                    .graphicsLayer {
                        this.alpha = alpha
                    },
                alignment = Alignment.Center
            )

            // Driven by angle1: steady continuous rotation.
            Image(

                painter = painterResource(id = R.drawable.measure_icon_2),
                contentDescription = null,
                modifier =
                Modifier
                    .wrapContentSize()
                    .aspectRatio(1f)
                    .scale(0.45f, 0.45f)
                    .graphicsLayer {
                        this.alpha = alpha
                        rotationZ = angle1
                    },
                alignment = Alignment.Center
            )

            // This image and the next both use angle2, so they swing together as one unit.
            Image(

                painter = painterResource(id = R.drawable.measure_icon_3),
                contentDescription = null,
                modifier =
                Modifier
                    .wrapContentSize()
                    .aspectRatio(1f)
                    .scale(0.55f, 0.55f)
                    .graphicsLayer {
                        this.alpha = alpha
                        rotationZ = angle2
                    },
                alignment = Alignment.Center
            )

            // Shares angle2 with the previous image but is drawn larger, at 0.6.
            Image(

                painter = painterResource(id = R.drawable.measure_icon_4),
                contentDescription = null,
                modifier =
                Modifier
                    .wrapContentSize()
                    .aspectRatio(1f)
                    .scale(0.6f, 0.6f)
                    .graphicsLayer {
                        this.alpha = alpha
                        rotationZ = angle2
                    },
                alignment = Alignment.Center
            )
            // Outermost ring, driven by the slowest swing, angle3.
            Image(

                painter = painterResource(id = R.drawable.measure_icon_5),
                contentDescription = null,
                modifier =
                Modifier
                    .wrapContentSize()
                    .aspectRatio(1f)
                    .scale(0.65f, 0.65f)
                    .graphicsLayer {
                        this.alpha = alpha
                        rotationZ = angle3
                    },
                alignment = Alignment.Center
            )

        }
    }
}

/**
 * The pet measuring screen: the live weight from the flow's view model over the measuring rings.
 * The activity swaps in the complete or fail page when the measure state changes.
 */
@Composable
fun PetSmartApiFlowView() {
    // Reading `.value` here subscribes to the weight flow, so each emission recomposes this
    // function. The new weight then reaches the text while the remembered animations keep running.
    val weight = LocalPetMeasureFlowViewModel.current.weight.collectAsState().value
    ShowMeasuringOrdinaryAnimationAndView(weight)
}
