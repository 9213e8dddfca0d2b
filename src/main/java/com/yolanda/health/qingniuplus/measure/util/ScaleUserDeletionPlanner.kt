/*
 * Works out which users must be removed from a scale before a new user is registered, and reports
 * the plan through callbacks. prepareUnregisteredUser reads the slot capacity from the scan
 * result, then asks the server for users already queued for deletion. If any of them sit in valid
 * slots, they become the pending deletion. Otherwise, a full scale outside visitor mode asks the
 * server for its earliest-measuring user and falls back to a local choice from stored users. Each
 * plan is stored through DeleteUserSyncHelper.setPendingDeletion before onReady runs.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.ScaleUserSyncHelper
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserBean
import com.yolanda.health.qingniuplus.device.bean.OnScaleUserListBean
import com.yolanda.health.qingniuplus.device.utils.DeleteUserSyncHelper
import com.yolanda.health.qingniuplus.device.utils.PendingScaleUserDeletion
import com.yolanda.health.qingniuplus.measure.api.impl.MeasureApiStore
import com.yolanda.health.qingniuplus.measure.bean.EarliestMeasurementUserBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl

object ScaleUserDeletionPlanner {
    private const val TAG = "ScaleUserDeletionPlanner"
    /**
     * Built on first use, which happens only on the full-scale path.
     */
    private val measureApiStore by lazy { MeasureApiStore() }

    fun prepareUnregisteredUser(
        mac: String,
        targetUserId: String,
        scanResult: ScanResult,
        isVisitorMode: Boolean,
        onReady: (ScaleUserCapacity, PendingScaleUserDeletion?) -> Unit,
        onCapacityUnavailable: () -> Unit
    ) {
        val capacity = ScaleUserCapacityResolver.resolve(scanResult)
        // An unreadable capacity ends the flow here: no request is made, and onReady is never
        // called.
        if (capacity == null) {
            QNLogUtils.logAndWrite(TAG, "无法解析秤端用户容量 mac=$mac")
            onCapacityUnavailable()
            return
        }
        ScaleUserSyncHelper.getDeleteScaleUsers(mac).subscribe(object : DefaultSingleSubscriber<OnScaleUserListBean>() {
            override fun onError(e: Throwable) {
                QNLogUtils.logAndWrite(TAG, "获取服务器待删用户失败 mac=$mac error=${e.localizedMessage}")
                // A failed request is treated as an empty queue, so the flow goes on to the
                // full-scale check instead of stopping.
                handleRemoteDeleteUsers(mac, targetUserId, capacity, emptyList(), isVisitorMode, onReady)
            }

            override fun onNext(t: OnScaleUserListBean) {
                super.onNext(t)
                handleRemoteDeleteUsers(mac, targetUserId, capacity, t.scaleUsers ?: emptyList(), isVisitorMode, onReady)
            }
        })
    }

    private fun handleRemoteDeleteUsers(
        mac: String,
        targetUserId: String,
        capacity: ScaleUserCapacity,
        remoteUsers: List<OnScaleUserBean>,
        isVisitorMode: Boolean,
        onReady: (ScaleUserCapacity, PendingScaleUserDeletion?) -> Unit
    ) {
        // Only entries whose slot index lies within capacity are kept. With total 8, entries at
        // index 0 or 9 are dropped.
        val validRemoteUsers = remoteUsers.filter { it.index in 1..capacity.total }
        if (validRemoteUsers.isNotEmpty()) {
            // Blank or null ids are skipped and the rest are joined with commas, for example
            // "a,b". If none remain, null is passed instead of an empty string.
            val pendingUserId = validRemoteUsers.mapNotNull { it.scaleUserId?.takeIf { id -> id.isNotBlank() } }
                .joinToString(",")
                .ifBlank { null }
            val pendingDeletion = PendingScaleUserDeletion(
                mac = mac,
                users = validRemoteUsers,
                serverScaleUserIds = pendingUserId
            )
            DeleteUserSyncHelper.setPendingDeletion(pendingDeletion)
            onReady(capacity, pendingDeletion)
            return
        }

        // With nothing queued on the server, any earlier pending deletion stored for this mac is
        // dropped.
        DeleteUserSyncHelper.clearPendingDeletion(mac)
        // A scale with a free slot, or visitor mode, needs no eviction, so onReady gets a null
        // deletion.
        if (!capacity.isFull || isVisitorMode) {
            onReady(capacity, null)
            return
        }

        resolveFullScaleDeletion(mac, targetUserId, capacity, onReady)
    }

    private fun resolveFullScaleDeletion(
        mac: String,
        targetUserId: String,
        capacity: ScaleUserCapacity,
        onReady: (ScaleUserCapacity, PendingScaleUserDeletion?) -> Unit
    ) {
        measureApiStore.getEarliestMeasurementUser(mac).subscribe(object : DefaultSingleSubscriber<EarliestMeasurementUserBean>() {
            override fun onError(e: Throwable) {
                QNLogUtils.logAndWrite(TAG, "获取服务器最早测量用户失败 mac=$mac error=${e.localizedMessage}")
                // On a server error, a locally chosen user is evicted instead.
                val fallback = createLocalFallback(mac, targetUserId, capacity)
                DeleteUserSyncHelper.setPendingDeletion(fallback)
                onReady(capacity, fallback)
            }

            override fun onNext(t: EarliestMeasurementUserBean) {
                super.onNext(t)
                val pendingDeletion = createServerEviction(mac, capacity, t)
                    ?: createLocalFallback(mac, targetUserId, capacity)
                DeleteUserSyncHelper.setPendingDeletion(pendingDeletion)
                onReady(capacity, pendingDeletion)
            }
        })
    }

    private fun createServerEviction(
        mac: String,
        capacity: ScaleUserCapacity,
        earliestUser: EarliestMeasurementUserBean
    ): PendingScaleUserDeletion? {
        if (earliestUser.userId.isNotBlank() && earliestUser.index in 1..capacity.total) {
            // The key is taken from the locally stored user at that slot, or 0 when no such user
            // is stored.
            val userKey = ScaleUserInfoRepositoryImpl.fetchScaleUser(earliestUser.index, mac)?.key ?: 0
            return PendingScaleUserDeletion(
                mac,
                listOf(
                    toOnScaleUserBean(
                        mac = mac,
                        userId = earliestUser.userId,
                        index = earliestUser.index,
                        key = userKey
                    )
                ),
                serverUserId = earliestUser.userId
            )
        }

        return null
    }

    private fun createLocalFallback(mac: String, targetUserId: String, capacity: ScaleUserCapacity): PendingScaleUserDeletion {
        // The user being registered is never a candidate, and users in slots outside capacity are
        // ignored. Each candidate gets its latest measurement timestamp for this mac.
        val localEvictionCandidate = selectLocalEvictionCandidate(
            ScaleUserInfoRepositoryImpl.fetchScaleUsers(mac)
                .asSequence()
                .filter { scaleUser ->
                    scaleUser.user_id != targetUserId && scaleUser.index in 1..capacity.total
                }
                .map { scaleUser ->
                    ScaleUserEvictionCandidate(
                        user = toOnScaleUserBean(scaleUser),
                        latestMeasurementTimestamp = MeasureDataRepositoryImpl.getLatestNormalMeasureTimestampWithUserIdAndMac(
                            scaleUser.user_id,
                            mac
                        )
                    )
                }
                .toList()
        )

        return if (localEvictionCandidate != null) {
            PendingScaleUserDeletion(
                mac,
                listOf(localEvictionCandidate.user),
                serverUserId = localEvictionCandidate.user.userId
            )
        } else {
            // With no local candidate, the plan lists every slot from 1 to total with a blank
            // userId and key 0.
            PendingScaleUserDeletion(mac, buildAllSlotUsers(mac, capacity.total))
        }
    }

    // Users without any measurement come first, then the one whose latest measurement is oldest.
    internal fun selectLocalEvictionCandidate(
        candidates: List<ScaleUserEvictionCandidate>
    ): ScaleUserEvictionCandidate? {
        // false sorts before true, so users with no timestamp win first, then the smallest
        // timestamp wins. For example, timestamps {null, 100, 50} pick null, and {100, 50} picks
        // 50. On ties the earlier list entry is kept, and an empty list gives null.
        return candidates.minWithOrNull(
            compareBy<ScaleUserEvictionCandidate> { it.latestMeasurementTimestamp != null }
                .thenBy { it.latestMeasurementTimestamp ?: Long.MIN_VALUE }
        )
    }

    private fun toOnScaleUserBean(scaleUser: ScaleUserInfo): OnScaleUserBean {
        return toOnScaleUserBean(
            mac = scaleUser.mac,
            userId = scaleUser.user_id,
            index = scaleUser.index,
            key = scaleUser.key
        ).apply {
            // Only this overload carries the scale_user_id; the mac-based overload leaves
            // scaleUserId unset.
            scaleUserId = scaleUser.scale_user_id
        }
    }

    internal fun buildAllSlotUsers(mac: String, total: Int): List<OnScaleUserBean> {
        // For total 3 this gives indices 1, 2 and 3; a total of 0 or less gives an empty list.
        return (1..total).map { currentIndex ->
            toOnScaleUserBean(
                mac = mac,
                userId = "",
                index = currentIndex,
                key = 0
            )
        }
    }

    private fun toOnScaleUserBean(
        mac: String,
        userId: String,
        index: Int,
        key: Int
    ): OnScaleUserBean {
        return OnScaleUserBean().apply {
            this.mac = mac
            this.userId = userId
            this.index = index
            this.key = key
        }
    }
}
