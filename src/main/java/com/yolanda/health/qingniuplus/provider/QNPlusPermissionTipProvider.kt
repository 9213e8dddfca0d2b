/*
 * Runs the permission prompts that the JS bridge delegates to the app: for each kind of permission
 * it checks the current state, shows a two-button explanation dialog if the permission is missing,
 * and asks the system only after the user taps agree. Methods that take a callback report a single
 * Boolean through it, either at once when the permission is already held or later from a dialog
 * button or the permission stream. The notification and alarm methods take no callback and only
 * open a settings screen. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.yolanda.health.qingniuplus.provider

import android.Manifest
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.permission.isRunOnAndroid13AndHigher
import com.yolanda.jsbridgelib.permission.isRunOnAndroid14AndHigher
import com.yolanda.jsbridgelib.provider.permission.JsPermissionTipProvider
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * ARouter registers this provider under this path and group, so the bridge library finds it by
 * path lookup rather than by a direct reference to this class.
 */
@Route(path = "/qnplus/provider/permissionTip", group = "qnplus")
class QNPlusPermissionTipProvider : BaseJsModule(), JsPermissionTipProvider {
    /**
     * Left empty because every method gets its activity and callback per call and nothing is
     * cached here.
     */
    override fun init(context: Context?) {

    }

    /**
     * Pattern shared by the callback-based methods: already granted gives callback(true)
     * synchronously, refuse gives callback(false), agree starts the system request and forwards
     * its result. Callers must therefore handle both an immediate and a deferred callback.
     */
    override fun locationPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        // Only a missing permission leads to the dialog; a granted one skips all UI.
        if (!PermissionCenter.hasLocationPermission(activity)) {
            // The dialog is set not to dismiss on outside taps, so the user has to pick refuse or
            // agree and one of the two button listeners decides what happens next.
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.location_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Refusing in the explanation dialog never reaches the system prompt,
                            // so the system's own denial state stays as it was.
                            callback(false)
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Sampled before the system prompt appears. After a denial the same
                            // check is repeated, and the app screen opens only when the check was
                            // false both before and after the prompt.
                            val showRequestOpenTip = !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            // The empty trailing lambda is passed as given. The returned stream
                            // can be null, and then nothing is subscribed and callback is never
                            // invoked.
                            val permissionObservable = PermissionCenter.requestLocationPermission(activity, false) { }
                            // No Disposable is kept from onSubscribe, so the subscription cannot
                            // be cancelled from here and ends only when the stream itself
                            // finishes.
                            permissionObservable?.subscribe(object : Observer<Boolean> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    // The callback runs before any redirect, so the caller learns
                                    // the result even when a new screen is opened right after.
                                    callback(t)
                                    // Example: the check returns false before the prompt
                                    // (showRequestOpenTip = true), the user denies (t = false),
                                    // and the check still returns false afterwards, so the
                                    // exception screen opens. If the check returns true at either
                                    // point, only callback(false) happens.
                                    if (!t && showRequestOpenTip && !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                        // Location denials open MeasureExceptionActivity with the
                                        // "only_check_location" intention, while the Bluetooth
                                        // path uses the default intent.
                                        activity.startActivity(MeasureExceptionActivity.getCallIntent(activity, callIntention = "only_check_location"))
                                    }
                                }

                                // An error ends the stream without calling callback, so a caller
                                // waiting on the result gets nothing in that case.
                                override fun onError(e: Throwable) {

                                }
                            })
                        }
                    })
                    .build()
                    .show()
            // Returns true whether the dialog was shown or the callback already ran; every method
            // in this class returns true on every branch.
            return true
        } else {
            // Already granted: the result is delivered synchronously, before the method returns.
            callback(true)
            return true
        }
    }

    /**
     * Same flow as the location method, but for the scan-and-connect permission group.
     */
    override fun bluetoothScanGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        if (!PermissionCenter.hasBlueToothPermission(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.bluetooth_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            callback(false)
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Only BLUETOOTH_SCAN is sampled, although the request covers scan and
                            // connect, so the redirect decision depends on the scan permission
                            // alone.
                            val showRequestOpenTip = !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.BLUETOOTH_SCAN)
                            // The request asks for the scan and connect group together and emits
                            // one Boolean for the whole group.
                            val permissionObservable = PermissionCenter.requestScanAndConnectPermission(activity, false) { }
                            permissionObservable?.subscribe(object : Observer<Boolean> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    callback(t)
                                    if (!t && showRequestOpenTip && !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.BLUETOOTH_SCAN)) {
                                        // Bluetooth denials open the measure exception screen with
                                        // its default intention, unlike location, which passes an
                                        // explicit one.
                                        activity.startActivity(MeasureExceptionActivity.getCallIntent(activity))
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }
                            })
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            callback(true)
            return true
        }
    }

    /**
     * Same flow as the location method; after a denial it goes to the app's detail settings
     * instead of an in-app screen.
     */
    override fun cameraPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        if (!PermissionCenter.hasCameraPermission(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.camera_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            callback(false)
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            val showRequestOpenTip = !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.CAMERA)
                            val permissionObservable = PermissionCenter.requestCameraPermission(activity, false) { }
                            permissionObservable?.subscribe(object : Observer<Boolean> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    callback(t)
                                    if (!t && showRequestOpenTip && !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.CAMERA)) {
                                        // Opens the system detail settings for this app, where the
                                        // user can grant the camera permission by hand.
                                        PermissionCenter.goDetailSetting(activity)
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }
                            })
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            callback(true)
            return true
        }
    }

    /**
     * Fire-and-forget: there is no callback, so the caller is not told whether notification
     * listener access was turned on.
     */
    override fun monitorNotificationPermissionGiveAppHandle(activity: FragmentActivity): Boolean {
        // Checks whether the notification listener service switch is on, not a runtime permission,
        // so no system permission prompt is involved.
        if (!PermissionCenter.isNotificationServiceSwitchOn(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.notification_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), null)
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Opens the notification listener settings screen. The user's choice
                            // there is not observed, so a later call must re-check the switch.
                            PermissionCenter.goNotificationListenerSetting(activity, false)
                        }
                    })
                    .build()
                    .show()
            // Returns true whether or not the dialog appears; a refuse tap has a null listener and
            // only closes the dialog.
            return true
        } else {
            return true
        }
    }

    /**
     * Same shape as the listener method above, but checks and opens the settings for the app's
     * permission to post notifications.
     */
    override fun openNotificationPermissionGiveAppHandle(activity: FragmentActivity): Boolean {
        if (!PermissionCenter.isSendNotificationSwitchOn(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.notification_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), null)
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // The result is not tracked after this call; the next call re-checks
                            // the send-notification switch.
                            PermissionCenter.goNotificationSetting(activity, false)
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            return true
        }
    }

    /**
     * Reports denial at once with no check, dialog or system request, so the SMS read permission
     * is never requested here.
     */
    override fun readSmsPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        // Synchronous: the callback fires before the method returns, on every call.
        callback(false)
        return true
    }

    /**
     * Same flow as the camera method, for the microphone permission.
     */
    override fun recordAudioPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        if (!PermissionCenter.hasRecordAudioPermission(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.record_audio_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            callback(false)
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            val showRequestOpenTip = !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.RECORD_AUDIO)
                            // Requests the speech module's permission set, while only RECORD_AUDIO
                            // is sampled before and after for the settings redirect.
                            val permissionObservable = PermissionCenter.requestSpeechModulePermission(activity, false) { }
                            permissionObservable?.subscribe(object : Observer<Boolean> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    callback(t)
                                    if (!t && showRequestOpenTip && !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.RECORD_AUDIO)) {
                                        PermissionCenter.goDetailSetting(activity)
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }
                            })
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            callback(true)
            return true
        }
    }

    /**
     * Fire-and-forget like the notification methods: it checks exact-alarm scheduling and can only
     * send the user to settings.
     */
    override fun alarmPermissionGiveAppHandle(activity: FragmentActivity): Boolean {
        if (!PermissionCenter.hasScheduleExactAlarmPermission(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.alarm_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), null)
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Opens the exact-alarm settings page; the user's choice there is not
                            // reported back to the caller.
                            PermissionCenter.goScheduleExactAlarmSetting(activity, false)
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            return true
        }
    }

    /**
     * Same flow as the camera method, except that the permission key sampled around the request
     * depends on the OS level.
     */
    override fun storagePermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        if (!PermissionCenter.hasStoragePermission(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.storage_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            callback(false)
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            // Picks the permission to sample around the request. Example: on
                            // Android 14 or 13 the key is READ_MEDIA_IMAGES; on Android 12 neither
                            // check holds, so READ_EXTERNAL_STORAGE is used.
                            val permissionTuple = if (isRunOnAndroid14AndHigher(activity)) {
                                Manifest.permission.READ_MEDIA_IMAGES
                            } else if (isRunOnAndroid13AndHigher(activity)) {
                                Manifest.permission.READ_MEDIA_IMAGES
                            } else {
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            }
                            val showRequestOpenTip = !PermissionCenter.isOnlyRefusePermissionRequest(activity, permissionTuple)
                            // Requests storage as a whole and emits one Boolean, while the
                            // redirect decision depends only on the single key chosen above.
                            val permissionObservable = PermissionCenter.requestStoragePermission(activity, false) { }
                            permissionObservable?.subscribe(object : Observer<Boolean> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    callback(t)
                                    if (!t && showRequestOpenTip && !PermissionCenter.isOnlyRefusePermissionRequest(activity, permissionTuple)) {
                                        PermissionCenter.goDetailSetting(activity)
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }
                            })
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            callback(true)
            return true
        }
    }

    /**
     * Same flow as the camera method, for READ_PHONE_STATE.
     */
    override fun phoneInfoPermissionGiveAppHandle(activity: FragmentActivity, callback: ((result: Boolean) -> Unit)): Boolean {
        if (!PermissionCenter.hasPhoneInfoPermission(activity)) {
            SimpleMessageDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.permission_tip_title))
                    .setMessage(activity.getString(R.string.phone_info_permission_tip_message))
                    .setAlign("left")
                    .setOutSideClickDismiss(false)
                    .setNegative(activity.getString(R.string.refuse), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            callback(false)
                        }

                    })
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(activity.getString(R.string.agree), object : BaseDialog.ItemOnClickListener {
                        override fun onItemClick() {
                            val showRequestOpenTip = !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.READ_PHONE_STATE)
                            val permissionObservable = PermissionCenter.requestPhoneInfoPermission(activity, false) { }
                            permissionObservable?.subscribe(object : Observer<Boolean> {
                                override fun onComplete() {

                                }

                                override fun onSubscribe(d: Disposable) {

                                }

                                override fun onNext(t: Boolean) {
                                    callback(t)
                                    if (!t && showRequestOpenTip && !PermissionCenter.isOnlyRefusePermissionRequest(activity, Manifest.permission.READ_PHONE_STATE)) {
                                        // Opens the app's detail settings so the phone-state
                                        // permission can be granted by hand.
                                        PermissionCenter.goDetailSetting(activity)
                                    }
                                }

                                override fun onError(e: Throwable) {

                                }
                            })
                        }
                    })
                    .build()
                    .show()
            return true
        } else {
            // Already granted: the callback runs synchronously with true and no dialog is shown.
            callback(true)
            return true
        }
    }


}
