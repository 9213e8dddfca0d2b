package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.LocalHomeAllToolsViewModel
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolType
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.AllToolsViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * The all-tools page: a tab bar (AI dietitian, quick record, health tools) over either the tab's
 * web page or the tool lists. The tool lists hold the home-page tools (dragged to reorder), the
 * recently used tools and one grid per category; in edit mode each category tool can be added to
 * the home page. Tab taps go to onTabChange(previous, next).
 */
@Composable
fun AllToosView(
    isEditMode: Boolean,
    curTab: AllToolsViewModel.TabEnum,
    onBack: () -> Unit,
    onTabChange: (AllToolsViewModel.TabEnum, AllToolsViewModel.TabEnum) -> Unit
) {
    val viewModel = LocalHomeAllToolsViewModel.current
    LaunchedEffect(isEditMode) {
        if (isEditMode) {
            viewModel.isEditMode.value = true
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp.resize()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_back_black),
                contentDescription = "back",
                modifier = Modifier
                    .padding(start = 15.dp.resize(), end = 10.dp.resize())
                    .size(18.dp.resize())
                    .clickableNoUIEffect(onBack)
            )
            AllToolsViewModel.TabEnum.values().forEach { tab ->
                val selected = tab == curTab
                Text(
                    text = tab.text,
                    color = if (selected) CT1 else CT2,
                    fontSize = if (selected) T6 else T7,
                    fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                    modifier = Modifier
                        .padding(horizontal = 12.dp.resize())
                        .clickableNoUIEffect { onTabChange(curTab, tab) }
                )
            }
        }
        when (curTab) {
            AllToolsViewModel.TabEnum.AI_DIETITIAN, AllToolsViewModel.TabEnum.AI_HELP_RECORD -> {
                LifecycleWebView(modifier = Modifier.fillMaxSize())
            }

            else -> HealthToolsPage()
        }
    }
}

@Composable
private fun HealthToolsPage() {
    val viewModel = LocalHomeAllToolsViewModel.current
    val editMode = viewModel.isEditMode.collectAsState().value
    val editBgColor = viewModel.editBtnBgColor.collectAsState().value ?: MB
    val editTextColor = viewModel.editBtnTextColor.collectAsState().value ?: W
    val recent = viewModel.recentlyUseTools.collectAsState().value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 20.dp.resize())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp.resize(), vertical = 8.dp.resize()),
            horizontalArrangement = Arrangement.End
        ) {
            Box(
                modifier = Modifier
                    .background(editBgColor, RoundedCornerShape(14.dp.resize()))
                    .clickableNoUIEffect(ToolsGridViewEditModeAction)
                    .padding(horizontal = 14.dp.resize(), vertical = 4.dp.resize())
            ) {
                Text(text = if (editMode) "完成" else "编辑", color = editTextColor, fontSize = T8)
            }
        }
        DragToolGridView(titleString = "首页工具")
        if (recent.isNotEmpty()) {
            ToolSection(title = "最近使用", tools = recent, editMode = false)
        }
        ToolSection(HomeToolType.WEIGHT_MANAGE_TOOL.type, viewModel.weightManageTools.collectAsState().value, editMode)
        ToolSection(HomeToolType.DIET_MANAGE_TOOL.type, viewModel.dietManageTools.collectAsState().value, editMode)
        ToolSection(HomeToolType.EXERCISE_TOOL.type, viewModel.exerciseTools.collectAsState().value, editMode)
        ToolSection(HomeToolType.HEALTH_MANAGE_TOOL.type, viewModel.healthManageTools.collectAsState().value, editMode)
        ToolSection(HomeToolType.MEASURE_TOOL.type, viewModel.measureTools.collectAsState().value, editMode)
    }
}

/**
 * One category: its title and its tools four to a row. A tap opens the tool; in edit mode a tap
 * adds it to the home page instead.
 */
@Composable
private fun ToolSection(title: String, tools: List<ToolsViewBean>, editMode: Boolean) {
    if (tools.isEmpty()) {
        return
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp.resize(), end = 14.dp.resize(), top = 12.dp.resize())
            .background(W, RoundedCornerShape(16.dp.resize()))
            .padding(12.dp.resize())
    ) {
        Text(text = title, color = CT1, fontSize = T6, fontWeight = FontWeight.Medium)
        Spacer(modifier = Modifier.height(8.dp.resize()))
        tools.chunked(4).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                row.forEach { tool ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 8.dp.resize())
                            .clickableNoUIEffect {
                                if (editMode) {
                                    HomeToolsManager.addToHomePageTools(tool)
                                } else {
                                    HomeToolsManager.clickTool(tool, false)
                                }
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = tool.toolEnum.homeDrawable.value),
                            contentDescription = stringResource(id = tool.toolEnum.stringId),
                            modifier = Modifier.size(36.dp.resize())
                        )
                        Text(
                            text = stringResource(id = tool.toolEnum.stringId),
                            color = CT1,
                            fontSize = T8,
                            modifier = Modifier.padding(top = 4.dp.resize())
                        )
                    }
                }
                repeat(4 - row.size) {
                    Spacer(modifier = Modifier.weight(1f).width(0.dp))
                }
            }
        }
    }
}
