/*
 * Draws the comparison block of the home health card inside a ConstraintLayout: a title row saying
 * how many days back the comparison reaches, and under it a row of weight, BMI and body-fat
 * differences split by thin divider lines. YLHomeCardHealthBarConstraintContent keeps all its
 * inputs as constructor values and draws in invoke. HomeCardBarDataDiff builds one on its receiver
 * scope and invokes it at once. Icons and the divider colour are view-model flows read with
 * collectAsState, so new emissions recompose the block; numbers and flags come from the bean. Each
 * difference is shown as an absolute value, and an up or down icon carries its sign.
 */
package com.yolanda.health.qingniuplus.gorilla.main.homecardbar.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.bean.YLHomeCardHealthBarBean
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.viewmodel.YLHomeCardHealthViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.bold
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro600
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import kotlin.math.abs

/**
 * 首页身体数据卡片的约束布局内容
 */
class YLHomeCardHealthBarConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onRebuild: () -> Unit,
    private val viewModel: YLHomeCardHealthViewModel,
    private val bean: YLHomeCardHealthBarBean,
    private val labelColor: Color,
    private val activity: AppCompatActivity,
    private val hideData: Boolean,
    private val valueColor: Color,
) : @Composable () -> Unit {

    /**
     * Because the class implements a composable function type, its instances can be passed
     * wherever composable content is expected, and this method does the drawing; it must run
     * inside the composition of the ConstraintLayout that owns scope.
     */
    @Composable
    override fun invoke() {
        // Clears the refs and helpers of the previous pass before they are declared again.
        scope.reset()
        // All constrainAs calls below resolve against scope, so both refs belong to the same
        // layout pass that reset just cleared.
        with(scope) {
            // Two refs: titleRef for the header row and gapRef for the difference row, which hangs
            // below it.
            val (titleRef, gapRef) = createRefs()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(titleRef) {
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The flow holds a wrapper whose own value is the drawable id, hence the double
                // value; a new emission swaps the icon on recomposition.
                Image(
                    painter = painterResource(id = viewModel.vsIcon.collectAsState().value.value),
                    contentDescription = null,
                    modifier = Modifier
                        .width(13.dp.resize())
                        .height(13.dp.resize())
                )

                // With no gap data the text states that nothing can be compared; otherwise dayGap
                // is put into the days-ago sentence, e.g. dayGap 3 gives the sentence with 3 in
                // it.
                Text(
                    text = if (bean.gapData == null) {
                        "暂无可对比的数据"
                    } else {
                        "与${if (bean.gapData != null) bean.gapData!!.dayGap else "- -"}天前的数据对比"
                    },
                    modifier = Modifier.padding(start = 4.dp.resize()),
                    color = labelColor,
                    fontSize = T8
                )
            }

            // Holds three columns, weight, BMI and body fat, with a divider between each pair; it
            // fills the space from 8 dp under the title down to the parent bottom.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(gapRef) {
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        top.linkTo(titleRef.bottom, 8.dp)
                        bottom.linkTo(parent.bottom)
                        // Only when isIntlVersion is true is the height forced to wrap content;
                        // otherwise constrainAs keeps its default height.
                        if (activity.isIntlVersion()) {
                            height = Dimension.wrapContent
                        }
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight column; weight 1f makes it share the leftover row width with the body-fat
                // column, and also with BMI when that column is weighted too.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = stringResource(id = R.string.weight),
                        modifier = Modifier.padding(end = 4.dp.resize()),
                        color = labelColor,
                        fontSize = T8,
                        textAlign = TextAlign.Justify,
                    )
                    // The arrow is left out for hidden data, missing gap data or an exact zero
                    // change, so an unchanged weight shows a bare number.
                    if (!hideData && bean.gapData != null && bean.gapData!!.weightGap != 0.0) {
                        val drawableId = when {
                            // Sign picks the icon: a weightGap of -1.2 gives the lower icon and
                            // 1.2 gives the upper one.
                            bean.gapData!!.weightGap >= 0 -> viewModel.dataGapsUpperIcon.collectAsState().value.value
                            else -> viewModel.dataGapsLowerIcon.collectAsState().value.value
                        }

                        Image(
                            painter = painterResource(id = drawableId),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    end = 2.dp.resize(),
                                    bottom = 2.dp.resize()
                                )
                                .width(8.dp.resize())
                                .height(12.dp.resize()),
                        )
                    }

                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Unspecified,
                                    fontSize = T6,
                                    fontWeight = bold,
                                    fontFamily = dDinPro600
                                )
                            ) {
                                // Hidden data is checked first, so the hidden placeholder wins
                                // even when gap data is missing.
                                if (hideData) {
                                    append(stringResource(R.string.hide_data_value))
                                } else if (bean.gapData == null) {
                                    append("- -")
                                } else {
                                    // Only the magnitude is printed, since the arrow already shows
                                    // the direction; -0.8 prints as 0.8 and a whole 2.0 prints as
                                    // 2.0 through Double.toString.
                                    append(abs(bean.gapData!!.weightGap).toString())
                                }
                            }
                        },
                        color = valueColor,
                    )

                    // The unit is dropped with hidden data so no unit trails the hidden
                    // placeholder; it is also shown beside the - - placeholder.
                    if (!hideData) {
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color.Unspecified,
                                        fontSize = T8,
                                        fontWeight = regular,
                                    )
                                ) {
                                    // The leading space separates the unit from the number drawn
                                    // in the previous Text.
                                    append(" ${bean.weightUnit}")
                                }
                            },
                            modifier = Modifier.padding(bottom = 1.dp.resize()),
                            color = labelColor,
                        )
                    }
                }

                /**
                 * 间隔线和 BMI 是不切换的
                 * 体脂率则需要根据是否八电极测量切换
                 */
                Spacer(
                    modifier = Modifier
                        .width(1.dp.resize())
                        .height(18.dp.resize())
                        .background(viewModel.dataGapLineColor.collectAsState().value)
                )

                // With eight-electrode data the BMI column only wraps its content plus 14 dp each
                // side, leaving the rest to weight and body fat; otherwise all three columns take
                // weight 1f and split the width into equal thirds.
                Row(
                    modifier = if (bean.isEightMeasure) {
                        Modifier
                            .wrapContentWidth()
                            .padding(start = 14.dp.resize(), end = 14.dp.resize())
                    } else {
                        Modifier.weight(1f)
                    },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = "BMI",
                        modifier = Modifier
                            .padding(top = 1.dp.resize(), end = 4.dp.resize()),
                        color = labelColor,
                        fontSize = T8
                    )

                    // bmiGap is a string in which - - marks a missing value; unlike weight there
                    // is no zero check, so a bmiGap of 0 still draws an icon.
                    if (!hideData && bean.gapData != null && bean.gapData!!.bmiGap != "- -") {
                        val drawableId = when {
                            // Zero counts as non-negative here, so 0.0 gets the upper icon; -0.3
                            // gets the lower one.
                            bean.gapData!!.bmiGap.toDouble() >= 0 -> viewModel.dataGapsUpperIcon.collectAsState().value.value
                            else -> viewModel.dataGapsLowerIcon.collectAsState().value.value
                        }

                        Image(
                            painter = painterResource(id = drawableId),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    end = 2.dp.resize(),
                                    bottom = 2.dp.resize()
                                )
                                .width(8.dp.resize())
                                .height(12.dp.resize()),
                        )
                    }

                    // Same order as the weight value: hidden first, then a usable bmiGap printed
                    // without its sign, else the - - placeholder.
                    Text(
                        text = when {
                            hideData -> stringResource(R.string.hide_data_value)
                            bean.gapData != null && bean.gapData!!.bmiGap != "- -" ->
                                abs(bean.gapData!!.bmiGap.toDouble()).toString()

                            else -> "- -"
                        },
                        color = valueColor,
                        fontSize = T6,
                        fontWeight = bold,
                        fontFamily = dDinPro600,
                    )
                }

                Spacer(
                    modifier = Modifier
                        .width(1.dp.resize())
                        .height(18.dp.resize())
                        .background(viewModel.dataGapLineColor.collectAsState().value)
                )

                // Body-fat column, always weighted 1f; its label below switches with
                // isEightMeasure.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = stringResource(
                            id = if (bean.isEightMeasure) {
                                R.string.eight_bodyfat
                            } else {
                                R.string.bodyfat
                            }
                        ),
                        modifier = Modifier
                            .padding(end = 4.dp.resize()),
                        color = labelColor,
                        fontSize = T8
                    )

                    // Both the - - marker and an exact zero suppress the arrow, so the string is
                    // only parsed after the marker check has passed.
                    if (!hideData && bean.gapData != null && bean.gapData!!.bodyFatGap != "- -" && bean.gapData!!.bodyFatGap.toDouble() != 0.0) {
                        val drawableId = when {
                            bean.gapData!!.bodyFatGap.toDouble() >= 0 -> viewModel.dataGapsUpperIcon.collectAsState().value.value
                            else -> viewModel.dataGapsLowerIcon.collectAsState().value.value
                        }

                        Image(
                            painter = painterResource(id = drawableId),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(
                                    end = 2.dp.resize(),
                                    bottom = 2.dp.resize()
                                )
                                .width(8.dp.resize())
                                .height(12.dp.resize())
                        )
                    }

                    Text(
                        text = buildAnnotatedString {
                            // The hidden branch emits only the placeholder, without the percent
                            // suffix that the visible branch adds.
                            if (hideData) {
                                withStyle(
                                    style = SpanStyle(
                                        color = valueColor,
                                        fontSize = T6,
                                        fontWeight = bold,
                                        fontFamily = dDinPro600
                                    )
                                ) {
                                    append(stringResource(R.string.hide_data_value))
                                }
                            } else {
                                withStyle(
                                    style = SpanStyle(
                                        color = valueColor,
                                        fontSize = T6,
                                        fontWeight = bold,
                                        fontFamily = dDinPro600
                                    )
                                ) {
                                    // A bodyFatGap of -1.5 prints as 1.5, and its sign was shown
                                    // by the arrow drawn above.
                                    if (bean.gapData != null && bean.gapData!!.bodyFatGap != "- -") {
                                        append(abs(bean.gapData!!.bodyFatGap.toDouble()).toString())
                                    } else {
                                        append("- -")
                                    }
                                }
                                // The percent suffix uses the label colour and the smaller T8
                                // size, so it reads as a unit rather than part of the number.
                                withStyle(
                                    style = SpanStyle(
                                        color = labelColor,
                                        fontSize = T8,
                                        fontWeight = regular,
                                    )
                                ) {
                                    append(" %")
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * The data-gap box of the home health card: the values that differ from the last measurement,
 * laid out in the enclosing ConstraintLayout.
 */
@Composable
fun ConstraintLayoutScope.HomeCardBarDataDiff(
    viewModel: YLHomeCardHealthViewModel,
    bean: YLHomeCardHealthBarBean,
    labelColor: Color,
    activity: AppCompatActivity,
    hideData: Boolean,
    valueColor: Color,
) {
    // Passes the receiver scope straight through and a no-op for onRebuild, then draws at once
    // with invoke; as invoke starts with scope.reset, this call clears the refs already declared
    // in the scope before adding its own.
    YLHomeCardHealthBarConstraintContent(this, {}, viewModel, bean, labelColor, activity, hideData, valueColor).invoke()
}
