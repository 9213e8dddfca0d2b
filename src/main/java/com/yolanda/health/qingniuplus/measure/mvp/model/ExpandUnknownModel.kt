/*
 * Sends claim and unclaim requests for unknown measurement data and reports each server response
 * back through the contact. Both methods build the same kind of subscriber: errors go to the base
 * handler and are logged, and successes call onDealUnknownMeasureDataSuccess with the userId, the
 * returned bean and a flag telling which request ran.
 */
package com.yolanda.health.qingniuplus.measure.mvp.model

import android.annotation.SuppressLint
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.base.mvp.model.BaseModel
import com.yolanda.health.qingniuplus.base.net.subscribers.DefaultSubscriber
import com.yolanda.health.qingniuplus.measure.api.impl.HealthApiStore
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ExpandUnknownContact
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandUnknownView

/**
 * @Description 扩展的未知的测量数据Model
 */
class ExpandUnknownModel(private val contact: ExpandUnknownContact) : BaseModel<ExpandUnknownContact>(contact) {
    /**
     * Created on first use and then reused by both requests.
     */
    private val mApi: HealthApiStore by lazy { HealthApiStore() }

    /**
     * 认领未知测量数据
     */
    @SuppressLint("CheckResult")
    fun assignUnknownMeasureData(userId: String, dataId: String) {
        subc(mApi.assignUnknownMeasureData(userId, dataId),
                object : DefaultSubscriber<ExpandUnknownView, OnUnknownMeasureDataBean>(contact.mViewRef, true) {
                    // No contact callback runs on failure; the base handler runs first, then the
                    // message is logged.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        QNLoggerUtils.e(TAG, e.localizedMessage)
                    }

                    override fun onNext(t: OnUnknownMeasureDataBean) {
                        // true marks a claim; the unclaim path passes false, so the contact can
                        // tell the two apart.
                        contact.onDealUnknownMeasureDataSuccess(userId, t, true)
                    }
                }
        )
    }

    /**
     * 取消认领未知测量数据
     */
    @SuppressLint("CheckResult")
    fun unAssignUnknownMeasureData(userId: String, dataId: String) {
        // Same flow as the claim request, differing only in the API call and the flag.
        subc(mApi.unAssignUnknownMeasureData(userId, dataId),
                object : DefaultSubscriber<ExpandUnknownView, OnUnknownMeasureDataBean>(contact.mViewRef, true) {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        QNLoggerUtils.e(TAG, e.localizedMessage)
                    }

                    override fun onNext(t: OnUnknownMeasureDataBean) {
                        contact.onDealUnknownMeasureDataSuccess(userId, t, false)
                    }
                }
        )
    }

    companion object {
        const val TAG = "ExpandUnknownModel"
    }
}
