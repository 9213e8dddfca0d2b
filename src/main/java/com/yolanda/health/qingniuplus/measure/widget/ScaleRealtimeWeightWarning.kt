/*
 * Renders a white, rounded, raised card banner that fills the width with 12dp side margins. It
 * shows a warning icon beside two one-line hints: after disconnects or measurement errors,
 * reconnect the scale, or restart Bluetooth and pair the body fat scale again. The card's corner,
 * margin and elevation sizes pass through resize(), while the inner padding, icon size and text
 * sizes are fixed values. The caller's modifier comes first in the chain, so its constraints apply
 * before the fill and padding added here.
 */
package com.yolanda.health.qingniuplus.measure.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/// 秤测量异常Banner
@Composable
fun ScaleRealtimeWeightWarning(
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp.resize()),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        shape = RoundedCornerShape(8.dp.resize()),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 6.dp.resize()
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp)
                .clickable {

                }
        ) {

            // Unspecified tint keeps the drawable's own colors. The 6dp start and end padding sits
            // inside the 48dp box, which leaves a 36dp-wide image area.
            Icon(
                modifier = Modifier
                    .size(48.dp)
                    .padding(start=6.dp,end=6.dp),
                painter = painterResource(id = R.drawable.icon_scale_inaccurate),
                contentDescription = "",
                tint = Color.Unspecified
            )
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                // With maxLines = 1, either hint is cut off if it is wider than the card. A
                // lineHeight equal to fontSize keeps the two lines tight.
                Text("若使用中出现断开、测量异常情况，可尝试", maxLines = 1, style = TextStyle(fontSize = 12.sp, lineHeight = 12.sp),)
                Text("重新连接秤，或重启蓝牙后重新配对体脂秤", maxLines = 1, style = TextStyle(fontSize = 12.sp, lineHeight = 12.sp),)
            }
        }
    }
}
