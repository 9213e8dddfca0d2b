/*
 * Shows one user's view of the main user's bound height device: whether its Wi-Fi is configured
 * and which device user indices belong to this user. initView takes the user id from a link's
 * query or from an intent extra and wires the click handlers. initData runs on every onResume and
 * reads that user id. It loads the first bound device and its user list, builds the index text and
 * switches the layouts. The setup buttons reuse the stored device bean and do nothing when no
 * device was found.
 */
package com.yolanda.health.qingniuplus.device.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.view.View
import com.torravel.health.databinding.ActivityDoubleHeightDetailBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.BindHeightDeviceListBean
import com.yolanda.health.qingniuplus.util.db.repository.device.DoubleHeightUserRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.device.HeightDeviceRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.view.activity.HeightWifiSettingActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge

class DoubleHeightDetailActivity : BaseTopBarActivity() {
    private lateinit var viewBinding: ActivityDoubleHeightDetailBinding
    /**
     * Stays empty when the native intent has no extra, so no device user matches and the screen
     * shows the no-index texts.
     */
    private var mUserId = ""
    private var isBaby: Boolean = false
    /**
     * Null when the main user has no bound device; then the layouts keep their inflated state and
     * both setup buttons ignore clicks.
     */
    private var curBindHeightDeviceListBean: BindHeightDeviceListBean? = null

    override fun getLayoutId(): Int{
        return R.layout.activity_double_height_detail
    }

    companion object {
        const val EXTRA_USERID = "extra_userid"
        fun getCallIntent(context: Context, userId: String) =
            Intent(context, DoubleHeightDetailActivity::class.java).putExtra(EXTRA_USERID, userId)
    }

    override fun initViewBinding() {
        mViewBinding = ActivityDoubleHeightDetailBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivityDoubleHeightDetailBinding
    }

    private fun fromH5(data: Uri) {
        // Unlike fromNative, a link without user_id falls back to the current user rather than to
        // an empty id.
        mUserId = data.getQueryParameter("user_id") ?: UserManager.curUser.userId
    }

    private fun fromNative() {

        mUserId = intent.getStringExtra(EXTRA_USERID) ?: ""
    }

    /**
     * isPair picks which of the two Wi-Fi layouts is visible. An empty userStr picks the no-index
     * tip and the set-now label; otherwise the tip is formatted with the indices and the label
     * switches to reset.
     */
    private fun showLayout(isPair: Boolean, userStr:String){
        if(isPair){
            viewBinding.hasConfigWifiRl.visibility = View.VISIBLE
            viewBinding.notConfigWifiRl.visibility = View.GONE
        }else{
            viewBinding.hasConfigWifiRl.visibility = View.GONE
            viewBinding.notConfigWifiRl.visibility = View.VISIBLE
        }

        if(userStr.isEmpty()){
            viewBinding.userIndexTipTv.text = getString(R.string.double_height_detail_tip_no_index)
            viewBinding.setUserTv.text = getString(R.string.set_double_height_user_now)
        }else{
            viewBinding.userIndexTipTv.text = getString(R.string.double_height_detail_tip_index, userStr)
            viewBinding.setUserTv.text = getString(R.string.reset_double_height_user)
        }
    }

    override fun initData() {
        //最多只支持一条数据
        val bindHeightDevices = HeightDeviceRepositoryImpl.fetchDeviceListInfo(UserManager.curUser.mainUserId)
        // Only the first bound device is used; any others are ignored.
        curBindHeightDeviceListBean = bindHeightDevices.firstOrNull()
        if(curBindHeightDeviceListBean != null){
            // Wi-Fi counts as configured only when the stored Wi-Fi name is non-null and
            // non-empty.
            val hasWiFiName = !curBindHeightDeviceListBean!!.bindHeightDeviceBean.wifiName.isNullOrEmpty()
            val doubleUerList = DoubleHeightUserRepositoryImpl.getDoubleHeightUserList(curBindHeightDeviceListBean!!.bindHeightDeviceBean.mac)
            // Keeps this user's entries in ascending index order. For example, indices 3 and 1
            // give the list 1, 3, which the loop turns into "1、3".
            val userList = doubleUerList.filter { it.user_id == mUserId }.sortedBy { it.index }
            var userStr = ""
            for(userBean in userList){
                // Every entry except the last gets the separator appended, so the text has no
                // trailing 、.
                if(userList.indexOf(userBean) != userList.size - 1){
                    userStr += "${userBean.index}、"
                }else{
                    userStr += "${userBean.index}"
                }
            }
            showLayout(hasWiFiName, userStr)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f)
            .transparentStatusBar().titleBar(toolbar).keyboardEnable(true).init()
        setBackImage(R.drawable.icon_back_x) {finishView()}
        mActionTv.visibility = View.VISIBLE
        mActionTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        mActionTv.paint.isAntiAlias = true //抗锯齿
        mActionTv.text = getString(R.string.user_method)
        mActionTv.setTextColor(resources.getColor(R.color.CT1))

        // A non-null intent data URI means the screen was opened from a link rather than from
        // getCallIntent.
        val uri = intent.data
        if (uri != null) {
            fromH5(uri)
        } else {
            fromNative()
        }
        // Computed once here, after mUserId is set, and read later by the click handler as the
        // baby flag in the page URL.
        isBaby = UserManager.isBabyUser(mUserId)
        setActionListener {
            loadByInsideBridge(NavigateBean("/modules/qn-plus-modules/modules-teenager/height-measure-introduce.html?user_id=$mUserId&opened=1&baby=${if (isBaby) 1 else 0}"))
        }

        viewBinding.setUserTv.setOnClickListener {
            if(curBindHeightDeviceListBean != null){
                navigate(
                    HeightUserSetActivity.getCallIntent(
                        this,
                        curBindHeightDeviceListBean!!.bindHeightDeviceBean.mac
                    )
                )
            }
        }

        viewBinding.toPairHeightWifiTv.setOnClickListener {
            if(curBindHeightDeviceListBean != null){
                navigate(HeightWifiSettingActivity.getCallIntent(
                    this,
                    curBindHeightDeviceListBean!!.bindHeightDeviceBean.mac,
                    curBindHeightDeviceListBean!!.heightDeviceInfoBean,
                    null,
                    false,
                    false
                ))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the device and user list on each resume, so changes made in the user-setup or
        // Wi-Fi screens show on return.
        initData()
    }
}
