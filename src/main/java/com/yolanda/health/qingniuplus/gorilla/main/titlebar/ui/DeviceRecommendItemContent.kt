/*
 * Draws one rounded banner card for a recommended device inside a lazy list row, followed by a
 * fixed gap. The class holds the advertisement and the context. Its invoke builds a fixed-size box
 * with a rounded background and uses Coil to load the advertisement's material URL into an image
 * that fills the box. It attaches a DeviceRecommendClick built from the same context and
 * advertisement. The extension function lets a LazyItemScope caller draw the card in one call.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
/**
 * 首页的缩进菜单 之 设备推荐选区内容
 *
 * @param advertisements 广告位信息
 */
class DeviceRecommendItemContent(
    private val advertisements: AppBannerBean.Advertisements,
    private val context: Context,
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        // The card is 160 by 80 dp before resize is applied, and the image fills it, so any
        // picture is shown at that shape.
        Box(
            modifier = Modifier
                .width(resize(160.dp))
                .height(resize(80.dp))
                .background(w, RoundedCornerShape(resize(16.dp))),
            contentAlignment = Alignment.TopStart,
        ) {
            // Crossfade is off, so the loaded picture appears without a fade-in.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(advertisements.materialUrl)
                .crossfade(false)
                .build()

            // Clipping with the same 16 dp radius as the background keeps the image inside the
            // rounded corners. The click handler sits on the image, which covers the whole box.
            val modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(resize(16.dp)))
                .clickableNoUIEffect(DeviceRecommendClick(context, advertisements))

            // FillBounds stretches the picture to the box without keeping its aspect ratio.
            Image(
                painter = rememberAsyncImagePainter(request),
                modifier = modifier,
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }
        // The spacer is emitted after the box, in the caller's layout, so it separates this card
        // from the next item in the row.
        Spacer(Modifier.width(resize(12.dp)))
    }
}

/**
 * One recommended-device banner of the title bar menu, as list item content.
 */
@Composable
fun LazyItemScope.DeviceRecommendItem(advertisements: AppBannerBean.Advertisements, context: Context) {
    // A new content object is created on each composition and drawn with this item scope.
    DeviceRecommendItemContent(advertisements, context).invoke(this)
}
