/*
 * Draws the home page title bar as a fixed-height coloured box whose content comes from state
 * flows read through composition locals: the title text, a menu-dot flag and the background colour
 * from the title view model, plus an optional nickname advert from the banner model. Each value is
 * collected with collectAsState, so any new emission recomposes the bar. Taps are passed to
 * HomePageTitleBarManager (share, or opening the menu with true) and to bannerClick for the
 * advert.
 */
package com.yolanda.health.qingniuplus.gorilla.main.titlebar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.gorilla.main.advert.LocalHomeBannerModel
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.HomePageTitleBarManager
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.LocalYLHomePageTitleViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.bold
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T5 as t5
@Composable
fun YLHomePageTitleBar() {
    //标题内容
    val title = LocalYLHomePageTitleViewModel.current.curTitle.collectAsState().value
    //是否显示菜单原点
    val showMenuPoint = LocalYLHomePageTitleViewModel.current.isShowMenuPoint.collectAsState().value
    //标题栏背景颜色
    val bgColor = LocalYLHomePageTitleViewModel.current.curBgColor.collectAsState().value

    // Null means there is no advert, so the advert image and its show report are left out
    // entirely.
    val advert = LocalHomeBannerModel.current.nickNameAdvert.collectAsState().value
    // Read here because LocalContext.current can only be read during composition, not inside the
    // click lambda further down.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(resize(96.dp))
            .background(bgColor)
    ) {
        // Only the bottom 52 of the 96 height holds the title row; the space above it shows just
        // the background colour.
        Box(
            modifier = Modifier
                .fillMaxWidth() //充满剩余空间
                .height(resize(52.dp))
                //内缩
                .padding(start = resize(14.dp), end = resize(14.dp))
                //定位到底部中心位
                .align(Alignment.BottomCenter)

        ) {
            // CenterStart puts the title and advert at the left edge, centred vertically in the 52
            // strip; Top lines up the advert image's top with the top of the text.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = title,
                    color = Color.Black,
                    fontSize = t5,
                    fontWeight = bold
                )
                //露出图片资源开关
                if (advert != null) {
                    // Keyed on the advert, so this runs once per advert rather than on each
                    // recomposition.
                    LaunchedEffect(advert) { bannerShow(advert) }
                    // The picture is loaded asynchronously from materialUrl and stretched to
                    // exactly 58 by 25, whatever its own aspect ratio.
                    Image(
                        painter = rememberAsyncImagePainter(model = advert.materialUrl),
                        contentDescription = "",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .padding(start = resize(8.dp))
                            .width(resize(58.dp))
                            .height(resize(25.dp)).clickableNoUIEffect {
                                bannerClick(context, advert)
                            }
                    )
                }
            }
        }

        // Aligned to CenterEnd of the full 96-high box, not the bottom strip. The unresized 38 end
        // padding comes before size, so the box takes 42 plus 38, and the tappable 42 area ends 38
        // from the right edge, next to the menu button.
        Box(
            modifier = Modifier
                .padding(end = 38.dp)
                .size(resize(42.dp))
                .clickableNoUIEffect { HomePageTitleBarManager.shareLossWeightDairy() }
                .padding(resize(9.dp)) //显示区域的物理大小
                .align(Alignment.CenterEnd) //定位到右侧中心位
        ) {
            // Fills the 42 box minus the 9 padding on each side.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.yl_home_title_share),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }

        // Same CenterEnd spot but with no end padding, so it sits at the right edge; passing true
        // to showOrHideTitleBarMenu opens the menu.
        Box(
            modifier = Modifier
                .size(resize(42.dp))
                .clickableNoUIEffect { HomePageTitleBarManager.showOrHideTitleBarMenu(true) }
                .padding(resize(10.dp)) //显示区域的物理大小
                .align(Alignment.CenterEnd) //定位到右侧中心位
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.yl_home_title_more),
                contentDescription = null
            )

            // The 8 dot is aligned TopEnd inside the 10 padding, so it overlaps the top right
            // corner of the menu icon.
            if (showMenuPoint) {
                Image(
                    modifier = Modifier
                        .size(resize(8.dp))
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.yl_home_title_more_point),
                    contentDescription = null
                )
            }
        }
    }


}
