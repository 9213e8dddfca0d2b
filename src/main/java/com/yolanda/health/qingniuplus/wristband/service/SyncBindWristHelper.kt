/*
 * Pushes the user's offline wristband bind changes to the server. startSyn stores the context,
 * then issues the bind upload first and the unbind request second. Each request only changes local
 * records when it succeeds. On success, the upload saves the returned model and bind records, and
 * the unbind removes the pending local record. Failures are only logged and leave the local
 * records as they were, so the same work is found again on the next sync.
 */
package com.yolanda.health.qingniuplus.wristband.service

import android.annotation.SuppressLint
import android.content.Context
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.net.entry.BaseStateResult
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSingleSubscriber
import com.yolanda.health.qingniuplus.device.api.impl.DeviceApiStore
import com.yolanda.health.qingniuplus.device.bean.OnWristBindBean
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform
import java.util.Date

@SuppressLint("StaticFieldLeak")
object SyncBindWristHelper {

    private const val TAG = "SyncBindWristHelper"
    /**
     * Created on first use and then shared by both sync paths for the life of the process.
     */
    private val mApi:DeviceApiStore by lazy {
        DeviceApiStore()
    }

    /**
     * Set by startSyn before either request starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * 删除离线的解绑手环
     */
    private fun deleteBindWrist(userId: String) {
        // Returns early when no pending unbind exists for the user, so no request is sent.
        val needDeleteBindWrist = WristRepositoryImpl.fetchNeedDeleteBindWrist(userId)?:return
        mApi.unBindWrist(userId).subscribe(object : DefaultSingleSubscriber<BaseStateResult>() {
            override fun onError(e: Throwable) {
                QNLoggerUtils.e(
                    javaClass.name,
                    "解绑手环失败: ${e.localizedMessage}"
                )
            }

            override fun onNext(t: BaseStateResult) {
                super.onNext(t)
                // The pending record is removed only after the server accepts the unbind, so a
                // failed call leaves it for the next sync.
                WristRepositoryImpl.deleteBindWrist(needDeleteBindWrist)
                QNLoggerUtils.e(javaClass.name, "解绑手环成功")
            }
        })
    }
    /**
     * 上传离线绑定的手环
     */
    private fun uploadOfflineWrist(userId: String) {
        val offLineBindWrist = WristRepositoryImpl.fetchOffLineBindWrist(userId)
        // A firmware revision of 0 skips the upload; a null record passes this check and is then
        // skipped by the safe-call also below.
        if (offLineBindWrist?.firmwareRevision == 0) return
        offLineBindWrist?.also {
            // The bind time is sent in whole seconds, e.g. 12345678 ms becomes 12345.
            mApi.bindWrist(
                it.scaleName,
                it.internalModel,
                it.firmwareRevision.toString(),
                it.mac,
                Date().time / 1000
            ).subscribe(object : DefaultSingleSubscriber<OnWristBindBean>() {
                override fun onError(e: Throwable) {
                    QNLoggerUtils.e(
                        javaClass.name,
                        "绑定手环错误: ${e.localizedMessage}"
                    )
                }

                override fun onNext(t: OnWristBindBean) {
                    super.onNext(t)
                    val wristInfo = WristbandTransform.toWristInfo(t.wristbandModelBean)
                    val bindWrist = WristbandTransform.toBindWrist(t.wristbandBindBean)
                    // The saved bind record is marked with state 1, the same value the wrist data
                    // sync sets on records it stores.
                    bindWrist.state = 1
                    // 存储数据
                    WristRepositoryImpl.saveWristInfo(wristInfo)
                    WristRepositoryImpl.saveBindWrist(bindWrist)
                    QNLoggerUtils.e(javaClass.name, "绑定手环成功")
                }
            })
        }
    }

    fun startSyn(context: Context, userId: String) {
        this.context = context
        uploadOfflineWrist(userId)
        deleteBindWrist(userId)
    }
}
