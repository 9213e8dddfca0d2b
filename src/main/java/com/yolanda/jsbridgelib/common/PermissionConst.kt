/*
 * Maps bridge feature names to Android permission strings; getPermission returns null for an
 * unknown name, and microphone and speechRecognition share the audio permission.
 */
package com.yolanda.jsbridgelib.common

import java.util.HashMap

object PermissionConst {
    private val data = HashMap<String, String>()

    init {
        data["album"] = "android.permission.WRITE_EXTERNAL_STORAGE"
        data["camera"] = "android.permission.CAMERA"
        data["microphone"] = "android.permission.RECORD_AUDIO"
        data["speechRecognition"] = "android.permission.RECORD_AUDIO"
    }

    fun getPermission(key: String):String? {
        return data[key]
    }
}
