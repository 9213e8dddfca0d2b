/*
 * Stores band settings as name/value text rows in a greenDAO table, scoped by user id, with typed
 * getters that parse the text back or return the caller's default when no row matches. Writers
 * store a Boolean as "1" or "0" and anything else as its toString. They then reuse the id of any
 * row with the same name and user, so insertOrReplace overwrites that row instead of adding a
 * duplicate. Each row also carries a removable flag, which decides whether deleteAllValueRemovable
 * clears it.
 */
package com.yolanda.health.qingniuplus.util.db.repository.wrist

import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.wrist.BandConfig
import com.yolanda.health.dbutils.wrist.dao.BandConfigDao
import com.yolanda.health.qingniuplus.util.user.UserManager

object BandConfigRepositoryImpl {

    private val mDao: BandConfigDao by lazy {
        DbHelper.getDaoSession().bandConfigDao
    }

    fun deleteAll() {
        mDao.deleteAll()
    }

    fun deleteAllValueRemovable() {
        // Only rows whose removable is 0 are deleted. saveValue writes 0 by default and
        // persistentValueById writes 1, so values stored through persistentValueById survive this
        // call.
        val configList = mDao.queryBuilder().where(
            BandConfigDao.Properties.Removable.eq(0)
        ).list()

        configList.forEach {
            mDao.delete(it)
        }
    }

    /**
     * Name and user id must both match, so a value saved for a given user is not reached through
     * the default user id, nor the other way round.
     */
    fun deleteValueByName(name: String, userId: String = "") {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            mDao.delete(config)
        }
    }

    fun getBooleanValue(name: String, defaultValue: Boolean, userId: String = ""): Boolean {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            // The writers store Booleans as "1" or "0", so "1" gives true and any other integer
            // gives false. Stored text that is not an integer makes toInt throw.
            return config.value.toInt() == 1
        }

        return defaultValue
    }

    fun getDoubleValue(name: String, defaultValue: Double, userId: String = ""): Double {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            // The stored text is parsed on every read. A value written by saveValue(name, 2) is
            // stored as "2" and reads back here as 2.0. Non-numeric text throws
            // NumberFormatException.
            return config.value.toDouble()
        }

        return defaultValue
    }

    fun getFloatValue(name: String, defaultValue: Float, userId: String = ""): Float {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            return config.value.toFloat()
        }

        return defaultValue
    }

    fun getIntValue(name: String, defaultValue: Int, userId: String = ""): Int {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            return config.value.toInt()
        }

        return defaultValue
    }

    fun getLongValue(name: String, defaultValue: Long, userId: String = ""): Long {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            return config.value.toLong()
        }

        return defaultValue
    }

    fun getStringValue(name: String, defaultValue: String, userId: String = ""): String {
        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            return config.value.toString()
        }

        return defaultValue
    }

    /**
     * This works like saveValue, but it is always scoped to UserManager.curUser and marked
     * removable = 1, so deleteAllValueRemovable keeps these rows.
     */
    fun persistentValueById(name: String, value: Any) {
        val bandConfig = BandConfig()
        bandConfig.name = name
        if (value is Boolean) {
            bandConfig.value = if (value) "1" else "0"
        } else {
            bandConfig.value = value.toString()
        }

        bandConfig.user_id = UserManager.curUser.userId
        bandConfig.removable = 1

        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(UserManager.curUser.userId)
        ).limit(1).unique()

        if (config != null) {
            // Copying the existing id makes insertOrReplace overwrite that row instead of adding a
            // second one with the same name and user.
            bandConfig.id = config.id
        }

        mDao.insertOrReplace(bandConfig)
    }


    /**
     * For example, saveValue("x", true, "u1") stores value "1", user_id "u1" and removable 0, and
     * a later getBooleanValue("x", false, "u1") returns true.
     */
    fun saveValue(name: String, value: Any, userId: String = "", removable: Int = 0) {
        val bandConfig = BandConfig()
        bandConfig.name = name
        if (value is Boolean) {
            bandConfig.value = if (value) "1" else "0"
        } else {
            bandConfig.value = value.toString()
        }

        bandConfig.user_id = userId
        bandConfig.removable = removable

        val config = mDao.queryBuilder().where(
            BandConfigDao.Properties.Name.eq(name),
            BandConfigDao.Properties.User_id.eq(userId)
        ).limit(1).unique()

        if (config != null) {
            bandConfig.id = config.id
        }

        mDao.insertOrReplace(bandConfig)
    }


}
