/*
 * Keeps scale measurements stored on the device in a local table until they are uploaded, through
 * a lazily fetched DAO. New measurements arrive as ScaleMeasuredBean and are inserted unless a row
 * with the same mac and timestamp already exists. Rows with hasUpload 0 are handed out as beans
 * for upload. Raw rows fetched by timestamp can be changed and written back with
 * resaveStorageMeasuredData.
 */
package com.yolanda.health.qingniuplus.util.db.repository.measure

import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.scale.model.ScaleMeasuredBean
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.StorageMeasuredData
import com.yolanda.health.dbutils.scale.dao.StorageMeasuredDataDao
import com.yolanda.health.qingniuplus.measure.bean.StorageMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.transform.ScaleMeasuredDataTransform

object StorageMeasuredDataRepositoryImpl {
    private val mStorageMeasuredDataDao by lazy {
        DbHelper.getDaoSession().storageMeasuredDataDao
    }

    fun getAllNeedUploadData():List<StorageMeasuredDataBean> {
        // Only rows with hasUpload 0 are returned, converted to beans; rows marked 1 are left out.
        return mStorageMeasuredDataDao.queryBuilder()
            .where(StorageMeasuredDataDao.Properties.HasUpload.eq(0))
            .list()
            .map { ScaleMeasuredDataTransform.toStorageMeasuredDataBean(it) }
    }

    /**
     * Returns the stored entities rather than beans, so callers can change them and pass them back
     * to resaveStorageMeasuredData.
     */
    fun getStorageMeasuredData(timestamp:Long):List<StorageMeasuredData> {
        return mStorageMeasuredDataDao.queryBuilder()
            .where(StorageMeasuredDataDao.Properties.Timestamp.eq(timestamp))
            .list()
    }

    fun resaveStorageMeasuredData(list:List<StorageMeasuredData>) {
        // All rows are written in one transaction, and a row whose key already exists is replaced.
        mStorageMeasuredDataDao.insertOrReplaceInTx(list)
    }

    /**
     * Synchronized so two callers cannot both read the table before either inserts and so store
     * the same measurement twice.
     */
    @Synchronized
    fun saveStorageMeasuredData(list:List<ScaleMeasuredBean>) {
        //检测此次测量数据是否存在数据库(如果存在不保存),数据判断相同的标准是：timestamp与mac地址都相同就为同一条数据
        val dbScaleList = mStorageMeasuredDataDao.loadAll()
        list.forEach {
            val storageMeasuredData=  ScaleMeasuredDataTransform.toStorageMeasuredData(it)
            var isSave = true
            for (scale in dbScaleList) {
                if (scale.mac == storageMeasuredData.mac && scale.timestamp == storageMeasuredData.timestamp) {
                    //相同的存储数据不要再存了,存了就是多余的;
                    isSave = false
                    break
                }
            }
            if (isSave) {
                mStorageMeasuredDataDao.insertOrReplace(storageMeasuredData)
                QNLogUtils.logAndWrite("保存存储数据到本地数据库 ${storageMeasuredData.mac} ${storageMeasuredData.weight} ${storageMeasuredData.timestamp}")
            } else {
                QNLogUtils.logAndWrite("数据库中已存在相同的存储数据，不保存 ${storageMeasuredData.mac} ${storageMeasuredData.weight} ${storageMeasuredData.timestamp}")
            }
        }
    }

    fun showAll() {
        mStorageMeasuredDataDao.loadAll().forEach {
            // Logs every stored row, showing true as uploaded only when hasUpload is 1.
            QNLogUtils.logAndWrite("存储数据是否已上传 ${it.hasUpload == 1}  时间戳 ${it.timestamp} 体重 ${it.weight} 数据库ID ${it.id}")
        }
    }
}
