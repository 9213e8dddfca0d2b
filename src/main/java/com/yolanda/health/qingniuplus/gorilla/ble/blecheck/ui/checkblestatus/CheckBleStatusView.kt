/*
 * Shows the check results as a vertical list of white rounded cards, one per item in the view
 * model's checkBleStatusResultData state flow. CheckBleStatusView collects that flow, so each
 * newly emitted list recomposes the cards in list order. Each card shows the item's icon, its
 * title and a success or failure mark. Failed items also show a description and an underlined
 * link, and tapping the link sends an action string, chosen by the item's type, to the handler
 * from LocalBleCheckOnClick. An ancestor has to provide both composition locals.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkblestatus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.bean.CheckBleStatusPageItemBean
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleStatusTypeEnum
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize

@Composable
private fun CheckBleStatusItemView(b: CheckBleStatusPageItemBean) {
    // The handler is read from the composition local, and link taps pass it "open_permission",
    // "open_ble_switch" or "open_location_switch".
    val loginClickListener = LocalBleCheckOnClick.current
    // The first padding comes before the background, so it acts as an outer margin: 14 dp at the
    // sides and 12 dp on top, taken out of the 113 dp height. The second padding comes after the
    // background and insets the contents inside the white card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(113.dp))
            .padding(start = resize(14.dp), top = resize(12.dp), end = resize(14.dp))
            .background(W, RoundedCornerShape(resize(16.dp)))
            .padding(start = resize(29.dp), end = resize(27.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = b.iconInt),
            contentDescription = "",
            modifier = Modifier.size(resize(28.dp)),
            contentScale = ContentScale.FillBounds
        )

        // weight(1f) gives the text column all the width left between the two 28 dp icons.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = resize(7.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = b.title, color = CT1, fontSize = T5)
            // Successful items show only the title; the description and the link appear only on
            // failure.
            if (!b.isSuccess) {
                Spacer(modifier = Modifier.height(resize(5.dp)))
                val annotatedText = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = CT3,
                            fontSize = T7
                        )
                    ) {
                        append(b.desc)
                    }
                    // The annotation covers only the link text, so a tap on the description finds
                    // no annotation and does nothing.
                    pushStringAnnotation(tag = "clickDescText", annotation = b.clickDescText)
                    withStyle(
                        SpanStyle(
                            color = MB,
                            fontSize = T7,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(b.clickDescText)
                    }
                    // pop ends the annotation range that pushStringAnnotation opened.
                    pop()
                }

                // onClick gets the character offset of the tap, and querying with that offset as
                // both start and end returns the annotations covering that character.
                ClickableText(
                    text = annotatedText,
                    onClick = { offset ->
                        annotatedText.getStringAnnotations("clickDescText", offset, offset)
                            .firstOrNull()?.let {
                                // For example, tapping the link on a failed LOCATION_SWITCH item
                                // sends "open_location_switch". Any other type makes no call.
                                if (b.type == BleStatusTypeEnum.PERMISSION) {
                                    loginClickListener.invoke("open_permission")
                                } else if (b.type == BleStatusTypeEnum.BLE_SWITCH) {
                                    loginClickListener.invoke("open_ble_switch")
                                } else if (b.type == BleStatusTypeEnum.LOCATION_SWITCH) {
                                    loginClickListener.invoke("open_location_switch")
                                }
                            }
                    }
                )
            }
        }

        // The trailing mark depends only on isSuccess.
        Image(
            painter = painterResource(id = if (b.isSuccess) R.drawable.icon_check_success else R.drawable.icon_check_fail),
            contentDescription = "",
            modifier = Modifier.size(resize(28.dp)),
            contentScale = ContentScale.FillBounds
        )
    }
}


/**
 * 检测结果
 */
@Composable
fun CheckBleStatusView() {
    // Calling collectAsState with no initial value means the flow is a StateFlow, so the first
    // composition already uses its current list.
    val checkBleStatusResultData = LocalBleCheckViewModel.current.checkBleStatusResultData
        .collectAsState().value
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(B1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list leaves only the background column, with no cards.
        checkBleStatusResultData.forEach { item ->
            CheckBleStatusItemView(item)
        }
    }
}
