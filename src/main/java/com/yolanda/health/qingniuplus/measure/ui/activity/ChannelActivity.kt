package com.yolanda.health.qingniuplus.measure.ui.activity

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.measure.adapter.channel.ChannelAdapter
import com.yolanda.health.qingniuplus.measure.adapter.channel.widget.IChannelType
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.listener.OnChannelItemClickListener
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ChannelPresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ChannelView
import com.yolanda.health.qingniuplus.measure.util.ModeDataUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils

/**
 * Lets the user pick and order the health-data cards of the current mode: the followed cards on
 * top (drag to reorder, tap in edit mode to drop), the others below (tap in edit mode to add).
 * Saving sends the list to the server; once it accepts, the list is stored and the screen closes.
 */
class ChannelActivity : BaseTopBarActivity(), ChannelView {

    companion object {
        @JvmStatic
        fun getCallIntent(context: Context): Intent = Intent(context, ChannelActivity::class.java)
    }

    private val presenter: ChannelPresenterImpl by lazy { ChannelPresenterImpl(this) }

    private val mChannelRv: RecyclerView by lazy { findViewById(R.id.channel_rv) }
    private var mAdapter: ChannelAdapter? = null

    override fun getMContext(): Context = this

    override fun getLayoutId(): Int = R.layout.activity_channel

    override fun initView() {
        setTitleText(R.string.edit)
        setActionText(R.string.save) { saveCards() }
    }

    override fun initData() {
        presenter.initChannelData()
    }

    override fun onChannelDataReceive() {
        val mine = ArrayList<PluginMapperBean>(ModeDataUtils.getSelectCardList().map { PluginMapperBean.createFromTypeString(it, true) })
        val rec = ArrayList<PluginMapperBean>(ModeDataUtils.getNotSelectList().map { PluginMapperBean.createFromTypeString(it, false) })
        val manager = GridLayoutManager(this, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The edit row and the two headers take a whole row.
                val viewType = mAdapter?.getItemViewType(position) ?: return 4
                return if (viewType == IChannelType.TYPE_MINE_CHANNEL || viewType == IChannelType.TYPE_REC_CHANNEL) 1 else 4
            }
        }
        mChannelRv.layoutManager = manager
        val adapter = ChannelAdapter(this, mChannelRv, mine, rec)
        adapter.setChannelItemClickListener(OnChannelItemClickListener(this))
        mAdapter = adapter
        mChannelRv.adapter = adapter
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onChannelDataFailure(errorMsg: String?) {
        errorMsg?.let { ToastUtils.showMsg(this, it, ToastUtils.TOAST_WARN) }
    }

    override fun onUpdateApplySuccess() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("broadcast_apply_change"))
        finish()
    }

    private fun saveCards() {
        val adapter = mAdapter ?: return
        val healthData = adapter.mineList.joinToString(";") { it.type }
        presenter.updateHealthDataCard(ModeDataUtils.getCurrentMode(), healthData)
    }
}
