/*
 * Runs one step of a user add or edit flow: it takes a UserInfoBean from the launching intent,
 * lets the user pick a birthday, and passes the updated bean on to the fourth step. initView must
 * run before initData, because initIntent fills the lateinit mUserInfoBean and userId that both
 * methods read. The birthday is held in seconds in mBirthday and the bean, but in milliseconds for
 * the picker and the text view. A local broadcast receiver, registered in initData and removed in
 * onDestroy, closes this screen when the flow is finished elsewhere.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.widget.picker.PickTimeView
import com.yolanda.health.qingniuplus.util.date.DateUtils

import java.text.DateFormat
import java.util.Date

class AddCommonUserThirdActivity : BaseTopBarActivity(), View.OnClickListener {
    private val next_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.next_btn) }
    private val common_user_birthday_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.common_user_birthday_tv) }
    private val common_user_birthday_pickerview_Lly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.common_user_birthday_pickerview_Lly) }

    /**
     * Filled from the bean in initIntent; an empty value selects the add title, any other value
     * selects the edit title.
     */
    private lateinit var userId: String
    // Birthday as a timestamp in seconds
    private var mBirthday: Long = 0
    lateinit var mUserInfoBean: UserInfoBean

    companion object {
        fun getCallIntent(context: Context, bean: UserInfoBean): Intent {
            return Intent(context, AddCommonUserThirdActivity::class.java).putExtra("extra_user_simple_info_bean", bean)
        }
    }

    /**
     * Reads the bean under the same key getCallIntent writes; the non-null cast throws if the
     * extra is absent.
     */
    private fun initIntent() {
        intent?.run {
            (getParcelableExtra("extra_user_simple_info_bean") as UserInfoBean).let {
                mUserInfoBean = it
                userId = it.userId
            }
        }
    }

    private fun initListener() {
        next_btn.setOnClickListener(this)
    }

    private val mFormat by lazy { DateFormat.getDateInstance() }

    override fun getLayoutId(): Int {
        return R.layout.addcommonuser_thrid_activity
    }

    override fun initData() {
        var view = PickTimeView(this)
        view.setOnSelectedChangeListener(object : PickTimeView.onSelectedChangeListener {
            override fun onSelected(view: PickTimeView?, timestamp: Long) {
                // Each picker change overwrites mBirthday, so the last selection is what onClick
                // saves.
                mBirthday = DateUtils.getTensPlaceTimeStamp(Date(timestamp)).toLong()
                common_user_birthday_tv.text = mFormat.format(timestamp)

            }
        })

        // Limits the selectable ages to between 3 and 100.
        view.setMaxAge(100)
        view.setMinAge(3)
        view.setViewType(1)
        val time = DateUtils.stringToDate("1990-01-01").time
        // A birthday of 0 counts as unset and falls back to 1990-01-01; a stored value is in
        // seconds, so 1000 becomes 1000000 ms for the picker.
        if (mUserInfoBean.birthday != 0L) {
            view.setTimeMillis(mUserInfoBean.birthday * 1000)
        } else {
            view.setTimeMillis(time)
        }
        common_user_birthday_pickerview_Lly.removeAllViews()
        common_user_birthday_pickerview_Lly.addView(view)

        var intentFilter = IntentFilter("broadcast_finish_edit")
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver, intentFilter)
        // Repeats the picker's start time so the label and mBirthday match it before any selection
        // is made.
        val initTime = if (mUserInfoBean.birthday != 0L) mUserInfoBean.birthday * 1000 else time
        common_user_birthday_tv.text = mFormat.format(initTime)
        // Converts milliseconds back to seconds, so pressing next without picking keeps the shown
        // date.
        mBirthday = initTime / 1000
    }

    override fun initView() {
        initIntent()
        if (userId.isEmpty()) {
            setTitleText(R.string.add_commonuser_thrid)
        } else {
            setTitleText(R.string.edit_user)
        }
        setBackImage(R.drawable.icon_back_black)
        common_user_birthday_tv.letterSpacing = 0.15f
        initListener()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.next_btn -> {
                // The bean's birthday changes only here, right before navigating.
                mUserInfoBean.birthday = mBirthday
                navigate(AddCommonUserFourthActivity.getCallIntent(this, mUserInfoBean))
            }
            else -> {}
        }
    }

    private val mEditReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any local broadcast with this action finishes the activity.
            if (intent != null && "broadcast_finish_edit" == intent.action) {
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
    }
}
