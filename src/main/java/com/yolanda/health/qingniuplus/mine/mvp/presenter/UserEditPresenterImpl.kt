/*
 * Presenter for the user-edit screen: it turns an edited UserInfoBean into a string parameter map
 * and hands it to UserEditModel, which reports back through the onEditUserInfo and
 * onDeleteLocalUser callbacks. A successful edit updates local storage, switches the local user,
 * restarts scale and height data sync, pushes the profile to a bound wristband, broadcasts the
 * change and finally notifies the view. Deletion follows the same model-then-callback route. It
 * also builds the partly bold message shown when the user's age puts them in a different group
 * type.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan

import androidx.compose.runtime.internal.StabilityInferred
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.mine.mvp.contact.UserEditContact
import com.yolanda.health.qingniuplus.mine.mvp.model.UserEditModel
import com.yolanda.health.qingniuplus.mine.mvp.view.UserEditView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.yolanda.health.qingniuplus.wristband.util.BandConfigUtils

import java.lang.ref.WeakReference
import java.util.Date

@StabilityInferred(parameters = 0)
class UserEditPresenterImpl(val mView: UserEditView) :
    BasePresenter<UserEditView>(mView),
    UserEditContact {
    /**
     * Created on first use with this presenter as its owner, so edit and delete requests and their
     * callbacks share one model instance.
     */
    private val mModel: UserEditModel by lazy { UserEditModel(this) }

    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }


    fun initData() {
    }

    override fun detachView() {
        // The model is released before the base class drops the view reference.
        mModel.destroy()
        super.detachView()
    }

    override fun getMViewRef(): WeakReference<UserEditView?> {
        return getViewRef()
    }

    override fun onEditUserInfoFailure(msg: String?) {
        // Empty or null messages are dropped silently rather than showing an empty toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMsg(msg!!, 0)
        }
    }

    override fun onEditUserInfoSuccess(bean: UserInfoBean) {
        //储存用户信息到本地
        mUserInfoRepository.updateUserInfo(bean)
        UserManager.switchLocalUser(bean.userId)
        /** 用户信息变了，要同步下测试结果 */
        ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByUserId(bean.userId)
        getContext()?.let { SyncMeasureDataHelper.startSyn(it, 2, bean.userId) }
        HeightDeviceSyncHelper.getHeightRecordHistory(bean.userId)
        // masterUser is re-initialised here because the wristband lookup on the next line reads
        // its userId.
        UserManager.initMasterUser()
        val fetchBindWrist = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
        // The profile is pushed only when the master user has a bound wristband with a MAC address
        // and a context is still available.
        if (fetchBindWrist != null && fetchBindWrist.mac != null) {
            val wristUser = BandConfigUtils.initWristUser()
            if (getContext() != null) {
                WristSendManager.getInstance(getView()?.mContext).syncUserInfo(wristUser)
            }
        }

        getContext()?.let {
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(Intent("broadcast_update_user_info"))
        }
        // The view is told last, after local data, sync, the wristband and the broadcast have all
        // been handled.
        getView()?.onEditMySelfSuccess(bean)
    }

    override fun deleteLocalUser(userId: String?) {
        mModel.deleteLocalUser(userId)
    }

    override fun onDeleteLocalUserFailure(msg: String?) {
        if (getView() != null) {
            getView()!!.onDeleteLocalUserFailure(msg)
        }
    }

    override fun onDeleteLocalUserSuccess(userId: String) {
        // The local row and its scale sync record are removed only after the model reports
        // success; on failure local data stays as it was.
        mUserInfoRepository.deleteUserInfo(userId)
        //删除同步用户
        ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByUserId(userId)
        if (getView() != null) {
            getView()!!.onDeleteLocalUserSuccess()
        }
    }

    fun uploadImage(path: String) {
    }

    override fun editUserInfo(bean: UserInfoBean, avatar: String) {
        val map: HashMap<String, String> = HashMap()
        map["the_user_id"] = bean.userId
        map["nick_name"] = bean.nickName
        map["birthday"] = bean.birthday.toString()
        map["height"] = bean.height.toString()
        // Weight is sent only when positive and avatar only when non-empty, so those keys are left
        // out of the request otherwise.
        if (bean.weight > 0) {
            map["weight"] = bean.weight.toString()
        }
        if (avatar.isNotEmpty()) {
            map["avatar"] = avatar
        }
        map["birthday"] = bean.birthday.toString()
        map["person_body_shape"] = bean.personBodyShape.toString()
        map["person_goal"] = bean.personGoal.toString()
        val groupTypeByRealTime = UserManager.getGroupTypeByRealTime(bean.birthday)
        // group_type is sent only when the bean already has a nonzero group type and the age-based
        // type falls in 0..3; otherwise the key is omitted.
        if (bean.groupType != 0 && groupTypeByRealTime in 0..3) {
            map["group_type"] = groupTypeByRealTime.toString()
        }

        map["runcobo_device_flag"] = bean.runcoboDeviceFlag.toString()
        mModel.editUserInfo(map)
    }


    fun getGroupTypeChangeDialogMsg(
        originGroupType: Int,
        originAge: Int,
        realUserInfo: UserInfoBean
    ): CharSequence {
        val groupTypeByRealTime = UserManager.getGroupTypeByRealTime(realUserInfo.birthday)
        // The birthday is multiplied by 1000 to turn seconds into milliseconds for Date.
        val agePreciseDay = DateUtils.getAgePreciseDay(Date(realUserInfo.birthday * 1000))
        // These defaults survive only when no branch overrides them, e.g. an original group type
        // of 1 that now maps to group type 0 keeps the adult prefix and gets the weight-management
        // suffix.
        var msg: String? = "儿童方案~"
        var msg1: String? = "孩子已经成年啦，我们将为您切换至更适合的"
        when (originGroupType) {
            1 -> when (groupTypeByRealTime) {
                0 -> msg = "体重管理模式~"
                2 -> if (agePreciseDay >= 3 && agePreciseDay < 7) {
                    msg1 = "宝宝长大啦，我们将为您切换至更适合孩子的"
                } else if (agePreciseDay >= 7 && agePreciseDay < 12) {
                    msg1 = "宝宝长大啦，我们将为您切换至更适合孩子的儿童方案~"
                    msg = "（测体重功能可以测量更丰富的身体指标啦！快去试试吧~）"
                } else {
                    msg1 = null
                    msg = null
                }

                3 -> {
                    msg1 = "宝宝长大啦，我们将为您切换至更适合孩子的青少年方案~"
                    msg = "（测体重功能可以测量更丰富的身体指标啦！快去试试吧~）"
                }

                else -> {
                    msg = null
                    msg1 = null
                }
            }

            2 -> if (originAge >= 3 && originAge < 7 && agePreciseDay >= 7 && agePreciseDay < 12) {
                msg1 = "小朋友长大啦，测体重功能可以测量更丰富的身体指标啦！快去试试吧~"
                // With an empty suffix the bold span below has zero length, so this whole sentence
                // shows unstyled.
                msg = ""
            } else if (groupTypeByRealTime == 0) {
                msg = "体重管理模式~"
            } else if (groupTypeByRealTime == 1) {
                msg = "宝宝方案~"
                msg1 = "我们将为您切换至更适合孩子的"
            } else if (groupTypeByRealTime == 3) {
                msg1 = "小朋友长大啦，我们将为您切换至更适合孩子的"
                msg = "青少年方案~"
            } else {
                msg = null
                msg1 = null
            }

            3 -> when (groupTypeByRealTime) {
                0 -> msg = "体重管理模式~"
                1 -> {
                    msg = "宝宝方案~"
                    msg1 = "我们将为您切换至更适合孩子的"
                }

                2 -> msg1 = "我们将为您切换至更适合孩子的"
                else -> {
                    msg1 = null
                    msg = null
                }
            }

            else -> {
                msg1 = null
                msg = null
            }
        }
        // Every branch that clears msg1 also clears msg, so a null prefix means no dialog text and
        // an empty result.
        if (TextUtils.isEmpty(msg1)) {
            return ""
        }
        val spannableString = SpannableString(msg1 + msg)
        val length = msg1!!.length
        val end =
            if (TextUtils.isEmpty(msg)) length else msg1.length + msg!!.length - 1
        spannableString.setSpan(StyleSpan(Typeface.BOLD), length, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun initUserInfoBean(userId: String): UserInfoBean {
        // Reads the stored profile straight from the repository without going through the model.
        return mUserInfoRepository.getUserInfoByUserId(userId)
    }
}
