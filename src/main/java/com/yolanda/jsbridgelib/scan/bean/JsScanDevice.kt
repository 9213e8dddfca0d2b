package com.yolanda.jsbridgelib.scan.bean

/**
 * A device seen in a scan as the page gets it; valid is false when it is no known device.
 */
class JsScanDevice {
    var valid: Boolean = false
    var mac: String = ""
    var deviceType: String = ""
    var bleName: String = ""
    var internalModel: String = ""
    var model: String = ""
    var brandName: String = ""
    var firmwareVersion: Int = 0
    var storedDataCount: Int = 0
}
