/*
 * Sends a request to create a baby member and reports the result back to the contact. addBabyUser
 * passes the request observable and a ProgressSubscriber, bound to the contact's view reference,
 * to subc from BaseModel. Each subscriber override calls its parent handler first, then tells the
 * contact whether the request succeeded or failed.
 */
package com.yolanda.health.qingniuplus.mine.mvp.model

import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.errors.ApiException
import com.yolanda.health.qingniuplus.base.net.subscribers.ProgressSubscriber
import com.yolanda.health.qingniuplus.mine.api.impl.MineApiStore
import com.yolanda.health.qingniuplus.mine.mvp.contact.AddBabyUserContact
import com.yolanda.health.qingniuplus.mine.mvp.view.AddBabyUserView
import com.yolanda.health.qingniuplus.user.bean.OnMemberUserInfoBean
import java.util.HashMap

/**
 *新增宝宝用户
 */
class AddBabyUserModel(val mContact: AddBabyUserContact) : BaseModel<AddBabyUserContact>(mContact) {

    /**
     * The API store is built on first use and then reused for every call on this model.
     */
    private val mApi: MineApiStore by lazy {
        MineApiStore()
    }

    public fun addBabyUser(map: HashMap<String, String>) {
        // The map goes to addLocalUser unchanged.
        val subscribe = mApi.addLocalUser(map)
        subc(
            subscribe,
            object : ProgressSubscriber<AddBabyUserView, OnMemberUserInfoBean>(this@AddBabyUserModel.mContact.mViewRef, true) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An ApiException reports its sourceMsg. Any other Throwable reports its
                    // localizedMessage, which can be null.
                    mContact.onAddBabyUserFailed(if (e is ApiException) e.sourceMsg else e.localizedMessage)
                }

                override fun onNext(t: OnMemberUserInfoBean) {
                    super.onNext(t)
                    // Only the memberUser part of the response is passed to the contact.
                    t?.run {
                        mContact.onAddBabyUserSuccess(t.memberUser)
                    }

                }

            }

        )


    }

    public fun updateBabyUser(map: HashMap<String, String>,weighingMode:Int? = null) {

    }

    public fun deleteBabyUser(
        babyId: String
    ) {

    }


}
