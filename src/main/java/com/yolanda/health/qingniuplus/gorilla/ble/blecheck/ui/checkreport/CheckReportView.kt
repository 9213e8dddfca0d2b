/*
 * Shows the result page of a Bluetooth check, choosing a success layout or an error layout from a
 * report type that it reads from a view model's state. Both the view model and the click handler
 * come from composition locals, so an ancestor must provide them before this UI is composed. The
 * error layout fills two cards from the report type's title and tipText. Both layouts report
 * button taps only by passing a fixed string key ("to_feedback", "restart_flow" or "back") to that
 * handler, which decides what each key does.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkreport

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckReportType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * Builds one white rounded card: the icon is pinned top-left, the title sits to the right of the
 * icon, and the description sits under the title, starting at the same x so both text lines align.
 */
@Composable
private fun CheckReportErrorItemView(iconRes: Int, title: String, description: String) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(W, shape = RoundedCornerShape(resize(12.dp)))
            .padding(horizontal = resize(26.dp), vertical = resize(25.dp))
    ) {
        // Destructuring createRefs yields exactly three references, one for each child that is
        // constrained below.
        val (icon, titleTxt, descriptionTxt) = createRefs()
        Image(
            modifier = Modifier
                .size(resize(33.dp))
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            painter = painterResource(id = iconRes),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
        )
        // The constrainAs blocks are not composable, so LocalContext.current cannot be read inside
        // them; the context is captured here so their margins can use the overload of resize that
        // takes a context.
        val context = LocalContext.current
        Text(
            modifier = Modifier.constrainAs(titleTxt) {
                // The title starts 12dp (resized) after the icon's end edge and is pushed 6dp down
                // from the top.
                start.linkTo(icon.end, resize(12.dp, context))
                top.linkTo(parent.top, resize(6.dp, context))
            },
            text = title,
            fontSize = T5,
            color = CT1,
        )
        Text(
            modifier = Modifier
                .constrainAs(descriptionTxt) {
                    start.linkTo(titleTxt.start)
                    top.linkTo(titleTxt.bottom, resize(5.dp, context))
                }
                .padding(end = resize(40.dp)),
            text = description,
            fontSize = T7,
            color = CT3,
        )
    }
}

/**
 * Both Columns are children of one Box, which takes the height of its taller child, so the action
 * column is anchored to the bottom of that area and can overlap the cards column rather than
 * stacking below it.
 */
@Composable
private fun CheckReportErrorView(type: BleCheckReportType) {
    // The handler is read once during composition and captured by both click lambdas below.
    val onClick = LocalBleCheckOnClick.current
    Box(modifier = Modifier.fillMaxWidth().background(B1)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(500.dp))
                .padding(horizontal = resize(14.dp), vertical = resize(12.dp))
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first card shows the type's title under the question heading, and the second
            // card shows its tipText under the solution heading.
            CheckReportErrorItemView(
                R.drawable.icon_ble_check_question,
                stringResource(R.string.exception_question),
                type.title
            )
            // An empty Box of fixed height serves as the 12dp gap between the two cards.
            Box(modifier = Modifier.height(resize(12.dp)))
            CheckReportErrorItemView(
                R.drawable.icon_ble_check_handle_plan,
                stringResource(R.string.solution),
                type.tipText
            )
        }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            Text(
                modifier = Modifier
                    .padding(bottom = resize(12.dp))
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.ble_check_log_tips),
                fontSize = T8,
                color = CT3,
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = resize(34.dp))
                    .height(resize(45.dp))
                    .background(MB, RoundedCornerShape(resize(23.dp)))
                    .clickableNoUIEffect {
                        // The key "to_feedback" is all this view reports, and the handler
                        // determines what that key does.
                        onClick("to_feedback")
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.upload_exception_report_and_feedback),
                    color = W,
                    fontSize = T6,
                    fontWeight = FontWeight.Medium,
                )
            }
            Box(modifier = Modifier.height(resize(27.dp)))
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clickableNoUIEffect {
                        // "restart_flow" is the key sent when the user taps the recheck text.
                        onClick("restart_flow")
                    },
                text = stringResource(R.string.recheck),
                fontSize = T6,
                color = MB,
            )
            // The trailing empty Box keeps the recheck text 40dp (resized) above the bottom of the
            // Box.
            Box(modifier = Modifier.height(resize(40.dp)))
        }
    }
}

/**
 * Unlike the error layout, this one stacks its parts in a single Column, so the button always sits
 * below the fixed-height image area.
 */
@Composable
private fun CheckReportSuccessView() {
    val onClick = LocalBleCheckOnClick.current
    Column(
        modifier = Modifier.fillMaxWidth().background(B1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two chained padding calls add up, so the top inset is resize(12.dp) plus
        // resize(78.dp), while the other sides use only the first padding call.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(500.dp))
                .padding(horizontal = resize(14.dp), vertical = resize(12.dp))
                .padding(top = resize(78.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .width(resize(212.dp))
                    .height(resize(120.dp)),
                painter = painterResource(id = R.drawable.icon_ble_check_report_success),
                contentDescription = "",
                contentScale = ContentScale.FillBounds,
            )
            Text(
                modifier = Modifier
                    .padding(top = resize(17.dp), bottom = resize(12.dp))
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.ble_check_no_error),
                fontSize = T6,
                color = CT1,
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = resize(34.dp), top = resize(18.dp), end = resize(34.dp))
                .height(resize(45.dp))
                .background(MB, RoundedCornerShape(resize(23.dp)))
                .clickableNoUIEffect {
                    // This layout sends the "back" key, and this button is its only tap target.
                    onClick("back")
                },
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.i_see),
                color = W,
                fontSize = T6,
                fontWeight = FontWeight.Medium,
            )
        }
        Spacer(modifier = Modifier.height(resize(20.dp)))
    }
}

/**
 * This is the single public entry point, and it needs a LocalBleCheckViewModel and a
 * LocalBleCheckOnClick provided above it.
 */
@Composable
fun CheckReportView() {
    val vm = LocalBleCheckViewModel.current
    // collectAsState subscribes to the view model's value and recomposes this function whenever
    // that value changes.
    val pageType = vm.curCheckReportPageType.collectAsState().value
    // Only three report types produce content; any other value falls into the empty else branch
    // and draws nothing.
    when (pageType) {
        BleCheckReportType.SUCCESS -> {
            CheckReportSuccessView()
        }

        BleCheckReportType.NO_BODYFAT, BleCheckReportType.CONNECT_ERROR -> {
            // The current type is passed down so the error cards show that enum value's own title
            // and tipText.
            CheckReportErrorView(pageType)
        }

        else -> {}
    }

}
