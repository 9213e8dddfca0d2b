/*
 * Keeps an in-memory plan, per scale MAC address, of the scale users the server says should be
 * deleted. syncAllNeedDeleteUser loads the current main user's devices and keeps only certain
 * product categories. For each kept device it asks the server for that device's delete list, then
 * stores or clears the plan for its MAC. Other code reads the plan through getDeleteUsers or
 * getPendingDeletion. The map is the only shared state, and the latest write for a MAC replaces
 * any earlier plan.
 */
package com.yolanda.health.qingniuplus.device.utils

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserListBean
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.concurrent.ConcurrentHashMap

object DeleteUserSyncHelper {
    private val TAG: String = "DeleteUserSyncHelper"

    //存放key为mac，value为待删用户计划的数据
    private val pendingDeletions = ConcurrentHashMap<String, PendingScaleUserDeletion>()


    fun getPendingDeletion(mac: String): PendingScaleUserDeletion? {
        return pendingDeletions[mac]
    }

    fun setPendingDeletion(deletion: PendingScaleUserDeletion) {
        pendingDeletions[deletion.mac] = deletion
        QNLogUtils.logAndWrite(TAG, "设置待删用户计划 ${pendingDeletions}")
    }

    fun clearPendingDeletion(mac: String) {
        pendingDeletions.remove(mac)
        QNLogUtils.logAndWrite(TAG, "清除待删用户计划 mac=$mac")
    }

    fun setServerDeleteUsers(mac: String, deleteList: List<OnScaleUserBean>) {
        // An empty list removes the plan instead of storing an empty one, so getPendingDeletion
        // then returns null.
        if (deleteList.isEmpty()) {
            clearPendingDeletion(mac)
        } else {
            setPendingDeletion(
                PendingScaleUserDeletion(
                    mac, deleteList, deleteList.mapNotNull {
                        // Only non-null, non-blank ids are joined. For example, ids "a", null, ""
                        // and "b" give "a,b". If none remain, the joined string is blank and
                        // serverScaleUserIds becomes null. serverUserId always keeps its null
                        // default here.
                        it.scaleUserId?.takeIf { id -> id.isNotBlank() }
                    }.joinToString(",").takeIf { it.isNotBlank() }
                )
            )
        }
    }

    fun syncAllNeedDeleteUser() {
        if (!UserManager.checkUserInit()) {
            QNLogUtils.logAndWrite(TAG, "用户未初始化")
            return
        }

        // A null mainUserId ends the sync silently, without the log written for an uninitialized
        // user.
        val deviceList = ScaleRepositoryImpl.fetchDeviceList(
            UserManager.curUser.mainUserId ?: return, 0
        ).filter {
            // A null devicesBean gives a null category, which is not in the set, so that device is
            // skipped.
            it.devicesBean?.productCategory in setOf(12, 14, 21, 23, 29)
        }
        for (deviceBean in deviceList) {
            //获取需要删除的用户列表
            ScaleUserSyncHelper.getDeleteScaleUsers(deviceBean.bindsBean.mac)
                .subscribe(object : DefaultSingleSubscriber<OnScaleUserListBean>() {
                    // A failed request only logs, so any plan already stored for this MAC stays as
                    // it was.
                    override fun onError(e: Throwable) {
                        QNLogUtils.logAndWrite(
                            TAG,
                            "获取待删用户列表失败-------" + e.localizedMessage
                        )
                    }

                    override fun onNext(t: OnScaleUserListBean) {
                        super.onNext(t)
                        // A null scaleUsers is treated like an empty list and clears this MAC's
                        // plan.
                        val deleteList = t.scaleUsers ?: emptyList()
                        if (deleteList.isNotEmpty()) {
                            setServerDeleteUsers(deviceBean.bindsBean.mac, deleteList)
                        } else {
                            clearPendingDeletion(deviceBean.bindsBean.mac)
                        }
                    }
                })

        }
    }

    /**
     * Returns an empty list, never null, when no plan is stored for the MAC.
     */
    fun getDeleteUsers(mac: String): List<OnScaleUserBean> {
        return getPendingDeletion(mac)?.users ?: emptyList()
    }

}
