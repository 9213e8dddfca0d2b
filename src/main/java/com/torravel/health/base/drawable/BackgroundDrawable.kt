/*
 * A Drawable that delegates all drawing to a caller-supplied lambda, passing a shared anti-aliased
 * Paint to which alpha and color filter changes are applied.
 */
package com.torravel.health.base.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class BackgroundDrawable(val action: (Paint, Canvas, Int, Int) -> Unit): Drawable() {
    val paint = Paint().apply { isAntiAlias=true }
    override fun draw(canvas: Canvas) {
        // Only the bounds' width and height are passed, not their left and top offset.
        action(paint, canvas, bounds.width(), bounds.height())
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

}
