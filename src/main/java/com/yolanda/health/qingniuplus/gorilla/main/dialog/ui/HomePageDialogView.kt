/*
 * Renders the home page floating-window advert from the banner view model's state. Nothing is
 * drawn while the banner is null; otherwise it draws a 75 dp image with a 16 dp close icon below
 * it. Each banner value reports one impression, and tapping the image hands the banner to
 * bannerClick. Tapping the close icon stores the banner's adId under a fixed config key, then asks
 * YLHomeBannerBarManager to reset the window banner.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.gorilla.main.advert.LocalHomeBannerModel
import com.yolanda.health.qingniuplus.gorilla.main.advert.YLHomeBannerBarManager
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl

/**
 * 首页悬浮窗广告
 */
@Composable
fun HomePageBannerSuspendedWindow() {
    val viewModel = LocalHomeBannerModel.current
    // Collected as Compose state, so the window recomposes whenever the view model publishes a new
    // banner or null.
    val homeBanner: AppBannerBean.Advertisements? =
        viewModel.homeSuspendedWindowBanner.collectAsState().value
    val context = LocalContext.current
    if (homeBanner != null) {
        // Keyed on the banner, so bannerShow runs once when a banner first appears or is replaced,
        // not on every recomposition.
        LaunchedEffect(homeBanner) {
            bannerShow(homeBanner)
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.width(resize(75.dp))
        ) {
            // The GIF decoder lets animated materials play, and a null materialUrl is passed to
            // the request as an empty string.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(LocalContext.current)
                        .data(homeBanner.materialUrl ?: "")
                        .crossfade(false)
                        .allowHardware(true)
                        .decoderFactory(GifDecoder.Factory())
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(resize(75.dp))
                    .clickableNoUIEffect {
                        bannerClick(context, homeBanner)
                    }
            )
            Spacer(modifier = Modifier.height(resize(4.dp)))
            Image(painter = painterResource(id = R.drawable.icon_close_gray_round),
                contentDescription = null,
                modifier = Modifier
                    .size(resize(16.dp))
                    .clickableNoUIEffect {
                        // The adId is saved under KEY_LAST_SHOWED_HOME_WINDOW_BANNER_ID before the
                        // reset, so the dismissed banner is the one recorded in config.
                        SystemConfigRepositoryImpl.saveValue(
                            "KEY_LAST_SHOWED_HOME_WINDOW_BANNER_ID",
                            homeBanner.adId
                        )
                        YLHomeBannerBarManager.resetHomeSuspendedWindowBanner()
                    }
            )
        }
    }
}
