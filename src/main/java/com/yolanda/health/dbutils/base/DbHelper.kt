/*
 * Keeps one app-wide greenDAO session on an encrypted database file. init must run before
 * daoSession, getDaoSession or clearLogoutData is used, or the lateinit read throws
 * UninitializedPropertyAccessException. Schema upgrades go through MyOpenHelper, which either
 * rebuilds every table or migrates only the DAOs listed for the old version. clearLogoutData
 * empties a fixed set of tables.
 */
package com.yolanda.health.dbutils.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.yolanda.health.dbutils.base.dao.DaoMaster
import com.yolanda.health.dbutils.base.dao.DaoModifyHelper
import com.yolanda.health.dbutils.base.dao.DaoSession
import org.greenrobot.greendao.database.Database

object DbHelper {

    lateinit var daoSession: DaoSession
    /**
     * The call form that Kotlin callers use; Java callers read the static field daoSession. The
     * JVM name keeps it apart from the property's own getter.
     */
    @JvmName("requireDaoSession")
    fun getDaoSession(): DaoSession = daoSession

    private const val DB_ENCRYPT_KEY = "db_encrypt_key"

    private const val DB_NAME = "king_niu_plus.db"

    fun init(ctx: Context) {
        // Later calls return at once, so the first session opened stays in use.
        if (::daoSession.isInitialized) return
        val helper = MyOpenHelper(ctx, DB_NAME, null)
        // The same key must be given each time this file is opened, or the existing encrypted data
        // cannot be read.
        val db = helper.getEncryptedWritableDb(DB_ENCRYPT_KEY)
        val daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }

    class MyOpenHelper constructor(
            val context: Context, name: String, factory: SQLiteDatabase.CursorFactory?)
        : DaoMaster.DevOpenHelper(context, name, factory) {

        override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
            // Coming from this old version, all stored rows are lost: every table is dropped
            // (ignoring any that are absent) and then recreated empty.
            if (oldVersion == 4192) {
                // 此特殊版本直接删除所有表后重建
                Log.e("DbHelper", "4192版本，特殊处理")
                DaoMaster.dropAllTables(db, true)
                onCreate(db)
            } else {
                Log.e("DbHelper", "oldVersion:${oldVersion}  newVersion:${newVersion}")
                Log.e("DbHelper", "开始升级旧数据库")
                val start = System.currentTimeMillis()
                // Only the DAOs that DaoModifyHelper returns for oldVersion are migrated; the
                // spread passes the array as varargs.
                MigrationHelper.migrate(db, *DaoModifyHelper.getModifiedDaoArray(db, oldVersion))
                Log.e("DbHelper", "完成旧数据库升级，耗时${System.currentTimeMillis() - start}ms")
            }
        }

    }

    /**
     * 退出登录时清除所有数据
     */
    fun clearLogoutData() {
        // Each of these 13 tables is cleared by a separate call with no shared transaction, so a
        // failure partway leaves the earlier tables already empty. Tables not listed here keep
        // their rows.
        val session = daoSession
        session.userInfoDao.deleteAll()
        session.bindDeviceDao.deleteAll()
        session.minePlugDao.deleteAll()
        session.bindWristDao.deleteAll()
        session.scaleUserInfoSyncDao.deleteAll()
        session.bindHeightDeviceDao.deleteAll()
        session.alarmInfoDao.deleteAll()
        session.healthDataCardInfoDao.deleteAll()
        session.bpgDeviceInfoDao.deleteAll()
        session.bpgUserInfoDao.deleteAll()
        session.bindBpgDeviceDao.deleteAll()
        session.sportHeartDao.deleteAll()
        session.userSettingDao.deleteAll()
    }
}
