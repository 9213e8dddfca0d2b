/*
 * Binds the first row (position 0) of the account-safety list. It shows the current user's phone
 * or a not-bound label and forwards taps on the phone-change and password rows to the presenter.
 * The data comes from UserManager.getCurUser, not from the item passed in.
 */
package com.yolanda.health.qingniuplus.system.adapter.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.system.mvp.presenter.AccountSafePresenterImpl
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class AccountInfoHolder(val context: Context, val mPresenter: AccountSafePresenterImpl) :
    ItemViewDelegate<UserInfoBean> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_account_info
    }

    override fun isForViewType(item: UserInfoBean?, position: Int): Boolean {
        // Checks only the position, so this delegate owns row 0 whatever item sits there.
        return position == 0
    }

    override fun convert(holder: ViewHolder, userInfoBean: UserInfoBean, position: Int) {
        val user = UserManager.getCurUser()
        val phoneRl = holder.getView<RelativeLayout>(R.id.phone_rl)
        val passwordRl = holder.getView<RelativeLayout>(R.id.password_rl)
        val phoneDescTv = holder.getView<TextView>(R.id.phone_desc_tv)
        val phoneTv = holder.getView<TextView>(R.id.phone_tv)
        val passwordTv = holder.getView<TextView>(R.id.password_tv)
        val passwordDescTv = holder.getView<TextView>(R.id.password_desc_tv)
        val changePhoneRl = holder.getView<RelativeLayout>(R.id.change_phone_rl)
        // True when the user's phone is empty: it then shows the not-bound text and reveals
        // passwordTv; otherwise it shows the number and hides passwordTv.
        var hasPhone = TextUtils.isEmpty(user.phone)
        if (hasPhone) {
            phoneTv.text = context.getString(R.string.not_bound)
            passwordTv.visibility = View.VISIBLE
        } else {
            phoneTv.text = user.phone
            passwordTv.visibility = View.GONE
        }
        // Passes the label text plus hasPhone as captured at bind time; a rebind replaces this
        // listener with fresh values.
        changePhoneRl.setOnClickListener { v: View? ->
            mPresenter.onClick(
                phoneDescTv.text.toString(),
                hasPhone
            )
        }
        // The password row sends only its label text, with no phone flag.
        passwordRl.setOnClickListener { v: View? -> mPresenter.onClick(passwordDescTv.text.toString()) }
    }
}
