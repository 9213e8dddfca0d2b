/*
 * Draws one device row of the title bar menu as lazy list item content: an avatar or type icon,
 * the device's name and type name, an optional battery block read from cached battery info for its
 * MAC, and a right arrow. DeviceListItem copies the list and hands index, list, bean and context
 * to DeviceItemContent, whose invoke builds the row inside the given item scope. A tap anywhere on
 * the row runs DeviceItemClick for the same bean. A 12 dp gap follows every row except the last.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.bean.HomePageTitleBarDeviceItememBean
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T5 as t5
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * Holds the inputs for one row. Index and list only decide whether a trailing gap is drawn, bean
 * supplies all displayed data, and context is passed on to the click handler.
 */
internal class DeviceItemContent(
    private val index: Int,
    private val list: MutableList<HomePageTitleBarDeviceItememBean>,
    private val bean: HomePageTitleBarDeviceItememBean,
    private val context: Context
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // Makes the caller's item scope the receiver for the layout below, so this must be called
        // from item content.
        with(itemScope) {
            // The row is white with 16 dp rounded corners and fills the width. The click is
            // applied before the padding, so the padded edge is tappable too.
            Row(
                modifier = Modifier
                    .background(
                        color = W,
                        shape = RoundedCornerShape(resize(16.dp))
                    )
                    .fillMaxWidth()
                    .clickableNoUIEffect(onClick = DeviceItemClick(bean, context))
                    .padding(resize(12.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A blank avatar, including one of only whitespace, falls back to the device
                // type's local icon. Otherwise the avatar is loaded asynchronously with Coil,
                // without crossfade, at the same 56 dp size.
                if (bean.avatar.isBlank()) {
                    Image(
                        painter = painterResource(bean.deviceType.iconResInt),
                        contentDescription = null,
                        modifier = Modifier.size(resize(56.dp)),
                        contentScale = ContentScale.FillBounds
                    )
                } else {
                    Image(
                        painter = rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(bean.avatar)
                                .crossfade(false)
                                .build()
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(resize(56.dp)),
                        contentScale = ContentScale.FillBounds
                    )
                }
                Column(
                    modifier = Modifier.padding(start = resize(16.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = bean.showName,
                        color = CT1,
                        fontSize = t5,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = bean.deviceType.getTypeName(),
                        modifier = Modifier.padding(top = resize(2.dp)),
                        color = CT2,
                        fontSize = t7,
                        fontWeight = FontWeight.Normal
                    )
                }

                // The weighted spacer takes all free width, pushing the battery block and arrow to
                // the right end of the row.
                Spacer(modifier = Modifier.weight(1f))

                // Looked up by MAC each time this row is composed. A level of zero or below also
                // hides the block, so level 0 and negative values show nothing.
                val info = SystemConfigRepositoryImpl.getCacheBatteryInfo(bean.mac)
                // 避免没有数据还显示0电量
                if (info != null && info.battery_level > 0) {
                    Column(
                        modifier = Modifier.padding(end = resize(8.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Icon and tint both come from the same info object, so they follow
                            // the level shown beside them.
                            Image(
                                painter = painterResource(SystemConfigRepositoryImpl.getBatteryImg(info)),
                                contentDescription = null,
                                modifier = Modifier.size(resize(24.dp)),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = SystemConfigRepositoryImpl.getBatteryColorFilter(info)
                            )
                            // Puts a space before the sign, e.g. level 75 reads "75 %".
                            Text(
                                text = "${info.battery_level} %",
                                modifier = Modifier.padding(start = resize(4.dp)),
                                color = CT3,
                                fontSize = resize(10.sp),
                                fontWeight = FontWeight.W400
                            )
                        }
                        // The second line shows the cached update_time, formatted by the
                        // repository, after a fixed label.
                        Text(
                            text = "更新时间：${SystemConfigRepositoryImpl.formatTimestampToDate(info.update_time)}",
                            color = CT3,
                            fontSize = resize(10.sp),
                            fontWeight = FontWeight.W400
                        )
                    }
                }

                // The arrow is drawn on every row, whether or not the battery block is present.
                Image(
                    painter = painterResource(R.drawable.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .width(resize(10.dp))
                        .height(resize(20.dp)),
                    contentScale = ContentScale.FillBounds
                )
            }
            // For a three-item list, indices 0 and 1 get the 12 dp gap and index 2 does not.
            if (index < list.size - 1) {
                Spacer(modifier = Modifier.height(resize(12.dp)))
            }
        }

    }
}

/**
 * One device row of the title bar menu, as list item content.
 */
@Composable
internal fun LazyItemScope.DeviceListItem(
    index: Int,
    list: List<HomePageTitleBarDeviceItememBean>,
    bean: HomePageTitleBarDeviceItememBean,
    context: Context
) {
    // toMutableList copies the list on every call, and the row reads only its size.
    DeviceItemContent(index, list.toMutableList(), bean, context).invoke(this)
}
