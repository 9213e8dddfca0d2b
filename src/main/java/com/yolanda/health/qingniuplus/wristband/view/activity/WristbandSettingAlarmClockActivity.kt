/*
 * Shows the band's alarm list in a swipeable RecyclerView, lets the user toggle, add, edit and
 * delete alarms, and sends every toggle or delete to the band through WristSendManager. The
 * presenter loads the list and hands it back through refreshData, and an
 * "action_alarmclock_update" local broadcast triggers a reload. The click handler records the
 * toggled alarm in mModel, isChecked and isAction, and setupSucceed or setupFailed later reads
 * these to save the change or roll it back. A delete removes the alarm from the user's stored
 * list, appends its index to a stored deleted-index string, and sends a disabled copy to the band.
 */
package com.yolanda.health.qingniuplus.wristband.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.health.databinding.ActivityWristbandSettingAlarmclockBinding
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.wrist.app.WristSendManager
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.util.db.repository.wrist.BandConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.adapter.WristbandSettingAlarmClockAdapter
import com.yolanda.health.qingniuplus.wristband.bean.AlarmClockBean
import com.yolanda.health.qingniuplus.wristband.mvp.presenter.AlarmClockPresenterImpl
import com.yolanda.health.qingniuplus.wristband.mvp.view.AlarmClockView
import com.yolanda.health.qingniuplus.wristband.util.AlarmClockUtils
import com.yolanda.health.qingniuplus.wristband.widget.SwipeItemView
import com.yolanda.health.qingniuplus.wristband.widget.SwipeOnItemListener

/**
 * 手环闹钟设置
 */
class WristbandSettingAlarmClockActivity : WristbandBaseTopBarActivity(), AlarmClockView {
    private var datas: ArrayList<AlarmClockBean> = ArrayList()
    lateinit var mAdapter: WristbandSettingAlarmClockAdapter
    private val mReceiver: BroadcastReceiver
    /**
     * True only after a toggle or an update broadcast; add, edit and delete set it false so that
     * type 2005 setup callbacks then leave mModel alone.
     */
    private var isAction: Boolean = true
    private val presenter by lazy { AlarmClockPresenterImpl(this) }
    val swipeOnItemListener = SwipeOnItemListener()
    private val mLinearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }
    /**
     * The switch state from the last toggle; setupFailed stores its opposite to restore the
     * alarm's prior status.
     */
    private var isChecked = false
    private var mModel: AlarmClockBean? = null

    companion object {
        fun getCallIntent(context: Context): Intent {
            return Intent(context, WristbandSettingAlarmClockActivity::class.java)
        }
    }

    /**
     * Connection state only gates whether rows react to clicks, and the full notify redraws every
     * row with the new flag.
     */
    override fun WristbandConnected() {
        mAdapter.setClickable(true)
        mAdapter.notifyDataSetChanged()
    }

    override fun WristbandUnunited() {
        mAdapter.setClickable(false)
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int =
        com.dravanex.plus.R.layout.activity_wristband_setting_alarmclock
    private lateinit var viewBinding: ActivityWristbandSettingAlarmclockBinding

    /**
     * mAdapter must be assigned before presenter.initData, because the presenter answers through
     * refreshData, which uses the lateinit adapter; viewBinding must already be set by
     * initViewBinding.
     */
    override fun initData() {
        super.initData()
        mAdapter = WristbandSettingAlarmClockAdapter(this@WristbandSettingAlarmClockActivity, swipeOnItemListener)
        viewBinding.wristbandSettingAlarmclockRlv.layoutManager = mLinearLayoutManager
        viewBinding.wristbandSettingAlarmclockRlv.overScrollMode = View.OVER_SCROLL_NEVER
        viewBinding.wristbandSettingAlarmclockRlv.addOnItemTouchListener(swipeOnItemListener)
        viewBinding.wristbandSettingAlarmclockRlv.adapter = mAdapter
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_alarmclock_update")
        // 注册广播
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mReceiver, intentFilter)
        mAdapter.setOnClickItemListener(object : WristbandSettingAlarmClockAdapter.OnClickItemListener {
            // The status is changed on the shared model before sending, so a later success can
            // save it as is.
            override fun OnClickItem(model: AlarmClockBean, isChecked: Boolean) {
                this@WristbandSettingAlarmClockActivity.isChecked = isChecked
                mModel = model
                isAction = true
                model.status = isChecked
                val wristAlarm =
                    AlarmClockUtils.transformToWristAlarm(model)
                WristSendManager.getInstance(this@WristbandSettingAlarmClockActivity).setAlarmRemind(wristAlarm)
            }

            // isAction is cleared so a setup callback that arrives while the new alarm is being
            // set up doesn't touch mModel.
            override fun addAlarmClock(type: Int) {
                isAction = false
                val model = AlarmClockUtils.customAlarmClock(type, this@WristbandSettingAlarmClockActivity)
                navigate(SetAlarmClockActivity.getCallIntent(this@WristbandSettingAlarmClockActivity, model, false))
            }

            override fun editAlarmClock(model: AlarmClockBean) {
                isAction = false
                navigate(SetAlarmClockActivity.getCallIntent(this@WristbandSettingAlarmClockActivity, model, true))
            }

            override fun onDeleteClick(view: SwipeItemView, model: AlarmClockBean, position: Int) {
                isAction = false

                // The row is matched by the swiped view's tag rather than by the passed model, and
                // a missing match just closes the swiped row.
                val list = datas.filter {
                    it.index == (view.tag as Int)
                }

                if (list.isEmpty()) {
                    swipeOnItemListener.reset()
                    return
                }

                val alarmClockVO = list[0]
                QNLoggerUtils.d(
                    "WristbandSettingAlarmClockActivity",
                    "删除闹钟         " + model.index + "               " + alarmClockVO.index
                )
                // newDatas is built before datas is cleared below, so the remaining alarms survive
                // the clear.
                val index = alarmClockVO.index
                val newDatas: MutableList<AlarmClockBean> = datas
                    .filter {
                        it.index != index
                    }.toMutableList()
                // 本地保存的闹钟列表中同样移除该闹钟
                val localStr: String = BandConfigRepositoryImpl.getStringValue(
                    "key_alarm_clock_model_list",
                    "",
                    UserManager.curUser.userId
                )
                // An empty stored string means no list was saved, so nothing is rewritten.
                if (localStr.isNotEmpty()) {
                    val localData: String = DataDecoderUtils.jsonToArray(
                        localStr,
                        AlarmClockBean::class.java
                    )
                        .filter {
                            it.index != index
                        }.let {
                            DataDecoderUtils.toJson(it)
                        }
                    BandConfigRepositoryImpl.persistentValueById("key_alarm_clock_model_list", localData)
                }
                var deleteStr3: String = BandConfigRepositoryImpl.getStringValue(
                    "key_delete_alarm_clock_model_list",
                    "",
                    UserManager.curUser.userId
                )
                QNLoggerUtils.d("AlarmClockUtils", "deleteStr3        " + deleteStr3)
                // The index is appended with a trailing comma: stored "3," plus index 5 becomes
                // "3,5,", and an empty value becomes "5,".
                deleteStr3 = if (deleteStr3.isNotEmpty()) deleteStr3 + index + "," else "$index,"
                QNLoggerUtils.d("AlarmClockUtils", "deleteStr4        $deleteStr3")
                BandConfigRepositoryImpl.persistentValueById("key_delete_alarm_clock_model_list", deleteStr3)

                // The band is told to turn the alarm off rather than remove it, using the removed
                // entry with its status set to false.
                alarmClockVO.status = false
                val wristAlarm =
                    AlarmClockUtils.transformToWristAlarm(alarmClockVO)
                WristSendManager.getInstance(this@WristbandSettingAlarmClockActivity).setAlarmRemind(wristAlarm)

                datas.clear()
                datas.addAll(newDatas)
                mAdapter.refreshData(datas)
                swipeOnItemListener.reset()
            }
        })
        // Runs last, after the adapter and its listener are in place, so the first list can be
        // shown at once.
        presenter.initData()
    }

    override fun initView() {
        toolbar.setBackgroundColor(resources.getColor(com.dravanex.plus.R.color.color9))
        setTitleText(com.dravanex.plus.R.string.wristband_setting_alarm_clock)
        setBackImage(
            com.dravanex.plus.R.drawable.icon_back_black
        ) {
            finishView()
        }
    }

    override fun initViewBinding() {
        setMViewBinding(ActivityWristbandSettingAlarmclockBinding.inflate(layoutInflater))
        viewBinding = mViewBinding as ActivityWristbandSettingAlarmclockBinding
    }

    override fun getMContext(): Context = this

    /**
     * Pairs with the registration in initData so the receiver isn't left registered after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
    }

    /**
     * datas is replaced by the presenter's list, so later deletes filter this list.
     */
    override fun refreshData(list: ArrayList<AlarmClockBean>) {
        datas = list
        mAdapter.refreshData(list)
    }

    /**
     * Only type 2005 is handled, and only when isAction shows the last action was a toggle.
     */
    override fun setupFailed(type: Int) {
        if (type == 2005) {
            if (isAction) {
                val model = mModel
                if (model != null) {
                    // Rolls back the toggle: if the user switched an alarm on (isChecked true),
                    // the status becomes false, is saved, and the list is reloaded from the
                    // presenter.
                    model.status = !isChecked
                    AlarmClockUtils.editAlarmClock(model)
                    presenter.initData()
                }
            }
        }
    }

    /**
     * On success the model already holds the new status from the click handler, so it only needs
     * saving.
     */
    override fun setupSucceed(type: Int) {
        if (type == 2005) {
            if (isAction) {
                val model = mModel
                if (model != null) {
                    AlarmClockUtils.editAlarmClock(model)
                }
            }
        }
    }

    /**
     * The receiver is built at construction so the val mReceiver exists before initData registers
     * it; an update broadcast sets isAction and reloads the list.
     */
    init {
        mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == null) {
                    return
                }
                when (intent.action) {
                    "action_alarmclock_update" -> {
                        isAction = true
                        presenter.initData()
                    }
                }
            }
        }
    }
}
