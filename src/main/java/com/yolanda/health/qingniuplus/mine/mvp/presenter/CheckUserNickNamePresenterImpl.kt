/*
 * Presenter that asks CheckUserNickNameModel to check a nick name and turns the numeric result
 * into either a view success call or a toast. The model is created lazily with this presenter as
 * its callback target.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.content.Context

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.mvp.contact.CheckUserNickNameContact
import com.yolanda.health.qingniuplus.mine.mvp.model.CheckUserNickNameModel
import com.yolanda.health.qingniuplus.mine.mvp.view.CheckUserNickNameView
import com.yolanda.health.qingniuplus.widget.ToastUtils

import java.lang.ref.WeakReference

class CheckUserNickNamePresenterImpl(val mView: CheckUserNickNameView) : BasePresenter<CheckUserNickNameView>(mView), CheckUserNickNameContact {

    private val mModel by lazy {
        CheckUserNickNameModel(this)
    }

    /**
     * Falls back to alertInfo only when errorMsg is null; an empty string is shown unchanged.
     */
    private fun showAlert(errorMsg: String?, alertInfo: String) {
        var tips = errorMsg
        if (tips == null) {
            tips = alertInfo
        }
        ToastUtils.showMsg(tips, 0)
    }

    fun filterSensitiveWord(word: String) {
        mModel.filterSensitiveWord(word)
    }

    /**
     * A flag of 1 passes, 2 shows a fixed error text, and any other value, e.g. 0, shows
     * nick_name_unqualified, but only while a context exists.
     */
    override fun filterSensitiveWordResult(passFlag: Int) {
        when (passFlag) {
            1 -> {
                view?.onFilterSensitiveWordSuccess()
            }
            2 -> {
                showAlert("检查用户昵称发生错误", "检查用户昵称发生错误")
            }
            else -> {
                context?.apply {
                    showAlert(resources.getString(R.string.nick_name_unqualified),
                            resources.getString(R.string.nick_name_unqualified))
                }
            }
        }
    }

    fun getMContext(): Context {
        return mView.mContext
    }

    override fun getMViewRef(): WeakReference<CheckUserNickNameView> {
        return viewRef
    }


}
