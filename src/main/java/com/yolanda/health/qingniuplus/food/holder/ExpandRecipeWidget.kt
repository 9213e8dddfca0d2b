/*
 * Renders the recipe entry row in a multi-type list adapter. It shows the daily recommended
 * calorie value that FoodPresenterImpl saved, and a tap opens the recipe-list web page.
 */
package com.yolanda.health.qingniuplus.food.holder

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.consts.FoodietConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.yolanda.jsbridgelib.common.JsLibrary
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandRecipeWidget(val mContext: Context) :
    ItemViewDelegate<ExpandBean> {


    /**
     * Reads the saved recommended calorie for the master user's mainUserId, defaulting to 0, and
     * truncates it to a whole number (1850.6 becomes "1850"). It then passes that number and the
     * unit string to span helpers, with sizes 16 and 12 and two color resources.
     */
    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        holder.getView<TextView>(R.id.calorieNumTv).let {
            it.text = QNSpanUtils.colorSpan(
                QNSpanUtils.scaleStrAndUnitWithSpace(SystemConfigRepositoryImpl.getFloatValue(FoodietConst.KEY_RECOMMEND_CALORIE, 0F,UserManager.masterUser.mainUserId).toInt().toString(), "大卡/天", 16, 12, 2),
                "大卡/天",
                it.resources.getColor(R.color.MB),
                it.resources.getColor(R.color.CT1)
            )
        }
        holder.convertView.setOnClickListener {
            // mContext must be an Activity here, or this cast throws when the row is tapped.
            JsLibrary.start(
                mContext as Activity,
                Api.h5Url,
                "/new-bridge/qn-taste/RecipeList.html")
        }
    }

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // The adapter uses this delegate, and its layout, only for items whose itemName equals
        // this exact string.
        return item.itemName == "item_recipe"
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_recipe
    }
}
