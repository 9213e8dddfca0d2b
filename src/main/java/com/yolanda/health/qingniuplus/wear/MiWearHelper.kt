/*
 * Links the app to a Xiaomi wearable and sends recent scale measurements to it. init fetches the
 * SDK APIs and registers a service-connection listener. When the service connects, the first
 * connected node id is saved in system config, permission is requested for that id, and only then
 * is a message listener attached. Each incoming message is parsed. An empty user id posts an
 * authorization event, and any other user id makes sendHistoryData reply. The stored node id is
 * the state that all of these steps read, and every API stays null, so calls are skipped, until
 * init has run.
 */
package com.yolanda.health.qingniuplus.wear

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.xiaomi.xms.wearable.Wearable
import com.xiaomi.xms.wearable.auth.AuthApi
import com.xiaomi.xms.wearable.auth.Permission
import com.xiaomi.xms.wearable.message.MessageApi
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener
import com.xiaomi.xms.wearable.node.NodeApi
import com.xiaomi.xms.wearable.notify.NotifyApi
import com.xiaomi.xms.wearable.service.OnServiceConnectionListener
import com.xiaomi.xms.wearable.service.ServiceApi
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import java.text.SimpleDateFormat

/**
 * 小米手表帮助类
 */
object MiWearHelper {

    private const val TAG = "MiWear"

    private val mGson by lazy {
        Gson()
    }

    var tipDialog: SimpleMessageDialog? = null

    private var mServiceApi: ServiceApi? = null

    private var mNodeApi: NodeApi? = null

    private var mAuthApi: AuthApi? = null

    /**
     * Null until init runs. The safe-call chains on it then do nothing, so messages are neither
     * sent nor listened for.
     */
    internal var mMessageApi: MessageApi? = null

    private var mNotifyApi: NotifyApi? = null

    private val mOnServiceConnectionListener = object : OnServiceConnectionListener {
        override fun onServiceConnected() {
            QNLoggerUtils.recordLog(TAG, "与小米穿戴已连接")
            checkWatchConnectState()
        }

        override fun onServiceDisconnected() {
            QNLoggerUtils.recordLog(TAG, "与小米穿戴断开连接")
            // The listener is removed under the stored node id, the same id it was added under in
            // registerWatchListener.
            mMessageApi?.removeListener(getLocalMiWatchId())
        }
    }

    /**
     * 检查与手表的连接状态
     */
    private fun checkWatchConnectState() {
        // Only the first node is used when several watches are connected.
        mNodeApi?.connectedNodes?.addOnSuccessListener {
            if (it.isNotEmpty()) {
                QNLoggerUtils.recordLog(TAG, "当前已连接小米手表 NodeId: ${it[0].id}")
                // The id is persisted, so a later reconnect or restart can still address this
                // watch when no node is connected at check time.
                SystemConfigRepositoryImpl.saveValue("mi_watch_node_id", it[0].id, removable = 1)
            } else {
                QNLoggerUtils.recordLog(TAG, "当前未连接小米手表 本地NodeId: ${getLocalMiWatchId()}")
            }
            // Called in both branches and on failure below, so a previously stored id still gets
            // permission and a listener.
            registerWatchListener()
        }?.addOnFailureListener {
            QNLoggerUtils.recordLog(TAG, "检查连接状态失败 本地NodeId: ${getLocalMiWatchId()}")
            registerWatchListener()
        }
    }

    private val mOnMessageReceivedListener = OnMessageReceivedListener { id, message ->
        val msg = String(message)
        QNLoggerUtils.recordLog(TAG, "收到数据 id: $id message: $msg")
        decodeMessage(msg)
    }

    /**
     * 对手表发过来的信息做处理
     */
    private fun decodeMessage(msg: String) {
        try {
            // Malformed JSON throws and lands in the catch below. Gson keeps the default "" for a
            // message without user_id.
            val bean = mGson.fromJson(msg, WearMessageBean::class.java)
            val userId = bean.userId
            QNLoggerUtils.recordLog(TAG, "当前手表上登录的用户id: $userId")
            QNLoggerUtils.recordLog(TAG, "App主用户Id: ${getMainUserId()}")
            // The id is only logged, not compared with the main user id. So any non-empty id gets
            // the main user's data.
            if (userId.isEmpty()) {
                // 手表上没有登录用户，请求授权
                EventBusHelper.post("action_authorization_request_from_rpk")
            } else {
                sendHistoryData()
            }
        } catch (e: Exception) {
            QNLoggerUtils.recordLog(TAG, "解析手表信息失败!$e")
        }
    }

    private fun getMCtx(): Context {
        return BaseApplication.getInstance()
    }

    /**
     * 获取app的主用户
     */
    private fun getMainUserId() = UserManager.getMasterUser().mainUserId

    /**
     * Returns "" when no watch has ever been stored. Callers treat empty as "no watch".
     */
    internal fun getLocalMiWatchId(): String {
        return SystemConfigRepositoryImpl.getStringValue("mi_watch_node_id", "")
    }

    /**
     * 给手表授权
     */
    internal fun registerWatchListener() {
        // With no stored id, nothing is requested and no message listener is ever attached.
        if (getLocalMiWatchId().isNotEmpty()) {
            mAuthApi?.requestPermission(
                getLocalMiWatchId(),
                Permission.DEVICE_MANAGER,
                Permission.NOTIFY
            )?.addOnSuccessListener {
                QNLoggerUtils.recordLog(TAG, "申请权限成功")
                // Messages are listened for only after permission is granted, so a denied request
                // leaves the watch unheard.
                mMessageApi?.addListener(getLocalMiWatchId(), mOnMessageReceivedListener)
            }?.addOnFailureListener {
                QNLoggerUtils.recordLog(TAG, "申请权限失败$it")
            }
        }
    }

    /**
     * 给手表发送测量数据
     */
    @SuppressLint("SimpleDateFormat")
    fun sendHistoryData() {
        try {
            val dataList = MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(getMainUserId())
            // A linked map keeps day groups in the order the repository returned the records.
            val map = linkedMapOf<String, MutableList<ScaleMeasuredDataBean>>()
            dataList.forEach {
                // The timestamp is in seconds, so it is scaled to milliseconds. The day key uses
                // the device's default time zone.
                val formatName = SimpleDateFormat("yyyy-MM-dd").format(it.timestamp * 1000)
                map.getOrPut(formatName) { mutableListOf() }.add(it)
            }

            val filterList = map.map {
                // Each day keeps only its latest measurement. Lists are never empty here, but
                // maxByOrNull still types the result as nullable.
                it.value.maxByOrNull { bean -> bean.timestamp }
            }

            // Keeps the first 15 day groups in repository order, for example 15 out of 20 measured
            // days.
            val measureList = filterList.take(15).run {
                val list = mutableListOf<WearMeasureBean>()
                this.forEach {
                    list.add(WearMeasureBean.transFromScaleMeasuredDataBean(it))
                }

                list
            }

            QNLoggerUtils.recordLog(TAG, "查询到测量数据 ${measureList.size} 条")

            val data = WearMessageBean().run {
                userId = getMainUserId()
                // The weight unit is sent as its flag, so the watch can show values in the user's
                // unit.
                unit = UnitUtils.getUserWeightUnit().flag
                this.measureDataList = measureList
                this
            }

            val msg = mGson.toJson(data)

            mMessageApi?.sendMessage(
                getLocalMiWatchId(),
                msg.toByteArray()
            )?.addOnSuccessListener {
                QNLoggerUtils.recordLog(TAG, "发送数据成功 $msg")
            }?.addOnFailureListener {
                QNLoggerUtils.recordLog(TAG, "发送数据失败 $it")
            }
        } catch (e: Exception) {
            // Any failure is only logged. Nothing is retried and nothing is sent.
            QNLoggerUtils.recordLog(TAG, "发送历史数据失败 $e")
        }
    }

    /**
     * Must run before any other call. All APIs come from the application context.
     */
    fun init() {
        mNodeApi = Wearable.getNodeApi(getMCtx())
        mAuthApi = Wearable.getAuthApi(getMCtx())
        mNotifyApi = Wearable.getNotifyApi(getMCtx())
        mMessageApi = Wearable.getMessageApi(getMCtx())

        // The connection listener is registered last, so its callback finds the node, auth and
        // message APIs already set.
        mServiceApi = Wearable.getServiceApi(getMCtx())?.also {
            it.registerServiceConnectionListener(mOnServiceConnectionListener)
        }
    }
}
