/*
 * Lists the users stored on one scale, identified by the MAC passed in the launch intent, and lets
 * each one be unbound. The presenter loads the users and reports back through the
 * ManageScaleUserView callbacks. Successful results refresh mList and redraw through fetchData,
 * and a load failure swaps in an error view with a reload button. A successful unbind sets a flag
 * that decides which local broadcast backAction sends when the page is left, whether through the
 * top-bar back icon or the hardware back key.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityManageScaleuserBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.ManageScaleUserAdapter
import com.yolanda.health.qingniuplus.device.bean.ScaleUsersBean
import com.yolanda.health.qingniuplus.device.mvp.presenter.ManageScaleUserPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.ManageScaleUserView
import com.yolanda.health.qingniuplus.widget.ToastUtils

class ManageScaleUserActivity :
    BaseTopBarActivityWithPresenter<ManageScaleUserPresenterImpl, ManageScaleUserView>(),
    ManageScaleUserView{

    companion object {
        const val DEFALUT_SCALE_USER_NUMBER = 8
        private const val EXTRA_SCALE_USER_NUMBER = "extra_scale_user_number"
        private const val EXTRA_SCALE_MAC = "extra_scale_mac"
        /**
         * Builds the launch intent. The user number only feeds the description text, and the MAC
         * is passed to every presenter call.
         */
        fun getCallIntent(context: Context, scaleUserNumber: Int, mac: String): Intent {
            val intent = Intent(context, ManageScaleUserActivity::class.java)
            intent.putExtra(EXTRA_SCALE_USER_NUMBER, scaleUserNumber)
            intent.putExtra(EXTRA_SCALE_MAC, mac)
            return intent
        }
    }

    /**
     * Overwritten from the intent in initData. The value 8 stays only if the extra is missing.
     */
    private var mScaleUserNumber = DEFALUT_SCALE_USER_NUMBER
    /**
     * Stays empty when the intent carries no MAC, and is still passed to the presenter as is.
     */
    private var mMac: String = ""
    /**
     * Activity-side copy of the last loaded users, kept so unbind results can be filtered out
     * without reloading.
     */
    private val mList: ArrayList<ScaleUsersBean> = arrayListOf()
    /**
     * Becomes true after any successful unbind and is never reset while this page is alive.
     */
    private var hasUnbindUser = false
    private lateinit var viewBinding: ActivityManageScaleuserBinding

    private val mAdapter by lazy { ManageScaleUserAdapter(this) }
    private val manager by lazy { LinearLayoutManager(this) }

    override val createPresenter: () -> ManageScaleUserPresenterImpl = {
        ManageScaleUserPresenterImpl(
            this
        )
    }

    override fun initViewBinding() {
        mViewBinding = ActivityManageScaleuserBinding.inflate(layoutInflater)
        // Keeps a typed reference. Every later view access needs this to have run first, otherwise
        // the lateinit read throws.
        viewBinding = mViewBinding as ActivityManageScaleuserBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_scaleuser
    }

    override fun getMContext(): Context = this

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.color9)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView() {
        setBackImage(R.drawable.icon_back_black) {
            // 返回
            backAction()
        }
        setTitleText(mContext.resources.getString(R.string.people), Color.parseColor("#313233"), 18f)
    }

    /**
     * Shows the content label in both branches. An empty list reuses the error layout as an empty
     * state and hides the reload button.
     */
    private fun fetchData(data: List<ScaleUsersBean>) {
        viewBinding.manageScaleUserContentTv.visibility = View.VISIBLE
        if (data.isNotEmpty()) {
            viewBinding.manageScaleUserRv.visibility = View.VISIBLE
            viewBinding.errorRootRly.visibility = View.GONE
            mAdapter.fetchData(data)
        } else {
            viewBinding.manageScaleUserRv.visibility = View.GONE
            viewBinding.errorRootRly.visibility = View.VISIBLE
            viewBinding.layoutH5LoadError.h5ErrorTv.text =  getString(R.string.no_scale_user_text)
            viewBinding.layoutH5LoadError.h5ErrorIv.setImageResource(R.drawable.no_scale_user_icon)
            viewBinding.layoutH5LoadError.h5ReloadBtn.visibility = View.GONE
        }
    }

    /**
     * Unlike the empty state, this hides the content label and shows reload, which asks the
     * presenter to load again.
     */
    private fun showErrorView() {
        viewBinding.manageScaleUserContentTv.visibility = View.GONE
        viewBinding.manageScaleUserRv.visibility = View.GONE
        viewBinding.errorRootRly.visibility = View.VISIBLE
        viewBinding.layoutH5LoadError.h5ErrorTv.text = getString(R.string.data_loading_exception)
        viewBinding.layoutH5LoadError.h5ErrorIv.setImageResource(R.drawable.h5_error)
        viewBinding.layoutH5LoadError.h5ReloadBtn.visibility = View.VISIBLE
    }

    override fun initData() {
        intent?.apply {
            mScaleUserNumber = getIntExtra(EXTRA_SCALE_USER_NUMBER, DEFALUT_SCALE_USER_NUMBER)
            mMac = getStringExtra(EXTRA_SCALE_MAC) ?: ""
        }

        viewBinding.manageScaleUserRv.layoutManager = manager
        viewBinding.manageScaleUserRv.adapter = mAdapter
        // The format string receives the user count, for example 8 when no extra was given.
        viewBinding.manageScaleUserTv.text = String.format(getString(R.string.manage_scale_user_desc), mScaleUserNumber)

        // Starts in the empty state until the presenter's first success or failure callback
        // replaces it.
        viewBinding.manageScaleUserContentTv.visibility = View.VISIBLE
        viewBinding.manageScaleUserRv.visibility = View.GONE
        viewBinding.errorRootRly.visibility = View.VISIBLE
        viewBinding.layoutH5LoadError.h5ErrorTv.text =  getString(R.string.no_scale_user_text)
        viewBinding.layoutH5LoadError.h5ErrorIv.setImageResource(R.drawable.no_scale_user_icon)
        viewBinding.layoutH5LoadError.h5ReloadBtn.visibility = View.GONE

        // Results come back through fetchScaleUsersSuccess or fetchScaleUsersFailed.
        presenter.initData(mMac)
        viewBinding.layoutH5LoadError.h5ReloadBtn.setOnClickListener {
            presenter.initData(mMac)
        }
        // Unbind taps in the adapter go to the presenter with this page's MAC. The list only
        // changes in unbindScaleUserSuccess.
        mAdapter.setOnScaleUserListener(object : ManageScaleUserAdapter.OnScaleUserListener{
            override fun unbindScaleUser(userId: String) {
                presenter.unbindScaleUser(mMac, userId)
            }
        })
    }

    /**
     * 返回键返回action
     */
    fun backAction() {
        // Sends exactly one of two broadcasts, then closes. After any unbind it asks listeners to
        // scan and bind again; otherwise it reports that binding failed.
        if (hasUnbindUser) {
            // 发广播 重新搜索并请求绑定设备
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_bind_device_again_scan_action"))
        } else {
            // 映射绑定失败广播
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("broadcast_bind_device_failed_action"))
        }
        finishView()
    }

    /**
     * 退出当前页面
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Consumes back so the broadcast in backAction always goes out before the page closes.
            // Other keys get the default handling.
            KeyEvent.KEYCODE_BACK -> {
                backAction()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun fetchScaleUsersSuccess(data: List<ScaleUsersBean>) {
        // Replaces the list instead of appending, so repeated loads such as reloads don't
        // duplicate users.
        mList.clear()
        mList.addAll(data)
        fetchData(mList)
    }

    override fun fetchScaleUsersFailed() {
        showErrorView()
    }

    /**
     * list holds the user ids that were unbound.
     */
    override fun unbindScaleUserSuccess(list: MutableList<String>) {
        hasUnbindUser = true
        ToastUtils.showMsg(getString(R.string.cancel_bind_success), 1)
        val data = arrayListOf<ScaleUsersBean>()
        // Keeps only users whose userId is not in list. For example, ids A, B, C with list [B]
        // leave A and C, and if every user is removed the empty state shows.
        mList.forEach { item ->
            if (!list.any { it == item.userId }) {
                data.add(item)
            }
        }
        mList.clear()
        mList.addAll(data)
        fetchData(mList)
    }

    override fun unbindScaleUserFailed() {
        // Only shows a toast; mList and hasUnbindUser stay unchanged.
        ToastUtils.showMsg(getString(R.string.cancel_bind_failed), 0)
    }

}
