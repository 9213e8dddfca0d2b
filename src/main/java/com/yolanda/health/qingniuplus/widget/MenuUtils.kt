/*
 * Turns icon names sent from H5 pages into drawable ids and shows a dimmed popup list of menu
 * entries placed just under a tapped view. Each show function copies the MenuItem list into
 * H5PpwBean objects in the same order and feeds them to an H5PpwAdapter. That adapter is bound to
 * the RecyclerView inside the popup's layout when QNPopWindow calls initViews. The two show
 * functions build identical popups and differ only in the callback: one reports the tapped
 * position, the other the tapped item's name. Tapping an entry calls the listener first and then
 * dismisses the popup.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.base.qnbaselibrary.popwindow.QNPopWindow
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.adapter.H5PpwAdapter
import com.yolanda.health.qingniuplus.h5.bean.H5PpwBean
import com.yolanda.health.qingniuplus.util.recyclerview.ItemDividerDecoration
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

object MenuUtils {
    /**
     * 将h5传过来的string类型名称转为int
     */
    fun matchIcon(icon: String): Int {
        // Exact, case-sensitive string match; any name not listed returns -1, and "avatar" returns
        // the plain value 1 instead of a drawable id.
        when (icon) {
            "data_delete" -> return R.drawable.icon_data_delete
            "arrow_down" -> return R.drawable.icon_arrow_down
            "avatar" -> return 1
            "data_report" -> return R.drawable.icon_data_report
            "coupon" -> return R.drawable.icon_coupon
            "search" -> return R.drawable.icon_search
            "sys_delete" -> return R.drawable.sys_delete
            "report_switch" -> return R.drawable.icon_report_switch
            "history_small" -> return R.drawable.icon_history_small
            "water_record" -> return R.drawable.icon_water_record
            "data_list" -> return R.drawable.icon_data_list
            "data_menu" -> return R.drawable.icon_data_menu
            "photo_discern" -> return R.drawable.icon_photo_discern
            "sys_setting" -> return R.drawable.icon_sys_setting
            "arrow_shadow" -> return R.drawable.icon_arrow_shadow
            "add" -> return R.drawable.icon_add
            "etc" -> return R.drawable.icon_etc
            "help" -> return R.drawable.icon_help
            "menu" -> return R.drawable.icon_more_white
            "more" -> return R.drawable.icon_more_black
            "arrow" -> return R.drawable.icon_back_black
            "close" -> return R.drawable.icon_back_x
            "share" -> return R.drawable.icon_share_new
            "store" -> return R.drawable.icon_store
            "data_compare" -> return R.drawable.icon_data_compare_new
            "data_content" -> return R.drawable.icon_data_content
            "explain_icon" -> return R.drawable.icon_explain_icon
            "period_share" -> return R.drawable.icon_period_share
            "history_new" -> return R.drawable.icon_history_new
            "share_small" -> return R.drawable.icon_share_small
            "history" -> return R.drawable.icon_history
            "period_setting" -> return R.drawable.icon_period_setting
            "coupon_list" -> return R.drawable.icon_coupon_list
            "setting" -> return R.drawable.icon_finger_click
            "exchange" -> return R.drawable.icon_exchange
            "report_switch_black" -> return R.drawable.icon_report_switch_black
            "download_file" -> return R.drawable.icon_download_file
            else -> return -1
        }
    }

    /**
     * 顶部相应的PopupWindow
     *
     * @param context  当前context
     * @param items    参数
     * @param view     触发区域
     * @param listener 回调
     */
    fun showMenuPpw(context: Context, items: List<MenuItem>, view: View, listener: OnClickListener) {
        // An empty list shows no popup at all, so the listener is never called.
        if (items.size == 0) {
            return
        }
        val list = ArrayList<H5PpwBean>()
        // Order is kept, so an adapter position is also the index into items.
        for (item in items) {
            val h5PpwBean = H5PpwBean()
            h5PpwBean.iconRes = item.iconInt
            h5PpwBean.desc = item.itemName
            h5PpwBean.topRightIconRes = item.topRightIconInt
            list.add(h5PpwBean)
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Only the vertical screen position of the anchor is used; its x coordinate is ignored.
        val y = location[1]
        // Vertical offset just below the anchor's bottom edge plus a 5 dp gap; e.g. anchor top at
        // 200 px, height 144 px and 5 dp = 15 px at 3x density gives 359.
        val popH = y + QNSizeUtils.dp2px(5f) + view.height
        // Horizontal offset used with the END gravity: 22 dp minus half the anchor width; at 3x
        // density with a 96 px anchor, 66 - 48 = 18, and anchors wider than 44 dp give a negative
        // value.
        val popW = QNSizeUtils.dp2px(22f) - view.width / 2
        val window = QNPopWindow.create(context)
        val adapter = H5PpwAdapter(context, R.layout.item_h5_ppw, list)
        // The click handler closes over window, which already exists here although it is shown
        // only at the end of the method.
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                listener.onClick(position)
                window.dismiss()
            }

            // Returning false leaves long presses unconsumed; no action is taken for them.
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        // The layout's RecyclerView gets a divider, a vertical list layout and the adapter built
        // above.
        window.setContentView(R.layout.layout_h5_ppw).setOnViewListener(object : QNPopWindow.OnViewListener {
            override fun initViews(view: View, popup: QNPopWindow) {
                val recyclerView = view.findViewById<RecyclerView>(R.id.h5_ppw_rv)
                recyclerView.addItemDecoration(ItemDividerDecoration(ContextCompat.getDrawable(context, R.drawable.shape_divider1), QNSizeUtils.dp2px(15f), QNSizeUtils.dp2px(15f)))
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = adapter
            }
        }).setBackgroundDimEnable(true).showAtLocation(view, Gravity.TOP or Gravity.END, popW, popH)
    }

    /**
     * 顶部相应的PopupWindow
     *
     * @param context  当前context
     * @param items    参数
     * @param view     触发区域
     * @param listener 回调
     */
    fun showShareMenuPpw(context: Context, items: List<MenuItem>, view: View, listener: OnClickListenerShare) {
        // Same empty-list rule as showMenuPpw: nothing is shown and the listener is never called.
        if (items.size == 0) {
            return
        }
        val list = ArrayList<H5PpwBean>()
        for (item in items) {
            val h5PpwBean = H5PpwBean()
            h5PpwBean.iconRes = item.iconInt
            h5PpwBean.desc = item.itemName
            h5PpwBean.topRightIconRes = item.topRightIconInt
            list.add(h5PpwBean)
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val y = location[1]
        val popH = y + QNSizeUtils.dp2px(5f) + view.height
        val popW = QNSizeUtils.dp2px(22f) - view.width / 2
        val window = QNPopWindow.create(context)
        val adapter = H5PpwAdapter(context, R.layout.item_h5_ppw, list)
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // The listener gets the tapped item's name rather than its position, so two items
                // with the same name cannot be told apart.
                val desc = list[position].desc
                listener.onClick(desc)
                window.dismiss()
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
        // Popup setup and placement are the same as in showMenuPpw, using the offsets computed
        // above.
        window.setContentView(R.layout.layout_h5_ppw).setOnViewListener(object : QNPopWindow.OnViewListener {
            override fun initViews(view: View, popup: QNPopWindow) {
                val recyclerView = view.findViewById<RecyclerView>(R.id.h5_ppw_rv)
                recyclerView.addItemDecoration(ItemDividerDecoration(ContextCompat.getDrawable(context, R.drawable.shape_divider1), QNSizeUtils.dp2px(15f), QNSizeUtils.dp2px(15f)))
                recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                recyclerView.adapter = adapter
            }
        }).setBackgroundDimEnable(true).showAtLocation(view, Gravity.TOP or Gravity.END, popW, popH)
    }
}
