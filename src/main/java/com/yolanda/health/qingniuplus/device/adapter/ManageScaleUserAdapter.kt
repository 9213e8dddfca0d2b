/*
 * Shows a RecyclerView list of the users registered on a scale and lets each one be unbound. The
 * host passes the list through fetchData and registers an OnScaleUserListener. Each bound row
 * shows an avatar, a role badge and the creation date. The row's cancel control opens a
 * confirmation dialog, and only its positive button forwards the user's id to the listener.
 * Unbinding itself is left to the listener; the adapter changes its list only when fetchData is
 * called again.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.graphics.Color
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.device.bean.ScaleUsersBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog

import java.util.Date

class ManageScaleUserAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mListener: OnScaleUserListener? = null
    /**
     * The adapter's own copy of the rows. Only fetchData replaces it, so later changes to a list
     * the caller passed in are not shown.
     */
    private val mList = ArrayList<ScaleUsersBean>()

    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * Clears the list and copies every item from the new one. It then refreshes the whole list,
     * because no per-item diff is worked out. An empty input leaves zero rows.
     */
    fun fetchData(list: List<ScaleUsersBean>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Only holders of the adapter's own type are filled; any other holder is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ManageScaleUserViewHolder) {
            val scaleUsersBean = mList[position]
            val userInfo = UserInfoRepositoryImpl().getUserInfoByUserId(scaleUsersBean.userId)
            // A stored user record for this id supplies the avatar. Without one, the bean's avatar
            // is used, or an empty string if it is null, with the default avatar drawable as the
            // fallback.
            if (userInfo != null) {
                UserUtils.showAvatar(context, userInfo.avatarPair, holder.scaleUserHeaderIv)
            } else {
                UserUtils.showAvatar(context, Pair(scaleUsersBean.avatar ?: "", R.drawable.user_default_avatar), holder.scaleUserHeaderIv)
            }
            holder.scaleUserNameTv.text = scaleUsersBean.nickName
            // Only a flag of exactly 1 gets the yellow primary-user badge. Any other value,
            // including 0, gets the grey member badge.
            if (scaleUsersBean.primaryUserFlag == 1) {
                holder.scaleUserDescTv.text = context.resources.getString(R.string.unique_user)
                holder.scaleUserDescTv.setTextColor(context.resources.getColor(R.color.IY))
                holder.scaleUserDescTv.background = context.resources.getDrawable(R.drawable.yellow_circle_bg)
            } else {
                holder.scaleUserDescTv.text = context.resources.getString(R.string.member_user)
                holder.scaleUserDescTv.setTextColor(Color.parseColor("#C4C5CC"))
                holder.scaleUserDescTv.background = context.resources.getDrawable(R.drawable.gray_circle_bg)
            }
            // createdAt is treated as seconds and turned into the milliseconds Date expects, so
            // 1500 becomes 1,500,000 ms.
            val date = Date(scaleUsersBean.createdAt * 1000)
            val dateStr = DateUtils.dateToString(date, "yyyy/MM/dd")
            holder.scaleUserTimeTv.text = dateStr
            // The handler captures this row's bean, so the dialog and any unbind refer to the user
            // bound at that moment.
            holder.scaleUserCancelTv.setOnClickListener {
                var messageStr: String? = null
                // For the primary user, a fixed suffix is added to the nickname that goes into the
                // confirmation text.
                if (scaleUsersBean.primaryUserFlag == 1) {
                    messageStr = (scaleUsersBean.nickName + "及其家人")
                } else {
                    messageStr = scaleUsersBean.nickName
                }
                var tip = context.resources.getString(R.string.cancel_scale_user_desc)
                // The format string's placeholder receives messageStr, and the same messageStr is
                // then handed to colorSpan along with two colours.
                tip = String.format(tip, messageStr)
                val message = QNSpanUtils.colorSpan(tip, messageStr, Color.parseColor("#626366"),
                        context.resources.getColor(R.color.IY))
                SimpleMessageDialog.Builder(context)
                        .setTitle(context.resources.getString(R.string.tips))
                        .setMessage(message)
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(context.resources.getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                // If no listener has been set, confirming closes the dialog
                                // without any effect.
                                if (mListener != null) {
                                    mListener!!.unbindScaleUser(scaleUsersBean.userId)
                                }
                            }

                        })
                        .setNegative(context.resources.getString(R.string.cancel), null)
                        .setAlpha(0.6f)
                        .build()
                        .show()
            }
        }
    }

    override fun onCreateViewHolder(view: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // The view is inflated against the parent so it picks up its layout params, but it is not
        // attached, because RecyclerView attaches rows itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.manage_scaleuser_item, view, false)
        return ManageScaleUserViewHolder(itemView)
    }

    /**
     * Looks up the five row views once per holder, so binding does not repeat findViewById.
     */
    inner class ManageScaleUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val scaleUserHeaderIv: CircleImageView = itemView.findViewById(R.id.scale_user_header_Iv)
        val scaleUserNameTv: TextView = itemView.findViewById(R.id.scale_user_name_Tv)
        val scaleUserDescTv: TextView = itemView.findViewById(R.id.scale_user_desc_Tv)
        val scaleUserTimeTv: TextView = itemView.findViewById(R.id.scale_user_time_Tv)
        val scaleUserCancelTv: TextView = itemView.findViewById(R.id.scale_user_cancel_Tv)
    }

    fun setOnScaleUserListener(listener: OnScaleUserListener) {
        this.mListener = listener
    }

    /**
     * Receives the id of the user that was confirmed for unbinding.
     */
    interface OnScaleUserListener {
        fun unbindScaleUser(userId: String)
    }
}
