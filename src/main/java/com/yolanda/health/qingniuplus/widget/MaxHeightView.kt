/*
 * A FrameLayout that caps its own measured height. At construction it reads an optional absolute
 * cap and a ratio from XML attributes. It then folds them into one pixel limit against the current
 * screen height. onMeasure later shrinks the incoming height spec to that limit before normal
 * FrameLayout measuring.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout

import com.torravel.health.R

class MaxHeightView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val DEFAULT_MAX_RATIO = 0.6f
    /**
     * Zero means no absolute cap was given, which makes init() fall back to the ratio alone.
     */
    private var DEFAULT_MAX_HEIGHT = 0f

    private var mMaxHeight: Float = 0f
    private var mMaxRatio: Float = 0f

    private val screenHeight: Int
        get() {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    /**
     * Order matters: defaults first, then XML values over them, then init() folds both into the
     * final pixel cap; on a 2000 px screen with ratio 0.6, no max height gives 1200, 1500 gives
     * min(1500, 1200) = 1200, and 800 stays 800.
     */
    init {
        mMaxRatio = DEFAULT_MAX_RATIO
        mMaxHeight = DEFAULT_MAX_HEIGHT
        initAttrs(context, attrs)
        init()
    }

    private fun init() {
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * screenHeight
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * screenHeight)
        }
    }

    private fun initAttrs(context: Context, attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightView)
        val count = array.indexCount
        // Only attributes actually present in the XML are visited, so unset ones keep the defaults
        // assigned in init.
        for (i in 0 until count) {
            val attr = array.getIndex(i)
            when (attr) {
                R.styleable.MaxHeightView_mvh_max_height -> mMaxHeight = array.getDimension(attr, DEFAULT_MAX_HEIGHT)
                R.styleable.MaxHeightView_mvh_max_ratio -> mMaxRatio = array.getFloat(attr, DEFAULT_MAX_RATIO)
            }
        }
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            // The mode is kept and only the size is clamped; e.g. AT_MOST 1800 with a cap of
            // 1200.7 becomes AT_MOST 1200, because toInt drops the fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(if (size > mMaxHeight) mMaxHeight.toInt() else size, MeasureSpec.EXACTLY)
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(if (size > mMaxHeight) mMaxHeight.toInt() else size, MeasureSpec.UNSPECIFIED)
        }
        if (mode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(if (size > mMaxHeight) mMaxHeight.toInt() else size, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
