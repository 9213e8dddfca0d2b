/*
 * Builds the food screen as one RecyclerView whose rows come from widget delegates, one row per
 * ExpandBean in a fixed list. initData attaches the adapter and registers the delegates, then
 * triggers a full rebind. Event-bus messages refresh single rows by looking up their position from
 * the item name. onResume and onPause pass the lifecycle on to the widgets that need it. The
 * collection icon opens a small popup with two entries, and these and the search bar open H5
 * pages.
 */
package com.yolanda.health.qingniuplus.food.ui

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.base.net.Api
import com.yolanda.health.qingniuplus.base.view.BaseFragment
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.food.holder.ExpandRecipeWidget
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandCardHealthDataWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandCommonToolWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandFoodietTodayWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandProductPromotionWidget
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.yolanda.jsbridgelib.common.JsLibrary
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class FoodFragment : BaseFragment() {
    /**
     * Top and bottom promotion widgets are kept as fields so onResume and onPause can reach them;
     * they stay null until initData creates them, hence the safe calls.
     */
    private var mExpandProductPromotionWidgetTop: ExpandProductPromotionWidget? = null
    private var mExpandProductPromotionWidgetBottom: ExpandProductPromotionWidget? = null
    /**
     * Lazy so requireContext runs on first use, which must come after the fragment is attached; it
     * is a field because onResume refreshes it.
     */
    private val expandCardHealthDataWidget by lazy {
        ExpandCardHealthDataWidget(requireContext())
    }
    /**
     * Shared by the adapter row and the event and lifecycle hooks, so all of them act on the same
     * instance.
     */
    private val mExpandFoodietTodayWidget by lazy {
        ExpandFoodietTodayWidget(requireContext())
    }
    /**
     * The adapter reads mIndexList directly, so the list order is the row order on screen.
     */
    private val mAdapter: MultiItemTypeAdapter<ExpandBean> by lazy {
        MultiItemTypeAdapter<ExpandBean>(context, mIndexList)
    }

    /**
     * Item names must stay unique, because getRealPosition finds a row by its first matching name;
     * the numeric argument is passed through as given.
     */
    private val mIndexList: ArrayList<ExpandBean> by lazy {
        arrayListOf<ExpandBean>().apply {
            add(ExpandBean(11, "item_head_adv"))
            add(ExpandBean(12, "item_today_sum"))
            add(ExpandBean(14, "item_recipe"))
            add(ExpandBean(3, "item_health_data"))
            add(ExpandBean(5, "item_common_tool"))
            add(ExpandBean(6, "item_product_promotion"))
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_food

    companion object {
        @JvmStatic
        fun getInstance(): FoodFragment {
            return FoodFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Maps beans to names and returns the first index, e.g. "item_recipe" gives 2 and
     * "item_head_adv" gives 0; an unknown name gives -1.
     */
    private fun getRealPosition(itemName: String): Int {
        return mAdapter.datas.map { it.itemName }.indexOf(itemName)
    }

    private fun showPopupWindow() {
        val mPopView = layoutInflater.inflate(R.layout.popwindow_food, null)
        val popStarLl = mPopView.findViewById<LinearLayout>(R.id.popStarLl)
        val popListLl = mPopView.findViewById<LinearLayout>(R.id.popListLl)
        // Fixed popup size of 144 by 101 dp, converted to pixels.
        val popupWindow = PopupWindow(
            mPopView,
            QNSizeUtils.dp2px(144f),
            QNSizeUtils.dp2px(101f)
        )
        // 设置进出动画
        popupWindow.animationStyle = R.style.popup_window_anim
        popupWindow.setOutsideTouchable(true)
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.isFocusable = true
        // Anchored under the collection icon, shifted 4 dp horizontally and 8 dp down, with right
        // gravity relative to the anchor.
        popupWindow.showAsDropDown(requireView().findViewById<ImageView>(com.torravel.health.R.id.iv_collection), QNSizeUtils.dp2px(4f), QNSizeUtils.dp2px(8f), Gravity.RIGHT)
        //设置popupWindow关闭监听
        popupWindow.setOnDismissListener {
        }
        // Each entry dismisses the popup before leaving the screen, so it is not left showing on
        // return.
        popStarLl?.setOnClickListener {
            popupWindow?.dismiss()
            ThirdSdkUtil.mobclickAgentOnEvent(requireContext(), "Mode_diet_search_food")
            context?.startActivity(Html5Activity.getCallIntent(requireContext(), "/recipe_collection_list.html", false, false))
        }

        popListLl?.setOnClickListener {
            popupWindow?.dismiss()
            JsLibrary.start(requireActivity(), Api.h5Url, "/new-bridge/qn-taste/StockList.html")
        }
    }

    /**
     * Actions not listed here are ignored.
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        when (event.action) {
            "action_update_user_height_data",
            "action_load_measure_history_success" -> {
                // Rebinds only the health-data row instead of the whole list.
                mAdapter.notifyItemChanged(getRealPosition("item_health_data"))
            }
            "ACTION_HEALTH_FRAGMENT_RESUME" -> {
                mExpandFoodietTodayWidget.onResume()
            }

            "action_on_get_today_food" -> {
                // Today's food feeds two rows, so both the summary and the recipe rows are
                // rebound.
                mAdapter.notifyItemChanged(getRealPosition("item_today_sum"))
                mAdapter.notifyItemChanged(getRealPosition("item_recipe"))
            }
            "action_main_fragment_scroll_to_top" -> {
                // Scrolls the outer NestedScrollView that holds the list, not the RecyclerView
                // itself.
                requireView().findViewById<NestedScrollView>(com.torravel.health.R.id.healthDataNsv).scrollTo(0, 0)
            }
        }
    }

    /**
     * The adapter is attached before its delegates are added, so the final notifyDataSetChanged is
     * what makes rows bind with those delegates present.
     */
    override fun initData() {
        val recycle = requireView().findViewById<RecyclerView>(com.torravel.health.R.id.recycler_view_health_data)
        recycle.layoutManager = LinearLayoutManager(requireContext())
        recycle.adapter = mAdapter
        mExpandProductPromotionWidgetTop = ExpandProductPromotionWidget(requireContext(), LocationEnum.FOODIET_MANAGER)
        mAdapter.addItemViewDelegate(mExpandProductPromotionWidgetTop)
        mAdapter.addItemViewDelegate(mExpandFoodietTodayWidget)
        mAdapter.addItemViewDelegate(ExpandRecipeWidget(requireContext()))
        mAdapter.addItemViewDelegate(expandCardHealthDataWidget)
        mAdapter.addItemViewDelegate(ExpandCommonToolWidget(requireContext(), 1))
        mExpandProductPromotionWidgetBottom = ExpandProductPromotionWidget(requireContext(), LocationEnum.BOTTOM_COMMAND)
        mAdapter.addItemViewDelegate(mExpandProductPromotionWidgetBottom)
        mAdapter.notifyDataSetChanged()

    }

    override fun initView() {
//        搜索
        requireView().findViewById<LinearLayout>(com.torravel.health.R.id.ll_search).setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(requireContext(), "Mode_diet_search_food")
            JsLibrary.start(requireActivity(), Api.h5Url, "/new-bridge/qn-taste/RecipeSearch.html")
        }
//        收藏
        requireView().findViewById<ImageView>(com.torravel.health.R.id.iv_collection).setOnClickListener {
            showPopupWindow()
        }
    }

    /**
     * Transparent status bar with dark icons, and keyboard handling enabled for the search input
     * area.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Refreshes the visible widgets each time the fragment resumes; the promotion widgets are
     * skipped while initData has not yet created them.
     */
    override fun onResume() {
        super.onResume()
        expandCardHealthDataWidget.refresh()
        mExpandFoodietTodayWidget.onResume()
        mExpandProductPromotionWidgetTop?.onResume()
        mExpandProductPromotionWidgetBottom?.onResume()
    }

    /**
     * Only the promotion widgets receive pause; the other widgets get no matching call.
     */
    override fun onPause() {
        super.onPause()
        mExpandProductPromotionWidgetTop?.onPause()
        mExpandProductPromotionWidgetBottom?.onPause()
    }

}
