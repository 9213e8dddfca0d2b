/*
 * Builds the Jetpack Compose phone-registration screen for the transfer flow: a cropped
 * background, title bar, phone and code inputs, a description card, a confirm button and the
 * agreement line. ShowTransferRegisterView reads one RegisterBean from the view model supplied
 * through LocalRegisterViewModel and hands it to the smaller composables, which draw only from it.
 * Text edits go back through TransferRegisterFlow.viewModel, and every tap is sent as a string key
 * through the shared onClick, so the flow decides what each key does. The updated bean then flows
 * back in and redraws the fields, and the screen itself holds no state beyond remembered
 * interaction sources.
 */
package com.yolanda.health.qingniuplus.gorilla.register.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.TitleBar
import com.yolanda.health.qingniuplus.gorilla.register.bean.RegisterBean
import com.yolanda.health.qingniuplus.gorilla.register.constant.AreaCode
import com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType
import com.yolanda.health.qingniuplus.gorilla.register.flow.LocalRegisterViewModel
import com.yolanda.health.qingniuplus.gorilla.register.flow.TransferRegisterFlow
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.CT4
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T3
import com.yolanda.health.qingniuplus.gorilla.theme.T4
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.getScreenWidthDp
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * Top-level property holding the value TransferRegisterFlow.onClick had when it was first
 * initialized; every tap on this screen goes through it as a key ending in "_transfer_register",
 * so renaming a key here needs the matching change wherever the flow handles it.
 */
val onClick = TransferRegisterFlow.onClick

/**
 * 标题栏
 */
@Composable
fun ShowBackActionView(titleText: String) {
    // Tapping the left back icon only reports back_title_bar_transfer_register; what happens next
    // is up to the handler of that key.
    TitleBar(titleText, null, leftIcon = R.drawable.icon_back_black) {
        onClick("back_title_bar_transfer_register")
    }
}


/**
 * 注册栏目显示文字
 */
@Composable
fun ShowPhoneRegisterTitle() {
    // Uses the same string resource as the confirm button label, so changing that string changes
    // both places.
    Text(
        text = stringResource(R.string.phone_register),
        modifier = Modifier.padding(start = 32.dp.resize(), top = 35.dp.resize()),
        color = Color(0xFF2A2E31),
        fontWeight = medium,
        fontSize = T3
    )
}

/**
 * 展示输入手机号码区域
 */
@Composable
fun ShowInputPhoneNumberView(registerBean: RegisterBean) {
    // Padding is applied before background, so the 30-dp side margins stay outside the white
    // rounded pill instead of inside it.
    Row(
        modifier = Modifier.Companion
            .padding(start = 30.dp.resize(), top = 38.dp.resize(), end = 30.dp.resize())
            .height(55.dp.resize())
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(28.dp.resize())
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        //国家区号选择区
        Row(
            modifier = Modifier.Companion
                .width(78.dp.resize())
                .padding(start = 20.dp.resize()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Remembered so the same interaction source survives recomposition; together with
            // indication = null, the tap shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // Only this text reacts to taps; the triangle image beside it is not clickable, so a
            // tap on the arrow does not open the area-code choice.
            Text(
                text = registerBean.areaCode,
                modifier = Modifier.Companion.clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    onClick("areaCode_select_transfer_register")
                },
                color = CT1,
                fontWeight = medium,
                fontSize = T6,
            )
            Spacer(
                modifier = Modifier.Companion
                    .width(4.dp.resize())
            )
            Image(
                painter = painterResource(R.drawable.inverted_triangle_black),
                contentDescription = null,
                modifier = Modifier.Companion
                    .wrapContentSize()
            )
        }

        val textStyle = TextStyle(
            color = CT1,
            fontWeight = medium,
            fontSize = T6,
            textAlign = TextAlign.Start,
        )

        // The width is the raw screen width minus 138 resized dp, which equals the outer paddings
        // 30 + 30 plus the 78-dp area-code slot; changing any of those needs this constant updated
        // too.
        BasicTextField(
            value = registerBean.phoneNumber,
            onValueChange = {
                if (registerBean.areaCode == AreaCode.AREA_CODE_86.areaCode) {
                    // For the area code matched by AREA_CODE_86 an edit longer than 11 characters
                    // is dropped whole, not cut: pasting 12 digits leaves the previous value. The
                    // length is checked before trimming, so " 12345678901" (12 characters) is
                    // rejected as well.
                    if (it.length <= 11) {
                        TransferRegisterFlow.viewModel.changePhoneNumber(it.trim())
                    }
                } else {
                    // Any other area code has no length limit; only leading and trailing
                    // whitespace is removed before storing. The field shows the new text only
                    // after the view model publishes it back through registerData, which requires
                    // TransferRegisterFlow.viewModel to be the instance that
                    // LocalRegisterViewModel provides.
                    TransferRegisterFlow.viewModel.changePhoneNumber(it.trim())
                }
            },
            modifier = Modifier.Companion
                .padding(end = 20.dp.resize())
                .width(getScreenWidthDp().dp - 138.dp.resize()),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            decorationBox = { innerTextField ->
                if (registerBean.phoneNumber.trim().isEmpty()) {
                    // The placeholder appears while the trimmed number is empty, so a value of
                    // only spaces still shows the hint.
                    Text(
                        text = "请填写手机号码",
                        color = CT4,
                        fontSize = T6,
                        textAlign = TextAlign.Start,
                        fontWeight = regular
                    )
                }
                innerTextField()
            }
        )
    }
}

/**
 * 展示输入验证码区域
 */
@Composable
fun ShowInputCode(registerBean: RegisterBean) {
    // Same pill shape as the phone row, placed 16 dp below it.
    Row(
        modifier = Modifier.Companion
            .padding(start = 30.dp.resize(), top = 16.dp.resize(), end = 30.dp.resize())
            .height(55.dp.resize())
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(28.dp.resize())
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val textStyle = TextStyle(
            color = CT1,
            fontWeight = medium,
            fontSize = T6,
            textAlign = TextAlign.Start,
        )

        // The width is the screen width minus 190 resized dp, matching 30 + 30 outer padding, this
        // field's 20 start padding, and the 70-dp code button with its 20 + 20 horizontal padding.
        BasicTextField(
            value = registerBean.code,
            onValueChange = {
                if (it.length <= 4) {
                    TransferRegisterFlow.viewModel.changeCode(it.trim())
                }
            },
            modifier = Modifier.Companion
                .padding(start = 20.dp.resize())
                .width(getScreenWidthDp().dp - 190.dp.resize()),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            decorationBox = { innerTextField ->
                if (registerBean.code.trim().isEmpty()) {
                    // Shown while the trimmed code is empty.
                    Text(
                        text = "验证码",
                        color = CT4,
                        fontSize = T6,
                        textAlign = TextAlign.Start,
                        fontWeight = regular
                    )
                }
                innerTextField()
            }
        )
        //获取验证码
        val interactionSource = remember { MutableInteractionSource() }
        // The button text comes from the bean, so whatever sets countDownMsg also controls whether
        // a tap does anything.
        Text(
            text = registerBean.countDownMsg,
            modifier = Modifier.Companion
                .padding(horizontal = 20.dp.resize())
                .width(70.dp.resize())
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The tap is forwarded only when the text exactly equals this literal; any
                    // other text in countDownMsg makes the tap a no-op, and changing that literal
                    // in the bean without changing it here disables the button.
                    if (registerBean.countDownMsg == "获取验证码") {
                        onClick("get_code_transfer_register")
                    }
                },
            color = MB,
            fontWeight = regular,
            fontSize = T7,
            textAlign = TextAlign.End
        )
    }
}

/**
 * 展示注册协议区域
 */
@Composable
fun ShowPrivacyCopywriting(registerBean: RegisterBean) {
    // Centered line of checkbox, fixed text and two underlined links, laid out in one row with no
    // wrapping container.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        // Checkbox image and its lead-in text share one click target, so tapping either sends
        // privacy_select_transfer_register; the checked state itself comes only from the bean.
        Row(
            modifier = Modifier.Companion
                .clickable(interactionSource = interactionSource, indication = null) {
                    onClick("privacy_select_transfer_register")
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is chosen from isCheckPrivately on every recomposition and is never toggled
            // locally.
            Image(
                painter = painterResource(if (registerBean.isCheckPrivately) R.drawable.privacy_selected else R.drawable.privacy_not_selected),
                contentDescription = null,
                modifier = Modifier.Companion
                    .padding(end = 5.dp.resize())
                    .wrapContentSize()
            )

            // The trailing space separates this text from the first link, because the row adds no
            // spacing between children.
            Text(
                text = stringResource(R.string.phone_register_privacy1) + " ",
                color = CT1,
                fontWeight = regular,
                fontSize = T8
            )
        }
        //用户协议
        val interactionSource2 = remember { MutableInteractionSource() }
        // Each link has its own interaction source and key, so the agreement and the policy can be
        // opened separately.
        Text(
            text = stringResource(R.string.phone_register_privacy2),
            modifier = Modifier.Companion.clickable(
                interactionSource = interactionSource2,
                indication = null
            ) { onClick("user_agreement_transfer_register") },
            color = CT1,
            fontWeight = regular,
            fontSize = T8,
            textDecoration = TextDecoration.Underline
        )

        // Literal separator with spaces on both sides, not taken from string resources.
        Text(
            text = " 和 ",
            color = CT1,
            fontWeight = regular,
            fontSize = T8,
        )

        //隐私协议
        val interactionSource3 = remember { MutableInteractionSource() }
        // Same pattern as the agreement link, reporting privacy_policy_transfer_register.
        Text(
            text = stringResource(R.string.phone_register_privacy3),
            modifier = Modifier.Companion.clickable(
                interactionSource = interactionSource3,
                indication = null
            ) { onClick("privacy_policy_transfer_register") },
            color = CT1,
            fontWeight = regular,
            fontSize = T8,
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * 展示注册描述区域
 */
@Composable
fun ShowRegisterDescription(color: Color = Color.White) {
    // Modifier order sets the card: the first 14-dp padding is an outer margin, the background
    // fills what remains, and the second padding insets the text inside the colored card.
    Column(
        modifier = Modifier.Companion
            .padding(start = 14.dp.resize(), end = 14.dp.resize())
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color = color, shape = RoundedCornerShape(12.dp.resize()))
            .padding(
                horizontal = 16.dp.resize(),
                vertical = 12.dp.resize()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Plain heading line above the two styled paragraphs.
        Text(
            text = stringResource(R.string.phone_register_description),
            color = CT3,
            fontWeight = regular,
            fontSize = T7
        )

        // The first paragraph alternates two spans: regular CT3 text and then medium CT2 text for
        // the emphasized part.
        val textAnnotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = CT3,
                    fontWeight = regular,
                    fontSize = T7
                )
            ) {
                append(stringResource(R.string.phone_register_description_first1))
            }
            withStyle(
                style = SpanStyle(
                    color = CT2,
                    fontWeight = medium,
                    fontSize = T7
                )
            ) {
                append(stringResource(R.string.phone_register_description_first2))
            }
        }

        Text(text = textAnnotatedString)

        // Second paragraph repeats the pattern four times, regular, emphasized, regular,
        // emphasized, each piece from its own string resource.
        val textAnnotatedString2 = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = CT3,
                    fontWeight = regular,
                    fontSize = T7
                )
            ) {
                append(stringResource(R.string.phone_register_description_second1))
            }
            withStyle(
                style = SpanStyle(
                    color = CT2,
                    fontWeight = medium,
                    fontSize = T7
                )
            ) {
                append(stringResource(R.string.phone_register_description_second2))
            }
            withStyle(
                style = SpanStyle(
                    color = CT3,
                    fontWeight = regular,
                    fontSize = T7
                )
            ) {
                append(stringResource(R.string.phone_register_description_second3))
            }
            withStyle(
                style = SpanStyle(
                    color = CT2,
                    fontWeight = medium,
                    fontSize = T7
                )
            ) {
                append(stringResource(R.string.phone_register_description_second4))
            }
        }

        Text(text = textAnnotatedString2)


    }
}

/**
 * 展示注册按钮
 */
@Composable
fun ShowConfirmButton(registerBean: RegisterBean) {
    // The button is always enabled and always sends confirm_transfer_register; only its color
    // changes. It uses MB when both trimmed phone and code are non-empty and the fixed fallback
    // color otherwise, so any checks must be done by the handler of that key.
    Button(
        onClick = {
            onClick("confirm_transfer_register")
        },
        modifier = Modifier.Companion
            .padding(horizontal = 34.dp.resize())
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(min = 45.dp.resize()),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (registerBean.phoneNumber.trim() != "" &&
                registerBean.code.trim() != ""
            ) MB else Color(
                0x80_58_82_F5
            )
        ),
        content = {
            Text(
                text = stringResource(R.string.phone_register),
                fontWeight = medium,
                fontSize = T4,
                color = Color.White
            )
        }
    )
}

/**
 * Root of the screen; it needs a LocalRegisterViewModel to be provided by an ancestor, and a null
 * registerPageType leads to an empty title.
 */
@Composable
fun ShowTransferRegisterView(registerPageType: RegisterPageType?) {
    // Every state change recomposes the whole screen from this one value.
    val registerBean =
        LocalRegisterViewModel.current.registerData.collectAsState().value
    // The Box stacks the background image beneath the content column.
    Box(
        modifier = Modifier.Companion.fillMaxSize()
    ) {
        // Crop fills the whole screen and cuts off whatever overflows, keeping the image's aspect
        // ratio.
        Image(
            modifier = Modifier.Companion.fillMaxSize(),
            painter = painterResource(R.drawable.transfer_register_bg),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // Starts 24 dp from the top and lays out its children from the top down.
        Column(
            modifier = Modifier.Companion
                .padding(top = 24.dp.resize())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Null page type gives an empty title string rather than skipping the title bar.
            ShowBackActionView(registerPageType?.title ?: "")
            ShowPhoneRegisterTitle()
            ShowInputPhoneNumberView(registerBean)
            ShowInputCode(registerBean)

            // This nested column fills the space left below the inputs and, with Bottom
            // arrangement, pushes the description, button and agreement line to the bottom of the
            // screen.
            Column(
                modifier = Modifier.Companion.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ShowRegisterDescription()
                // Fixed gaps set the spacing between the bottom items, with 40 dp left below the
                // agreement line.
                Spacer(modifier = Modifier.Companion.height(20.dp.resize()))
                ShowConfirmButton(registerBean)
                Spacer(modifier = Modifier.Companion.height(14.dp.resize()))
                ShowPrivacyCopywriting(registerBean)
                Spacer(modifier = Modifier.Companion.height(40.dp.resize()))
            }
        }
    }
}
