/*
 * Wraps the RxPermissions library so an Activity can check or request runtime permissions, either
 * through extension functions or through the @JvmName-renamed overloads that take the activity as
 * an argument. checkPermissionWithVersionCode combines an SDK-level gate with rxGranted and the
 * PermissionState flow of rxPermission, and reports one Boolean through a callback. The
 * PermissionState request chains two Rx steps: the first records whether the permission was
 * granted, and the second records a rationale flag on the same object before emitting it. A
 * separate helper reads the secure-settings list of notification listeners to tell whether this
 * app is among them.
 */
package com.yolanda.health.qingniuplus.util.permission

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable

object PermissionTools {

    private const val TAG = "PermissionTools"

    /**
     * 检查权限
     * @receiver Activity
     * @param versionCode Int
     * @param permission String
     * @param callback Function1<Boolean, Unit>
     */
    fun Activity.checkPermissionWithVersionCode(
        versionCode: Int,
        permission: String,
        callback: (Boolean) -> Unit,
    ) {
        QNLoggerUtils.d(TAG, "申请权限： permission = $permission    versionCode = $versionCode")
        // Below versionCode, or when the permission is already granted, nothing is requested and
        // callback is invoked with true.
        if (Build.VERSION.SDK_INT >= versionCode && !rxGranted(permission)) {
            // Errors from the request chain also end in callback(false), so both success and
            // failure paths reach the callback.
            rxPermission(permission).subscribe({
                if (it.isGranted) {
                    QNLoggerUtils.d(TAG, "申请权限成功")
                    callback.invoke(true)
                } else {
                    QNLoggerUtils.e(TAG, "申请权限失败： 未获取权限")
                    callback.invoke(false)
                }
            }, {
                QNLoggerUtils.e(TAG, "申请权限失败： $it")
                callback.invoke(false)
            })
        } else {
            callback.invoke(true)
        }
    }

    /** [checkPermissionWithVersionCode] called with the activity as its first argument. */
    @JvmName("checkPermissionWithVersionCodeFor")
    fun checkPermissionWithVersionCode(
        activity: Activity,
        versionCode: Int,
        permission: String,
        callback: (Boolean) -> Unit,
    ) = activity.checkPermissionWithVersionCode(versionCode, permission, callback)

    /**
     * 是否授权
     * @param activity Activity
     * @param permission String
     */
    fun isGranted(activity: Activity, permission: String): Boolean {
        // A fresh RxPermissions bound to the activity is built on each call; this only checks and
        // never prompts the user.
        return RxPermissions(activity).isGranted(permission)
    }

    /**
     * 通知权限是否开启
     * @param context Context?
     * @return Boolean
     */
    fun isNotificationPermissionEnabled(context: Context?): Boolean {
        // Without a context there is no resolver to query, so the answer defaults to false.
        if (context == null) {
            return false
        }
        val packageName = context.packageName
        // The setting holds colon-separated flattened component names of enabled notification
        // listeners; when it is null or empty, the method falls through to false.
        val flat = Settings.Secure.getString(
            context.contentResolver,
            "enabled_notification_listeners"
        )
        if (!TextUtils.isEmpty(flat)) {
            // dropLastWhile discards trailing empty pieces, for example the empty piece after a
            // string that ends in ':'.
            val names =
                flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (name in names) {
                // Entries that cannot be parsed return null and are skipped. Example: with
                // "com.a/.Svc:com.b/.Listener" and packageName "com.b", the second entry matches
                // and the method returns true.
                val componentName = ComponentName.unflattenFromString(name)
                if (componentName != null) {
                    if (TextUtils.equals(packageName, componentName.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 请求权限
     */
    fun requestPermissions(
        activity: Activity,
        vararg permissions: String
    ): Observable<Boolean> {
        // RxPermissions emits one combined Boolean for all the requested permissions, true only
        // when every one is granted.
        return RxPermissions(activity).request(*permissions)
    }


    /**
     * 权限是否已经授权
     */
    fun Activity.rxGranted(permission: String): Boolean {
        return RxPermissions(this).isGranted(permission)
    }


    /**
     * 请求权限
     * @receiver 当前活动对象
     * @param permission 权限名称
     * @return [PermissionState]
     */
    fun Activity.rxPermission(
        permission: String
    ): Observable<PermissionState> {
        return rxPermission(PermissionState(permission))
    }


    /** [rxGranted] called as PermissionTools.rxGranted(activity, permission). */
    @JvmName("rxGrantedFor")
    fun rxGranted(activity: Activity, permission: String): Boolean = activity.rxGranted(permission)

    /** [rxPermission] called as PermissionTools.rxPermission(activity, permission). */
    @JvmName("rxPermissionFor")
    fun rxPermission(activity: Activity, permission: String): Observable<PermissionState> =
        activity.rxPermission(permission)

    /**
     * 请求权限列表
     * @receiver 当前活动对象
     * @param permissions 权限名称
     */
    fun Activity.rxPermissions(
        vararg permissions: String
    ): Observable<Boolean> {
        // This gives the same combined Boolean as requestPermissions; no PermissionState is filled
        // in here.
        return RxPermissions(this).request(*permissions);
    }

    /**
     * 请求权限
     */
    fun Activity.rxPermission(
        permission: PermissionState
    ): Observable<PermissionState> {
        // The same RxPermissions instance is reused in the denied branch for the rationale query.
        val rxPermission = RxPermissions(this)
        return rxPermission.request(permission.name)
            .flatMap {
                // The caller's PermissionState is changed in place, and the object emitted at the
                // end is that same instance.
                permission.isGranted = it
                // 检测是否授权成功
                if (it) {
                    // 授权成功
                    Observable.create<Boolean> { emitter ->
                        emitter?.onNext(true)
                        emitter?.onComplete()
                    }
                } else {
                    // 授权失败，是否需要解释
                    rxPermission.shouldShowRequestPermissionRationale(
                        this,
                        permission.name
                    )
                }
            }
            .flatMap {
                // needRationale is the negation of the previous step's value. Granted yields true,
                // so needRationale is false. A denial where shouldShowRequestPermissionRationale
                // is true gives false, and one where it is false gives true.
                permission.needRationale = !it
                Observable.create<PermissionState> { emitter ->
                    emitter.onNext(permission)
                    emitter.onComplete()
                }
            }
    }

}
