/*
 * Decides whether a body-composition measurement earns an MQI credibility code and packs that code
 * into an Int. getCredibility runs QnMqiCalc on the record's height, BMI and ten segment
 * resistances. It then gates the result through isMatchAll, whose five checks cover algorithm type
 * and body fat, absence of other algorithm-13 records, stored credibility, the calculator's
 * abnormal flag and adult age. tempAbnormalData is shared state read by isMatchB, so it should
 * hold the record being judged before getCredibility runs.
 */
package com.yolanda.health.qingniuplus.login.utils

import androidx.compose.runtime.internal.StabilityInferred
import com.dravanex.scale.model.QnMqiCalc
import com.yolanda.health.dbutils.base.DbHelper
import com.yolanda.health.dbutils.scale.dao.ScaleMeasuredDataDao
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

@StabilityInferred(parameters = 0)
object MqiHelper {
    var tempAbnormalData: ScaleMeasuredDataBean? = null

    /**
     * Resolved on first use, so the database session is not touched until isMatchB queries.
     */
    private val measuredDataDaoLazy = lazy { DbHelper.getDaoSession().scaleMeasuredDataDao }
    private val mMeasuredDataDao by measuredDataDaoLazy

    fun getCredibility(data: ScaleMeasuredDataBean, userId: String): Pair<Int, QnMqiCalc> {
        val qnMqiCalc = QnMqiCalc()
        qnMqiCalc.calcSpecialtyMqi(
            SystemConfigRepositoryImpl.mqiSetting,
            data.height,
            data.bmi,
            data.resistance20RightArm,
            data.resistance20LeftArm,
            data.resistance20Trunk,
            data.resistance20RightLeg,
            data.resistance20LeftLeg,
            data.resistance100RightArm,
            data.resistance100LeftArm,
            data.resistance100Trunk,
            data.resistance100RightLeg,
            data.resistance100LeftLeg
        )
        // With the debug switch on, returns 35, which is (2 shl 4) + 3, meaning credibility 2 with
        // level 3, and skips every check.
        if (canUseDebugResult()) {
            return Pair(35, qnMqiCalc)
        }
        return if (isMatchAll(data, userId, qnMqiCalc)) {
            // Bits 2–3 feed c1, bits 4–5 feed c2, and bits 0, 1, 6 and 7 feed c3. Level is 1 or 2
            // only when that group alone is set; otherwise it is 3, including when no bit is set.
            val mask = qnMqiCalc.reason_mask
            val c1 = if (getBit(mask, 2) == 1 || getBit(mask, 3) == 1) 1 else 0
            val c2 = if (getBit(mask, 4) == 1 || getBit(mask, 5) == 1) 1 else 0
            val c3 = if (getBit(mask, 0) == 1 || getBit(mask, 1) == 1 ||
                    getBit(mask, 6) == 1 || getBit(mask, 7) == 1) 1 else 0
            val credibility = getEightScaleCredibility(userId) + 1
            val level = if (c1 == 1 && c2 == 0 && c3 == 0) 1
            else if (c1 == 0 && c2 == 1 && c3 == 0) 2
            else 3
            // Level fills the low four bits and credibility sits above them. For example, stored
            // credibility 0 and a mask with only bit 2 set give (1 shl 4) + 1 = 17. Because
            // isMatchC passed, the upper part is at most 2.
            Pair((credibility shl 4) + level, qnMqiCalc)
        } else {
            Pair(0, qnMqiCalc)
        }
    }

    fun getEightScaleCredibility(userId: String): Int {
        if (canUseDebugResult()) return 1
        return SystemConfigRepositoryImpl.getEightScaleCredibility(userId)
    }

    fun isMatchA(data: ScaleMeasuredDataBean): Boolean {
        return data.algorithmType == 13 && data.bodyfat > 0
    }

    fun isMatchAll(
        data: ScaleMeasuredDataBean,
        userId: String,
        mqi: QnMqiCalc
    ): Boolean {
        // && short-circuits, so the query in isMatchB and the user lookup in isMatchE run only
        // when the earlier checks pass.
        return isMatchA(data) && isMatchB(userId) && isMatchC(userId) &&
                isMatchD(mqi) && isMatchE(userId)
    }

    // 除当前异常数据外，没有该用户的八电极测量记录
    fun isMatchB(userId: String): Boolean {
        // The or() drops a row only when both its mac and its timestamp equal tempAbnormalData's.
        // With tempAbnormalData null, fixed defaults are compared instead. The result is true when
        // no qualifying row is found.
        val builder = mMeasuredDataDao.queryBuilder()
        return builder.where(
            ScaleMeasuredDataDao.Properties.User_id.eq(userId),
            ScaleMeasuredDataDao.Properties.Bodyfat.gt(0),
            ScaleMeasuredDataDao.Properties.Algorithm_type.eq(13),
            builder.or(
                ScaleMeasuredDataDao.Properties.Mac.notEq(tempAbnormalData?.mac ?: ""),
                ScaleMeasuredDataDao.Properties.Timestamp.notEq(tempAbnormalData?.timestamp ?: 0L)
            )
        ).orderDesc(ScaleMeasuredDataDao.Properties.Timestamp).limit(1).unique() == null
    }

    fun isMatchC(userId: String): Boolean {
        return getEightScaleCredibility(userId) < 2
    }

    fun isMatchD(mqi: QnMqiCalc): Boolean {
        return mqi.is_abnormal == 1
    }

    fun isMatchE(userId: String): Boolean {
        val userInfo = UserManager.userInfoRepositoryImpl.getUserInfoByUserId(userId)
        return userInfo.age >= 18
    }

    private const val useDebugResult: Boolean = false
    private fun getBit(mask: Long, index: Int): Int {
        // ushr shifts without sign extension, so high bits read correctly; for example, mask
        // 0b1100 at index 2 gives 1.
        return ((mask ushr index) and 1L).toInt()
    }
    /**
     * Both debug branches depend on this constant, which is false, so they stay off unless it
     * changes.
     */
    fun canUseDebugResult(): Boolean {
        return useDebugResult
    }
}
