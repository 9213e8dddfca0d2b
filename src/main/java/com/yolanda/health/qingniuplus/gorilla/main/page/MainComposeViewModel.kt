/*
 * Holds the main screen's UI state. StateFlows and one Compose state cover the home page's drop
 * view, scrolling, theme backgrounds and tools tab, while private LiveData behind read-only
 * getters covers bar visibility, the selected tab, the current icon and the message flags. The
 * activity observes showNavigationBar and reads the animation duration as the value arrives, so
 * the duration is stored before the value is published. Theme backgrounds are read once at
 * construction and again each time initHomePageBg runs.
 */
package com.yolanda.health.qingniuplus.gorilla.main.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.navigationbar.NavigationItem
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.viewmodel.AllToolsViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.B1
import com.yolanda.health.qingniuplus.gorilla.theme.B2
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeManager
import com.yolanda.health.qingniuplus.gorilla.theme.ThemeMode
import com.yolanda.health.qingniuplus.mine.bean.ShowIconBean

import kotlinx.coroutines.flow.MutableStateFlow

class MainComposeViewModel:ViewModel() {
    val hideDropView = MutableStateFlow(false)
    val showDropView = MutableStateFlow(false)
    /**
     * Starts from the theme current at construction; a later theme change only shows up after
     * initHomePageBg.
     */
    val homePageTopBgRes = MutableStateFlow(currentHomePageTopBgRes())
    val homePageBgColor = MutableStateFlow(currentHomePageBgColor())
    val isScrolling = MutableStateFlow(false)

    /**
     * Compose state, so composables that read it recompose when it changes; it starts on
     * AI_DIETITIAN.
     */
    val curTab: MutableState<AllToolsViewModel.TabEnum> = mutableStateOf(AllToolsViewModel.TabEnum.AI_DIETITIAN)

    /**
     * Starts as true, so a new observer is told at once that the bar is shown.
     */
    private val _showNavigationBar = MutableLiveData<Boolean>(true)
    /**
     * Duration for the next show or hide animation, paired with the visibility value in
     * changeNavigationBarShow.
     */
    private var navigationBarAnimationDuration:Long = 150L

    private val _nowSelectedNavigationItem = MutableLiveData<NavigationItem>(NavigationItem.HOME)

    /**
     * Stays null until changeIconBean is first called.
     */
    private val _innerCurIconBean = MutableLiveData<ShowIconBean.Iconbean?>(null)


    //"是否有 意见反馈的消息" 0没有 1有
    private val _isHasFeedbackMessage = MutableLiveData<Int>(1)
    //"是否有 联系客服的消息" 0没有 1有
    private val _isCustomerService = MutableLiveData<Int>(1)

    /**
     * Starts at 0, unlike the two message flags above, which start at 1.
     */
    private val _proServiceMessage = MutableLiveData<Int>(0)



    /**
     * A value equal to the current one is ignored, so the duration stays and observers get no
     * repeat. Example: (false, 300) while shown stores 300 and hides; a following (false, 50) does
     * nothing, and 300 stays. Otherwise the duration is stored first because the observer reads it
     * as soon as the value is set. Setting value needs the main thread.
     */
    fun changeNavigationBarShow(show:Boolean,duration:Long = 150) {
        if (_showNavigationBar.value != show) {
            navigationBarAnimationDuration = duration
            _showNavigationBar.value = show
        }
    }
    fun getNavigationBarAnimationDuration():Long = navigationBarAnimationDuration



    fun  changeHideDropView(hide: Boolean) {
        hideDropView.value = hide
    }
    /**
     * Like the other LiveData setters here, this sets value and so must be called on the main
     * thread.
     */
    fun  changeIconBean(iconbean: ShowIconBean.Iconbean) {
        _innerCurIconBean.value = iconbean
    }
    fun  changeIsHasCustomerServiceMessage(isCustomerService:Int ) {
        _isCustomerService.value = isCustomerService
    }

    fun  changeIsHasFeedbackMessage(isHasFeedbackMessage:Int ) {
        _isHasFeedbackMessage.value = isHasFeedbackMessage
    }

    fun  changeProServiceMessage(message:Int ) {
        _proServiceMessage.value = message
    }

    fun  changeShowDropView(show:Boolean ) {
        showDropView.value = show
    }

    val curIconBean: LiveData<ShowIconBean.Iconbean?>
        get() = _innerCurIconBean

    val nowSelectedNavigationItem: LiveData<NavigationItem>
        get() = _nowSelectedNavigationItem

    val proServiceMessage: LiveData<Int>
        get() = _proServiceMessage

    val showNavigationBar: LiveData<Boolean>
        get() = _showNavigationBar

    /**
     * Re-reads the current theme and sets both flows together. Its branches must match
     * currentHomePageTopBgRes and currentHomePageBgColor, so all three need the same case when a
     * theme is added; only FREE_YELLOW uses B2.
     */
    fun initHomePageBg() {
        when (ThemeManager.curTheme.value) {
            ThemeMode.BLOOMING_YOUTH -> {
                homePageTopBgRes.value = R.drawable.yl_home_top_bg2
                homePageBgColor.value = B1
            }
            ThemeMode.FREE_YELLOW -> {
                homePageTopBgRes.value = R.drawable.yl_home_top_bg3
                homePageBgColor.value = B2
            }
            ThemeMode.DREAM_MACARON -> {
                homePageTopBgRes.value = R.drawable.yl_home_top_bg_dream_macaron
                homePageBgColor.value = B1
            }
            ThemeMode.CORAL_DREAM -> {
                homePageTopBgRes.value = R.drawable.yl_home_top_bg_coral_dream
                homePageBgColor.value = B1
            }
            else -> {
                homePageTopBgRes.value = R.drawable.yl_home_top_bg
                homePageBgColor.value = B1
            }
        }
    }

    /**
     * Every theme except FREE_YELLOW maps to B1, including any unlisted one.
     */
    private fun currentHomePageBgColor(): Color {
        return when (ThemeManager.curTheme.value) {
            ThemeMode.BLOOMING_YOUTH -> {
                 B1
            }
            ThemeMode.FREE_YELLOW -> {
                 B2
            }
            ThemeMode.DREAM_MACARON -> {
                B1
            }
            ThemeMode.CORAL_DREAM -> {
                B1
            }
            else -> {
                B1
            }
        }
    }

    /**
     * Any theme not listed falls back to yl_home_top_bg.
     */
    private fun currentHomePageTopBgRes(): Int {
        return when (ThemeManager.curTheme.value) {
            ThemeMode.BLOOMING_YOUTH -> {
                R.drawable.yl_home_top_bg2
            }
            ThemeMode.FREE_YELLOW -> {
                R.drawable.yl_home_top_bg3
            }
            ThemeMode.DREAM_MACARON -> {
                R.drawable.yl_home_top_bg_dream_macaron
            }
            ThemeMode.CORAL_DREAM -> {
                R.drawable.yl_home_top_bg_coral_dream
            }
            else -> {
                R.drawable.yl_home_top_bg
            }
        }
    }
    val isCustomerService: LiveData<Int>
        get() = _isCustomerService

    val isHasFeedbackMessage: LiveData<Int>
        get() = _isHasFeedbackMessage

    /**
     * Setting a LiveData value notifies observers even when it is equal, so choosing the same tab
     * again is skipped to avoid a repeat notification.
     */
    fun selectNavigationItem(item: NavigationItem) {
        if (item != _nowSelectedNavigationItem.value) {
            _nowSelectedNavigationItem.value = item
        }

    }
}
