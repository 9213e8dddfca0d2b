/*
 * Renders the home-screen health card in Jetpack Compose. It shows a ring gauge drawn by three
 * Canvas layers, with either a direction arrow or an upload animation over it, plus weight and
 * measure time, health score and body fat, add, show/hide and measure controls, and a data-gap
 * panel. YLHomeCardHealthBar collects StateFlows and LiveData from two view models supplied
 * through composition locals, then positions every element in one ConstraintLayout through the
 * constrain* calls. Before layout, buildArrowViewModel turns the weight percentage into an arrow
 * angle and dp margins and writes them back into the health view model, which the arrow Image
 * reads its rotation from. The hide-data flag swaps weight, score and body fat for a placeholder
 * and suppresses the arrow, while the measure-button status chooses between two Lottie buttons and
 * a bordered text chip.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.LocalHomeCardBarViewModel as localHomeCardBarViewModel
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.LocalHomeCardHealthViewModel as localHomeCardHealthViewModel
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeCardHealthBarBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardHealthViewModel
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardBarViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.bold as Bold
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro400 as DDinPro400
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro600 as DDinPro600
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T14
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeManager
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeMode
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.debouncedClickable
import kotlin.math.cos
import kotlin.math.sin

/**
 * Shows a looping Lottie button whose asset depends on both the button status and the current
 * theme, hosting a classic LottieAnimationView inside Compose.
 */
@Composable
private fun MeasureBtnLottie(type: Int) {
    // The theme is read once per composition, so a theme change only picks a new asset when this
    // composable recomposes.
    val theme = ThemeManager.curTheme.value
    // Only MEASURE_BTN_STATUS_BIND_NO_DATA gets the "no_measure" assets; any other type, including
    // NO_BIND_NO_DATA from the caller, gets the "no_record" assets. Themes not listed fall back to
    // the default file.
    val json = if (type == YLHomeCardBarViewModel.MEASURE_BTN_STATUS_BIND_NO_DATA) {
        when (theme) {
            ThemeMode.FREE_YELLOW -> "no_measure_btn_yellow.json"
            ThemeMode.CORAL_DREAM -> "no_measure_btn_coral_dream.json"
            ThemeMode.BLOOMING_YOUTH -> "no_measure_btn_blooming_youth.json"
            else -> "no_measure_btn_default.json"
        }
    } else {
        when (theme) {
            ThemeMode.FREE_YELLOW -> "no_record_btn_yellow.json"
            ThemeMode.CORAL_DREAM -> "no_record_btn_coral_dream.json"
            ThemeMode.BLOOMING_YOUTH -> "no_record_btn_blooming_youth.json"
            else -> "no_record_btn_default.json"
        }
    }
    // The factory lambda is remembered per asset name so the same lambda instance is reused across
    // recompositions until the json string changes.
    val factory = remember(json) {
        { ctx: Context ->
            LottieAnimationView(ctx).apply {
                // Setup happens once when the view is created: load the asset, restart from the
                // first frame on each loop, repeat forever, and start playing immediately.
                clearAnimation()
                setAnimation(json)
                repeatMode = LottieDrawable.RESTART
                repeatCount = ValueAnimator.INFINITE
                playAnimation()

                // A freshly created view may have no layout params yet, so a MATCH_PARENT pair is
                // created when missing; existing params are kept but forced to MATCH_PARENT so the
                // view fills the Compose-sized slot.
                layoutParams = (layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }
    // AndroidView runs its factory only once per instance, so keying on json discards the old view
    // and builds a new one whenever the asset changes; without it the first animation would stay
    // after a theme or status switch.
    key(json) {
        // Height is fixed and width follows from the aspect ratio; scale(1.2f) enlarges the
        // drawing without changing the measured size, so the animation overflows its layout box
        // slightly.
        AndroidView(
            factory = factory,
            modifier = Modifier
                .height(28.dp.resize())
                .aspectRatio(2.0933332f)
                .scale(1.2f)
        )
    }
}

/**
 * Forwards straight to YLHomeCardHealthBar with the same activity.
 */
@Composable
fun PreviewYLHomeCardHealthBar(context: AppCompatActivity) {
    YLHomeCardHealthBar(context)
}

@Composable
fun YLHomeCardHealthBar(context: AppCompatActivity) {
    // Both view models come from composition locals, so a provider must wrap this composable or
    // current returns whatever default the locals define.
    val ringViewModel: YLHomeCardHealthViewModel = localHomeCardHealthViewModel.current
    val ringState = localHomeCardBarViewModel.current
    // data is a snapshot of the bar StateFlow; every new bean recomposes the whole card.
    val data: YLHomeCardHealthBarBean = ringState.data.collectAsState().value
    // observeAsState yields null before the LiveData has a value, which is treated as not
    // uploading.
    val isUploading = ringState.isStorageDataUploading.observeAsState().value ?: false

    // 是否隐藏数据
    val isHideData = ringState.isHideData.collectAsState().value
    
    // 获取主题样式
    val commonTextColor = ringViewModel.commonTextColor.collectAsState().value
    // Value and label colours are kept separate: values use valueTextColor, units and labels use
    // commonTextColor.
    val valueTextColor = ringViewModel.valueTextColor.collectAsState().value
    val bgColor = ringViewModel.bgColor.collectAsState().value
    // measureBtnStatus selects the measure control below; measureBtnTitle is only shown by the
    // text-chip branch.
    val measureBtnStatus = ringState.measureBtnStatus.collectAsState().value
    val measureBtnTitle = ringState.measureBtnText.collectAsState().value
    // Runs on every recomposition, recomputing the arrow angle and margins from the current
    // weightPercentage before the arrow Image reads them.
    buildArrowViewModel(ringViewModel, data.weightPercentage)

    // The whole card is clickable and reports "data" to the manager; the inner buttons have their
    // own click handlers on top of this.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(Brush.horizontalGradient(colors = bgColor), RoundedCornerShape(16.dp.resize()))
        .padding(
            start = 12.dp.resize(),
            top = 12.dp.resize(),
            end = 12.dp.resize(),
            bottom = 12.dp.resize()
        )
        .clickableNoUIEffect {
            // The string "data" is passed as-is to the manager to tell this tap apart from others.
            YLHealthHomeCardBarManager.healthCardBarOnClick(context, "data")
        }
    ) {
        // One reference per positioned element; logoRef and ringArrowRef are only constrained in
        // the branch that actually draws them.
        val (ringBgRef, ringProcessRef, ringThirdRef, ringArrowRef,
            weightRef, weightRecordTimeRef,
            addBtnRef, eyesBtnRef, measureBtnRef,
            scoreTxtRef, scoreValueRef, fatTxtRef, fatValueRef, dataDiffRef, logoRef) = createRefs()
        // 外圈
        Canvas(
            modifier = Modifier
                .size(140.dp.resize())
                .constrainAs(ringBgRef) { constrainRingOuter() },
            onDraw = { drawRingOuter(context) }
        )
        // 中间层
        Canvas(
            modifier = Modifier
                .size(6.dp.resize())
                .constrainAs(ringProcessRef) { constrainRingMid(context) },
            onDraw = { drawRingMid() }
        )
        // 第三层
        Canvas(
            modifier = Modifier
                .size(6.dp.resize())
                .constrainAs(ringThirdRef) { constrainRingInner(context) },
            onDraw = { drawRingInnerMid() }
        )
        // 数据上传中时，显示转圈圆点动画
        if (isUploading) {
            // The infinite transition exists only while uploading; leaving this branch drops it,
            // so the animation restarts from zero on the next upload.
            val ringAnimTransition = rememberInfiniteTransition()
            // Progress runs linearly from 0 to 1 over 3300 ms after a 50 ms delay, then repeats;
            // the value is fed to setPointAnimateOffsetWithPercent at the end of this branch.
            val animateFloat = ringAnimTransition.animateValue(
                initialValue = 0F,
                targetValue = 1f,
                typeConverter = Float.VectorConverter,
                animationSpec = InfiniteRepeatableSpec(
                    tween(durationMillis = 3300, easing = LinearEasing, delayMillis = 50)
                )
            )
            // The dot is placed by offset rather than by a constraint, using x and y dp values the
            // view model derives from the animation progress.
            Image(
                painter = painterResource(id = R.drawable.icon_round_animate_point),
                modifier = Modifier
                    .size(19.dp.resize())
                    .offset(
                        x = ringViewModel.ringAnimateOffsetXDp.collectAsState().value.dp.resize(),
                        y = ringViewModel.ringAnimateOffsetYDp.collectAsState().value.dp.resize()
                    ),
                contentDescription = null
            )
            // 添加微缩的 logo
            val endScale =
                ringAnimTransition.animateValue(
                    initialValue = 0F,
                    targetValue = 1f,
                    typeConverter = Float.VectorConverter,
                    animationSpec = InfiniteRepeatableSpec(
                        tween(durationMillis = 500, easing = LinearEasing, delayMillis = 50)
                    )
                )
            // The small logo fades in from alpha 0 to 1 every 500 ms, on the same transition as
            // the orbiting dot.
            Image(
                painter = painterResource(id = R.drawable.icon_small_scale_logo),
                modifier = Modifier
                    .size(13.dp.resize())
                    .alpha(endScale.value)
                    .constrainAs(logoRef) { constrainLogo(ringBgRef, context) },
                contentDescription = null
            )
            // 按动画进度更新圆点位置
            ringViewModel.setPointAnimateOffsetWithPercent(animateFloat.value)
        } else if (!isHideData) { // 数据隐藏后，不显示箭头
            // Shown only when not uploading and data is visible. The icon state holds a wrapper
            // whose value is the drawable id, and size and rotation come from the view model, with
            // rotation set by buildArrowViewModel.
            Image(
                painter = painterResource(id = ringViewModel.ringArrowIcon.collectAsState().value.value),
                modifier = Modifier
                    .size(ringViewModel.arrowSizeDp.collectAsState().value.dp.resize())
                    .rotate(ringViewModel.arrowRotate.collectAsState().value)
                    .constrainAs(ringArrowRef) { constrainArrow(ringViewModel, context) },
                contentDescription = null
            )
        }

        // 体重数值 + 单位
        Text(
            modifier = Modifier.constrainAs(weightRef) { constrainWeightText(ringBgRef, context) },
            text = buildAnnotatedString {

                // When hidden, the placeholder replaces both number and unit, so the unit span is
                // not appended at all.
                if (isHideData) {
                    withStyle(
                        style = SpanStyle(
                            color = valueTextColor,
                            fontSize = T14,
                            fontWeight = Bold,
                            fontFamily = DDinPro600
                        )
                    ) {
                        append(stringResource(R.string.hide_data_value))
                    }
                } else {
                    withStyle(
                        style = SpanStyle(
                            color = valueTextColor,
                            fontSize = T14,
                            fontWeight = Bold,
                            fontFamily = DDinPro600
                        )
                    ) {
                        // The weight string is appended as delivered in the bean, with no
                        // formatting or empty-value fallback here.
                        append(data.weight)
                    }

                    withStyle(
                        style = SpanStyle(
                            color = commonTextColor,
                            fontSize = T8,
                            fontWeight = Regular,
                        )
                    ) {
                        // A leading space separates the unit from the number in the smaller
                        // regular style.
                        append(" ${data.weightUnit}")
                    }

                }
            }
        )

        // 上次称重时间
        Text(
            modifier = Modifier.constrainAs(weightRecordTimeRef) {
                constrainTimeText(ringBgRef, weightRef, context)
            },
            text = data.measureTime,
            color = commonTextColor,
            fontSize = T8,
            fontFamily = DDinPro400
        )

        // 添加按钮
        val addButtonBg = ringViewModel.addBtnBg.collectAsState().value
        // Same 28 dp square as the eye button and the Lottie height, so the controls line up in
        // one row.
        Image(
            modifier = Modifier
                .width(28.dp.resize())
                .height(28.dp.resize())
                .constrainAs(addBtnRef) { constrainAddButton(context) }
                .clickableNoUIEffect { openAddAction(context) },
            painter = painterResource(id = addButtonBg),
            contentDescription = null
        )

        // 点击显示 & 隐藏数据
        Image(
            modifier = Modifier
                .width(28.dp.resize())
                .height(28.dp.resize())
                .constrainAs(eyesBtnRef) { constrainEyeButton(addBtnRef, context) }
                .clickableNoUIEffect { toggleDataAction(context) },
            painter = painterResource(id = if (isHideData) ringViewModel.hideDataBtnIcon.collectAsState().value.value else ringViewModel.showDataBtnIcon.collectAsState().value.value),
            contentDescription = null
        )

        // 测量按钮 & 蓝牙状态
        when (measureBtnStatus) {
            // Only these four status constants render a control; any other value leaves
            // measureBtnRef unplaced and shows no measure control.
            YLHomeCardBarViewModel.MEASURE_BTN_STATUS_BIND_NO_DATA -> {
                // Bound but no data: the tap is debounced and receives the current bean.
                Box(
                    modifier = Modifier
                        .constrainAs(measureBtnRef) { constrainMeasureBox(addBtnRef, context) }
                        .debouncedClickable(true, { measureBoxAction(context, data) })
                ) {
                    MeasureBtnLottie(YLHomeCardBarViewModel.MEASURE_BTN_STATUS_BIND_NO_DATA)
                }
            }
            YLHomeCardBarViewModel.MEASURE_BTN_STATUS_NO_BIND_NO_DATA -> {
                // Not bound: a plain no-effect click without debounce, with no data passed.
                Box(
                    modifier = Modifier
                        .constrainAs(measureBtnRef) { constrainMeasureBox(addBtnRef, context) }
                        .clickableNoUIEffect { measureBoxNoBindAction(context) }
                ) {
                    MeasureBtnLottie(YLHomeCardBarViewModel.MEASURE_BTN_STATUS_NO_BIND_NO_DATA)
                }
            }
            // Both statuses share a bordered text chip. The border is applied before padding so it
            // encloses the padded text, and the click is applied before padding so the padding is
            // part of the tap area.
            YLHomeCardBarViewModel.MEASURE_BTN_STATUS_NO_PERMISSION_OR_SWITCH_OFF, YLHomeCardBarViewModel.MEASURE_BTN_STATUS_BIND_HAS_DATA -> {
                Text(text = measureBtnTitle,
                    color = ringViewModel.bleStateTextColor.collectAsState().value,
                    fontSize = T8,
                    modifier = Modifier
                        .border(
                            BorderStroke(
                                1.dp.resize(),
                                ringViewModel.bleStateTextStrokeColor.collectAsState().value
                            ),
                            RoundedCornerShape(15.dp.resize())
                        )
                        .debouncedClickable(true, {
                            // The bean passed here is the one captured at the last recomposition.
                            bleAction(context, data)
                        })
                        .padding(
                            start = 8.dp.resize(),
                            top = 6.dp.resize(),
                            end = 8.dp.resize(),
                            bottom = 6.dp.resize()
                        )
                        .constrainAs(measureBtnRef) { constrainBleText(addBtnRef, context) },
                )
            }
        }

        // 健康评分数值
        val healthScore = when {
            // The order matters: hidden wins over everything, then a null or empty score becomes
            // "- -", otherwise the score is shown as-is.
            isHideData -> stringResource(R.string.hide_data_value)
            TextUtils.isEmpty(data.score) -> "- -"
            else -> data.score
        }
        // Score is constrained against the ring and the weight text so it sits in the same block.
        Text(
            modifier = Modifier.constrainAs(scoreValueRef) {
                constrainScoreText(ringBgRef, context, weightRef)
            },
            text = healthScore,
            color = valueTextColor,
            fontSize = T3,
            fontWeight = Bold,
            fontFamily = DDinPro600
        )
        // Label sits under or beside the score value, positioned relative to scoreValueRef.
        Text(
            modifier = Modifier.constrainAs(
                scoreTxtRef
            ) { constrainScoreLabel(scoreValueRef, context) },
            text = stringResource(R.string.health_score),
            color = commonTextColor,
            fontSize = T8
        )
        // 体脂
        Text(
            modifier = Modifier.constrainAs(fatValueRef) {
                // Body fat is positioned after the score label, keeping score and body fat as a
                // pair.
                constrainBodyFatValue(scoreTxtRef, context, weightRef)
            },
            text = buildAnnotatedString {

                // Hidden mode shows only the placeholder, with no percent sign.
                if (isHideData) {
                    withStyle(
                        style = SpanStyle(
                            color = valueTextColor,
                            fontSize = T3,
                            fontWeight = Bold,
                            fontFamily = DDinPro600
                        )
                    ) {
                        append(stringResource(R.string.hide_data_value))
                    }
                } else {
                    withStyle(
                        style = SpanStyle(
                            color = valueTextColor,
                            fontSize = T3,
                            fontWeight = Bold,
                            fontFamily = DDinPro600
                        )
                    ) {
                        // A null or empty bodyFat shows "- -", and the " %" span below is still
                        // appended, giving "- - %".
                        if (!TextUtils.isEmpty(data.bodyFat)) {
                            append(data.bodyFat)
                        } else {
                            append("- -")
                        }
                    }

                    // The percent sign uses the smaller label style, matching the weight unit.
                    withStyle(
                        style = SpanStyle(
                            color = commonTextColor,
                            fontSize = T8,
                            fontWeight = Regular,
                        )
                    ) {
                        // The space keeps the sign visually apart from the number.
                        append(" %")
                    }
                }
            }
        )

        // An eight-electrode measurement takes precedence. A manual entry gets the estimated-rate
        // label only when bodyFat is non-empty and not the "- -" placeholder, otherwise the plain
        // body-fat label is used.
        val bodyFatTxt = if (data.isEightMeasure) {
            stringResource(R.string.eight_bodyfat)
        } else if (data.isManualInput && !TextUtils.isEmpty(data.bodyFat) && data.bodyFat != "- -") {
            "预估体脂率"
        } else {
            stringResource(R.string.bodyfat)
        }

        // The label follows the bean flags chosen above, not the hide flag, so it stays readable
        // while values are hidden.
        Text(
            modifier = Modifier.constrainAs(fatTxtRef) {
                constrainBodyFatLabel(fatValueRef, context)
            },
            text = bodyFatTxt,
            color = commonTextColor,
            fontSize = T8
        )

        // 数据缺失提示
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = ringViewModel.dataGapsBgColor.collectAsState().value,
                    shape = RoundedCornerShape(8.dp.resize())
                )
                .clickableNoUIEffect { dataGapsAction(context) }
                .padding(
                    start = 10.dp.resize(),
                    top = 7.dp.resize(),
                    end = 10.dp.resize(),
                    bottom = 10.dp.resize()
                )
                .constrainAs(dataDiffRef) {
                    // The gap panel is chained under the measure-time text, and tapping it opens
                    // the gap action.
                    constrainDataGaps(weightRecordTimeRef, context)
                }
        ) {
            // The hide flag and both colours are passed down so the gap content follows the same
            // hiding and colouring as the card.
            HomeCardBarDataDiff(ringViewModel, data, commonTextColor, context, isHideData, valueTextColor)
        }

    }
}

/**
 * Maps percent onto a 250° arc starting at 145°, and places the arrow on a circle of radius 62
 * centred at (62, 62), so margins range over 0..124. Percent is not clamped: below 0 uses the
 * first branch, above 1 the last. Example: 0.3 gives distance 75 − 35 = 40°, top 62 −
 * (62·sin40°).toInt() = 62 − 39 = 23, start 62 − 47 = 15.
 */
private fun buildArrowViewModel(vm: YLHomeCardHealthViewModel, percent: Float) {
    // 0 maps to 145° and 1 to 395°, so the rotation keeps increasing with percent past a full
    // turn.
    vm.arrowRotate.value = 145 + 250 * percent
    var rotateMarginTop = 0
    var rotateMarginStart = 0
    // The arc is split at 1/6, 1/2 and 5/6, where 250·percent equals about 41.7°, 125° and 208.3°;
    // each segment uses its own angle and signs, and the exact boundaries use fixed margins.
    when {
        // Example 0.1: distance 35 − 25 = 10°, sin gives 10.76 → 10 and cos 61.06 → 61, so top 72
        // and start 1, just below centre on the left edge.
        percent < 1f / 6f -> {
            val bottomCenter = 62f
            val radiusArrow = bottomCenter
            val arrowBottomAngle = 35
            val distance = (arrowBottomAngle - 250 * percent).toDouble()
            val degree = Math.PI * distance / 180f
            rotateMarginTop = bottomCenter.toInt() + (radiusArrow * sin(degree)).toInt()
            rotateMarginStart = bottomCenter.toInt() - (radiusArrow * cos(degree)).toInt()
        }

        // Float equality, so only an exact 1f/6f hits this branch: the arrow sits at the left
        // middle of the circle.
        percent == 1f / 6f -> {
            rotateMarginTop = 62
            rotateMarginStart = 0
        }

        // Upper-left quadrant: both sin and cos are subtracted, moving the arrow up and in from
        // the left as percent grows.
        percent < 1f / 2f -> {
            val bottomCenter = 62f
            val radiusArrow = bottomCenter
            val arrowBottomAngle = 35
            val distance = (250 * percent - arrowBottomAngle).toDouble()
            val degree = Math.PI * distance / 180f
            rotateMarginTop = bottomCenter.toInt() - (radiusArrow * sin(degree)).toInt()
            rotateMarginStart = bottomCenter.toInt() - (radiusArrow * cos(degree)).toInt()
        }

        // An exact half places the arrow at top centre.
        percent == 1f / 2f -> {
            rotateMarginTop = 0
            rotateMarginStart = 62
        }

        // Example 0.7: distance 215 − 175 = 40°, top 62 − 39 = 23, start 62 + 47 = 109, the
        // upper-right mirror of the 0.3 case.
        percent < 5f / 6f -> {
            val bottomCenter = 62f
            val radiusArrow = bottomCenter
            val arrowBottomAngle = 35
            val distance = (180 + arrowBottomAngle - 250 * percent).toDouble()
            val degree = Math.PI * distance / 180f
            rotateMarginTop = bottomCenter.toInt() - (radiusArrow * sin(degree)).toInt()
            rotateMarginStart = bottomCenter.toInt() + (radiusArrow * cos(degree)).toInt()
        }

        // An exact 5f/6f places the arrow at the right middle, start equal to twice the radius.
        percent == 5f / 6f -> {
            rotateMarginTop = 62
            rotateMarginStart = 124
        }

        else -> {// (percent > 5f/6f)
            // Example 0.9: distance 225 − 215 = 10°, top 62 + 10 = 72, start 62 + 61 = 123. toInt
            // truncates toward zero, so margins can be off by up to one dp.
            val bottomCenter = 62f
            val radiusArrow = bottomCenter
            val arrowBottomAngle = 35
            val distance = (250 * percent - (180 + arrowBottomAngle)).toDouble()
            val degree = Math.PI * distance / 180f
            rotateMarginTop = bottomCenter.toInt() + (radiusArrow * sin(degree)).toInt()
            rotateMarginStart = bottomCenter.toInt() + (radiusArrow * cos(degree)).toInt()
        }
    }

    // Both margins are written as plain ints in dp units on the view model after every branch.
    vm.arrowMarginTopDp.value = rotateMarginTop
    vm.arrowMarginStartDp.value = rotateMarginStart
}
