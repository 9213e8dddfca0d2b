package com.dravanex.base.common.scan

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravanex.qnble.scanner.ScanResult

/**
 * Classifies a scanned device for the H5 scan bridge; one implementation per device family,
 * found through ARouter.
 */
interface JsScanBaseProvider : IProvider {

    /** The device type name for H5, or "" when this family doesn't handle the device. */
    fun fetchType(scanResult: ScanResult): String

    fun fetchInternalModel(scanResult: ScanResult): String

    fun fetchStorageDataCount(scanResult: ScanResult): Int = 0

    fun fetchFirmwareVersion(scanResult: ScanResult): Int = 0
}
