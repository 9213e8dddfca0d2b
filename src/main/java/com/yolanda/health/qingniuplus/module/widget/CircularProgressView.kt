/*
 * Draws a countdown ring that empties from full to nothing over 30 seconds. startDraw runs a
 * linear ValueAnimator from the current progress down to 0. On each tick it stores the value in
 * progress and calls invalidate, and onDraw repaints the ring from that value. The used part is
 * drawn with paintBottom, and the remaining part is drawn with paintMiddle and then paintTop over
 * it. pauseDraw and resumeDraw act on that same animator, while reset only sets progress back to
 * full and redraws.
 */
package com.yolanda.health.qingniuplus.module.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.dravanex.plus.R
import kotlin.math.min

class CircularProgressView : View {

    private val paintTop: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintMiddle: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintBottom: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rectF = RectF() // 绘制圆弧的矩形区域
    /**
     * Percent remaining, from 100 down to 0; onDraw turns it into degrees.
     */
    private var progress = 100f // 初始进度为100%
    private var animator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paintTop.color = context.getColor(R.color.opacity30_MB) // 圆弧颜色
        paintTop.strokeWidth = 20f // 圆弧线条宽度
        paintTop.style = Paint.Style.STROKE // 绘制模式为描边
        paintTop.strokeCap = Paint.Cap.ROUND // 圆角效果
        paintMiddle.color = context.getColor(R.color.W) // 圆弧颜色
        paintMiddle.strokeWidth = 20f // 圆弧线条宽度
        paintMiddle.style = Paint.Style.STROKE // 绘制模式为描边
        paintMiddle.strokeCap = Paint.Cap.ROUND // 圆角效果
        paintBottom.color = context.getColor(R.color.opacity15_MB) // 圆弧颜色
        paintBottom.strokeWidth = 20f // 圆弧线条宽度
        paintBottom.style = Paint.Style.STROKE // 绘制模式为描边
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算圆弧的半径和圆心
        val radius = (min(width, height) / 2f) - (paintTop.strokeWidth / 2f)
        val centerX = width / 2f
        val centerY = height / 2f

        // 设置绘制圆弧的矩形区域
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius)

        // 根据进度计算圆弧的角度
        val angle = (360 * progress / 100)

        // 绘制背景圆
        canvas.drawArc(
            rectF,
            -90f,  // 起始角度为-90度，即正上方
            360 - angle, // 扫过的角度
            false,
            paintBottom
        )
        // At or below 1 percent, including the final value 0, only the background arc is drawn.
        if (progress > 1) {
            // 绘制进度圆弧
            canvas.drawArc(
                rectF,
                -90f,  // 起始角度为-90度，即正上方
                -angle, // 扫过的角度
                false,
                paintMiddle
            )
            // Drawn second over the same arc, so paintTop's color lies on top of the paintMiddle
            // layer.
            canvas.drawArc(
                rectF,
                -90f,  // 起始角度为-90度，即正上方
                -angle, // 扫过的角度
                false,
                paintTop
            )
        }
    }

    /**
     * 暂停
     */
    fun pauseDraw() {
        // Has no effect until startDraw has created the animator.
        animator?.pause()
    }


    /**
     * 重置
     */
    fun reset() {
        progress = 100f
        invalidate()
    }

    /**
     * 继续
     */
    fun resumeDraw() {
        animator?.resume()
    }

    /**
     * 启动动画
     */
    fun startDraw() {
        animator?.cancel()
        // Starts from the current progress rather than 100, but the duration stays 30 seconds, so
        // restarting from 50 empties the ring at half the speed.
        animator = ValueAnimator.ofFloat(progress, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 30000
            addUpdateListener { valueAnimator ->
                progress = valueAnimator.animatedValue as Float
                invalidate() // 重绘View
            }
        }
        animator?.start()
    }
}
