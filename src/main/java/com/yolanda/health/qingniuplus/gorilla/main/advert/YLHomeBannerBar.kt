/*
 * Shows a two-column feed of mixed content cards read from the view model, with a title above and
 * a footer line below, and shows nothing when the list is null or empty. Each card is sent by its
 * slotType to one of five layouts (moment, article, recipe, ad, product). Cards are split between
 * the columns by index parity. Taps open a bridge page, an Html5Activity intent or bannerClick.
 * Every image goes through a painter keyed on its data and a shared refresh version, so raising
 * that version makes all card images load again.
 */
package com.yolanda.health.qingniuplus.gorilla.main.advert

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.PR
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.T9
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.mine.bean.ListHomeCardBean
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.Date

@Composable
fun YLHomeBannerBar(context: Context) {
    // The view model comes from the composition local. Collecting bottomListHomeCard as state
    // means each new list it emits recomposes this bar.
    val viewModel = LocalHomeBannerModel.current
    val typographyState = viewModel.bottomListHomeCard.collectAsState()
    val list = typographyState.value

    // A null or empty list returns before anything is emitted, so the title and the footer are
    // hidden along with the cards.
    if (list.isNullOrEmpty()) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp.resize(), end = 14.dp.resize(), bottom = 5.dp.resize()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        YLHomeBannerBarTitle(viewModel.refreshing)
        // The current imageRefreshVersion value is handed to every card. Each card passes it to
        // rememberRefreshableImagePainter, so a new value makes every painter restart.
        LazyVerticalStaggeredGrid(context, list, viewModel.imageRefreshVersion.value)
        YLHomeBannerBarBottomDescription()
    }
}

@Composable
private fun YLHomeBannerBarBottomDescription() {
    // This footer only appears after at least one card, because of the early return for an empty
    // list.
    Text(
        text = "我是有底线的～",
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp.resize()),
        color = CT1,
        fontSize = T7,
        fontWeight = Regular,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun Item(context: Context, item: ListHomeCardBean.Cardsbean, imageRefreshVersion: Long) {
    // There is no else branch. A card with an unrecognised slotType draws nothing, but it still
    // took a slot in the even/odd column split, so the cards after it stay in the column given by
    // their original index.
    when (item.slotType) {
        "ad" -> {
            AdvertisementItem(context, item, imageRefreshVersion)
        }

        "product" -> {
            goodsItem(context, item, imageRefreshVersion)
        }

        "article" -> {
            ArticleItem(context, item, imageRefreshVersion)
        }

        "recipe" -> {
            CookBookItem(context, item, imageRefreshVersion)
        }

        "moment" -> {
            DynamicsItem(context, item, imageRefreshVersion)
        }
    }
}

/**
 * 帖子
 */
@Composable
private fun DynamicsItem(
    context: Context, item: ListHomeCardBean.Cardsbean, imageRefreshVersion: Long
) {
    // The source is remembered so it survives recomposition. Together with indication = null, a
    // tap runs the handler without a ripple. The other cards use the same pattern.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. Padding comes first, so the 12dp gap below the card lies
    // outside the clip, the white fill and the click area. Clip comes before background, so the
    // white fill gets the rounded corners.
    Column(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp.resize()))
            .background(W)
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                // The detail page is opened through the in-app bridge with a relative path. The
                // moment's feedId is appended as the feed_id query value as it is, without
                // encoding.
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-community/community-trend-detail.html" + "?feed_id=${item.contentForMoment.feedId}"
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The painter gets the same Crop scale that the Image below uses.
        val painter = rememberRefreshableImagePainter(
            data = item.contentForMoment.picture,
            imageRefreshVersion,
            ContentScale.Crop
        )
        // This picture is 112 tall, while the article, recipe and product cards use 167. Card
        // heights therefore differ, and the two columns end at different heights.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(112.dp.resize()),
            contentScale = ContentScale.Crop
        )

        // The text is capped at two lines, and overflow ends with an ellipsis, so long posts keep
        // the card compact.
        Text(
            text = item.contentForMoment.word,
            modifier = Modifier.padding(start = 12.dp.resize(), top = 12.dp.resize(), end = 12.dp.resize()),
            color = CT1,
            fontSize = T7,
            fontWeight = Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Row(
            modifier = Modifier
                .padding(start = 12.dp.resize(), top = 8.dp.resize(), end = 12.dp.resize(), bottom = 12.dp.resize())
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar painter keeps the default Fit scale, while the Image itself crops.
            val painter = rememberRefreshableImagePainter(
                data = item.contentForMoment.avatar, version = imageRefreshVersion
            )
            // The corner radius equals the 24 side, so the clip draws a circle.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(24.dp.resize())
                    .height(24.dp.resize())
                    .clip(RoundedCornerShape(24.dp.resize())),
                contentScale = ContentScale.Crop
            )

            Text(
                text = item.contentForMoment.nickName,
                modifier = Modifier.padding(start = 4.dp.resize()),
                color = CT1,
                fontSize = T8,
                fontWeight = Regular,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * 文章
 */
@Composable
private fun ArticleItem(
    context: Context, item: ListHomeCardBean.Cardsbean, imageRefreshVersion: Long
) {
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp.resize()))
            .background(W)
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                // Article cards open the article page, with feed_id taken from contentForArticle.
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-community/community-article.html" + "?feed_id=${item.contentForArticle.feedId}"
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val painter =
            rememberRefreshableImagePainter(data = item.contentForArticle.picture, imageRefreshVersion)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(167.dp.resize()),
            contentScale = ContentScale.Crop
        )

        Text(
            text = item.contentForArticle.title,
            modifier = Modifier.padding(start = 12.dp.resize(), top = 12.dp.resize(), end = 12.dp.resize()),
            color = CT1,
            fontSize = T7,
            fontWeight = Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // publishedAt is multiplied by 1000, so it is treated as seconds and turned into the
        // milliseconds that Date expects. For example, 86,400 becomes 86,400,000 ms, one day after
        // the epoch. Only month and day are shown.
        Text(
            text = DateUtils.dateToString(
                Date(item.contentForArticle.publishedAt * 1000), "MM月dd日"
            ),
            modifier = Modifier.padding(start = 12.dp.resize(), top = 8.dp.resize(), bottom = 12.dp.resize()),
            color = CT3,
            fontSize = T8,
            fontWeight = Regular,
            maxLines = 1
        )
    }
}

/**
 * 食谱
 */
@Composable
private fun CookBookItem(
    context: Context, item: ListHomeCardBean.Cardsbean, imageRefreshVersion: Long
) {
    val interactionSource = remember { MutableInteractionSource() }
    // A Box is used so that its second child, the calorie badge, is drawn over the first. With
    // TopEnd alignment, the badge sits in the top-right corner of the picture.
    Box(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp.resize()))
            .background(W)
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                // Recipe cards open the food detail page by recipeId, using an id query rather
                // than feed_id.
                loadByInsideBridge(
                    NavigateBean(
                        "/modules/qn-plus-modules/modules-food/food-detail.html" + "?id=${item.contentForRecipe.recipeId}"
                    )
                )
            },
        contentAlignment = Alignment.TopEnd
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val painter = rememberRefreshableImagePainter(
                data = item.contentForRecipe.picture, version = imageRefreshVersion
            )
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(167.dp.resize()),
                contentScale = ContentScale.Crop
            )

            Text(
                text = item.contentForRecipe.name,
                modifier = Modifier.padding(start = 12.dp.resize(), top = 12.dp.resize(), end = 12.dp.resize()),
                color = CT1,
                fontSize = T7,
                fontWeight = Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The bottom padding is 15 instead of the 12 the other cards use.
            Text(
                text = item.contentForRecipe.description,
                modifier = Modifier.padding(
                    start = 12.dp.resize(),
                    top = 8.dp.resize(),
                    end = 12.dp.resize(),
                    bottom = 15.dp.resize()
                ),
                color = CT3,
                fontSize = T8,
                fontWeight = Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // A height of 26 with a 26 corner radius gives a pill shape. wrapContentWidth lets the
        // pill grow with the text. The translucent black fill keeps the white text readable over
        // any picture.
        Column(
            modifier = Modifier
                .padding(top = 8.dp.resize(), end = 8.dp.resize())
                .wrapContentWidth()
                .height(26.dp.resize())
                .background(Color(0x66000000), RoundedCornerShape(26.dp.resize())),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The calorie value is rounded by NumberUtils.getRoundInt before the unit is appended.
            Text(
                text = "${NumberUtils.getRoundInt(item.contentForRecipe.calorie)} 大卡",
                modifier = Modifier.padding(start = 7.dp.resize(), end = 7.dp.resize()),
                color = W,
                fontSize = T8,
                fontWeight = Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * 广告
 */
@Composable
private fun AdvertisementItem(
    context: Context, item: ListHomeCardBean.Cardsbean, imageRefreshVersion: Long
) {
    // An ad is only the image, with no white background or text. Its painter keeps the default Fit
    // scale, while the Image crops.
    val painter = rememberRefreshableImagePainter(
        data = item.contentForAd.advertisement.image, version = imageRefreshVersion
    )
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .height(166.dp.resize())
            .clip(RoundedCornerShape(12.dp.resize()))
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                // The whole advertisement object goes to bannerClick with the context, and
                // bannerClick decides where the tap goes.
                bannerClick(context, item.contentForAd.advertisement)
            },
        contentScale = ContentScale.Crop
    )
}

/**
 * 商品
 */
@Composable
private fun goodsItem(context: Context, item: ListHomeCardBean.Cardsbean, imageRefreshVersion: Long) {
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(12.dp.resize()))
            .background(W)
            .clickable(
                indication = null, interactionSource = interactionSource
            ) {
                // Unlike the other cards, a product tap starts Html5Activity through an Intent
                // built from jumpLink, not through the bridge.
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context, item.contentForProduct.jumpLink
                    )
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val painter = rememberRefreshableImagePainter(
            data = item.contentForProduct.picture, version = imageRefreshVersion
        )
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(167.dp.resize()),
            contentScale = ContentScale.Crop
        )

        Text(
            text = item.contentForProduct.title,
            modifier = Modifier.padding(start = 12.dp.resize(), top = 12.dp.resize(), end = 12.dp.resize()),
            color = CT1,
            fontSize = T7,
            fontWeight = Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Row(
            modifier = Modifier
                .padding(start = 12.dp.resize(), top = 8.dp.resize(), end = 12.dp.resize(), bottom = 12.dp.resize())
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The discounted price is built as one annotated string. The currency sign is set at
            // the smaller T8 size and the amount at T6, both in PR colour, so they read as a
            // single price.
            val marketPrice = buildAnnotatedString {
                withStyle(style = SpanStyle(color = PR, fontSize = T8)) {
                    append("¥")
                }
                withStyle(style = SpanStyle(color = PR, fontSize = T6)) {
                    append(NumberUtils.removeTrailingZeros(item.contentForProduct.discountPrice))
                }
            }
            Text(
                text = marketPrice, fontWeight = Medium
            )
            // The original price is struck through. fillMaxWidth takes whatever width is left in
            // the Row, and TextAlign.End pushes the text to the card's right edge, away from the
            // discounted price.
            Text(
                text = NumberUtils.removeTrailingZeros(item.contentForProduct.originalPrice),
                textDecoration = TextDecoration.LineThrough,
                color = CT3,
                fontSize = T9,
                fontWeight = Medium,
                textAlign = TextAlign.End,
                maxLines = 1,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun LazyVerticalStaggeredGrid(
    context: Context, list: List<ListHomeCardBean.Cardsbean>, imageRefreshVersion: Long
) {
    // 偶数下标放左列，奇数下标放右列
    val verticalBeans = list.filterIndexed { index, s ->
        index % 2 != 0
    }
    // For a list of five cards, indices 0, 2 and 4 land in horizontalBeans (left column) and
    // indices 1 and 3 land in verticalBeans (right column).
    val horizontalBeans = list.filterIndexed { index, s ->
        index % 2 == 0
    }
    // Both columns are plain Columns inside a Row, not a lazy grid, so every card is composed at
    // once.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each column has weight 1f, so the two share the width equally. The 6dp end padding here
        // and the 6dp start padding on the right column make a 12dp gutter. Column heights are
        // independent, which gives the staggered look.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(end = 6.dp.resize()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            horizontalBeans.forEach {
                Item(context = context, it, imageRefreshVersion)
            }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 6.dp.resize()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            verticalBeans.forEach {
                Item(context = context, it, imageRefreshVersion)
            }
        }
    }
}

/**
 * key(data, version) ties the remembered painter to both values. When either one changes, the old
 * group and its remembered painter are dropped and a new request starts. For example, when the
 * version goes from 3 to 4, an image with an unchanged URL still loads again.
 */
@Composable
private fun rememberRefreshableImagePainter(
    data: Any?,
    version: Long,
    scale: ContentScale = ContentScale.Fit
) = key(data, version) {
    rememberAsyncImagePainter(
        model = data,
        contentScale = scale
    )
}
