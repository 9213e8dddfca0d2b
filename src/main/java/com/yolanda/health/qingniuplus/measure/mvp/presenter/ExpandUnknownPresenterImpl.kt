package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.OnUnknownMeasureDataBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.ExpandUnknownContact
import com.yolanda.health.qingniuplus.measure.mvp.model.ExpandUnknownModel
import com.yolanda.health.qingniuplus.measure.mvp.view.ExpandUnknownView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.util.UnknownMeasureUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean

import java.lang.ref.WeakReference

class ExpandUnknownPresenterImpl(val mView: ExpandUnknownView) :
    BasePresenter<ExpandUnknownView>(mView), ExpandUnknownContact {

    private val  mModel : ExpandUnknownModel by lazy {
        ExpandUnknownModel(this)
    }

    override fun getMViewRef(): WeakReference<ExpandUnknownView> = viewRef

    /**
     * 分配 UNKNOWN 数据
     */
    fun assignClick(bean : UserInfoBean , dataId : String) {
        mModel.assignUnknownMeasureData(bean.userId,dataId)
    }
    /**
     * 解绑页面时销毁 model
     */
    override fun detachView() {
        super.detachView()
        // The parent detaches the view first, then the model is torn down so its callbacks stop
        // reaching this presenter.
        mModel.destroy()
    }

    override fun onDealUnknownMeasureDataSuccess(
        userId: String,
        unknownMeasureDataBean: OnUnknownMeasureDataBean,
        isAssign: Boolean
    ) {
        // The data is stored before the change broadcast goes out, so receivers see it already
        // saved.
        UnknownMeasureUtils.saveUnknownMeasureData(userId,unknownMeasureDataBean)
        var context = context
        // With no context, the broadcast and the sync are skipped, but the view is still notified
        // below.
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("broadcast_unknown_measure_change"))
            if (isAssign) {
                // A sync is started only when the data was assigned to a user, not for other
                // handling.
                SyncMeasureDataHelper.startSyn(context,2,userId);
            }
        }
        view?.onDealUnknownMeasureDataSuccess(userId)
    }


}
