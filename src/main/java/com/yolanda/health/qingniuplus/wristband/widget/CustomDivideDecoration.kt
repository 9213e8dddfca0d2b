/*
 * Draws grouped list dividers for a RecyclerView of WristbandSettingBean rows, where adapter
 * position 0 is a header with no bean and position p uses mList[p - 1]. getItemOffsets opens a 1dp
 * gap above each row that is not first in its group and a 10dp gap below each group's last row.
 * onDraw then paints that 1dp gap with an inset color line and white margins. The list must be
 * passed through setDataList and kept in step with the adapter, or rows are looked up against the
 * wrong beans.
 */
package com.yolanda.health.qingniuplus.wristband.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.wristband.bean.WristbandSettingBean

class CustomDivideDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Created on first draw and reused for every rectangle; its color is reset before each
     * drawRect, so no color carries over between rows.
     */
    private val mPaint: Paint by lazy { Paint() }
    /**
     * Holds the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up on the next layout and draw.
     */
    private var mList: ArrayList<WristbandSettingBean> = ArrayList()
    /**
     * Converts dp to pixels so every gap and inset scales with screen density.
     */
    private fun dip(dip: Int): Int {
        return QNSizeUtils.dp2px(dip)
    }


    /**
     * Adapter position p maps to mList[p - 1], so position 0 has no bean and gets no offsets, and
     * neither does any position above mList.size.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //对第0个不进行处理
        val position = parent.getChildAdapterPosition(view)
        if (position == 0 || position > mList.size) {
            return
        } else {
            val bean: WristbandSettingBean = mList[position - 1]
            if (bean.isGroupFirst) {//第一个item不进行处理
                // A group's first row gets no top gap, which keeps the group's edge flush against
                // the 10dp space left by the previous group.
                outRect.top = dip(0)
            } else {
                // This 1dp top gap is the strip that onDraw later paints as the divider above the
                // row.
                outRect.top = dip(1)
            }
            if (bean.isGroupLast) {
                // The extra bottom space separates one group from the next.
                outRect.bottom = dip(10)
            }
        }
    }

    /**
     * Children are walked in layout order and any child whose position is out of range is skipped
     * and gets no divider.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Resolved once per draw pass and reused for every divider line.
        val color = context.resources.getColor(R.color.color11)
        try {
            var i = 0
            // Holds the last child index, so with no children it is -1 and the loop body never
            // runs.
            val count = parent.childCount - 1
            while (i <= count) {
                val childView = parent.getChildAt(i)
                val params = childView.layoutParams as RecyclerView.LayoutParams
                // Uses the position stored in the layout params, matching the position rule that
                // getItemOffsets applies.
                val position = params.viewAdapterPosition
                if (position == 0 || position > mList.size) {
                    i++
                    continue
                }

                val bean: WristbandSettingBean = mList[position - 1]
                if (bean.isGroupFirst) {
                    mPaint.color = Color.TRANSPARENT
                    c.drawRect(0F,
                        childView.top.toFloat() - dip(1),
                        parent.width.toFloat(),
                        childView.top.toFloat(),
                        mPaint)
                } else {
                    // Worked example: at density 3, dip(20) is 60px, so in a 1080px wide list the
                    // colored line runs from x=60 to x=1020.
                    val left = dip(20)
                    mPaint.color = color
                    c.drawRect(left.toFloat(),
                        childView.top.toFloat() - dip(1),
                        parent.width.toFloat() - left.toFloat(),
                        childView.top.toFloat(),
                        mPaint)
                    // Fills the two 20dp end pieces of the same strip with white, so the inset
                    // line seems to start after the row's left padding.
                    mPaint.color = Color.WHITE
                    c.drawRect(0F,
                        childView.top.toFloat() - dip(1),
                        left.toFloat(),
                        childView.top.toFloat(),
                        mPaint)

                    c.drawRect(parent.width.toFloat() - left.toFloat(),
                        childView.top.toFloat() - dip(1),
                        parent.width.toFloat(),
                        childView.top.toFloat(),
                        mPaint)
                }
                //从上往下遍历，最后一个为组尾
                if (bean.isGroupLast) {
                    // A fully transparent paint with the default blend mode leaves the canvas
                    // below the group's last row unchanged.
                    mPaint.color = Color.TRANSPARENT
                    c.drawRect(0F,
                        childView.bottom.toFloat(),
                        parent.width.toFloat(),
                        childView.bottom.toFloat() + dip(1),
                        mPaint)
                }
                i++
            }

        } catch (e: Exception) {
            // Any exception while drawing is printed, and the remaining children get no dividers
            // for this frame.
            e.printStackTrace()
        }

    }

    fun setDataList(list: ArrayList<WristbandSettingBean>) {
        this.mList = list
    }

}
