/*
 * Sends a local broadcast with a fixed action string, then ends PetMeasureFlow.
 */
package com.yolanda.health.qingniuplus.gorilla.petmeasure.ui.fragment

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.gorilla.petmeasure.flow.PetMeasureFlow

internal object BackAction : () -> Unit {

    override fun invoke() {
        // LocalBroadcastManager delivers this intent only to receivers registered through it in
        // this process.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(Intent("broadcast_measure_tips_finish"))
        PetMeasureFlow.finishFlow()
    }
}
