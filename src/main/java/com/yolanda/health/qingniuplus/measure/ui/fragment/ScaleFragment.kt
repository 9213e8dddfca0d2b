/*
 * Runs the health home screen: a vertical RecyclerView whose rows are found by item name in
 * mIndexList, plus a top bar with the master user's avatar, nickname, a more-options popup and a
 * red-dot indicator. ScalePresenterImpl decides what to load and calls back through ScaleView
 * methods such as onHealthItemShow, onApplyDataReceive and onFetchTargetState. Two event channels
 * drive refreshes: local broadcasts caught by mMeasureStateReceiver, which is registered in
 * initView and unregistered in onDestroy, and bus messages handled in onFetchBusMsg. Most handlers
 * either ask the presenter to recompute rows or look a row up with getRealPosition and rebind only
 * that row. mAdapter and mGridViewAdapter are lateinit and assigned in initView, so that must run
 * before any handler touches them.
 */
package com.yolanda.health.qingniuplus.measure.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qingniuplus.banner.LocationEnum
import com.yolanda.health.qingniuplus.base.net.DataDecoderUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarFragmentWithPresenter
import com.yolanda.health.qingniuplus.device.api.HeightDeviceSyncHelper
import com.yolanda.health.qingniuplus.eventbus.BusMsgModel
import com.yolanda.health.qingniuplus.eventbus.EventBusHelper
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.main.view.acitivty.MainActivity
import com.yolanda.health.qingniuplus.measure.adapter.health.HealthGridViewAdapter
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandCardHealthDataWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandCommonToolWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandFamilyWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandProductPromotionWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandUnknownWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandWeightManageHeaderWidget
import com.yolanda.health.qingniuplus.measure.adapter.health.holder.ExpandWifiWidget
import com.yolanda.health.qingniuplus.measure.bean.ExpandBean
import com.yolanda.health.qingniuplus.measure.bean.PluginMapperBean
import com.yolanda.health.qingniuplus.measure.enums.HealthItemState
import com.yolanda.health.qingniuplus.measure.listener.OnChannelItemClickListener
import com.yolanda.health.qingniuplus.measure.mvp.presenter.ScalePresenterImpl
import com.yolanda.health.qingniuplus.measure.mvp.view.ScaleView
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.measure.util.HealthIndexUtils
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.db.repository.apply.PluginInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.TargetDialog
import com.yolanda.health.qingniuplus.wifi.bean.PushDataBean
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import java.util.ArrayList

/**
 * Acts as the presenter's ScaleView, as a receiver of activity results forwarded by MainActivity
 * through onResult, and as the click listener for the popup's two buttons.
 */
class ScaleFragment : BaseTopBarFragmentWithPresenter<ScalePresenterImpl, ScaleView>(),
        MainActivity.OnActivityResultListener, ScaleView, View.OnClickListener {

    /**
     * The lambda reads the master user's id each time it runs, so the id comes from when the
     * presenter is built, not from when the fragment was constructed.
     */
    override val createPresenter: () -> ScalePresenterImpl = { ScalePresenterImpl(this, UserManager.masterUser.userId) }

    /**
     * Row adapter for health_rv; nearly every broadcast and bus handler goes through it.
     */
    private lateinit var mAdapter: MultiItemTypeAdapter<ExpandBean>
    /**
     * Created on first use, which happens only in the broadcast_apply_change branch.
     */
    private val mPluginRepository by lazy { PluginInfoRepositoryImpl() }
    /**
     * Grid adapter for application entries; refreshApply clears and refills its list in place.
     */
    private lateinit var mGridViewAdapter: HealthGridViewAdapter
    private lateinit var mLinearLayoutManager: LinearLayoutManager
    private lateinit var mExpandMeasureWidget: ExpandWeightManageHeaderWidget
    private lateinit var mExpandUnknownWidget: ExpandUnknownWidget
    /**
     * Kept as a field, unlike the HEALTH_MODE promotion widget, so onResume and onPause can
     * forward lifecycle calls to it.
     */
    private var mExpandProductPromotionWidget: ExpandProductPromotionWidget? = null
    /**
     * Replaced on every showPopupWindow call; onClick dismisses whichever instance is current.
     */
    private var popupWindow: PopupWindow? = null

    private var add_device_btn: LinearLayout? = null
    private var data_btn: LinearLayout? = null
    private var unHandled_data_iv: ImageView? = null

    /**
     * Set only by bus messages; it picks the red dot's visibility in onFetchBusMsg and the icon
     * shown in the popup.
     */
    private var have_data = false

    /**
     * Default row order. Each ExpandBean pairs an integer with an item name, and handlers find
     * rows again by that name, not by a fixed index. onHealthItemShow replaces or shrinks this
     * list at runtime.
     */
    private val mIndexList: ArrayList<ExpandBean> by lazy {
        ArrayList<ExpandBean>().apply {
            add(ExpandBean(0, "item_measure"))
            add(ExpandBean(3, "item_health_data"))
            add(ExpandBean(8, "item_health_weekly"))
            add(ExpandBean(5, "item_common_tool"))
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): ScaleFragment {
            // Attaches an empty argument bundle; this class reads no arguments.
            val fragmentHome = ScaleFragment()
            val bundle = Bundle()
            fragmentHome.arguments = bundle
            return fragmentHome
        }
    }

    override fun onTabClick(tab: Int) {}

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    override fun getMContext(): Context = requireContext()

    override fun getLayoutId(): Int = R.layout.fragment_scale

    override fun initData() {

        // Hooks the top-bar action icon to the more-options popup.
        setActionImage(R.drawable.more_option) {

            showPopupWindow()

        }

        showUserInfo()

        // Asks for the health page of the master user before the presenter's general data load.
        presenter.initHealthPageData(UserManager.masterUser.userId)
        presenter.initData()

        // A tap on the avatar opens the user editor for the master user.
        requireView().findViewById<CircleImageView>(com.torravel.health.R.id.avatar_iv).setOnClickListener {
            startActivity(UserEditActivity.getCallIntent(mContext, false, UserManager.masterUser.userId, false))
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets a white status bar with dark icons; onHiddenChanged reapplies the same settings
        // each time the fragment is shown again.
        ImmersionBar.with(this)
                .statusBarColor(R.color.W)
                .statusBarDarkFont(true)
                .init()
    }

    override fun initView() {

        // Makes the toolbar white to match the status bar set in initImmersionBar.
        toolbar.setBackgroundColor(resources.getColor(R.color.W))


        // Avatar and nickname views are made visible here, and showUserInfo fills them.
        var view: View = requireView().findViewById(com.torravel.health.R.id.avatar_iv)
        view.visibility = View.VISIBLE

        var nickView: View = requireView().findViewById(com.torravel.health.R.id.nick_tv)
        nickView.visibility = View.VISIBLE

        // Everything in this block needs a context, and the only assignments of mAdapter and
        // mGridViewAdapter are inside it.
        context?.let {
            val intentFilter = IntentFilter().apply {
                addAction(SyncMeasureDataHelper.BROADCAST_FETCH_PART_OF_MEASURE_SUCCESS) //从服务端拉取到数据:可以根据情况进行刷新或者通知最新数据
                addAction("MeasureConstbroadcast_new_measure_data") //收到新的测量数据
                addAction("minebroadcast_change_unit") //单位变更,更新本地数据
                addAction("devicebroadcast_change_device") //修改设备信息
                addAction("devicebroadcast_sync_device") //同步设备数据
                addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE") //网关连接状态
                addAction("broadcast_weight_target") //目标达成与否刷新
                addAction("broadcast_manually_data") //手动录入数据
                addAction("broadcast_apply_change") //添加应用,编辑应用，删除应用刷新应用区域
                addAction("broadcast_load_device_info_success") //设备信息拉取成功
                addAction("BROADCAST_MEASURE_DELETE") //删除一条体重数据
                addAction("broadcast_load_measure_history_success") //测量历史
                addAction("action_notice") //wifi称通知,来新的测量数据
                addAction("broadcast_wifi_item_change") //wifi条目变更
                addAction("broadcast_show_sport_heart_rate") //运动与心率小广告
                addAction("broadcast_unknown_measure_change") //未认领数据变更
                addAction("broadcast_unknown_measure_claim") //未认领数据认领成功
                addAction("action_add_baby_success") //添加宝宝成功
                addAction("action_add_common_user_success") //添加普通用户成功
                addAction("broadcast_update_user_info") //修改用户信息
                addAction("broadcast_update_baby_info") //更新宝宝信息
                addAction("broadcast_delete_baby") //删除宝宝信息
                addAction("action_delete_common_user_success") //删除普通用户成功
                addAction("broadcast_add_height_device") //添加身高设备
                addAction("BROADCAST_SYNC_WRIST_DATA") //手表数据
                addAction(BabyConst.BROADCAST_RECORD_UPDATE)//辅食广播
                addAction(BabyConst.BROADCAST_RECORD_DELETE)//辅食广播
                addAction("broadcast_height_measure_delete")
                addAction("broadcast_height_measure_add")
                addAction("broadcast_health_fragment_resume")
            }
            // Uses the local broadcast manager, so only broadcasts sent in this process through
            // LocalBroadcastManager reach the receiver.
            LocalBroadcastManager.getInstance(it).registerReceiver(mMeasureStateReceiver, intentFilter)
            // The grid starts empty and is filled by refreshApply when the presenter delivers
            // applications.
            mGridViewAdapter = HealthGridViewAdapter(it, ArrayList(), OnChannelItemClickListener(mContext))
            // Must run before the adapter is attached below, because this is where mAdapter is
            // assigned.
            adapterForDefault()//默认适配
            mLinearLayoutManager = LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(com.torravel.health.R.id.health_rv).layoutManager = mLinearLayoutManager
            requireView().findViewById<RecyclerView>(com.torravel.health.R.id.health_rv).adapter = mAdapter
            //关闭条目变更动画
            (requireView().findViewById<RecyclerView>(com.torravel.health.R.id.health_rv).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            // Keeps up to 20 off-screen row views bound before they go to the shared recycled
            // pool.
            requireView().findViewById<RecyclerView>(com.torravel.health.R.id.health_rv).setItemViewCacheSize(20)
            // Turns off nested scrolling for the list; the scroll-to-top bus message moves
            // healthNsv, not this list.
            requireView().findViewById<RecyclerView>(com.torravel.health.R.id.health_rv).isNestedScrollingEnabled = false
        }
    }

    private fun adapterForDefault() {
        OnChannelItemClickListener(mContext)
        // Builds the multi-type adapter over mIndexList; for each item the library picks a
        // registered delegate whose type check accepts it.
        mAdapter = MultiItemTypeAdapter<ExpandBean>(context, mIndexList)
        mExpandMeasureWidget = ExpandWeightManageHeaderWidget(mContext, false)
        // The unknown-data widget receives the presenter, and the field is kept so the claim
        // broadcast can start its animation.
        mExpandUnknownWidget = ExpandUnknownWidget(mContext, presenter)
        mExpandProductPromotionWidget = ExpandProductPromotionWidget(mContext, LocationEnum.BOTTOM_COMMAND)
        mAdapter.addItemViewDelegate(mExpandMeasureWidget) //体重管理
        mAdapter.addItemViewDelegate(ExpandWifiWidget(mContext))
        mAdapter.addItemViewDelegate(ExpandProductPromotionWidget(mContext, LocationEnum.HEALTH_MODE))
        mAdapter.addItemViewDelegate(ExpandCardHealthDataWidget(mContext)) //健康数据
        mAdapter.addItemViewDelegate(ExpandFamilyWidget(mContext))
        mAdapter.addItemViewDelegate(ExpandCommonToolWidget(mContext, 0)) //常用工具
        mAdapter.addItemViewDelegate(mExpandProductPromotionWidget)//商品广告
    }

    /**
     * 获取每个条目真实位置(可能有隐藏)
     */
    private fun getRealPosition(itemName: String): Int {
        // Maps the adapter's current data to names and returns the first index of itemName, or -1
        // when it is absent. With the default list, item_common_tool gives 3; after
        // item_health_data is removed it gives 2.
        val indexOf = mAdapter.datas.map { bean ->
            bean.itemName
        }.indexOf(itemName)
        return indexOf
    }

    /**
     * Failures are ignored, so the grid keeps its previous entries.
     */
    override fun onApplyDataFailure(message: String?) {

    }

    override fun onApplyDataReceive(channelList: ArrayList<PluginMapperBean>) {
        refreshApply(channelList)
    }

    private fun refreshApply(channelList: ArrayList<PluginMapperBean>) {
        // Clears and refills the grid adapter's own list, then redraws every cell; an empty
        // channelList leaves the grid empty.
        mGridViewAdapter.getList().clear()
        mGridViewAdapter.getList().addAll(channelList)
        mGridViewAdapter.notifyDataSetChanged()
    }

    private val mMeasureStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent is ignored. Unlisted actions and the branches left empty below have no
            // effect.
            if (null == intent) {
                return
            }
            val action = intent.action
            when (action) {
                "BROADCAST_SYNC_WRIST_DATA" -> {
                    presenter.isShowFoodietRecordItem()
                }
                BabyConst.BROADCAST_RECORD_UPDATE, BabyConst.BROADCAST_RECORD_DELETE -> {
                    // Family visibility is recomputed first, and then the health data row is
                    // rebound at its current position.
                    presenter.isShowFamilyItem()
                    mAdapter.notifyItemChanged(getRealPosition("item_health_data"))
                }
                "BROADCAST_MEASURE_DELETE" -> {
                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                    presenter.isShowFamilyItem()
                }
                "action_add_baby_success", "action_add_common_user_success"
                    , "broadcast_update_user_info", "broadcast_update_baby_info", "broadcast_delete_baby", "action_delete_common_user_success" -> {
                    presenter.isShowFamilyItem()
                    mAdapter.notifyItemChanged(getRealPosition("item_health_data"))
                }
                "broadcast_height_measure_add", "broadcast_height_measure_delete" -> {
                    presenter.isShowFamilyItem()
                }
                "broadcast_load_device_info_success" -> {

                }
                "broadcast_apply_change" -> {
                    presenter.onItemStateChange() //更新应用/插件条目状态
                    // Reloads followed applications for the current user's main user id. The
                    // non-null assertion throws when no current user is set, and the cast requires
                    // the repository to return an ArrayList.
                    refreshApply(mPluginRepository.getAttentionApplyData(UserManager.curUser!!.mainUserId) as ArrayList<PluginMapperBean>)

                }
                "broadcast_manually_data" -> {
                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                    // After rebinding the weight row, the event is forwarded on the bus as
                    // action_manually_data, which onFetchBusMsg also handles.
                    EventBusHelper.post("action_manually_data")
                }
                "broadcast_weight_target" -> {

                    // Only forwards the event to the bus; no row here is rebound directly.
                    EventBusHelper.post("action_set_weight_target")
                }
                "broadcast_show_sport_heart_rate" -> {

                }
                SyncMeasureDataHelper.BROADCAST_FETCH_PART_OF_MEASURE_SUCCESS -> {
                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                }
                "broadcast_load_measure_history_success" -> {

                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                    UserManager.isMasterUser(UserManager.curUser.userId)

                }
                "MeasureConstbroadcast_new_measure_data" -> {

                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                    presenter.isShowFamilyItem()
                    EventBusHelper.post("action_new_measure_data")
                }
                "minebroadcast_change_unit" -> {

                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                    // item_unknown is not in the default mIndexList; getRealPosition finds it only
                    // if a later show list contains it.
                    mAdapter.notifyItemChanged(getRealPosition("item_unknown"))
                    presenter.isShowFamilyItem()
                }
                "devicebroadcast_change_device" -> {

                    mAdapter.notifyItemChanged(getRealPosition("item_measure"))
                    // The banner check runs after the weight row has been rebound.
                    presenter.isShowBannerItem() //校验一下图片
                }
                "devicebroadcast_sync_device" -> {

                    presenter.isShowBannerItem() //校验一下图片
                }
                "com.dravanex.ble.BROADCAST_CONNECTION_STATE" -> { //网关连接状态

                }
                "action_notice" -> {
                    QNLoggerUtils.d("ScaleFragment", "收到未知测量数据通知")
                    // The payload is a JSON string under key_notice_flag, decoded into
                    // PushDataBean. A missing extra yields a null bean, which still plays the
                    // sound but starts no follow-up. Parse or handler exceptions are logged and
                    // swallowed here.
                    try {
                        val msgContent = intent.getStringExtra("key_notice_flag")
                        val pushDataBean = msgContent?.let { DataDecoderUtils.jsonToBean(it, PushDataBean::class.java) }
                        QNLoggerUtils.d("ScaleFragment", pushDataBean.toString())

                        // 发送或播放不同的声音提示
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast_play_sound").putExtra("type_play_sound", 0))
                        // pushType picks the follow-up: 2 starts a sync with the literal 2 for the
                        // current main user, 1 asks the presenter for unknown measurements, and 3
                        // fetches height records for the bean's userId and then reloads the user
                        // list. Any other value only plays the sound.
                        if (pushDataBean != null && pushDataBean.pushType == 2) { //如果收到了仓库数据，需要同步
                            SyncMeasureDataHelper.startSyn(context, 2, UserManager.curUser.mainUserId)
                        } else if (pushDataBean != null && pushDataBean.pushType == 1) {  //如果收到了用户称数据,需要查询未认领数据
                            presenter.fetchUnknownMeasureData()
                        } else if (pushDataBean != null && pushDataBean.pushType == 3) {  //如果收到了身高数据,需要同步身高记录
                            QNLoggerUtils.d("ScaleFragment", "收到身高测量数据")
                            HeightDeviceSyncHelper.getHeightRecordHistory(pushDataBean.userId)
                            presenter.getUserInfoList()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        QNLoggerUtils.d(e.localizedMessage ?: e.toString())
                    }
                }
                "broadcast_wifi_item_change" -> {

                    presenter.isShowBannerItem()
                }

                "broadcast_unknown_measure_change" -> {

                }
                "broadcast_unknown_measure_claim" -> {
                    // Only flags the widget to animate; no adapter row is notified here.
                    mExpandUnknownWidget.setRunAnim(true)
                }
                "broadcast_add_height_device" -> {
                    // A new height device leads to a fresh channel data request from the
                    // presenter.
                    presenter.getChannelData()
                }
                "broadcast_health_fragment_resume" -> {

                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // The cast requires the host to be MainActivity; any other host makes it throw
        // ClassCastException.
        super.onAttach(context)
        (context as MainActivity).addResultListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs when the host shows or hides this fragment. Each time it is shown, it logs an
        // analytics event, restores the status bar and requests the target state, which can lead
        // to onFetchTargetState showing a dialog.
        super.onHiddenChanged(hidden)
        if (!hidden) {
            ThirdSdkUtil.mobclickAgentOnEvent(context, "health_home_enter")
            ImmersionBar.with(this)
                    .statusBarColor(R.color.W)
                    .statusBarDarkFont(true)
                    .init()
            presenter.fetchTargetState()
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume refreshes the rows the presenter controls. It also rebinds position 0
        // directly, which is item_measure in the default order, and passes the resume to the
        // promotion widget.
        presenter.fetchUnknownMeasureData()
        presenter.isShowBannerItem()
        presenter.isShowFoodietRecordItem()
        mAdapter.notifyItemChanged(0)
        mExpandProductPromotionWidget?.onResume()
        presenter.fetchTargetState()
    }

    override fun onPause() {
        super.onPause()
        mExpandProductPromotionWidget?.onPause()
    }

    /**
     * Uploads the target first, then reloads the user list.
     */
    fun refreshData() {
        presenter.uploadTarget()
        presenter.getUserInfoList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initView.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMeasureStateReceiver)
    }

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // The base class handles the message first. Each branch below rebinds one named row or
        // updates state, and requireView means the view must exist when any message arrives.
        super.onFetchBusMsg(event)
        when (event.action) {
            "action_main_fragment_scroll_to_top" -> {
                requireView().findViewById<NestedScrollView>(com.torravel.health.R.id.healthNsv).scrollTo(0, 0)
            }
            "action_update_user_height_data", "action_load_measure_history_success" -> {

                mAdapter.notifyItemChanged(getRealPosition("item_health_data"))
            }
            "action_measure_delete", "action_new_measure_data" -> {//更新体重,体脂率
                mAdapter.notifyItemChanged(getRealPosition("item_measure"))
            }
            "ACTION_REFRESH_FAMILY_WIDGET" -> {
                presenter.isShowFamilyItem()
            }
            "action_set_weight_target", "action_manually_data" -> {//设置目标体重
                mAdapter.notifyItemChanged(getRealPosition("item_measure"))
            }
            "action_location_state_changed", "action_bluetooth_state_changed" -> { //位置权限或蓝牙状态改变
                // The tips need an activity and are skipped when detached, but the wifi row lookup
                // still runs either way.
                activity?.let { mExpandMeasureWidget.setTips(it) }


                mAdapter.notifyItemChanged(getRealPosition("item_wifi"))
            }
            "action_no_unhandled_data" -> { //无未识别数据
                have_data = false
            }
            "action_have_unhandled_data" -> {// 有未识别数据
                have_data = true
            }
            "action_update_user_success" -> {
                showUserInfo()
            }
            "action_sync_device", "action_change_scale_device", "action_device_delete" -> {
                mAdapter.notifyItemChanged(getRealPosition("item_common_tool"))
            }
            "ACTION_TARGET_SUCCESS" -> {//目标达标
                presenter.uploadTarget()
            }
        }

        // Runs after every message, handled or not, so the red dot always follows the latest
        // have_data.
        if (have_data) {
            requireView().findViewById<ImageView>(com.torravel.health.R.id.red_point_iv).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(com.torravel.health.R.id.red_point_iv).visibility = View.GONE
        }
    }

    override fun onFetchTargetState(isSuccess: Boolean) {
        // Builds a new dialog on every call, with a close icon, showing success or failure as
        // reported by the presenter.
        val targetDialog = TargetDialog.Builder(mContext).setIsTargetSuccess(isSuccess)
                .setHasCancelIv(true).build()
        targetDialog.show()
    }

    /**
     * @param state       显示或隐藏或刷新某一项
     * @param changeIndex 变化的位置
     */
    override fun onHealthItemShow(state: HealthItemState, changeIndex: Int) {

        // STATE_INSERT replaces the whole of mIndexList with the show list from HealthIndexUtils
        // but reports one inserted row at changeIndex. STATE_REMOVE removes index changeIndex from
        // mIndexList, the list the adapter was built with, before notifying. For example, removing
        // index 1 from the default list moves item_health_weekly to 1 and item_common_tool to 2.
        // Any other state is ignored.
        when (state) {
            HealthItemState.STATE_INSERT -> {

                val showList = HealthIndexUtils.getShowList()

                mIndexList.clear()
                mIndexList.addAll(showList)

                mAdapter.notifyItemInserted(changeIndex)
            }
            HealthItemState.STATE_CHANGE -> {
                mAdapter.notifyItemChanged(changeIndex)
            }
            HealthItemState.STATE_REMOVE -> {
                mIndexList.removeAt(changeIndex)
                mAdapter.notifyItemRemoved(changeIndex)
            }
            else -> {
            }
        }
    }

    private fun showPopupWindow() {
        // The menu is inflated anew on each opening, so its data icon reflects have_data at that
        // moment; later bus messages do not change an open menu.
        var view: View = layoutInflater.inflate(R.layout.more_dialog, null)

        add_device_btn = view.findViewById<LinearLayout>(R.id.add_device_btn)

        data_btn = view.findViewById<LinearLayout>(R.id.data_btn)

        unHandled_data_iv = view.findViewById<ImageView>(R.id.unHandled_data_iv)

        unHandled_data_iv?.setBackground(if (have_data) context?.resources?.getDrawable(R.drawable.have_data) else context?.resources?.getDrawable(R.drawable.data))

        add_device_btn?.setOnClickListener(this)

        data_btn?.setOnClickListener(this)

        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        popupWindow?.animationStyle = R.style.popup_window_anim

        popupWindow?.isOutsideTouchable = true

        // With focus and outside touch both enabled, a tap outside the popup or a back press
        // dismisses it, which fires the dismiss listener below.
        popupWindow?.isFocusable = true

        // Dims the whole activity window to 40 percent opacity while the menu is open.
        backgroundAlpha(0.4f)

        // action_iv only supplies the window; the popup is placed at that window's top-end corner,
        // offset 14 dp horizontally and 0 vertically.
        popupWindow?.showAtLocation(requireView().findViewById<ImageView>(com.torravel.health.R.id.action_iv), Gravity.TOP or Gravity.END, QNSizeUtils.dp2px(14f), 0)

        // Restores full opacity whenever the popup closes, whatever the cause.
        popupWindow?.setOnDismissListener { backgroundAlpha(1f) }

    }

    private fun showUserInfo() {
        // Reads the master user on every call, so it shows the latest data after
        // action_update_user_success.
        val masterUser = UserManager.masterUser
        val headImgUrl = masterUser.avatar
        // A null avatar is replaced with an empty string, so the avatar helper always gets a
        // non-null source.
        val src = if (headImgUrl != null) headImgUrl else ""
        UserUtils.initCommonUserAvatar(requireContext(), src, requireView().findViewById<CircleImageView>(com.torravel.health.R.id.avatar_iv), masterUser.gender)
        requireView().findViewById<TextView>(com.torravel.health.R.id.nick_tv).text = masterUser.showName()
    }

    fun backgroundAlpha(bgAlpha: Float) {
        // The window's attributes are edited and then assigned back, because the new alpha takes
        // effect only once they are set again.
        val lp = requireActivity().window.attributes
        lp.alpha = bgAlpha
        requireActivity().window.attributes = lp
    }

    override fun onClick(v: View?) {
        // Both buttons close the popup and restore opacity, then open an in-app web page by path.
        when (v?.id) {
            R.id.add_device_btn -> {
                popupWindow?.dismiss()
                backgroundAlpha(1f)
                val mContext = requireContext()
                mContext.startActivity(Html5Activity.getCallIntent(mContext, "/mine_devices.html", false))
            }
            R.id.data_btn -> {
                popupWindow?.dismiss()
                backgroundAlpha(1f)
                context?.let { it.startActivity(Html5Activity.getCallIntent(it, "/unkown_list.html", false)) }
            }
        }
    }

    override fun onClickSetWeightGoal() {
        context?.run {
            ThirdSdkUtil.mobclickAgentOnEvent(this, "health_home_target_weight")
            val user = UserManager.masterUser
            // A goal of exactly 0.0 selects the setting page, and any other value selects the goal
            // home page. For example, goal 0.0 and userId 42 give
            // /weight_target_setting.html?user_id=42, which is opened with request code 11.
            val path = if (user.weightGoal != 0.0) "/weight_target_home.html" else "/weight_target_setting.html"
            val navigateUrl = path + "?user_id=${user.userId}"
            navigateForResult(Html5Activity.getCallIntent(this, navigateUrl), 11)
        }
    }
}
