/*
 * Renders the header of a Bluetooth check screen: a top bar with a back button and a title, and
 * below it a row of step markers that shows progress through the check types. The view model and
 * the click handler reach these composables through two composition locals rather than parameters,
 * so BleCheckTopView must run inside a provider that sets both. Each step item observes the view
 * model's current check type and compares enum ordinals to decide whether that step is done,
 * active or pending. That state sets the step's connector colors, its marker and its label color.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blecheck.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.constant.BleCheckType
import com.yolanda.health.qingniuplus.gorilla.ble.blecheck.viewmodel.BleCheckViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize

import com.dravanex.plus.R

/**
 * Has no usable default: reading it without a provider throws, so any caller of BleCheckTopView
 * must provide a BleCheckViewModel first.
 */
val LocalBleCheckViewModel: ProvidableCompositionLocal<BleCheckViewModel> = compositionLocalOf<BleCheckViewModel> {
    throw IllegalStateException("No BleCheckViewModel provided")
}

/**
 * Receives string keys for user actions; the top bar sends "back". As with the view model local,
 * reading it without a provider throws.
 */
val LocalBleCheckOnClick: ProvidableCompositionLocal<(String) -> Unit> = compositionLocalOf<(String) -> Unit> {
    throw IllegalStateException("No onClick provided")
}

/**
 * Draws one step: two half-width connector segments behind a centered marker, then the step title.
 * A step counts as done when the current type's ordinal is greater than its own, so the progress
 * shown relies on BleCheckType ordinals following the displayed order.
 */
@Composable
private fun BleChcekTypeItemView(type: BleCheckType) {
    val bleCheckViewModel = LocalBleCheckViewModel.current
    // Collected as state so every change of the current check type recomposes the item.
    val curCheckTypeState = bleCheckViewModel.curCheckType.collectAsState()

    val curCheckType = curCheckTypeState.value
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Connector line left and right of the step marker
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Left half of the connector. For CHECK_BLE_STATUS it is transparent so no line
                // sticks out to the left; otherwise it uses 0x261CCD4F when the step is current or
                // done, and B1 when it is pending.
                Box(modifier = Modifier
                    .weight(1f)
                    .height(resize(4.dp))
                    .background(
                        if (type == BleCheckType.CHECK_BLE_STATUS) {
                            Color.Transparent
                        } else if (curCheckType == type) {
                            Color(0x261CCD4F)
                        } else {
                            // A null current type maps to -1, so when no check is running every
                            // step reads as pending.
                            if ((curCheckType?.ordinal ?: -1) > type.ordinal) {
                                Color(0x261CCD4F)
                            } else {
                                B1
                            }
                        }
                    )
                )
                // Right half of the connector, transparent for CHECK_BLE_REPORT. On the active
                // step it stays B1, since the link to the next step is not reached yet; only done
                // steps get 0x261CCD4F.
                Box(modifier = Modifier
                    .weight(1f)
                    .height(resize(4.dp))
                    .background(
                        if (type == BleCheckType.CHECK_BLE_REPORT) {
                            Color.Transparent
                        } else if (curCheckType == type) {
                            B1
                        } else {
                            if ((curCheckType?.ordinal ?: -1) > type.ordinal) {
                                Color(0x261CCD4F)
                            } else {
                                B1
                            }
                        }
                    )
                )
            }
            // Marker choice, for example with current ordinal 2: the step with ordinal 2 shows the
            // checking icon, ordinal 1 shows the success icon, and ordinal 3 falls through to the
            // numbered circle showing "4".
            if (curCheckType == type) {
                Image(
                    painter = painterResource(R.drawable.icon_ble_checking),
                    contentDescription = "",
                    modifier = Modifier.size(resize(25.dp)),
                    contentScale = ContentScale.FillBounds
                )
            } else if ((curCheckType?.ordinal ?: -1) > type.ordinal) {
                Image(
                    painter = painterResource(R.drawable.icon_ble_check_success),
                    contentDescription = "",
                    modifier = Modifier.size(resize(25.dp)),
                    contentScale = ContentScale.FillBounds
                )
            } else {
                // The circle and the number are both children of the centered Box, so the text is
                // drawn on top of the circle.
                Canvas(modifier = Modifier.size(resize(20.dp))) {
                    drawCircle(color = B1)
                }
                Text(
                    text = "${type.ordinal + 1}",
                    color = Color(0xFFC4C5CC),
                    fontSize = com.yolanda.health.qingniuplus.gorilla.theme.T8,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        // Only the active step gets CT1; done and pending titles both use CT3.
        Text(
            text = type.title,
            modifier = Modifier.padding(top = resize(9.dp)),
            color = if (curCheckType == type) CT1 else CT3,
            fontSize = T8,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
private fun BleChcekTypeView() {
    val bleCheckViewModel = LocalBleCheckViewModel.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(99.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each type gets a weight-1 cell of equal width, so the connector halves of adjacent items
        // meet at the cell edges and form one continuous line. The list's order sets the
        // left-to-right order.
        bleCheckViewModel.getDefaultCheckTypeList().forEach { type ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                BleChcekTypeItemView(type = type)
            }
        }
    }
}

@Composable
fun BleCheckTopView() {
    val onClick = LocalBleCheckOnClick.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(W),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(44.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here: the 30dp size is applied before the click handler, so
            // the whole 30dp square is tappable, while the later 6dp padding only insets the drawn
            // icon.
            Image(
                painter = painterResource(R.drawable.icon_back_black),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = resize(14.dp))
                    .size(resize(30.dp))
                    .clickableNoUIEffect {
                        // Navigation is handed to whatever handler the provider supplies.
                        onClick("back")
                    }
                    .padding(resize(6.dp))
                    .align(Alignment.CenterStart)
            )
            Text(
                text = stringResource(R.string.scale_use_exception_check),
                modifier = Modifier.align(Alignment.Center),
                fontSize = T5,
                color = Color.Black,
                fontWeight = FontWeight.Medium
            )
        }
        BleChcekTypeView()
    }
}
