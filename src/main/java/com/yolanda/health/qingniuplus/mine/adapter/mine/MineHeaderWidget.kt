/*
 * Binds the first list row as the profile header: the avatar and display name come from
 * UserManager.curUser rather than from the bound bean, and tapping the main layout runs the bean's
 * click listener.
 */
package com.yolanda.health.qingniuplus.mine.adapter.mine

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.mine.bean.MineSettingBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MineHeaderWidget(val context: Context) : ItemViewDelegate<MineSettingBean> {
    lateinit var mHeaderIv: CircleImageView
    lateinit var mNameTv: TextView
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_header
    }

    override fun isForViewType(item: MineSettingBean?, position: Int): Boolean {
        return position == 0
    }

    override fun convert(holder: ViewHolder, t: MineSettingBean?, position: Int) {
        mHeaderIv = holder.getView(R.id.mine_avatar_iv)
        mNameTv = holder.getView(R.id.mine_account_tv)
        // The row shows whoever is the current user at bind time, so changes to the user appear
        // only after a rebind.
        val user = UserManager.curUser

        val avatarUrl = user.avatar ?: ""
        UserUtils.initCommonUserAvatar(context, avatarUrl, mHeaderIv, user.gender)
        mNameTv.text = user.showName()

        val mMainRl = holder.getView<RelativeLayout>(R.id.mine_main_rl)
        // A null bean passes a null listener, which clears any click handling left from an earlier
        // bind.
        mMainRl.setOnClickListener(t?.onClickListener)
    }
}
