/*
 * Hosts one step of the user flow, rendering a Compose screen with a title bar and a question
 * picker into the fragment's view binding. Every composed element reads from the current flow in
 * UserFlow: its view model supplies the title, and its back handler receives back taps. Nothing is
 * drawn when no flow is active or the host activity is gone. Opening and closing transitions slide
 * the page horizontally for 300 ms.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.question

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentTransaction
import com.torravel.health.databinding.FragmentUserFlowCommonBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.BaseComposeFragment
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.medium as Medium
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserQuestionViewType
import com.yolanda.health.qingniuplus.gorilla.user.flow.LocalUserFlowViewModel
import com.yolanda.health.qingniuplus.gorilla.user.flow.UserFlow

/**
 * The binding type parameter ties this fragment to FragmentUserFlowCommonBinding, whose
 * contentView hosts the Compose content.
 */
class ChooseQuestionFragment : BaseComposeFragment<FragmentUserFlowCommonBinding>() {

    /**
     * The binding must be inflated here, before initView runs, or the safe call in initView finds
     * no view and sets no content.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) {
        mViewBinding = FragmentUserFlowCommonBinding.inflate(inflater)
    }

    override fun initView() {
        mViewBinding?.contentView?.setContent {
            // With no current flow the content block composes nothing, leaving the screen blank.
            UserFlow.curFlow?.let { flow ->
                CompositionLocalProvider(LocalUserFlowViewModel provides flow.viewModel) {
                    // Skips building the UI when the fragment is detached or its activity is
                    // finishing; the activity null check comes first, because requireActivity()
                    // throws when there is none.
                    if (activity == null || requireActivity().isFinishing) return@CompositionLocalProvider

                    // Collecting as state makes the title text recompose whenever the view model
                    // emits a new title.
                    val title = LocalUserFlowViewModel.current.title.collectAsState().value
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(38.dp.resize())
                            .background(color = W)) {

                            // The back tap reads UserFlow.curFlow again when it fires, not the
                            // flow captured above. Because clickable comes before padding, the
                            // whole 43 by 18 box is tappable, padding included. The 15 start and
                            // 10 end padding leave 18 of width for the icon, before resize.
                            Image(
                                painter = painterResource(id = R.drawable.icon_back_black),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(43.dp.resize())
                                    .height(18.dp.resize())
                                    .align(Alignment.CenterStart)
                                    .clickableNoUIEffect { UserFlow.curFlow?.onPageBackPressed() }
                                    .padding(start = 15.dp.resize(), end = 10.dp.resize())
                            )

                            Text(
                                text = title,
                                color = CT1,
                                fontSize = T5,
                                fontWeight = Medium,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        // The picker gets the shape question first and the target question second.
                        UserChooseQuestionView(
                            listOf(
                                UserQuestionViewType.CHOOSE_SHAPE,
                                UserQuestionViewType.CHOOSE_TARGET
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The X values are fractions of the view's own width, and Y never moves. For example, 1f to 0f
     * moves the view from one full width to the right back into place.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        val animation = when (transit) {
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN -> {
                // On open, the entering page slides in from the right and the leaving page slides
                // out to the left.
                if (enter) TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                ) else TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
            }
            FragmentTransaction.TRANSIT_FRAGMENT_CLOSE -> {
                // On close, this mirrors the open case: the returning page enters from the left
                // and the closing page exits to the right.
                if (enter) TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                ) else TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f
                )
            }
            else -> TranslateAnimation(0f, 0f, 0f, 0f)
        }
        // The 300 ms duration applies to every branch, including the zero-distance animation used
        // for other transit types.
        animation.duration = 300
        return animation
    }
}
