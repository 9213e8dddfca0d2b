/*
 * Builds a Compose card that shows a diet intake figure and an exercise figure against their
 * targets and sends taps to in-app web pages or to view intents. DietaryMotionView lays out three
 * stacked sections: a header with a diet-plan button, two value rows next to two concentric
 * progress rings, and a bottom strip of four meal shortcuts plus a sport shortcut. All three
 * sections read from a single DietaryMotionBean. Every tappable part passes a type string to
 * handleItemClick, which alone decides where a tap goes, so the literals at the call sites must
 * match its when branches or the tap does nothing. All clickables here pass indication = null, so
 * taps show no ripple.
 */
package com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.healthcardui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.healthdatacardbar.bean.DietaryMotionBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.UserSportDietDataManager
import com.yolanda.health.qingniuplus.gorilla.main.netrequest.HomePageNetRequest
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro400 as DDinPro400
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro600 as DDinPro600
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.YG2
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

@Composable
fun DietaryMotionView(context : Context,dietaryMotionBean : DietaryMotionBean) {
    // Holds the measured pixel height of the diet-plan button's inner box, which sets where its
    // gradient ends. It starts at 0, so the first frame draws the gradient before any measurement.
    // The value written from onGloballyPositioned then triggers a recomposition that redraws with
    // the real height. Example: a 40 px tall box gives endY = 20.
    var progress = remember {
        mutableStateOf(0f)
    }
    // Padding comes before height and background, so the 6 dp vertical and 12 dp horizontal
    // padding is margin outside the white card. The background covers 212 scaled dp, while the
    // whole item takes 212 + 2 × 6 = 224.
    Box(
        Modifier.padding(horizontal = resize(12.dp),vertical = resize(6.dp))
            .fillMaxWidth()
            .height(resize(212.dp))
            .background(Color.White, RoundedCornerShape(resize(16.dp)))
            ,contentAlignment = Alignment.TopStart)
    {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val localContext = LocalContext.current
            // The title is pinned only to top-start and the button only to top-end. Neither is
            // constrained against the other, so their positions do not depend on each other's
            // width.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // createRefs is wrapped in remember so the same two references are kept across
                // recompositions of this layout.
                val (title,actionBt) = remember { createRefs() }
                Text(
                    text = stringResource(id = R.string.dietary_motion_manage),
                    color = CT1,
                    fontSize = T6,
                    fontWeight = medium,
                    modifier =Modifier.constrainAs(title) {
                        // The title sits 14 scaled dp from the top and the button below sits 12,
                        // so their tops differ by 2 scaled dp.
                        top.linkTo(parent.top, resize(14.dp, localContext))
                        start.linkTo(parent.start, resize(12.dp, localContext))
                    }

                )
                // Diet-plan button: an outer rounded box with a border, background and shadow
                // holds an inner box that draws the gradient. The whole outer box is the click
                // target and sends "diet_plan" to handleItemClick.
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .wrapContentWidth()
                        .border(
                            resize(1.dp),
                            W,
                            RoundedCornerShape(resize(12.dp))
                        ).background(W, RoundedCornerShape(resize(16.dp)))
                        .constrainAs(actionBt) {
                            top.linkTo(parent.top, resize(12.dp, localContext))
                            end.linkTo(parent.end, resize(12.dp, localContext))
                        }
                        .shadow(
                            resize(2.dp),
                            RoundedCornerShape(resize(12.dp)),
                            spotColor = Color(0x260C3511)
                        )
                        .clickable(
                            remember {
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = {
                                handleItemClick(localContext, "diet_plan")
                            }
                        )
                        ,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The inner box is nudged 0.5 scaled dp right and down inside the border.
                    // Offset moves it without changing the size the outer box measures.
                    Box(
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .offset(resize(0.5.dp), resize(0.5.dp))
                            .onGloballyPositioned {
                                // Reports the laid-out height in pixels after each layout pass.
                                // Writing an equal value again does not recompose, because
                                // mutableStateOf compares values structurally by default. The
                                // background below fades from the pale tint at the top to the
                                // plain color at half this height, and the end color fills the
                                // rest.
                                progress.value = it.size.height.toFloat()
                            }
                            .background(
                                Brush
                                    .verticalGradient(
                                        colors = listOf(Color(0xFFE3FFF0), W),
                                        startY = 0f,
                                        endY = progress.value / 2
                                    ),
                                    shape = RoundedCornerShape(resize(16.dp))
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = resize(8.dp), vertical = resize(2.dp)),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.diet_plan),
                                color = Color(0xFF1CCD4F),
                                fontSize = T7,
                                fontWeight = medium,
                                modifier = Modifier
                                    .padding(end = resize(4.dp))
                            )
                            // The arrow is given a fixed 8 by 18 scaled dp box regardless of the
                            // drawable's own size.
                            Image(
                                painter = painterResource(id = R.drawable.green_right_arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(resize(8.dp))
                                    .height(resize(18.dp))
                            )
                        }
                    }
                }
            }
            // The middle section gets 30 scaled dp of end padding against 12 at the start, so the
            // rings sit further in from the card's right edge than the rows do from its left.
            Row(
                modifier = Modifier.padding(start = resize(12.dp),top = resize(24.dp), end = resize(30.dp))
                    .fillMaxWidth()
                ,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The diet row sits over the exercise row, 20 scaled dp apart, and each row is its
                // own click target.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The string resource id doubles as the key DietaryIntakeView uses to pick the
                    // tap destination. Passing an id other than the two it checks would make the
                    // row do nothing when tapped.
                    DietaryIntakeView(localContext,Color(0x1A1CCD4F),Color(0xFF1CCD4F),R.string.dietary_intake,dietaryMotionBean.dietNumber,dietaryMotionBean.dietNumberTarget)
                    Spacer(modifier = Modifier.height(resize(20.dp)))
                    // Uses the same orange as the inner ring drawn by Rings, while the green pair
                    // above matches the outer ring.
                    DietaryIntakeView(localContext,Color(0x1AFE783F),Color(0xFFFE783F),
                        R.string.exercise_consumption,dietaryMotionBean.sportNumber,dietaryMotionBean.sportNumberTarget)
                }
                // fillMaxWidth takes whatever width the left column leaves, and CenterEnd pushes
                // the rings to the right edge of that space.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    Rings(
                        localContext,
                        Modifier
                            .background(
                                YG2,
                            )
                            .wrapContentSize()
                        ,dietaryMotionBean)
                }
            }
            // Inside the fixed-height card, fillMaxSize takes the height left after the sections
            // above. BottomCenter alignment then keeps the shortcut row 12 scaled dp above the
            // card's bottom edge, however tall the middle section is.
            Box(modifier = Modifier.fillMaxSize().padding(start = resize(12.dp),end = resize(12.dp), bottom =resize(12.dp))
                ,contentAlignment = Alignment.BottomCenter) {
                ThreeEatTypeAndMotion(localContext, dietaryMotionBean)
            }
        }
    }
}


/**
 * Draws one colored label pill followed by a value line of "number/target" and a unit suffix. Ages
 * is a string resource id that supplies the label text and also chooses the tap action.
 */
@Composable
private fun DietaryIntakeView(context: Context,bgColor : Color,textColor : Color,@StringRes Ages : Int,number : Int,target : Int){
    // Only the two ids that DietaryMotionView passes map to a destination; any other id matches
    // neither branch and the click does nothing.
    Row(modifier = Modifier.clickable(interactionSource = remember {
        MutableInteractionSource()
    }, indication = null, onClick = {
        if(Ages == R.string.dietary_intake){
            handleItemClick(context,"dietary_intake")
        }else if(Ages == R.string.exercise_consumption){
            handleItemClick(context,"exercise_consumption")
        }

    }), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
        // The pill is 26 scaled dp tall with a 16 dp corner radius, so its ends are fully round.
        // Its width follows the marker and label inside it.
        Box(modifier = Modifier
            .height(resize(26.dp))
            .background(bgColor, RoundedCornerShape(resize(16.dp))), contentAlignment = Alignment.BottomCenter) {
            Row(modifier = Modifier.fillMaxHeight(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // A small 5 by 9 scaled dp marker in the text color. A sweep gradient of two
                // identical colors fills it with that one color. The 2.5 dp corner radius is half
                // the width, which fully rounds the short ends.
                Canvas(
                    modifier = Modifier
                        .padding(start = resize(4.dp))
                        .width(resize(5.dp))
                        .height(resize(9.dp)),
                    onDraw = {
                        drawRoundRect(
                            Brush.sweepGradient(
                                listOf(
                                    textColor, textColor
                                )
                            ),
                            cornerRadius = CornerRadius(resize(2.5.dp, context).toPx())
                        )
                    }
                )
                Text(
                    modifier = Modifier.padding(horizontal = resize(6.dp)),
                    text = stringResource(id = Ages),
                    color = textColor,
                    fontSize = T7,
                    fontWeight = medium,
                    textAlign = TextAlign.Center
                )
            }
        }
        // The value line is bottom-aligned against the pill through the Row's Alignment.Bottom.
        // Example: number 620 and target 1800 render as 620, then /1800, then the suffix, each
        // span with its own style.
        Text(
            buildAnnotatedString {
                withStyle(style = SpanStyle(
                    color = CT1,
                    fontSize = T3,
                    fontFamily = DDinPro600
                )){
                    append(number.toString())
                }
                withStyle(style = SpanStyle(
                    color = CT2,
                    fontSize = T7,
                    fontFamily = DDinPro400
                )){
                    // The target is printed as-is, so a target of 0 shows "/0" while Rings draws
                    // no arc for it.
                    append("/${target}")
                }
                withStyle(style = SpanStyle(
                    color = CT2,
                    fontSize = T8,
                    fontWeight = regular
                )){
                    // The leading space separates the suffix from the target digits.
                    append(" 大卡")
                }
            },
            modifier = Modifier.padding(start = resize(6.dp))
        )
    }
}

/**
 * Draws two concentric progress rings: the outer one for diet intake against its target, the inner
 * one for exercise against its target. Both canvases are centered in the same ConstraintLayout,
 * and the 70 dp outer canvas sets the size of the group.
 */
@Composable
private fun Rings(context : Context,modifier : Modifier,bean : DietaryMotionBean) {
    // Read as a dp value and converted to pixels through resize inside each onDraw, so both rings
    // share the same stroke width.
    val strokeWidth = 10f //绘制环的宽度
    val outerStrokeColor = Color(0x1A000000) //外环灰色
    val outerGradientColors = listOf(Color(0xFF1CCD4F),Color(0xFF1CCD4F)) //外环渐变色
    val innerTrackColor = Color(0x1A000000) //内环背景
    val innerGradientColors = listOf(Color(0xFFFE783F), Color(0xFFFE783F)) //内环渐变色
    val innerBgWidth = 46f //内环直径
    // Example: (46 - 10) / 2 + 0.5 = 18.5, so the inner track's centerline sits 18.5 dp from the
    // center.
    val innerRingRadius = (innerBgWidth - strokeWidth) / 2 + 0.5f //内环半径
    val dietNumber = bean.dietNumber //摄入热量
    val dietNumberTarget = bean.dietNumberTarget
    val exerciseNumber = bean.sportNumber //运动热量
    val exerciseNumberTarget = bean.sportNumberTarget //运动目标
    // Sweep angle in degrees for the outer ring. A zero value or a zero target gives 0, which also
    // avoids a division by zero, and values above the target are capped at a full circle. The
    // product is a Float, so nothing is truncated: 600 of 1800 gives 360 × 600 / 1800 = 120
    // degrees.
    val angleDegree1 = when {
        dietNumber == 0 || dietNumberTarget == 0 -> 0f
        dietNumber > dietNumberTarget -> 360f
        else -> 360f * dietNumber / dietNumberTarget
    }
    // Same rule for the inner ring using the exercise figures: 250 of 500 gives 180 degrees, and
    // 700 of 500 is capped at 360.
    val angleDegree2 = when {
        exerciseNumber == 0 || exerciseNumberTarget == 0 -> 0f
        exerciseNumber > exerciseNumberTarget -> 360f
        else -> 360f * (exerciseNumber) / (exerciseNumberTarget)
    }
    // The drawing code and the click handler both use this composition context.
    val context1  = LocalContext.current
    // The whole ring group is one click target and opens the same diet page as the diet row.
    ConstraintLayout(modifier = modifier.clickable(
        interactionSource = remember {
            MutableInteractionSource()
        }, indication = null, onClick = {
            handleItemClick(context1,"dietary_intake")
        }
    )) {
        // Each canvas is rotated by -90 degrees, so drawArc's 0-degree start, normally at three
        // o'clock, sits at twelve o'clock and arcs grow clockwise from the top. The canvases are
        // square, so the rotation does not change their layout.
        val(rings1,rings2) = createRefs()
        //外环
        Canvas(modifier = Modifier
            .size(size = resize(70.dp))
            .constrainAs(rings1) {
                // The track radius is (minDimension - stroke) / 2. With a 70 dp canvas and a 10 dp
                // stroke, the centerline sits at 30 dp and the outer edge lands exactly at 35 dp.
                // The arc follows the same circle through topLeft of stroke/2 and a box shrunk by
                // one stroke.
                centerTo(parent)
            }
            .rotate(-90F), onDraw = {
                val stroke = resize(strokeWidth.dp, context1).toPx()
                drawCircle(
                    color = outerStrokeColor,
                    radius = (size.minDimension - stroke) / 2,
                    style = Stroke(width = stroke)
                )
                drawArc(
                    brush = Brush.sweepGradient(outerGradientColors),
                    startAngle = 0f,
                    sweepAngle = angleDegree1,
                    useCenter = false,
                    topLeft = Offset(stroke / 2, stroke / 2),
                    size = Size(size.width - stroke, size.height - stroke),
                    style = Stroke(width = stroke, cap = StrokeCap.Round)
                )
            })
        //内环
        Canvas(modifier = Modifier
            .size(size = resize(46.dp))
            .constrainAs(rings2) {
                // Here inset = 46 / 2 - 18.5 = 4.5 dp, so the arc's 37 dp box is centered in the
                // 46 dp canvas and matches the track circle, which drawCircle centers by default.
                // Round caps extend each arc end by half a stroke, so even a small nonzero sweep
                // shows as a dot.
                centerTo(parent)
            }
            .rotate(-90F), onDraw = {
                val stroke = resize(strokeWidth.dp, context1).toPx()
                val radius = resize(innerRingRadius.dp, context1).toPx()
                val inset = resize(innerBgWidth.dp, context1).toPx() / 2 - radius
                drawCircle(
                    color = innerTrackColor,
                    radius = radius,
                    style = Stroke(width = stroke)
                )
                drawArc(
                    brush = Brush.sweepGradient(innerGradientColors),
                    startAngle = 0f,
                    sweepAngle = angleDegree2,
                    useCenter = false,
                    topLeft = Offset(inset, inset),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = stroke, cap = StrokeCap.Round)
                )
            })
    }
}


/**
 * A bottom row of five shortcuts: four meals and sport. Each column shows an icon, with a status
 * icon and a label beneath it. The status icon switches to a success variant when the bean's
 * matching flag is true. Each column sends its own type string to handleItemClick.
 */
@Composable
private fun ThreeEatTypeAndMotion(context : Context,bean : DietaryMotionBean){
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // Breakfast is pinned to the start and sport to the end. Lunch, dinner and snack link to
        // their neighbours both ways, which ConstraintLayout treats as a chain spread across the
        // gap between breakfast and sport.
        val (breakfast,lunch,dinner,snack,sport) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(breakfast) {
                    start.linkTo(parent.start)
                }
                .clickable(
                    remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        handleItemClick(context, "breakfast")
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.home_ic_breakfast),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
            Row(modifier = Modifier.padding(top = resize(8.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Shows the green success icon when isBreakfastAdd is true, otherwise the add
                // icon. Lunch, dinner and snack below follow the same pattern with their own
                // flags.
                Image(painter = painterResource(id = if(bean.isBreakfastAdd) R.drawable.home_ic_dietary_motion_add_success_green else R.drawable.home_ic_dietary_motion_add), contentDescription = null, modifier = Modifier.wrapContentSize())
                Text(
                    text = stringResource(id =R.string.breakfast),
                    color = CT2,
                    fontSize = T8,
                    fontWeight = regular,
                    modifier =Modifier.padding(start = resize(5.dp))
                )
            }
        }

        Column(
            modifier = Modifier
                .constrainAs(
                    lunch
                ) {
                    start.linkTo(breakfast.end)
                    end.linkTo(dinner.start)
                }
                .clickable(
                    remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        handleItemClick(context, "lunch")
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top

        ) {
            Image(
                painter = painterResource(id = R.drawable.home_ic_lunch),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()

            )
            Row(modifier = Modifier.padding(top = resize(8.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = if(bean.isLunchAdd) R.drawable.home_ic_dietary_motion_add_success_green else R.drawable.home_ic_dietary_motion_add), contentDescription = null,modifier = Modifier.wrapContentSize() )
                Text(
                    text = stringResource(id =R.string.lunch),
                    color = CT2,
                    fontSize = T8,
                    fontWeight = regular,
                    modifier =Modifier.padding(start = resize(5.dp) )
                )
            }
        }
        Column(
            modifier = Modifier
                .constrainAs(
                    dinner
                ) {
                    start.linkTo(lunch.end)
                    end.linkTo(snack.start)
                }
                .clickable(
                    remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        handleItemClick(context, "dinner")
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                painter = painterResource(id = R.drawable.home_ic_dinner),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
            Row(modifier = Modifier.padding(top = resize(8.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = if(bean.isDinnerAdd) R.drawable.home_ic_dietary_motion_add_success_green else R.drawable.home_ic_dietary_motion_add), contentDescription = null,  modifier = Modifier.wrapContentSize())
                Text(
                    text = stringResource(id =R.string.dinner),
                    color = CT2,
                    fontSize = T8,
                    fontWeight = regular,
                    modifier =Modifier.padding(start = resize(5.dp) )

                )
            }
        }
        Column(
            modifier = Modifier
                .constrainAs(
                    snack
                ) {
                    start.linkTo(dinner.end)
                    end.linkTo(sport.start)
                }
                .clickable(
                    remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        handleItemClick(context, "snack")
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top

        ) {
            Image(
                painter = painterResource(id = R.drawable.home_ic_snack),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()

            )
            Row(modifier = Modifier.padding(top = resize(8.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = if(bean.isSnackAdd) R.drawable.home_ic_dietary_motion_add_success_green else R.drawable.home_ic_dietary_motion_add), contentDescription = null, modifier = Modifier.wrapContentSize())
                Text(
                    text = stringResource(id =R.string.snack),
                    color = CT2,
                    fontSize = T8,
                    fontWeight = regular,
                    modifier =Modifier.padding(start = resize(5.dp) )

                )
            }
        }
        // Sport constrains only its end to the parent; snack's end link reaches sport's start, not
        // the other way round.
        Column(
            modifier = Modifier
                .constrainAs(
                    sport
                ) {
                    end.linkTo(parent.end)
                }
                .clickable(
                    remember {
                        MutableInteractionSource()
                    },
                    indication = null,
                    onClick = {
                        handleItemClick(context, "sport")
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top

        ) {
            Image(
                painter = painterResource(id = R.drawable.home_ic_sport),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()

            )
            Row(modifier = Modifier.padding(top = resize(8.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // Sport uses the orange success variant, the same color the card uses for
                // exercise.
                Image(painter = painterResource(id = if(bean.isSportAdd) R.drawable.home_ic_dietary_motion_add_success_orange else R.drawable.home_ic_dietary_motion_add), contentDescription = null,modifier = Modifier.wrapContentSize()  )
                Text(
                    text = stringResource(id =R.string.sport),
                    color = CT2,
                    fontSize = T8,
                    fontWeight = regular,
                    modifier =Modifier.padding(start = resize(5.dp) )

                )
            }
        }
    }
}

/**
 * Maps a type string to a destination. A string that matches no branch does nothing. Web pages
 * open through loadByInsideBridge with a relative path. The diet-plan branch instead fires
 * ACTION_VIEW intents for a custom URI scheme, and startActivity throws ActivityNotFoundException
 * if no activity handles that URI.
 */
private fun handleItemClick(context : Context,type : String) {
    when (type) {
        "dietary_intake" -> {

            // Records the named event through ThirdSdkUtil before navigating; the exercise branch
            // records a different event name.
            ThirdSdkUtil.mobclickAgentOnEvent(context,"shortcuts_record_diet")
            // Today's data for the master user may be null, in which case the URL carries
            // recommend_calorie=0.
            val todaySportDietData = UserSportDietDataManager.fetchTodaySportDietData(
                    UserManager.masterUser.userId
                )
            // Example: user id 42 with a recommended calorie value of 1600 gives
            // home.html?user_id=42&recommend_calorie=1600 under the food module path.
            val home =  "/modules/qn-plus-modules/modules-food/home.html?user_id=${UserManager.masterUser.userId}&recommend_calorie=${todaySportDietData?.recommend_calorie ?:0}"
            loadByInsideBridge(NavigateBean(home)
                .apply {
                    // keyboardResize = 1 is set on this page and on the four meal search pages,
                    // but not on either sport page.
                    this.keyboardResize = 1
                })
        }
        "exercise_consumption" ->{
            ThirdSdkUtil.mobclickAgentOnEvent(context,"shortcuts_record_sport")
            val todaySportDietData = UserSportDietDataManager.fetchTodaySportDietData(
                UserManager.masterUser.userId
            )
            val home =  "/modules/qn-plus-modules/modules-sport/sport-home.html?user_id=${UserManager.masterUser.userId}&recommend_calorie=${todaySportDietData?.recommend_calorie ?:0}"
            loadByInsideBridge(NavigateBean(home))
        }
        "breakfast" -> {
            // Each meal branch puts its own key into meal_type, so "lunch" opens
            // food-search.html?meal_type=lunch&page=1. The four branches differ only in that
            // value.
            loadByInsideBridge(
                NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1").apply {
                    this.keyboardResize = 1
                }
            )
        }
        "lunch" -> {
            loadByInsideBridge(
                NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1").apply {
                    this.keyboardResize = 1
                }
            )
        }
        "dinner" -> {
            loadByInsideBridge(
                NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1").apply {
                    this.keyboardResize = 1
                }
            )
        }
        "snack" -> {
            loadByInsideBridge(
                NavigateBean("/modules/qn-plus-modules/modules-food/food-search.html?meal_type=$type&page=1").apply {
                    this.keyboardResize = 1
                }
            )
        }
        "sport" -> {
            // The sport shortcut always opens the add page with quantity=0 and a fixed
            // meal_type=sport.
            loadByInsideBridge(
                NavigateBean("/modules/qn-plus-modules/modules-sport/add-sport.html?quantity=0&meal_type=sport&page=1")
            )
        }
        "diet_plan" -> {
            // When isOpenTarget accepts the current target state, the choice of page waits for
            // HomePageNetRequest.showDietPlan and is made in its callback. Otherwise the follow
            // link opens at once and no request is made.
            if (isOpenTarget(TargetUtlis.targetState)) {
                HomePageNetRequest.showDietPlan {
                    // A dietType of 0 opens the same follow link as the branch without a target.
                    // Any other value opens the link carrying anchor_to_week=1.
                    if (it.dietType == 0)
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW).setData(Uri.parse("qnplus://weight_service?type=follow")))
                    else context.startActivity(
                        Intent(Intent.ACTION_VIEW).setData(Uri.parse("qnplus://weight_service?anchor_to_week=1")))
                }
            } else context.startActivity(
                Intent(Intent.ACTION_VIEW).setData(Uri.parse("qnplus://weight_service?type=follow")))
        }
    }
}
