/*
 * Shows each string of a nullable list as one row, inflating item_update_detail per row and
 * writing the string into its detailTv view; a null list gives zero rows.
 */
package com.yolanda.health.qingniuplus.util.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R

class UpdateDetailsAdapter(private val list: List<String>?) : RecyclerView.Adapter<UpdateDetailsAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position passed in is below getItemCount, so get(position) stays in range; if the
        // layout has no detailTv, the null view skips the write.
        holder.detailTv?.text = list?.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_update_detail, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var detailTv: TextView? = itemView.findViewById(R.id.detailTv)
    }
}
