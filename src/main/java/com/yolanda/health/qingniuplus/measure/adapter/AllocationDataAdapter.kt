/*
 * Shows a list of users that a measurement can be assigned to, followed by one footer row for
 * adding a new user. initAllocationData replaces the rows and refreshes the list. getItemCount and
 * getItemViewType reserve the last position for the footer, and onCreateViewHolder inflates the
 * matching layout for each type. onBindViewHolder fills user rows and sends row and footer clicks
 * to the listener set through setOnAllocationDataListener. The row at position 0 is always treated
 * as the current user.
 */
package com.yolanda.health.qingniuplus.measure.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.measure.bean.AllocationDataBean
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils

import java.util.Date

/**
 * 用于展示分配界面，用户将测量的数据分配给那一个用户
 */
@StabilityInferred(parameters = 0)
class AllocationDataAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setOnAllocationDataListener is called, so clicks before then do nothing.
     */
    private var mListener: OnAllocationDataListener? = null
    /**
     * The adapter keeps its own copy of the rows, and only initAllocationData changes it.
     */
    private val datas = arrayListOf<AllocationDataBean>()
    companion object {
        const val TYPE_CONTENT = 0
        const val TYPE_FOOT = 1
    }

    /**
     * One extra item is added for the footer, so an empty list still shows a single footer row.
     */
    override fun getItemCount(): Int {
        return datas.size + 1
    }

    /**
     * The footer sits at index datas.size. For example, with three users, positions 0 to 2 are
     * content rows and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == position) {
            TYPE_FOOT
        } else {
            TYPE_CONTENT
        }
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * show only after another call. The whole list is then redrawn.
     */
    fun initAllocationData(datas: List<AllocationDataBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AllocationDataViewHolder) {
            // Guards against binding a content holder at the footer index, which would be past the
            // end of datas.
            if (position >= datas.size) return
            val allocationDataBean = datas[position]
            val userInfoBean = allocationDataBean.userInfoBean
            val scaleMeasuredDataBean = allocationDataBean.dataBean
            UserUtils.showAvatar(context, userInfoBean.avatarPair, holder.avatarIv)
            // The first row gets the "me" suffix after the nickname.
            if (position == 0) {
                holder.userNameTv.text = userInfoBean.nickName + "(" + context.resources.getString(R.string.me) + ")"
            } else {
                holder.userNameTv.text = userInfoBean.nickName
            }
            // A gender value of 1 gives the male text, and any other value, including unknown
            // ones, gives the female text.
            val gender = if (1 == userInfoBean.gender) {
                context.resources.getString(R.string.user_gender_male_text)
            } else {
                context.resources.getString(R.string.user_gender_female_text)
            }
            if (scaleMeasuredDataBean != null) {
                val lastMeasureTextPrev =
                    context.resources.getString(R.string.last_measure_text)
                // Date expects milliseconds, so the timestamp is treated as seconds and multiplied
                // by 1000. For example, 1,700,000,000 becomes 1,700,000,000,000 ms.
                val date = Date(scaleMeasuredDataBean.timestamp * 1000)
                val dateStr = DateUtils.dateToString(date, "M月d日 HH:mm")
                // The weight is formatted with the measurement's own accuracy flag, and then the
                // user's current unit name is appended after a space.
                val weight = UnitUtils.getWeightShow(
                    scaleMeasuredDataBean.weight,
                    accuracyFlag = scaleMeasuredDataBean.accuracyFlag.toWeightAccuracyFlag()
                ) + " " + UnitUtils.getUserWeightUnit().showName
                holder.measureTimeTv.text =  "$lastMeasureTextPrev $dateStr $weight"
            } else {
                // When the user has no earlier measurement, the gender string is placed into the
                // format text instead of a date and weight.
                val hasMeasureFormat =
                    context.resources.getString(R.string.user_has_measure_data)
                holder.measureTimeTv.text =  String.format(hasMeasureFormat, gender)
            }
            val allocationStrFormat = context.resources.getString(R.string.who_measure)
            // The first row uses "me" in the assignment label, and every other row uses the gender
            // text.
            val allocationStr = if (position == 0) {context.resources.getString(R.string.me)} else {gender}
            holder.allocationTv.text = String.format(allocationStrFormat, allocationStr)
            // needCompute is false for the first row and true for every other row.
            holder.allocationTv.setOnClickListener {
                if (mListener != null) {
                    mListener?.OnClickItem(allocationDataBean, position != 0)
                }
            }
        } else if (holder is AllocationDataFootViewHolder) {
            // The footer row only starts adding a user and carries no data.
            holder.allocationDataFootLl.setOnClickListener {
                mListener?.onAddUser()
            }
        }
    }

    /**
     * The view type comes from getItemViewType, and any value other than TYPE_CONTENT inflates the
     * footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CONTENT) {
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.allocation_data_list_view_item, parent, false)
            AllocationDataViewHolder(inflate)
        } else {
            val inflate =
                LayoutInflater.from(context).inflate(R.layout.allocation_data_foot_view_item, parent, false)
            AllocationDataFootViewHolder(inflate)
        }
    }

    inner class AllocationDataViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val avatarIv: CircleImageView = itemView.findViewById(R.id.item_avatar_iv)
        val userNameTv: TextView = itemView.findViewById(R.id.item_name_tv)
        val measureTimeTv: TextView = itemView.findViewById(R.id.item_measure_time_tv)
        val allocationTv: TextView = itemView.findViewById(R.id.item_allocation_tv)
    }

    inner class AllocationDataFootViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val allocationDataFootLl: LinearLayout = itemView.findViewById(R.id.allocation_data_foot)
    }

    /**
     * A later call replaces the earlier listener, so only one listener receives clicks.
     */
    fun setOnAllocationDataListener(listener: OnAllocationDataListener) {
        mListener = listener
    }

    /**
     * These are callbacks for the two click targets: a row's assignment label and the footer row.
     */
    interface OnAllocationDataListener {
        /**
         * 用户分配接口
         */
        fun OnClickItem(
            bean: AllocationDataBean,
            needCompute: Boolean
        )

        /**
         * 添加用户
         */
        fun onAddUser()
    }
}
