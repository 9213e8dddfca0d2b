/*
 * Final step of adding a baby user: the screen picks a birthday, writes it into the bean from the
 * gender step, and asks AddBabylUserPresenterImpl to add the user. initData embeds a PickTimeView,
 * sets a default date and keeps mBirthdayTimestamp and the date label in step with each selection.
 * On success, onAddBabyUserSuccess sends two local broadcasts, the second of which closes both
 * this screen and the gender screen, and then calls finishView.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivityWithPresenter
import com.yolanda.health.qingniuplus.mine.mvp.presenter.AddBabylUserPresenterImpl
import com.yolanda.health.qingniuplus.mine.mvp.view.AddBabyUserView
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.widget.picker.PickTimeView
import com.yolanda.health.qingniuplus.util.date.DateUtils

import java.text.DateFormat
import java.util.Date


class AddBabyUserThridActivity : BaseTopBarActivityWithPresenter<AddBabylUserPresenterImpl, AddBabyUserView>(), View.OnClickListener,    AddBabyUserView{
    private val start_measure_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.start_measure_btn) }
    private val baby_user_birthday_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.baby_user_birthday_tv) }
    private val baby_user_birthday_pickerview_Rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.baby_user_birthday_pickerview_Rly) }

    override fun getLayoutId(): Int  = R.layout.addbabyuser_thrid_tactivity

    lateinit var mBabyUserInfoBean : BabyUserInfoBean
    //出生日期秒时间戳
    private var mBirthdayTimestamp:Long  = 0L

    /**
     * The presenter receives this activity as its AddBabyUserView.
     */
    override val createPresenter: () -> AddBabylUserPresenterImpl = {
        AddBabylUserPresenterImpl(this)
    }

    /**
     * The default date format for the locale, used for the initial label and for each picked date.
     */
    private val mFormat : DateFormat by lazy { DateFormat.getDateInstance() }

    private fun initListener(){
        start_measure_btn.setOnClickListener(this)
    }

    override fun initData() {
        val timeView = PickTimeView(this)
        timeView.setOnSelectedChangeListener(object :PickTimeView.onSelectedChangeListener{
            override fun onSelected(view: PickTimeView, timeMillis: Long) {
                // Each pick stores the value converted by DateUtils.getTensPlaceTimeStamp and
                // shows the same moment in the label.
                mBirthdayTimestamp = DateUtils.getTensPlaceTimeStamp(Date(timeMillis)).toLong()
                baby_user_birthday_tv.text =mFormat.format(timeMillis)
            }
        })
        timeView.setMaxAge(3)
        timeView.setMinAge(0)
        timeView.setViewType(1)
        // The current date shifted by -2 years through DateUtils.getDifferYear seeds the picker,
        // the label and the stored timestamp.
        val beginTime = DateUtils.getDifferYear(Date(),-2)

        timeView.setTimeMillis(beginTime.time)
        // Clearing the container first keeps a single picker in it if initData runs again.
        baby_user_birthday_pickerview_Rly.removeAllViews()
        baby_user_birthday_pickerview_Rly.addView(timeView)
        //注册结束编辑的广播
        val filter = IntentFilter()
        filter.addAction("broadcast_finish_edit")
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver, filter)
        intent?.run {
            mBabyUserInfoBean = getParcelableExtra<BabyUserInfoBean>("extra_user_simple_info_bean")!!
        }
        // Setting the label and timestamp directly means pressing start without touching the
        // picker still sends the start date.
        baby_user_birthday_tv.text = mFormat.format(beginTime.time)
        mBirthdayTimestamp = DateUtils.getTensPlaceTimeStamp(Date(beginTime.time)).toLong()
    }

    override fun initView() {
        setTitleText(R.string.add_babyuser_thrid)
        setBackImage(R.drawable.icon_back_black)
        baby_user_birthday_tv.letterSpacing = 0.15f
        initListener()
    }

    override fun onClick(view: View?) {
        when(view!!.id){
            R.id.start_measure_btn ->{
                // The bean already carries the gender from the previous step; the screen stays
                // open until the success callback or the finish broadcast.
                mBabyUserInfoBean.birthday = mBirthdayTimestamp
                getPresenter().addBabyUser(mBabyUserInfoBean)
            }
        }
    }

    private val mEditReceiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                if (action == "broadcast_finish_edit") {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
        super.onDestroy()
    }

    override fun onAddBabyUserSuccess(babyId:String){
        // Announces the new baby user to any screen listening for "action_add_baby_success".
        var intent = Intent().apply {
            action = "action_add_baby_success"
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        // Both this screen and the gender screen registered for this action, so the whole add flow
        // closes.
        LocalBroadcastManager.getInstance(getMContext()).sendBroadcast(Intent("broadcast_finish_edit"))
        finishView()
    }

    /**
     * These results belong to AddBabyUserView, and this screen leaves them empty.
     */
    override fun updateBabyUserInfoSuccess(userInfoBean: com.yolanda.health.qingniuplus.user.bean.UserInfoBean) {

    }

    override fun deleteBabyUserInfoSuccess() {
    }

    /**
     * Returns this activity, so the broadcast above goes through the same LocalBroadcastManager
     * instance.
     */
    override fun getMContext(): Context {
        return this
    }

    companion object {
        fun getCallIntent(context: Context, bean: BabyUserInfoBean):Intent{
            return Intent(context, AddBabyUserThridActivity::class.java).putExtra("extra_user_simple_info_bean",bean)
        }
    }
}
