/*
 * Binds the row at position 2 of the account-safety list and makes the whole row open the
 * account-cancel web page in Html5Activity.
 */
package com.yolanda.health.qingniuplus.system.adapter.holder

import android.content.Context
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.system.mvp.presenter.AccountSafePresenterImpl
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class OtherSettingHolder(
    val context: Context,
    val mPresenter: AccountSafePresenterImpl
) :
    ItemViewDelegate<UserInfoBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_other_setting
    }

    override fun isForViewType(item: UserInfoBean?, position: Int): Boolean {
        return position == 2
    }

    override fun convert(holder: ViewHolder?, t: UserInfoBean?, position: Int) {
        // The item is ignored. If holder is null, no listener is set. A tap opens
        // /cancel_account.html with false as the third getCallIntent argument.
        holder?.convertView?.setOnClickListener {
            context.startActivity(
                Html5Activity.getCallIntent(
                    context,
                    "/cancel_account.html",
                    false
                )
            )
        }
    }
}
