/*
 * Supplies a ViewPager with five tip pages. Each page comes from one layout, and its title,
 * picture and indicator image are taken from three parallel resource arrays at the page's
 * position. instantiateItem inflates and fills the page, adds it to the container and returns the
 * view itself as the page key. isViewFromObject matches that key by equality, and destroyItem
 * removes it from the container.
 */
package com.yolanda.health.qingniuplus.measure.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.dravanex.plus.R

class EightElectrodesPager : PagerAdapter() {

    /**
     * The three arrays share one index. Each must hold at least getCount() entries, or
     * instantiateItem fails with an index error.
     */
    val prepareDescResId = arrayOf(
        R.string.eight_electrodes_tips_title_1,
        R.string.eight_electrodes_tips_title_2,
        R.string.eight_electrodes_tips_title_3,
        R.string.eight_electrodes_tips_title_4,
        R.string.eight_electrodes_tips_title_5
    )

    val imgResId = arrayOf(
        R.drawable.eight_electrodes_tips_1,
        R.drawable.eight_electrodes_tips_2,
        R.drawable.eight_electrodes_tips_3,
        R.drawable.eight_electrodes_tips_4,
        R.drawable.eight_electrodes_tips_5
    )

    val imgIndicatorResId = arrayOf(
        R.drawable.eight_electrodes_tips_check_1,
        R.drawable.eight_electrodes_tips_check_2,
        R.drawable.eight_electrodes_tips_check_3,
        R.drawable.eight_electrodes_tips_check_4,
        R.drawable.eight_electrodes_tips_check_5
    )

    /**
     * These are reassigned on every instantiateItem call, so they point at the page inflated last,
     * which need not be the page on screen.
     */
    lateinit var eightElectrodesTitle: TextView
    lateinit var eightElectrodesImg: ImageView
    lateinit var eightElectrodesIndicator: ImageView

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        // This count is fixed at 5 to match the array lengths, so it has to change whenever the
        // arrays do.
        return 5
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.eight_electrodes_view_pager,
            null,
            false
        )
        // 初始化UI组件
        eightElectrodesTitle = view.findViewById(R.id.eight_electrodes_title)
        eightElectrodesImg = view.findViewById(R.id.eight_electrodes_img)
        eightElectrodesIndicator = view.findViewById(R.id.eight_electrodes_indicator)

        eightElectrodesTitle.text = container.context.resources.getString(prepareDescResId[position])
        eightElectrodesImg.setImageResource(imgResId[position])
        eightElectrodesIndicator.setImageResource(imgIndicatorResId[position])

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
