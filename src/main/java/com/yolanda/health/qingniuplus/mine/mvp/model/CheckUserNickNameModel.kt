/*
 * Sends a nickname through the sensitive-word filter and reports a numeric result to the contact.
 * On success the contact gets the response's passFlag. If passFlag is null it gets 0, and on any
 * error it gets 2, so the contact always receives a number whatever the outcome.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.bean.OnFilterSensitiveWordResultBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.CheckUserNickNameContact
import com.yolanda.health.qingniuplus.mine.mvp.view.CheckUserNickNameView

/**
 * 检查用户昵称
 */
class CheckUserNickNameModel(val mContact: CheckUserNickNameContact) :
    BaseModel<CheckUserNickNameContact>(mContact) {
    private val mApi: MineApiStore by lazy {
        MineApiStore()
    }

    fun filterSensitiveWord(word: String) {
        val subscribe = mApi.filterSensitiveWord(word)
        // This ProgressSubscriber receives a third true argument, which the other models in this
        // package do not pass.
        subc(
            subscribe,
            object :
                ProgressSubscriber<CheckUserNickNameView, OnFilterSensitiveWordResultBean>(
                    this@CheckUserNickNameModel.mContact.mViewRef,
                    true,
                    true
                ) {
                // This override does not call super.onError, so it skips the parent's error
                // handling. It only logs the error and reports 2.
                override fun onError(e: Throwable) {
                    QNLoggerUtils.e(
                        CheckUserNickNameModel::class.java.simpleName,
                        "检查用户昵称发生错误，" + e.localizedMessage
                    )
                    mContact.filterSensitiveWordResult(2)
                }

                override fun onNext(t: OnFilterSensitiveWordResultBean) {
                    super.onNext(t)
                    // A passFlag of 1 is passed through as 1, and a null passFlag becomes 0.
                    mContact.filterSensitiveWordResult(t.passFlag ?: 0)
                }

            })
    }
}
