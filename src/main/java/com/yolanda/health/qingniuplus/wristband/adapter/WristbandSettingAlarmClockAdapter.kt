/*
 * Shows alarm clocks in a RecyclerView as a fixed header at position 0, one swipeable row per
 * alarm, and an add-alarm footer after the last alarm. Adapter positions are one ahead of list
 * indices because of the header. refreshData replaces the backing list and redraws, while
 * setClickable only sets a flag that binding reads. Switch toggles, row taps, add clicks and
 * delete clicks all go to the one OnClickItemListener set through setOnClickItemListener. Delete
 * clicks arrive through the SwipeOnItemListener given to the constructor, which is also every
 * content row's slide listener.
 */
package com.yolanda.health.qingniuplus.wristband.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean
import com.yolanda.health.qingniuplus.wristband.widget.SwipeItemView
import com.yolanda.health.qingniuplus.wristband.widget.SwipeOnItemListener

class WristbandSettingAlarmClockAdapter(val context: Context, val swipeOnItemListener: SwipeOnItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the content rows; refreshData is the only method that changes it, by
     * copying in the caller's items.
     */
    private var datas = ArrayList<AlarmClockBean>()

    private var mListener: OnClickItemListener? = null

    /**
     * When false, bound rows and the footer show their shade view and have their controls
     * disabled.
     */
    private var isClickable: Boolean = true

    override fun getItemCount(): Int {
        // Example: 3 alarms give 5 items (header, 3 rows, footer); 10 alarms give 11 items (header
        // and 10 rows, no footer).
        return if (datas.size == MAX_NUM) {
            // the footer for adding an alarm is hidden once the limit is reached
            datas.size + 1
        } else {
            datas.size + 2
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            // With MAX_NUM alarms this position equals the item count, so it is never requested
            // and the footer type is not used.
            datas.size + 1 -> TYPE_FOOT
            else -> TYPE_CONTENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks every holder as not recyclable, so RecyclerView does not reuse these bound views
        // for other positions.
        holder.setIsRecyclable(false)
        when (holder) {
            is AlarmClockViewHolder -> {
                // Position 1 maps to datas[0], because position 0 is the header.
                val model = datas[position - 1]
                if (position - 1 > datas.size - 1) {
                    return
                }
                holder.swipeItemView.tag = model.index
                holder.swipeItemView.setItemCanSlide(true)
                holder.alarmClockTimeTv.text = model.showTime
                holder.alarmClockDateTv.text = model.alarmName + ", " + model.getShowData(context)
                holder.alarmClockXSb.isChecked = model.status
                // Registers this row's delete callback on the shared SwipeOnItemListener; it
                // reports this row's model and its list index, which is position minus one.
                swipeOnItemListener.setOnDeleteListener(object : SwipeOnItemListener.OnDeleteListener {
                    override fun onDeleteClick(curSwipeItemView: SwipeItemView, noticeType: Int) {
                        mListener?.onDeleteClick(curSwipeItemView, model, position - 1)
                    }
                })

                // Both branches set the same properties, so the shade, the switch, sliding and
                // clicks always match the current isClickable value.
                if (isClickable) {
                    holder.shadeFirstTv.visibility = View.GONE
                    holder.alarmClockXSb.isEnabled = true
                    holder.swipeItemView.setItemCanSlide(true)
                    holder.swipeItemView.isEnabled = true
                    holder.itemView.isEnabled = true
                } else {
                    holder.shadeFirstTv.visibility = View.VISIBLE
                    holder.alarmClockXSb.isEnabled = false
                    holder.swipeItemView.setItemCanSlide(false)
                    holder.swipeItemView.isEnabled = false
                    holder.itemView.isEnabled = false
                }

                // Reports the model and the new switch state only; the model's status field is not
                // changed here.
                holder.alarmClockXSb.setOnCheckedChangeListener(object : XSwitchButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(view: XSwitchButton, isChecked: Boolean) {
                        mListener?.OnClickItem(model, isChecked)
                    }
                })

                holder.swipeItemView.setOnClickListener {
                    mListener?.editAlarmClock(model)
                }

            }
            is AlarmClockFootViewHolder -> {
                if (isClickable){
                    holder.shadeFirstTv.visibility = View.GONE
                    holder.itemView.isEnabled = true
                } else {
                    holder.shadeFirstTv.visibility = View.VISIBLE
                    holder.itemView.isEnabled = false
                }
                holder.addAlarmclockRly.setOnClickListener {
                    // Passes the adapter position, which is datas.size + 1, not a list index.
                    mListener?.addAlarmClock(position)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any view type other than header or content gets the footer layout.
        when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.alarmclock_header_view_item, parent, false)
                holder = AlarmClockHeaderViewHolder(view)
            }
            TYPE_CONTENT -> {
                // Content rows are built in code with a fixed 75dp height. The SwipeItemView wraps
                // the inflated row layout and uses the shared swipeOnItemListener as its slide
                // listener.
                val rowHeight = QNSizeUtils.dp2px(75f)
                val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight)
                val swipeItemView = parent.context.let { SwipeItemView(it) }
                swipeItemView.layoutParams = lp
                swipeItemView.setContentView(LayoutInflater.from(this.context).inflate(R.layout.alarmclock_view_item, parent,
                        false))
                swipeItemView.setItemCanSlide(true)
                swipeItemView.setOnSlideListener(swipeOnItemListener)
                holder = AlarmClockViewHolder(swipeItemView)
            }
            else -> {
                val view = LayoutInflater.from(this.context).inflate(R.layout.alarmclock_foot_view_item, parent, false)
                holder = AlarmClockFootViewHolder(view)
            }
        }
        return holder
    }

    fun refreshData(datas: List<AlarmClockBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so the new state shows only on rows bound afterwards, for
     * example after refreshData.
     */
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    fun setOnClickItemListener(listener: OnClickItemListener) {
        mListener = listener
    }

    private inner class AlarmClockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val alarmClockTimeTv: TextView = itemView.findViewById(R.id.wristband_setting_alarm_clock_time)
        val alarmClockDateTv: TextView = itemView.findViewById(R.id.wristband_setting_alarm_clock_date)
        val alarmClockXSb: XSwitchButton = itemView.findViewById(R.id.alarm_clock_XSb)
        val shadeFirstTv: TextView = itemView.findViewById(R.id.shade_first)
        /**
         * This cast holds because onCreateViewHolder builds every content holder around a
         * SwipeItemView.
         */
        var swipeItemView: SwipeItemView = itemView as SwipeItemView
        val item: RelativeLayout = itemView.findViewById(R.id.item_container)

    }

    private inner class AlarmClockHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class AlarmClockFootViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addAlarmclockRly: RelativeLayout = itemView.findViewById(R.id.add_alarmclock_Rly)
        val shadeFirstTv: TextView = itemView.findViewById(R.id.shade_first)

    }

    /**
     * Callbacks for row actions; onDeleteClick and addAlarmClock receive a list index and an
     * adapter position respectively.
     */
    interface OnClickItemListener {
        fun OnClickItem(model: AlarmClockBean, isChecked: Boolean)

        fun onDeleteClick(view: SwipeItemView, model: AlarmClockBean, position: Int)

        fun addAlarmClock(index: Int)

        fun editAlarmClock(model: AlarmClockBean)
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
        const val TYPE_FOOT = 2
        /**
         * Upper limit on alarms; when the list holds exactly this many, getItemCount leaves out
         * the add footer.
         */
        const val MAX_NUM = 10
    }
}
