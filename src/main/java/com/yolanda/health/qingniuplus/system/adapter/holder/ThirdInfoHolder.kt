/*
 * Binds the row at position 1 of the account-safety list, showing WeChat binding as a switch plus
 * a QQ row. Turning the switch on while hasWxBind is true asks the presenter to start binding.
 * Turning it off while hasWxBind is false opens a confirmation dialog, whose positive button calls
 * unbindThird("weixin"). The state comes from UserManager.getCurUser at bind time, not from the
 * item passed in.
 */
package com.yolanda.health.qingniuplus.system.adapter.holder

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.chart.widget.XSwitchButton
import com.yolanda.health.qingniuplus.system.mvp.presenter.AccountSafePresenterImpl
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ThirdInfoHolder(
    val context: Context,
    val mPresenter: AccountSafePresenterImpl
) : ItemViewDelegate<UserInfoBean> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_third_info
    }

    override fun isForViewType(item: UserInfoBean?, position: Int): Boolean {
        return position == 1
    }

    override fun convert(holder: ViewHolder, userInfoBean: UserInfoBean, position: Int) {
        val user = UserManager.getCurUser()
        val wxChecked = holder.getView<XSwitchButton>(R.id.wx_bind_xsb)
        val qqRl = holder.getView<RelativeLayout>(R.id.qq_rl)
        val qqDescTv = holder.getView<TextView>(R.id.qq_desc_tv)
        val qqRightTv = holder.getView<TextView>(R.id.qq_right_tv)
        // True when the user has no WeChat openid or the user is null, so the switch starts
        // checked only when an openid exists.
        val hasWxBind = TextUtils.isEmpty(user?.wxOpenid)
        val hasQQBind = true
        wxChecked.setChecked(!hasWxBind)
        wxChecked.setThemeColor(ContextCompat.getColor(wxChecked.context, R.color.MB))
        // The listener tests the captured hasWxBind, not the live user, so it reflects the state
        // as of the last bind.
        wxChecked.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && hasWxBind) {
                // Falls back to an empty label when the switch has no context; this label is the
                // text the presenter receives.
                val wxName = if (wxChecked.context != null) {
                    wxChecked.context.getString(R.string.wx)
                } else {
                    ""
                }
                mPresenter.onClick(wxName)
            } else if (!isChecked && !hasWxBind) {
                // Reached only when a bound user switches off, at which point the switch already
                // shows unchecked.
                val wxDialog: Dialog = SimpleMessageDialog.Builder(wxChecked.context)
                    .setTitle(wxChecked.context.getString(R.string.unbind_wx_title))
                    .setMessage(wxChecked.context.getString(R.string.unbind_wx_desc))
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(
                        wxChecked.context.getString(R.string.unbind_wx),
                        object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                mPresenter.unbindThird("weixin")
                                wxChecked.setChecked(false)
                            }
                        })
                    .setNegative(wxChecked.context.getString(R.string.cancel),
                        object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {}
                        }).build()
                // Any dismissal, whether through the positive button, cancel or back, sets the
                // switch back to checked.
                wxDialog.setOnDismissListener { wxChecked.setChecked(true) }
                wxDialog.show()
            }
        }
        // The QQ row always shows the bind label; hasQQBind is the constant true, so each tap
        // sends the row's description text to onClick.
        qqRightTv.text = context.getString(R.string.bind)
        qqRl.setOnClickListener {
            if (hasQQBind) {
                mPresenter.onClick(qqDescTv.text.toString())
            } else {
                mPresenter.unbindThird("qq")
            }
        }
    }
}
