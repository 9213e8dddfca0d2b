package com.yolanda.health.qingniuplus.wristband.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dravanex.plus.R
import com.torravel.health.databinding.SwipItemViewMergeBinding

/**
 * A list row that slides left to show a delete button behind its content.
 */
class SwipeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Told when the row opens or closes, and when its delete button is tapped.
     */
    interface OnSlideListener {
        fun onSlide(view: SwipeItemView, status: Int)
    }

    companion object {
        const val SLIDE_STATUS_OFF = 0
        const val SLIDE_STATUS_ON = 2
        const val SLIDE_STATUS_DELETE = 3
    }

    private val binding = SwipItemViewMergeBinding.inflate(LayoutInflater.from(context), this)

    private val deleteWidth = (80 * resources.displayMetrics.density).toInt()

    private var canSlide = true

    private var onSlideListener: OnSlideListener? = null

    var slideStatus = SLIDE_STATUS_OFF
        private set

    init {
        binding.holder.visibility = View.GONE
        binding.delete.apply {
            layoutParams = LayoutParams(deleteWidth, LayoutParams.MATCH_PARENT, Gravity.END)
            gravity = Gravity.CENTER
            setBackgroundColor(Color.parseColor("#FF4D4F"))
            setTextColor(Color.WHITE)
            setText(R.string.delete)
            setOnClickListener { onSlideListener?.onSlide(this@SwipeItemView, SLIDE_STATUS_DELETE) }
        }
        binding.viewContent.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.viewContent.bringToFront()
    }

    fun setContentView(view: View) {
        binding.viewContent.removeAllViews()
        binding.viewContent.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setItemCanSlide(canSlide: Boolean) {
        this.canSlide = canSlide
        if (!canSlide) shrink()
    }

    fun canSlide(): Boolean = canSlide && isEnabled

    fun setOnSlideListener(listener: OnSlideListener?) {
        onSlideListener = listener
    }

    /** Content offset while dragging: 0 (closed) down to -delete width (open). */
    fun dragTo(offset: Float) {
        binding.viewContent.translationX = offset.coerceIn(-deleteWidth.toFloat(), 0f)
    }

    val offset: Float get() = binding.viewContent.translationX

    val maxSlide: Int get() = deleteWidth

    /** Whether (x, y), in this view's coordinates, falls on the shown delete button. */
    fun isOnDelete(x: Float, y: Float): Boolean =
        slideStatus == SLIDE_STATUS_ON && x >= width - deleteWidth && y >= 0 && y <= height

    fun deleteClick() {
        onSlideListener?.onSlide(this, SLIDE_STATUS_DELETE)
    }

    fun open() {
        binding.viewContent.animate().translationX(-deleteWidth.toFloat()).setDuration(150).start()
        if (slideStatus != SLIDE_STATUS_ON) {
            slideStatus = SLIDE_STATUS_ON
            onSlideListener?.onSlide(this, SLIDE_STATUS_ON)
        }
    }

    fun shrink() {
        binding.viewContent.animate().translationX(0f).setDuration(150).start()
        if (slideStatus != SLIDE_STATUS_OFF) {
            slideStatus = SLIDE_STATUS_OFF
            onSlideListener?.onSlide(this, SLIDE_STATUS_OFF)
        }
    }
}
