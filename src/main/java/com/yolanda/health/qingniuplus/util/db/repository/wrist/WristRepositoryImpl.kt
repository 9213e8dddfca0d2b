/*
 * Stores and reads a user's bound wristband, daily wristband data and wristband model info through
 * three DAOs taken lazily from DbHelper's shared session, converting rows to beans with
 * WristbandTransform. Bind rows carry a state: -1 marks a binding awaiting deletion, 0 is what the
 * offline lookup selects, and active-binding lookups exclude -1. unbindWrist only marks a row -1,
 * so fetchNeedDeleteBindWrist can find it later and deleteBindWrist can remove it. Most saves
 * first look up an existing row by a natural key and reuse its id, so insertOrReplace overwrites
 * that row instead of adding a duplicate.
 */
package com.yolanda.health.qingniuplus.util.db.repository.wrist

import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.wrist.BindWrist
import com.yolanda.health.dbutils.wrist.WristData
import com.yolanda.health.dbutils.wrist.WristInfo
import com.yolanda.health.dbutils.wrist.dao.BindWristDao
import com.yolanda.health.dbutils.wrist.dao.WristDataDao
import com.yolanda.health.dbutils.wrist.dao.WristInfoDao
import com.yolanda.health.qingniuplus.device.bean.DeviceScanBean
import com.yolanda.health.qingniuplus.device.bean.OnWristDetails
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.gorilla.main.titlebar.constant.YLDeviceEnum
import com.yolanda.health.qingniuplus.wristband.bean.WristDataBean
import com.yolanda.health.qingniuplus.wristband.bean.WristbandBindBean
import com.yolanda.health.qingniuplus.wristband.bean.WristbandModelBean
import com.yolanda.health.qingniuplus.wristband.transform.WristbandTransform

/**
 * As a singleton object, every caller shares the same three DAO instances.
 */
object WristRepositoryImpl {

    /**
     * The DAO session is requested only when a DAO is first used, so DbHelper must be ready before
     * any method here runs.
     */
    private val mBindWristDao: BindWristDao by lazy { DbHelper.getDaoSession().bindWristDao }
    private val mWristInfoDao: WristInfoDao by lazy { DbHelper.getDaoSession().wristInfoDao }
    private val mWristDataDao: WristDataDao by lazy { DbHelper.getDaoSession().wristDataDao }

    /**
     * 删除绑定的手环
     */
    fun deleteBindWrist(deleteBindWrist: BindWrist) {
        val bindWrist : BindWrist = deleteBindWrist
        // Deleting by entity removes the row whose id the given object carries.
        mBindWristDao.delete(bindWrist)
        // Posted only after the delete, so listeners that reload the bound-device list no longer
        // see this wristband.
        EventBusHelper.post(BusMsgModel<Any>("action_bind_device_list_change",
            YLDeviceEnum.WRIST))
    }

    /**
     * 获取绑定的手环
     */
    fun fetchBindWrist(userId: String): WristbandBindBean? {
        // limit(1) keeps unique() from ever seeing more than one row; with no match it yields
        // null, and that null goes on to the transform unchecked.
        val bindWrist = mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.User_id.eq(userId),
                BindWristDao.Properties.State.notEq(-1)).limit(1).unique()
        return WristbandTransform.toWristbandBindBean(bindWrist)
    }

    /**
     * 根据Mac获取手环绑定信息
     */
    fun fetchBindWristByMac(mac: String): WristbandBindBean? {
        val bindWrist = mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.Mac.eq(mac),
                BindWristDao.Properties.State.notEq(-1)).limit(1).unique()
        return WristbandTransform.toWristbandBindBean(bindWrist)
    }

    /**
     * 查找待删除绑定的手环
     */
    fun fetchNeedDeleteBindWrist(userId: String): BindWrist? {
        // Returns the raw entity rather than a bean, so the caller can hand it straight to
        // deleteBindWrist.
        return mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.User_id.eq(userId),
                BindWristDao.Properties.State.eq(-1)).limit(1).unique()
    }

    /**
     * 获取断网绑定的手环
     */
    fun fetchOffLineBindWrist(userId: String): WristbandBindBean? {
        // Unlike fetchBindWrist, a missing row returns null here without calling the transform.
        return mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.User_id.eq(userId),
                BindWristDao.Properties.State.eq(0)).limit(1).unique()
            ?.let { WristbandTransform.toWristbandBindBean(it) }
    }

    /**
     * 获取断网时，用户手环的数据
     */
    fun fetchOffLineWristDataList(userId: String): List<WristDataBean> {
        return mWristDataDao.queryBuilder()
            .where(WristDataDao.Properties.User_id.eq(userId),
                WristDataDao.Properties.State.eq(0))
            .orderDesc(WristDataDao.Properties.Day_timestamp).list()
            .map { WristbandTransform.toWristDataBean(it) }
    }

    /**
     * 获取当天的手环数据
     */
    fun fetchTodayWristData(userId: String, todayTimestamp: Long): WristDataBean? {
        val wristData = mWristDataDao.queryBuilder()
            .where(WristDataDao.Properties.User_id.eq(userId),
                WristDataDao.Properties.Day_timestamp.eq(todayTimestamp))
            .limit(1).unique()
        // Only a row whose stored day timestamp equals todayTimestamp exactly is found.
        return wristData?.let { WristbandTransform.toWristDataBean(it) }
    }

    /**
     *  根据创建日期获取数据
     */
    fun fetchWristDataByDate(date: String, userId: String): WristDataBean? {
        return mWristDataDao.queryBuilder()
            .where(WristDataDao.Properties.Create_date.eq(date),
                WristDataDao.Properties.User_id.eq(userId)).limit(1).unique()
            ?.let { WristbandTransform.toWristDataBean(it) }
    }

    /**
     * 获取手环数据列表
     */
    fun fetchWristDataList(userId: String): List<WristDataBean> {
        val daos: List<WristData> = mWristDataDao.queryBuilder()
            .where(WristDataDao.Properties.User_id.eq(userId))
            .orderDesc(WristDataDao.Properties.Day_timestamp).build().list()
        return if (daos.isNotEmpty()) {
            daos.map { WristbandTransform.toWristDataBean(it) }
        } else {
            emptyList()
        }
    }

    /**
     * 获取手环型号
     */
    fun fetchWristInfo(scaleName: String, internalModel: String): WristbandModelBean? {
        val wristInfo = mWristInfoDao.queryBuilder()
            .where(WristInfoDao.Properties.Scale_name.eq(scaleName),
                WristInfoDao.Properties.Internal_model.eq(internalModel))
            .limit(1).unique()
        // The looked-up row may be null here and is passed to the transform as is.
        return WristbandTransform.toWristbandModelBean(wristInfo)
    }

    /**
     * 保存绑定的手环
     */
    fun saveBindWrist(deviceScanBean: DeviceScanBean, userId: String) {
        //1.保存绑定的手环
        val bindWrist = WristbandTransform.toOfflineBindWrist(deviceScanBean, userId)
        var bindWristTmp: BindWrist? = mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.User_id.eq(userId),
                BindWristDao.Properties.Mac.eq(deviceScanBean.mac)).limit(1).unique()
        // The lookup ignores state, so a row marked -1 by unbindWrist is also found for the same
        // user and MAC.
        if (bindWristTmp != null) {
            // A pending-delete row is revived to state 0, with its other fields left as stored; a
            // row in any other state is not written at all, and the freshly built offline binding
            // is then unused.
            if (bindWristTmp.state == -1) {
                bindWristTmp.state = 0
                mBindWristDao.update(bindWristTmp)
            }
        } else {
            // A new offline binding is written only when this user has no row for this MAC.
            mBindWristDao.insertOrReplace(bindWrist)
        }

        //2.通知绑定设备列表变化
        EventBusHelper.post(BusMsgModel<Any>("action_bind_device_list_change",
            YLDeviceEnum.WRIST))
    }

    /**
     * 保存手环数据
     */
    fun saveWristData(userId: String, list: List<WristData>) {
        // Returns before any database access when there is nothing to save.
        if(list.isEmpty()) {
            return
        }
        for (wristData in list) {
            // Logs each incoming item's walk_step before anything is written.
            QNLogUtils.log("saveWristData", "list: ${wristData.walk_step}")
        }
        val wristDataDaoList: MutableList<WristData> = this.fetchAllWristDataList(userId)
        // With no stored rows for the user, every item is inserted, one transaction per call.
        if (wristDataDaoList.isEmpty()) {
            for (item in list) {
                mWristDataDao.insertOrReplaceInTx(item)
            }
        } else {
            val alreadyExistData: MutableList<WristData> = mutableListOf()
            // Matches stored and incoming rows by create_date; for example, with stored d1 (id 5)
            // and d2 (id 6) and incoming d1 and d3, the incoming d1 takes id 5 and updates that
            // row, while d3 stays for insertion.
            for ((index, dbItem) in wristDataDaoList.withIndex()) {
                for (netWorkItem in list) {
                    //创建日期相同则沿用本地记录的id并更新
                    if (dbItem.create_date == netWorkItem.create_date) {
                        alreadyExistData.add(netWorkItem)
                        netWorkItem.id = dbItem.id
                        mWristDataDao.update(netWorkItem)
                    }
                }
            }
            //重组，去除已存储，再本地的数据
            val remainList = list as ArrayList<WristData>
            // The list must be an ArrayList at runtime; removeAll shrinks the caller's own list,
            // and because the collected objects are those same items, they are found even if
            // equality is by identity.
            remainList.removeAll(alreadyExistData)
            //将剩余的插入
            if (remainList.isNotEmpty()) {
                for (item in remainList) {
                    mWristDataDao.insertOrReplace(item)
                }
            }
        }
    }

    /**
     * 获取全部的手环数据
     */
    private fun fetchAllWristDataList(userId: String): MutableList<WristData> {
        // No state filter, so every row for the user, offline or not, takes part in matching by
        // date.
        return mWristDataDao.queryBuilder().where(WristDataDao.Properties.User_id.eq(userId)).list()
    }

    /**
     * 保存手环信息
     */
    fun saveWristInfo(onWristDetails: OnWristDetails) {
        val wristInfo = WristbandTransform.toWristInfo(onWristDetails)
        val wristInfoTmp = mWristInfoDao.queryBuilder()
            .where(WristInfoDao.Properties.Scale_name.eq(wristInfo.scale_name),
                WristInfoDao.Properties.Internal_model.eq(wristInfo.internal_model)).limit(1).unique()

        if(wristInfoTmp != null) {
            // Taking the stored id makes the insertOrReplace below overwrite the row for this
            // scale name and internal model.
            wristInfo.id = wristInfoTmp.id
        }
        mWristInfoDao.insertOrReplace(wristInfo)
    }

    /**
     * 解绑手环
     */
    fun unbindWrist(userId: String) {
        // Takes the first row for the user not already marked -1, so only one row is marked.
        val wrist: BindWrist? = mBindWristDao.queryBuilder()
            .where( BindWristDao.Properties.User_id.eq(userId),
                BindWristDao.Properties.State.notEq(-1)).limit(1).unique()
        // With no active binding nothing is written; the row is kept so it can be deleted later.
        if (wrist != null) {
            wrist.state = -1
            mBindWristDao.update(wrist)
        }
    }

    /**
     * 更新手环信息
     */
    fun updateWristInfoFromConnectWrist(userId: String, firmwareVersion: Int) {
        val bindWrist = mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.User_id.eq(userId),
                BindWristDao.Properties.State.notEq(-1)).limit(1).unique()
        if(bindWrist != null) {
            // For example, stored 3 and reported 4 writes 4 and sets state 0, putting the binding
            // back among rows that fetchOffLineBindWrist returns; reported 3 writes nothing.
            if(bindWrist.firmware_revision == null || bindWrist.firmware_revision != firmwareVersion) {
                bindWrist.firmware_revision = firmwareVersion
                bindWrist.state = 0
                mBindWristDao.update(bindWrist)
            }
        }
    }

    /**
     * Same id reuse as the other saveWristInfo, but for an entity that is already built.
     */
    fun saveWristInfo(wristInfo: WristInfo) {
        val wristInfoQuery = mWristInfoDao.queryBuilder()
            .where(WristInfoDao.Properties.Scale_name.eq(wristInfo.scale_name),
                WristInfoDao.Properties.Internal_model.eq(wristInfo.internal_model)).limit(1).unique()
        wristInfoQuery?.let {
            wristInfo.id = it.id
        }
        mWristInfoDao.insertOrReplace(wristInfo)
    }

    fun fetchWristDataList(startTime: Long, endTime: Long, userId: String, order: String = "desc"):
            List<WristDataBean> {
        val queryBuilder = mWristDataDao.queryBuilder()
            .where(WristDataDao.Properties.Day_timestamp.between(startTime, endTime),
                WristDataDao.Properties.User_id.eq(userId))

        // Any order value other than "desc" gives oldest first.
        if(order == "desc") {
            queryBuilder.orderDesc(WristDataDao.Properties.Day_timestamp)
        } else {
            queryBuilder.orderAsc(WristDataDao.Properties.Day_timestamp)
        }

        val daos: List<WristData> = queryBuilder.build().list()
        return if (daos.isNotEmpty()) {
            daos.map { WristbandTransform.toWristDataBean(it) }
        } else {
            emptyList()
        }
    }

    fun saveBindWrist(bindWrist: BindWrist) {
        val bindWristQuery = mBindWristDao.queryBuilder()
            .where(BindWristDao.Properties.User_id.eq(bindWrist.user_id),
                BindWristDao.Properties.Mac.eq(bindWrist.mac)).limit(1).unique()
        // Matched by user and MAC without regard to state, so an existing row's state is replaced
        // by the one on bindWrist; no device-list event is posted here.
        if(bindWristQuery != null) {
            bindWrist.id = bindWristQuery.id
        }
        mBindWristDao.insertOrReplace(bindWrist)
    }
}
