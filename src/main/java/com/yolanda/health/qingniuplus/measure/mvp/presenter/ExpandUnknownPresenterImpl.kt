/*
 * Presents the single unclaimed measurement stored for the master user, and lets the user give it
 * to someone or turn it down. convertData reads the stored record, formats its weight and time,
 * and passes the view an id, a title and the coloured text. Assign and unassign clicks go to the
 * model, which is built on first use. The model replies through onDealUnknownMeasureDataSuccess,
 * which stores the result, broadcasts the change, syncs only after an assignment, and then tells
 * the view. detachView destroys the model after the base detach.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.Date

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

    /**
     * The model gets this presenter as its callback. If no click happened before the view is
     * detached, the destroy call in detachView is what first builds it.
     */
    private val  mModel : ExpandUnknownModel by lazy {
        ExpandUnknownModel(this)
    }

    override fun getMViewRef(): WeakReference<ExpandUnknownView> = viewRef

    /**
     * Shows the unclaimed measurement kept for the account: its weight in the user's unit and
     * when it was taken, with the weight in the theme colour.
     */
    fun convertData(context: Context) {
        val bean = SystemConfigRepositoryImpl.getUnknownMeasureData(UserManager.masterUser.userId)
        val weight = UnitUtils.getWeightShow(bean.weight) + " " + UnitUtils.getUserWeightUnit().showName
        // The stored timestamp is in seconds, so it is scaled to milliseconds for Date, e.g.
        // 1700000000 becomes 1700000000000.
        val time = DateUtils.dateToString(Date(bean.timestamp * 1000), "yyyy/MM/dd HH:mm")
        val desc = context.getString(R.string.unknown_measure_desc, weight, time)
        val span = SpannableStringBuilder(desc)
        // indexOf returns -1 if the localized text does not contain the weight string exactly, and
        // then no colour is applied.
        val start = desc.indexOf(weight)
        if (start >= 0) {
            span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.MB)), start, start + weight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // A null id is passed on as an empty string.
        view?.onLayoutShow(bean.unknownMeasurementId ?: "", context.getString(R.string.unknown_measure_title), span)
    }

    /**
     * 不认领 UNKNOWN 数据: the measurement stays with nobody and the card goes away.
     */
    fun unAssignClick(dataId: String) {
        // Turning the measurement down uses the master user's id. Assigning uses the id of the
        // chosen user.
        mModel.unAssignUnknownMeasureData(UserManager.masterUser.userId, dataId)
    }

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
        mModel.destroy()
    }

    override fun onDealUnknownMeasureDataSuccess(
        userId: String,
        unknownMeasureDataBean: OnUnknownMeasureDataBean,
        isAssign: Boolean
    ) {
        UnknownMeasureUtils.saveUnknownMeasureData(userId,unknownMeasureDataBean)
        // The presenter's context can be null once the view is gone. Then the broadcast and the
        // sync are skipped, but the result is still saved and the view call is still attempted.
        var context = context
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("broadcast_unknown_measure_change"))
            if (isAssign) {
                SyncMeasureDataHelper.startSyn(context,2,userId);
            }
        }
        view?.onDealUnknownMeasureDataSuccess(userId)
    }


}
