/*
 * Reads a scale's user-slot capacity from a BLE scan result. A BrivoLio device parsed from the raw
 * record takes precedence over VA-type and then WSP-type scales, which are read through
 * ScaleBleUtils. Any other scale type gives null.
 */
package com.yolanda.health.qingniuplus.measure.util

import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.struct.blecenter.model.ScanRecord
import com.dravanex.struct.brivolio.model.BrivoLioDevice
import com.yolanda.health.qingniuplus.util.ScaleTypeUtils

object ScaleUserCapacityResolver {

    fun resolve(scanResult: ScanResult): ScaleUserCapacity? {
        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        val brivoLioDevice = buildCurrentBrivoLioDevice(scanResult)
        val total: Int
        val registered: Int
        if (brivoLioDevice != null) {
            total = brivoLioDevice.totalUserCount
            registered = brivoLioDevice.registeredUserCount
        } else if (ScaleTypeUtils.isVaUserScale(scaleType)) {
            total = ScaleBleUtils.getVAToTalNumber(scanResult)
            registered = ScaleBleUtils.getVARegisterNumber(scanResult)
        } else if (ScaleTypeUtils.isWspUserScale(scaleType)) {
            total = ScaleBleUtils.getWSPToTalNumber(scanResult)
            registered = ScaleBleUtils.getWSPRegisterNumber(scanResult)
        } else {
            return null
        }

        // Rejects totals of zero or less and negative counts. A registered count above total is
        // accepted and reads as full, e.g. total 4 with registered 5.
        if (total <= 0 || registered < 0) {
            return null
        }
        return ScaleUserCapacity(total, registered)
    }

    private fun buildCurrentBrivoLioDevice(scanResult: ScanResult): BrivoLioDevice? {
        // Returns null when the scan has no record or no raw bytes. Otherwise it rebuilds a
        // ScanRecord, preferring getTruthLocalName and falling back to getLocalName when that is
        // null, and lets BrivoLioDevice.buildDevice decide.
        val scanRecord = scanResult.getScanRecord() ?: return null
        val rawData = scanRecord.bytes ?: return null
        return BrivoLioDevice.buildDevice(
            ScanRecord.createFromRawData(
                scanRecord.serviceUuids,
                scanRecord.manufacturerSpecificData,
                rawData,
                scanResult.getTruthLocalName() ?: scanResult.getLocalName(),
                scanResult.getMac(),
                scanResult.getRssi()
            )
        )
    }
}
