/*
 * Deletes one growth record through BabyRecordDetailModel and reports the outcome. Success is
 * forwarded to the view, and failure shows a server-busy toast.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.mvp.contact.BabyRecordDetailContact
import com.yolanda.health.qingniuplus.mine.mvp.model.BabyRecordDetailModel
import com.yolanda.health.qingniuplus.mine.mvp.view.BabyRecordDetailView
import com.yolanda.health.qingniuplus.widget.ToastUtils

import java.lang.ref.WeakReference

class BabyRecordDetailPresenterImpl(mView: BabyRecordDetailView) :
    BasePresenter<BabyRecordDetailView>(mView), BabyRecordDetailContact {
    override fun getMViewRef(): WeakReference<BabyRecordDetailView> {
        return viewRef
    }

    fun deleteRecord(recordsBean: GrowthRecordsBean) {
        // Only the record's growthRecordId is sent, under the ids argument.
        mModel.deleteGrowthRecord(ids = recordsBean.growthRecordId)
    }

    /**
     * Declared after deleteRecord but built lazily on first access, so the declaration order does
     * not matter.
     */
    private val mModel by lazy {
        BabyRecordDetailModel(this)
    }

    override fun onDeleteGrowthRecordSuccess() {
        getView()?.apply {
            onDeleteGrowthRecordSuccess()
        }
    }

    override fun onDeleteGrowthRecordFailure() {
        getContext()?.getString(R.string.server_busy)?.let {
            ToastUtils.showMsg(it, 0)
        }
    }


}
