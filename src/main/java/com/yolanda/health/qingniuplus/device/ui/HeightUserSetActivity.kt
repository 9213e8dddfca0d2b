/*
 * Shows three user slots for the height device whose MAC comes from the launching intent or from
 * the stored double-height MAC, and lets the user assign a person to each before saving. initData
 * builds the slot list from the local repository, asks the presenter to fetch users, and rebuilds
 * the list when the presenter calls back. The save button hands the adapter's upload list to the
 * presenter and closes the screen from its callback. showBottomDialog supplies the candidate
 * people for one slot.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityHeightUserSetBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.dbutils.height.DoubleHeightUser
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.device.adapter.CallBack
import com.yolanda.health.qingniuplus.device.adapter.HeightUserAdapter
import com.yolanda.health.qingniuplus.device.mvp.presenter.HeightUserSetPresenterImpl
import com.yolanda.health.qingniuplus.device.mvp.view.HeightUserSetView
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.widget.HeightUserDialog
import com.yolanda.health.qingniuplus.util.db.repository.device.DoubleHeightUserRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager

class HeightUserSetActivity() :
    BaseTopBarActivityWithPresenter<HeightUserSetPresenterImpl, HeightUserSetView>(),
    HeightUserSetView {
    override val createPresenter: () -> HeightUserSetPresenterImpl = {
        HeightUserSetPresenterImpl(this)
    }
    companion object {
        /**
         * The MAC is stored under "extra_wifi_mac", the same key initHeightUserRv reads back.
         */
        fun getCallIntent(context: Context, mac: String): Intent =
            Intent(context, HeightUserSetActivity::class.java).putExtra(
                "extra_wifi_mac",
                mac
            )
    }
    private lateinit var viewBinding: ActivityHeightUserSetBinding
    private var mAdapter: HeightUserAdapter? = null

    override fun getLayoutId() = R.layout.activity_height_user_set

    override fun initView() {}

    override fun initViewBinding() {
        // The base class keeps the untyped binding, and viewBinding holds the same object cast to
        // this screen's binding type.
        mViewBinding = ActivityHeightUserSetBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityHeightUserSetBinding
    }

    /**
     * Stays empty until initHeightUserRv runs, so initData must build the list before it passes
     * mMac to the presenter.
     */
    private var mMac = ""
    private fun initHeightUserRv() {
        // With no extra, it falls back to the MAC kept by the device repository.
        mMac = intent.getStringExtra("extra_wifi_mac") ?: HeightDeviceRepositoryImpl.getDoubleHeightMac()

        // Three slots, filled with empty users and then overwritten by the stored ones
        val list = arrayListOf<DoubleHeightUser>()
        while (list.count() < 3){
            list.add(DoubleHeightUser()
                .apply {
                    gender = -1
                    mac = this@HeightUserSetActivity.mMac
                    // The index is computed before add, so the slots get 1, 2 and 3 in turn.
                    index = list.count() + 1
                })
        }

        // A stored user with index i replaces slot i-1, so stored indexes must lie in 1..3, and a
        // later duplicate index wins.
        DoubleHeightUserRepositoryImpl.getDoubleHeightUserList(mMac).forEach {
            list[it.index - 1] = it
        }
        viewBinding.heightUserRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Each call creates a new adapter, so after the presenter callback, mAdapter refers to the
        // rebuilt list.
        mAdapter = HeightUserAdapter(this, R.layout.item_height_user, list, presenter)
        viewBinding.heightUserRv.adapter = mAdapter
    }


    override fun getMContext() = this

    override fun initData() {
        ImmersionBar.with(this)
            .reset()
            .statusBarDarkFont(true, 0.2f).transparentStatusBar()
            .titleBar(toolbar)
            .keyboardEnable(true)
            .init()

        setBackImage(R.drawable.icon_back_x) { finishView() }
        hideAction()

        initHeightUserRv()
        presenter.getDoubleHeightUsers(mMac) { initHeightUserRv() }

        viewBinding.saveBtn.setOnClickListener {
            // Saving does nothing while no adapter exists yet.
            mAdapter?.let {
                presenter.saveDoubleHeightUsers(it.getUploadHeightUserList().toMutableList(), mMac) { finishView() }
            }
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showBottomDialog(doubleHeightUser: DoubleHeightUser, callBack: CallBack) {
        // The "NULL" entry comes first and the master user second, followed by family members with
        // relationCategory 0 whose groupType is not 4.
        val list = arrayListOf<Any>("NULL", UserManager.getMasterUser())
        list.addAll(
            FamilyListUtils.fetchFamilyListBySort(UserManager.getMasterUser().mainUserId)
                .map { it.localUserListBean.userInfoBean }
                .filter { it?.relationCategory == 0 && it.groupType != 4 }
        )

        HeightUserDialog(this, list, doubleHeightUser, callBack).show()
    }

}
