package com.yolanda.jsbridgelib.weight

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

/**
 * The root of a page shown in its own window: it hands the back key to its listener.
 */
class WindowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface BackListener {
        fun onBackPress()
    }

    private var backListener: BackListener? = null

    fun setBackListener(listener: BackListener?) {
        backListener = listener
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && backListener != null) {
            backListener?.onBackPress()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
