/*
 * Adapts a list of H5PpwBean items into icon cells for a RecyclerView. Each cell shows the item's
 * icon, optionally tinted, and a tap calls menuObj.invokeMore with the cell's position.
 */
package com.yolanda.health.qingniuplus.h5.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.jsbridge.module.ToolbarModule
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.bean.H5PpwBean

class H5HorizonMenuAdapter(var context: Context, var list: List<H5PpwBean>, val menuObj: ToolbarModule.MenuObject) : RecyclerView.Adapter<H5HorizonMenuAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemIv.setImageResource(list[position].iconRes)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A null
        // color skips tinting.
        list[position].color?.let { holder.itemIv.setColorFilter(Color.parseColor(it)) }
        // The listener captures the position at bind time and passes that index to invokeMore.
        holder.itemIv.setOnClickListener { menuObj.invokeMore(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the parent so layout params apply, but does not attach, since RecyclerView
        // attaches the view itself.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_h5_horizon_menu, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The ImageView is looked up once per holder and reused on every rebind.
         */
        val itemIv = itemView.findViewById<ImageView>(R.id.itemHorizonMenu)
    }
}
