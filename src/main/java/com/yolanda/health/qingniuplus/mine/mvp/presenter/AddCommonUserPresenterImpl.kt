/*
 * Presenter for adding a local user and editing the main user: it flattens a UserInfoBean into a
 * string map, hands it to AddCommonUserModel, and handles the outcomes in the overridden contract
 * callbacks. On a successful add it stores the user, may create a blood-pressure-device user, and
 * then either assigns pending unknown measurement data through ExpandUnknownPresenterImpl or tells
 * the view directly. On a successful edit it updates the stored record and re-initialises the
 * master user through UserManager before notifying the view. The model, repository and expand
 * presenter are lazily created on first use and shared by all these paths.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ExpandUnknownPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandUnknownView
import com.yolanda.health.qingniuplus.mine.mvp.contact.AddCommonUserContact
import com.yolanda.health.qingniuplus.mine.mvp.model.AddCommonUserModel
import com.yolanda.health.qingniuplus.mine.mvp.view.AddCommonUserView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.db.repository.device.BpgRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils

import java.lang.ref.WeakReference

class AddCommonUserPresenterImpl(val mView: AddCommonUserView) : BasePresenter<AddCommonUserView>(mView), AddCommonUserContact, ExpandUnknownView {

    private val mModel by lazy {
        AddCommonUserModel(this)
    }

    private val mUserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    private val mExpandPresenter by lazy {
        ExpandUnknownPresenterImpl(this)
    }

    /**
     * Falls back to alertInfo only when errorMsg is null; an empty string is shown as is, so
     * callers swap empty messages out before calling.
     */
    private fun showAlert(errorMsg: String?, alertInfo: String) {
        var tips = errorMsg
        if (tips == null) {
            tips = alertInfo
        }
        ToastUtils.showMsg(tips, 0)
    }

    /**
     * Nick name, birthday, height, gender, body shape, goal and weight are always sent; avatar is
     * added only when non-empty.
     */
    fun addLocalUser(bean: UserInfoBean) {
        val map = HashMap<String, String>()
        map["nick_name"] = bean.nickName
        map["birthday"] = "${bean.birthday}"
        map["height"] = "${bean.height}"
        map["gender"] = "${bean.gender}"

        if (!bean.avatar.isNullOrEmpty()) {
            map["avatar"] = bean.avatar
        }

        map["person_body_shape"] = "${bean.personBodyShape}"
        map["person_goal"] = "${bean.personGoal}"
        map["weight"] = "${bean.weight}"
        // health_goal is sent only for 0 or 1, so a value such as 2 is left out of the request
        // entirely.
        if (bean.healthGoal == 1 || bean.healthGoal == 0) {
            map["health_goal"] = "${bean.healthGoal}"
        }
        mModel.addLocalUser(map)
    }

    //创建血压计用户
    fun createBpgUser(mac: String, userId: String, index: Int, needSyncDataToBpUser: Boolean) {
        mModel.createBpgUser(mac, userId, index, needSyncDataToBpUser)
    }

    /**
     * The model is destroyed before the base class detaches the view.
     */
    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    //本地编辑用户
    fun editMainUserInfo(bean: UserInfoBean) {
        // Unlike addLocalUser, the target is named by the_user_id, and health_goal is never sent.
        val map = HashMap<String, String>()
        map["the_user_id"] = bean.userId
        map["nick_name"] = bean.nickName
        map["height"] = "${bean.height}"
        map["gender"] = "${bean.gender}"
        map["birthday"] = "${bean.birthday}"

        // An avatar starting with "http" is not sent, so only a value that is not such a URL is
        // included, e.g. a local path.
        if (bean.avatar != null && !bean.avatar.startsWith("http")) {
            map["avatar"] = bean.avatar
        }

        map["person_body_shape"] = "${bean.personBodyShape}"
        map["person_goal"] = "${bean.personGoal}"
        map["weight"] = "${bean.weight}"
        map["runcobo_device_flag"] = "${bean.runcoboDeviceFlag}"
        mModel.editMainUserInfo(map)
    }

    override fun getMContext(): Context {
        return mView.mContext
    }

    override fun getMViewRef(): WeakReference<AddCommonUserView> {
        return viewRef
    }

    /**
     * A null or empty message becomes add_user_failed, so showAlert's own fallback is never
     * reached from here; nothing is shown when the context is gone.
     */
    override fun onAddLocalUserFailed(message: String?) {
        context?.apply {
            var tips = message
            if (TextUtils.isEmpty(tips)) {
                tips = resources.getString(R.string.add_user_failed)
            }
            showAlert(tips, resources.getString(R.string.add_user_failed))
        }
    }

    override fun onAddLocalUserSuccess(bean: UserInfoBean) {
        QNLoggerUtils.d("onAddLocalUserSuccess", bean.toString())
        // 添加用户成功，保存用户数据到数据库
        mUserInfoRepositoryImpl.saveLocalUserInfo(bean)
        val device = BpgRepositoryImpl.fetchRealBindBpgDevice()
        // A device user is created only when a bound device exists, the health goal is 1 and
        // ChoseQuestionActivity.bpgIndex is above 0.
        if (device != null && bean.healthGoal == 1) {
            if (ChoseQuestionActivity.bpgIndex > 0) {
                //创建血压计用户
                createBpgUser(device.mac, bean.userId, ChoseQuestionActivity.bpgIndex, ChoseQuestionActivity.needSyncDataToBpUser)
            }
        }
        val unKnownDataId = SystemConfigRepositoryImpl.getStringValue("user_unknown_allocationdata_id", "")
        // The stored id is cleared before assignClick, so a pending id is handed off at most once;
        // in that branch the view's onAddLocalUserSuccess is not called here.
        if (unKnownDataId.isNotEmpty()) {
            SystemConfigRepositoryImpl.saveValue("user_unknown_allocationdata_id", "")
            mExpandPresenter.assignClick(bean, unKnownDataId)
        } else view?.onAddLocalUserSuccess(bean.userId)
    }

    /**
     * Only a successful result sends the local broadcast, and only while a context is available.
     */
    override fun onCreateBpUser(success: Boolean) {
        context?.apply {
            if (success) {
                val intent = Intent("devicebroadcast_update_bpg")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
    }

    override fun onDealUnknownMeasureDataSuccess(userId: String) {
        view?.onDealUnknownMeasureDataSuccess(userId)
    }

    override fun onErrorEditMainUserInfo(message: String?) {
        // The update status is stored as 0 on failure and as 1 on success.
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 0)
        context?.apply {
            var tips = message
            if (TextUtils.isEmpty(tips)) {
                tips = resources.getString(R.string.update_user_failed)
            }
            showAlert(tips, resources.getString(R.string.update_user_failed))
        }
    }

    //编辑用户接口成功
    override fun onSuccessEditMainUserInfo(bean: UserInfoBean) {
        SystemConfigRepositoryImpl.saveValue("third_userinfo_update_status", 1)
        //强制更新用户信息
        mUserInfoRepositoryImpl.updateUserInfo(bean)
        // Called after the stored record has been updated, with switchMasterUser before
        // initMasterUser.
        UserManager.switchMasterUser()
        UserManager.initMasterUser()
        view?.updateUserInfoSuccess(bean.userId)
    }

    override fun onLayoutShow(dataId: String, title: String, colorSpan: SpannableStringBuilder) {

    }

}
