/*
 * Click handler that passes one fixed key to onClick.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

internal object MeasureSuccessCompleteClick : Function0<Unit> {
    override fun invoke() {
        onClick.invoke("pet_measure_success_complete")
    }
}
