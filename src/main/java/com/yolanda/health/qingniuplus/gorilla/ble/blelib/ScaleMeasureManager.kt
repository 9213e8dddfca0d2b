/*
 * Routes scale connect, disconnect and listener calls to one BrivoLioMeasureManager and keeps the
 * current BleUser as shared state. init must run first, because until then the manager is null and
 * every forwarding call silently does nothing.
 */
package com.yolanda.health.qingniuplus.gorilla.ble.blelib

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleUser
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.brivolio.BrivoLioMeasureManager

object ScaleMeasureManager {

    private var brivoLioMeasureManager: BrivoLioMeasureManager? = null

    fun init() {
        brivoLioMeasureManager = BrivoLioMeasureManager()
    }

    var bleUser: BleUser? = null

    fun connect(scanResult: ScanResult, bleUser: BleUser) {
        // The user is stored before connecting, so the measurement conversion that reads
        // ScaleMeasureManager.bleUser finds this user.
        ScaleMeasureManager.bleUser = bleUser
        brivoLioMeasureManager?.connectBrivoLio(scanResult)
    }

    fun disconnect() {
        brivoLioMeasureManager?.disconnectBrivoLio()
    }

    fun initScaleListener() {
        brivoLioMeasureManager?.initBrivoLioListener()
    }

    fun resetListener() {
        brivoLioMeasureManager?.resetBrivoLioListener()
    }


}
