/*
 * Renders one ad banner row in a multi-type RecyclerView list. It claims the item at position 2
 * and looks up the banner for the weight-manager location. It then either shows that banner's
 * image or hides the row. A tap is routed by jump type: H5 links open the in-app web activity, and
 * APP and WEB links go to a system VIEW intent. The two view fields are overwritten on each bind,
 * so they always refer to the most recently bound row.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health.holder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.JumpTypeEnum
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.banner.NewBannerUtils
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandAdBannerView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandAdBannerWidget(private val mContext: Context) : ItemViewDelegate<ExpandBean>,
    ExpandAdBannerView {
    override fun getMContext(): Context = mContext

    private var mAdLl: LinearLayout? = null
    private var mAdIv: ImageView? = null

    override fun isForViewType(item: ExpandBean, position: Int): Boolean {
        // The row is chosen by position only, not by the item's content, so whatever ExpandBean
        // sits at index 2 is drawn as the banner.
        return position == 2
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_weight_ad_banner

    override fun convert(holder: ViewHolder, t: ExpandBean?, position: Int) {

        mAdLl = holder.itemView.findViewById<LinearLayout>(R.id.adLl)
        mAdIv = holder.itemView.findViewById<ImageView>(R.id.adIv)

        // Hiding the row first means a recycled row with no banner does not keep showing an
        // earlier one.
        mAdLl?.visibility = View.GONE

        val bannerBean = NewBannerUtils.fetchBannerWithLocation(LocationEnum.WEIGHT_MANAGER)

        if (null != bannerBean) {
            mAdLl?.visibility = View.VISIBLE

            mAdIv?.let {
                Glide.with(mContext).load(bannerBean.image).into(it)
            }

            // A jump type other than the three handled below matches no branch, so the tap does
            // nothing.
            mAdLl?.setOnClickListener {

                when (bannerBean.jumpType) {
                    JumpTypeEnum.H5.type -> {
                        val url = bannerBean.jumpLink
                        mContext.startActivity(Html5Activity.getCallIntent(mContext, url))
                    }

                    JumpTypeEnum.APP.type, JumpTypeEnum.WEB.type -> {
                        val url = bannerBean.jumpLink
                        val intent = Intent()
                        // This is the same action string as Intent.ACTION_VIEW, so the system
                        // picks an app or browser that handles the link.
                        intent.action = "android.intent.action.VIEW"
                        val content_url = Uri.parse(url)
                        intent.data = content_url
                        try {
                            mContext.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No installed app handles this link, so the tap does nothing.
                        }
                    }

                }
            }
        }

    }
}
