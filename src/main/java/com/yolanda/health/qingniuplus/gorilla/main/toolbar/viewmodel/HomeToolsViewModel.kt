/*
 * Holds the tool sections of the home screen as state flows that a UI can collect. Each list is
 * rebuilt on demand from a fixed set of HomeToolEnum values, from the user's stored health_tool
 * setting, or from a recent-tools string kept in SystemConfigRepositoryImpl. Recording a tool use
 * writes that string, then parses it back into recentlyUseTools. Lifecycle, preload and
 * activity-result calls pass straight through to one nested AllToolsViewModel. refresh, reset and
 * initThemeProperty differ in which flows they rebuild.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolEnum
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.constant.HomeToolType
import com.yolanda.health.qingniuplus.gorilla.theme.AllToolsViewEditBtnBgColor as allToolsViewEditBtnBgColor
import com.yolanda.health.qingniuplus.gorilla.theme.AllToolsViewEditBtnTextColor as allToolsViewEditBtnTextColor
import com.yolanda.health.qingniuplus.gorilla.theme.all_tools_add_icon
import com.yolanda.health.qingniuplus.gorilla.theme.DynamicRes
import com.yolanda.health.qingniuplus.gorilla.user.UserSettingManager
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * **Description:** 首页小工具控制器
 */
class HomeToolsViewModel : ViewModel() {
    /**
     * Only reset() writes this here, and it sets it back to false; anything that turns edit mode
     * on does so from outside.
     */
    val isEditMode = MutableStateFlow(false)

    /**
     * Each list flow is filled when the object is built, so the repository and user-setting reads
     * run at construction time.
     */
    val recentlyUseTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildRecentlyUseTools()
    )

    val homePageTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildHomePageTools()
    )

    val weightManageTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildWeightManageTools()
    )

    val dietManageTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildDietManageTools()
    )

    val exerciseTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildExerciseTools()
    )

    val healthManageTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildHealthManageTools()
    )

    val measureTools: MutableStateFlow<List<ToolsViewBean>> = MutableStateFlow(
        buildMeasureTools()
    )

    /**
     * The type is nullable, but this file only ever assigns the theme's all_tools_add_icon.
     */
    val toolAddIcon = MutableStateFlow<DynamicRes<Int>?>(
        all_tools_add_icon
    )

    val editBtnBgColor = MutableStateFlow<Color>(
        allToolsViewEditBtnBgColor
    )

    val editBtnTextColor = MutableStateFlow<Color>(
        allToolsViewEditBtnTextColor
    )

    /**
     * This file creates and owns this instance; it receives lifecycle events only if the host
     * calls the forwarding methods below.
     */
    val allToolsViewModel = AllToolsViewModel()

    val isDropDown = MutableStateFlow(false)


    /**
     * Puts the current theme values back into their flows, then runs a full refresh, so the tool
     * lists are rebuilt too.
     */
    fun initThemeProperty() {
        toolAddIcon.value = all_tools_add_icon
        editBtnBgColor.value = allToolsViewEditBtnBgColor
        editBtnTextColor.value = allToolsViewEditBtnTextColor
        refresh()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        allToolsViewModel.onActivityResult(requestCode, resultCode, data)
    }

    fun onDestroy() {
        allToolsViewModel.onDestroy()
    }

    fun onPause(type: AllToolsViewModel.TabEnum) {
        allToolsViewModel.onPause(type)
    }

    fun onResume(type: AllToolsViewModel.TabEnum) {
        allToolsViewModel.onResume(type)
    }

    fun preload(context: Context) {
        allToolsViewModel.preload(context)
    }

    /**
     * A null type rebuilds all seven lists. A given type rebuilds only its own section. Any type
     * not matched here changes nothing, and only the null case rebuilds the recent and home-page
     * lists.
     */
    fun refresh(toolType: HomeToolType? = null) {
        if (toolType == null) {
            recentlyUseTools.value = buildRecentlyUseTools()
            // MutableStateFlow ignores an assignment equal to its current value. Clearing first
            // means a rebuilt list equal to the old one still goes through two value changes,
            // though a slow collector may see only the last.
            homePageTools.value = listOf()
            homePageTools.value = buildHomePageTools()
            weightManageTools.value = buildWeightManageTools()
            dietManageTools.value = buildDietManageTools()
            exerciseTools.value = buildExerciseTools()
            healthManageTools.value = buildHealthManageTools()
            measureTools.value = buildMeasureTools()
        } else {
            when (toolType) {
                HomeToolType.WEIGHT_MANAGE_TOOL -> {
                    weightManageTools.value = buildWeightManageTools()
                }

                HomeToolType.DIET_MANAGE_TOOL -> {
                    dietManageTools.value = buildDietManageTools()
                }

                HomeToolType.EXERCISE_TOOL -> {
                    exerciseTools.value = buildExerciseTools()
                }

                HomeToolType.HEALTH_MANAGE_TOOL -> {
                    healthManageTools.value = buildHealthManageTools()
                }

                HomeToolType.MEASURE_TOOL -> {
                    measureTools.value = buildMeasureTools()
                }

                else -> {}
            }
        }
    }

    /**
     * Unlike refresh(), this also leaves edit mode and restores the add icon. It does not clear
     * the home-page list first, and it does not touch the edit button colours.
     */
    fun reset() {
        isEditMode.value = false
        recentlyUseTools.value = buildRecentlyUseTools()
        homePageTools.value = buildHomePageTools()
        weightManageTools.value = buildWeightManageTools()
        dietManageTools.value = buildDietManageTools()
        exerciseTools.value = buildExerciseTools()
        healthManageTools.value = buildHealthManageTools()
        measureTools.value = buildMeasureTools()
        toolAddIcon.value = all_tools_add_icon
    }

    /**
     * Moves the tool to the front of the recent list, keeps at most ten entries, and saves them.
     * Example: recent [a, b, c] with tool b gives [b, a, c].
     */
    fun saveToRecentToolString(tool: ToolsViewBean) {
        if (UserManager.isVerifyUser()) {
            if (tool.toolEnum == HomeToolEnum.ai_nutrition || tool.toolEnum == HomeToolEnum.heart_oximetry) { // isVerifyUser 时不保存饮食营养和血氧心率工具到最近使用工具
                return
            }
        }
        // This is a mutable copy of the flow's current list, so the removals and insert below do
        // not act on the list the flow holds.
        val recentToolList = CopyOnWriteArrayList<ToolsViewBean>()
        recentToolList.addAll(recentlyUseTools.value)
        // Removing every entry with the same toolEnum before inserting at index 0 keeps each tool
        // in the list at most once.
        recentToolList.removeAll { it.toolEnum == tool.toolEnum }
        recentToolList.add(0, tool)
        // The sport heart rate entry is dropped from the saved string whenever
        // HomeToolsManager.checkIfShouldShowSportHeart() returns false, even if the user just
        // opened it.
        if (!HomeToolsManager.checkIfShouldShowSportHeart()) {
            recentToolList.removeAll { it.toolEnum == HomeToolEnum.sport_heart_rate } // 不显示运动心率时移除运动心率工具
        }
        // Example: 10 saved tools plus a new one give 11 entries, so subList(0, 10) drops the
        // oldest, which is last in the list. Each entry is stored as its typeString, joined by
        // ";".
        val currentList = if (recentToolList.size > 10) { // 只保存10个最近使用工具
            recentToolList.subList(0, 10).joinToString(separator = ";") { it.toolEnum.typeString }
        } else {
            recentToolList.joinToString(separator = ";") { it.toolEnum.typeString }
        }

        // The flow is rebuilt from the saved string rather than from recentToolList. The displayed
        // list therefore matches storage and gets the verify-user filter again.
        setRecentToolString(currentList)
        recentlyUseTools.value = buildRecentlyUseTools()
    }

    fun setDropDownState(isDropDown: Boolean) {
        this.isDropDown.value = isDropDown
    }

    /**
     * The same key is used for reading and writing, so saveToRecentToolString and
     * buildRecentlyUseTools share one stored value.
     */
    private fun getRecentToolString(): String {
        return SystemConfigRepositoryImpl.getStringValue("key_recent_tools", "")
    }

    private fun setRecentToolString(value: String) {
        SystemConfigRepositoryImpl.saveValue("key_recent_tools", value)
    }

    private fun buildDietManageTools(): List<ToolsViewBean> {
        // Both branches keep the same order and differ only by ai_nutrition, which comes first
        // when it is present.
        val list = if (UserManager.isVerifyUser()) { // isVerifyUser 时不显示饮食营养工具
            listOf(
                HomeToolEnum.water_manage,
                HomeToolEnum.calorie_search,
                HomeToolEnum.photo_identify,
                HomeToolEnum.swipe_identify,
                HomeToolEnum.custom_recipes,
                HomeToolEnum.diet_homepage
            )
        } else {
            listOf(
                HomeToolEnum.ai_nutrition,
                HomeToolEnum.water_manage,
                HomeToolEnum.calorie_search,
                HomeToolEnum.photo_identify,
                HomeToolEnum.swipe_identify,
                HomeToolEnum.custom_recipes,
                HomeToolEnum.diet_homepage
            )
        }
        // The enum order is kept in the returned list, one bean per enum.
        return list.map { ToolsViewBean(it) }
    }

    private fun buildExerciseTools(): List<ToolsViewBean> {
        // There are four cases: sport_heart_rate depends on the HomeToolsManager check, and
        // heart_oximetry depends on isVerifyUser. For example, check false with a non-verify user
        // gives heart_oximetry, diet_exercise_advice and sport_homepage.
        val list = if (HomeToolsManager.checkIfShouldShowSportHeart()) {
            if (UserManager.isVerifyUser()) {
                listOf(
                    HomeToolEnum.diet_exercise_advice,
                    HomeToolEnum.sport_heart_rate,
                    HomeToolEnum.sport_homepage
                )
            } else {
                listOf(
                    HomeToolEnum.heart_oximetry, // 血氧心率工具仅在非 isVerifyUser 时显示
                    HomeToolEnum.diet_exercise_advice,
                    HomeToolEnum.sport_heart_rate,
                    HomeToolEnum.sport_homepage
                )
            }
        } else {
            if (UserManager.isVerifyUser()) {
                listOf(
                    HomeToolEnum.diet_exercise_advice,
                    HomeToolEnum.sport_homepage
                )
            } else {
                listOf(
                    HomeToolEnum.heart_oximetry,  // 血氧心率工具仅在非 isVerifyUser 时显示
                    HomeToolEnum.diet_exercise_advice,
                    HomeToolEnum.sport_homepage
                )
            }
        }
        return list.map { ToolsViewBean(it) }
    }

    private fun buildHealthManageTools(): List<ToolsViewBean> {
        // This list is fixed and does not depend on user state or stored values.
        val list = listOf(
            HomeToolEnum.temperature_manage,
            HomeToolEnum.height_prediction,
            HomeToolEnum.weight_manage,
            HomeToolEnum.blood_pressure_manage,
            HomeToolEnum.health_profile
        )
        return list.map { ToolsViewBean(it) }
    }

    private fun buildHomePageTools(): List<ToolsViewBean> {
        // A null health_tool setting gives an empty list.
        val healthTool = UserSettingManager.fetchUserSetting().health_tool ?: return ArrayList()
        // Any split piece for which createByTypeString returns null is dropped, so unrecognized
        // strings vanish silently. The stored order is kept.
        return healthTool.split(";").mapNotNull { HomeToolEnum.createByTypeString(it) }
            .map { ToolsViewBean(it) }.filter { !(UserManager.isVerifyUser() && (it.toolEnum == HomeToolEnum.ai_nutrition || it.toolEnum == HomeToolEnum.heart_oximetry)) } // isVerifyUser 时首页工具不显示饮食营养和血氧心率工具
    }

    private fun buildMeasureTools(): List<ToolsViewBean> {
        // Like the health list, these measure tools are a fixed list with no user-dependent
        // filtering.
        val list = listOf(
            HomeToolEnum.wristband,
            HomeToolEnum.neck_massager,
            HomeToolEnum.kitchen,
            HomeToolEnum.jump_rope,
            HomeToolEnum.fascia_gun,
            HomeToolEnum.ruler,
            HomeToolEnum.height_meter
        )
        return list.map { ToolsViewBean(it) }
    }

    private fun buildRecentlyUseTools(): List<ToolsViewBean> {
        // Stored order is newest first, as written by saveToRecentToolString, and unrecognized
        // entries are skipped. The verify-user filter runs on every read, so entries saved before
        // that state changed are hidden but stay in storage.
        return getRecentToolString().split(";").mapNotNull { HomeToolEnum.createByTypeString(it) }
            .map { ToolsViewBean(it) }.filter { !(UserManager.isVerifyUser() && (it.toolEnum == HomeToolEnum.ai_nutrition || it.toolEnum == HomeToolEnum.heart_oximetry)) } // isVerifyUser 时最近使用工具不显示饮食营养和血氧心率工具
    }

    private fun buildWeightManageTools(): List<ToolsViewBean> {
        // pregnancy_weight is added at the end only when
        // HomeToolsManager.checkIfShouldShowPregnancyWeight() returns true. The other seven tools
        // are the same in both branches.
        val list = if (HomeToolsManager.checkIfShouldShowPregnancyWeight()) {
            listOf(
                HomeToolEnum.slimming_analysis,
                HomeToolEnum.weight_goal,
                HomeToolEnum.weight_record,
                HomeToolEnum.weight_trend,
                HomeToolEnum.data_comparison,
                HomeToolEnum.weight_prediction,
                HomeToolEnum.elaborate_weight,
                HomeToolEnum.pregnancy_weight,
            )
        } else {
            listOf(
                HomeToolEnum.slimming_analysis,
                HomeToolEnum.weight_goal,
                HomeToolEnum.weight_record,
                HomeToolEnum.weight_trend,
                HomeToolEnum.data_comparison,
                HomeToolEnum.weight_prediction,
                HomeToolEnum.elaborate_weight,
            )
        }
        return list.map { ToolsViewBean(it) }
    }

}
