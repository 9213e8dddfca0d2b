/*
 * Binds the settings row, which is picked only by its text matching the settings string, whatever
 * its position; convert only forwards the item's click listener to the mine_setting container.
 */
package com.yolanda.health.qingniuplus.mine.adapter.mine

import android.content.Context
import android.widget.RelativeLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.MineItemBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MineSettingWidget(val context: Context) : ItemViewDelegate<MineItemBean> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_setting
    }

    override fun isForViewType(item: MineItemBean, position: Int): Boolean {
        //设置
        return item.desc == context.getString(R.string.setting)
    }

    override fun convert(holder: ViewHolder, t: MineItemBean, position: Int) {
        holder.getView<RelativeLayout>(R.id.mine_setting).setOnClickListener(t.onClickListener)
    }

}
