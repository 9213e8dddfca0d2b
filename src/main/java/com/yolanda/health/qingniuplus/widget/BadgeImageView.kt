package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image with a red message dot in its top-right corner; the dot shows while isShowBadge is true.
 */
class BadgeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    var isShowBadge: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isShowBadge) {
            return
        }
        val radius = minOf(width, height) / 6f
        if (radius > 0f) {
            canvas.drawCircle(width - radius, radius, radius, dotPaint)
        }
    }
}
