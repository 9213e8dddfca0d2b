/*
 * Singleton access to baby user rows keyed by baby_id, with the lookup by baby_id converted to
 * BabyUserInfoBean through UserInfoTransform. Save and update both look up the stored row first
 * and copy its id, so insertOrReplace overwrites that row instead of inserting a duplicate.
 */
package com.yolanda.health.qingniuplus.util.db.repository.user

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.user.BabyUserInfo
import com.yolanda.health.dbutils.user.dao.BabyUserInfoDao
import com.yolanda.health.qingniuplus.login.transform.UserInfoTransform
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean

object BabyUserInfoRepositoryImpl {

    /**
     * The DAO is resolved on first use, so DbHelper.daoSession only needs to be ready before the
     * first call.
     */
    private val mDao by lazy { DbHelper.daoSession.babyUserInfoDao }

    fun deleteAllBabyUserInfo() {
        mDao.deleteAll()
    }

    fun deleteBabyUserInfo(babyId: String) {
        mDao.queryBuilder().where(BabyUserInfoDao.Properties.Baby_id.eq(babyId)).limit(1).unique()?.run {
            mDao.delete(this)
        }
    }

    fun getBabyUserInfoByBabyId(babyId: String): BabyUserInfoBean? {
        return mDao.queryBuilder().where(BabyUserInfoDao.Properties.Baby_id.eq(babyId)).limit(1).unique()?.let {
            UserInfoTransform.transformToBabyUserInfoBean(it)
        }
    }

    fun getBabyUserInfoByMainId(mainId: String): List<BabyUserInfo> {
        // The elvis keeps the returned list non-null for callers.
        return mDao.queryBuilder().where(BabyUserInfoDao.Properties.Main_user_id.eq(mainId)).list().let {
            it ?: emptyList()
        }
    }

    fun saveBabyUserInfo(model: BabyUserInfo) {
        // limit(1).unique() takes at most one matching row; with no match, model is written with
        // whatever id it already carries.
        mDao.queryBuilder().where(BabyUserInfoDao.Properties.Baby_id.eq(model.baby_id)).limit(1).unique()
            ?.let {
                model.id = it.id
            }
        mDao.insertOrReplace(model)
    }

    fun updateBabyUserInfo(bean: BabyUserInfoBean) {
        // Nothing is written when no row has this babyId; otherwise the bean's mainUserId and id
        // are overwritten from the stored row before conversion.
        mDao.queryBuilder().where(BabyUserInfoDao.Properties.Baby_id.eq(bean.babyId)).limit(1).unique()?.let {
            bean.mainUserId = it.main_user_id
            bean.id = it.id
            val babyInfo = UserInfoTransform.transformToBabyUserInfo(bean)
            mDao.insertOrReplace(babyInfo)
        }
    }
}
