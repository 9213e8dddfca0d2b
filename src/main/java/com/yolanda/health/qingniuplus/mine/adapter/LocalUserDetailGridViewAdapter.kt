package com.yolanda.health.qingniuplus.mine.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yolanda.health.qingniuplus.mine.bean.LocalUserDetailContentBean

/**
 * Grid of a family member's record tiles: icon, name and subtitle.
 */
class LocalUserDetailGridViewAdapter(
    val context: Context,
    val list: ArrayList<LocalUserDetailContentBean>
) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): LocalUserDetailContentBean = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell = (convertView as? LinearLayout) ?: createCell()
        val bean = list[position]
        (cell.getChildAt(0) as ImageView).setImageDrawable(bean.localDrawable)
        (cell.getChildAt(1) as TextView).text = bean.name
        (cell.getChildAt(2) as TextView).text = bean.subtitle
        return cell
    }

    private fun createCell(): LinearLayout {
        val density = context.resources.displayMetrics.density
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (12 * density).toInt()
            setPadding(pad, pad, pad, pad)
            val size = (36 * density).toInt()
            addView(ImageView(context), LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(Color.parseColor("#333333"))
            })
            addView(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(Color.parseColor("#999999"))
            })
        }
    }
}
