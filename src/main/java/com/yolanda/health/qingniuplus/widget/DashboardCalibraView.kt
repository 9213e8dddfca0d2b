/*
 * Draws a weight gauge as three concentric arcs spanning 247.5° with the opening at the bottom: a
 * dashed outer ring and a solid middle ring, each split into a gradient-filled reached part and a
 * plain unreached part, a dashed inner ring, and a round cursor on the middle ring. initAttrs must
 * run before the first measure or draw, because it derives every radius from the styled dimensions
 * and sets up the dash and stroke of the paints; until then all sizes are zero. curWeight and
 * maxWeight feed getReachedProportion, which maps the weight to a 0–1 share of the arc in three
 * equal thirds. That share drives the arc sweeps, the gradient stops, the color list and the
 * cursor position, and changing either property invalidates the view so onDraw reruns.
 */
package com.yolanda.health.qingniuplus.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.dravanex.plus.R
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

/**
 * 0-150的仪表图
 */
class DashboardCalibraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Log tag used by showAttrlog.
     */
    val TAG: String = DashboardCalibraView::class.java.name

    //attrs
    /**
     * 当前体重
     */
    var curWeight = 0f
        set(value) {
            field = value
            // Redraw so the arcs and cursor follow the new weight; the proportion itself is
            // derived again on each draw, so nothing else needs updating.
            invalidate()
        }

    /**
     * 在整个View中的visiableCentralAngle
     */
    val visiableCentralAngle = 247.5f

    /**
     * 最内圈的里面距离，相对于中圈
     */
    var insideMagrin = 0f
        private set

    /**
     * 最外圈的里面距离，相对于中圈
     */
    var outSideMagrin = 0f
        private set

    /**
     * 最里圈的弧线打下，不含线的宽度
     */
    var insideRadius = 0f
        private set

    /**
     * 中圈的半径，不含线的宽度
     */
    var middleRadius = 0f
        private set

    /**
     * 最外圈的半径，不含线的宽度
     */
    var outSideRadius = 0f
        private set

    /**
     * 最里圈的弧线的线的宽度
     */
    var insideCircleWidth = 0f
        private set

    /**
     * 中圈的弧线的线的宽度
     */
    var middleCircleWidth = 0f
        private set

    /**
     * 最外圈的弧线的线的宽度
     */
    var outSideCircleWidth = 0f
        private set

    /**
     * 外圈虚线一个周期对应的圆心角
     */
    private val outSideCentralAngle = 6f

    /**
     * 内圈虚线一个周期对应的圆心角
     */
    private val inSideCentralAngle = 6f

    /**
     * 包含线的最外面的半径
     */
    var outSideRadiusWithWidth = 0f
        private set

    /**
     * 中圈包含线的半径
     */
    var middleRadiusWithWidth = 0f
        private set

    /**
     * 最里圈包含线的半径
     */
    var insideRadiusWithWidth = 0f
        private set

    /**
     * 外层圆环已经达到过的颜色
     */
    private var outSideReachedColor = 0

    /**
     * 外层圆环还没达到过的颜色
     */
    private var outSideUnreachedColor = 0

    /**
     * 中层圆环已经达到过的颜色
     */
    private var middleReachedColor = 0

    /**
     * 中层圆环还没达到过的颜色
     */
    private var middleUnreachedColor = 0

    /**
     * 内层圆环已经达到过的颜色
     */
    private var inSideReachedColor = 0

    /**
     * 内层圆环还没达到过的颜色
     */
    private var inSideUnreachedColor = 0

    /**
     * 指针中心颜色
     */
    private var cursorInSideColor = 0

    /**
     * 指针外圈颜色
     */
    private var cursorOurSideColor = 0

    /**
     * 指针外圈宽度
     */
    private var cursorOurSideWidth = 0f

    /**
     * Measured size in pixels, written only by onMeasure.
     */
    var mWidth = 0
        private set
    var mHeight = 0
        private set

    /**
     * Paints are created once and then reconfigured by initPaints and the draw methods; a color,
     * shader or stroke set during one draw stays on the paint until it is changed again.
     */
    private val insidePaint: Paint = Paint()
    private val middlePaint = Paint()
    private val outSidePaint: Paint = Paint()
    private val cursorPaint: Paint = Paint()
    /**
     * Reads dimensions and colors from a TypedArray built with the DashboardView styleable and
     * derives the ring radii around the middle ring; missing dimensions default to 0. Example:
     * middleRadius 100, middleCircleWidth 10, outSideMagrin 8, outSideCircleWidth 2, insideMagrin
     * 6 and insideCircleWidth 2 give insideRadius 92, insideRadiusWithWidth 94,
     * middleRadiusWithWidth 110, outSideRadius 118 and outSideRadiusWithWidth 120.
     */
    fun initAttrs(context: Context, attrs: TypedArray) {
        middleRadius = attrs.getDimension(R.styleable.DashboardView_middleRadius, 0f)
        insideMagrin = attrs.getDimension(R.styleable.DashboardView_insideMagrin, 0f)
        outSideMagrin = attrs.getDimension(R.styleable.DashboardView_outSideMagrin, 0f)

        insideCircleWidth = attrs.getDimension(R.styleable.DashboardView_insideCircleWidth, 0f)
        middleCircleWidth = attrs.getDimension(R.styleable.DashboardView_middleCircleWidth, 0f)
        outSideCircleWidth = attrs.getDimension(R.styleable.DashboardView_outSideCircleWidth, 0f)

        middleRadiusWithWidth = middleRadius + middleCircleWidth
        // The inner ring sits inside the middle ring by its margin plus its own stroke width.
        insideRadius = middleRadius - insideMagrin - insideCircleWidth
        insideRadiusWithWidth = insideRadius + insideCircleWidth

        // The outer ring sits beyond the middle ring by the middle stroke width plus the outer
        // margin.
        outSideRadius = middleRadius + middleCircleWidth + outSideMagrin
        outSideRadiusWithWidth = outSideRadius + outSideCircleWidth

        //圆环颜色
        outSideReachedColor = attrs.getColor(
            R.styleable.DashboardView_outSideReachedColor,
            Color.parseColor("#FFFFFF")
        )
        outSideUnreachedColor = attrs.getColor(
            R.styleable.DashboardView_outSideUnreachedColor,
            Color.parseColor("#33FFFFFF")
        )
        middleReachedColor = attrs.getColor(
            R.styleable.DashboardView_middleReachedColor,
            Color.parseColor("#FFFFFF")
        )
        middleUnreachedColor = attrs.getColor(
            R.styleable.DashboardView_middleUnreachedColor,
            Color.parseColor("#33FFFFFF")
        )
        inSideReachedColor = attrs.getColor(
            R.styleable.DashboardView_inSideReachedColor,
            Color.parseColor("#99FFFFFF")
        )
        inSideUnreachedColor = attrs.getColor(
            R.styleable.DashboardView_inSideUnreachedColor,
            Color.parseColor("#99FFFFFF")
        )

        cursorInSideColor = attrs.getColor(
            R.styleable.DashboardView_cursorInSideColor,
            Color.parseColor("#5882F5")
        )
        cursorOurSideColor = attrs.getColor(
            R.styleable.DashboardView_cursorOurSideColor,
            Color.parseColor("#FFFFFF")
        )
        // Stroke width of the ring drawn around the cursor disk.
        cursorOurSideWidth = attrs.getDimension(R.styleable.DashboardView_cursorOurSideWidth, 0f)

        //init paint
        initPaints()
    }

    /**
     * Must run after the radii are computed, because the dash lengths depend on insideRadius and
     * outSideRadius.
     */
    private fun initPaints() {
        //paint
        insidePaint.isAntiAlias = true
        insidePaint.style = Paint.Style.STROKE
        insidePaint.strokeWidth = insideCircleWidth
        // Arc length of one 6° dash period on the inner ring's path, split into a dash of one
        // ninth and a gap of eight ninths. With insideRadius 92 the period is about 9.63 px,
        // giving a dash of 1.07 and a gap of 8.56.
        val insideAllCircle = (2 * Math.PI * insideRadius * inSideCentralAngle / 360).toFloat()
        val insideDashLength = insideAllCircle * 0.11111111f
        val insideGapLength = insideAllCircle * 0.8888889f
        insidePaint.pathEffect = DashPathEffect(floatArrayOf(insideDashLength, insideGapLength), 0f)

        middlePaint.isAntiAlias = true
        middlePaint.style = Paint.Style.STROKE
        // Round caps give the reached and unreached middle arcs rounded ends.
        middlePaint.strokeCap = Paint.Cap.ROUND
        middlePaint.strokeWidth = middleCircleWidth

        outSidePaint.isAntiAlias = true
        outSidePaint.style = Paint.Style.STROKE
        outSidePaint.strokeWidth = outSideCircleWidth
        // Same 6° period on the outer ring, with a one-sixth dash. outSideRadius 118 gives a
        // period of about 12.36 px, a dash of 2.06 and a gap of 10.30, so the 247.5° arc holds
        // 41.25 periods.
        val outSideAllCircle = (2 * Math.PI * outSideRadius * outSideCentralAngle / 360).toFloat()
        val outSideDashLength = outSideAllCircle * 0.16666666f
        val outSideGapLength = outSideAllCircle * 0.8333333f
        outSidePaint.pathEffect = DashPathEffect(floatArrayOf(outSideDashLength, outSideGapLength), 0f)

        cursorPaint.isAntiAlias = true
    }

    /**
     * Draws the outer dashed ring in two calls: the reached part with the gradient shader, then
     * the rest in outSideUnreachedColor, starting exactly where the reached sweep ended.
     */
    private fun drawOutsideArc(canvas: Canvas) {
        // The box is inset by outSideCircleWidth, so its center lies at outSideRadiusWithWidth on
        // both axes, the same center used by every ring, the gradient and the cursor.
        val rectF = RectF(
            outSideCircleWidth,
            outSideCircleWidth,
            outSideRadius * 2 + outSideCircleWidth,
            outSideRadius * 2 + outSideCircleWidth
        )

        outSidePaint.color = Color.WHITE
        outSidePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        outSidePaint.shader = calcSweepGradient()

        // 已达到的角度按虚线周期向上取整
        val reachedAngel =
            ((ceil((getReachedProportion() * visiableCentralAngle / outSideCentralAngle).toDouble())).toFloat() * outSideCentralAngle)
                .coerceAtMost(visiableCentralAngle)

        // The start angle of -213.75° is 146.25° clockwise from 3 o'clock (lower left); a 247.5°
        // sweep ends at 33.75° (lower right), leaving a 112.5° gap centered at the bottom.
        // Rounding example: proportion 0.5 gives 123.75°, which is 20.625 periods rounded up to
        // 21, so the reached sweep is 126°; the coerce keeps a full gauge at 247.5°.
        canvas.drawArc(
            rectF,
            -(180 + (visiableCentralAngle - 180) / 2),
            reachedAngel,
            false,
            outSidePaint
        )

        outSidePaint.color = outSideUnreachedColor
        // Clearing the shader lets the flat unreached color show instead of the gradient.
        outSidePaint.shader = null
        canvas.drawArc(
            rectF,
            -(180 + (visiableCentralAngle - 180) / 2) + reachedAngel,
            visiableCentralAngle - reachedAngel,
            false,
            outSidePaint
        )
    }

    /**
     * Builds the gradient for the reached parts of the outer and middle rings. SweepGradient stops
     * run 0–1 clockwise from 3 o'clock, so transferAngle 146.25° (the arc start) becomes stop
     * 0.40625, and scale is the reached sweep as a fraction of 360°. Example: proportion 0.5 gives
     * scale 0.34375, so the gradient spans stops 0.40625 to 0.75.
     */
    private fun calcSweepGradient(): SweepGradient {
        val colors = getReachedColorArray()
        val length = colors.size
        //渐变位置按整圆比例计算，从可见弧线的起点开始
        val transferAngle = (visiableCentralAngle - 180) / 2 + (360 - visiableCentralAngle)
        val scale = getReachedProportion() * visiableCentralAngle / 360f
        val tempSweepAngle = transferAngle / 360
        when (length) {
            // A single color (zero progress, or within the first third) is repeated so the shader
            // paints one solid color; null positions spread the two entries evenly.
            1 -> return SweepGradient(
                outSideRadiusWithWidth,
                outSideRadiusWithWidth,
                intArrayOf(colors[0], colors[0]),
                null
            )
            // Two colors blend from IB at the arc start to IG at the end of the reached sweep.
            2 -> {
                val positions = FloatArray(2)
                positions[0] = tempSweepAngle
                positions[1] = tempSweepAngle + scale
                return SweepGradient(
                    outSideRadiusWithWidth,
                    outSideRadiusWithWidth,
                    intArrayOf(colors[0], colors[1]),
                    positions
                )
            }
            else -> {
                // With three colors, stop 0 holds the last color, so the span from 3 o'clock up to
                // the arc start blends into the first color; IB, IG and IY then sit at the start,
                // midpoint and end of the reached sweep.
                val positions = FloatArray(4)
                positions[0] = 0f
                positions[1] = tempSweepAngle
                positions[2] = tempSweepAngle + scale / 2
                positions[3] = tempSweepAngle + scale
                return SweepGradient(
                    outSideRadiusWithWidth,
                    outSideRadiusWithWidth,
                    intArrayOf(colors[2], colors[0], colors[1], colors[2]),
                    positions
                )
            }
        }
    }

    /**
     * Draws back to front: the outer, middle and inner rings first, then the cursor last so it
     * sits on top of the middle ring. A zero or negative proportion skips the cursor.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawOutsideArc(canvas)
        drawMiddleArc(canvas)
        drawInsideArc(canvas)
        if (getReachedProportion() > 0f) {
            drawCursor(canvas)
        }
    }

    /**
     * The box inset of outSideCircleWidth + outSideMagrin + middleCircleWidth keeps the center at
     * outSideRadius + outSideCircleWidth, concentric with the outer ring. Unlike the outer ring,
     * the reached sweep here is not rounded to a dash period; the unreached arc starts where it
     * ends and covers the remaining share.
     */
    private fun drawMiddleArc(canvas: Canvas) {
        val rectF = RectF(
            outSideCircleWidth + outSideMagrin + middleCircleWidth,
            outSideCircleWidth + outSideMagrin + middleCircleWidth,
            middleRadius * 2 + outSideCircleWidth + outSideMagrin + middleCircleWidth,
            middleRadius * 2 + outSideCircleWidth + outSideMagrin + middleCircleWidth
        )

        middlePaint.color = Color.WHITE
        middlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        middlePaint.shader = calcSweepGradient()
        canvas.drawArc(
            rectF,
            -(180 + (visiableCentralAngle - 180) / 2),
            visiableCentralAngle * getReachedProportion(),
            false,
            middlePaint
        )

        middlePaint.shader = null
        middlePaint.color = middleUnreachedColor
        canvas.drawArc(
            rectF,
            -(180 + (visiableCentralAngle - 180) / 2) + visiableCentralAngle * getReachedProportion(),
            visiableCentralAngle * (1 - getReachedProportion()),
            false,
            middlePaint
        )
    }

    /**
     * Draws only the full dashed 247.5° inner arc in inSideUnreachedColor, unaffected by weight.
     * The extra inset of insideMagrin + insideCircleWidth offsets the smaller insideRadius, so the
     * center stays shared.
     */
    private fun drawInsideArc(canvas: Canvas) {
        val rectF = RectF(
            outSideCircleWidth + outSideMagrin + middleCircleWidth + insideMagrin + insideCircleWidth,
            outSideCircleWidth + outSideMagrin + middleCircleWidth + insideMagrin + insideCircleWidth,
            insideRadius * 2 + outSideCircleWidth + outSideMagrin + middleCircleWidth + insideMagrin + insideCircleWidth,
            insideRadius * 2 + outSideCircleWidth + outSideMagrin + middleCircleWidth + insideMagrin + insideCircleWidth
        )

        insidePaint.color = inSideUnreachedColor
        canvas.drawArc(
            rectF,
            -(180 + (visiableCentralAngle - 180) / 2),
            visiableCentralAngle,
            false,
            insidePaint
        )
    }

    /**
     * Places a filled disk, as wide as the middle stroke, on the middle ring's path at the end of
     * the reached sweep, then strokes a ring around it. The disk takes the last color of
     * getReachedColorArray, matching the gradient's end.
     */
    private fun drawCursor(canvas: Canvas) {
        cursorPaint.color = getReachedColorArray()[getReachedColorArray().size - 1]
        cursorPaint.style = Paint.Style.FILL

        // Degrees swept from the arc start at lower left; 33.75° is how far that start lies below
        // the left horizontal radius.
        val angle = (visiableCentralAngle * getReachedProportion())
        val circlePoint: PointF
        // 按象限计算指针在中圈上的位置
        if (angle < 90f - (360f - visiableCentralAngle) / 2) {
            // Lower-left quadrant: circleCentralAngle is measured below the left horizontal, so x
            // = c − r·cos and y = c + r·sin, with screen y growing downward.
            val circleCentralAngle = 90f - (360f - visiableCentralAngle) / 2 - angle
            circlePoint =
                PointF(
                    (outSideRadiusWithWidth - middleRadius * cos(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat(),
                    (outSideRadiusWithWidth + middleRadius * sin(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat()
                )
        } else if (angle < 90f - (360f - visiableCentralAngle) / 2 + 90f) {
            // Upper-left quadrant, measured from the top vertical; at angle 33.75 it is 90°,
            // giving the leftmost point (c − r, c).
            val circleCentralAngle = 90f + (90f - (360f - visiableCentralAngle) / 2) - angle
            circlePoint =
                PointF(
                    (outSideRadiusWithWidth - middleRadius * sin(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat(),
                    (outSideRadiusWithWidth - middleRadius * cos(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat()
                )
        } else if (angle < 90f - (360f - visiableCentralAngle) / 2 + 180f) {
            // Upper-right quadrant, measured above the right horizontal. Example: proportion 0.5
            // gives angle 123.75, which fails the previous test and lands here with
            // circleCentralAngle 90, placing the cursor at the top (c, c − r).
            val circleCentralAngle = 180f + (90f - (360f - visiableCentralAngle) / 2) - angle
            circlePoint =
                PointF(
                    (outSideRadiusWithWidth + middleRadius * cos(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat(),
                    (outSideRadiusWithWidth - middleRadius * sin(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat()
                )
        } else {
            // Lower-right quadrant, measured from the bottom vertical; a full gauge (angle 247.5)
            // gives 56.25°, i.e. the arc end at about (c + 0.83r, c + 0.56r).
            val circleCentralAngle = 270f + (90f - (360f - visiableCentralAngle) / 2) - angle
            circlePoint =
                PointF(
                    (outSideRadiusWithWidth + middleRadius * sin(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat(),
                    (outSideRadiusWithWidth + middleRadius * cos(
                        Math.toRadians(
                            circleCentralAngle.toDouble()
                        )
                    )).toFloat()
                )
        }
        canvas.drawCircle(circlePoint.x, circlePoint.y, middleCircleWidth / 2, cursorPaint)

        // The outline has radius (middleCircleWidth + cursorOurSideWidth)/2 and stroke width
        // cursorOurSideWidth, so the stroke runs from the disk's edge outward by exactly
        // cursorOurSideWidth.
        cursorPaint.color = cursorOurSideColor
        cursorPaint.style = Paint.Style.STROKE
        cursorPaint.strokeWidth = cursorOurSideWidth
        canvas.drawCircle(
            circlePoint.x,
            circlePoint.y,
            (middleCircleWidth + cursorOurSideWidth) / 2,
            cursorPaint
        )
    }

    /**
     * Maps curWeight to a 0–1 share in three equal thirds: up to 45% of maxWeight fills the first
     * third, 45–55% the second, and 55% up to maxWeight the third; weights at or above maxWeight
     * return 1. With maxWeight 150, iB is 67.5 and iG is 82.5; weight 30 gives 0.148, weight 75
     * gives 1/3·(1 + 7.5/15) = 0.5, and weight 120 gives 1/3·(2 + 37.5/67.5) ≈ 0.852.
     */
    private fun getReachedProportion(): Float {
        val reached = 0.33333334f
        val iB = maxWeight / 2f * 0.9f
        val iG = maxWeight / 2f * 1.1f
        return if (curWeight < maxWeight) {
            if (curWeight < iB) {
                (reached * (curWeight / iB))
            } else {
                if (curWeight in iB..iG) {
                    (reached * (1 + (curWeight - iB) / (iG - iB)))
                } else {
                    (reached * (2 + (curWeight - iG) / (maxWeight - iG)))
                }
            }
        } else 1f
    }

    /**
     * Top of the scale; changing it redraws because every proportion is relative to it.
     */
    var maxWeight: Float = 150f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 根据当前进度返回相应的颜色
     */
    private fun getReachedColorArray(): List<Int> {
        // Uses the same thirds as getReachedProportion: zero yields only middleUnreachedColor, up
        // to 1/3 only IB, up to 2/3 IB and IG, and above that IB, IG and IY. The list length picks
        // the branch in calcSweepGradient.
        if (getReachedProportion() == 0f) return listOf(middleUnreachedColor)

        return if (getReachedProportion() <= 0.33333334f) {
            listOf(context.resources.getColor(R.color.IB))
        } else if (getReachedProportion() <= 0.6666667f) {
            listOf(context.resources.getColor(R.color.IB), context.resources.getColor(R.color.IG))
        } else {
            listOf(
                context.resources.getColor(R.color.IB),
                context.resources.getColor(R.color.IG),
                context.resources.getColor(R.color.IY)
            )
        }
    }

    /**
     * Dumps the configured geometry, colors and maxWeight at error level under TAG.
     */
    private fun showAttrlog() {
        Log.e(TAG, "visiableCentralAngle : $visiableCentralAngle")
        Log.e(TAG, "insideMagrin : $insideMagrin")
        Log.e(TAG, "outSideMagrin : $outSideMagrin")
        Log.e(TAG, "insideRadius : $insideRadius")
        Log.e(TAG, "middleRadius : $middleRadius")
        Log.e(TAG, "outSideRadius : $outSideRadius")
        Log.e(TAG, "insideRadiusWithWidth : $insideRadiusWithWidth")
        Log.e(TAG, "middleRadiusWithWidth : $middleRadiusWithWidth")
        Log.e(TAG, "outSideRadiusWithWidth : $outSideRadiusWithWidth")
        Log.e(TAG, "insideCircleWidth : $insideCircleWidth")
        Log.e(TAG, "middleCircleWidth : $middleCircleWidth")
        Log.e(TAG, "outSideCircleWidth : $outSideCircleWidth")
        Log.e(TAG, "outSideReachedColor : $outSideReachedColor")
        Log.e(TAG, "outSideUnreachedColor : $outSideUnreachedColor")
        Log.e(TAG, "middleReachedColor : $middleReachedColor")
        Log.e(TAG, "middleUnreachedColor : $middleUnreachedColor")
        Log.e(TAG, "inSideReachedColor : $inSideReachedColor")
        Log.e(TAG, "inSideUnreachedColor : $inSideUnreachedColor")
        Log.e(TAG, "cursorOurSideColor : $cursorOurSideColor")
        Log.e(TAG, "cursorInSideColor : $cursorInSideColor")
        Log.e(TAG, "cursorOurSideWidth : $cursorOurSideWidth")
        Log.e(TAG, "maxWeight : $maxWeight")
    }

    /**
     * Ignores the incoming measure specs and sizes the view to fit the gauge. Width is the outer
     * diameter 2·(outSideRadius + outSideCircleWidth); height stops at the arc ends, which lie
     * 56.25° from the bottom and so R·cos 56.25° ≈ 0.556R below center. Example: R = 120 gives 240
     * × 186.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = ((outSideRadius + outSideCircleWidth) * 2).toInt()
        mHeight =
            ((outSideRadius + outSideCircleWidth) + (outSideRadius + outSideCircleWidth) * cos(
                Math.toRadians(
                    ((360 - visiableCentralAngle) / 2).toDouble()
                )
            )).toInt()
        setMeasuredDimension(mWidth, mHeight)
    }

}
