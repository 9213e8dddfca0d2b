/*
 * Lets the user record a baby's head circumference, either by dragging a ruler or from a Bluetooth
 * tape measure, then saves it locally and uploads it. onCreate registers a local broadcast
 * receiver before it starts a BLE scan, so scan results, connection changes and tape readings all
 * arrive through TapeReceiver. A scanned device that passes checkDeviceInfo is bound, and
 * TapeBleService is started for it. Ruler drags and tape readings both write into mValue, which
 * saveValue checks against the 30–59 range before it updates the baby profile and today's growth
 * record. Dismissing the dialog, including the dismiss after a save, stops the service, the
 * receiver and the scan.
 */
package com.yolanda.health.qingniuplus.mine.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.dravanex.tape.ble.TapeBleService
import com.dravanex.tape.model.TapeMeasureResult
import com.dravanex.tape.model.TapeUser
import com.yolanda.health.qingniuplus.h5.bean.H5TapeDataBean
import com.yolanda.health.qingniuplus.measure.api.helper.BabyGrowthRecordHelper
import com.yolanda.health.qingniuplus.measure.interfaces.TapeReceiverListener
import com.yolanda.health.qingniuplus.measure.receiver.TapeReceiver
import com.yolanda.health.qingniuplus.measure.util.ScanScheduler
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyHeadLineTipActivity
import com.yolanda.health.qingniuplus.user.widget.BabyHeadlineRulerView
import com.yolanda.health.qingniuplus.util.DeviceUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import java.util.Date

/**
 * babyId picks the baby whose latest record seeds the ruler and whose profile and daily record
 * saveValue writes.
 */
class BabyRecordHeadlineDialog(context: Context, val babyId: String, val isConnected: Boolean) : Dialog(context, R.style.pickerDialog) {

    /**
     * Holds the latest tape reading converted to H5TapeDataBean; onTapeData replaces it on every
     * reading and is the only place that reads it.
     */
    private var babyTapeData: H5TapeDataBean? = null

    //当前的最大标尺刻度
    private val MAXVALUE = 59f

    //标尺最小刻度
    private val MINVALUE_NOT_CONNECT = 30f

    //设备未连接时默认刻度
    private val DEFAULT_VALUE = 40f

    //当前标尺刻度值
    private var mValue = 0f


    /**
     * Holds the most recent head-line growth record for this baby, loaded from the repository on
     * first access, which is the first disconnected setConnectView call. It is null when no record
     * exists, and the ruler then falls back to DEFAULT_VALUE.
     */
    private val growthRecordsBean: GrowthRecordsBean? by lazy {
        BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyId, BabyConst.TYPE_HEAD_LINE)
    }

    /**
     * The same key goes to ScanScheduler.startScan and stopScan, so the stop matches this dialog's
     * scan.
     */
    private val tapeScanId = "tape"
    var mTapeReceiver: TapeReceiver? = null
    /**
     * Becomes true from onConnecting onward, and also as soon as a tape is started from a scan, so
     * later scan results are ignored; it is reset on disconnect and on dismiss.
     */
    private var isBluetoothTapeConnect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_baby_headline_bottom_dialog)
        setCanceledOnTouchOutside(true)
        val window = window
        // Makes a bottom-anchored, full-width sheet with a light 0.3 dim behind it.
        val params = window?.attributes
        if (params != null) {
            params.gravity = Gravity.BOTTOM
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.dimAmount = 0.3f
        }
        if (window != null) {
            window.attributes = params
        }
        // The receiver is registered before the scan starts, so scan broadcasts have a listener
        // from the start. initView runs before initData, so the ruler's start and default values
        // are set before its end value and listener.
        registerTapeReceiver()
        startScanDevice()
        initView()
        initData()
    }

    private fun initData() {
        val ruler = findViewById<BabyHeadlineRulerView>(R.id.rulerView)
        // The ruler spans from startValue (set in setConnectView) up to 59. Dragging overwrites
        // mValue, and so does each tape reading, so saveValue uses whichever came last.
        ruler.setThemeColor(context.resources.getColor(R.color.FP))
        ruler.setValueColor(context.resources.getColor(R.color.FP))
        ruler.endValue = MAXVALUE
        ruler.notifyView()
        ruler.setValueChangeListener(object : BabyHeadlineRulerView.OnValueChangeListener {

            override fun onValueChange(f: Float) {
                QNLogUtils.logAndWrite("收到卷尺数据：$f")
                mValue = f
            }
        })
    }

    private fun initView() {
        // The dialog always opens in the disconnected look, because isBluetoothTapeConnect is
        // false here: the ruler starts at 30 and shows the last recorded value or 40.
        setConnectView(isBluetoothTapeConnect)
        findViewById<LinearLayout>(R.id.connectStateLl).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // The connection-state row opens a tip screen and leaves the dialog open.
                context.startActivity(BabyHeadLineTipActivity.getCallIntent(context))
            }
        })
        findViewById<Button>(R.id.sureBtn).setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                saveValue()
            }

        })
        setOnDismissListener(object : DialogInterface.OnDismissListener {

            // Runs on every dismissal, including the one at the end of saveValue: it tears down
            // the tape service, the receiver and the scan and clears the connection flag.
            override fun onDismiss(di: DialogInterface) {
                TapeBleService.stop(context)
                unRegisterReceiver()
                stopScanDevice()
                isBluetoothTapeConnect = false
            }
        })
    }

    private fun registerTapeReceiver() {
        // The null check stops the receiver from being registered twice; unRegisterReceiver sets
        // it back to null, so a later call can register a fresh one.
        if (mTapeReceiver == null) {
            mTapeReceiver = TapeReceiver(object : TapeReceiverListener {

                override fun onConnected() {
                    isBluetoothTapeConnect = true
                    setConnectView(true)
                }

                override fun onConnecting() {
                    isBluetoothTapeConnect = true
                }

                override fun onDisconnected() {
                    isBluetoothTapeConnect = false
                    setConnectView(false)
                }

                override fun onScanDevice(b: ScanResult) {
                    // Once a tape is connecting or connected, further scan results are ignored.
                    if (isBluetoothTapeConnect) {
                        return
                    }
                    // When checkDeviceInfo calls back for this result, the tape is bound and
                    // TapeBleService is started for the current user with the scanned MAC and
                    // local name.
                    DeviceUtils(context).checkDeviceInfo(b) {
                        val tapeUser = TapeUser()
                        tapeUser.userId = UserManager.curUser.userId ?: ""
                        tapeUser.mac = b.mac
                        tapeUser.internalModel = "0001"
                        tapeUser.bluetoothName = b.localName

                        if (context != null) {
                            DeviceUtils(context).bindTape(b)
                        }
                        if (context != null) {
                            // The flag is set before the service starts, so scan results that
                            // arrive meanwhile do not start it again.
                            isBluetoothTapeConnect = true
                            TapeBleService.start(context, tapeUser)
                        }
                    }
                }

                override fun onTapeData(tapeMeasureBean: TapeMeasureResult) {
                    babyTapeData = H5TapeDataBean.transformTapeMeasureResult(tapeMeasureBean)
                    // Readings up to MAXVALUE move the ruler and may save. Higher ones are
                    // clamped, e.g. 62 shows 59 and leaves mValue at 59, and are never saved from
                    // here, only toasted when flagged for saving.
                    if (babyTapeData!!.value <= MAXVALUE) {
                        babyTapeData?.let { findViewById<BabyHeadlineRulerView>(R.id.rulerView).setMove(it.value.toFloat()) }
                        mValue = babyTapeData?.value!!.toFloat()
                        // A reading flagged isSave saves at once, which also dismisses the dialog;
                        // an unflagged reading only moves the ruler.
                        if (babyTapeData != null && babyTapeData!!.isSave) {
                            saveValue()
                        }
                    } else {
                        findViewById<BabyHeadlineRulerView>(R.id.rulerView).setMove(MAXVALUE)
                        mValue = MAXVALUE
                        if (babyTapeData != null && babyTapeData!!.isSave) {
                            //show 超过最大刻度提示
                            if (context != null) {
                                ToastUtils.showMsg(context, context.getString(R.string.baby_headline_higher_tip), Toast.LENGTH_SHORT)
                            }
                        }
                    }
                }
            })
            if (context != null) {
                // The receiver is registered on LocalBroadcastManager with TapeReceiver's own
                // filter, so only in-app broadcasts reach it.
                LocalBroadcastManager.getInstance(context).registerReceiver(mTapeReceiver!!, TapeReceiver.fetchIntentFilter())
            }
        }
    }

    private fun saveValue() {
        // Accepts 30 to 59 inclusive. For example, 29.5 picked on the connected ruler, which
        // starts at 0, shows the lower-bound toast and nothing is saved.
        if (mValue < MINVALUE_NOT_CONNECT) {
            ToastUtils.showMsg(context, context.getString(R.string.baby_headline_lower_tip), Toast.LENGTH_SHORT)
            return
        } else if (mValue > MAXVALUE) {
            ToastUtils.showMsg(context, context.getString(R.string.baby_headline_higher_tip), Toast.LENGTH_SHORT)
            return
        }
        val nowDate = Date()
        // Switching the current baby first makes UserManager.babyUser the profile for babyId
        // before it is edited.
        UserManager.switchBabyUser(babyId)
        val babyUserInfo = UserManager.babyUser
        // Going through toString keeps the decimal the user sees: 45.3f becomes 45.3, not the
        // 45.29999923706055 that direct float-to-double widening gives.
        babyUserInfo.headline = mValue.toString().toDouble()
        babyUserInfo.lastestWeightAt = DateUtils.getTensPlaceTimeStamp(nowDate).toLong()
        BabyUserInfoRepositoryImpl.updateBabyUserInfo(babyUserInfo)
        // Keeps at most one record per day: if today's record exists, looked up by its date
        // string, its head line is overwritten; otherwise a new record is created with that date.
        val old = BabyGrowthRecordRepositoryImpl.fetchGrowthRecordByRecordDate(babyUserInfo.babyId, DateUtils.dateToString(Date()))
        if (old != null) {
            //覆盖
            old.growthRecordId = ""
            old.headline = mValue.toString().toDouble()
            BabyGrowthRecordRepositoryImpl.saveGrowthRecord(old)
        } else {
            //新增
            val newRecord = GrowthRecordsBean()
            newRecord.growthRecordId = ""
            newRecord.babyId = babyUserInfo.babyId
            newRecord.headline = mValue.toString().toDouble()
            newRecord.recordDate = DateUtils.dateToString(Date())
            BabyGrowthRecordRepositoryImpl.saveGrowthRecord(newRecord)
        }
        // After the local write, the upload and the BROADCAST_RECORD_UPDATE broadcast let other
        // screens refresh; dismiss() then triggers the teardown in the dismiss listener.
        BabyGrowthRecordHelper.uploadGrowthRecords()

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BabyConst.BROADCAST_RECORD_UPDATE))

        dismiss()
    }

    private fun setConnectView(isConnected: Boolean) {
        // When connected, the ruler starts at 0 with a default of 0, so tape readings below 30 can
        // be shown; saveValue still rejects them.
        if (isConnected) {
            findViewById<ImageView>(R.id.tapeIv).setImageResource(R.drawable.icon_tape_connected)
            findViewById<TextView>(R.id.tapeTv).text = context.getString(R.string.scale_state_connected)
            findViewById<TextView>(R.id.tapeTv).setTextColor(context.resources.getColor(R.color.FP))
            findViewById<BabyHeadlineRulerView>(R.id.rulerView).startValue = 0F
            findViewById<BabyHeadlineRulerView>(R.id.rulerView).setDefaultValue(0F)
        } else {
            findViewById<ImageView>(R.id.tapeIv).setImageResource(R.drawable.icon_tape_disconnected)
            findViewById<TextView>(R.id.tapeTv).text = context.getString(R.string.scale_state_disconnect)
            findViewById<TextView>(R.id.tapeTv).setTextColor(context.resources.getColor(R.color.CT2))
            findViewById<BabyHeadlineRulerView>(R.id.rulerView).startValue = MINVALUE_NOT_CONNECT
            // When disconnected, the ruler starts at 30 and shows the last recorded head line if
            // one exists, otherwise 40.
            if (null == growthRecordsBean) {
                findViewById<BabyHeadlineRulerView>(R.id.rulerView).setDefaultValue(DEFAULT_VALUE)
            } else {
                findViewById<BabyHeadlineRulerView>(R.id.rulerView).setDefaultValue(growthRecordsBean!!.headline.toFloat())
            }
            findViewById<BabyHeadlineRulerView>(R.id.rulerView).notifyView()
        }
    }

    private fun startScanDevice() {
        // The scan mode passed to ScanScheduler comes from BleUtils.isRunOnAndroid12Mode for this
        // context.
        ScanScheduler.startScan(tapeScanId, BleUtils.isRunOnAndroid12Mode(context))
    }

    private fun stopScanDevice() {
        ScanScheduler.stopScan(tapeScanId)
    }

    private fun unRegisterReceiver() {
        val context = context
        if (mTapeReceiver != null) {
            // Setting the field to null after unregistering means a second dismiss does not try to
            // unregister again.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mTapeReceiver!!)
            mTapeReceiver = null
        }
    }


}
