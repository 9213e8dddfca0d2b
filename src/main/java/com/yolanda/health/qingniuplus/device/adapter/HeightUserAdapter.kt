/*
 * Binds each DoubleHeightUser slot to a row with avatar, nickname and slot number, and builds the
 * list that gets uploaded. Tapping a row asks the presenter for a bottom dialog. The dialog's
 * callback hands back an edited slot, which updateHeightUser writes at the position given by its
 * index and then redraws. Slots without a user_id are treated as empty: they get a default icon
 * and are left out of the upload list.
 */
package com.yolanda.health.qingniuplus.device.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dravanex.plus.R
import com.yolanda.health.dbutils.height.DoubleHeightUser
import com.yolanda.health.qingniuplus.device.bean.UploadDoubleHeightUserBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightUserSetPresenterImpl
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class HeightUserAdapter(val context: Context, layoutId: Int, dataList: MutableList<DoubleHeightUser>,
                        val presenter: HeightUserSetPresenterImpl)
    : CommonAdapter<DoubleHeightUser>(context, layoutId, dataList) {

    override fun convert(holder: ViewHolder, t: DoubleHeightUser, position: Int) {
        holder.convertView.setOnClickListener {
            presenter.showBottomDialog(t, object : CallBack {
                override fun run(doubleHeightUser: DoubleHeightUser) {
                    updateHeightUser(doubleHeightUser)
                }
            })
        }

        if (!TextUtils.isEmpty(t.user_id)) {
            // A locally stored profile takes priority. When none is found, a temporary
            // UserInfoBean is filled from the slot's own avatar, gender and birthday, so an avatar
            // is still drawn.
            val userInfoByUserId = UserInfoRepositoryImpl().getUserInfoByUserId(t.user_id)
            if (userInfoByUserId != null) {
                UserUtils.showAvatar(mContext, userInfoByUserId.avatarPair, holder.getView(R.id.heightUserIcon))
            } else {
                val userInfoBean = UserInfoBean()
                userInfoBean.avatar = t.avatar
                userInfoBean.gender = t.gender
                userInfoBean.birthday = t.birthday
                UserUtils.showAvatar(mContext, userInfoBean.avatarPair, holder.getView(R.id.heightUserIcon))
            }
        } else {
            val imageView = holder.getView<ImageView>(R.id.heightUserIcon)
            // Cancels any pending Glide load on a recycled view, so it cannot later overwrite the
            // default icon.
            Glide.with(context).clear(imageView)
            imageView.setImageResource(R.drawable.height_user_default_icon)
        }

        val nickName = t.nick_name
        if (nickName.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.heightUserNameTv).text = this.context.getString(R.string.add_family_adult)
        } else {
            // Names longer than nine characters are cut to the first eight plus "...". A
            // ten-character name shows eight characters and the ellipsis, while a nine-character
            // name is shown whole.
            if (nickName.length > 9) {
                val subNickName = nickName.substring(0, 8)
                holder.getView<TextView>(R.id.heightUserNameTv).text = "$subNickName..."
            } else {
                holder.getView<TextView>(R.id.heightUserNameTv).text = nickName
            }
        }

        holder.getView<TextView>(R.id.heightUserIndexTv).text = this.context.getString(R.string.height_user_index, t.index)
    }

    fun getUploadHeightUserList(): List<UploadDoubleHeightUserBean> {
        // Drops slots whose user_id is null or empty. With three slots where only slot 2 has a
        // user, one bean is uploaded, carrying that slot's user_id, category_type and index.
        val filter = datas.toMutableList().filter { !it.user_id.isNullOrEmpty() }
        return filter.map {
            UploadDoubleHeightUserBean(it.user_id, it.category_type, it.index)
        }
    }

    fun refresh(list: List<DoubleHeightUser>) {
        datas.clear()
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun updateHeightUser(newUser: DoubleHeightUser) {
        // index is 1-based: a slot with index 1 replaces datas[0]. An index below 1 or above the
        // list size throws.
        datas[newUser.index - 1] = newUser
        notifyDataSetChanged()
    }
}
