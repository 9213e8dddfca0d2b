package com.yolanda.health.qingniuplus.mine.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Thin divider under each row of the family/baby lists, except under the last row and under the
 * rows whose positions are listed in [noDividerPositions].
 */
class UseScaleItemDecoration(
    context: Context,
    private val noDividerPositions: ArrayList<Int>
) : RecyclerView.ItemDecoration() {

    private val height = Math.max(1, (0.5f * context.resources.displayMetrics.density).toInt())
    private val inset = (16 * context.resources.displayMetrics.density).toInt()
    private val paint = Paint().apply { color = Color.parseColor("#EEEEEE") }

    private fun hasDivider(parent: RecyclerView, position: Int): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && position < count - 1 && position !in noDividerPositions
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent, parent.getChildAdapterPosition(view))) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + inset).toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
