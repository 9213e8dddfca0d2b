/*
 * Screen that lists the current user's indicators with check marks, loads them through
 * IndicatorPresenter and saves the adapter's list when Save is tapped. viewBinding and mAdapter
 * are lateinit, so initViewBinding must run before initView. The adapter must also exist before
 * the presenter calls back through onGetIndicatorData, or refreshData would hit an uninitialised
 * field. The user is read once and then reused for both loading and saving.
 */
package com.yolanda.health.qingniuplus.change.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torravel.health.databinding.ActivityIndicatorBinding
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.change.adapter.IndicatorAdapter
import com.yolanda.health.qingniuplus.change.bean.IndicatorBean
import com.yolanda.health.qingniuplus.change.mvp.presenter.IndicatorPresenter
import com.yolanda.health.qingniuplus.change.mvp.view.IndicatorView
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.recyclerview.ItemDividerDecoration
import com.yolanda.health.qingniuplus.util.user.UserManager

/**
 * 自定义图表
 */
class IndicatorActivity : BaseTopBarActivity(), IndicatorView {

    private lateinit var viewBinding: ActivityIndicatorBinding
    private lateinit var mAdapter: IndicatorAdapter

    private val presenter: IndicatorPresenter by lazy { IndicatorPresenter(this) }

    /**
     * Read from UserManager on first use only; a later change of current user is not seen by this
     * screen.
     */
    private val mCurUser: UserInfoBean? by lazy {
        UserManager.curUser
    }

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, IndicatorActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_indicator

    override fun getMContext(): Context = this

    override fun initData() {
        // Without a current user nothing is loaded and the list stays empty.
        if (mCurUser == null) {
            return
        }
        mCurUser?.let { presenter.initData(it.userId) }
    }

    override fun initView() {
        setTitleText(R.string.customer_chart)
        setBackImage(R.drawable.icon_back_black)
        setActionText(R.string.save, View.OnClickListener {
            // The adapter's current list, checks included, is what gets saved. With no user the
            // save is skipped, but the screen still closes.
            mCurUser?.let { presenter.saveIndicatorData(mAdapter.mList, it.userId) }
            finish()
        })

        val data = ArrayList<IndicatorBean>()
        // The adapter starts empty and is filled only when onGetIndicatorData delivers the
        // presenter's list.
        mAdapter = IndicatorAdapter(this, data, viewBinding.indicatorRv)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding.indicatorRv.layoutManager = layoutManager
        viewBinding.indicatorRv.addItemDecoration(
            ItemDividerDecoration(
                resources.getDrawable(R.drawable.shape_divider1),
                QNSizeUtils.dp2px(20F),
                QNSizeUtils.dp2px(70F)
            )
        )
        viewBinding.indicatorRv.adapter = mAdapter
    }

    override fun initViewBinding() {
        mViewBinding = ActivityIndicatorBinding.inflate(layoutInflater)
        // Keeps a typed copy of the base class's binding so the views can be reached without
        // casting each time.
        viewBinding = mViewBinding as ActivityIndicatorBinding
    }

    override fun onGetIndicatorData(list: List<IndicatorBean>) {
        mAdapter.refreshData(list)
    }
}
