/*
 * Builds and validates a pet profile on the shared userInfo flow: change methods replace the bean
 * with an edited copy. The default starts with pet type 0, an empty nickname, gender -1, and today
 * as birthday and arrival date, and checkData reports the first missing field as a toast.
 */
package com.yolanda.health.qingniuplus.gorilla.user.viewmodel

import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.util.Date

class PetInformationViewModel : UserFlowViewModel() {

    fun changePetType(petType: Int) {
        val newUserInfo = userInfo.value.copy()
        newUserInfo.petType = petType
        userInfo.value = newUserInfo
    }

    fun changePetGender(gender: Int) {
        val newUserInfo = userInfo.value.copy()
        newUserInfo.gender = gender
        userInfo.value = newUserInfo
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows. A
     * nickname of only spaces counts as empty, and an untouched default profile fails first on
     * petType 0.
     */
    fun checkData(): Boolean {
        return if (userInfo.value.petType == 0) {
            ToastUtils.showMsg("请选择宠物类型", 0, 3000)
            false
        } else if (userInfo.value.nickName.trim() == "") {
            ToastUtils.showMsg("请填写宠物昵称", 0, 3000)
            false
        } else if (userInfo.value.arrivalDate == null || userInfo.value.arrivalDate.isEmpty()) {
            ToastUtils.showMsg("请选择宠物到家日期", 0, 3000)
            false
        } else if (userInfo.value.gender == -1) {
            ToastUtils.showMsg("请选择宠物性别", 0, 3000)
            false
        } else {
            true
        }
    }

    override fun createDefaultUserInfo(): UserInfoBean {
        val tempUserInfo = UserInfoBean()
        tempUserInfo.groupType = 4
        tempUserInfo.userId = ""
        tempUserInfo.avatar = ""
        tempUserInfo.petType = 0
        tempUserInfo.nickName = ""
        val curTime = Date()
        // Formatting with a day-only pattern and parsing back drops the time of day, so a call at
        // 15:30 yields that day's midnight.
        val defaultBirthDateStr = DateUtils.dateToString(curTime, "yyyy年MM月dd日")
        val defaultBirthDate = DateUtils.stringToDate(defaultBirthDateStr, "yyyy年MM月dd日")
        tempUserInfo.birthday = defaultBirthDate.time / 1000//s
        tempUserInfo.arrivalDate = DateUtils.dateToString(Date(), "yyyy-MM-dd")
        tempUserInfo.gender = -1
        tempUserInfo.breed = ""
        tempUserInfo.weight = 10.0
        return tempUserInfo
    }
}
