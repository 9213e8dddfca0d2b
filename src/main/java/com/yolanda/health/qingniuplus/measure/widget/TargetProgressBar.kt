package com.yolanda.health.qingniuplus.measure.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Weight-goal progress: a rounded track filled to progress / max, with the start weight under
 * its left end and the goal weight under its right end.
 */
class TargetProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mLeftText: String = ""
    private var mRightText: String = ""
    private var mMax: Float = 100f
    private var mProgress: Float = 0f

    private val density = context.resources.displayMetrics.density
    private val barHeight = 8 * density
    private val textGap = 6 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1CCDAA") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#626366")
        textSize = 12 * density
    }
    private val rect = RectF()

    fun setLeftText(text: String?) {
        mLeftText = text ?: ""
        invalidate()
    }

    fun setRightText(text: String?) {
        mRightText = text ?: ""
        invalidate()
    }

    fun setMax(max: Float) {
        mMax = max
        invalidate()
    }

    fun setProgress(progress: Float) {
        mProgress = progress
        invalidate()
    }

    fun getMax(): Float = mMax

    fun getProgress(): Float = mProgress

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textHeight = textPaint.fontMetrics.let { it.descent - it.ascent }
        val wanted = (barHeight + textGap + textHeight).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val radius = barHeight / 2
        rect.set(left, top, right, top + barHeight)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val ratio = if (mMax > 0) (mProgress / mMax).coerceIn(0f, 1f) else 0f
        if (ratio > 0f) {
            rect.set(left, top, left + (right - left) * ratio, top + barHeight)
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
        val baseline = top + barHeight + textGap - textPaint.fontMetrics.ascent
        canvas.drawText(mLeftText, left, baseline, textPaint)
        canvas.drawText(mRightText, right - textPaint.measureText(mRightText), baseline, textPaint)
    }
}
