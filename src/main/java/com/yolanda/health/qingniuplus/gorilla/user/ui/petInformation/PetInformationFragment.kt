/*
 * Shows the pet information screen as Compose content inside a view-binding fragment.
 * initViewBinding inflates the shared user-flow layout, and initView sets Compose content on its
 * contentView; if the binding is still null when initView runs, no content is set. The content
 * takes the current UserFlow, exposes its view model through a composition local, and draws a back
 * action bar above the pet information form, both driven by the page type it collects.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.petInformation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.torravel.health.databinding.FragmentUserFlowCommonBinding
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.user.flow.UserFlow
import com.yolanda.health.qingniuplus.gorilla.user.flow.LocalUserFlowViewModel as localUserFlowViewModel

class PetInformationFragment: BaseComposeFragment<FragmentUserFlowCommonBinding>() {
    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // With no current flow, run is skipped and the screen stays blank.
            UserFlow.curFlow?.run {
                CompositionLocalProvider(
                    localUserFlowViewModel provides this.viewModel
                ) {
                    // collectAsState recomposes this block on each pageType emission, so the title
                    // and the form follow the current page.
                    val userFlowState = localUserFlowViewModel.current.pageType.collectAsState().value
                    val keyboardController = LocalSoftwareKeyboardController.current
                    Column(
                        modifier = Modifier.pointerInput(Unit) {
                            // Any press on the column hides the soft keyboard; a null controller
                            // skips the hide.
                            detectTapGestures(onPress = {
                                //键盘收起
                                keyboardController?.hide()
                            })
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ShowBackActionView(userFlowState.title)
                        ShowPetInformationView(userFlowState, keyboardController)
                    }
                }
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragmentUserFlowCommonBinding.inflate(inflater)
    }
}
