/*
 * Decides whether the home page should start a direct connection to the most recently seen scale,
 * and stores and rebuilds the scan record that makes this possible. saveLastScanRecord writes a
 * cached scan record as JSON under the master user's id. postLastScanResult first takes the
 * in-memory last scan result, or else rebuilds one from that JSON. It skips the result if a
 * reusable session already exists for that mac or if the scale-type and user-index checks fail;
 * otherwise it posts "action_homepage_direct_connect" on the event bus. checkIfHasConnectScale
 * calls postLastScanResult only when the system reports no GATT device connecting or connected.
 */
package com.yolanda.health.qingniuplus.gorilla.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.qnble.scanner.ScanRecord as QNScanRecord
import com.dravanex.struct.blecenter.model.ScanRecord as PersistedBleScanRecord
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasureConnectionCenter
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScaleMeasurePresenterImpl
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.ScaleTypeUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.permission.PermissionCenter

object ConnectCheckUtil {
    private val TAG = "ConnectCheckUtil"
    private const val LAST_CONNECT_SCAN_RECORD = "last_connect_scan_record"
    /**
     * Incremented by each checkIfHasConnectScale call that passes the user and Bluetooth
     * permission checks.
     */
    private var checkCount = 0

    /**
     * Looks up the user index only when needed, delegates the decision to shouldPostCachedResult,
     * and logs why a result was rejected.
     */
    private fun canPostCachedScanResult(scanResult: ScanResult): Boolean {
        // 首页直连只恢复可识别的秤类型：带用户协议的秤需要当前用户已注册的用户索引。
        val scaleType = BleScanCacheHelper.checkScaleType(scanResult)
        val isBrivoLio = BleScanCacheHelper.checkBrivoLio(scanResult) != null

        val hasProtocolHandler = isBrivoLio || ScaleTypeUtils.isWspUserScale(scaleType) || ScaleTypeUtils.isVaUserScale(scaleType)
        // With no initialized user, or a scale without a user protocol, the index stays null;
        // shouldPostCachedResult then rejects a protocol scale.
        val scaleUserIndex = if (hasProtocolHandler && UserManager.checkUserInit()) {
            ScaleUserInfoRepositoryImpl.fetchScaleUser(UserManager.getCurUser().userId, scanResult.mac)?.index
        } else null
        val canPost = shouldPostCachedResult(scaleType, isBrivoLio, scaleUserIndex)

        if (!canPost) {
            // The reason is inferred after the fact: if the type itself is usable, the only
            // remaining cause is a missing or non-positive user index.
            val reason = if (!isUsableScaleType(scaleType, isBrivoLio)) {
                "unknown scale type"
            } else {
                "current user is not registered on scale"
            }

            QNLogUtils.logAndWrite(TAG, "skip cached scan result: $reason mac=${scanResult.mac}")
        }

        return canPost
    }

    /**
     * Returns null when there is no master user, no stored JSON, or the JSON cannot be parsed or
     * rebuilt.
     */
    private fun restoreLastScanResult(): ScanResult? {
        // 首页直连在内存缓存找不到时的兜底：用保存的广播包重建扫描结果。
        if (!UserManager.checkMasterUserInit()) {
            return null
        }

        val userId = UserManager.getMasterUser().mainUserId
        val json = SystemConfigRepositoryImpl.getStringValue(
            LAST_CONNECT_SCAN_RECORD,
            "",
            userId
        )
        if (json.isEmpty()) {
            return null
        }

        return runCatching {
            val persistedScanRecord = PersistedBleScanRecord.fromPersistJson(json)
                ?: run {
                    SystemConfigRepositoryImpl.deleteValueByName(LAST_CONNECT_SCAN_RECORD, userId)
                    return null
                }
            // Each stored element is narrowed with toByte, keeping only its low 8 bits; for
            // example, 200 becomes -56.
            val originBytes = ByteArray(persistedScanRecord.originBytes.size) {
                persistedScanRecord.originBytes[it].toByte()
            }
            val sdkScanRecord = QNScanRecord.parseFromBytes(originBytes)
            ScanResult(
                persistedScanRecord.mac,
                sdkScanRecord,
                persistedScanRecord.rssi,
                persistedScanRecord.realBleName
            ).also {
                // Caching the rebuilt result and setting lastScanResult means the next
                // postLastScanResult call finds it in memory and skips the database.
                BleScanCacheHelper.checkAndCacheImmediately(persistedScanRecord, it)
                ScaleMeasurePresenterImpl.lastScanResult = it
            }
        }.onFailure {
            // Any failure while parsing or building also deletes the stored record, so a broken
            // value is not retried on every call.
            QNLogUtils.logAndWrite(TAG, "restoreLastScanResult failed ${it.message}")
            SystemConfigRepositoryImpl.deleteValueByName(LAST_CONNECT_SCAN_RECORD, userId)
        }.getOrNull()
    }

    @SuppressLint("MissingPermission")
    fun checkIfHasConnectScale(shouldPostLastScanResult: Boolean) {
        if (!UserManager.checkMasterUserInit()) {
            return
        }
        if (!PermissionCenter.hasBlueToothPermission(BaseApplication.getInstance())) {
            return
        }
        // Both guards run before this point, so calls without a master user or Bluetooth
        // permission are not counted.
        checkCount++
        val systemBlueToothManager =
            BaseApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        //判断系统是否存在该设备
        val states = intArrayOf(BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED)
        // Lists GATT devices the system reports as connecting or connected, whether or not this
        // app opened them.
        val systemDeviceList = systemBlueToothManager.getDevicesMatchingConnectionStates(BluetoothProfile.GATT, states)
        val scaleList = ScaleRepositoryImpl.fetchDeviceList(UserManager.getMasterUser().mainUserId, 0)
        val macList = arrayListOf<String>()
        // Collects the macs of the master user's bound scales so they can be matched against
        // system connections.
        scaleList.forEach { macList.add(it.bindsBean.mac) }
        QNLogUtils.logAndWrite(TAG, "checkIfHasConnectScale, 扫描前 系统已连接的设备数量" + systemDeviceList.size)
        QNLogUtils.logAndWrite(TAG, "checkIfHasConnectScale, 扫描前 已绑定的秤数量" + macList.size)

        // A cached result is replayed only when the system shows no GATT device at all. If any
        // device is connected, bound scales among them are only logged.
        if (systemDeviceList.isEmpty()) {
            if (shouldPostLastScanResult) {
                postLastScanResult()
            }
        } else {
            systemDeviceList.forEach {
                if (macList.contains(it.address)) {
                    QNLogUtils.logAndWrite(TAG, "checkIfHasConnectScale, 存在已连接设备 ${it.address}")
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun checkIsConnectedBySystemBluetooth() {
        val context = BaseApplication.getInstance()
        if (PermissionCenter.hasBlueToothPermission(context)) {
            val systemBlueToothManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            //判断系统是否存在该设备
            val systemDeviceList = systemBlueToothManager.getDevicesMatchingConnectionStates(
                BluetoothProfile.GATT,
                intArrayOf(BluetoothProfile.STATE_CONNECTING, BluetoothProfile.STATE_CONNECTED)
            )
            QNLogUtils.logAndWrite(
                TAG,
                "checkIsConnectedBySystemBluetooth, 扫描停止时，系统连接的设备数量：" + systemDeviceList.size
            )
            systemDeviceList.forEach {
                QNLogUtils.logAndWrite(
                    TAG,
                    "checkIsConnectedBySystemBluetooth, 扫描停止时，系统连接的设备：${it.address}"
                )
            }
        }
    }

    fun postLastScanResult(mac: String? = null) {
        // Memory takes precedence; the persisted record is read only when no last scan result is
        // held.
        val lastScanResult = ScaleMeasurePresenterImpl.lastScanResult ?: restoreLastScanResult()
        QNLogUtils.logAndWrite(TAG, "postLastScanResult $lastScanResult")
        // A null or empty mac accepts any cached result. Otherwise the macs must match: with mac
        // "A" and a cached mac "B", nothing is posted.
        if (lastScanResult != null && (mac.isNullOrEmpty() || lastScanResult.mac == mac)) {
            val hasActiveConnection = ScaleMeasureConnectionCenter.hasReusableSession(lastScanResult.mac)
            // 同一台秤仍有活跃连接时不要重复直连。
            if (hasActiveConnection) {
                QNLogUtils.logAndWrite(TAG, "skip cached scan result for active connection mac=${lastScanResult.mac}")
            } else if (canPostCachedScanResult(lastScanResult)) {
                // 只在缓存快照和当前用户注册状态都满足时派发直连。
                EventBusHelper.post(BusMsgModel<Any>("action_homepage_direct_connect", lastScanResult))
            }
        }
    }

    /**
     * Returns silently when there is no master user, no valid cached record, or empty JSON. Save
     * errors are logged, not thrown.
     */
    fun saveLastScanRecord(mac: String) {
        if (!UserManager.checkMasterUserInit()) {
            return
        }

        val scanRecord = BleScanCacheHelper.getValidScanRecord(mac) ?: return
        runCatching {
            val json = scanRecord.toPersistJson()
            if (json.isEmpty()) {
                return@runCatching
            }
            SystemConfigRepositoryImpl.saveValue(
                LAST_CONNECT_SCAN_RECORD,
                json,
                UserManager.getMasterUser().mainUserId
            )
            QNLogUtils.logAndWrite(TAG, "saveLastScanRecord ${scanRecord.mac}")
        }.onFailure {
            QNLogUtils.logAndWrite(TAG, "saveLastScanRecord failed ${it.message}")
        }
    }

    /**
     * 首页直连恢复最近设备时，只重放“稳定可识别且当前用户注册状态满足前置条件”的秤类型。
     */
    internal fun shouldPostCachedResult(scaleType: Int, isBrivoLio: Boolean, scaleUserIndex: Int?): Boolean {
        if (!isUsableScaleType(scaleType, isBrivoLio)) {
            return false
        }

        // Worked cases: type -1 without BrivoLio gives false; a protocol scale with index null or
        // 0 gives false, and with index 2 gives true; a usable non-protocol type gives true
        // whatever the index.
        val hasProtocolHandler = isBrivoLio || ScaleTypeUtils.isWspUserScale(scaleType) || ScaleTypeUtils.isVaUserScale(scaleType)
        // 带用户协议的秤需要当前用户在秤上有有效的用户索引。
        return !hasProtocolHandler || scaleUserIndex != null && scaleUserIndex > 0
    }

    internal fun isUsableScaleType(scaleType: Int, isBrivoLio: Boolean): Boolean {
        // A scale type of -1 counts as unusable unless the record is identified as BrivoLio.
        return scaleType != -1 || isBrivoLio
    }
}
