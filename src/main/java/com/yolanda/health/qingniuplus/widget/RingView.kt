/*
 * Draws a ring, or a full circle, split into coloured arcs whose angles and colours are kept in
 * mAngleAndColorList. setAngleAndColorList normalises input so the list is never empty and, except
 * for a lone oversized item, sums to 360. onDraw then draws either one full circle or each segment
 * via normalDraw. The drawing rectangle is inset by half the stroke width so the stroke stays
 * inside the view bounds.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.imagepicker.util.Utils
import com.dravanex.plus.R

/**
 * 可以画圆形也可以画圆环
 */
class RingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mAngleAndColorList = java.util.ArrayList<AngleAndColorBean>()
    private var mContext: Context? = null
    private var mRingWidth = 0f
    private var mDefaultColor = 0

    init {
        this.mContext = context
        mPaint.style = Paint.Style.STROKE
        mRingWidth = Utils.dp2px(this.mContext, 5f).toFloat()
        mPaint.strokeWidth = mRingWidth
        mPaint.strokeCap = Paint.Cap.ROUND
        mDefaultColor = ContextCompat.getColor(mContext!!, R.color.CT4)
        // Starts with one full-circle entry in the default colour, so a plain ring is drawn before
        // any data is set.
        mAngleAndColorList.add(AngleAndColorBean(360f, mDefaultColor))
    }

    /**
     * 从-90度开始,由列表末项到首项逆时针依次绘制各段圆弧
     */
    private fun normalDraw(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float) {
        val rectF = RectF(startX, startY, endX, endY)
        var i = mAngleAndColorList.size - 1
        var startAngle = -90f
        while (i >= 0) {
            val ringBean = mAngleAndColorList[i]
            mPaint.color = ringBean.color
            canvas.drawArc(
                rectF, startAngle,
                -(ringBean.angle),
                false, mPaint
            )
            // Sweeps are negative, so each arc runs counterclockwise from where the previous one
            // ended. With [A 90, B 270], B runs from the top round to 3 o'clock and A fills 3
            // o'clock back to the top, so items read clockwise from 12 in list order.
            startAngle -= ringBean.angle
            i--
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mAngleAndColorList.size == 0) return
        val startX = mRingWidth / 2
        val startY = mRingWidth / 2
        val endX = measuredWidth - mRingWidth / 2
        val endY = measuredHeight - mRingWidth / 2
        if (mAngleAndColorList.size > 1) {
            normalDraw(canvas, startX, startY, endX, endY)
        } else {
            //若只有一种颜色，直接画圆形
            mPaint.color = mAngleAndColorList[0].color
            canvas.drawArc(RectF(startX, startY, endX, endY), 0f, 360f, false, mPaint)
        }
    }

    /**
     * 角度和颜色
     * @param angleAndColorList 颜色为资源id;角度总和不足360时用默认颜色补齐,超过360时从第一项起依次缩小
     */
    fun setAngleAndColorList(angleAndColorList: java.util.ArrayList<AngleAndColorBean>) {
        mAngleAndColorList.clear()
        if (angleAndColorList.isEmpty()) {
            //没有给,直接画满圆形
            mAngleAndColorList.add(AngleAndColorBean(360f, mDefaultColor))
        } else {
            var totalAngle = 0f
            for (ringBean in angleAndColorList) {
                val angle = ringBean.angle
                // Each color is treated as a resource id and resolved here; the default colour is
                // used only when no context or resources are available.
                val color =
                    if (mContext != null && mContext!!.resources != null) mContext!!.resources.getColor(
                        ringBean.color
                    ) else mDefaultColor
                // Zero or negative angles are dropped and do not count toward totalAngle.
                if (angle > 0) {
                    mAngleAndColorList.add(AngleAndColorBean(angle, color))
                    totalAngle += angle
                }
            }
            if (mAngleAndColorList.size == 0) {
                //若所有角度都不是有效角,直接画满圆形
                mAngleAndColorList.add(AngleAndColorBean(360f, mDefaultColor))
            } else if (totalAngle > 360) {
                //如果超过360,从第一项起依次缩小角度
                var excess = totalAngle - 360
                // For example, [30, 200, 180] totals 410, so the excess is 50; 30 is removed, the
                // excess becomes 20, and 200 shrinks to 180. A single remaining item is never
                // trimmed, but onDraw draws it as a full circle anyway. The beans changed here are
                // the copies made above, not the caller's.
                while (excess > 0 && mAngleAndColorList.size > 1) {
                    val first = mAngleAndColorList[0]
                    if (first.angle > excess) {
                        first.angle -= excess
                        excess = 0f
                    } else {
                        excess -= first.angle
                        mAngleAndColorList.removeAt(0)
                    }
                }
            } else if (totalAngle < 360) {
                //如果没到360,填补上未有颜色的区域
                mAngleAndColorList.add(AngleAndColorBean(360 - totalAngle, mDefaultColor))
            }
        }
        invalidate()
    }

    fun setRingWidth(width: Float) {
        mRingWidth = width
        mPaint.strokeWidth = width
        invalidate()
    }
}
