/*
 * Holds fixed string keys as compile-time constants in one object; the values mix lowercase,
 * camelCase and uppercase spellings, so each exact string must be kept as written.
 */
package com.yolanda.health.qingniuplus.newh5

/**
 * Each const val is inlined at compile time, so changing a value means recompiling every caller.
 */
object LibH5MeasureConst {

    const val BLUETOOTH_PERMISSION = "bluetooth_permission"

    const val CAMERA = "camera"

    const val MICROPHONE = "microphone"

    const val SPEECH_RECOGNITION = "speechRecognition"

    const val SUPPORT_SPEECH_RECOGNITION = "supportSpeechRecognition"

    const val ALBUM = "album"

    const val BLUETOOTH = "bluetooth"

    /**
     * Uppercase values such as this stand apart from lowercase keys like "bluetooth"; string
     * equality in Kotlin is case-sensitive.
     */
    const val ENABLE_BLUETOOTH = "ENABLE_BLUETOOTH"

    const val LOCATION_SERVICE = "location_service"

    const val ENABLE_LOCATION_SERVICE = "ENABLE_LOCATION_SERVICE"

    const val REQUEST_LOCATION_PERMISSION = "REQUEST_LOCATION_PERMISSION"

    const val START_SCAN_SCALE_DATA = "START_SCAN_SCALE_DATA"

    const val STOP_SCAN_SCALE_DATA = "STOP_SCAN_SCALE_DATA"

    const val DISCONNECT_SCALE = "DISCONNECT_SCALE"

    const val LOCATION_PERMISSION = "location_permission"
}
