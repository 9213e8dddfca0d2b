/*
 * Draws the scale reading for the BLE check measure step. The current weight string and unit come
 * from state flows on the view model supplied through `LocalBleCheckViewModel`, so each new value
 * recomposes the reading. A background image and fixed prompt texts sit around it, inside a white
 * rounded card on a `B1` backdrop.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkmeasure

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro500 as DDinPro500
import com.yolanda.health.qingniuplus.gorilla.theme.T15
import com.yolanda.health.qingniuplus.gorilla.theme.T4
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize

@Composable
fun CheckMeasureView() {
    // Expects an enclosing provider, such as the one in `checkMeasureContent`, that binds
    // `BleCheckFlow.viewModel`.
    val bleCheckViewModel = LocalBleCheckViewModel.current
    // `.value` is read during composition, so this function recomposes each time the weight string
    // changes.
    val curWeightStr = bleCheckViewModel.curWeightStr.collectAsState().value
    val curWeightUnit = bleCheckViewModel.curWeightUnit.collectAsState().value
    // `showName` is read on every recomposition, so a change of unit updates the suffix together
    // with the number.
    val curWeightUnitStr = curWeightUnit.showName


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(B1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here. The first padding leaves a 14dp side and 12dp top and
        // bottom margin outside the card. The background then paints the white rounded card inside
        // that margin, and the last padding pushes the contents 78dp down within it. Every size
        // passes through `resize`, and the card is fixed at 500dp tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(500.dp))
                .padding(
                    start = resize(14.dp),
                    end = resize(14.dp),
                    top = resize(12.dp),
                    bottom = resize(12.dp)
                )
                .background(
                    color = W,
                    shape = RoundedCornerShape(resize(12.dp))
                )
                .padding(top = resize(78.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A square 218dp box that layers the image, the centered reading and a lower prompt,
            // with later children drawn over earlier ones.
            Box(
                modifier = Modifier.size(resize(218.dp)),
                contentAlignment = Alignment.TopStart
            ) {

                // `FillBounds` stretches the drawable to the box without keeping its aspect ratio.
                Image(
                    painter = painterResource(id = R.drawable.bg_ble_check_measure_weight),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                // Number and unit are two spans of one `Text`, so they center as a unit. The 10dp
                // bottom padding raises the reading slightly above the exact center of the box.
                Text(
                    text = buildAnnotatedString {
                        // Suppose `curWeightStr` is "65.2" and `showName` is "kg". The digits 65.2
                        // then show at `T15` in `DDinPro500`, followed by a smaller `T4` kg.
                        withStyle(
                            SpanStyle(
                                fontSize = T15,
                                fontFamily = DDinPro500
                            )
                        )
                        {
                            append(curWeightStr)
                        }

                        withStyle(SpanStyle(fontSize = T4)) {
                            append(curWeightUnitStr)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = resize(10.dp)),
                    color = CT1,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // This step-on-the-scale prompt sits inside the box, 52dp above its bottom edge,
                // at size `T8`.
                Text(
                    text = "请站上秤进行测量",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = resize(52.dp)),
                    color = CT1,
                    fontSize = T8,
                    textAlign = TextAlign.Center
                )

            }

            // The same prompt text appears again 30dp below the box, at the larger size `T6`.
            Text(
                text = "请站上秤进行测量",
                modifier = Modifier
                    .padding(top = resize(30.dp)),
                color = CT1,
                fontSize = T6,
                textAlign = TextAlign.Center
            )
            // This notice tells the user that readings taken on this screen are not saved to
            // history; nothing in this view stores data.
            Text(
                text = "*在该页面测量的数据不会保存至历史记录",
                modifier = Modifier
                    .padding(top = resize(14.dp)),
                color = CT1,
                fontSize = T8,
                textAlign = TextAlign.Center
            )
        }
    }
}
