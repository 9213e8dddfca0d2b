/*
 * Displays body-shape choices in a RecyclerView, one card per entry of the list it shares with the
 * presenter. Each bind picks a two-line or single-line layout depending on whether the entry has a
 * description. It colors the card and icon from the entry's selected or normal resources, and
 * wires a click that passes the entry's shape back to the presenter. Selection flags are not
 * changed here; refresh replaces the list contents and redraws every row.
 */
package com.torravel.health.user.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.health.R
import com.torravel.health.user.presenter.ChoseShapePresenter
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseShapeBean
import com.yolanda.health.qingniuplus.algorithm.consts.UserShape
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils

class ChoseShapeAdapter(
    val ctx: Context,
    val mPresenter: ChoseShapePresenter,
    val datas: ArrayList<ChoseShapeBean>,
    val themeColor: Int
) :
    RecyclerView.Adapter<ChoseShapeAdapter.ChoseShapeViewHolder>() {
    private val TAG = "ChoseShapeAdapter"

    private val textColorSelector by lazy {
        val textColors = intArrayOf(
            themeColor,
            themeColor,
            ctx.resources.getColor(R.color.color1)
        )
        val states = Array(3) { IntArray(0) }

        states[0] = intArrayOf(android.R.attr.state_pressed)
        states[1] = intArrayOf(android.R.attr.state_selected)
        states[2] = intArrayOf()
        ColorStateList(states, textColors)
    }

    /**
     * Copies into the existing list rather than swapping the reference, so the caller's list is
     * not kept. Passing the adapter's own list clears it before the copy.
     */
    fun refresh(datas: ArrayList<ChoseShapeBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }



    override fun onBindViewHolder(holder: ChoseShapeViewHolder, position: Int) {
        val bean = datas[position]
        // Entries with a non-empty description use the two-line layout. The empty-description
        // entry falls to the single-line text, which is blank when the entry has no shape. Both
        // branches set all four visibilities because holders are reused across positions.
        if(bean.des != null && bean.des!!.isNotEmpty()){
            holder.shapeTv.visibility = View.VISIBLE
            holder.descTv.visibility  = View.VISIBLE
            holder.iconIv.visibility  = View.VISIBLE
            holder.singleShapeTv.visibility = View.INVISIBLE

            holder.shapeTv.text = bean.item?.msg ?: ""
            holder.descTv.text = bean.des
        }else{
            holder.shapeTv.visibility = View.INVISIBLE
            holder.descTv.visibility  = View.INVISIBLE
            holder.iconIv.visibility  = View.INVISIBLE
            holder.singleShapeTv.visibility = View.VISIBLE

            holder.singleShapeTv.text = bean.item?.msg ?: ""
        }

        if(bean.isSelected){
            // Background and icon change only when both color ids, or both icon ids, are set. An
            // entry without them keeps whatever the recycled holder last showed.
            if(bean.normalColor != null && bean.selectColor != null){
                holder.itemRl.background = GradientDrawableUtils.getDrawable(QNSizeUtils.dp2px(12f).toFloat(), ctx.resources.getColor(bean.selectColor!!),0,0)
            }
            if(bean.normalIcon != null && bean.selectIcon != null){
                holder.iconIv.setImageResource(bean.selectIcon!!)
            }
           holder.shapeTv.setTextColor(Color.WHITE)
            holder.descTv.setTextColor(Color.WHITE)
            holder.singleShapeTv.setTextColor(Color.WHITE)
        }else{
            if(bean.normalColor != null && bean.selectColor != null){
                holder.itemRl.background = GradientDrawableUtils.getDrawable(QNSizeUtils.dp2px(12f).toFloat(), ctx.resources.getColor(bean.normalColor!!),0,0)
            }
            if(bean.normalIcon != null && bean.selectIcon != null){
                holder.iconIv.setImageResource(bean.normalIcon!!)
            }
            holder.shapeTv.setTextColor(ctx.resources.getColor(R.color.color_FF2A2E31))
            holder.descTv.setTextColor(ctx.resources.getColor(R.color.color_FF525558))
            holder.singleShapeTv.setTextColor(ctx.resources.getColor(R.color.color_FF2A2E31))
        }

        holder.itemRl.isSelected = bean.isSelected
        holder.itemRl.setOnClickListener {
            // Entries without a shape ignore clicks. The listener only reports the choice; this
            // adapter never changes isSelected itself.
            if(bean.item != null){
                val text = holder.shapeTv?.text.toString().trim()
                QNLoggerUtils.d(TAG, "$text;${it?.isPressed}")
                mPresenter.choseShape(bean.item!!)
            }
        }
        // The last row always hides the shape title. With the presenter's list, that row is the
        // empty placeholder, which is already in the single-line layout.
        if(position == datas.lastIndex){
            holder.shapeTv.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoseShapeViewHolder {
        val view =
            LayoutInflater.from(ctx).inflate(R.layout.item_chose_shape_rv, parent, false)
        return ChoseShapeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    inner class ChoseShapeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once on first access and then cached for the holder's lifetime.
         */
        val shapeTv by lazy {
            view.findViewById<View>(R.id.item_chose_shape_tv) as TextView
        }
        val descTv by lazy {
            view.findViewById<View>(R.id.item_chose_desc_tv) as TextView
        }
        val iconIv by lazy {
            view.findViewById<View>(R.id.item_chose_icon_iv) as ImageView
        }
        val itemRl by lazy {
            view.findViewById<View>(R.id.item_chose_rl) as RelativeLayout
        }

        val singleShapeTv by lazy {
            view.findViewById<View>(R.id.single_item_chose_shape_tv) as TextView
        }
    }
}
