package com.yolanda.health.qingniuplus.gorilla.user.ui.visitor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.torravel.health.databinding.FragmentUserFlowCommonBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.base.TitleBar
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.user.flow.LocalUserFlowViewModel
import com.yolanda.health.qingniuplus.gorilla.user.flow.UserFlow

/**
 * The first page of the add-visitor flow: gender, height and birthday, then "next" to the
 * body-shape and target questions. The flow's view model is provided to the form.
 */
class EditVisitorFragment : BaseComposeFragment<FragmentUserFlowCommonBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragmentUserFlowCommonBinding.inflate(inflater)
    }

    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // With no current flow nothing is composed and the page stays blank.
            UserFlow.curFlow?.let { flow ->
                CompositionLocalProvider(LocalUserFlowViewModel provides flow.viewModel) {
                    val title = LocalUserFlowViewModel.current.title.collectAsState().value
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(B1),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        TitleBar(title = title, leftIcon = R.drawable.icon_back_black) {
                            UserFlow.curFlow?.onPageBackPressed()
                        }
                        EditVisitorView()
                    }
                }
            }
        }
    }
}
