/*
 * Resets a user's registration on a scale so the next connection registers them again. handle
 * first asks the server to unbind the user from the scale's MAC. Only after that succeeds does it
 * clear the user's slot on the scale, delete the local and sync records for each unbound ID, and
 * drop the connection. A failed server call leaves all local state untouched.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.bean.OnUnbindScaleUserBean
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoSyncRepositoryImpl

object ScaleUserReRegisterHelper {
    private const val TAG = "ScaleUserReRegisterHelper"

    /**
     * Returns false for a null, zero or negative index, or when no application context is
     * available; otherwise it returns true if any of the three services reports success.
     */
    fun deleteScaleSideUser(index: Int?): Boolean {
        if (index == null || index <= 0) return false
        val application = BaseApplication.getInstance()?.applicationContext ?: return false
        val indexes = listOf(index)
        
        // 同时尝试删除所有可能的服务
        val wspResult = ScaleWspBleService.deleteUser(application, indexes)
        val newWspResult = ScaleNewWspService.deleteUser(application, indexes)
        val vaResult = ScaleVAManagerService.getInstance(application).deleteUser(indexes)

        QNLogUtils.logAndWrite(
            TAG,
            "尝试删除秤端用户: index:$index wsp:$wspResult newWsp:$newWspResult va:$vaResult"
        )
        // All three calls have already run before this check, so one success never skips another;
        // for example false, true, false gives true.
        return wspResult || newWspResult || vaResult
    }

    /**
     * The server's list with blanks and duplicates dropped, so ["a", "", "a", "b"] gives ["a",
     * "b"]; if nothing remains, falls back to userId alone, or to an empty list when userId is
     * blank.
     */
    internal fun resolveLocalUnbindUserIds(userId: String, serverUserIds: List<String>?): List<String> {
        val unbindUserIds = (serverUserIds ?: emptyList())
            .filter { it.isNotBlank() }
            .distinct()

        return unbindUserIds.ifEmpty { listOf(userId).filter { it.isNotBlank() } }
    }

    fun handle(userId: String, mac: String?) {
        // userId is checked with isEmpty, so a blank but non-empty ID still goes ahead.
        if (userId.isEmpty() || mac.isNullOrEmpty()) {
            QNLogUtils.logAndWrite(
                TAG,
                "跳过秤端用户重注册处理: userId:$userId mac:$mac"
            )
            return
        }
        //删除服务器记录
        ScaleUserSyncHelper.unbindScaleUser(mac, userId)
            .subscribe(object : DefaultSingleSubscriber<OnUnbindScaleUserBean>() {
                override fun onError(e: Throwable) {
                    QNLogUtils.logAndWrite(
                        TAG,
                        "服务器解绑秤端用户失败，保留本地秤端用户状态: userId:$userId mac:$mac error:${e.localizedMessage}"
                    )
                }

                override fun onNext(t: OnUnbindScaleUserBean) {
                    super.onNext(t)
                    //本地删除记录
                    val localUser = ScaleUserInfoRepositoryImpl.fetchScaleUser(userId, mac)
                    deleteScaleSideUser(localUser?.index)
                    val unbindUserIds = resolveLocalUnbindUserIds(userId, t.unbindUserIds)
                    unbindUserIds.forEach { boundUserId ->
                        ScaleUserInfoRepositoryImpl.deleteScaleUser(
                            userId = boundUserId,
                            mac = mac
                        )
                        ScaleUserInfoSyncRepositoryImpl.deleteSyncUser(boundUserId, mac)
                    }
                    // Disconnecting comes last, after local records are gone, so the next
                    // connection starts from the cleared state.
                    ScaleMeasureConnectionCenter.disconnect()
                    QNLogUtils.logAndWrite(
                        TAG,
                        "已重置秤端用户状态, 下次连接将重新注册: userId:$userId mac:$mac index:${localUser?.index} unbindUserIds:$unbindUserIds"
                    )
                }
            })

    }
}
