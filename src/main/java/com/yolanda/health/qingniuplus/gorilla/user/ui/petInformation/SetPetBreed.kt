/*
 * Sets the current pet's breed only when it has at most 12 characters, then passes a copy of
 * curUser to updateUserInfo; longer input is ignored.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.petInformation

import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow
import com.yolanda.health.qingniuplus.gorilla.user.viewmodel.copy

internal object SetPetBreed: (String) -> Unit {
    override fun invoke(breed: String) {
        if(breed.length <= 12) {
            PetInformationFlow.apply {
                curUser.breed = breed
                updateUserInfo(curUser.copy())
            }
        }
    }
}
