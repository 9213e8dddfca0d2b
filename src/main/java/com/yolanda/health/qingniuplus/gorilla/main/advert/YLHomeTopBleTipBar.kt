/*
 * Shows a tappable tip strip at the top of the home screen when the Bluetooth scan-and-connect
 * check reports a state that blocks measuring. It reads that state from the home card bar view
 * model, which a composition local supplies, and picks a message for it. When the message is
 * empty, nothing is drawn. A tap passes the hosting activity and the current state to the card bar
 * manager, which handles the follow-up.
 */
package com.yolanda.health.qingniuplus.gorilla.main.advert

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.LocalHomeCardBarViewModel
import com.yolanda.health.qingniuplus.gorilla.main.homecardbar.YLHealthHomeCardBarManager
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.module.permission.ScanAndConnectCheckState
import com.yolanda.health.qingniuplus.util.debouncedClickable

@Composable
fun YLHomeTopBleTipBar(context: AppCompatActivity) {
    val viewModel = LocalHomeCardBarViewModel.current
    // collectAsState recomposes this function whenever the view model's data emits a new bar
    // state.
    val data = viewModel.data.collectAsState()
    val bar = data.value
    // The Bluetooth switch is checked first, then the location switch. CAN_MEASURE or a null state
    // gives an empty string, and every other state gets the same authorization message.
    var str = when (bar.bleState == ScanAndConnectCheckState.BLUE_TOOTH_SWITCH_OFF) {
        true -> "\u8BF7\u6253\u5F00\u84DD\u7259\u5F00\u5173\u8FDE\u63A5\u8BBE\u5907"
        else -> when (bar.bleState == ScanAndConnectCheckState.LOCATION_SWITCH_OFF) {
            true -> "\u8BF7\u6253\u5F00\u4F4D\u7F6E\u5F00\u5173\u8FDE\u63A5\u8BBE\u5907"
            else -> if (bar.bleState == ScanAndConnectCheckState.CAN_MEASURE || bar.bleState == null) {
                ""
            } else {
                "\u8BF7\u6388\u6743\u8FDE\u63A5\u8BBE\u5907"
            }
        }
    }

    // An empty message emits no composable, so the strip and its bottom padding take no layout
    // space.
    if (TextUtils.isEmpty(str).not()) {
        Box(modifier = Modifier
            .padding(bottom = 8.dp.resize())
            .fillMaxWidth()
            .height(32.dp.resize())
            .background(Color(0x26FC773F)), contentAlignment = Alignment.Center) {
            Row(modifier = Modifier.debouncedClickable(true, {
                // bleState cannot be null here, because a null state gives an empty message and
                // this Row is then never composed.
                YLHealthHomeCardBarManager.bleStateClick(context, bar.bleState!!)

            }), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // A null contentDescription leaves the icon out of accessibility services, so only
                // the text is announced.
                Image(painter = painterResource(id = R.drawable.top_ble_tip), contentDescription =null ,
                    modifier = Modifier.size(17.dp.resize()), contentScale = ContentScale.FillBounds)
                Text(text = str, modifier = Modifier.padding(start = 9.dp.resize()), color = Color(0xFFFE783F), fontSize = T7, fontWeight = FontWeight.W400)
            }
        }
    }
}
