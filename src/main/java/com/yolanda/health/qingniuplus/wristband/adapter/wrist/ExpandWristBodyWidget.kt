/*
 * Renders one adapter row for the sleep, heart or wrist keys of a String-keyed RecyclerView list.
 * convert looks up the row's views into fields and hands the key to a presenter built on this
 * widget, and onShowLayout fills those fields from a WristBodyBean. Because the fields are shared,
 * they point at whichever row convert bound last, so onShowLayout writes into that row.
 */
package com.yolanda.health.qingniuplus.wristband.adapter.wrist

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.wristband.bean.WristBodyBean
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.ExpandWristBodyPresenter
import com.yolanda.health.qingniuplus.wristband.mvp.view.ExpandWristBodyView
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class ExpandWristBodyWidget(private val mContext: Context) : ItemViewDelegate<String>, ExpandWristBodyView {

    private lateinit var mRootLl: LinearLayout
    private lateinit var mWristIndicatorIv: ImageView
    private lateinit var mWristDescTv: TextView
    private lateinit var mWristSyncTv: TextView
    private lateinit var mWristDataTv: TextView
    /**
     * Created on first use and then kept, so every row bound by this widget uses the same
     * presenter.
     */
    private val mPresenter: ExpandWristBodyPresenter by lazy { ExpandWristBodyPresenter(this) }

    override fun getMContext(): Context = mContext

    override fun getItemViewLayoutId(): Int = R.layout.item_wrist_body

    override fun isForViewType(item: String, position: Int): Boolean {
        return item == "index_body_sleep" || item == "index_body_heart" || item == "index_body_wrist"
    }

    override fun convert(holder: ViewHolder, t: String, position: Int) {
        mRootLl = holder.getView(R.id.root_ll)
        mWristIndicatorIv = holder.getView(R.id.wrist_indicator_iv)
        mWristDescTv = holder.getView(R.id.wrist_desc_tv)
        mWristSyncTv = holder.getView(R.id.wrist_sync_tv)
        mWristDataTv = holder.getView(R.id.wrist_data_tv)

        mPresenter.convertData(mContext, t)
    }

    override fun onShowLayout(wristBodyBean: WristBodyBean) {
        mRootLl.setOnClickListener(wristBodyBean.onClickListener)
        mWristIndicatorIv.background = wristBodyBean.indicatorRes
        mWristDescTv.text = wristBodyBean.indicatorDesc
        mWristDataTv.text = wristBodyBean.indicatorData
        // A null or empty sync time hides the line. Setting VISIBLE in the other branch matters
        // because a recycled row may have been hidden by an earlier bind.
        if (TextUtils.isEmpty(wristBodyBean.indicatorSyncTime)) {
            mWristSyncTv.visibility = View.GONE
        } else {
            mWristSyncTv.visibility = View.VISIBLE
            mWristSyncTv.text = wristBodyBean.indicatorSyncTime
        }
    }
}
