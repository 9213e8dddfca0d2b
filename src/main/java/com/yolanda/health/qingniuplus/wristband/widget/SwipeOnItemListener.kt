package com.yolanda.health.qingniuplus.wristband.widget

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * Drives the SwipeItemView rows of a list: a left drag opens a row (closing any other), a right
 * drag or a tap elsewhere closes it, and a tap on the delete button goes to the delete listener.
 */
class SwipeOnItemListener : RecyclerView.OnItemTouchListener, SwipeItemView.OnSlideListener {

    interface OnDeleteListener {
        fun onDeleteClick(curSwipeItemView: SwipeItemView, noticeType: Int)
    }

    private var onDeleteListener: OnDeleteListener? = null

    private var openItem: SwipeItemView? = null

    private var touchItem: SwipeItemView? = null

    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var dragging = false

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    /**
     * Closes the open row.
     */
    fun reset() {
        openItem?.shrink()
        openItem = null
    }

    override fun onSlide(view: SwipeItemView, status: Int) {
        when (status) {
            SwipeItemView.SLIDE_STATUS_ON -> {
                if (openItem != null && openItem !== view) openItem?.shrink()
                openItem = view
            }
            SwipeItemView.SLIDE_STATUS_OFF -> if (openItem === view) openItem = null
            SwipeItemView.SLIDE_STATUS_DELETE -> onDeleteListener?.onDeleteClick(view, status)
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = false
                touchItem = rv.findChildViewUnder(e.x, e.y) as? SwipeItemView
                val open = openItem
                if (open != null && open !== touchItem) {
                    // A touch outside the open row only closes it.
                    reset()
                    return true
                }
                if (open != null && open === touchItem && open.isOnDelete(e.x - open.left, e.y - open.top)) {
                    return true
                }
                startOffset = touchItem?.offset ?: 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val item = touchItem ?: return false
                val dx = e.x - downX
                val dy = e.y - downY
                val slop = ViewConfiguration.get(rv.context).scaledTouchSlop
                if (item.canSlide() && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        val item = touchItem
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (dragging && item != null) item.dragTo(startOffset + e.x - downX)
            MotionEvent.ACTION_UP -> {
                if (dragging && item != null) {
                    if (-item.offset > item.maxSlide / 2f) item.open() else item.shrink()
                } else if (item != null && item === openItem && item.isOnDelete(e.x - item.left, e.y - item.top)) {
                    item.deleteClick()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging && item != null) item.shrink()
                dragging = false
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
