/*
 * Listens for in-app broadcasts about the wristband's Bluetooth link and about command results,
 * and turns them into calls on four abstract hooks that subclasses implement. initData registers
 * the receiver and onDestroy unregisters it, so events reach the activity only between those two
 * calls. The isConnected flag is shared by the receiver and the lifecycle methods, so only a
 * change of link state reaches a hook. A "device not connected" dialog is shown or dismissed
 * together with the link hooks. Any failed command shows a toast before setupFailed runs.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.widget.ToastUtils

abstract class WristbandBaseActivity : BaseActivity() {
    /**
     * Last known link state, compared with each incoming state so that repeated broadcasts of the
     * same state do nothing. Because it starts true, a first broadcast of 0 flips it and shows the
     * dialog, while a first broadcast of 1 is ignored.
     */
    private var isConnected: Boolean = true
    /**
     * Built lazily on first use, once resources are available, and the same instance is reused for
     * every disconnect.
     */
    private val mDialog: QNDialog by lazy {
        QNDialog.Builder(this@WristbandBaseActivity)
            .setMsg(resources.getString(R.string.device_ununited_desc), resources.getColor(R.color.color1))
            .setNegativeButton(getString(R.string.me_understand), null, R.color.color2)
            .build()
    }

    /**
     * LocalBroadcastManager only delivers broadcasts sent inside this app's process. Resetting the
     * flag means each registration starts by assuming a connected band.
     */
    override fun initData() {
        isConnected = true
        val filter = IntentFilter();
        filter.addAction("action_ble_state");
        filter.addAction("action_cmd_state");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWristBleStateReceiver, filter);
        QNLoggerUtils.d("WristbandBaseActivity", "注册广播");
    }

    private val mWristBleStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getAction()) {
                "action_ble_state" -> {
                    // A missing extra reads as 0 and is treated as disconnected.
                    val state = intent.getIntExtra("extra_ble_state", 0);
                    // 1 means the wristband is connected
                    if (state == 1) {
                        if (!isConnected) {
                            QNLoggerUtils.d("WristbandBaseActivity", "手环已连接");
                            isConnected = true
                            // The flag is updated before the UI work is posted, so a repeat
                            // broadcast that arrives before the block runs is already ignored.
                            runOnUiThread {
                                WristbandConnected()
                                if (mDialog.isShowing) {
                                    mDialog.dismiss();
                                }
                            }
                        }
                    } else if (isConnected) {
                        isConnected = false
                        QNLoggerUtils.d("WristbandBaseActivity", "手环未连接");
                        runOnUiThread {
                            WristbandUnunited()
                            // The guard keeps an already visible dialog from being shown again.
                            if (!mDialog.isShowing) mDialog.show()
                        }
                    }
                }

                "action_cmd_state" -> {
                    // Missing extras default to false and 0. A cmdType other than 1 or 2 matches
                    // no branch and is dropped.
                    val isSuc = intent.getBooleanExtra("extra_cmd_state_issuc", false);
                    val cmdType = intent.getIntExtra("extra_cmd_state_type", 0);
                    val wristCmdType = intent.getIntExtra("extra_wrist_cmd_type", 0);
                    when (cmdType) {
                        // command sent to the wristband
                        1 -> {
                            // At the send stage only failures are handled. Success is reported to
                            // the subclass only from the stage-2 result.
                            if (!isSuc) {
                                QNLoggerUtils.d("WristbandBaseActivity", "发送命令失败$wristCmdType");
                                val str: String = resources.getString(R.string.setup_failed);
                                ToastUtils.showMsg(str, Toast.LENGTH_SHORT);
                                // wristCmdType is passed on unchanged so the subclass can choose
                                // which setting to roll back.
                                setupFailed(wristCmdType);

                            }
                        }

                        // command received by the wristband
                        2 -> {
                            if (isSuc) {
                                QNLoggerUtils.d("WristbandBaseActivity", "发送命令成功$wristCmdType");
                                setupSucceed(wristCmdType)
                            } else {
                                val str: String = resources.getString(R.string.setup_failed);
                                ToastUtils.showMsg(str, Toast.LENGTH_SHORT);
                                QNLoggerUtils.d("WristbandBaseActivity", "手环接收命令失败$wristCmdType");
                                setupFailed(wristCmdType);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * The dialog is dismissed before the window is torn down. The receiver is then unregistered so
     * no broadcast reaches a destroyed activity.
     */
    override fun onDestroy() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        super.onDestroy()
        isConnected = true
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWristBleStateReceiver)
        QNLoggerUtils.d("WristbandBaseActivity", "注销广播");
    }

    /**
     * setupSucceed and setupFailed are called directly from onReceive. The two link hooks are
     * posted through runOnUiThread.
     */
    abstract fun setupSucceed(type: Int)
    abstract fun setupFailed(type: Int)
    abstract fun WristbandUnunited()
    abstract fun WristbandConnected()
}
