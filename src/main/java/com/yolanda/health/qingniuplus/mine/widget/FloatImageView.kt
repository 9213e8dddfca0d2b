/*
 * Lets an image view be dragged around the screen by touch. ACTION_DOWN records the raw pointer
 * position and clears both drag flags. Each ACTION_MOVE shifts the view's bounds by the pointer
 * delta, clamps them to the screen size from SystemUtils and lays the view out there. Once any
 * move has a nonzero delta, events are consumed, so a drag does not reach the base class's click
 * handling.
 */
package com.yolanda.health.qingniuplus.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.yolanda.health.qingniuplus.system.util.SystemUtils

class FloatImageView : AppCompatImageView {
    /**
     * Raw screen coordinates of the previous event, so each move applies only the delta since that
     * event.
     */
    private var lastX: Int = 0
    private var lastY: Int = 0
    /**
     * isDrag decides whether the event is consumed; isDraged records that a nonzero move already
     * happened in this gesture, after which every later move keeps isDrag set.
     */
    private var isDrag: Boolean = false
    private var isDraged: Boolean = false
    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int): super(context, attributeSet, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val screenWidth = SystemUtils.screenWidth
        val screenHeight = SystemUtils.screenHeight
        when(event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                isDraged = false
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val currX = event.rawX.toInt()
                val currY = event.rawY.toInt()
                val dx = currX - lastX
                val dy = currY - lastY
                if (isDraged) {
                    isDrag = true
                } else {
                    // A move with zero delta does not count as a drag, so the event still goes to
                    // super.
                    if (dx == 0 && dy == 0) {
                        isDraged = false
                    } else {
                        isDraged = true
                        isDrag = true
                    }
                }
                // Example: left 100 and dx 20 give l 120 and r = right + 20, so the width is
                // unchanged.
                var l: Int = this.left + dx
                var b: Int = this.bottom + dy
                var r: Int = this.right + dx
                var t: Int = this.top + dy
                // 下面判断移动是否超出屏幕
                if (l < 0) {
                    l = 0
                    // The opposite edge is recomputed from the width so clamping never shrinks the
                    // view.
                    r = l + width
                }
                if (t < 0) {
                    t = 0
                    b = t + height
                }
                // Example: screenWidth 1080, width 200, r 1100 gives r 1080 and l 880.
                if (r > screenWidth) {
                    r = screenWidth
                    l = r - width
                }
                if (b > screenHeight) {
                    b = screenHeight
                    t = b - height
                }
                // Taken from the pointer even when the bounds were clamped, so the next delta is
                // measured from where the finger is.
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                layout(l, t, r, b)
                postInvalidate()
            }
        }
        // No branch clears the flags on ACTION_UP, so the up event ending a drag is consumed here
        // and no click fires.
        if (isDrag) {
            return true
        }
         return super.onTouchEvent(event)
    }
}
