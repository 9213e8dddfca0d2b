/*
 * Supplies the Wi-Fi banner card to a multi-type RecyclerView adapter for items whose itemName is
 * "item_wifi". Binding only stores the row's views in fields and asks the presenter, which holds
 * this delegate as its view, to load data. The banner itself is filled through onLayoutShow, which
 * reads those stored fields. onLayoutShow therefore changes nothing until convert has run at least
 * once, because the fields start null and the ?. calls skip them.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.BannerItemBean
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandWifiPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandWifiView
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandWifiWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>, ExpandWifiView {
    override fun getMContext(): Context = mContext

    private val mPresenter: ExpandWifiPresenterImpl by lazy { ExpandWifiPresenterImpl(this) }
    private var mRootRl: RelativeLayout? = null
    private var mViewPager: BGABanner? = null
    private var mAdv: ImageView? = null
    private var mContentView: View? = null

    override fun isForViewType(item: ExpandBean, position: Int): Boolean = item.itemName == "item_wifi"

    override fun getItemViewLayoutId(): Int = R.layout.item_health_wifi

    override fun convert(holder: ViewHolder, t: ExpandBean?, position: Int) {
        mRootRl = holder.getView(R.id.item_wifi_root_rl)
        mViewPager = holder.getView(R.id.banner)
        mAdv = holder.getView(R.id.adv_iv)
        mContentView = holder.itemView
        mPresenter.convertData(mContext)
    }

    /**
     * Inflates one page per banner entry, with its image, text and click listener, then sizes and
     * configures the banner from the page count. An empty list leaves the card untouched.
     */
    override fun onLayoutShow(bannerList: ArrayList<BannerItemBean>) {
        if (bannerList.isNotEmpty()) {
            val views = ArrayList<View>()
            bannerList.forEach {
                val view = View.inflate(mContext, R.layout.fragment_banner, null)
                view.findViewById<ImageView>(R.id.banner_iv).setImageResource(it.imgRes)
                view.findViewById<TextView>(R.id.banner_tv).text = it.desc
                view.findViewById<LinearLayout>(R.id.banner_root_ll).setOnClickListener(it.onClickListener)
                views.add(view)
            }
            mContentView?.let {
                val lp = it.layoutParams as RecyclerView.LayoutParams
                // For example, three banners give the row a 16dp bottom margin and one banner
                // gives 8dp. The cast assumes the row view's layout params come from a
                // RecyclerView.
                if (views.size > 1) lp.bottomMargin = QNSizeUtils.dp2px(16f)
                else lp.bottomMargin = QNSizeUtils.dp2px(8f)
            }
            mViewPager?.setData(views)
            if (views.size > 1) {
                // Move the banner's private indicator container to the bottom edge
                val field = BGABanner::class.java.getDeclaredField("mPointRealContainerLl")
                field.isAccessible = true
                mViewPager?.let { viewPager ->
                    val linearLayout = field.get(viewPager) as LinearLayout
                    // The placement rules are changed on the indicator's parent RelativeLayout,
                    // not on the indicator container itself.
                    val layout = linearLayout.parent as RelativeLayout
                    val layoutParams = layout.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layout.layoutParams = layoutParams
                    layout.setPadding(0, 0, 0, 0)
                }
                mViewPager?.setAutoPlayAble(true)
                // Pages advance every 6000 ms, so with three banners a full cycle takes 18
                // seconds.
                mViewPager?.setAutoPlayInterval(6000)
                mViewPager?.startAutoPlay()
            } else {
                // With a single page, autoplay is turned off and the indicator keeps the banner's
                // default placement.
                mViewPager?.setAutoPlayAble(false)
            }
        }
    }
}
