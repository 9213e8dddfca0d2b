/*
 * Draws a scrolling waveform from a stream of samples passed to addData. The first onDraw records
 * the view size and sets start, and only after that are samples accepted. Each sample is appended
 * to rgbList, and calcRValue maps it to a y position relative to recent positive values. drawPoint
 * then extends path one step to the right and shifts it left once it reaches the right edge.
 * onDraw strokes the path and puts a dot on the newest point, and clearData empties the state so
 * the next onDraw initializes again.
 */
package com.yolanda.health.qingniuplus.module.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.module.utils.FilteringAlgorithm
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs

class HeartRateView : View {
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.color_FF798A)
        strokeWidth = 6f
        style = Paint.Style.STROKE
        pathEffect = CornerPathEffect(2f)
    }
    private val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.color_FF798A)
        strokeWidth = 22f
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }
    private var lastPoint = HeartPoint(0f, 0f)
    private var start: Boolean = false
    /**
     * Evaluates to 155, the number of horizontal steps across the view width.
     */
    private var gapNum = 62 * 25 / 10
    private var xWidth = 0f
    private var yHeight = 0f
    private var middleY = 0f

    private var path = Path()
    private var unitX: Float = 0.0f
    /**
     * Set once path has received its moveTo; until then onDraw draws nothing.
     */
    private var isFirstPoint: Boolean = false
    private val filteringAlgorithm = FilteringAlgorithm()


    private val rgbList = CopyOnWriteArrayList<Double>()
    private val drawList = CopyOnWriteArrayList<HeartPoint>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 计算R值了
     */
    private fun calcRValue() {
        val last = rgbList.last()
        val drawY: Double
        if (last < 0) {
            drawPoint(middleY)
            return
        }
        // A negative latest sample, or no positive sample at all, keeps the trace on the center
        // line.
        if (rgbList.none { it > 0 }) {
            drawPoint(middleY)
            return
        }
        val positiveArr = rgbList.takeLast(30).filter { it > 0 }
        if (positiveArr.isEmpty()) {
            drawPoint(middleY)
            return
        }
        val lastValue = rgbList.last()
        val meanRGB = positiveArr.average()
        val maxRGB = positiveArr.max()
        val minRGB = positiveArr.min()
        val maxDiff = abs(maxRGB - meanRGB)
        val minDiff = abs(minRGB - meanRGB)
        // Deflection is measured against the spread of the last 30 positive samples, scaled to 0.6
        // above the mean and 0.8 below. Example: with mean 100, max 110 and min 95, a sample of
        // 105 gives 0.6 * 5 / 10 = 0.3, and a sample of 95 gives 0.8 * 5 / 5 = 0.8.
        val dValue = if (lastValue >= meanRGB) {
            if (maxDiff > 0) {
                0.6 * (abs(lastValue - meanRGB) / maxDiff)
            } else {
                0.0
            }
        } else {
            if (minDiff > 0) {
                0.8 * (abs(lastValue - meanRGB) / minDiff)
            } else {
                0.0
            }
        }
        // Screen y grows downward, so values above the mean are subtracted from middleY and move
        // the trace up. A dValue of 0.3 gives 0.7 * middleY before filtering.
        drawY = if (lastValue >= meanRGB) {
            filteringAlgorithm.firstOrderFiltering((middleY - dValue * middleY))
        } else {
            filteringAlgorithm.firstOrderFiltering(middleY + dValue * middleY);
        }
        drawPoint(drawY.toFloat())
    }

    /**
     * 绘制的点
     */
    private fun drawPoint(drawY: Float) {
        // The first 89 samples are held on the center line.
        if (rgbList.size < 90) {
            lastPoint.y = middleY
        } else {
            lastPoint.y = drawY
        }
        lastPoint.x += unitX
        // 绘制图像
        if (!isFirstPoint) {
            path.moveTo(lastPoint.x, lastPoint.y)
            isFirstPoint = true
        }
        path.lineTo(lastPoint.x, lastPoint.y)
        // Once the point reaches the right edge, the whole path shifts so the newest point sits
        // one step inside it. Because lastPoint.x starts at width, the first point lands at width
        // + unitX and is shifted by 2 * unitX to width - unitX. Each later point reaches width and
        // is shifted by one unitX.
        if (lastPoint.x >= width) {
            val offsetValue = lastPoint.x - width + unitX
            path.offset(-offsetValue, 0f) // 整体向左偏移
            // 更新最后的坐标偏移
            lastPoint.x -= offsetValue
        }
        invalidate()
    }


    fun addData(rValue: Double) {
        if (!start) return
        rgbList.add(rValue)
        calcRValue()
    }

    fun clearData() {
        // x returns to 0, but start is false, so the next onDraw sets it back to the view width
        // before any sample is drawn.
        lastPoint.x = 0F
        lastPoint.y = 0F
        start = false
        rgbList.clear()
        drawList.clear()
        path.reset()
        isFirstPoint = false
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!start) {
            start = true
            xWidth = width.toFloat()
            yHeight = height.toFloat()
            middleY = yHeight / 2
            unitX = xWidth / gapNum
            // Starting at the right edge makes the first sample trigger the shift in drawPoint.
            lastPoint.x = xWidth
        }
        if (isFirstPoint) {
            canvas.drawPath(path, linePaint)
            // The round cap and 22-pixel stroke draw the newest point as a filled dot.
            canvas.drawPoint(lastPoint.x, lastPoint.y, dotPaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.getSize(heightMeasureSpec))
    }

    inner class HeartPoint(var x: Float, var y: Float)
}
