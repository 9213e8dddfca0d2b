/*
 * Loads and unbinds the users attached to a scale MAC through the model, whose callbacks update
 * the view. initData fetches the list. On success bean.scaleUsers goes to the view, and on failure
 * the view's failure hook is called without the message. unbindScaleUser sends a single user ID,
 * but the success handler deletes every ID in bean.unbindUserIds for that MAC from local storage
 * and then gives the same list to the view.
 */
package com.yolanda.health.qingniuplus.device.mvp.presenter

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.bean.ManageScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.OnUnbindScaleUserBean
import com.yolanda.health.qingniuplus.device.mvp.contact.ManageScaleUserContact
import com.yolanda.health.qingniuplus.device.mvp.model.ManageScaleUserModel
import com.yolanda.health.qingniuplus.device.mvp.view.ManageScaleUserView
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import java.lang.ref.WeakReference

class ManageScaleUserPresenterImpl(view: ManageScaleUserView) : BasePresenter<ManageScaleUserView>(view), ManageScaleUserContact {

    private val mModel by lazy {
        ManageScaleUserModel(this)
    }

    override fun getMViewRef(): WeakReference<ManageScaleUserView> {
        return viewRef;
    }

    fun initData(mac: String) {
        mModel.getManageScaleUsers(mac)
    }

    /**
     * The model's message is dropped, and the view gets only the failure call.
     */
    override fun getManageScaleUsersFailed(msg: String) {
        view?.fetchScaleUsersFailed()
    }

    override fun getManageScaleUsersSuccess(bean: ManageScaleUserBean) {
        view?.fetchScaleUsersSuccess(bean.scaleUsers)
    }

    fun unbindScaleUser(mac: String, userId: String) {
        mModel.unbindScaleUser(mac, userId)
    }

    override fun unbindScaleUserSuccess(mac: String, bean: OnUnbindScaleUserBean) {
        // Each returned ID is deleted against this MAC. An empty list deletes nothing but still
        // reports success.
        for (unbindUserId in bean.unbindUserIds) {
            ScaleUserInfoRepositoryImpl.deleteScaleUser(unbindUserId, mac)
        }
        view?.unbindScaleUserSuccess(bean.unbindUserIds)
    }

    override fun unbindScaleUserFailed(msg: String) {
        view?.unbindScaleUserFailed()
    }
}
