/*
 * Line data set that colours each point by a parallel Boolean list: qualified points use the first
 * configured line colour and the color2 circle, the rest use the second colour and color6.
 */
package com.yolanda.health.qingniuplus.measure.widget

import android.content.Context
import android.util.Log
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.dravanex.plus.R

class HealthDataLineDataSet(val context: Context, val yVals: ArrayList<Entry>, label: String, val boolList: ArrayList<Boolean>) : LineDataSet(yVals, label) {

    override fun getColor(index: Int): Int {
        // boolList must cover every entry index, and at least two colours must be set, or the
        // lookup throws.
        val isQualified = boolList[index]
        return if (isQualified) {
            mColors[0]
        } else {
            mColors[1]
        }
    }

    override fun getCircleColor(index: Int): Int {
        val isQualified = boolList[index]
        return if (isQualified) {
            Log.e("chart"," color2")
            context.resources.getColor(R.color.color2)
        } else {
            Log.e("chart"," color6")
            context.resources.getColor(R.color.color6)
        }
    }

}
