/*
 * Runs the visitor measurement screen. It collects a name, gender, height and birthday for a
 * visitor, and it enables the start button only once the name and gender text are both filled in.
 * On start, it saves the entries as a visitor profile with user id "0" and asks MeasureDataManager
 * to start a device connection. If that call returns true, visitorMeasure checks the scales bound
 * to the main account. With scales present it opens MeasureTipsActivity; with none it offers to
 * open ScaleListActivity. Height and birthday keep their values in fields, and the dialogs read
 * and update those fields, so each value survives reopening its picker.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.device.ui.ScaleListActivity
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureTipsActivity
import com.yolanda.health.qingniuplus.measure.util.MeasureDataManager
import com.yolanda.health.qingniuplus.mine.widget.BottomDialog
import com.yolanda.health.qingniuplus.mine.widget.GenderDialog
import com.yolanda.health.qingniuplus.mine.widget.HeightPickerDialog
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.UserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.dialog.QNDialog
import com.dravanex.base.qnbaselibrary.toast.msg.QNMsgUtils


/**
 * 访客测量页
 */
class VisitorActivity : BaseTopBarActivity(), View.OnClickListener, TextWatcher {
    /**
     * Each view is looked up on first access, so none may be touched before the layout from
     * getLayoutId is in place; initView is the first to read them.
     */
    private val rl_visitor_gender: android.view.View by lazy { findViewById<android.view.View>(R.id.rl_visitor_gender) }
    private val rl_visitor_height: android.view.View by lazy { findViewById<android.view.View>(R.id.rl_visitor_height) }
    private val rl_visitor_birthday: android.view.View by lazy { findViewById<android.view.View>(R.id.rl_visitor_birthday) }
    private val btn_start_measure: android.view.View by lazy { findViewById<android.view.View>(R.id.btn_start_measure) }
    private val et_visitor_name: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.et_visitor_name) }
    private val tv_visitor_gender: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.tv_visitor_gender) }
    private val scale_data_list: androidx.recyclerview.widget.RecyclerView by lazy { findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.scale_data_list) }
    private val tv_visitor_height: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.tv_visitor_height) }
    private val tv_visitor_birthday: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.tv_visitor_birthday) }

    /**
     * Holds the activity itself, so the anonymous listeners below can pass it where a Context is
     * needed.
     */
    private val mContext: Context = this@VisitorActivity

    //性别
    private var mGender = -1

    //身高
    private var mHeight = 170.0

    //生日
    private var mBirthday = "1990年01月01日"
    /**
     * Assigned only when the start button passes validation; reading it earlier throws, because it
     * is lateinit.
     */
    private lateinit var userInfoBean: UserInfoBean

    /**
     * Layout inflated by the base class; every lazy view above must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_visitor
    }

    companion object {
        /**
         * Builds a plain intent with no extras; the screen starts with its own default height and
         * birthday.
         */
        fun getCallIntent(context: Context): Intent {
            return Intent(context, VisitorActivity::class.java)
        }
    }

    /**
     * 延迟加载，在首次调用时创建实例
     */
    private val mUserInfoRepositoryImpl: UserInfoRepositoryImpl by lazy {
        UserInfoRepositoryImpl()
    }


    /**
     * Queries the repository on every call, using the main user id of the current user, so the
     * result is the main account's scales even after switching to the visitor.
     */
    private fun getMBindDevices(): List<DeviceInfoBean> {
        return ScaleRepositoryImpl.fetchDeviceList(UserManager.curUser.mainUserId)
    }

    /**
     * One TextWatcher is attached to both the name field and the gender label, so a change in
     * either re-runs the check in onTextChanged.
     */
    private fun initListener() {
        rl_visitor_gender.setOnClickListener(this)
        rl_visitor_height.setOnClickListener(this)
        rl_visitor_birthday.setOnClickListener(this)
        btn_start_measure.setOnClickListener(this)
        et_visitor_name.addTextChangedListener(this)
        tv_visitor_gender.addTextChangedListener(this)
    }

    /**
     * 访客开始测量
     */
    private fun visitorMeasure() {
        // With no bound scale, the else branch shows a dialog instead of switching user or
        // starting a measurement.
        if (getMBindDevices().isNotEmpty()) {
            //如果切换到访客，设置MEASURE_TYPE为0
            UserManager.switchVisitorUser()
            // Set after switching to the visitor, so the measurement flow reads type 0 for this
            // session.
            MeasureDataManager.MEASURE_TYPE = 0
            // Fetches the device list a second time rather than reusing the result from the
            // emptiness check.
            val mBindDevices = getMBindDevices()
            val wifiDeviceInfoBeanList: MutableList<DeviceInfoBean> =
                ArrayList<DeviceInfoBean>()
            for (bean in mBindDevices) {
                val devicesBean = bean.getDevicesBean()
                // Keeps only scales whose product category is 12 or 14; any other category falls
                // through to the final else branch, which starts measuring directly.
                if (devicesBean.getProductCategory() == 12 || devicesBean
                        .getProductCategory() == 14
                ) {
                    wifiDeviceInfoBeanList.add(bean)
                }
            }
            if (wifiDeviceInfoBeanList.isNotEmpty()) {
                var canNotUse = false
                // Stops at the first kept scale with no usable scale user for the current user and
                // that scale's MAC. Example: if the second of three scales has index 0, the loop
                // sets canNotUse and breaks.
                for (deviceInfoBean in wifiDeviceInfoBeanList) {
                    val info = ScaleUserInfoRepositoryImpl
                        .fetchScaleUser(
                            UserManager.curUser.userId,
                            deviceInfoBean.getBindsBean().mac
                        )
                    // A missing record, or an index of 0 or -1, counts as unusable.
                    if (info == null
                        || info.getIndex() == 0 || info.getIndex() == -1
                    ) {
                        canNotUse = true
                        break
                    }
                }
                // Both branches open MeasureTipsActivity with the same arguments. The only
                // difference is that this branch first requires a network connection and returns
                // early with an alert message when there is none.
                if (canNotUse) {
                    //访客无法使用主账号下的wifi设备时，需先检查网络
                    if (!NetworkUtils.hasNetwork(mContext)) {
                        QNMsgUtils.showMsg(
                            resources
                                .getString(R.string.network_exceptional), R.color.alert
                        )
                        return
                    }
                    startActivity(
                        MeasureTipsActivity.getCallIntent(
                            mContext, false, false,
                            null, null, false, true
                        )
                    )
                } else {
                    startActivity(
                        MeasureTipsActivity.getCallIntent(
                            mContext, false, false,
                            null, null, false, true
                        )
                    )
                }
            } else {
                //访客可使用当前主账户下的设备
                startActivity(
                    MeasureTipsActivity.getCallIntent(
                        mContext, false, false,
                        null, null, false, true
                    )
                )
            }
        } else {
            // The positive button opens the scale list; the negative button has no listener and
            // only closes the dialog.
            QNDialog.Builder(mContext)
                .setTitle(resources.getString(R.string.tip))
                .setMsg(
                    resources
                        .getString(R.string.add_scale_device_tips)
                )
                .setPositiveButton(
                    resources
                        .getString(R.string.go_add), object : View.OnClickListener {
                        override fun onClick(view: View) {
                            startActivity(ScaleListActivity.getCallIntent(mContext))
                        }
                    }, R.color.color2
                )
                .setNegativeButton(
                    resources
                        .getString(R.string.cancel), null,
                    R.color.color4
                )
                .build().show()
        }

    }

    /**
     * Switches the session to the visitor as soon as the screen loads; visitorMeasure switches
     * again before measuring.
     */
    override fun initData() {
        //切换到访客
        UserManager.switchVisitorUser()
    }

    /**
     * Public override that sets up the title bar, shows the default height and birthday, and wires
     * the listeners, with the start button disabled until validation passes.
     */
    public override fun initView() {
        setTitleText(getString(R.string.visitor_measure))
        setBackImage(
            R.drawable.icon_back_black,
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        setActionImage(
            R.drawable.icon_visitor_history, object : View.OnClickListener {
                override fun onClick(view: View) {
                    QNLogUtils.logAndWrite(
                        this@VisitorActivity.javaClass
                            .getSimpleName(), "点击访客页面历史记录"
                    )
                    // The history page is opened with user_id=0, the same id given to the visitor
                    // profile saved on start.
                    startActivity(
                        Html5Activity.getCallIntent(
                            this@VisitorActivity,
                            "/scale_data_list.html?user_id=0"
                        )
                    )
                }
            })
        // With the default 170.0, this shows 170.0 followed by the centimetre unit string.
        tv_visitor_height.text = "${mHeight}${getString(R.string.unit_cm)}"
        tv_visitor_birthday.text = mBirthday
        // Starts disabled because the name and gender text begin empty; onTextChanged enables it
        // later.
        btn_start_measure.isEnabled = false
        initListener()
    }

    /**
     * Dispatches by view id; a null view gives a null id and matches no branch.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            //visitor measure gender
            R.id.rl_visitor_gender -> {
                // The dialog opens on the current choice; -1 means nothing has been chosen yet.
                GenderDialog(this@VisitorActivity, mGender).run {
                    setOnGenderDialogConfirmListener(object : GenderDialog.OnGenderDialogConfirmListener {
                        override fun onConfirmClick(value: Int) {
                            mGender = value
                            // Only the values 1 and 0 update the label. Any other value changes
                            // mGender but leaves the label, and so the button state, unchanged.
                            if (value == 1) {//PS:男值为1
                                tv_visitor_gender.text = mContext.getString(R.string.baby_gender_boy)
                            } else if (value == 0) {
                                tv_visitor_gender.text = mContext.getString(R.string.baby_gender_girl)
                            }
                        }
                    })
                    show()
                }
            }
            //visitor measure height
            R.id.rl_visitor_height -> {
                //"170.8"
                val heightStr = NumberUtils.getPrecisionShow(mHeight, 1).split(".")
                // Splitting a one-decimal string such as 170.8 gives 170 for the left wheel and 8
                // for the right wheel; heightStr[1] needs the formatted text to contain a dot.
                HeightPickerDialog(this@VisitorActivity).run {
                    setLeftValue(heightStr[0])
                    setRightValue(heightStr[1])
                    setOnHeightPickerDialogConfirmListener(object : HeightPickerDialog.OnHeightPickerDialogConfirmListener {
                        override fun onConfirmClick(value: String) {
                            // The picker returns the joined string; it is parsed back into
                            // mHeight, so the next opening starts from the confirmed value.
                            mHeight = value.toDouble()
                            tv_visitor_height.text = "${value}cm"
                        }
                    })
                    show()
                }
            }
            //visitor measure birthday
            R.id.rl_visitor_birthday -> {
                BottomDialog(this@VisitorActivity, 1).run {
                    setUserType(false, true)
                    // The stored birthday text is parsed with the same pattern used on start, so
                    // the dialog opens on the current date.
                    setTimeMillis(DateUtils.getTimeStampToSec(DateUtils.stringToDate(mBirthday, "yyyy年MM月dd日")))
                    setOnBottomDialogConfirmListener(object : BottomDialog.OnBottomDialogConfirmListener {
                        override fun onConfirmClick(s: String) {
                            // The returned string is stored as is and later parsed with
                            // yyyy年MM月dd日, so it must use that format or parsing on start depends
                            // on how stringToDate handles a mismatch.
                            mBirthday = s
                            tv_visitor_birthday.text = s
                        }
                    })
                    show()
                }
            }

            R.id.btn_start_measure -> {
                // The button can still be clicked here even though onTextChanged controls its
                // state, so the name and gender are checked again; failures are only logged.
                if (!"".equals(et_visitor_name.text.toString())) {
                    if (-1 != mGender) {
                        userInfoBean = UserInfoBean()
                        userInfoBean.userId = "0"
                        userInfoBean.nickName = et_visitor_name.text.toString()
                        userInfoBean.gender = mGender
                        userInfoBean.height = mHeight
                        userInfoBean.birthday =
                            DateUtils.getTimeStampToSec(DateUtils.stringToDate(mBirthday, "yyyy年MM月dd日"))
                        userInfoBean.userFlag = 2
                        // The profile is saved before the connection check, so it is stored even
                        // when startConnectDevice returns false.
                        mUserInfoRepositoryImpl.updateVisitorUserInfo(userInfoBean)
                        QNLogUtils.logAndWrite(
                            this@VisitorActivity::class.java.simpleName,
                            "访客信息有效，点击了开始测量"
                        )
                        // The analytics event and visitorMeasure run only when the connection call
                        // returns true.
                        if (MeasureDataManager.startConnectDevice(this@VisitorActivity)) {
                            ThirdSdkUtil.mobclickAgentOnEvent(mContext, "visitor_measure")
                            visitorMeasure()
                        }
                    } else {
                        QNLogUtils.logAndWrite("未选择性别！")
                    }
                } else {
                    QNLogUtils.logAndWrite("未填写昵称")
                }
            }
        }
    }

    /**
     * s is the text of whichever watched view changed, and both views are checked again. Example:
     * a name typed with the gender label still empty leaves the button disabled.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        //昵称和性别都已填写时才可开始测量
        btn_start_measure.isEnabled = !(s.isNullOrEmpty() || et_visitor_name.text.isEmpty() || tv_visitor_gender.text.isEmpty())
    }

    /**
     * Only onTextChanged acts on changes; this callback and beforeTextChanged are empty.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
