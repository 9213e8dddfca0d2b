/*
 * Draws one indicator per banner and highlights the one at the current index. The caller passes
 * the visible banner's index to curPosition whenever the banner changes. Every indicator is then
 * rebound, so the old highlight is cleared and the new one is drawn.
 */
package com.yolanda.health.qingniuplus.measure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.banner.bean.AppBannerBean

import java.util.ArrayList

/**
 * banner 轮播指示器
 */
@StabilityInferred(parameters = 0)
class BannerIndexLoopAdapter(
    val mContext: Context,
    val list: ArrayList<AppBannerBean.Advertisements>
) : RecyclerView.Adapter<BannerIndexLoopAdapter.BannerIndexLoopHolder>() {

    /**
     * This index is not checked against the list size. If it is out of range, no indicator is
     * highlighted.
     */
    private var curPosition = 0

    /**
     * A full refresh is needed here because both the old and the new highlighted items must be
     * redrawn.
     */
    fun curPosition(position: Int) {
        curPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The ArrayList passed to the constructor is changed in place, so any caller holding that list
     * sees the new contents too.
     */
    fun setList(newList: List<AppBannerBean.Advertisements>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BannerIndexLoopHolder, position: Int) {
        if (list.size > 0) {
            holder.iv_banner_index?.let {
                // The selected item gets the current-item background, and all the others get the
                // default background.
                if (curPosition == position) {
                    it.setBackgroundResource(R.drawable.shape_cur_family_member_bg)
                } else {
                    it.setBackgroundResource(R.drawable.shape_other_family_member_bg)
                }
            }
        }
    }

    class BannerIndexLoopHolder(view: View) : RecyclerView.ViewHolder(view) {
        var iv_banner_index: ImageView? = view.findViewById(R.id.iv_banner_index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerIndexLoopHolder {
        return BannerIndexLoopHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_banner_loop_index,
                parent,
                false
            )
        )
    }
}
