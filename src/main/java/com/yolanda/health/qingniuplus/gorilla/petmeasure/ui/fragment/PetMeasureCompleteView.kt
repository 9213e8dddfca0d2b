/*
 * Compose screens for the end of a pet weighing: a plain success result, a failure with a retry, a
 * first assisted weighing, an assisted result that shows the difference between two weighings, and
 * a back-only title bar. Every weight becomes text through UnitUtils.getWeightShow, followed by
 * the unit name from UnitUtils.getUserWeightUnit(), and each part has its own span style. User
 * actions leave these screens only as string keys passed to PetMeasureFlow.onClick ("result",
 * "retry", "switch", "back"), so the flow decides what happens next. The views keep no state of
 * their own, and the failure tip is read from PetMeasureFlow.viewModel each time that screen
 * composes.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.TitleBar
import com.yolanda.health.qingniuplus.gorilla.petmeasure.constant.PetMeasureType
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro500
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T15 as t15
import com.yolanda.health.qingniuplus.gorilla.theme.T3 as t3
import com.yolanda.health.qingniuplus.gorilla.theme.T4 as t4
import com.yolanda.health.qingniuplus.gorilla.theme.T5 as t5
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.gorilla.theme.T8 as t8
import com.yolanda.health.qingniuplus.gorilla.theme.T9 as t9
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * This value is read from PetMeasureFlow.onClick once, when this file's top-level properties are
 * initialised, and keeps that function value. The composables below call PetMeasureFlow.onClick
 * directly instead, so they use whatever that property holds at the moment of the click.
 */
val onClick: (String) -> Unit = PetMeasureFlow.onClick

/**
 * 正式测量成功界面
 */
@Composable
fun ShowMeasureSuccessView(weight: Double,accuracyFlag: Int){
    // The outer column stacks the title and tip at the top and gives the ConstraintLayout below
    // all the height that remains. Only the top edge gets an inset, a resized 23.5 dp.
    Column (modifier = Modifier
        .fillMaxSize()
        .background(w)
        .padding(start = 0.dp, top = resize(23.5.dp), end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(text = stringResource(id = R.string.pet_measure_complete),
            modifier = Modifier
                .fillMaxWidth(),
            color= CT1,
            fontSize = t3,
            textAlign = TextAlign.Center,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        Text(text = stringResource(id = R.string.pet_measure_complete_tip),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = resize(5.dp)),
            color= CT3,
            fontSize = t7,
            textAlign = TextAlign.Center
        )
        // fillMaxSize here takes only the space left under the two texts, because Column measures
        // its children in order and offers each one the height that remains.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // The result column and the image share one area, and the button anchors the lower
            // edge of that area.
            val (imageBg,measureResult,bottomButton) = createRefs()
            Column(
                Modifier
                    .constrainAs(measureResult) {
                        // Top and bottom are both linked with the default bias, so the column is
                        // centred vertically between the layout top and the button top, and
                        // centerHorizontallyTo centres it across the width.
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomButton.top)
                        centerHorizontallyTo(parent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally){
                Text(
                    text = buildAnnotatedString {
                        // The number and the unit are two spans of one Text, so they stay on one
                        // line at different sizes. accuracyFlag arrives as a raw Int and goes
                        // through toWeightAccuracyFlag first, so the formatting follows the flag
                        // the caller passed rather than a fixed one.
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t15,
                                fontFamily = dDinPro500
                            )
                        ) {
                            //测量结果
                            append(
                                UnitUtils.getWeightShow(
                                    weight,
                                    weightAccuracyFlag = toWeightAccuracyFlag(accuracyFlag)
                                )
                            )
                        }
                        // The unit span is read from UnitUtils.getUserWeightUnit() on each
                        // composition, so it follows the current setting and is not a value passed
                        // in by the caller.
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t4
                            )
                        ) {
                            //测量单位
                            append(UnitUtils.getUserWeightUnit().showName)
                        }

                    },
                    textAlign = TextAlign.Center
                )
                Text(text = stringResource(id = R.string.measure_result),
                    color= CT1,
                    fontSize = t8,
                    textAlign = TextAlign.Center
                )//测量结果
            }
            // The image has the same constraints as the result column, so the resized 218 dp image
            // is centred on the same point. It is declared later, so Compose draws it above the
            // text.
            Image(painter = painterResource(id = R.drawable.pet_measure_complete),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier
                    .size(
                        resize(218.dp)
                    )
                    .constrainAs(imageBg) {
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomButton.top)
                        centerHorizontallyTo(parent)
                    }
            )
            // A click sends the key "result" to PetMeasureFlow.onClick. Padding comes before
            // fillMaxWidth, so the resized 35 dp lies outside the button on each side, making the
            // button the full width minus both insets, and it is never shorter than a resized 45
            // dp.
            Button(
                onClick = {
                    PetMeasureFlow.onClick("result")
                },
                modifier = Modifier
                    .padding(horizontal = resize(35.dp))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = resize(45.dp))
                    .constrainAs(bottomButton) {
                        // Only the bottom is linked, so the button sits on the layout's bottom
                        // edge, and its top becomes the lower anchor for the column and image
                        // above it.
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MB
                ),
                content = {
                    Text(text = "保存",
                        color= w,
                        fontSize = t5,
                        textAlign = TextAlign.Center
                    )
                })
        }
    }
}

/**
 * 测量失败界面
 */
@Composable
fun ShowMeasureFailView(weight: Double,type: PetMeasureType?) {
    //type为独立测量的时候才显示切换文字
    val isIndependence = type==PetMeasureType.PET_INDEPENDENCE
    // The layout matches the success screen, with three differences: the weight uses a fixed
    // accuracy flag, the tip comes from the view model, and an extra link may appear under the
    // button.
    Column(
        Modifier
            .fillMaxSize()
            .background(w)
            .padding(start = 0.dp, top = resize(23.5.dp), end = 0.dp, bottom = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.pet_measure_fail),
            modifier = Modifier
                .fillMaxWidth(),
            color = CT1,
            fontSize = t3,
            textAlign = TextAlign.Center,
            style = TextStyle(fontWeight = FontWeight.Bold),
        )
        // petMeasureFailTip() is called during each composition of this view, so the tip shown is
        // whatever it returns at that moment.
        Text(
            text = PetMeasureFlow.viewModel.petMeasureFailTip(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = resize(5.dp)),
            color = CT3,
            fontSize = t7,
            textAlign = TextAlign.Center,
        )
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // switchAssistMeasure is bound to a composable only when isIndependence is true.
            val (imageBg, measureResult, bottomButton, switchAssistMeasure) = createRefs()
            Column(
                Modifier
                    .constrainAs(measureResult) {
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomButton.top)
                        centerHorizontallyTo(parent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = buildAnnotatedString {
                        // The failed weight is always formatted with
                        // WeightAccuracyFlag.ACCURACY_FLAG1, whatever accuracy the measurement
                        // had, because this view takes no accuracy argument.
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t15,
                                fontFamily = dDinPro500,
                            )
                        ) {
                            //测量结果
                            append(
                                UnitUtils.getWeightShow(
                                    weight,
                                    weightAccuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG1
                                )
                            )
                        }
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t4,
                            )
                        ) {
                            //测量单位
                            append(UnitUtils.getUserWeightUnit().showName)
                        }

                    },
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(id = R.string.measure_result),
                    color = CT1,
                    fontSize = t8,
                    textAlign = TextAlign.Center
                )//测量结果
            }
            // The failure image takes the same centred place as the success image and is drawn
            // above the result text for the same reason.
            Image(
                painter = painterResource(id = R.drawable.pet_measure_fail),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier
                    .size(
                        resize(218.dp)
                    )
                    .constrainAs(imageBg) {
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomButton.top)
                        centerHorizontallyTo(parent)
                    })
            // A click sends the key "retry" to PetMeasureFlow.onClick, and the sizing matches the
            // success screen's button.
            Button(
                onClick = {
                    PetMeasureFlow.onClick("retry")
                },
                modifier = Modifier
                    .padding(horizontal = resize(35.dp))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = resize(45.dp))
                    .constrainAs(bottomButton) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MB
                ),
                content = {
                    Text(
                        text = "重新测量",
                        color = w,
                        fontSize = t5,
                        textAlign = TextAlign.Center
                    )
                })
            // isIndependence is true only for PetMeasureType.PET_INDEPENDENCE, so any other type,
            // or a null type, leaves the switch link out entirely.
            if (isIndependence) {
                // The text is its own tap target. remember keeps one MutableInteractionSource
                // across recompositions, indication = null removes the press ripple, and a tap
                // sends "switch" to PetMeasureFlow.onClick. Padding comes before clickable, so the
                // resized 28 dp gap above the text is not part of the tap area, while the minimum
                // width and height set earlier do include that gap.
                Text(
                    text = stringResource(id = R.string.pet_switch_assist_measure),
                    modifier = Modifier
                        .wrapContentSize()
                        .heightIn(min = resize(23.dp))
                        .widthIn(min = resize(112.dp))
                        .padding(top = resize(28.dp))
                        .constrainAs(switchAssistMeasure) {
                            // The top is tied to the button's bottom edge, so the link is placed
                            // beneath the button, with the top padding as the gap between them.
                            top.linkTo(bottomButton.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                PetMeasureFlow.onClick("switch")
                            }),
                    color = MB,
                    fontSize = t6,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * 显示添加返回操作
 */
@Composable
fun ShowBackActionView(){
    // Only a left back icon is set, and its click sends "back" to PetMeasureFlow.onClick, so the
    // flow handles leaving the screen.
    TitleBar(
        leftIcon = R.drawable.icon_back_x,
        onBackClick = {
            PetMeasureFlow.onClick("back")
        }
    )
}

/**
 * 首次辅助测量成功界面
 */
@Composable
fun ShowFirstAssistMeasureSuccessView(weight: Double,accuracyFlag: Int){
    // The top inset here is a plain 58 dp without resize, and an illustration plus a spacer come
    // before the title, unlike the other screens.
    Column (modifier = Modifier
        .fillMaxSize()
        .background(w)
        .padding(start = 0.dp, top = 58.dp, end = 0.dp, bottom = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // wrapContentSize lets the drawable keep its intrinsic size rather than the fixed 218 dp
        // size used by the centred images.
        Image(painter = painterResource(id =R.drawable.pet_assist_first_measure),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            alignment = Alignment.Center
            )
        Spacer(modifier = Modifier
            .height(resize(23.dp))) //中间距离
        Text(
            text = stringResource(id = R.string.pet_assist_first_measure),
            modifier = Modifier
                .fillMaxWidth(),
            color= CT1,
            fontSize = t3,
            textAlign = TextAlign.Center,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        Text(
            text = stringResource(id = R.string.pet_assist_first_measure_tip),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = resize(5.dp)),
            color= CT3,
            fontSize = t7,
            textAlign = TextAlign.Center
        )
        // This screen has no button, so the result column and image are centred in the whole
        // remaining layout, with both ends linked to the parent, and the screen sends no action to
        // the flow.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            val (imageBg,measureResult) = createRefs()
            Column(
                Modifier
                    .constrainAs(measureResult) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally){
                // Formatting follows the caller's accuracyFlag through toWeightAccuracyFlag, the
                // same as the plain success screen.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t15,
                                fontFamily = dDinPro500
                            )
                        ) {
                            //测量结果
                            append(
                                UnitUtils.getWeightShow(
                                    weight,
                                    weightAccuracyFlag = toWeightAccuracyFlag(accuracyFlag)
                                )
                            )
                        }
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t4
                            )
                        ) {
                            //测量单位
                            append(UnitUtils.getUserWeightUnit().showName)
                        }

                    },
                    textAlign = TextAlign.Center
                )
                // The caption uses pet_first_measure_result instead of the measure_result caption
                // used on the other screens.
                Text(text = stringResource(id = R.string.pet_first_measure_result),
                    color= CT1,
                    fontSize = t8,
                    textAlign = TextAlign.Center
                )//测量结果
            }
            Image(painter = painterResource(id = R.drawable.pet_measure_complete),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier
                    .size(
                        resize(218.dp)
                    )
                    .constrainAs(imageBg) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    }
            )
        }
    }
}

/**
 * 辅助测量成功界面
 */
@Composable
fun ShowAssistMeasureSuccessView(pawWeight:Double,weight:Double,accuracyFlag: Int){
    // min and max make the display independent of argument order. Whichever of pawWeight and
    // weight is larger goes beside the pet-and-container icon and the other beside the empty
    // container, and equal values show the same number twice.
    val smallWeight = min(pawWeight,weight)//较小值
    val bigWeight = max(pawWeight,weight)//较大值
    val calculationWeight = abs(UnitUtils.getWeightShow(pawWeight, weightAccuracyFlag = toWeightAccuracyFlag(accuracyFlag)).toDouble() - UnitUtils.getWeightShow(weight, weightAccuracyFlag = toWeightAccuracyFlag(accuracyFlag)).toDouble()) //计算出的结果
    Column (modifier = Modifier
        .fillMaxSize()
        .background(w)
        .padding(start = 0.dp, top = resize(23.5.dp), end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = stringResource(id = R.string.pet_assist_measure_complete),
            modifier = Modifier
                .fillMaxWidth(),
            color= CT1,
            fontSize = t3,
            textAlign = TextAlign.Center,
            style = TextStyle(fontWeight = FontWeight.Bold)
        )
        // The layout has a resized 44 dp top padding below the title and, unlike the other
        // screens, no tip text.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = resize(44.dp)),
        ) {
            // The result and the image share the upper area, and two 72 dp icons sit above and
            // below a short bar, each with its weight text to its right. The button anchors the
            // bottom.
            val (imageBg,measureResult,bottomButton,containerWrap,divider,smallContainerWrap,bigWeightText,smallWeightText) = createRefs()
            Column(
                Modifier
                    .constrainAs(measureResult) {
                        // The result column is centred between the layout top and the top of the
                        // pet-and-container icon, not the button, so the icons and the bar keep
                        // their own space below it.
                        top.linkTo(parent.top)
                        bottom.linkTo(containerWrap.top)
                        centerHorizontallyTo(parent)
                    },
                horizontalAlignment = Alignment.CenterHorizontally){
                Text(
                    text = buildAnnotatedString {
                        // Floating-point subtraction can leave stray trailing digits, so
                        // calculationWeight goes through NumberUtils.getPrecision with
                        // UnitUtils.getDefaultScaleInt() before it is appended.
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t15,
                                fontFamily = dDinPro500
                            )
                        ) {
                            //测量结果
                            append(
                                NumberUtils.getPrecision(
                                    calculationWeight,
                                    UnitUtils.getDefaultScaleInt(),true).toString()
                            )
                        }
                        withStyle(
                            SpanStyle(
                                color = CT1,
                                fontSize = t4
                            )
                        ) {
                            //测量单位
                            append(UnitUtils.getUserWeightUnit().showName)
                        }

                    },
                    textAlign = TextAlign.Center
                )
                Text(text = stringResource(id = R.string.measure_result),
                    color= CT1,
                    fontSize = t8,
                    textAlign = TextAlign.Center
                )//测量结果
            }
            // The image uses the same constraints as the result column, so it centres on the same
            // point above the icons and is drawn over the text.
            Image(painter = painterResource(id = R.drawable.pet_measure_complete),
                contentDescription = null,
                alignment = Alignment.Center,
                modifier = Modifier
                    .size(
                        resize(218.dp)
                    )
                    .constrainAs(imageBg) {
                        top.linkTo(parent.top)
                        bottom.linkTo(containerWrap.top)
                        centerHorizontallyTo(parent)
                    }
            )

            // The icon's bottom sits on the bar's top edge, so moving the bar moves this icon with
            // it.
            Image(painterResource(id = R.drawable.pet_measure_containers_and_pet),contentDescription = null,
                modifier = Modifier
                    .size(resize(72.dp))
                    .constrainAs(containerWrap) {
                        bottom.linkTo(divider.top)
                        centerHorizontallyTo(parent)
                    },
                alignment = Alignment.Center
            )

            Spacer(
                modifier = Modifier
                    .height(resize(3.dp))
                    .width(resize(20.dp))
                    .background(color = Color(0xFF2D3F47))
                    .constrainAs(divider) {
                        // The bar is centred between the parent top and the button. The
                        // pet-and-container icon sits on its top edge and the empty container on its
                        // bottom edge.
                        top.linkTo(parent.top)
                        bottom.linkTo(bottomButton.top)
                        centerHorizontallyTo(parent)
                    }
            )
            // The icon's top sits on the bar's bottom edge, mirroring the icon above, so the bar
            // stays between the two icons.
            Image(painterResource(id = R.drawable.pet_measure_containers), contentDescription = null,
                modifier = Modifier
                    .size(resize(72.dp))
                    .constrainAs(smallContainerWrap) {
                        top.linkTo(divider.bottom)
                        centerHorizontallyTo(parent)
                    },
                alignment = Alignment.Center
            )
            // Both spans set their own size and colour, so the Text-level color and fontSize act
            // only as defaults. This text carries the larger weight, formatted with the caller's
            // flag.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = CT1,
                            fontSize = t5
                        )
                    ) {
                        //较大结果
                        append(UnitUtils.getWeightShow(
                            bigWeight,
                            weightAccuracyFlag = toWeightAccuracyFlag(accuracyFlag)
                        ))
                    }
                    withStyle(
                        SpanStyle(
                            color = CT1,
                            fontSize = t9
                        )
                    ) {
                        //测量单位
                        append(UnitUtils.getUserWeightUnit().showName)
                    }

                },
                modifier = Modifier.constrainAs(bigWeightText){
                    // The text is vertically centred on the upper icon and starts at its right
                    // edge, and with no end link it grows rightward by its own width.
                    top.linkTo(containerWrap.top)
                    bottom.linkTo(containerWrap.bottom)
                    start.linkTo(containerWrap.end)
                },
                textAlign = TextAlign.Center,
                color = CT1,
                fontSize = t5
            )

            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = CT1,
                            fontSize = t5
                        )
                    ) {
                        //较小结果
                        append(UnitUtils.getWeightShow(
                            smallWeight,
                            weightAccuracyFlag = toWeightAccuracyFlag(accuracyFlag)
                        ))
                    }
                    withStyle(
                        SpanStyle(
                            color = CT1,
                            fontSize = t9
                        )
                    ) {
                        //测量单位
                        append(UnitUtils.getUserWeightUnit().showName)
                    }

                },
                modifier = Modifier.constrainAs(smallWeightText){
                    // This is the same placement as the larger weight, but beside the empty
                    // container icon below the bar.
                    top.linkTo(smallContainerWrap.top)
                    bottom.linkTo(smallContainerWrap.bottom)
                    start.linkTo(smallContainerWrap.end)
                },
                textAlign = TextAlign.Center,
                color = CT1,
                fontSize = t5
            )
            // The button sends the same "result" key as the plain success screen, so the flow
            // receives one key for saving from both screens.
            Button(
                onClick = {
                    PetMeasureFlow.onClick("result")
                },
                modifier = Modifier
                    .padding(horizontal = resize(35.dp))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = resize(45.dp))
                    .constrainAs(bottomButton) {
                        bottom.linkTo(parent.bottom)
                        centerHorizontallyTo(parent)
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = MB
                ),
                content = {
                    Text(text = "保存",
                        color= w,
                        fontSize = t5,
                        textAlign = TextAlign.Center
                    )
                })
        }
    }
}
