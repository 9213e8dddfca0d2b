/*
 * A password field whose end-side icon switches the input between hidden and plain text when
 * tapped. Setup loads both icons, gives them bounds and starts hidden. Each toggle rewrites
 * inputType and swaps only the end drawable, so inputType also serves as the widget's mode.
 */
package com.yolanda.health.qingniuplus.util.widget.et

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

import com.dravanex.plus.R

@SuppressLint("AppCompatCustomView")
class PasswordEditText(context: Context?, attrs: AttributeSet?) : EditText(context, attrs) {

    /**
     * Loaded on first use, which happens during init through initCustomEditText.
     */
    private val mInVisibleDrawable: Drawable by lazy {
        resources.getDrawable(R.drawable.password_close)
    }
    private val mVisibleDrawable: Drawable by lazy {
        resources.getDrawable(R.drawable.password_open)
    }

    companion object {
        /**
         * 密码隐藏，密文
         */
        const val TYPE_TEXT_VARIATION_PASSWORD: Int = 0x00000081

        /**
         * 密码可见，明文
         */
        const val TYPE_TEXT_VARIATION_VISIBLE_PASSWORD: Int = 0x00000091
    }

    init {
        initCustomEditText()
    }


    private fun initCustomEditText() {
        // Bounds are required because setCompoundDrawablesRelative draws each drawable with its
        // own bounds; without them the icon would have zero size.
        mInVisibleDrawable.setBounds(
            0, 0,
            mInVisibleDrawable.intrinsicWidth, mInVisibleDrawable.intrinsicHeight
        )
        mVisibleDrawable.setBounds(
            0, 0,
            mVisibleDrawable.intrinsicWidth, mVisibleDrawable.intrinsicHeight
        )
        setPasswordInVisible(true)
    }


    private fun setPasswordInVisible(isInVisible: Boolean) {
        inputType =
            if (isInVisible) TYPE_TEXT_VARIATION_PASSWORD else TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        val right: Drawable? = if (isInVisible) mInVisibleDrawable else mVisibleDrawable
        // Index 2 is the end slot; the start, top and bottom drawables are passed back unchanged.
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(
            drawables[0], drawables[1], right,
            drawables[3]
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val eventX = event.x.toInt()

            // The hit area is the strip between the text area's right edge and the right padding,
            // which holds the end drawable and its drawable padding; taps elsewhere only reach
            // normal editing.
            if (eventX > width - totalPaddingRight
                && eventX < width - paddingRight
            ) {
                if (inputType == TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    setPasswordInVisible(true)
                } else {
                    setPasswordInVisible(false)
                }
            }
        }
        // The event still goes to EditText, so a tap on the icon is also handled as an ordinary
        // touch.
        return super.onTouchEvent(event)
    }

}
