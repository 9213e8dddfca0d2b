/*
 * Single-line text view that truncates long text and, on long press, either toggles a marquee
 * scroll or shows a popup tip holding the full text, with an arrow pointing at the view. The
 * marquee runs without real input focus because isFocused and both focus callbacks report
 * isMarqueeEnable instead of the actual focus state. With clickSpecial set, touch down and touch
 * up or cancel play a press animation before normal touch handling.
 */
package com.yolanda.health.qnbaselibrary.ui.tv

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.yolanda.health.qnbaselibrary.R
import com.yolanda.health.qnbaselibrary.animal.QNClickAnim

/**
 *
 *  function：TextView扩展类
 */
class QNTextView : AppCompatTextView {
    // 设置是否需要跑马灯（必须获取焦点才生效）
    var isMarqueeEnable = false
        set(enable) {
            // Acts only on a change, so repeated assignments leave ellipsize alone; turning the
            // marquee off restores the chosen truncation mode.
            if (field != enable) {
                field = enable
                if (enable) {
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                } else {
                    ellipsize = truncateAtType
                }
                // Re-runs window-focus handling, whose override passes isMarqueeEnable to the
                // parent, so the marquee starts or stops at once instead of waiting for a real
                // focus change.
                onWindowFocusChanged(enable)
            }
        }

    init {
        init()
    }

    // 非跑马灯时的省略方式
    var truncateAtType = TextUtils.TruncateAt.MIDDLE
        set(value) {
            // Applies immediately, even while the marquee is on, which replaces MARQUEE until
            // isMarqueeEnable changes again.
            if (field != value) {
                field = value
                ellipsize = value
            }
        }
    var longPressType = LongPressType.MARQUEE

    var clickSpecial = false
        set(value) {
            if (field != value)
                field = value
        }
    var mOnLongPressListener: OnLongPressListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {

        init()
    }

    fun init() {
        isClickable = true
        // 0.配置TextView
        isSingleLine = true
        ellipsize = truncateAtType
        // Returning true consumes the long press, so no click follows it; the listener's Boolean
        // result is ignored.
        setOnLongClickListener(View.OnLongClickListener {
            when (longPressType) {
                LongPressType.MARQUEE -> {
                    // Marquee
                    isMarqueeEnable = !isMarqueeEnable
                }
                LongPressType.PPW -> {
                    // Popup window
                    isMarqueeEnable = false
                    // Passes this view as the anchor, so the popup is placed against it and its
                    // arrow points at this view's centre.
                    showTipPopupWindow(this, text.toString())
                }
            }
            mOnLongPressListener?.onLongPress()
            true
        })
    }

    /**
     * Reporting the marquee flag as focus lets TextView scroll the marquee without real focus, and
     * stops it once the flag is cleared.
     */
    override fun isFocused(): Boolean {
        return isMarqueeEnable
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(isMarqueeEnable, direction, previouslyFocusedRect)

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(isMarqueeEnable)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (clickSpecial) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> QNClickAnim.startAnimDown(this)
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> QNClickAnim.startAnimUp(this)
                else -> {
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Called after the popup is laid out, so screen positions are real. It centres the arrow on
     * the anchor: with popup content left at 100, anchor left at 150, anchor width 80 and arrow
     * width 20, leftMargin is 150 - 100 + 40 - 10 = 80.
     */
    private fun autoAdjustArrowPos(popup: PopupWindow, conentView: View, anchorView: View) {
        val up_arrow = conentView.findViewById<View>(R.id.up_arrow)
        val down_arrow = conentView.findViewById<View>(R.id.down_arrow)
        val location = IntArray(2)
        conentView.getLocationOnScreen(location)
        val popupLeft = location[0]
        anchorView.getLocationOnScreen(location)
        var paramX = location[0] - popupLeft + anchorView.width / 2

        paramX -= up_arrow.width / 2 // 此时箭头居中于paramX
        // isAboveAnchor is true when the popup was placed above the anchor, so the down-pointing
        // arrow is shown instead of the up one.
        up_arrow.visibility = if (popup.isAboveAnchor) View.INVISIBLE else View.VISIBLE
        down_arrow.visibility = if (popup.isAboveAnchor) View.VISIBLE else View.INVISIBLE
        // These casts require both arrows to sit directly in a RelativeLayout in the inflated
        // layout.
        var lp = up_arrow.layoutParams as RelativeLayout.LayoutParams
        lp.leftMargin = paramX // 设置箭头相对popup content 左边的偏移实现动态位置调整
        lp = down_arrow.layoutParams as RelativeLayout.LayoutParams
        lp.leftMargin = paramX
        up_arrow.requestLayout()
        down_arrow.requestLayout()
    }


    // 展示tip
    private fun showTipPopupWindow(anchorView: View, text: String): PopupWindow {

        val contentView = LayoutInflater.from(anchorView.context)
                .inflate(R.layout.popuw_content_top_arrow_layout, null)
        val tv = contentView.findViewById<QNTextView>(R.id.tip_text)
        tv.isMarqueeEnable = true
        tv.text = text
        // Measuring with unspecified size gives the content's natural size, which becomes the
        // popup's fixed width and height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight
        val popupWindow = PopupWindow(contentView, width, height, false)
        contentView.setOnClickListener { popupWindow.dismiss() }
        // Screen positions are known only after layout, so the arrow is adjusted on the first
        // global layout; the listener then removes itself so it runs once.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, contentView, anchorView)
                contentView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
        // A background drawable together with isOutsideTouchable lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = false
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(View.OnTouchListener { _, _ -> false })
        popupWindow.showAsDropDown(anchorView)
        return popupWindow
    }

    /**
     * Chooses what a long press does: MARQUEE toggles scrolling, PPW shows the popup tip.
     */
    enum class LongPressType {
        MARQUEE, PPW
    }

    interface OnLongPressListener {
        fun onLongPress(): Boolean
    }
}
