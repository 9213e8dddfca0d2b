/*
 * Runs after a height-data delete request finishes. On success it merges the pending timestamps
 * into the main list and deletes each one from the local height repository for the device. The
 * callback then gets the same outcome either way.
 */
package com.yolanda.health.qingniuplus.provider

import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl

class DeleteHeightDataCallback(private val timestamps: ArrayList<Long>, private val pending: ArrayList<Long>, private val callback: (Boolean) -> Unit, private val deviceId: String) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // This changes the caller's own ArrayList in place, so that list keeps the pending
            // entries afterwards.
            timestamps.addAll(pending)
            timestamps
                .iterator()
                .forEach { HeightDeviceRepositoryImpl.deleteHeightMeasureDataByTimestamp(deviceId, it) }
        }
        callback(success)
    }
}
