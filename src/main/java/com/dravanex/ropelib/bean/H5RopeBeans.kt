package com.dravanex.ropelib.bean

/**
 * Rope data in the JSON shape the H5 rope page reads (built in RopeDataHelper).
 */
class H5RopeData {
    var workStatus: Int = 0
    var jumpMode: Int = 0
    var jumpModeValue: Int = 0
    var jumpCount: Int = 0
    var tickTime: Int = 0
    var realtimeSpeed: Int = 0
    var averageSpeed: Int = 0
    var maxSpeed: Int = 0
    var calorie: Double = 0.0
    var battery: Int = 0
}

class H5RealtimeData {
    var mac: String? = null
    var h5RopeData: H5RopeData? = null
}

class H5RopeStorageData {
    var jumpMode: Int = 0
    var jumpModeValue: Int = 0
    var jumpCount: Int = 0
    var tickTime: Int = 0
    var averageSpeed: Int = 0
    var maxSpeed: Int = 0
    var recordTimestamp: Long = 0
}

class H5StoredData {
    var mac: String? = null
    var list: ArrayList<H5RopeStorageData>? = null
}
