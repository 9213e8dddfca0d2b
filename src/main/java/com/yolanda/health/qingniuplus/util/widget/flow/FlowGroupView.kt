/*
 * A container that places children left to right and wraps to a new row when the next child,
 * margins included, would go past the available width. onMeasure must run before onLayout. It
 * measures each child, groups the children into rows in mAllViews, records each row's tallest
 * height in mLineHeight and sizes the group. onLayout then places each row's children side by side
 * and stacks the rows using those stored heights.
 */
package com.yolanda.health.qingniuplus.util.widget.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import kotlin.math.max

class FlowGroupView : ViewGroup {
    private val TAG = "TAG"


    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context) : super(context) {}

    /**
     * Both passes cast child params to MarginLayoutParams, so XML-inflated children get that type
     * here.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val mLineWitdh = ArrayList<Int>()
        val lineCount = mAllViews.size
        var curHeight = 0
        for (i in 0 until lineCount) {
            val allViews = mAllViews[i]
            val lineHeight = mLineHeight[i]
            val viewNum = allViews.size
            var curWidth = 0
            for (j in 0 until viewNum) {
                val view = allViews[j]
                if (view.visibility != GONE) {
                    val params = view.layoutParams as MarginLayoutParams
                    // x restarts at 0 for each row and advances by the child's width plus both
                    // margins; y is the sum of the earlier row heights plus this child's top
                    // margin.
                    val left = curWidth + params.leftMargin
                    val top = curHeight + params.topMargin
                    val right = left + view.getMeasuredWidth()
                    val bottom = top + view.getMeasuredHeight()
                    view.layout(left, top, right, bottom)
                    curWidth += (view.getMeasuredWidth()
                            + params.rightMargin
                            + params.leftMargin)
                }
            }
            curHeight += lineHeight
        }
    }

    private val mAllViews = ArrayList<List<View>>() //存储所有行View
    private val mLineHeight = ArrayList<Int>() //存储每行最大高度

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Rows are rebuilt on every measure pass, so repeated measuring does not append stale
        // rows.
        mAllViews.clear()
        mLineHeight.clear()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val count = childCount
        var lineWidth = 0
        var viewWidth = 0
        var viewHeight = 0
        var viewLineWidth = 0
        var curHeight = 0
        var curWidth = 0
        var lineHeight = 0
        var lineViews: MutableList<View> = ArrayList()
        for (i in 0 until count) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val marginLayoutParams = child.layoutParams as MarginLayoutParams
            viewWidth = child.measuredWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
            viewHeight = child.measuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin
            viewLineWidth = viewWidth + lineWidth
            // Overflow closes the current row and starts a new one with this child. For example,
            // widthSize 300 and child widths 120, 120 and 100 give rows [120, 120] and [100], with
            // curWidth 240.
            if (viewLineWidth > widthSize) {
                curWidth = max(curWidth, lineWidth)
                // If the first child alone exceeds widthSize, this branch records an empty row of
                // height 0 ahead of it.
                curHeight += lineHeight
                mAllViews.add(lineViews)
                mLineHeight.add(lineHeight)
                lineViews = ArrayList()
                lineViews.add(child)
                //new line
                lineWidth = viewWidth
                lineHeight = viewHeight
            } else {
                lineWidth += viewWidth
                lineHeight = max(lineHeight, viewHeight)
                lineViews.add(child)
            }
            // The last row is never closed by overflow, so its width and height are added to the
            // totals here.
            if (i == count - 1) {
                curWidth = max(curWidth, lineWidth)
                curHeight += lineHeight
            }
        }
        // The open row is stored after the loop; with no children this adds one empty row of
        // height 0.
        mLineHeight.add(lineHeight)
        mAllViews.add(lineViews)
        // EXACTLY uses the given size; any other mode uses the widest row and the summed row
        // heights.
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else curWidth
        val height = if (heightMode == MeasureSpec.EXACTLY) heightSize else curHeight
        setMeasuredDimension(width, height)
    }

}
