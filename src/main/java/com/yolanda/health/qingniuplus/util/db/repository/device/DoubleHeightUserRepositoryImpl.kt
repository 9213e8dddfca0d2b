/*
 * Keeps a local copy of the height users reported for each device mac, so the stored rows mirror
 * the device's latest list.
 */
package com.yolanda.health.qingniuplus.util.db.repository.device

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.height.DoubleHeightUser
import com.yolanda.health.dbutils.height.dao.DoubleHeightUserDao
import com.yolanda.health.qingniuplus.device.bean.OnGetDoubleHeightUserListBean

@Suppress("UNCHECKED_CAST")
object DoubleHeightUserRepositoryImpl {

    private val mDoubleHeightUserDao: DoubleHeightUserDao by lazy { DbHelper.getDaoSession().doubleHeightUserDao }

    /**
     * Loads the whole table and filters by mac in memory, returning an empty list when nothing
     * matches.
     */
    fun getDoubleHeightUserList(mac: String): List<DoubleHeightUser> {
        val list: List<DoubleHeightUser> = mDoubleHeightUserDao.loadAll()
        val filterList = mutableListOf<DoubleHeightUser>()
        list.forEach {
            if (it.mac == mac) {
                filterList.add(it)
            }
        }
        return filterList
    }

    fun saveDoubleHeightUser(onGetDoubleHeightUserListBean: OnGetDoubleHeightUserListBean, mac: String) {
        val list = onGetDoubleHeightUserListBean.height_users
        // A null list leaves stored rows untouched, while an empty list clears this mac's rows.
        if (list != null) {
            //清除之前的数据，确保数据和设备里保持一致
            mDoubleHeightUserDao.deleteInTx(mDoubleHeightUserDao.loadAll().filter { it.mac == mac })
            // The delete and the insert are separate transactions.
            mDoubleHeightUserDao.insertInTx(list)
        }
    }

}
