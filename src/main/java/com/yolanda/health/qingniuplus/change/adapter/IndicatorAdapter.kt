/*
 * Shows a checkable, drag-sortable list of IndicatorBean items in a RecyclerView. Dragging starts
 * from an item's sort handle through the attached ItemTouchHelper, whose ItemDragHelperCallback
 * reports moves back to onItemMove, which reorders mList in place. The first row is pinned: it has
 * no handle, cannot be toggled, and no item may be dropped onto position 0. Checked states are
 * flipped directly on the beans, so callers holding mList see the new order and checks.
 */
package com.yolanda.health.qingniuplus.change.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.util.recyclerview.drag.ItemDragHelperCallback
import com.yolanda.health.qingniuplus.util.recyclerview.drag.ItemDragListener
import com.yolanda.health.qingniuplus.util.recyclerview.drag.ItemDragVHListener
import java.util.ArrayList
import java.util.Collections

class IndicatorAdapter(
    private val mContext: Context,
    var mList: ArrayList<IndicatorBean>,
    rv: RecyclerView
) : RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder>(), ItemDragListener {

    /**
     * Wraps this adapter as the drag callback's listener; it is attached to rv in init.
     */
    private val mItemTouchHelper: ItemTouchHelper = ItemTouchHelper(
        ItemDragHelperCallback(this)
    )

    init {
        mItemTouchHelper.attachToRecyclerView(rv)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Dropping onto row 0 is refused so the pinned first item never moves.
        if (toPosition == 0) {
            return
        }
        // Adjacent swaps carry the item step by step: moving 1 to 3 swaps (1,2) then (2,3), so the
        // item lands at 3 and the two rows between shift up by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemSwiped(position: Int) {}

    fun refreshData(list: List<IndicatorBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {
        return IndicatorViewHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.item_indicator,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
        val bean = mList[position]
        if (bean.isCheck) {
            holder.checkIv.setImageResource(R.drawable.icon_check)
        } else {
            holder.checkIv.setImageResource(R.drawable.icon_uncheck)
        }
        holder.descTv.text = bean.desc
        if (position == 0) {
            holder.sortIv.visibility = View.GONE
        } else {
            holder.sortIv.visibility = View.VISIBLE
        }
        // Listeners are reset on every bind because holders are recycled; returning false leaves
        // the touch unconsumed.
        holder.sortIv.setOnTouchListener { _, _ ->
            mItemTouchHelper.startDrag(holder)
            false
        }

        if (position != 0) {
            holder.checkIv.setOnClickListener {
                bean.isCheck = !bean.isCheck
                // Uses the holder's current position, which may differ from the bind-time position
                // after moves.
                notifyItemChanged(holder.adapterPosition)
            }
        } else {
            // Clears a toggle listener that a recycled holder may carry from another row.
            holder.checkIv.setOnClickListener(null)
        }

    }

    inner class IndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ItemDragVHListener {
        var descTv: TextView = itemView.findViewById(R.id.indicator_desc_tv)
        var sortIv: ImageView = itemView.findViewById(R.id.indicator_sort_iv)
        var checkIv: ImageView = itemView.findViewById(R.id.indicator_state_iv)

        override fun onItemSelected() {
            scaleItem(1.0f, 1.1f, 1.0f, 0.7f)
        }

        override fun onItemFinished() {
            scaleItem(1.1f, 1.0f, 0.7f, 1.0f)
        }

        /**
         * Selection scales from 1.0 to 1.1 about the centre while fading to 0.7 alpha over 360 ms;
         * fillAfter keeps that state until onItemFinished plays the reverse.
         */
        private fun scaleItem(start: Float, end: Float, sAlpha: Float, eAlpha: Float) {
            val scaleAnimation = ScaleAnimation(
                start, end, start, end,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
            val alphaAnimation = AlphaAnimation(sAlpha, eAlpha)
            val animationSet = AnimationSet(true)
            animationSet.addAnimation(scaleAnimation)
            animationSet.addAnimation(alphaAnimation)
            animationSet.duration = 360
            animationSet.fillAfter = true
            itemView.startAnimation(animationSet)
        }
    }
}
