/*
 * Paints a rounded, shadowed background behind a FrameLayout's children. It draws a filled shape
 * with a shadow layer into a bitmap the size of the view and installs that bitmap as the
 * background drawable. Attributes read once at construction set the colors, radius, blur and
 * offsets, and initView turns them into padding. onSizeChanged draws the first bitmap once a
 * positive size exists, and onLayout redraws on later size changes. setShadowBgColor raises a
 * force flag so the next layout or size pass redraws with the new color.
 */
package com.yolanda.health.qingniuplus.device.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.annotation.ColorRes

import com.torravel.health.R

/**
 * 阴影背景自定义控件
 */
class ShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ) {
    private val TAG = "ShadowView"

    private var shadowBgColor = Color.WHITE//背景色
    private var shadowColor = Color.argb(26, 0, 0, 0)//阴影色 默认（0.1f,0,0,0）
    private var shadowRadius = 0f//圆角
    private var shadowEffect = 0f//阴影大小
    private var shadowDx = 0f//阴影 dx方向偏移 默认为0 就是在四周都有阴影效果
    private var shadowDy = 0f//阴影 dy 方向偏移

    /**
     * Size last used for the bitmap; first set in onSizeChanged, then kept current by onLayout; 0 until a positive size arrives.
     */
    private var oldw = 0
    private var oldh = 0
    /**
     * Set only by setShadowBgColor; whichever of onSizeChanged or onLayout redraws next clears it,
     * so one color change forces one redraw.
     */
    private var forceInvalidateShadowView = false //强制刷新

    private var showLeftShadow = true
    private var showRightShadow = true
    private var showTopShadow = true//四周阴影显示
    private var showBottomShadow = true

    private var showLeftTopRadius = true
    private var showRightTopRadius = true//四角圆角
    private var showLeftBottomRadius = true
    private var showRightBottomRadius = true

    /**
     * Per-corner radii for Path.addRoundRect as x,y pairs in top-left, top-right, bottom-right,
     * bottom-left order, with 0 for a corner whose rounding is off; built once in initAttrs from
     * the radius read there.
     */
    private var floatArray: FloatArray? = null

    /**
     * One paint is reused for every bitmap; its style, color and shadow layer are set again on
     * each generateShadowBitmap call.
     */
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * initAttrs must run first, since initView computes padding from the shadow size and offsets
     * it reads.
     */
    init {
        initAttrs(context, attrs)
        initView()
    }

    /**
     * dp转px
     */
    private fun dp2px(dp: Float): Float {
        // Scales by display density, e.g. 6dp at density 3 gives 18px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    /**
     * 生成阴影bitmap
     * 画布大小为View大小 并留出阴影绘制区域
     */
    private fun generateShadowBitmap(w: Int, h: Int): Bitmap {
        // ARGB_8888 keeps the area outside the shape transparent, so the blurred shadow shows
        // around it.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)//创建Bitmap
        val canvas = Canvas(bitmap)//创建画布
        // 阴影大小效果  决定了padding的大小 决定了dx dy是否可以享受到效果（决定了左右上下是否能留出刚好合适的空间给阴影bitmap绘制）
        var rect = RectF(
            shadowEffect,
            shadowEffect,
            w - shadowEffect,
            h - shadowEffect
        )
        //分别处理dx dy
        if (shadowDx != 0f) {//注意 dx<shadowEffect
            // Both sides shrink by |dx| whatever its sign, so the shape stays centred and the
            // offset shadow fits on either side; e.g. w=100, shadowEffect=6, dx=-2 gives left 8
            // and right 92.
            rect.left += Math.abs(shadowDx)
            rect.right -= Math.abs(shadowDx)
        }
        if (shadowDy != 0f) {//注意 dy<shadowEffect
            rect.top += Math.abs(shadowDy)
            rect.bottom -= Math.abs(shadowDy)
        }

        // With the bottom shadow off, the shape runs to the bitmap's bottom edge, matching the
        // zero bottom padding initView sets for that side.
        if (!showBottomShadow) {//bottom效果处理
            rect.bottom = h.toFloat()
        }

        paint.style = Paint.Style.FILL
        paint.color = shadowBgColor
        // The shadow layer below blurs by shadowEffect and shifts by dx, dy in shadowColor; it is
        // skipped in the layout editor's edit mode.
        paint.isAntiAlias = true
        //编辑模式无法设置阴影效果绘制
        if (!isInEditMode) paint.setShadowLayer(shadowEffect, shadowDx, shadowDy, shadowColor)

        // With all four corners rounded, a uniform drawRoundRect is used; otherwise a path with
        // the per-corner radii from floatArray is filled.
        if (showLeftTopRadius && showLeftBottomRadius && showRightBottomRadius && showRightTopRadius) {
            //四角圆角
            canvas.drawRoundRect(rect, shadowRadius, shadowRadius, paint)
        }else{
            //四角分别处理
            var roundPath = Path()
            // floatArray is assigned in initAttrs during construction, so it is non-null here.
            floatArray?.let { roundPath.addRoundRect(rect, it, Path.Direction.CW) }
            canvas.drawPath(roundPath, paint)
        }

        return bitmap
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Each value falls back to its default when the attribute is absent, and the typed array
        // is recycled after the last read.
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowView)
        shadowBgColor = obtainStyledAttributes.getColor(R.styleable.ShadowView_shadowBgColor, Color.WHITE)
        shadowColor =
            obtainStyledAttributes.getColor(R.styleable.ShadowView_shadowColor, Color.argb(26, 0, 0, 0))//0.1f的黑色 (0.05f是13)
        shadowRadius = obtainStyledAttributes.getDimension(R.styleable.ShadowView_radius, dp2px(6f))
        shadowEffect = obtainStyledAttributes.getDimension(R.styleable.ShadowView_shadowEffect, dp2px(3f))
        shadowDx = obtainStyledAttributes.getDimension(R.styleable.ShadowView_shadowDx, 0f)
        shadowDy = obtainStyledAttributes.getDimension(R.styleable.ShadowView_shadowDy, 0f)

        showLeftShadow = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showLeftShadow, true)
        showRightShadow = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showRightShadow, true)
        showTopShadow = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showTopShadow, true)
        showBottomShadow = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showBottomShdow, true)


        showLeftTopRadius = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showLeftTopRadius, true)
        showRightTopRadius = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showRightTopRadius, true)
        showLeftBottomRadius = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showLeftBottomRadius, true)
        showRightBottomRadius = obtainStyledAttributes.getBoolean(R.styleable.ShadowView_showRightBottomRadius, true)
        floatArray = floatArrayOf(
            if (showLeftTopRadius) shadowRadius else 0f,
            if (showLeftTopRadius) shadowRadius else 0f,
            if (showRightTopRadius) shadowRadius else 0f,
            if (showRightTopRadius) shadowRadius else 0f,
            if (showRightBottomRadius) shadowRadius else 0f,
            if (showRightBottomRadius) shadowRadius else 0f,
            if (showLeftBottomRadius) shadowRadius else 0f,
            if (showLeftBottomRadius) shadowRadius else 0f
        )
        obtainStyledAttributes.recycle()
    }

    /**
     * 初始化View属性设置
     */
    private fun initView() {
        // Truncates to whole pixels; e.g. shadowEffect 6px and dx -2 give (6+2).toInt() = 8px on
        // each enabled side.
        val leftRightPadding = (shadowEffect + Math.abs(shadowDx)).toInt()//横向padding  dx可以负数但是view内间距不能是负数 取正在放到padding中 (和巧妙通过绘制画布的大小 也就是size 巧妙的 实现了四周dx均由阴影bitmap绘制)
        val topBottomPadding = (shadowEffect + Math.abs(shadowDy)).toInt()//纵向padding
        // A side whose shadow is switched off gets zero padding, so children reach that edge.
        setPadding(
            if (showLeftShadow) leftRightPadding else 0,
            if (showTopShadow) topBottomPadding else 0,
            if (showRightShadow) leftRightPadding else 0,
            if (showBottomShadow) topBottomPadding else 0
        )
    }

    /**
     * 设置阴影bitmap背景drawable
     */
    private fun setBitmapBackground(w: Int, h: Int) {
        val bitmap = generateShadowBitmap(w, h)
        // Replaces any earlier background; once it is set, onSizeChanged no longer draws unless
        // forced.
        background = BitmapDrawable(resources, bitmap)
    }


    /**
     * 重写onLayout 实现设置绘制bitmap 也是自定义view视图绘制
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Redraws only after onSizeChanged has recorded a positive size and the new bounds are
        // positive too.
        if (changed || forceInvalidateShadowView) {
            forceInvalidateShadowView = false
            //使用当前view大小
            if (oldh > 0 && oldw > 0 && right - left > 0 && bottom - top > 0) {
                oldw = right - left
                oldh = bottom - top
                setBitmapBackground(oldw, oldh)
            }
        }
    }

    /**
     * 重写 onSizeChanged 处理首次绘制bitmap更新drawable
     * 只有宽高均>0 且无背景或需强制刷新时才记录大小并绘制
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Once a background exists, later size changes return here without updating oldw/oldh
        // unless forced; onLayout then records the new size and redraws at it.
        if (w <= 0 || h <= 0 || background != null && !forceInvalidateShadowView) return
        forceInvalidateShadowView = false
        this.oldw = w
        this.oldh = h
        setBitmapBackground(w, h)
    }

    /**
     * 设置背景色
     * 强制刷新绘制bitmap
     */
    fun setShadowBgColor(@ColorRes color: Int) {
        // The flag is set before requestLayout so that the layout pass it triggers redraws with
        // the new color; the argument must be a color resource id, not a color value.
        forceInvalidateShadowView = true
        shadowBgColor = resources.getColor(color)
        requestLayout()
        postInvalidate()
    }
}
