/*
 * Shows one banner page. getInstance puts a BannerItemBean into the arguments bundle, and initData
 * reads it back to set the image, the text and the click listener on the root layout. initData
 * calls requireView, so it must run after the layout from getLayoutId has been inflated.
 */
package com.yolanda.health.qingniuplus.measure.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yolanda.health.qingniuplus.base.view.BaseFragment
import com.yolanda.health.qingniuplus.measure.bean.BannerItemBean
import com.dravanex.plus.R

class BannerFragment : BaseFragment() {


    private lateinit var mBannerItemBean: BannerItemBean

    override fun initView() {

    }

    override fun initData() {
        // If the arguments or the item are missing, a default BannerItemBean is used instead of
        // failing.
        mBannerItemBean = arguments?.getParcelable(EXTRA_ITEM) ?: BannerItemBean()

        requireView().findViewById<ImageView>(R.id.banner_iv).setImageResource(mBannerItemBean.imgRes)
        requireView().findViewById<TextView>(R.id.banner_tv).text = mBannerItemBean.desc
        requireView()
            .findViewById<LinearLayout>(R.id.banner_root_ll)
            .setOnClickListener(mBannerItemBean.onClickListener)
    }

    companion object {
        private const val EXTRA_ITEM = "extra_item"

        @JvmStatic
        fun getInstance(bannerItemBean: BannerItemBean): BannerFragment {
            val fragment = BannerFragment()
            val args = Bundle()

            args.putParcelable(EXTRA_ITEM, bannerItemBean)

            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_banner
    }
}
