/*
 * Callable with no arguments that ends the pet information flow through
 * PetInformationFlow.finishFlow.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.petInformation

import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow

internal object FinishPetInformationFlow: () -> Unit {
    override fun invoke() {
        PetInformationFlow.finishFlow()
    }
}
