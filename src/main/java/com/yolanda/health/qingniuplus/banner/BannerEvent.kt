/*
 * Handles what happens when an advertisement banner is clicked or shown. Clicks send the link to
 * the in-app bridge, to an HTML5 page, or to an external app through ACTION_VIEW, and both clicks
 * and shows report to NewBannerUtils.triggerEvent. Per-user state is kept in
 * SystemConfigRepositoryImpl under keys built from placementId and adId: a show count, a
 * last-shown time, and a can-show flag that clicks clear for frequency 8. buildRealJumpUrl
 * rewrites known shop web links into app schemes before launch, and isStoreUrl decides when an
 * access token is added. lastShowMap keeps the last adId shown per placement so that show counts
 * rise only when the ad changes.
 */
package com.yolanda.health.qingniuplus.banner

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yanzhenjie.andserver.util.UrlCoder
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.banner.bean.AppBannerButtonsBean
import com.yolanda.health.qingniuplus.banner.bean.JdSchemeBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

/**
 * 处理广告点击事件
 */
fun bannerClick(context: Context, banner: AppBannerBean.Advertisements) {
    //如果没了频率为8是仅展示一次
    if (banner.frequency == 8) {
        // The flag is stored per master user and is saved before any link checks, so it is cleared
        // even when the link is empty or later rejected.
        SystemConfigRepositoryImpl.saveValue("advert_can_show_" + banner.placementId + "_" + banner.adId, false, UserManager.masterUser.userId)
    }
    if (banner.jumpType == JumpTypeEnum.H5.type) {
        if (!banner.jumpLink.isNullOrEmpty()) {
            // "immersion" anywhere in the link, query included, makes the HTML5 page open
            // transparent; the bridge path ignores this flag.
            var isTransparent = banner.jumpLink.contains("immersion")
            var jumpUrl = banner.jumpLink
            if (jumpUrl != null && jumpUrl.length > 0 && isStoreUrl(jumpUrl)) {// 跳url为商城，需要加token和redirect
                jumpUrl = if (jumpUrl.contains("?")) {
                    jumpUrl + "&token=" + SystemConfigRepositoryImpl.getToken().accessToken + "&redirect=product"
                } else {
                    jumpUrl + "?token=" + (SystemConfigRepositoryImpl.getToken().accessToken) + "&redirect=product"
                }
            }
            // The separator depends on whether a query already exists: a?x=1 gets &plan_id=...,
            // while a bare link gets ?plan_id=...; values are concatenated as they are.
            var url = jumpUrl + "${if (jumpUrl.contains("?")) "&plan_id=" + banner.plan_id + "&user_id=" + UserManager.masterUser.userId + "&vip_flow_flag=" + banner.vipFlowFlag else "?plan_id=" + banner.plan_id + "&user_id=" + UserManager.masterUser.userId + "&vip_flow_flag=" + banner.vipFlowFlag}"
            // Links with "modules/" open in the in-app bridge. Keyboard resize is 1 only when the
            // url carries isKeyboardResize=1.
            if (url.contains("modules/")) {
                loadByInsideBridge(
                    NavigateBean(
                        url = url,
                        keyboardResize = if (url.contains("isKeyboardResize=1")) 1 else 0))
            } else {
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context,
                        url,
                        isTransparent))
            }
        }
    } else if (banner.jumpType == JumpTypeEnum.APP.type || banner.jumpType == JumpTypeEnum.WEB.type) {
        if (!banner.jumpLink.isNullOrEmpty()) {
            // 只处理 http 或 qnplus 开头的链接，其余直接返回
            if (!banner.jumpLink.startsWith("http") && !banner.jumpLink.startsWith("qnplus")) {
                return
            }
            // JD, Pinduoduo, Tmall and Taobao web links are rewritten to app schemes; all other
            // links, qnplus ones included, come back unchanged.
            var realJumpUrl = buildRealJumpUrl(banner.jumpLink) // 处理实际要跳转的url
            var url = realJumpUrl + "${if (realJumpUrl.contains("?")) "&plan_id=" + banner.plan_id + "&user_id=" + UserManager.masterUser.userId + "&vip_flow_flag=" + banner.vipFlowFlag else "?plan_id=" + banner.plan_id + "&user_id=" + UserManager.masterUser.userId + "&vip_flow_flag=" + banner.vipFlowFlag}"
            // If no installed app handles the scheme, startActivity throws. The original web
            // link then opens in Html5Activity.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val jumpUri = Uri.parse(url)
                intent.data = jumpUri
                // Any exception here, not only a missing handler, leads to the web fallback.
                context.startActivity(intent)
            } catch (exception: Exception) {
                QNLoggerUtils.e("BannerLoopAdater", "跳转第三方app失败，未安装相应的第三方app")
                // The fallback uses the unconverted jumpLink, so a JD link opens its web page with
                // the tracking suffix instead of the openApp scheme.
                val webUrl = banner.jumpLink + "${if (banner.jumpLink.contains("?")) "&plan_id=" + banner.plan_id + "&user_id=" + UserManager.masterUser.userId + "&vip_flow_flag=" + banner.vipFlowFlag else "?plan_id=" + banner.plan_id + "&user_id=" + UserManager.masterUser.userId + "&vip_flow_flag=" + banner.vipFlowFlag}"
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context,
                        webUrl,
                        false))
            }
        }
    }
    // Reached for every jump type, including unknown types and empty links, but skipped when an
    // APP or WEB link fails the prefix check, because that branch returns early; "2" is sent for
    // clicks, while bannerShow sends "1".
    NewBannerUtils.triggerEvent(banner.adId, banner.placementId, "2", banner.plan_id, banner.vipFlowFlag)
}

/**
 * Maps placementId to the adId last shown there; it lives only in memory, resets with the process
 * and is not keyed by user.
 */
private val lastShowMap = HashMap<String, String>()

/**
 * 处理广告展示事件
 */
/** The same, called on the advertisement. */
@JvmName("bannerShowOf")
fun AppBannerBean.Advertisements.bannerShow() = bannerShow(this)

fun bannerShow(banner: AppBannerBean.Advertisements) {
    var _lastAdId = lastShowMap.get(banner.placementId) ?: ""
    var showCountKey = "advert_show_count_" + banner.placementId + "_" + banner.adId
    // 只有在上次展示和这次不一样的情况，去更新广告位的广告展示次数
    if (_lastAdId != banner.adId) {
        // Example: placement P shown with ads A, A, B, A gives A a count of 2 and B a count of 1,
        // because a repeat of the same ad in a row is skipped.
        var showCount = SystemConfigRepositoryImpl.getIntValue(showCountKey, 0, UserManager.masterUser.userId) + 1
        SystemConfigRepositoryImpl.saveValue(showCountKey, showCount, UserManager.masterUser.userId)
        lastShowMap[banner.placementId] = banner.adId
    }
    // Unlike the count, the last-shown time is rewritten on every call, even when the same ad is
    // repeated.
    var showedTimeKey = "advert_showed_" + banner.placementId + "_" + banner.adId
    // 更新广告展示时间
    SystemConfigRepositoryImpl.saveValue(showedTimeKey, System.currentTimeMillis(), UserManager.masterUser.userId)
    NewBannerUtils.triggerEvent(banner.adId, banner.placementId, "1", banner.plan_id, banner.vipFlowFlag)
}

/**
 * 获取第三方app实际要跳转的链接
 * 京东：前半部分拼接 openApp.jdMobile://virtual?params=，url需要转码，转码后拼接到前半部分后面即可
 * 拼多多：替换前缀为 pinduoduo://com.xunmeng.pinduoduo/+排除多余内容
 * 淘宝：替换前缀为 taobao://+多余内容
 */
fun buildRealJumpUrl(jumpLink: String): String {
    var url = jumpLink
    if (jumpLink.contains("jd.com")) { // 京东
        var jdSchemeBean = JdSchemeBean()
        jdSchemeBean.des = "m"
        jdSchemeBean.category = "jump"
        jdSchemeBean.mSourcefrom = "h5auto"
        jdSchemeBean.sourceValue = "babel-act"
        jdSchemeBean.sourceType = "babel"
        jdSchemeBean.msfType = "auto"
        jdSchemeBean.url = jumpLink
        // The whole original link travels inside the JSON params as UTF-8 URL-encoded text, so
        // none of it is stripped.
        url = "openApp.jdMobile://virtual?params=" + UrlCoder.urlEncode(Gson().toJson(jdSchemeBean), "UTF-8")
    } else if (jumpLink.contains("mobile.yangkeduo.com")) { // 拼多多
        if (jumpLink.startsWith("https://")) {
            var sub = jumpLink.substring(8)
            url = "pinduoduo://com.xunmeng.pinduoduo/" + sub.replace("mobile.yangkeduo.com/", "")
        } else if (jumpLink.startsWith("http://")) {
            var sub = jumpLink.substring(7)
            url = "pinduoduo://com.xunmeng.pinduoduo/" + sub.replace("mobile.yangkeduo.com/", "")
        }
    } else if (jumpLink.contains("detail.tmall.com")) { // 天猫
        if (jumpLink.startsWith("https://")) {
            var sub = jumpLink.substring(8)
            url = "taobao://" + sub
        } else if (jumpLink.startsWith("http://")) {
            var sub = jumpLink.substring(7)
            url = "taobao://" + sub
        }
    } else if (jumpLink.contains("item.taobao.com")) { // 淘宝
        if (jumpLink.startsWith("https://")) {
            var sub = jumpLink.substring(8)
            url = "taobao://" + sub
        } else if (jumpLink.startsWith("http://")) {
            var sub = jumpLink.substring(7)
            url = "taobao://" + sub
        }
    }
    return url
}

/**
 * 判断链接的域名是否为商城
 */
private fun isStoreUrl(url: String): Boolean {
    // A link without a host, such as a relative path, is never treated as a store.
    val host = Uri.parse(url).host ?: return false
    return listOf("store.example", "test-store.example").any {
        // Matches the host itself or any subdomain, ignoring case: shop.store.example matches,
        // while mystore.example does not because the leading dot is required.
        host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true)
    }
}

/**
 * 处理广告点击事件
 */
fun documentBannerButtonClick(context: Context, banner: AppBannerButtonsBean, advertisements: AppBannerBean.Advertisements) {
    //如果没了频率为8是仅展示一次
    if (advertisements.frequency == 8) {
        // Frequency and reporting come from the parent advertisement, while the jump type and link
        // come from the button.
        SystemConfigRepositoryImpl.saveValue("advert_can_show_" + advertisements.placementId + "_" + advertisements.adId, false, UserManager.masterUser.userId)
    }
    if (banner.jumpType == JumpTypeEnum.H5.type) {
        if (!banner.jumpLink.isNullOrEmpty()) {
            var isTransparent = banner.jumpLink.contains("immersion")
            var jumpUrl = banner.jumpLink
            // Buttons carry only user_id, with no plan_id or vip_flow_flag.
            var url = jumpUrl + "${if (jumpUrl.contains("?")) "&user_id=" + UserManager.masterUser.userId else "?user_id=" + UserManager.masterUser.userId}"
            if (jumpUrl != null && jumpUrl.length > 0 && isStoreUrl(jumpUrl)) {// 跳url为商城，需要加token和redirect
                url = if (jumpUrl.contains("?")) {
                    jumpUrl + "&token=" + SystemConfigRepositoryImpl.getToken().accessToken + "&redirect=product"
                } else {
                    jumpUrl + "?token=" + (SystemConfigRepositoryImpl.getToken().accessToken) + "&redirect=product"
                }
            }
            if (url.contains("modules/")) {
                // Unlike in bannerClick, the bridge gets no keyboardResize value here.
                loadByInsideBridge(NavigateBean(url = url))
            } else {
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context,
                        url,
                        isTransparent))
            }
        }
    } else if (banner.jumpType == JumpTypeEnum.APP.type || banner.jumpType == JumpTypeEnum.WEB.type) {
        if (!banner.jumpLink.isNullOrEmpty()) {
            // 只处理 http 或 qnplus 开头的链接，其余直接返回
            if (!banner.jumpLink.startsWith("http") && !banner.jumpLink.startsWith("qnplus")) {
                return
            }
            var realJumpUrl = buildRealJumpUrl(banner.jumpLink) // 处理实际要跳转的url
            var url = realJumpUrl + "${if (realJumpUrl.contains("?")) "&user_id=" + UserManager.masterUser.userId else "?user_id=" + UserManager.masterUser.userId}"
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val jumpUri = Uri.parse(url)
                intent.data = jumpUri
                context.startActivity(intent)
            } catch (exception: Exception) {
                QNLoggerUtils.e("BannerLoopAdater", "跳转第三方app失败，未安装相应的第三方app")
                // As in bannerClick, the fallback opens the unconverted link.
                val webUrl = banner.jumpLink + "${if (banner.jumpLink.contains("?")) "&user_id=" + UserManager.masterUser.userId else "?user_id=" + UserManager.masterUser.userId}"
                context.startActivity(
                    Html5Activity.getCallIntent(
                        context,
                        webUrl,
                        false))
            }
        }
    }
    // Reported against the parent advertisement's ids with "2", the same code that bannerClick
    // sends.
    NewBannerUtils.triggerEvent(advertisements.adId, advertisements.placementId, "2", advertisements.plan_id, advertisements.vipFlowFlag)
}
