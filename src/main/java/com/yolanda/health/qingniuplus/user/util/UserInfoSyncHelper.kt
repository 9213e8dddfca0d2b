/*
 * Keeps the locally stored main user and family member records in step with the server, and starts
 * measurement and diary sync. A fetched user list goes through onGetUserInfoList, which saves
 * server records over local ones while keeping their local ids, deletes members the server no
 * longer has, and removes scale sync bindings when a mask changes. syncData chains a user-data
 * request into a measurement-data request, using the phone and unionId from the first reply, then
 * starts diary sync. The API stores and the user repository are created lazily once and shared by
 * every call.
 */
package com.yolanda.health.qingniuplus.user.util

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.login.bean.OnSyncUserData
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.measure.util.isOpenTarget
import com.yolanda.health.qingniuplus.mine.bean.OnUserInfoListBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

object UserInfoSyncHelper {

    private val mApi: HealthApiStore by lazy {
        HealthApiStore()
    }

    private val mMeasureStore: MeasureApiStore by lazy {
        MeasureApiStore()
    }

    private val mUserInfoRepository: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }

    /**
     * The incoming current user takes the main user's local id, so saving it replaces the existing
     * row. A mask change drops that user's scale sync bindings, and with pro service and an open
     * target it also stores the show-target flag.
     */
    private fun onGetUserInfoList(bean: OnUserInfoListBean) {
        bean.currentUser?.apply {
            val mainUserInfo = mUserInfoRepository.mainUserInfo
            this.id = mainUserInfo.id
            if (mainUserInfo.mask != this.mask) {
                //mask 变化，需解除绑定
                ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByUserId(mainUserInfo.userId)
                val targetState = TargetUtlis.getTargetState()
                if (this.isOpenProService && isOpenTarget(targetState)) {
                    SystemConfigRepositoryImpl.saveValue("key_is_show_target_state", true, mainUserInfo.userId, 1)
                }
            }
            mUserInfoRepository.saveMainUserInfo(this)
            UserManager.initMasterUser()
        }
        bean.memberUsers?.apply {
            val allLocalUserInfo =
                mUserInfoRepository.getAllLocalUserInfo(UserManager.getCurUser().mainUserId)
            //过滤出不存在于云端的用户， 执行删除
            try {
                // Stale members are found by id difference: local [1, 2, 3] minus online [2, 3]
                // deletes user 1 and its sync bindings. A failure here is only logged, so the save
                // loop below still runs.
                val onlineUserIds = this.map { it.userId }.toList()
                val localUserIds = allLocalUserInfo.map { it.userId }.toList()
                ( localUserIds - onlineUserIds).forEach {
                    mUserInfoRepository.deleteUserInfo(it)
                    ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByUserId(it)
                }
            } catch (e: Exception) {
                QNLogUtils.logAndWrite(
                    "${UserInfoSyncHelper::class.java.simpleName}",
                    "删除云端不存在的用户失败：$e"
                )
            }

            // Every server member is saved. If a local row has the same userId, its id is reused.
            // Its binding is dropped when the mask differs or relationCategory is not 0. Members
            // with no local match are saved without a copied id.
            this.forEach { item ->
                val localUserInfo = allLocalUserInfo.firstOrNull { it.userId == item.userId }
                localUserInfo?.apply {
                    item.id = localUserInfo.id
                    if (localUserInfo.mask != item.mask || localUserInfo.relationCategory != 0) {
                        //mask 变化或关系类别不为 0，需解除绑定
                        ScaleUserInfoSyncRepositoryImpl.deleteSyncUserByUserId(localUserInfo.userId)
                    }
                }
                mUserInfoRepository.saveLocalUserInfo(item)
            }

        }
        //通知更新用户身高数据
        EventBusHelper.post("action_update_user_height_data")
        //刷新家庭小组件
        EventBusHelper.post("ACTION_REFRESH_FAMILY_WIDGET")
    }

    fun getUserInfoList() {
        mApi.getUserInfoList().subscribe({
            onGetUserInfoList(it)
        }){
            QNLogUtils.logAndWrite(
                "${UserInfoSyncHelper::class.java.simpleName}",
                "获取用户列表失败：$it"
            )
        }
    }

    fun getUserInfoListCallback(callback:(Boolean)->Unit) {
        mApi.getUserInfoList().subscribe({
            // The callback fires after the list is saved locally, so callers see true once the
            // local data is updated.
            onGetUserInfoList(it)
            // Reached only after onGetUserInfoList returns, so true means the local rows are
            // already written.
            callback(true)
        }){
            callback(false)
            QNLogUtils.logAndWrite(
                "${UserInfoSyncHelper::class.java.simpleName}",
                "获取用户列表失败：$it"
            )
        }
    }

    fun syncData(callback: (Boolean) -> Unit, syncUserDataSuccessCallback: ((OnSyncUserData) -> Unit)? = null) {
        //同步用户数据后，用手机号和 unionId（用户无则取微信 token 中的）同步测量数据和日记

        var phone = ""
        var unionId = ""
        // Read once when syncData is called, before any request is made.
        val uesrId = UserManager.getMasterUser().getQnUserId()
        mMeasureStore.syncDravanexUserData().doOnNext {
            QNLoggerUtils.d("同步数据", "用户信息成功返回  -------  " + it)
            syncUserDataSuccessCallback?.invoke(it)
        }.flatMap {
            val wxToken = SystemConfigRepositoryImpl.getWXToken()
            phone = it.user?.phone ?: ""
            // Falls back from the user's unionid to the stored WeChat token's unionid, then to an
            // empty string.
            unionId = it.user?.unionid ?: wxToken.unionid ?: ""
            it.user?.let { user ->
                val localUserInfo = mUserInfoRepository.getUserInfoByUserId(user.userId)
                localUserInfo?.apply {
                    // Reusing the local id makes saveLoginMainUserInfo update the existing row
                    // instead of adding one.
                    user.id = localUserInfo.id
                }
                QNLogUtils.logAndWrite("syncData 同步用户数据，保存主用户信息")
                mUserInfoRepository.saveLoginMainUserInfo(user)
            }
            mMeasureStore.syncDravanexMeasureData(phone, unionId, 1, uesrId)
        }.subscribe(object :
            DefaultSingleSubscriber<BaseStateResult>() {
            override fun onError(e: Throwable) {
                QNLoggerUtils.d("同步数据", "返回失败  -------  " + e.localizedMessage)
                callback(false)
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                // Diary sync is started without waiting, and its result is ignored. The callback
                // reports true as soon as measurement sync succeeds.
                mMeasureStore.syncQnDiary(phone, unionId, 1, uesrId).subscribe(
                    object :
                        DefaultSingleSubscriber<BaseStateResult>() {
                    })

                QNLoggerUtils.d("同步数据", "测量数据同步完成  ------- ")
                callback.invoke(true)
            }
        })
    }

}
