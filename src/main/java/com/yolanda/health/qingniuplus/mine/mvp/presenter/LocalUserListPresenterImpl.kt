/*
 * Shows the main user's family members in sorted order and keeps local scale measurements in step
 * with records the model reports. Model results arrive through onGetLastData or
 * onGetLastDataError. The first converts each record and upserts it into the measurement
 * repository. Both then re-render the family list, so the view is refreshed whether or not
 * fetching succeeded.
 */
package com.yolanda.health.qingniuplus.mine.mvp.presenter

import com.yolanda.health.dbutils.scale.ScaleMeasuredData
import com.yolanda.health.qingniuplus.base.mvp.presenter.BasePresenter
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.mvp.contact.LocalUserListContact
import com.yolanda.health.qingniuplus.mine.mvp.model.LocalUserListModel
import com.yolanda.health.qingniuplus.mine.mvp.view.LocalUserListView
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.lang.ref.WeakReference

/**
 * 本地用户列表
 */
class LocalUserListPresenterImpl(view: LocalUserListView) : BasePresenter<LocalUserListView>(view), LocalUserListContact {

    /**
     * Created on first access; detachView destroys it before the base class releases the view.
     */
    private val mModel by lazy {
        LocalUserListModel(this)
    }

    fun initData() {
        initUserData()
    }

    /**
     * 初始化用户数据
     */
    fun initUserData() {
        // Requires an initialized master user, because the non-null assertion throws if none has
        // been set.
        val mainUid = UserManager.initializedMasterUser!!.mainUserId
        //按排序获取家庭成员列表
        val familyList = FamilyListUtils.fetchFamilyListBySort(mainUid)
        view?.rendCommonUserInfos(familyList)
    }

    override fun detachView() {
        mModel.destroy()
        super.detachView()
    }

    override fun getMViewRef(): WeakReference<LocalUserListView> {
        return viewRef
    }

    override fun onGetLastData(list: List<ScaleMeasuredDataBean>) {
        // An empty list saves nothing but still falls through to the refresh below.
        if (list.isNotEmpty()) {
            val dataList = mutableListOf<ScaleMeasuredData>()
            for (d in list) {
                dataList.add(ScaleMeasuredDataTransform.transformToScaleMeasuredData(d))
            }
            for (data in dataList) {
                // Looking up by user id and timestamp and copying the found id makes the save
                // overwrite that row instead of adding a second copy of the same measurement.
                val old =
                    MeasureDataRepositoryImpl.getMeasureDataWithUserIdAndTimestamp(data.user_id, data.timestamp)
                if (old != null) {
                    data.id = old.id
                }
                MeasureDataRepositoryImpl.saveScaleMeasuredData(data)
            }
        }

        initUserData()
    }

    override fun onGetLastDataError() {
        initUserData()
    }

}
