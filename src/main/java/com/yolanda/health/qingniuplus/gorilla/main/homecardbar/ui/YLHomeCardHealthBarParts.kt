package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeCardHealthBarBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardHealthViewModel
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState

// The names YLHomeCardHealthBar uses for the placements, drawings and clicks of the health card.
// Each one hands over to the constraint, canvas or click class beside it.

// Ring: gradient arc at the top start, a blue dot at its start (lower left), a yellow one at its end.
internal fun ConstrainScope.constrainRingOuter() = ConstrainTopStartToParent(this)

internal fun DrawScope.drawRingOuter(context: AppCompatActivity) = HealthGradientDraw(context)(this)

internal fun ConstrainScope.constrainRingMid(context: AppCompatActivity) = YLHomeCardArcConstraint(context)(this)

internal fun DrawScope.drawRingMid() = YLHomeCardSweepCanvas(this)

internal fun ConstrainScope.constrainRingInner(context: AppCompatActivity) = SlantTopStart(context)(this)

internal fun DrawScope.drawRingInnerMid() = SweepGradientCanvas(this)

internal fun ConstrainScope.constrainLogo(ring: ConstrainedLayoutReference, context: AppCompatActivity) =
    YLHomeCardIndicatorConstraint(ring, context)(this)

internal fun ConstrainScope.constrainArrow(model: YLHomeCardHealthViewModel, context: AppCompatActivity) =
    YLHomeCardArrowConstraint(model, context)(this)

// Weight in the ring, last weighing time under it.
internal fun ConstrainScope.constrainWeightText(ring: ConstrainedLayoutReference, context: AppCompatActivity) =
    TopToRefStartEnd(ring, context)(this)

internal fun ConstrainScope.constrainTimeText(
    ring: ConstrainedLayoutReference,
    weight: ConstrainedLayoutReference,
    context: AppCompatActivity
) = StartEndToRefTopBelow(ring, weight, context)(this)

// Add and show/hide buttons at the top end, the measure button or BLE state under them.
internal fun ConstrainScope.constrainAddButton(context: AppCompatActivity) = TopToParentEndToParent(context)(this)

internal fun openAddAction(context: AppCompatActivity) = AddClickAction(context)()

internal fun ConstrainScope.constrainEyeButton(add: ConstrainedLayoutReference, context: AppCompatActivity) =
    StartToRefTopToParent(add, context)(this)

internal fun toggleDataAction(context: AppCompatActivity) = HideDataClickAction(context)()

internal fun ConstrainScope.constrainMeasureBox(add: ConstrainedLayoutReference, context: AppCompatActivity) =
    BottomToRefEnd(add, context)(this)

internal fun ConstrainScope.constrainBleText(add: ConstrainedLayoutReference, context: AppCompatActivity) =
    BottomToRefEnd(add, context)(this)

internal fun measureBoxAction(context: AppCompatActivity, data: YLHomeCardHealthBarBean) =
    BleStateClickAction(context, data)()

/** No scale bound: the measure path asks to add one first. */
internal fun measureBoxNoBindAction(context: AppCompatActivity) =
    YLHealthHomeCardBarManager.bleStateClick(context, ScanAndConnectCheckState.CAN_MEASURE)

internal fun bleAction(context: AppCompatActivity, data: YLHomeCardHealthBarBean) =
    BleStateTextClickAction(context, data)()

// Score and body fat to the end of the ring, each with its label under it.
internal fun ConstrainScope.constrainScoreText(
    ring: ConstrainedLayoutReference,
    context: AppCompatActivity,
    weight: ConstrainedLayoutReference
) = ChipStartAfterRef(ring, context, weight)(this)

internal fun ConstrainScope.constrainScoreLabel(score: ConstrainedLayoutReference, context: AppCompatActivity) =
    LabelStartAlignTopBelowRef(score, context)(this)

internal fun ConstrainScope.constrainBodyFatValue(
    scoreLabel: ConstrainedLayoutReference,
    context: AppCompatActivity,
    weight: ConstrainedLayoutReference
) = ChipStartAfterRefNarrow(scoreLabel, context, weight)(this)

internal fun ConstrainScope.constrainBodyFatLabel(fat: ConstrainedLayoutReference, context: AppCompatActivity) =
    BodyFatLabelConstraint(fat, context)(this)

// Data-gap box across the card under the weighing time.
internal fun dataGapsAction(context: AppCompatActivity) = DataGapClickAction(context)()

internal fun ConstrainScope.constrainDataGaps(time: ConstrainedLayoutReference, context: AppCompatActivity) =
    FillParentBelowRef(time, context)(this)

/** True in the international build, which has its own application id; this tree is the domestic app. */
internal fun android.content.Context.isIntlVersion(): Boolean = packageName != "com.dravanex.plus"
