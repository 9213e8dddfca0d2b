/*
 * Calls onClick with a fixed event key each time the object is invoked.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

internal object AssistSuccessCompleteClick : () -> Unit {

    override fun invoke() {
       onClick("pet_measure_success_complete")
    }
}
