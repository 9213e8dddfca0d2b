/*
 * Shows a paged questionnaire in which each page asks one question type (body shape or goal) and
 * lists answer cards, with page dots and a progress title. UserChooseQuestionView hosts a
 * HorizontalPager over the given types. Each page renders UserQuestionChooseItemView, which picks
 * the options for its type and passes each one to QuestionChooseItem. Selection state lives in the
 * shared userInfo flow of LocalUserFlowViewModel. Cards send change_shape or change_target through
 * AddVisitorFlow.onEvent and read personBodyShape and personGoal back to decide their highlight.
 * Swiping stays locked until personBodyShape is non-zero.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.question

import android.annotation.SuppressLint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T5 as t5
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.gorilla.theme.T8 as t8
import com.yolanda.health.qingniuplus.gorilla.theme.W as w
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserQuestionEnum
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserQuestionViewType
import com.yolanda.health.qingniuplus.gorilla.user.flow.AddVisitorFlow
import com.yolanda.health.qingniuplus.gorilla.user.flow.LocalUserFlowViewModel
import kotlinx.coroutines.launch

/**
 * The suppression covers the coroutineScope.launch calls made directly in the composable body,
 * which run again on each recomposition while their conditions hold.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun UserChooseQuestionView(datas: List<UserQuestionViewType>) {
    // Reading userInfo through collectAsState recomposes this view whenever the user info changes,
    // so the swipe lock and the reset check below are evaluated again.
    val userInfo = LocalUserFlowViewModel.current.userInfo.collectAsState().value
    val shapeUpOrDown = userInfo.personBodyShape != 0
    // The pageCount lambda reads datas.size, so there is one page per question type, and the dot
    // count and the title total use the same number.
    val pagerState = rememberPagerState(pageCount = { datas.size })
    val coroutineScope = rememberCoroutineScope()
    val onEvent = AddVisitorFlow.onEvent
    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(modifier = Modifier.background(w), state = pagerState, userScrollEnabled = shapeUpOrDown) { page ->
            // Each composed page shows the question for its own page argument; the title follows
            // pagerState.currentPage.
            val currentPage = pagerState.currentPage
            // This runs while each page composes, so the title is sent again every time a page
            // recomposes. The number shown is 1-based: with two entries and currentPage 0, the
            // title carries (1/2).
            onEvent("change_title", "问题(${currentPage + 1}/${datas.size})")
            // The callback moves forward one page, counting from currentPage rather than from
            // page. With two types, a choice on page 0 scrolls to page 1, and on page 1
            // currentPage is not below 1, so nothing happens.
            UserQuestionChooseItemView(datas[page]) {
                if (currentPage < datas.size - 1) {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(page = currentPage + 1)
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp.resize),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // One dot is drawn per entry. It is dark when its index equals pagerState.currentPage
            // and grey otherwise, so the dots follow the pager as it settles.
            datas.forEachIndexed { index, _ ->
                Box(modifier = Modifier.padding(start = 8.dp.resize, end = 8.dp.resize), content = {
                    Canvas(modifier = Modifier.size(8.dp.resize)) {
                        drawCircle(color = if (pagerState.currentPage == index) Color(0xFF2A2E31) else Color(0xFFD7D9DD))
                    }
                })
            }
        }

        // Neither shape nor goal chosen yet: go back to the first question
        if (userInfo.personBodyShape == 0 && userInfo.personGoal == 0) {
            // This sends the pager back to the first page, for example when both values are reset
            // to 0 after questions were answered.
            coroutineScope.launch {
                pagerState.animateScrollToPage(0)
            }
        }
    }
}

@Composable
private fun QuestionChooseItem(question: UserQuestionEnum, onClick: () -> Unit) {
    // Each card collects userInfo itself, so its highlight updates as soon as the shared state
    // changes.
    val userInfo = LocalUserFlowViewModel.current.userInfo.collectAsState().value
    // A card counts as chosen only when its value matches the field its type drives: "shape"
    // compares against personBodyShape, and "target" compares against personGoal. A card of any
    // other type is never shown as chosen.
    val chosen = (question.type == "shape" && question.value == userInfo.personBodyShape) || (question.type == "target" && question.value == userInfo.personGoal)
    val drawableId = if (chosen) question.selectedIcon else question.unSelectedIcon
    val color = if (chosen) question.selectedColor else question.unSelectedColor
    val modifier = Modifier
        .padding(
            start = 15.dp.resize,
            end = 15.dp.resize,
            bottom = 20.dp.resize
        )
    Box(
        modifier = modifier
    ) {
        // A target option with an empty title is drawn as a compact 90dp tile showing only desc.
        // Its click sends change_target but never calls onClick, so choosing it does not move the
        // pager.
        if (question.type == "target" && question.title.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp.resize)
                    .background(color = color, shape = RoundedCornerShape(12.dp.resize))
                    .clickableNoUIEffect {
                        AddVisitorFlow.onEvent("change_target", question.value)
                    },
            ) {
                Text(
                    text = question.desc,
                    color = if (chosen) w else Color(0xFF525558),
                    fontSize = t5,
                    modifier = Modifier.align(Alignment.Center),
                )
            }

        } else {
            // All other cards show a title-and-desc column with an icon. A click records the
            // choice first and then calls onClick, so the pager advances after the shared state is
            // updated.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = color, shape = RoundedCornerShape(12.dp.resize))
                    .clickableNoUIEffect {
                        // Any type other than "shape" is sent as change_target.
                        if (question.type == "shape") {
                            AddVisitorFlow.onEvent("change_shape", question.value)
                        } else {
                            AddVisitorFlow.onEvent("change_target", question.value)
                        }
                        onClick()
                    }
                    .padding(
                        start = 25.dp.resize,
                        end = 25.dp.resize,
                        top = 18.dp.resize,
                        bottom = 18.dp.resize,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width left over, which keeps the 52dp icon
                // pinned to the end of the row.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = question.title,
                        color = if (chosen) w else Color(0xFF2A2E31),
                        fontSize = t5,
                        fontWeight = medium
                    )
                    Text(
                        text = question.desc,
                        modifier = Modifier.padding(top = 8.dp.resize),
                        color = if (chosen) w else Color(0xFF525558),
                        fontSize = t7
                    )
                }
                Image(
                    painter = painterResource(id = drawableId),
                    contentDescription = null,
                    modifier = Modifier.size(52.dp.resize)
                )
            }
        }
    }
}

@Composable
private fun UserQuestionChooseItemView(type: UserQuestionViewType, onClick: () -> Unit) {

    // isStrongShape chooses which set of three goal options appears, and the list is rebuilt when
    // the flag changes.
    val isStrongShape = LocalUserFlowViewModel.current.isStrongShape.collectAsState().value
    // The shape page always offers four cards, while the target page offers three, either the
    // power set or the fat, muscle and health set.
    val datas: ArrayList<UserQuestionEnum> = when (type) {
        UserQuestionViewType.CHOOSE_TARGET -> {
            if (isStrongShape) {
                arrayListOf(UserQuestionEnum.POWER_LITTLE_EXERCISE, UserQuestionEnum.POWER_OFTEN_RUN, UserQuestionEnum.POWER_OFTEN_EXERCISE)
            } else {
                arrayListOf(UserQuestionEnum.REDUCING_FAT, UserQuestionEnum.BUILD_MUSCLES, UserQuestionEnum.KEEP_HEALTH)
            }
        }
        UserQuestionViewType.CHOOSE_SHAPE -> {
            arrayListOf(UserQuestionEnum.FRAIL, UserQuestionEnum.STANDARD, UserQuestionEnum.STRONG, UserQuestionEnum.OVER_WEIGHT)
        }
    }

    // The header, the shared subtitle and the cards stack from the top in list order.
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = when (type) {
                UserQuestionViewType.CHOOSE_TARGET -> stringResource(id = R.string.choose_question_target_title)

                UserQuestionViewType.CHOOSE_SHAPE -> stringResource(id = R.string.choose_question_shape_title)
            },
            color = Color(0xFF2A2E31),
            modifier = Modifier.padding(top = 30.dp.resize),
            fontSize = 21.sp.resize(),
            fontWeight = medium
        )

        Text(
                text = stringResource(id = R.string.choose_question_desc),
                color = Color(0xFF909090),
                modifier = Modifier.padding(top = 8.dp.resize, bottom = 30.dp.resize),
                fontSize = t8
        )

        // Every card receives the same onClick, but only the row-style cards ever call it.
        datas.forEach { QuestionChooseItem(it, onClick) }
    }
}
