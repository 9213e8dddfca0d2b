/*
 * Keeps home-screen advert state for the UI: Compose state for the refreshing flag and an image
 * version counter, and StateFlows for the bottom card list, the top text advert, the nickname
 * advert and the suspended-window banner. The refresh methods read adverts from NewBannerUtils by
 * location. The bottom path fills ad slots with banners, drops unfilled ad slots, and can clear
 * Coil caches on the IO dispatcher before bumping the version and publishing.
 */
package com.yolanda.health.qingniuplus.gorilla.main.advert

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.Coil
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.mine.bean.ListHomeCardBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class YLHomeBannerViewModel : ViewModel() {

    val refreshing = mutableStateOf(false)
    /**
     * Raised only after a forced cache clear, so image loads keyed on it start again.
     */
    val imageRefreshVersion = mutableStateOf(0L)
    val bottomListHomeCard = MutableStateFlow<List<ListHomeCardBean.Cardsbean>?>(null)
    val homePageTopTextAdvert = MutableStateFlow<AppBannerBean.Advertisements?>(null)
    /**
     * Filled once when the view model is built, then replaced by the refresh and reset methods.
     */
    val homeSuspendedWindowBanner = MutableStateFlow(NewBannerUtils.fetchShowHomePageSuspendedWindowBanner())
    val nickNameAdvert = MutableStateFlow<AppBannerBean.Advertisements?>(null)

    /**
     * When no advert may be shown, the previous value stays, because this never writes null.
     */
    fun refreshHomeTopTextAdvert() {
        val advert = NewBannerUtils.fetchBannerListWithLocation(LocationEnum.HOME_TOP_TEXT_ADVERT).firstOrNull()
        if (advert != null && NewBannerUtils.canShowAdvert(advert)) {
            homePageTopTextAdvert.value = advert
        }
    }

    fun refreshHomeTopNickNameAdvert() {
        val advert = NewBannerUtils.fetchBannerListWithLocation(LocationEnum.HOME_TOP_NICK_NAME_ADVERT).firstOrNull()
        if (advert != null && NewBannerUtils.canShowAdvert(advert)) {
            nickNameAdvert.value = advert
        }
    }

    fun refreshHomeSuspendedWindowBanner() {
        val banner = NewBannerUtils.fetchShowHomePageSuspendedWindowBanner()
        homeSuspendedWindowBanner.value = banner
    }

    fun resetHomeSuspendedWindowBanner() {
        homeSuspendedWindowBanner.value = null
    }

    /**
     * Each ad slot gets the next unused banner of its type, in list order. For example, slots of
     * types 2, 2 and 7 with banners [A] of type 2 and [B] of type 0: the first slot gets A, the
     * second finds no index 1 and stays empty, and the third maps 7 to 0 and gets B. When d is
     * true, publishing also clears refreshing.
     */
    fun refreshBottomBanners(
        t: ListHomeCardBean,
        d: Boolean,
        forceRefreshImages: Boolean,
    ) {
        val bannersByContentType =
            NewBannerUtils.fetchBannerListWithLocation(LocationEnum.BOTTOM_COMMAND)
                .groupBy { it.ad_content_type }
        val allCards = t.cards
        // With withDefault, getValue returns 0 for a type not yet used.
        val counters = mutableMapOf<Int, Int>().withDefault { 0 }
        allCards.filter { it.slotType == "ad" }.forEach { card ->
            // ad types outside 1..5 fall back to the generic type 0
            val adType = card.contentForAd.ad_type.let { type -> if (type in 1..5) type else 0 }
            val bannerList = bannersByContentType[adType] ?: return@forEach
            val advertisement = bannerList.getOrNull(counters.getValue(adType)) ?: return@forEach
            // This changes the card objects inside t in place.
            card.contentForAd.advertisement = advertisement
            counters[adType] = counters.getValue(adType) + 1
        }
        // Non-ad cards and filled ad cards keep their original order.
        val displayCards = allCards.filterNot { card ->
            card.slotType == "ad" && card.contentForAd.advertisement == null
        }

        // Without a forced refresh, the cards are published at once on the caller's thread.
        if (!forceRefreshImages) {
            publishBottomBanners(displayCards, d)
            return
        }

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    clearImageCaches(displayCards.imageUrls())
                }
            } catch (e: Throwable) {
                QNLoggerUtils.e(javaClass.simpleName, "Failed to clear home card image caches: $e")
            }
            // bump the version so the UI reloads the images
            imageRefreshVersion.value += 1
            publishBottomBanners(displayCards, d)
        }
    }

    private fun publishBottomBanners(cards: List<ListHomeCardBean.Cardsbean>, changeStatus: Boolean) {
        bottomListHomeCard.value = cards
        if (changeStatus) {
            refreshing.value = false
        }
    }

    /**
     * Null or blank URLs are skipped, the set removes duplicates, and slot types not listed add
     * nothing.
     */
    private fun List<ListHomeCardBean.Cardsbean>.imageUrls(): Set<String> {

        fun MutableSet<String>.addUrl(url: String?) {
            if (!url.isNullOrBlank()) {
                add(url)
            }
        }

        return fold(mutableSetOf()) { urls, card ->
            when (card.slotType) {
                "moment" -> {
                    urls.addUrl(card.contentForMoment?.picture)
                    urls.addUrl(card.contentForMoment?.avatar)
                }
                "recipe" -> urls.addUrl(card.contentForRecipe?.picture)
                "article" -> urls.addUrl(card.contentForArticle?.picture)
                "product" -> urls.addUrl(card.contentForProduct?.picture)
                "ad" -> urls.addUrl(card.contentForAd?.advertisement?.image)
            }
            urls
        }
    }

    /**
     * Removes every memory entry whose key string equals the URL, whatever its extras, and the
     * disk entry stored under that URL.
     */
    private fun clearImageCaches(imageUrls: Set<String>) {
        val context = BaseApplication.getInstance()
        val imageLoader = Coil.imageLoader(context)
        val memoryCache = imageLoader.memoryCache
        val diskCache = imageLoader.diskCache
        imageUrls.forEach { imageUrl ->
            memoryCache?.keys
                ?.filter { it.key == imageUrl }
                ?.forEach(memoryCache::remove)
            diskCache?.remove(imageUrl)
        }
    }
}
