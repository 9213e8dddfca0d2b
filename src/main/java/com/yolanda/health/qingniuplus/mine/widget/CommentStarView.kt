/*
 * Draws a row of star bitmaps in equal slots across the view and lets the user pick a score by
 * touching them. onSizeChanged must run before the first draw, because it sets the slot size and
 * renders the three drawables into the bitmaps that drawStars reads. A touch turns its x position
 * into a score from 1 to the star count, stores it, reports it to the listener if one is set, and
 * schedules a redraw. setScore and setStar change the same state from code, and setStar rebuilds
 * the slots when the view already has a width.
 */
package com.yolanda.health.qingniuplus.mine.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.torravel.health.R

/**
 * 评论星星View
 */
class CommentStarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Number of star slots, which the styled attribute in init or a call to setStar can replace;
     * onSizeChanged divides the view width by it.
     */
    private var mStarNum = 5

    // 得分
    private var mScore = 0

    // 每一个星星的宽度
    private var mStarWidth = 0

    // 高度
    private var mStarHeight = 0

    // Paint实例
    private val mPaint by lazy {
        Paint()
    }

    // 选定照片
    private lateinit var mSelectBitmap: Bitmap

    // 未选定照片
    private lateinit var mUnSelectBitmap: Bitmap

    // 最后一颗星的照片
    private lateinit var mLastSelectBitmap: Bitmap

    /**
     * Optional; when it is null, touches still update the score and redraw but report to no one.
     */
    private var mScoreChangeListener:com.yolanda.health.qingniuplus.mine.widget.OnCommentScoreChangeListener? = null

    init {
        init(context, attrs)
    }

    /**
     * Stars whose index is below mScore use the filled bitmap and the rest use the gray one; only
     * the last index, when filled, uses the third bitmap. With 5 stars and score 5, indices 0 to 3
     * are yellow and index 4 uses the max bitmap; with score 3, indices 3 and 4 are gray.
     */
    private fun drawStars(canvas: Canvas) {
        for (i in 0 until mStarNum) {
            val source: Bitmap = if (i < mScore) {
                // 满星
                if (i == mStarNum - 1) {
                    mLastSelectBitmap
                } else {
                    mSelectBitmap
                }
            } else {
                // 未满星
                mUnSelectBitmap
            }
            // Copies the bitmap into slot i at full view height, from i * mStarWidth to the next
            // slot's start, so slot 2 with 100 px slots spans 200 to 300.
            canvas.drawBitmap(source, Rect(0, 0, mStarWidth, mStarHeight), Rect(i * mStarWidth, 0, (i + 1) * mStarWidth, mStarHeight), mPaint)
        }
    }

    /**
     * Renders a drawable resource at the current slot size, and uses RGB_565 only when the
     * drawable reports itself opaque. Any exception, such as a missing drawable or a zero width or
     * height passed to createBitmap, returns a 1x1 bitmap instead, so the lateinit fields are
     * still assigned.
     */
    private fun drawableToBitmap(drawableInt: Int): Bitmap {
        return try {
            val drawable = ContextCompat.getDrawable(context, drawableInt)
            val config = if (drawable!!.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            val bitmap = Bitmap.createBitmap(mStarWidth, mStarHeight, config)
            val canvas = Canvas(bitmap!!)
            drawable.setBounds(0, 0, mStarWidth, mStarHeight)
            drawable.draw(canvas)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        }
    }

    /**
     * Reads the star count from the first entry of the CommentStarView styleable and defaults to
     * 5; without attributes the field keeps its initial 5.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.CommentStarView)
            // 默认获取5个星星
            mStarNum = array.getInteger(0, 5)
            array.recycle()
        }
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStars(canvas)
    }

    protected override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    protected override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Each slot is the view width divided by the star count, so w = 500 with 5 stars gives
        // 100 px per star. Touch and drawing both use this slot width.
        mStarWidth = w / mStarNum.coerceAtLeast(1)
        mStarHeight = h
        // Each size change rebuilds the bitmaps so they match the new slot size; drawing before
        // the first call would read lateinit fields that are not yet set.
        mSelectBitmap = drawableToBitmap(com.dravanex.plus.R.drawable.icon_star_yellow)
        mUnSelectBitmap = drawableToBitmap(com.dravanex.plus.R.drawable.icon_star_gray)
        mLastSelectBitmap = drawableToBitmap(com.dravanex.plus.R.drawable.icon_star_max)
    }

    /**
     * Down, move and up all set the score, so dragging updates it continuously and consumes the
     * event; other actions get the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                // Shifts the touch x left by PADDING, divides by the slot width, truncates, adds
                // one, then clamps to 1..mStarNum. With 100 px slots, x = 250 gives 240 / 100 = 2,
                // so score 3; x = 5 gives a small negative ratio that truncates to 0, so score 1.
                // A slot width of zero gives score 1.
                val progress = ((if (mStarWidth > 0) ((event.x - PADDING) / mStarWidth).toInt() else 0) + 1).coerceAtMost(mStarNum).coerceAtLeast(1)
                mScore = progress
                val score = progress
                if (mScoreChangeListener != null) {
                    mScoreChangeListener!!.onScoreChange(score)
                }
                postInvalidate()
                return true
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }

    fun setOnScoreChangeListener(listener: com.yolanda.health.qingniuplus.mine.widget.OnCommentScoreChangeListener) {
        mScoreChangeListener = listener
    }

    /**
     * Stores the value as given and does not call the listener; a score at or above the star count
     * fills every star, and zero or less leaves all of them gray.
     */
    fun setScore(score: Int) {
        mScore = score
        postInvalidate()
    }

    /**
     * Calls onSizeChanged with the current size to recompute slot width and bitmaps for the new
     * count; before layout the width is 0 and the real size change does this later.
     */
    fun setStar(num: Int) {
        mStarNum = num
        if (width > 0) onSizeChanged(width, height, width, height)
        postInvalidate() // UI线程刷新
    }

    /**
     * Only onTouchEvent uses this value, subtracting it from the touch x; drawing is not offset by
     * it.
     */
    companion object {
        /**
         * 左右空格的宽度
         */
        private const val PADDING = 10
    }
}
