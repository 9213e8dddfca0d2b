/*
 * Renders the transfer-registration page in Compose. It provides the current RegisterFlow's
 * viewModel through LocalRegisterViewModel and passes the collected page type to
 * ShowTransferRegisterView. When the view is torn down, it cancels the timer on
 * TransferRegisterFlow's viewModel.
 */
package com.yolanda.health.qingniuplus.gorilla.register.ui.framgment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import com.torravel.health.databinding.FragmentTransferRegisterFlowCommonBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.register.flow.LocalRegisterViewModel
import com.yolanda.health.qingniuplus.gorilla.register.flow.RegisterFlow
import com.yolanda.health.qingniuplus.gorilla.register.flow.TransferRegisterFlow
import com.yolanda.health.qingniuplus.gorilla.register.ui.view.ShowTransferRegisterView

class TransferRegisterFragment : BaseComposeFragment<FragmentTransferRegisterFlowCommonBinding>() {

    override fun initImmersionBar() {
        // The layout is not fitted to system windows, and the status bar draws dark icons and
        // text.
        ImmersionBar.with(this).fitsSystemWindows(false)
            .statusBarDarkFont(true).init()
    }

    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // When no flow is current, the composition emits nothing and the page stays blank.
            RegisterFlow.curFlow?.apply {
                CompositionLocalProvider(LocalRegisterViewModel provides viewModel) {
                    val pageType =
                        LocalRegisterViewModel.current.pageType.collectAsState(null).value
                    ShowTransferRegisterView(pageType)
                }
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragmentTransferRegisterFlowCommonBinding.inflate(inflater)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The call goes to TransferRegisterFlow.viewModel directly rather than to the curFlow
        // viewModel used above, and it runs on every view teardown.
        TransferRegisterFlow.viewModel.cancelAndFinishTime()
    }

}
