/*
 * Copies advertisement fields between the server model AppBannerBean.Advertisements and the Banner
 * database entity, in both directions. Most fields map one to one, with camelCase properties going
 * to snake_case columns. The button list is the exception: it is stored as a JSON string in the
 * entity and parsed back into a list on the way out. Null popupTitle and plan_id are stored as
 * empty strings, and the reverse mapping does not turn them back into null.
 */
package com.yolanda.health.qingniuplus.banner

import com.google.gson.reflect.TypeToken
import com.dravanex.base.utils.JsonUtils
import com.yolanda.health.dbutils.banner.Banner
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.banner.bean.AppBannerButtonsBean

object BannerDataTransform {
    /**
     * Always returns a new Banner and only reads from the input.
     */
    fun transformToDbModel(data: AppBannerBean.Advertisements): Banner{
        val dbBanner = Banner()
        dbBanner.ad_id = (data.adId);
        dbBanner.title = (data.title);
        dbBanner.material_type = (data.materialType);
        dbBanner.material_url = (data.materialUrl);
        dbBanner.content = (data.content);
        dbBanner.button_name = (data.buttonName);
        dbBanner.jump_type = (data.jumpType);
        dbBanner.jump_link = (data.jumpLink);
        dbBanner.placement_id = (data.placementId);
        dbBanner.product_source = (data.productSource);
        dbBanner.coupon_amount = (data.couponAmount);
        dbBanner.final_price = (data.finalPrice);
        dbBanner.price = (data.price);
        dbBanner.rank = (data.rank);
        dbBanner.duration = (data.duration);
        dbBanner.frequency = (data.frequency);
        dbBanner.updated_at = (data.updatedAt);
        dbBanner.show_to_vip_flag = (data.showToVipFlag);
        // A null popupTitle is stored as "", so a round trip gives "" rather than null.
        dbBanner.popup_title = (data.popupTitle ?: "");
        // A null button list becomes "", and transformToServerModel treats that as having no
        // buttons.
        dbBanner.buttons = if (data.appBannerButtonsBeanList != null) {
            JsonUtils.toJson(data.appBannerButtonsBeanList)
        } else {
            ""
        }
        // These last four fields are copied as they are, with no null fallback, unlike popupTitle
        // and plan_id.
        dbBanner.end_at = data.endAt
        dbBanner.plan_id = (data.plan_id ?: "")
        dbBanner.vip_flow_flag = data.vipFlowFlag
        dbBanner.plan_order = data.plan_order
        dbBanner.ad_content_type = data.ad_content_type
        return dbBanner;
    }

    /**
     * Reverses transformToDbModel and builds a new Advertisements from a stored Banner.
     */
    fun transformToServerModel(data: Banner): AppBannerBean.Advertisements{
        val advertisements = AppBannerBean.Advertisements()
        advertisements.adId = data.ad_id
        advertisements.title = data.title
        advertisements.materialType = data.material_type
        advertisements.materialUrl = data.material_url
        advertisements.content = data.content
        advertisements.buttonName = data.button_name
        advertisements.jumpType = data.jump_type
        advertisements.jumpLink = data.jump_link
        advertisements.placementId = data.placement_id
        advertisements.productSource = data.product_source
        advertisements.couponAmount = data.coupon_amount
        advertisements.finalPrice = data.final_price
        advertisements.price = data.price
        advertisements.rank = data.rank
        advertisements.duration = data.duration
        advertisements.frequency = data.frequency
        advertisements.updatedAt = data.updated_at
        advertisements.showToVipFlag = data.show_to_vip_flag
        advertisements.popupTitle = data.popup_title
        // When buttons is null or empty, the list keeps the value Advertisements() gave it. So ""
        // never becomes an empty list.
        if (!data.buttons.isNullOrEmpty()) {
            // The TypeToken keeps the generic List<AppBannerButtonsBean> type, so Gson returns
            // typed elements and not generic maps. Malformed JSON makes fromJson throw.
            val type = object : TypeToken<List<AppBannerButtonsBean>>() {}.type
            advertisements.appBannerButtonsBeanList =
                JsonUtils.mGson.fromJson(data.buttons, type)
        }
        advertisements.endAt = data.end_at
        advertisements.plan_id = data.plan_id
        advertisements.vipFlowFlag = data.vip_flow_flag
        advertisements.plan_order=data.plan_order
        advertisements.ad_content_type = data.ad_content_type
        return advertisements
    }
}
