package com.yolanda.health.qingniuplus.report.bean

import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The report's BMI rule: only the middle band counts as standard. */
@RunWith(RobolectricTestRunner::class)
class BmiCalcTest {
    @Test
    fun aBmiAboveTheUpperBoundIsHighNotStandard() {
        val data = ScaleMeasuredDataBean().apply { bmi = 27.0; gender = 1 }
        val item = BmiCalc(RuntimeEnvironment.getApplication()).calcReportItemData(data)
        assertEquals(2, item.level)
        assertTrue(item.isHigh())
    }
}
