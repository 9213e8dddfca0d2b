/*
 * Shows banner images in a RecyclerView that appears to scroll without end. With two or more
 * banners it reports Int.MAX_VALUE items and maps each position to a banner by modulo. Each bind
 * reports the banner as shown, loads its image with Glide over a placeholder background, and sets
 * a click that reports the banner click. When isHeight is false, the image is fixed at 80dp high
 * and uses a different placeholder.
 */
package com.yolanda.health.qingniuplus.measure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bannerClick
import com.yolanda.health.qingniuplus.banner.bannerShow
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean

import java.util.ArrayList

/**
 * banner 轮播
 */
@StabilityInferred(parameters = 0)
class BannerLoopAdapter(
    val mContext: Context,
    val list: ArrayList<AppBannerBean.Advertisements>,
    val isHeight: Boolean = true
) : RecyclerView.Adapter<BannerLoopAdapter.BannerLoopViewHolder>() {

    /**
     * With zero or one banner, the real count is returned so a single banner does not loop. With
     * two or more banners, for example three, the count is Int.MAX_VALUE.
     */
    override fun getItemCount(): Int {
        if (list.size < 2) {
            return list.size
        }
        return Int.MAX_VALUE
    }

    /**
     * The constructor's list is cleared and refilled in place, so a caller holding it sees the
     * same contents.
     */
    fun setList(newList: List<AppBannerBean.Advertisements>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerLoopViewHolder, position: Int) {
        // This check prevents the modulo below from dividing by zero when the list is empty.
        if (list.size > 0) {
            holder.adv_iv?.let {
                // The position wraps around the list. For example, position 7 with three banners
                // maps to index 1.
                list[position % list.size].let { data ->
                    bannerShow(data)
                    // The cast requires the image's parent to be a LinearLayout. The height is
                    // then fixed at 80dp.
                    if (!isHeight) {
                        val params = holder.adv_iv?.layoutParams as LinearLayout.LayoutParams
                        params.height = QNSizeUtils.dp2px(80F)
                        holder.adv_iv?.layoutParams = params
                        holder.adv_iv?.setBackgroundResource(R.drawable.bg_loading_banner_health)
                    } else {
                        holder.adv_iv?.setBackgroundResource(R.drawable.bg_loading_banner)
                    }
                    // Glide replaces the placeholder background once the image at materialUrl has
                    // loaded.
                    Glide.with(mContext).load(data.materialUrl).into(holder.adv_iv!!)
                    it.setOnClickListener {
                        bannerClick(mContext, data)
                    }
                }
            }
        }
    }

    /**
     * If the layout has no view with this id, the field stays null and onBindViewHolder skips the
     * item.
     */
    class BannerLoopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var adv_iv: RoundedImageView? = view.findViewById(R.id.adv_iv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerLoopViewHolder {
        return BannerLoopViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_banner_loop,
                parent,
                false
            )
        )
    }
}
