/*
 * Sets the current pet's nickname and passes a copy of curUser to updateUserInfo; for example, a
 * 13-character name leaves curUser unchanged.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.petInformation

import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.copy

internal object SetPetNickName: (String) -> Unit {
    override fun invoke(nickName: String) {
        if(nickName.length <= 12) {
            PetInformationFlow.apply {
                curUser.nickName = nickName
                updateUserInfo(curUser.copy())
            }
        }
    }
}
