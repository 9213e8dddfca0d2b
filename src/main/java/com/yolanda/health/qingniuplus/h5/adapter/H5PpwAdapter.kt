/*
 * Binds each H5PpwBean into a recycler row built from the given layout. convert looks up four
 * views, routes a tap on the row to the adapter's item-click listener, shows or hides the two
 * icons, then sets the text.
 */
package com.yolanda.health.qingniuplus.h5.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.h5.bean.H5PpwBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class H5PpwAdapter(
    val context: Context?,
    layoutId: Int,
    dataList: List<H5PpwBean>?
) : CommonAdapter<H5PpwBean>(context, layoutId, dataList) {

    /**
     * These four views are reassigned on every convert call, so between binds they point at the
     * row bound last, not at any particular position.
     */
    lateinit var h5RootLl: LinearLayout
    lateinit var h5Iv: ImageView
    lateinit var h5TopRightIv: ImageView
    lateinit var h5Tv: TextView

    override fun convert(holder: ViewHolder, t: H5PpwBean, position: Int) {
        h5RootLl = holder.getView(R.id.h5_ppw_root_ll)
        h5Iv = holder.getView(R.id.h5_ppw_iv)
        h5TopRightIv = holder.getView(R.id.h5_ppw_top_right_iv)
        h5Tv = holder.getView(R.id.h5_ppw_tv)
        h5RootLl.setOnClickListener {
            mOnItemClickListener?.onItemClick(it, holder, position)
        }
        t.run {
            // An icon value above zero is used as a drawable resource; zero or less hides the view
            // with GONE so it takes no space.
            if (getIconRes() > 0)
                h5Iv.apply {
                    setBackgroundResource(getIconRes())
                    visibility = View.VISIBLE
                }
            else
                h5Iv.visibility = View.GONE
            if (getTopRightIconRes() > 0) {
                h5TopRightIv.apply {
                    setBackgroundResource(getTopRightIconRes())
                    visibility = View.VISIBLE
                }
            } else
                h5TopRightIv.visibility = View.GONE
            h5Tv.text = getDesc()
        }
    }
}
