/*
 * Top-level constants holding Android manifest permission names, so permission checks and requests
 * in this package share one string each instead of repeating literals.
 */
package com.yolanda.jsbridgelib.permission

const val WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
const val READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
const val CAMERA = "android.permission.CAMERA"
const val CALL_PHONE = "android.permission.CALL_PHONE"
const val READ_PHONE_STATE = "android.permission.READ_PHONE_STATE"
const val READ_CALL_LOG: String = "android.permission.READ_CALL_LOG"
const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
const val ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION"
const val READ_SMS = "android.permission.READ_SMS"
const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"
/**
 * Android 14's permission for access to only the photos and videos the user picked.
 */
const val READ_MEDIA_VISUAL_USER_SELECTED = "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
/**
 * These three are the Android 12 runtime Bluetooth permissions.
 */
const val BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT"
const val BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE"
const val BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN"
