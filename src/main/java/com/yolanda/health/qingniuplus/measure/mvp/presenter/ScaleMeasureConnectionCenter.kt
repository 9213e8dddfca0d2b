/*
 * Keeps at most one scale connection session for the whole process. connect() records the device,
 * gives it a new session id, arms an app-side timeout and starts the scale service that matches
 * the scale type. Two local broadcast receivers then turn service broadcasts into state changes,
 * realtime weight emissions, data-center calls and listener callbacks. All mutable fields are
 * guarded by one lock; listeners are looked up inside the lock and called after it is released.
 * Receivers are registered only by attach(), and explicit disconnects, errors, timeouts and start
 * failures all end the session through disconnectInternal().
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.qnble.scanner.ScanConfigManager
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.config.ProductionManager
import com.dravanex.scale.config.RealScaleInfoManager
import com.dravanex.scale.measure.ble.ScaleBleService
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.ScaleInfo
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.transform.DeviceInfoTransform
import com.yolanda.health.qingniuplus.gorilla.ble.blelib.ScaleMeasureManager
import com.yolanda.health.qingniuplus.measure.event.ScaleRealtimeWeightEventEmitter
import com.yolanda.health.qingniuplus.measure.model.ScaleRealtimeWeightState
import com.yolanda.health.qingniuplus.measure.util.BleScanCacheHelper
import com.yolanda.health.qingniuplus.util.ScaleTypeUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.jsbridgelib.permission.isRunOnAndroid12AndHigher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 进程级秤测量连接中心。
 * 它拥有 SDK native 状态、广播接收器和活跃连接会话。
 */
object ScaleMeasureConnectionCenter {
    private const val TAG = "ScaleMeasureConnectionCenter"

    /**
     * Copy of the session fields that attach() returns, so a newly attached listener can rebuild
     * its view; shouldShowConnected and requiresFreshScan read its connectionState and scaleType.
     */
    data class ConnectionSnapshot(
        val device: DeviceInfoBean,
        val connectionState: Int,
        val scaleType: Int
    )

    /**
     * Each callback is reached only through getActiveConnectionListener(), so a listener that is
     * attached but does not own the connection receives none of them.
     */
    interface Listener {
        /**
         * Receives the raw event state. For the cleanup states 0 and -1 it is called after the
         * session fields have been cleared, and the error path sends 0 after disconnecting.
         */
        fun onBleState(state: Int, mac: String)

        fun onBleError()

        fun onStartInteracting()

        /**
         * The mac comes from the device's bindsBean or the broadcast extra and can be null when
         * the device has no binds.
         */
        fun onConnectTimeout(mac: String?)

        fun onScaleDataBroadcast(context: Context, intent: Intent)

        fun onRealScaleInfo(scaleInfo: ScaleInfo?)
    }

    /**
     * Guards every mutable field below and also the writes to
     * BleScanPresenterImpl.inConnectProcess.
     */
    private val lock = Any()
    /**
     * With no replay and one extra slot that drops the oldest value, tryEmit never fails and a
     * slow collector sees only the newest weight. A new collector gets nothing until the next
     * emission.
     */
    private val _realtimeWeightEvents = MutableSharedFlow<ScaleRealtimeWeightState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val realtimeWeightEvents: SharedFlow<ScaleRealtimeWeightState> = _realtimeWeightEvents.asSharedFlow()
    /**
     * Set once by registerReceiverIfNeeded(); nothing in this object unregisters the receivers, so
     * they stay for the life of the process.
     */
    private var hasRegisterReceiver = false
    private var currentScale: DeviceInfoBean? = null
    /**
     * 0 when idle and 2 right after connect(); afterwards it is updated from broadcast events
     * through nextConnectionState().
     */
    private var currentConnectionState = 0
    /**
     * -1 means no session. A scale type of -1 passed to startScaleService() skips every typed
     * branch.
     */
    private var currentScaleType = -1
    /**
     * nextSessionId only grows, while currentSessionId drops back to 0 on disconnect. Example: the
     * first connect gets id 1; after disconnect the current id is 0, so a stale runnable expecting
     * 1 no longer matches.
     */
    private var nextSessionId = 0L
    private var currentSessionId = 0L
    /**
     * The single pending app timeout; arming a new one cancels the previous one first.
     */
    private var connectTimeoutRunnable: Runnable? = null
    /**
     * Held weakly so the listener is not kept alive here; once it is collected,
     * getActiveListener() returns null and no callbacks are sent.
     */
    private var activeListenerRef: WeakReference<Listener>? = null

    /**
     * 标记当前 listener 是否拥有SDK 连接状态并接收天平广播。
     */
    private var activeListenerOwnsConnection = false

    /**
     * Built on the main looper, so timeout runnables run on the main thread and take the lock
     * there.
     */
    private val connectTimeoutHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Starts or reuses a session for the device's bindsBean mac. The decision and the state
     * changes happen under the lock; the data center and the scale service are started after the
     * lock is released.
     */
    fun connect(
        device: DeviceInfoBean,
        bleScale: BleScale,
        bleUser: BleUser,
        scanResult: ScanResult,
        scaleType: Int
    ) {
        val targetMac = device.bindsBean?.mac
        val shouldStart = synchronized(lock) {
            // Reuse needs the same normalized mac and a state of 1 or 2. Example: current
            // "aa:bb:cc", state 2, request "AABBCC" gives reuse. Nothing is restarted in that
            // case, so bleScale, bleUser and scanResult are not used.
            if (shouldReuseConnection(currentScale?.bindsBean?.mac, currentConnectionState, targetMac)) {
                // On reuse only ownership is refreshed: it belongs to whichever listener is
                // currently attached.
                activeListenerOwnsConnection = getActiveListener() != null
                QNLoggerUtils.recordLog(TAG, "reuse active connection mac=$targetMac state=$currentConnectionState")
                return@synchronized false
            }
            // A different device, or the same device in another state, first tears down the old
            // session, including its services and its timeout.
            if (currentScale != null) {
                disconnectInternal()
            }
            currentScale = device
            // 2 is the state that the app timeout and the service timeout broadcast both require
            // before they act.
            currentConnectionState = 2
            currentScaleType = scaleType
            nextSessionId += 1L
            currentSessionId = nextSessionId
            // The timeout is bound to this session id and mac, so it cannot fire for a later
            // session.
            armConnectTimeoutLocked(currentSessionId, targetMac)
            // Clears the realtime weight for collectors before the new session sends any readings.
            _realtimeWeightEvents.tryEmit(ScaleRealtimeWeightState())
            activeListenerOwnsConnection = getActiveListener() != null
            // hasActiveSession() reads this flag, and disconnectInternal() and the cleanup
            // broadcast reset it.
            BleScanPresenterImpl.inConnectProcess = true
            true
        }
        if (!shouldStart) {
            return
        }

        ScaleMeasureDataCenter.onSessionStarted(getAppContext(), device, scaleType, scanResult.localName)
        UnitUtils.setScaleUnit()
        // startScaleService() returns false only when no branch matches. That failure is reported
        // to the listener as a connect timeout after the session is torn down.
        if (!startScaleService(getAppContext(), bleScale, bleUser, scanResult, scaleType)) {
            // The listener is captured before disconnectInternal(), because disconnectInternal()
            // clears ownership and getActiveConnectionListener() would then return null.
            val listener = synchronized(lock) {
                val activeListener = getActiveConnectionListener()
                disconnectInternal()
                activeListener
            }
            listener?.onConnectTimeout(device.bindsBean?.mac)
        }
    }

    /**
     * Replaces any earlier listener without notifying it and registers the receivers on first use.
     * It returns a snapshot only when a session exists, because ownership is granted exactly when
     * currentScale is non-null.
     */
    fun attach(listener: Listener): ConnectionSnapshot? = synchronized(lock) {
        registerReceiverIfNeeded(getAppContext())
        activeListenerRef = WeakReference(listener)
        // 新 attach 的 listener 接管正在进行的会话
        activeListenerOwnsConnection = currentScale != null
        // The SDK hooks are installed again on every attach because detach() and
        // disconnectInternal() remove them.
        ScaleMeasureManager.initScaleListener()
        // Real scale info is passed on only while the listener owns the connection.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener { scaleInfo ->
            getActiveConnectionListener()?.onRealScaleInfo(scaleInfo)
        }
        QNLoggerUtils.recordLog(TAG, "attach listener=${listener.hashCode()} owns=$activeListenerOwnsConnection")
        if (activeListenerOwnsConnection) {
            currentScale?.let {
                ConnectionSnapshot(it, currentConnectionState, currentScaleType)
            }
        } else {
            null
        }
    }

    /**
     * Only the listener that is currently attached can detach. The session keeps running, and the
     * SDK hooks stay in place while a scale is current so that a later attach() can take the
     * session over.
     */
    fun detach(listener: Listener): Unit = synchronized(lock) {
        if (getActiveListener() !== listener) {
            QNLoggerUtils.recordLog(TAG, "detach ignored inactive listener=${listener.hashCode()}")
            return
        }
        QNLoggerUtils.recordLog(TAG, "detach active listener=${listener.hashCode()}")
        activeListenerRef = null
        activeListenerOwnsConnection = false
        if (currentScale == null) {
            ScaleMeasureManager.resetListener()
            RealScaleInfoManager.getInstance().setRealScaleInfoListener(null)
        }
    }

    /**
     * Logs the caller's stack trace before the teardown so that unexpected disconnects can be
     * traced.
     */
    fun disconnect() {
        QNLoggerUtils.recordLog(TAG, "disconnect call stack:\n${android.util.Log.getStackTraceString(Throwable())}")
        synchronized(lock) {
            disconnectInternal()
        }
    }

    /**
     * Also true while the presenter's inConnectProcess flag is set, even if no scale is recorded.
     */
    fun hasActiveSession(): Boolean = synchronized(lock) {
        currentScale != null || BleScanPresenterImpl.inConnectProcess
    }

    fun getCurScale(): DeviceInfoBean? = synchronized(lock) { currentScale }

    /**
     * Returns the scale only to the attached listener that owns the connection; for any other
     * listener it returns null even when a session exists.
     */
    fun getOwnedScale(listener: Listener): DeviceInfoBean? = synchronized(lock) {
        if (getActiveListener() === listener && activeListenerOwnsConnection) {
            currentScale
        } else {
            null
        }
    }

    fun hasReusableSession(mac: String): Boolean = synchronized(lock) {
        shouldReuseConnection(currentScale?.bindsBean?.mac, currentConnectionState, mac)
    }

    /**
     * Calls both wifi services without checking the current scale type.
     */
    fun searchWifi() {
        ScaleWspBleService.searchWifi(getAppContext())
        ScaleNewWspService.searchWifi(getAppContext())
    }

    /**
     * The stored mac is reset to "" on connect, cleanup and disconnect, and a blank value never
     * matches.
     */
    internal fun isHomePageDirectConnection(mac: String?): Boolean {
        return sameMac(mac, ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac)
    }

    internal fun shouldReuseConnection(currentMac: String?, state: Int, requestedMac: String?): Boolean {
        return sameMac(currentMac, requestedMac) &&
            (state == 1 || state == 2)
    }

    internal fun shouldShowConnected(snapshot: ConnectionSnapshot): Boolean {
        return shouldShowConnected(snapshot.connectionState, snapshot.scaleType)
    }

    /**
     * Broadcast scale types are never shown as connected. Example: state 1 with scale type 120
     * gives false, while state 1 with type 131 gives true.
     */
    internal fun shouldShowConnected(state: Int, scaleType: Int): Boolean {
        return !requiresFreshScan(scaleType) && state == 1
    }

    internal fun requiresFreshScan(snapshot: ConnectionSnapshot): Boolean {
        return requiresFreshScan(snapshot.scaleType)
    }

    internal fun requiresFreshScan(scaleType: Int): Boolean {
        return isBroadcastScaleType(scaleType)
    }

    /**
     * Only -1 through 3 count as physical states. Any other event state is forwarded to the
     * listener but never stored.
     */
    internal fun isPhysicalConnectionState(state: Int): Boolean {
        return state == -1 ||
            state == 0 ||
            state == 1 ||
            state == 2 ||
            state == 3
    }

    /**
     * Example: current 2 with event 1 gives 1; current 2 with an event outside -1..3 stays 2.
     */
    internal fun nextConnectionState(currentConnectionState: Int, eventState: Int): Int {
        return if (isPhysicalConnectionState(eventState)) {
            eventState
        } else {
            currentConnectionState
        }
    }

    /**
     * Session id 0 never matches, so a runnable that fires after disconnect does nothing. It also
     * needs the state to still be 2 and the same mac, so a session that reached state 1 is not
     * timed out.
     */
    internal fun matchesConnectingSession(
        expectedSessionId: Long,
        currentSessionId: Long,
        currentState: Int,
        expectedMac: String?,
        currentMac: String?
    ): Boolean {
        return expectedSessionId != 0L &&
            expectedSessionId == currentSessionId &&
            currentState == 2 &&
            sameMac(expectedMac, currentMac)
    }

    /**
     * 0 is also the default when the error extra is missing, so errors that carry no kind tear the
     * session down.
     */
    internal fun shouldDisconnectForError(errorKind: Int): Boolean {
        return errorKind == 0
    }

    /**
     * A blank or null side always gives false, even when both sides are blank. Otherwise colons
     * and dashes are removed and both sides are uppercased in Locale.US; example: "aa:bb-cc"
     * equals "AABBCC".
     */
    internal fun sameMac(left: String?, right: String?): Boolean {
        if (left.isNullOrBlank() || right.isNullOrBlank()) {
            return false
        }
        return left.replace(":", "").replace("-", "").uppercase(Locale.US) ==
            right.replace(":", "").replace("-", "").uppercase(Locale.US)
    }

    /**
     * Called under the lock from attach(). Receivers are registered with LocalBroadcastManager, so
     * only broadcasts sent inside this process arrive.
     */
    private fun registerReceiverIfNeeded(context: Context) {
        if (hasRegisterReceiver) return

        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.registerReceiver(
            stateReceiver,
            IntentFilter().apply {
                addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE")
                addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME")
                addAction("com.dravanex.ble.BROADCAST_ERROR")
                addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING")
            }
        )
        // Actions in this filter that ScaleMeasureDataCenter handles go to it; all others go to
        // the owning listener.
        localBroadcastManager.registerReceiver(
            dataReceiver,
            IntentFilter().apply {
                addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_ORIGIN_REAL_TIME_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL")
                addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS")
                addAction("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL")
                addAction("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO")
                addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO")
                addAction("com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT")
                addAction("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT")
                addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW")
            }
        )
        hasRegisterReceiver = true
    }

    private val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return

            when (intent.action) {
                "com.dravanex.ble.BROADCAST_ON_START_INTERACTING" -> {
                    // Not filtered by mac; any owning listener is told.
                    getActiveConnectionListener()?.onStartInteracting()
                }
                "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME" -> {
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
                    val listener = synchronized(lock) {
                        val currentMac = currentScale?.bindsBean?.mac
                        // Ignored unless the mac matches the current scale and the state is still
                        // 2, so a late service timeout after a successful connection changes
                        // nothing.
                        if (mac.isNullOrBlank() || !sameMac(mac, currentMac) || currentConnectionState != 2) {
                            QNLoggerUtils.recordLog(TAG, "ignore timeout event mac=$mac currentMac=$currentMac state=$currentConnectionState")
                            return@synchronized null
                        }
                        val activeListener = getActiveConnectionListener()
                        disconnectInternal()
                        activeListener
                    }
                    listener?.onConnectTimeout(mac)
                }
                "com.dravanex.ble.BROADCAST_ERROR" -> {
                    // An error without a device address is dropped.
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: return
                    val errorKind = intent.getIntExtra(
                        "com.yolanda.health.qingniuplus.extra.SCALE_ERROR_KIND",
                        0
                    )
                    // A null result means the mac did not match, and the elvis return ends
                    // handling.
                    val action = synchronized(lock) {
                        val currentMac = currentScale?.bindsBean?.mac
                        if (mac.isBlank() || !sameMac(mac, currentMac)) {
                            QNLoggerUtils.recordLog(
                                TAG,
                                "ignore error event mac=$mac currentMac=$currentMac kind=$errorKind"
                            )
                            return@synchronized null
                        }
                        val activeListener = getActiveConnectionListener()
                        // Only kind 0 ends the session; other kinds just report onBleError and
                        // keep the connection.
                        val shouldDisconnect = shouldDisconnectForError(errorKind)
                        if (shouldDisconnect) {
                            disconnectInternal()
                        }
                        Pair(activeListener, shouldDisconnect)
                    } ?: return
                    // The listener gets onBleError first and then, only after a teardown, a state
                    // 0 update.
                    action.first?.onBleError()
                    if (action.second) {
                        action.first?.onBleState(0, mac)
                    }
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> {
                    // A missing state extra reads as 0, which counts as a cleanup state.
                    val state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0)
                    val mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS") ?: return
                    val cleaningState = isPhysicalConnectionState(state)
                    val shouldCleanupSession = state == 0 || state == -1
                    val listener = synchronized(lock) {
                        val currentMac = currentScale?.bindsBean?.mac
                        val oldConnectionState = currentConnectionState
                        // synchronized is inline, so this return leaves onReceive entirely; events
                        // for other macs, or events that arrive with no current scale, are
                        // dropped.
                        if (!sameMac(currentMac, mac)) {
                            return
                        }
                        // 先修改中心维护的连接状态
                        currentConnectionState = nextConnectionState(currentConnectionState, state)
                        // The timeout is cancelled on 1, 0 and -1; states 2 and 3 leave it armed.
                        if (state == 1 || shouldCleanupSession || state == -1) {
                            cancelConnectTimeoutLocked()
                        }
                        if (state == 1 || shouldCleanupSession) {
                            clearHomePageDirectConnectMac()
                        }
                        QNLoggerUtils.recordLog(
                            TAG,
                            "receive state event mac=$mac oldConnectionState=$oldConnectionState eventState=$state newConnectionState=$currentConnectionState isConnectionState=$cleaningState"
)

                          //disconnect或者error
                        val activeListener = getActiveConnectionListener()
                        // The session is cleared here directly rather than through
                        // disconnectInternal(), so no service is stopped. currentConnectionState
                        // keeps the event value, which does not allow reuse because currentScale
                        // is now null.
                        if (cleaningState && shouldCleanupSession) {
                            currentScale = null
                            activeListenerOwnsConnection = false
                            BleScanPresenterImpl.inConnectProcess = false
                        }
                        activeListener
                    }
                    // For states outside -1..3 the stored state is unchanged and the event is
                    // passed on as it arrived.
                    if (!cleaningState) {
                        ScaleMeasureDataCenter.onConnectionState(context, state, mac)
                        // onBleState指的是当前的service的连接状态
                        listener?.onBleState(state, mac)
                        return
                    }

                    // The order is: reset the realtime weight, notify the data center, notify the
                    // listener, then end the data-center session last.
                    if (shouldCleanupSession) {
                        _realtimeWeightEvents.tryEmit(ScaleRealtimeWeightState())
                        ScaleRealtimeWeightEventEmitter.emit(context, 0.0, false)
                    } else if (state == 1) {
                        // State 1 marks collectors as connected with the default weight.
                        _realtimeWeightEvents.tryEmit(ScaleRealtimeWeightState(connected = true))
                    }
                    ScaleMeasureDataCenter.onConnectionState(context, state, mac)
                    listener?.onBleState(state, mac)
                    if (shouldCleanupSession) {
                        ScaleMeasureDataCenter.onSessionEnded()
                    }
                }
            }
        }
    }

    private val dataReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            // A realtime weight broadcast is emitted here and may also pass to the data center
            // below if it handles the action; the two paths do not exclude each other.
            if (intent.action == "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT" &&
                isCurrentScaleEvent(intent)
            ) {
                // A missing weight extra reads as 0.0 but is still emitted with connected set to
                // true.
                val weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0)
                _realtimeWeightEvents.tryEmit(
                    ScaleRealtimeWeightState(
                        weight = weight,
                        connected = true
                    )
                )
                ScaleRealtimeWeightEventEmitter.emit(context, weight, true)
            }

            // Actions the data center handles never reach the listener, even when the mac check
            // fails.
            if (ScaleMeasureDataCenter.handles(intent.action)) {
                if (!isCurrentScaleEvent(intent)) {
                    QNLoggerUtils.recordLog(
                        TAG,
                        "ignore measurement event outside current session action=${intent.action} mac=${intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")}"
                    )
                    return
                }
                ScaleMeasureDataCenter.onScaleDataBroadcast(context, intent)
                return
            }

            // All remaining actions go to the owning listener without any mac check.
            getActiveConnectionListener()?.onScaleDataBroadcast(context, intent)
        }
    }

    /**
     * Must be called with the lock held. The delay is in milliseconds, as postDelayed expects.
     * Example: an SDK timeout of 10000 gives 13000; a timeout of 0 or less gives 15000.
     */
    private fun armConnectTimeoutLocked(expectedSessionId: Long, expectedMac: String?) {
        cancelConnectTimeoutLocked()
        val sdkTimeout = ScanConfigManager.getInstance().config.connectOutTime
        val delay = if (sdkTimeout > 0) sdkTimeout + 3000L else 15000L
        // The runnable checks the session again under the lock because it can run after the
        // session has ended or been replaced.
        val timeoutRunnable = Runnable {
            val listener = synchronized(lock) {
                val sessionId = currentSessionId
                val state = currentConnectionState
                val currentMac = currentScale?.bindsBean?.mac
                if (!matchesConnectingSession(expectedSessionId, sessionId, state, expectedMac, currentMac)) {
                    return@synchronized null
                }
                val activeListener = getActiveConnectionListener()
                val mac = currentScale?.bindsBean?.mac
                QNLoggerUtils.recordLog(TAG, "app connect timeout session=$expectedSessionId mac=$mac")
                disconnectInternal()
                activeListener to mac
            }
            // Called after the lock is released, with the mac read before the teardown.
            listener?.first?.onConnectTimeout(listener.second)
        }
        connectTimeoutRunnable = timeoutRunnable
        connectTimeoutHandler.postDelayed(timeoutRunnable, delay)
    }

    /**
     * Must be called with the lock held; removing a runnable that already ran has no effect.
     */
    private fun cancelConnectTimeoutLocked() {
        connectTimeoutRunnable?.let(connectTimeoutHandler::removeCallbacks)
        connectTimeoutRunnable = null
    }

    /**
     * The first matching branch wins, so the order matters. 131 and 132 are checked before the
     * broadcast types, and the VA array is checked before the generic scale-type branch. The
     * result is false only for type -1 when checkBrivoLio finds nothing.
     */
    private fun startScaleService(
        context: Context,
        bleScale: BleScale,
        bleUser: BleUser,
        scanResult: ScanResult,
        scaleType: Int
    ): Boolean {
        return when {
            scaleType == 131 -> {
                bleScale.isSupportOverwriteResistance =
                    ScaleBleUtils.isWspSupportOverwriteResistance(scanResult)
                ScaleWspBleService.start(context, bleScale, bleUser)
                true
            }
            scaleType == 132 -> {
                bleScale.isSupportOverwriteResistance =
                    ScaleBleUtils.isWspSupportOverwriteResistance(scanResult)
                ScaleNewWspService.start(context, bleScale, bleUser)
                true
            }
            isBroadcastScaleType(scaleType) -> {
                // 表示已经是广播形式的并且已经连接上了
                if (ScaleBleUtils.checkoutBroadCastConnected(scanResult, context)) {
                    return true
                }
                ScaleBroadcastService.start(context, bleScale, bleUser, isRunOnAndroid12AndHigher(context))
                true
            }
            ScaleTypeUtils.vaUserScaleArray.contains(scaleType) -> {
                Log.e("qqzzxx", "VA秤连接")
                val va = bleScale.mac
                // 检测是否有对应的校正设备信息
                val correctDevice = ScaleRepositoryImpl.fetchCorrectDevice(va)
                // 已经修正了的设备信息去设置生产命令
                correctDevice?. let {
                    Log.e("qqzzxx", "设备信息中包含了修正设备信息，需要去写入生产命令，CorrectDevice: $correctDevice")
                    ProductionManager.getInstance().vaProductionConfig = DeviceInfoTransform.toVaProductionConfig(correctDevice)
                    Log.e("qqzzxx", "设备信息中包含了修正设备信息，需要去写入生产命令，vaProductionConfig: ${ProductionManager.getInstance().vaProductionConfig}")
                }

                // Set from the scan result before the service reads bleScale.
                bleScale.isSupportChasingZero =
                    ScaleBleUtils.isSupportChasingZero(scanResult)
                ScaleVAManagerService.getInstance(context).startConnect(context, bleScale, bleUser)
                true
            }
            scaleType != -1 -> {
                ScaleBleService.start(context, bleScale, bleUser)
                true
            }
            // Reached only for scale type -1, and it connects through ScaleMeasureManager instead
            // of a service.
            BleScanCacheHelper.checkBrivoLio(scanResult) != null -> {
                ScaleMeasureManager.connect(scanResult, bleUser)
                true
            }
            else -> false
        }
    }

    /**
     * Six scale types follow the broadcast path, and requiresFreshScan() depends on this list.
     */
    private fun isBroadcastScaleType(scaleType: Int): Boolean {
        return scaleType == 122 ||
            scaleType == 124 ||
            scaleType == 120 ||
            scaleType == 121 ||
            scaleType == 145 ||
            scaleType == 146
    }

    /**
     * Must be called with the lock held. It stops every scale service whatever the current type,
     * then resets all session fields and the SDK hooks. It also ends the data-center session even
     * when no session was active.
     */
    private fun disconnectInternal() {
        // Read before the fields are reset; it decides whether the external weight emitter gets a
        // zero reading.
        val clearedProcessingState = currentScale != null || BleScanPresenterImpl.inConnectProcess
        // The flow always receives the reset state, even when nothing was connected.
        _realtimeWeightEvents.tryEmit(ScaleRealtimeWeightState())
        val appContext = getAppContext()
        ScaleBroadcastService.stop(appContext)
        ScaleBleService.stop(appContext)
        ScaleWspBleService.stop(appContext)
        ScaleNewWspService.stop(appContext)
        ScaleVAManagerService.getInstance(appContext).stopConnect()
        ScaleMeasureManager.disconnect()
        if (clearedProcessingState) {
            ScaleRealtimeWeightEventEmitter.emit(getAppContext(), 0.0, false)
        }
        currentScale = null
        currentConnectionState = 0
        currentScaleType = -1
        // A session id of 0 guarantees that any timeout runnable still queued fails
        // matchesConnectingSession().
        currentSessionId = 0L
        cancelConnectTimeoutLocked()
        activeListenerOwnsConnection = false
        BleScanPresenterImpl.inConnectProcess = false
        clearHomePageDirectConnectMac()
        // The SDK hooks are removed even if a listener is still attached; attach() installs them
        // again.
        ScaleMeasureManager.resetListener()
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(null)
        ScaleMeasureDataCenter.onSessionEnded()
    }

    private fun clearHomePageDirectConnectMac() {
        // An empty string is the value that isHomePageDirectConnection() treats as no match.
        ScaleMeasurePresenterImpl.lastHomePageDirectConnectMac = ""
    }

    private fun getActiveListener(): Listener? {
        return activeListenerRef?.get()
    }

    /**
     * 仅拥有连接的活动 listener 才会收到连接与天平广播回调。
     */
    private fun getActiveConnectionListener(): Listener? {
        // Ownership becomes false after any disconnect, cleanup broadcast or detach, so callbacks
        // stop until attach() or connect() grants it again.
        return if (activeListenerOwnsConnection) {
            getActiveListener()
        } else {
            null
        }
    }

    /**
     * The application instance serves as the context for services and broadcasts.
     */
    private fun getAppContext(): Context {
        return BaseApplication.getInstance()
    }

    // 是否是当前设备的秤连接事件
    private fun isCurrentScaleEvent(intent: Intent): Boolean {
        // With no current scale every event is rejected. A mac made only of spaces is not empty,
        // so it goes to sameMac(), which rejects it.
        return synchronized(lock) {
            val currentMac = currentScale?.bindsBean?.mac ?: return false
            val eventMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS")
            // 事件未带 mac 时视为当前秤的事件
            eventMac.isNullOrEmpty() || sameMac(eventMac, currentMac)
        }
    }
}
