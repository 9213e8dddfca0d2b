/*
 * Draws a horizontal, round-capped progress bar with a circular knob at the current point,
 * computed from nowProgress and the measured size. Setting nowProgress clamps it and invalidates.
 * onDraw then rebuilds the paints and geometry through drawProgress on every pass.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.dravanex.plus.R
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils

class FoodTakeProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * 已摄入比例
     */
    var nowProgress = 50
        set(value) {
            // Values outside 0..100 are clamped, so 150 becomes 100 and -5 becomes 0.
            field = if (value < 0) {
                0
            } else if (value > 100) {
                100
            } else {
                value
            }
            invalidate()
        }

    /**
     * 绘制进度条
     * @param canvas 画布
     */
    private fun drawProgress(canvas: Canvas) {
        val paint = Paint()
        // The stroke width is the view height minus 4dp, and half of it (integer division) is the
        // cap inset; with height 40 and a 4dp of 8px, that gives 32 and 16.
        val mUsedRadius = measuredHeight - QNSizeUtils.dp2px(4f)
        val mNotUsedRadius = mUsedRadius/2
        //画图参数
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = mUsedRadius.toFloat()
        // With width 300 and progress 50, pointX is 150; the used line runs from 16 to 134, and
        // the round caps add 16 at each end, so it covers 0..150 on screen.
        val pointX = (nowProgress.toFloat() / 100) * measuredWidth
        //已摄入部分，进度大于0时绘制
        if (nowProgress > 0) {
            paint.color = Color.parseColor("#FF45D675")
            canvas.drawLine(
                (mNotUsedRadius).toFloat(), (measuredHeight / 2).toFloat(),
                pointX - mNotUsedRadius, (measuredHeight / 2).toFloat(), paint
            )
        }
        //未摄入部分，进度小于100时绘制
        if (nowProgress < 100) {
            paint.color = Color.parseColor("#FFE6E7F0")
            canvas.drawLine(
                pointX, (measuredHeight / 2).toFloat(),
                measuredWidth.toFloat() - mNotUsedRadius, (measuredHeight / 2).toFloat(), paint
            )
        }

        if (nowProgress in 1..100) {
            val paintCircle = Paint()
            paintCircle.isAntiAlias = true
            paintCircle.color = Color.WHITE
            paintCircle.style = Paint.Style.FILL
            //圆底座参数
            val centerY = ((measuredHeight)/2).toFloat()
            // The knob centre sits at pointX minus a quarter of the stroke, clamped so the whole
            // knob stays inside the view: 142 in the example above, or centerY when near the left
            // edge.
            val centerX =  when {
                pointX - mNotUsedRadius/2 < centerY -> centerY
                pointX - mNotUsedRadius/2 + centerY > measuredWidth -> measuredWidth - centerY
                else -> pointX - mNotUsedRadius/2
            }
            val radius = mNotUsedRadius
            canvas.drawCircle(centerX, centerY, radius.toFloat(), paintCircle)
            paintCircle.color = context.resources.getColor(R.color.MB)
            paintCircle.style = Paint.Style.STROKE
            paintCircle.strokeWidth = QNSizeUtils.dp2px(2f).toFloat()
            canvas.drawCircle(centerX, centerY, ((measuredHeight-QNSizeUtils.dp2px(2f))/2).toFloat(), paintCircle)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
