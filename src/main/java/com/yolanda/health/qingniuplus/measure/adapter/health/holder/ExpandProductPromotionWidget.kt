/*
 * Drives a swipeable banner carousel with a page indicator for one banner location. convert binds
 * the row, picks adapter settings and margins for the location, wires two horizontal lists with a
 * PagerSnapHelper on the main one, and fills both from setBanner. A shared Handler runs
 * scrollRunnable, which moves the carousel one item forward. Every scroll-state change then
 * re-arms the runnable six seconds out, which keeps the auto-advance going. onResume reloads the
 * banners and starts the cycle after 100 ms, and onPause cancels the pending advance.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean
import com.yolanda.health.qingniuplus.measure.adapter.BannerIndexLoopAdapter
import com.yolanda.health.qingniuplus.measure.adapter.BannerLoopAdapter
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.ArrayList

class ExpandProductPromotionWidget(val mContext: Context, val location: LocationEnum) : ItemViewDelegate<ExpandBean> {

    /**
     * Position the next auto-advance scrolls to. For example, if item 3 is first visible, the
     * carousel scrolls to 4.
     */
    private var oldItem: Int = 0
    private var title_rl: RelativeLayout? = null
    private var adv_index_rl: RelativeLayout? = null
    private var recycler_view_adv: RecyclerView? = null
    private var recycler_view_adv_index: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var indexLayoutManager: LinearLayoutManager? = null
    private var adapter: BannerLoopAdapter? = null
    private var indexAdapter: BannerIndexLoopAdapter? = null
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs this widget,
     * and scrollRunnable runs on that thread.
     */
    private val mHandler = Handler()

    /**
     * If this runs before any convert, the adapters and views are still null, so setBanner does
     * nothing and the runnable only scrolls once a list exists.
     */
    fun onResume() {
        setBanner()
        mHandler.postDelayed(scrollRunnable, 100L)
    }

    /**
     * Posts nothing itself. The next run is scheduled by the scroll listener when
     * smoothScrollToPosition changes the scroll state.
     */
    var scrollRunnable = Runnable {
        if (layoutManager != null) {
            val findFirstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
            oldItem = findFirstVisibleItemPosition + 1
        }
        // When layoutManager is null, oldItem keeps its previous value. Reaching Int.MAX_VALUE
        // wraps the target back to 0.
        if (oldItem == Int.MAX_VALUE) {
            oldItem = 0
        }
        recycler_view_adv?.smoothScrollToPosition(oldItem)

    }

    fun onPause() {
        mHandler.removeCallbacks(scrollRunnable)
    }

    /**
     * Both adapters get the same list, so indicator positions line up with banners. The indicator
     * is hidden when there are 0 or 1 banners.
     */
    fun setBanner() {
        val bannerList: List<AppBannerBean.Advertisements> = NewBannerUtils.fetchBannerListWithLocation(location)
        adapter?.setList(bannerList)
        indexAdapter?.setList(bannerList)
        if (bannerList.size < 2) {
            adv_index_rl?.visibility = View.GONE
        } else {
            adv_index_rl?.visibility = View.VISIBLE
        }
    }


    /**
     * Each bind creates fresh adapters and layout managers and overwrites the view fields.
     * onResume, onPause and the Handler therefore act only on the row bound last.
     */
    override fun convert(holder: ViewHolder, t: ExpandBean, position: Int) {
        title_rl = holder.getView(R.id.title_rl) as RelativeLayout
        adv_index_rl = holder.getView(R.id.adv_index_rl) as RelativeLayout
        recycler_view_adv = holder.getView(R.id.recycler_view_adv) as RecyclerView
        recycler_view_adv_index = holder.getView(R.id.recycler_view_adv_index) as RecyclerView

        when (location) {
            LocationEnum.BOTTOM_COMMAND -> {
                title_rl?.visibility = View.VISIBLE
                adapter = BannerLoopAdapter(mContext, list = ArrayList())
                // The cast assumes the item view carries RecyclerView.LayoutParams, which extend
                // MarginLayoutParams. The margin is changed on that object in place.
                val marginLayoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                marginLayoutParams.topMargin = QNSizeUtils.dp2px(22.0f)
            }
            // For these locations a 12 dp bottom margin is added only when banners exist, so an
            // empty carousel takes no space below.
            LocationEnum.QUICK_CENTER, LocationEnum.WEIGHT_MANAGER, LocationEnum.FOODIET_MANAGER -> {
                title_rl?.visibility = View.GONE
                adapter = BannerLoopAdapter(mContext, list = ArrayList())
                val marginLayoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val bannerList: List<AppBannerBean.Advertisements> = NewBannerUtils.fetchBannerListWithLocation(location)
                if (!bannerList.isEmpty()) {
                    marginLayoutParams.bottomMargin = QNSizeUtils.dp2px(12f)
                } else {
                    marginLayoutParams.bottomMargin = 0
                }
            }
            // Here the rule is reversed from the branch above. An empty list gets a 12 dp bottom
            // margin, while a non-empty list gets 2 dp on top and 22 dp below.
            LocationEnum.HEALTH_MODE -> {
                title_rl?.visibility = View.GONE
                adapter = BannerLoopAdapter(mContext, ArrayList(), false)
                val marginLayoutParams: ViewGroup.MarginLayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val bannerList: List<AppBannerBean.Advertisements> = NewBannerUtils.fetchBannerListWithLocation(location)
                if (bannerList.isEmpty()) {
                    marginLayoutParams.bottomMargin = QNSizeUtils.dp2px(12f)
                } else {
                    marginLayoutParams.topMargin = QNSizeUtils.dp2px(2f)
                    marginLayoutParams.bottomMargin = QNSizeUtils.dp2px(22.0f)
                }
            }
            else -> {
                title_rl?.visibility = View.GONE
                adapter = BannerLoopAdapter(mContext, list = ArrayList())
            }
        }
        layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        indexLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_adv?.layoutManager = layoutManager
        recycler_view_adv?.adapter = adapter
        val pagerSnapHelper = PagerSnapHelper()
        // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already set,
        // which happens when the same RecyclerView is bound again. Clearing the scroll listeners
        // also stops listeners from earlier binds from stacking up.
        recycler_view_adv?.onFlingListener = null
        recycler_view_adv?.clearOnScrollListeners()
        pagerSnapHelper.attachToRecyclerView(recycler_view_adv)
        indexAdapter = BannerIndexLoopAdapter(mContext, ArrayList())
        recycler_view_adv_index?.layoutManager = indexLayoutManager
        recycler_view_adv_index?.adapter = indexAdapter
        // Called only after both adapters exist, so the fetched list actually reaches them.
        setBanner()

        recycler_view_adv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every branch yields the first visible position, and 0 when there is no layout
                // manager.
                val firstVisibleItem = when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 手指拖动
                        layoutManager?.findFirstVisibleItemPosition() ?: 0
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 滚动结束
                        layoutManager?.findFirstVisibleItemPosition() ?: 0
                    }

                    else -> layoutManager?.findFirstVisibleItemPosition() ?: 0
                }

                val mList = indexAdapter?.list
                if (mList != null && mList.size > 0) {
                    // Maps the carousel position onto the banner count. With 5 banners and
                    // position 7 visible, indicator 2 is highlighted. The size check avoids
                    // dividing by zero.
                    indexAdapter?.curPosition(firstVisibleItem % mList.size)
                }
                // Removing before posting keeps at most one pending advance. Any drag, or the end
                // of a scroll, restarts the 6-second countdown.
                mHandler.removeCallbacks(scrollRunnable)
                mHandler.postDelayed(scrollRunnable, 6000L)
            }
        })
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expand_product_promotion
    }

    /**
     * The matching item name depends on location, so one class can serve several banner rows in
     * different lists.
     */
    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        return when (location) {
            LocationEnum.FOODIET_MANAGER -> item.itemName == "item_head_adv"
            LocationEnum.HEALTH_MODE -> item.itemName == "item_health_top_ad"
            else -> item.itemName == "item_product_promotion"
        }
    }
}
