/*
 * Draws a horizontal dashed line across the full width of the view at half its height. The paint
 * is built once in the constructor: a 1.5 dp stroke with 10 dp dashes and 8 dp gaps, each size
 * turned into pixels by QNSizeUtils.
 */
package com.yolanda.health.qingniuplus.gorilla.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils

class SplitLine(context: Context, attributes: AttributeSet) : View(context, attributes) {
    val paint: Paint

    init {
        paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#D9DCE4")
        paint.strokeWidth = QNSizeUtils.dp2px(1.5F).toFloat()
        val space = QNSizeUtils.dp2px(8F).toFloat()
        val width = QNSizeUtils.dp2px(10F).toFloat()
        val effect = DashPathEffect(floatArrayOf(width,space), 0F)
        paint.pathEffect = effect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Using half the measured height centres the stroke vertically; for example, a view 20 px
        // tall draws its line at y=10.
        canvas.drawLine(0F,measuredHeight/2F, measuredWidth.toFloat(), measuredHeight/2F, paint)
        canvas.save()
    }
}
