/*
 * Reads popup_flag and remain_lottery_count from the data object of a raw JSON response, wraps
 * them in OnPrizeBean, and posts the result on the event bus under action_popup_prize_dialog.
 */
package com.yolanda.health.qingniuplus.gorilla.main.netrequest

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.main.bean.OnPrizeBean

internal class PopupPrizeSubscriber : DefaultSingleSubscriber<JsonObject>() {

    override fun onError(e: Throwable) {
        QNLogUtils.logAndWrite(PopupPrizeSubscriber::class.java.name, "获取信息失败")
    }


    override fun onNext(t: JsonObject) {
        // When the data field is missing or JSON null, no event is posted.
        if (t.has("data") && null != t.get("data") && !t.get("data").isJsonNull) {
            val job = t.get("data").asJsonObject
            val int = job["popup_flag"].asInt
            val cjCount = job["remain_lottery_count"].asInt
            Log.d("yd", "是否弹出：" + (int == 1) + "   剩余抽奖次数：" + cjCount)
            // Receivers get OnPrizeBean serialized to a JSON string, not the bean itself.
            val json = Gson().toJson(OnPrizeBean(int, cjCount))
            EventBusHelper.post(BusMsgModel<Any>("action_popup_prize_dialog", json))
        }
    }
}
