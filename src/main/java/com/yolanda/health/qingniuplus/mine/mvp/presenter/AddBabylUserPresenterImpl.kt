/*
 * Builds the string parameter maps for adding, updating and deleting a baby user, passes them to
 * AddBabyUserModel, and handles the results the model reports back through the AddBabyUserContact
 * callbacks. On success it updates the local user store through UserInfoRepositoryImpl, sends
 * local broadcasts for updates and deletions, and then tells the view. On failure it shows a
 * toast. The model is created lazily with this presenter as its callback, and detachView destroys
 * it before the base detach.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.mvp.contact.AddBabyUserContact
import com.yolanda.health.qingniuplus.mine.mvp.model.AddBabyUserModel
import com.yolanda.health.qingniuplus.mine.mvp.view.AddBabyUserView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

import java.lang.ref.WeakReference
import java.util.HashMap

class AddBabylUserPresenterImpl(view: AddBabyUserView) : BasePresenter<AddBabyUserView>(view),
    AddBabyUserContact {
    /**
     * Created on first use with this presenter passed in, so the on... callback methods below are
     * how the model returns its results.
     */
    private val mModel: AddBabyUserModel by lazy { AddBabyUserModel(this) }
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }
    private val mainUserId: String by lazy { UserManager.getMasterUser().userId }

    // Only the resolved alert text is shown; the raw message is not used here.
    private fun showAlert(message: String?, alertInfo: String) {
        ToastUtils.showMsg(alertInfo, 0)
    }

    override fun onAddBabyUserSuccess(bean: UserInfoBean) {
        // The returned bean is saved locally before the view is told, and the view receives only
        // the new user id.
        mUserInfoRepositoryImpl.saveLocalUserInfo(bean)
        view?.onAddBabyUserSuccess(bean.userId)
    }

    override fun onAddBabyUserFailed(message: String?) {
        QNLoggerUtils.d("AddBabylUserPresenterImpl", "增加宝宝失败")
        context?.apply {
            // A null or empty message falls back to the add_user_failed string. If the context is
            // gone, the whole block is skipped and no toast appears.
            showAlert(message,
                if (!TextUtils.isEmpty(message)) message!! else resources.getString(R.string.add_user_failed))
        }
    }

    override fun onUpdateBabyUserSuccess(bean: UserInfoBean) {
        QNLoggerUtils.d("AddBabylUserPresenterImpl", "更新宝宝成功")
        mUserInfoRepositoryImpl.updateUserInfo(bean)
        // After the local record is updated, the local current user is switched to this baby, and
        // a local broadcast goes out before the view receives the bean.
        UserManager.switchLocalUser(bean.userId)
        context?.let { context ->
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("broadcast_update_baby_info"))
        }
        view?.updateBabyUserInfoSuccess(bean)
    }

    override fun onUpdateBabyUserFailed(message: String?) {
        QNLoggerUtils.d("AddBabylUserPresenterImpl", "更新宝宝失败$message")
        context?.apply {
            showAlert(message,
                if (!TextUtils.isEmpty(message)) message!! else resources.getString(R.string.update_user_failed))
        }
    }

    override fun onDeleteBabyUserSuccess(babyId: String) {
        mUserInfoRepositoryImpl.deleteUserInfo(babyId)
        QNLoggerUtils.d("AddBabylUserPresenterImpl", "删除宝宝成功")
        context?.let { context ->
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("broadcast_delete_baby"))
        }
        view?.deleteBabyUserInfoSuccess()
    }

    override fun onDeleteBabyUserFailed(message: String?) {
        QNLoggerUtils.d("AddBabylUserPresenterImpl", "删除宝宝失败$message")
        context?.apply {
            // Unlike add and update, the message passed in is never displayed here, and the
            // delete_user_failed text is always shown.
            showAlert(message, resources.getString(R.string.delete_user_failed))
        }
    }

    /**
     * Exposes the base presenter's weak view reference, so the view is not kept alive by this
     * presenter.
     */
    override fun getMViewRef(): WeakReference<AddBabyUserView> = viewRef

    fun addBabyUser(bean: UserInfoBean) {
        val params = HashMap<String, String>()
        params["nick_name"] = bean.nickName
        params["birthday"] = bean.birthday.toString()
        params["gender"] = bean.gender.toString()
        params["height"] = bean.height.toString()
        params["weight"] = bean.weight.toString()
        // group_type is sent only when it is positive, so a value of 0 or a negative value is left
        // out of the request.
        if (bean.groupType > 0) {
            params["group_type"] = bean.groupType.toString()
        }
        if (bean.avatar != null && bean.avatar.isNotEmpty()) {
            params["avatar"] = bean.avatar
        }
        mModel.addBabyUser(params)
    }

    /**
     * Adds a baby from the baby-user bean of the add-baby screens (body length as height).
     */
    fun addBabyUser(bean: BabyUserInfoBean) {
        val params = HashMap<String, String>()
        // A null nickname is sent as an empty string. bodyLength is sent under the height key, and
        // this variant never sends group_type.
        params["nick_name"] = bean.nickName ?: ""
        params["birthday"] = bean.birthday.toString()
        params["gender"] = bean.gender.toString()
        params["height"] = bean.bodyLength.toString()
        params["weight"] = bean.weight.toString()
        if (!bean.avatar.isNullOrEmpty()) {
            params["avatar"] = bean.avatar
        }
        mModel.addBabyUser(params)
    }

    /**
     * Gender is not included in update requests. The avatar argument, not bean.avatar, decides
     * whether an avatar is sent.
     */
    fun updateBabyUser(bean: UserInfoBean, avatar: String = "") {
        val params = HashMap<String, String>()
        params["the_user_id"] = bean.userId
        params["nick_name"] = bean.nickName
        params["birthday"] = bean.birthday.toString()
        params["height"] = bean.height.toString()
        params["weight"] = bean.weight.toString()
        if (bean.groupType > 0) {
            params["group_type"] = bean.groupType.toString()
        }
        var b = true
        if (avatar.isNotEmpty()) {
            b = false
        }
        // Only a newly picked local avatar is sent; remote URLs are left unchanged.
        if (!b && !avatar.startsWith("http")) {
            params["avatar"] = avatar
        }
        // A weighingMode of -1 is passed to the model as null, and any other value is passed
        // through unchanged, separately from the params map.
        val weighingMode = if (bean.weighingMode == -1) {
            null
        } else {
            bean.weighingMode
        }
        mModel.updateBabyUser(params, weighingMode)
    }

    fun deleteBabyUser(babyId: String) {
        mModel.deleteBabyUser(babyId)
    }

    override fun detachView() {
        // The model is destroyed first, and the base presenter then detaches the view.
        mModel.destroy()
        super.detachView()
    }
}
