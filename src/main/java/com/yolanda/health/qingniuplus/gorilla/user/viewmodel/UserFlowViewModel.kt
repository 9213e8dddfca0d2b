/*
 * Keeps the state of a user-setup flow in MutableStateFlow fields that screens collect and change
 * methods overwrite; subclasses supply their starting profile through createDefaultUserInfo. reset
 * restores title, page type and profile but leaves isStrongShape and questionList as they are.
 * Edits go through the copy extension so each assignment is a new object: re-assigning a bean
 * mutated in place equals the current value and is not emitted.
 */
package com.yolanda.health.qingniuplus.gorilla.user.viewmodel

import androidx.lifecycle.ViewModel
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserQuestionEnum
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow

open class UserFlowViewModel : ViewModel() {
    val title = MutableStateFlow("")
    val pageType = MutableStateFlow(UserFlowPageType.NORMAL)
    /**
     * createDefaultUserInfo runs while the base class is being constructed, so an override
     * executes before the subclass's own properties are initialised and must not read them.
     */
    val userInfo = MutableStateFlow(createDefaultUserInfo())
    val isStrongShape = MutableStateFlow(false)
    val questionList = MutableStateFlow<List<UserQuestionEnum>>(emptyList())

    fun changePageType(viewType: UserFlowPageType) {
        pageType.value = viewType
    }

    fun changeQuestionList(list: List<UserQuestionEnum>) {
        questionList.value = list
    }

    fun changeTitle(title: String) {
        this.title.value = title
    }

    protected open fun createDefaultUserInfo(): UserInfoBean {
        val newUserInfo = UserInfoBean()
        newUserInfo.userId = ""
        newUserInfo.nickName = ""
        newUserInfo.gender = -1
        newUserInfo.birthday = DateUtils.stringToDate("1990-01-01", "yyyy-MM-dd").time / 1000
        newUserInfo.height = 170.0
        return newUserInfo
    }

    fun reset() {
        title.value = ""
        pageType.value = UserFlowPageType.NORMAL
        userInfo.value = createDefaultUserInfo()
    }

}

/**
 * Copies field by field; any UserInfoBean field not listed here keeps its constructor default in
 * the copy.
 */
fun UserInfoBean.copy(): UserInfoBean{
    val newUserInfo = UserInfoBean()
    newUserInfo.groupType = this.groupType
    newUserInfo.userId = this.userId
    newUserInfo.nickName = this.nickName
    newUserInfo.gender = this.gender
    newUserInfo.birthday = this.birthday
    newUserInfo.height = this.height
    newUserInfo.weight = this.weight
    newUserInfo.personBodyShape = this.personBodyShape
    newUserInfo.personGoal = this.personGoal
    newUserInfo.avatar = this.avatar
    newUserInfo.petType = this.petType
    newUserInfo.breed = this.breed
    newUserInfo.arrivalDate = this.arrivalDate
    return newUserInfo
}
