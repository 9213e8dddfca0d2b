/*
 * Lets the user pick a family member to receive a scale reading. initUserData builds the member
 * list, with each member's latest record, for the view. doOnMeasureFinish saves the reading for
 * the chosen member, starts syncing, opens a report and finishes the screen. onGetLastData arrives
 * through AllocationDataContact, merges fetched records into the local database and then rebuilds
 * the list. doOnAddUser hands the pending reading to the profile-completion screen through
 * ExceptionScaleMeasureUtils.allocationData.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.scale.model.BleScaleData
import com.yolanda.health.dbutils.scale.ScaleMeasuredData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.bean.AllocationDataBean
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.mvp.contact.AllocationDataContact
import com.yolanda.health.qingniuplus.measure.mvp.model.AllocationDataListModel
import com.yolanda.health.qingniuplus.measure.mvp.view.AllocationDataView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.ExceptionScaleMeasureUtils
import com.yolanda.health.qingniuplus.measure.util.MeasuredFixUtils
import com.yolanda.health.qingniuplus.mine.ui.activity.CompleteUserInfoActivity
import com.yolanda.health.qingniuplus.report.view.activity.UserBodyMassIndexReportActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.EightResOverwriter
import com.yolanda.health.qingniuplus.util.WeightDiffRecorder
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.lang.ref.WeakReference

class AllocationDataPresenterImpl(
    val mView: AllocationDataView
) : BasePresenter<AllocationDataView>(mView), AllocationDataContact {

    /**
     * Captured once at construction; doOnMeasureFinish casts it to Activity, so the view's context
     * must be an Activity or that cast throws.
     */
    private val mContext: Context = mView.mContext
    private val mUserInfoRepositoryImpl by lazy { UserInfoRepositoryImpl() }
    /**
     * Built with this presenter as its contact, so its results come back through onGetLastData and
     * onGetLastDataError.
     */
    private val mModel by lazy { AllocationDataListModel(this) }

    /**
     * 初始化用户数据
     */
    private fun initUserData() {
        val list = arrayListOf<AllocationDataBean>()
        val familyList = arrayListOf<UserInfoBean>()

        // 获取所有用户
        val allList = mUserInfoRepositoryImpl.userInfoList

        // 过滤出 groupType 与 relationCategory 都为 0 的用户
        val filteredList = allList.filter { bean ->
            bean.groupType == 0 && bean.relationCategory == 0
        }

        // 当前用户置顶
        val currentUser = UserManager.getCurUser()
        // The current user is added even if the groupType/relationCategory filter would have
        // dropped them.
        familyList.add(currentUser)

        // 其他成员按创建时间升序排列
        val otherUsers = filteredList.filter { it.userId != currentUser.userId }
            .sortedBy { it.createdAt }
        familyList.addAll(otherUsers)

        // 构建列表数据
        familyList.forEach { userBean ->
            val allocationBean = AllocationDataBean()

            // 获取最后一条记录
            MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(
                userBean.userId,
                false, false, false, true, false
            )?.let { dataBean ->
                allocationBean.dataBean = dataBean
            }

            // Members with no stored record are still listed, with dataBean left unset.
            allocationBean.userInfoBean = userBean
            list.add(allocationBean)
        }

        mView.refreshData(list)
    }

    override fun detachView() {
        // The model is destroyed before the base class releases the view reference.
        mModel.destroy()

        super.detachView()
    }

    fun doOnAddUser(mBleScaleData: BleScaleData) {

        // The reading is parked in a shared holder because the launched screen receives only the
        // intent built here.
        ExceptionScaleMeasureUtils.allocationData = mBleScaleData
        SystemConfigRepositoryImpl.saveValue("user_has_exception_tips", false)
        mContext.startActivity(
            CompleteUserInfoActivity.getCallIntent(
                mContext,
                "", true
            )
        )
    }

    /**
     * 测量完成
     * @param needCompute 是否需要先计算数据
     */
    fun doOnMeasureFinish(bean: AllocationDataBean, data: BleScaleData, needCompute: Boolean) {
        // Without a selected user nothing is saved and no broadcast is sent.
        val userInfoBean = bean.userInfoBean ?: return
        var finalData = data
        //计算数据
        if (needCompute) {
            finalData = MeasuredFixUtils.computeData(data, userInfoBean)
        }
        // 检测体重波动并记录
        getContext()?.let { context ->
            WeightDiffRecorder.checkAndRecord(userInfoBean, finalData.weight, context)
        }
        val mac = finalData.getMac()
        // If no stored scale matches the reading's MAC, the method stops before saving, so no
        // record, sync or broadcast happens.
        val deviceByMac = ScaleRepositoryImpl.getDeviceByMac(mac)
            ?: return

        val scaleMeasuredData = ScaleMeasuredDataTransform.transformToScaleMeasuredData(
            finalData, userInfoBean, deviceByMac
        )
        scaleMeasuredData.source_category = 11
        MeasureDataRepositoryImpl.saveScaleMeasuredData(scaleMeasuredData)

        // 未经计算的数据，且连接了电阻覆写秤时提交电阻数据
        if (!needCompute && EightResOverwriter.isResOverwriteScaleConnected()) {
            val userId = userInfoBean.userId
            val scaleMac = scaleMeasuredData.mac
            EightResOverwriter.offerOverwriteResistanceData(
                userId,
                "scene_abnormal_data_after_deal_with",
                scaleMac
            )
        }

        //发送新测量数据广播
        val latestMeasuredDataBean =
            MeasureDataRepositoryImpl.latestMeasuredDataWithUserId(userInfoBean.getUserId(), false, false, false, true, false)
        // This broadcast is sent whether or not the re-read below finds a record.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("MeasureConstbroadcast_new_measure_data"))

        // The latest record is re-read after the save, so the report opens for what was actually
        // stored. If the read returns null, the screen stays open and only the close broadcast
        // goes out.
        if (latestMeasuredDataBean != null) {
            // Two syncs are started for the same user, with types 0 and 1.
            SyncMeasureDataHelper.startSyn(mContext, 0, userInfoBean.getUserId())
            SyncMeasureDataHelper.startSyn(mContext, 1, userInfoBean.getUserId())
            // Eight-electrode records open an H5 report addressed by user id and timestamp; all
            // others go to the four-electrode report.
            if (latestMeasuredDataBean?.isEightMeasure == true) {
                val uri = "/eight_electrodes_report.html?user_id=" +
                        latestMeasuredDataBean.userId + "&timestamp=" + latestMeasuredDataBean.timestamp
                mContext.startActivity(Html5Activity.getCallIntent(mContext, uri, true))
            } else {
                UserBodyMassIndexReportActivity.jumpToH5FourElectrodesReport(
                    latestMeasuredDataBean.userId,
                    latestMeasuredDataBean.timestamp
                )
            }
            (mContext as Activity).overridePendingTransition(R.anim.anim_measure_push_bottom_in, R.anim.anim_main_measure_on_exit)

            mContext.finish()
        }
        //通知其它页面关闭
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("broadcast_measure_tips_finish"))
    }

    override fun getMViewRef(): WeakReference<AllocationDataView> {
        return viewRef
    }

    fun initData() {
        //获取用户数据，呈现在页面，等待分配数据
        initUserData()
    }

    /**
     * Fetched beans are first converted to database rows. Each row then takes the id of any local
     * record with the same user id and timestamp, so saving overwrites that record instead of
     * adding a duplicate.
     */
    override fun onGetLastData(list: List<ScaleMeasuredDataBean>) {
        if (list.isNotEmpty()) {
            val dataList = ArrayList<ScaleMeasuredData>(list.size)
            for (data in list) {
                val dbBean = ScaleMeasuredDataTransform.transformToScaleMeasuredData(data)
                dataList.add(dbBean)
            }
            for (data in dataList) {
                val dbBean = MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(data.user_id, data.timestamp.toLong())
                if (dbBean != null) {
                    data.id = dbBean.id
                }
                MeasureDataRepositoryImpl.saveScaleMeasuredData(data)
            }
        }
        // The list is rebuilt even when the fetched list is empty.
        initUserData()
    }

    /**
     * Failures are ignored, so the list shown to the user is not rebuilt.
     */
    override fun onGetLastDataError() {

    }

}
