/*
 * Holds the editable profile for a visitor measurement: each change method copies the current
 * bean, edits one field and assigns the copy back to the inherited userInfo flow. The overridden
 * default fixes the identity, a gender of -1, the birthday and the height used at start and on
 * reset.
 */
package com.yolanda.health.qingniuplus.gorilla.user.viewmodel

import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils

class AddVisitorViewModel : UserFlowViewModel() {

    fun changeUserGender(gender: Int) {
        val newUserInfo = userInfo.value.copy()
        newUserInfo.gender = gender
        userInfo.value = newUserInfo
    }

    fun changeUserShape(shape: Int) {
        val newUserInfo = userInfo.value.copy()
        newUserInfo.personBodyShape = shape
        // True only for shape 3. It is set before userInfo is assigned, so collectors reacting to
        // the new profile already see the matching flag.
        isStrongShape.value = shape == 3
        userInfo.value = newUserInfo
    }

    fun changeUserTarget(target: Int) {
        val newUserInfo = userInfo.value.copy()
        newUserInfo.personGoal = target
        userInfo.value = newUserInfo
    }

    override fun createDefaultUserInfo(): UserInfoBean {
        val newUserInfo = UserInfoBean()
        newUserInfo.userId = "8888888888888888888"
        newUserInfo.nickName = "访客测量"
        newUserInfo.gender = -1
        newUserInfo.birthday = DateUtils.stringToDate("1990-01-01", "yyyy-MM-dd").time / 1000
        newUserInfo.height = 170.0
        return newUserInfo
    }

    fun resetUserQuestion() {
        val newUserInfo = userInfo.value.copy()
        newUserInfo.personBodyShape = 0
        newUserInfo.personGoal = 0
        userInfo.value = newUserInfo
    }
}
