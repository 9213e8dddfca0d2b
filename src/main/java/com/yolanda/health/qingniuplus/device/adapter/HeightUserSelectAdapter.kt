/*
 * Lists the choices for one DoubleHeightUser slot: UserInfoBean entries are real users, and any
 * other entry stands for "no user". Each row shows an avatar, a name and a selected mark when it
 * matches the slot's current user_id. A tap builds a fresh slot and passes it to mCallBack, then
 * calls mDismiss. The callback therefore receives the choice before the dismissal runs.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.dbutils.height.DoubleHeightUser
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class HeightUserSelectAdapter(val context: Context, layoutId: Int, dataList: MutableList<Any>,
                              val mDoubleHeightUser: DoubleHeightUser, val mCallBack: CallBack, val mDismiss: Dismiss)
    : CommonAdapter<Any>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: Any, position: Int) {
        val avatarIv = holder.getView<ImageView>(R.id.userAvatarIv)
        // 记录布局中的默认头像，供“未选用户”行复用视图时还原
        if (avatarIv.getTag(R.id.userAvatarIv) == null) avatarIv.setTag(R.id.userAvatarIv, listOf(avatarIv.drawable))
        if (t is UserInfoBean) {
            UserUtils.showAvatar(mContext, t.avatarPair, avatarIv)
        } else {
            avatarIv.setImageDrawable((avatarIv.getTag(R.id.userAvatarIv) as List<*>)[0] as Drawable?)
        }

        initUserName(holder.getView(R.id.userNameTv), t)

        initSelectState(holder.getView(R.id.selectStateIv), t)

        // 设置点击事件
        holder.convertView.setOnClickListener {
            // Builds a new object instead of editing mDoubleHeightUser, keeping only the edited
            // slot's index and mac. The slot therefore changes only through the callback.
            val newDub = DoubleHeightUser()
            newDub.index = mDoubleHeightUser.index
            newDub.mac = mDoubleHeightUser.mac
            if (t is UserInfoBean) {
                newDub.user_id = t.userId
                newDub.nick_name = t.nickName
                newDub.avatar = t.avatar
                newDub.gender = t.gender
                // category_type is 1 when UserManager does not count the user as adult, and 0
                // otherwise. Choosing "no user" sets gender and category_type to -1 and the text
                // fields to empty strings.
                newDub.category_type = if (!UserManager.isAdultUser(t.userId)) 1 else 0
            } else {
                newDub.user_id = ""
                newDub.nick_name = ""
                newDub.avatar = ""
                newDub.gender = -1
                newDub.category_type = -1
            }
            mCallBack.run(newDub)
            mDismiss.call()
        }

    }

    /**
     * 初始化用户名称
     */
    private fun initUserName(textView: TextView, t: Any) {
        if (t is UserInfoBean) {
            // Uses the same truncation as the slot list: more than nine characters become the
            // first eight plus "...".
            if (t.nickName.length > 9) {
                val subNickName = t.nickName.substring(0, 8)
                textView.text = "$subNickName..."
            } else {
                textView.text = t.nickName
            }
            (textView.layoutParams as RelativeLayout.LayoutParams).marginStart = dp2px(10f).toInt()
        } else {
            textView.text = context.getString(R.string.not_select_user)
            (textView.layoutParams as RelativeLayout.LayoutParams).marginStart = dp2px(16f).toInt()
        }
    }

    /**
     * 初始化选中状态
     */
    private fun initSelectState(imageView: ImageView, t: Any) {
        var userId = ""
        if (t is UserInfoBean) {
            userId = t.userId
        }
        // 选择项用户id和当前用户一致 ，显示选中样式
        if (userId == mDoubleHeightUser.user_id) {
            imageView.setImageResource(R.drawable.height_user_select)
        } else {
            // 未选用户 当前用户id 为空，显示选中样式
            if (userId.isEmpty() && mDoubleHeightUser.user_id.isNullOrEmpty()) {
                imageView.setImageResource(R.drawable.height_user_select)
            } else {
                imageView.setImageResource(R.drawable.height_user_unselect)
            }
        }
    }

    /**
     * dp转px
     */
    private fun dp2px(dpValue: Float): Float {
        // Converts by screen density; for example, 10dp at density 2.0 gives 20px. Callers drop
        // the fraction with toInt.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics)
    }

    /**
     * Replaces every entry and redraws all rows.
     */
    fun refresh(list: List<Any>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

}
