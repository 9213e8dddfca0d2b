/*
 * Builds the list of indicators a user can show from bit masks of measured parameters, and filters
 * a user's saved list for the H5 page. In a mask, bit n set means the indicator whose typeInt is n
 * was measured; isNeedShow tests those bits. When masks are given, initAllIndicator puts the first
 * TYPE_LIST entry at the head of the list. It then lets initIndicators append further types,
 * skipping any already present. getH5ShowIndicator falls back to that built list when the
 * repository returns nothing for the user.
 */
package com.yolanda.health.qingniuplus.change.util

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.consts.IndicatorEnum
import com.yolanda.health.qingniuplus.change.consts.toIndicatorEnum
import com.yolanda.health.qingniuplus.util.db.repository.indicator.IndicatorInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl

object IndicatorUtils {

    /**
     * Created on first use, then shared by every call to getH5ShowIndicator.
     */
    private val mIndicatorRepository: IndicatorInfoRepositoryImpl by lazy { IndicatorInfoRepositoryImpl() }

    /**
     * Walks TYPE_LIST in order and returns new checked beans for each type whose bit is set,
     * leaving out weight, body shape, score and any type already in beans. The caller does the
     * adding; beans itself is not changed here.
     */
    private fun initIndicators(indicatorList: Long, beans: List<IndicatorBean>): ArrayList<IndicatorBean> {
        val indicatorBeans = ArrayList<IndicatorBean>()

        IndicatorEnum.TYPE_LIST.forEach { ie ->
            if (isNeedShow(indicatorList, ie.typeInt) && ie != IndicatorEnum.TYPE_WEIGHT
                && ie != IndicatorEnum.TYPE_BODYSHAPE && ie != IndicatorEnum.TYPE_SCORE
                && beans.find { it.type == ie.typeInt } == null
            ) {
                val addBean = IndicatorBean().apply{
                    this.desc = ie.showName()
                    typeName = ie.typeString
                    this.type = ie.typeInt
                    this.isCheck = true
                }
                indicatorBeans.add(addBean)
            }
        }

        return indicatorBeans
    }

    fun getH5ShowIndicator(userId: String): List<IndicatorEnum> {
        // A user with no saved choices gets the default list built from all of their
        // measured-parameter masks.
        val beans = mIndicatorRepository.getIndicatorBeanList(userId).ifEmpty {
            val indicator = MeasureDataRepositoryImpl.getUserAllParameter(userId)
            initAllIndicator(indicator)
        }
        // Only checked entries reach the H5 page, and body shape, score, muscle rate and bone rate
        // are kept out even when checked.
        return beans.filter { it.isCheck &&
                it.type != IndicatorEnum.TYPE_BODYSHAPE.typeInt &&
                it.type != IndicatorEnum.TYPE_SCORE.typeInt &&
                it.type != IndicatorEnum.TYPE_MUSCLE_RATE.typeInt &&
                it.type != IndicatorEnum.TYPE_BONE_RATE.typeInt
        }.mapNotNull {
            // Types with no matching IndicatorEnum are dropped by mapNotNull.
            it.type.toIndicatorEnum()
        }
    }


    /** The same list; the names come from the app's resources whatever the context. */
    fun initAllIndicator(indicatorLists: Array<Long?>, context: android.content.Context): List<IndicatorBean> =
        initAllIndicator(indicatorLists)

    fun initAllIndicator(indicatorLists: Array<Long?>): List<IndicatorBean> {
        val beans = ArrayList<IndicatorBean>()

        // With no masks at all, the first three TYPE_LIST entries are returned, all checked.
        if (indicatorLists.isEmpty()) {
            beans.add(IndicatorBean().apply{
                this.desc = IndicatorEnum.TYPE_LIST[0].showName()
                typeName = IndicatorEnum.TYPE_LIST[0].typeString
                this.type = IndicatorEnum.TYPE_LIST[0].typeInt
                this.isCheck = true
            })
            beans.add(IndicatorBean().apply{
                this.desc = IndicatorEnum.TYPE_LIST[1].showName()
                typeName = IndicatorEnum.TYPE_LIST[1].typeString
                this.type = IndicatorEnum.TYPE_LIST[1].typeInt
                this.isCheck = true
            })
            beans.add(IndicatorBean().apply{
                this.desc = IndicatorEnum.TYPE_LIST[2].showName()
                typeName = IndicatorEnum.TYPE_LIST[2].typeString
                this.type = IndicatorEnum.TYPE_LIST[2].typeInt
                this.isCheck = true
            })

            return beans
        }

        // When masks are present, the first TYPE_LIST entry leads the list and is checked.
        beans.add(IndicatorBean().apply{
            this.desc = IndicatorEnum.TYPE_LIST[0].showName()
            typeName = IndicatorEnum.TYPE_LIST[0].typeString
            this.type = IndicatorEnum.TYPE_LIST[0].typeInt
            this.isCheck = true
        })

        // Null masks are skipped, and each later mask adds only types not already in beans.
        // Suppose typeInt 5 is in TYPE_LIST and not left out, and two masks both set bit 5: its
        // bean is added once, by the first mask.
        indicatorLists.forEach { indicatorList ->
            indicatorList?.let {
                val indicatorBeans: ArrayList<IndicatorBean> = initIndicators(it, beans)
                beans.addAll(indicatorBeans)
            }

            // Logs the running size after every mask, null ones included.
            QNLoggerUtils.e("IndicatorUtils", "beans的大小:::" + beans.size)
        }
        return beans
    }


    /**
     * @description 根据年龄初始化可设置的健康指标数据
     */
    fun initIndicatorsByAge(age: Int, heartRate: Int, heartIndex: Double): Array<Int?> {
        // Returns 17 flags where 1 means the indicator may be set for this age and heart data. For
        // age 12 with heartRate 0, slots 0, 1, 2, 3, 5, 8, 9, 11 and 14 are 1. The age-18 slots
        // and slots 15 and 16 are 0.
        val indicatorList = arrayOfNulls<Int>(17)
        indicatorList[0] = 1 //皮下脂肪
        indicatorList[1] = if (age >= 4) 1 else 0 //内脏脂肪
        indicatorList[2] = if (age >= 10) 1 else 0 //肌肉量
        indicatorList[3] = if (age >= 10) 1 else 0 //蛋白质
        indicatorList[4] = if (age >= 18) 1 else 0 //骨量
        indicatorList[5] = if (age >= 10) 1 else 0 //身体年龄
        indicatorList[6] = if (age >= 18) 1 else 0 //卡路里
        indicatorList[7] = if (age >= 18) 1 else 0 //BMI
        indicatorList[8] = if (age >= 10) 1 else 0 //身高
        indicatorList[9] = if (age >= 10) 1 else 0 //体年龄
        indicatorList[10] = if (age >= 18) 1 else 0 //肌肉率
        indicatorList[11] = if (age >= 10) 1 else 0 //骨率
        indicatorList[12] = if (age >= 18) 1 else 0 //脂肪率
        indicatorList[13] = if (age >= 18) 1 else 0 //水分
        // Slot 0 is always 1, so body shape is always 1 as well.
        indicatorList[14] = indicatorList[0] //体形
        indicatorList[15] = if (heartRate > 0) 1 else 0 //心率
        // Needs both a positive heart rate and a positive heart index; either one at zero or below
        // turns it off.
        indicatorList[16] = if (heartRate > 0 && heartIndex > 0) 1 else 0 //身体分数
        return indicatorList
    }

    /**
     * 判断参数位掩码中 type 对应的位是否为 1
     */
    fun isNeedShow(indicatorList: Long, type: Int): Boolean {
        // Shifts the mask right by type and tests the lowest bit. For mask 0b1010 and type 3 this
        // gives 1, so the result is true. A Long shift uses only the low six bits of the count, so
        // a type of 64 or more wraps around.
        return (indicatorList shr type and 1L).toInt() == 1
    }
}
