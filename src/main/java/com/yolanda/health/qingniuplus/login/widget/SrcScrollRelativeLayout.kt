package com.yolanda.health.qingniuplus.login.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout

/**
 * 背景图循环向上滚动的RelativeLayout：背景画两遍，首尾相接，[startScroll]开始滚动，[stopScroll]停下
 */
class SrcScrollRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var offset = 0f
    private var animator: ValueAnimator? = null
    private var scrollDrawable: Drawable? = null

    fun startScroll() {
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = SCROLL_DURATION
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopScroll() {
        animator?.cancel()
        animator = null
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (animator != null && scrollDrawable == null) {
            // from here on the background is drawn by this view, moved by the offset
            scrollDrawable = background
            background = null
        }
        scrollDrawable?.let {
            val dy = -offset * height
            it.setBounds(0, 0, width, height)
            canvas.save()
            canvas.translate(0f, dy)
            it.draw(canvas)
            canvas.translate(0f, height.toFloat())
            it.draw(canvas)
            canvas.restore()
        }
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        stopScroll()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SCROLL_DURATION = 30_000L
    }
}
