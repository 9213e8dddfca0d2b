/*
 * Shows FoodDetailBean rows in a RecyclerView, each with a rounded color swatch, a name, a percent
 * and a mass. The adapter keeps a reference to the list it is given, and setList replaces that
 * list's contents in place and then refreshes the whole view.
 */
package com.yolanda.health.qingniuplus.food.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.imagepicker.util.Utils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.food.bean.FoodDetailBean

import java.util.ArrayList

class FoodDetailAdapter(
    val context: Context,
    val list: ArrayList<FoodDetailBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Builds a new swatch drawable on each bind, with 2dp corners. The color field holds a color
     * resource id, which is resolved through the context.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FoodDetailViewHolder) {
            val shape = GradientDrawable()
            shape.cornerRadius = Utils.dp2px(context, 2f).toFloat()
            shape.setColor(context.resources.getColor(list[position].color))
            holder.view_color?.background = shape

            holder.tv_name?.text = list[position].name
            // Exactly 0 shows "--". Other values are truncated, not rounded, so 12.7 shows "12%"
            // and 0.4 shows "0%".
            if (list[position].percent == 0f) {
                holder.tv_percent?.text = "--"
            } else {
                holder.tv_percent?.text = list[position].percent.toInt().toString() + "%"
            }
            // Mass follows the same rule, so 150.9 shows "150g".
            if (list[position].mass == 0f) {
                holder.tv_mass?.text = "--"
            } else {
                holder.tv_mass?.text = list[position].mass.toInt().toString() + "g"
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every position uses the same row layout, and viewType is not used.
        return FoodDetailViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_food_detail, parent, false)
        )
    }

    /**
     * Clears list before copying, so newList must be a different object, because passing list
     * itself leaves it empty. The list passed to the constructor is changed as well.
     */
    fun setList(newList: ArrayList<FoodDetailBean>) {
        this.list.clear()
        this.list.addAll(newList)
        notifyDataSetChanged()
    }

    class FoodDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var view_color: View? = null
        var tv_name: TextView? = null
        var tv_percent: TextView? = null
        var tv_mass: TextView? = null

        /**
         * Each holder looks up its views only once. An id missing from the layout leaves its field
         * null, and onBindViewHolder then skips that view through safe calls.
         */
        init {
            view_color = view.findViewById(R.id.view_color)
            tv_name = view.findViewById(R.id.tv_name)
            tv_percent = view.findViewById(R.id.tv_percent)
            tv_mass = view.findViewById(R.id.tv_mass)
        }
    }

}
