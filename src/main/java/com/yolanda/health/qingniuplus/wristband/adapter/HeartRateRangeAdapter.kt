/*
 * Drives a RecyclerView of heart-rate ranges in which position 0 is a header row with a switch and
 * a tappable range area, and every later position is a content row with a coloured dot and a bpm
 * value. refreshData copies in the beans and redraws all rows. setClickable only stores a flag
 * that onBindViewHolder reads, so it shows on the next bind. While binding, the header reads the
 * saved max-heart-rate switch state for the current user and sends switch changes and range taps
 * to the OnClickItemListener.
 */
package com.yolanda.health.qingniuplus.wristband.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.HeartRateRangeBean

class HeartRateRangeAdapter(val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The first bean fills the header row, so its name, rangeValue and desc appear above the
     * switch rather than as a content row.
     */
    private lateinit var datas: ArrayList<HeartRateRangeBean>
    /**
     * When false, the header is shaded and disabled whatever the saved switch state is.
     */
    private var isClickable: Boolean
    private var mListener: OnClickItemListener? = null

    /**
     * item点击
     */
    interface OnClickItemListener {
        /**
         * Fired only from the header's range area, with the bean at position 0.
         */
        fun OnClickItem(model: HeartRateRangeBean)
        /**
         * Receives the switch's new state; the adapter does not save it itself.
         */
        fun onSwitchButton(isCheck: Boolean)
    }

    init {
        isClickable = true
        datas = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_HEADER) {
            val headerView: View = LayoutInflater.from(context).inflate(R.layout.heartrate_range_header_view_item, parent, false)
            HeartRateRangeHeaderViewHolder(headerView)
        } else {
            val view: View = LayoutInflater.from(context).inflate(R.layout.heartrate_range_view_item, parent, false)
            HeartRateRangeViewHolder(view)
        }
    }

    /**
     * An empty list shows nothing, and a one-bean list shows only the header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_CONTENT
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = datas[position]
        if (holder is HeartRateRangeHeaderViewHolder) {
            holder.nameTv.text = model.name
            holder.subjoinTv.text = model.rangeValue
            holder.descTv.text = model.desc
            val userId = UserManager.curUser.userId
            // Read on every header bind, and false when no value is stored for this user.
            val maxHeartStatus = BandConfigRepositoryImpl.getBooleanValue("key_wrist_max_heartrate_status", false, userId)
            holder.heartrateRangeXSb.isChecked = maxHeartStatus
            // With clickable on and status on, both shades hide and both controls work; with
            // status off, the second shade shows and the range area is disabled; with clickable
            // off, both shades show and both controls are disabled.
            if (isClickable) {
                holder.shadeFirstTv.visibility = View.GONE
                holder.heartrateRangeXSb.isEnabled = true
                if (maxHeartStatus) {
                    holder.shadeSecondTv.visibility = View.GONE
                    holder.rangeSubjoinRly.isEnabled = true
                } else {
                    holder.shadeSecondTv.visibility = View.VISIBLE
                    holder.rangeSubjoinRly.isEnabled = false
                }
            } else {
                holder.shadeFirstTv.visibility = View.VISIBLE
                holder.shadeSecondTv.visibility = View.VISIBLE
                holder.heartrateRangeXSb.isEnabled = false
                holder.rangeSubjoinRly.isEnabled = false
            }
            // A new listener replaces the previous one on each bind.
            holder.heartrateRangeXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
                override fun onCheckedChanged(view: XSwitchButton, isChecked: Boolean) {
                    mListener?.let {
                        it.onSwitchButton(isChecked)
                    }
                }
            })
            // The lambda keeps the bean bound here, which is datas[0].
            holder.rangeSubjoinRly.setOnClickListener { mListener?.OnClickItem(model) }
        } else if (holder is HeartRateRangeViewHolder) {
            holder.nameTv.text = model.name
            // Colours the dot drawable with the bean's colour resource.
            val colorDrawable = GradientDrawableUtils.getColorDrawable(context, context.resources.getColor(model.colorResId), R.drawable.dot_icon)
            holder.dotIv.setImageDrawable(colorDrawable)
            // Adds the bpm unit to rangeValue through QNSpanUtils, passing 15 and 10.
            holder.subjoinTv.text = QNSpanUtils.scaleStrAndUnit(model.rangeValue, "bpm", 15, 10)
            holder.descTv.text = model.desc

        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The copy means later changes to the caller's list do not touch the adapter until it is
     * refreshed again.
     */
    fun refreshData(datas: List<HeartRateRangeBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Nothing is notified here, so visible rows keep their old shading until they are bound again.
     */
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        mListener = listener
    }

    /**
     * Holds the header views; rangeSubjoinRly is the clickable area that the second shade covers.
     */
    private inner class HeartRateRangeHeaderViewHolder(inflate: View) : ViewHolder(inflate) {

        val heartrateRangeXSb: XSwitchButton

        val shadeFirstTv: TextView

        val rangeSubjoinRly: RelativeLayout
        val nameTv: TextView
        val subjoinTv: TextView

        val shadeSecondTv: TextView
        val descTv: TextView

        init {
            heartrateRangeXSb = inflate.findViewById(R.id.heartrate_range_XSb)
            shadeFirstTv = inflate.findViewById(R.id.shade_first)
            rangeSubjoinRly = inflate.findViewById(R.id.heartrate_range_subjoin_Rly)
            nameTv = inflate.findViewById(R.id.heartrate_range_subjoin_name_Tv)
            subjoinTv = inflate.findViewById(R.id.heartrate_range_subjoin_Tv)
            shadeSecondTv = inflate.findViewById(R.id.shade_second)
            descTv = inflate.findViewById(R.id.heartrate_range_desc_Tv)
        }
    }

    /**
     * Uses the same ids for name, value and description as the header layout.
     */
    private inner class HeartRateRangeViewHolder(inflate: View) : ViewHolder(inflate) {

        val nameTv: TextView
        val subjoinTv: TextView
        val dotIv: ImageView
        val descTv: TextView

        init {
            nameTv = inflate.findViewById(R.id.heartrate_range_subjoin_name_Tv)
            subjoinTv = inflate.findViewById(R.id.heartrate_range_subjoin_Tv)
            descTv = inflate.findViewById(R.id.heartrate_range_desc_Tv)
            dotIv = inflate.findViewById(R.id.heartrate_range_dot)
        }
    }

    companion object {

        /**
         * These values must match those returned by getItemViewType, because onCreateViewHolder
         * picks the layout by them.
         */
        const val TYPE_HEADER = 0   //头部
        const val TYPE_CONTENT = 1  //内容


    }

}
