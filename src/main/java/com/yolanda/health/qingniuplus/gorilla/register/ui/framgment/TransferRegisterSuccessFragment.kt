/*
 * Shows the success screen at the end of transfer registration, inside a fragment whose binding
 * supplies a Compose content view. initView reads the active RegisterFlow and exposes its view
 * model through a composition local. It then renders the success view with the page type it
 * collects. Back presses are intercepted: they navigate to the family home page, close open
 * UserEditActivity instances and end TransferRegisterFlow, in that order.
 */
package com.yolanda.health.qingniuplus.gorilla.register.ui.framgment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import com.torravel.health.databinding.FragmentTransferRegisterFlowCommonBinding
import com.yolanda.health.qnbaselibrary.QNUtils
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.register.flow.RegisterFlow
import com.yolanda.health.qingniuplus.gorilla.register.flow.TransferRegisterFlow
import com.yolanda.health.qingniuplus.gorilla.register.flow.LocalRegisterViewModel as localRegisterViewModel
import com.yolanda.health.qingniuplus.gorilla.register.ui.view.ShowTransferRegisterSuccessView
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class TransferRegisterSuccessFragment: BaseComposeFragment<FragmentTransferRegisterFlowCommonBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragmentTransferRegisterFlowCommonBinding.inflate(inflater)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // When no flow is active the content block returns early, leaving the screen blank
            // rather than failing.
            val curRegisterFlow = RegisterFlow.curFlow ?: return@setContent

            CompositionLocalProvider(localRegisterViewModel provides curRegisterFlow.viewModel) {
                // collectAsState makes the success view recompose whenever pageType emits a new
                // value.
                val currentPageType = localRegisterViewModel.current.pageType.collectAsState().value

                ShowTransferRegisterSuccessView(currentPageType)

                // Passing true enables the handler unconditionally, so back never simply pops this
                // fragment.
                BackPressHandler(true)
            }
        }
    }

    @Composable
    fun BackPressHandler(isEnable: Boolean = false) {
        BackHandler(isEnable) {
            // 跳转到家庭版
            val cmd = "/modules/qn-plus-modules/modules-family/home.html?user_id=${TransferRegisterFlow.curRegisterData.userId}&as_zone=1&set_tabbar_status=no"
            loadByInsideBridge(NavigateBean(cmd))

            // Every UserEditActivity still held in the tracked activity list is finished before
            // the flow ends, so none remains behind the home page.
            QNUtils.getInstance().activityList.filterIsInstance<UserEditActivity>().forEach {
                it.finish()
            }

            TransferRegisterFlow.finishFlow()
        }
    }
}
