/*
 * Renders the Bluetooth connection-check page from view-model state. It reads the page status, the
 * scan countdown and the dialog flag as Compose state, so any new value recomposes the page. A
 * null status leaves only the empty background column. A non-null status draws a white card with
 * that status's icon and tips, then a status-specific action button. Every tap, including the
 * yes/no buttons of the step-on-scale dialog drawn while the flag is true, is reported to one
 * shared callback as a string key.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.checkconnect

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckConnectStatus
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckOnClick
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui.LocalBleCheckViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.D1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize

@Composable
fun CheckConnectView() {
    // The view model and the click callback both come from composition locals, so this composable
    // depends on an enclosing composition providing them.
    val viewModel = LocalBleCheckViewModel.current
    // Reading .value here subscribes the whole function, so a change in status, countdown or
    // dialog flag recomposes all of it; the status is nullable and null hides the card and
    // buttons.
    val stat = viewModel.curCheckConnectPageStatus.collectAsState().value
    val scanCountDown = viewModel.scanCountDown.collectAsState().value
    val onClick = LocalBleCheckOnClick.current
    val showStepOnScaleDialog = viewModel.showStepOnScaleDialog.collectAsState().value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(B1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // run makes the status the receiver, so iconInt, tipText1 and tipText2 resolve on it and
        // this@run names it in the comparisons below.
        stat?.run {
            // Modifier order matters: height(500) comes first, so the outer 12-unit top and bottom
            // padding is taken out of it, leaving a white card 476 units tall with 14-unit side
            // margins; the padding after background then pushes the content 78 units below the
            // card's top edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(500.dp.resize())
                    .padding(
                        start = 14.dp.resize(),
                        top = 12.dp.resize(),
                        end = 14.dp.resize(),
                        bottom = 12.dp.resize()
                    )
                    .background(W, RoundedCornerShape(size = 12.dp.resize()))
                    .padding(
                        top = 78.dp.resize()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // FillBounds stretches the icon to exactly 195 by 195 units whatever its own
                // aspect ratio.
                Image(
                    painter = painterResource(iconInt),
                    contentDescription = "",
                    modifier = Modifier.size(195.dp.resize()),
                    contentScale = ContentScale.FillBounds
                )
                // While connecting, the card shows the countdown and only the first tip in the
                // smaller T6 size; every other status joins both tips on two centred lines in T5.
                if (this@run == BleCheckConnectStatus.CONNECTING) {
                    // The countdown value is printed as it stands with an S suffix, so 15 shows as
                    // 15S.
                    Text(
                        modifier = Modifier.padding(top = 11.dp.resize()),
                        text = "${scanCountDown}S",
                        color = MB,
                        fontSize = T5
                    )

                    Text(
                        modifier = Modifier.padding(
                            start = 20.dp.resize(),
                            top = 7.dp.resize(),
                            end = 20.dp.resize()
                        ),
                        text = tipText1,
                        color = CT1,
                        fontSize = T6
                    )
                } else {
                    Text(
                        modifier = Modifier.padding(
                            start = 20.dp.resize(),
                            top = 12.dp.resize(),
                            end = 20.dp.resize()
                        ),
                        text = "$tipText1\n$tipText2",
                        color = CT1,
                        fontSize = T5,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Three failure statuses share the feedback button and hint, an unbound device gets
            // the bind button, and every other status, CONNECTING included, adds nothing below the
            // card.
            when (this@run) {
                BleCheckConnectStatus.NOT_FIND_DEVICE, BleCheckConnectStatus.NOT_STEP_ON_DEVICE, BleCheckConnectStatus.UNSET_DEVICE -> {
                    // The pill is inset 34 units on each side and is 45 units tall; a 23-unit
                    // corner radius is about half that height, so the ends are fully round.
                    // Because the click modifier comes after the padding, only the pill itself
                    // responds to taps, not its margins.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 34.dp.resize(),
                                top = 18.dp.resize(),
                                end = 34.dp.resize()
                            )
                            .height(45.dp.resize())
                            .background(MB, RoundedCornerShape(23.dp.resize()))
                            .clickableNoUIEffect(onClick = { onClick("to_feedback") }),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier,
                            text = "上传异常记录并反馈",
                            color = W,
                            fontSize = T6,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    // The explicit centre alignment is needed because the outer column aligns its
                    // children to the start.
                    Text(
                        modifier = Modifier
                            .padding(top = 12.dp.resize())
                            .align(Alignment.CenterHorizontally),
                        text = "日志中包含技术数据和必要的系统信息",
                        color = CT3,
                        fontSize = T8
                    )
                }

                // Same pill shape as the failure case but it sends the to_bind_device key and has
                // no hint line beneath it.
                BleCheckConnectStatus.UNBIND_DEVICE -> {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 34.dp.resize(),
                                top = 18.dp.resize(),
                                end = 34.dp.resize()
                            )
                            .height(45.dp.resize())
                            .background(MB, RoundedCornerShape(23.dp.resize()))
                            .clickableNoUIEffect(onClick = { onClick("to_bind_device") }),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier,
                            text = "去绑定设备",
                            color = W,
                            fontSize = T6,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                else -> {

                }
            }

            // Bottom spacing is only added when a status exists, since it sits inside the run
            // block.
            Spacer(modifier = Modifier.height(20.dp.resize()))
        }
    }

    // The dialog is a sibling of the column rather than a child; Dialog shows in its own window,
    // so its position in the tree does not affect layout.
    if (showStepOnScaleDialog) {
        StepOnScaleDialog()
    }
}

@Composable
private fun StepOnScaleDialog() {
    val onClick = LocalBleCheckOnClick.current
    // The empty dismiss handler ignores back presses and outside taps, so the dialog stays open
    // until showStepOnScaleDialog turns false in the view model.
    Dialog(
        onDismissRequest = {
        }
    ) {
        // The card has a fixed width of 280 units; 18 units of side padding leave 244 units for
        // the content.
        Column(
            modifier = Modifier
                .width(280.dp.resize())
                .background(W, RoundedCornerShape(15.dp.resize()))
                .padding(
                    start = 18.dp.resize(),
                    top = 24.dp.resize(),
                    end = 18.dp.resize(),
                    bottom = 18.dp.resize()
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.tip),
                color = CT1,
                fontSize = T5,
                fontWeight = FontWeight.Medium
            )

            Text(
                modifier = Modifier.padding(top = 8.dp.resize(), bottom = 20.dp.resize()),
                text = stringResource(id = R.string.light_tip),
                color = CT2,
                fontSize = 15.sp.resize()
            )

            // Both buttons use weight(1f), so they split the width left after the 12-unit spacer
            // equally: 244 minus 12 gives 232, or 116 units each before resize scaling.
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The no button reports its key to the shared callback and does not close the
                // dialog itself.
                Box(
                    modifier = Modifier
                        .height(40.dp.resize())
                        .weight(1f)
                        .background(D1, RoundedCornerShape(20.dp.resize()))
                        .clickableNoUIEffect(onClick = {
                            onClick("step_on_scale_dialog_click_no")
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.no),
                        color = CT2,
                        fontSize = 15.sp.resize()
                    )
                }

                Spacer(modifier = Modifier.width(12.dp.resize()))

                // The yes button, on the main colour, reports its own key through the same
                // callback; any effect of the answer depends on whoever handles the key.
                Box(
                    modifier = Modifier
                        .height(40.dp.resize())
                        .weight(1f)
                        .background(MB, RoundedCornerShape(20.dp.resize()))
                        .clickableNoUIEffect(onClick = {
                            onClick("step_on_scale_dialog_click_yes")
                        }),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(id = R.string.yes),
                        color = W,
                        fontSize = 15.sp.resize()
                    )
                }
            }
        }
    }
}
