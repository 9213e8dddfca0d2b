/*
 * Lets the user pick a height on a ruler widget and passes it, with the rest of the profile bean,
 * to the question screen. The bean comes from the launching intent and is read at the start of
 * initView. It decides the title there and the ruler's starting value in initData. Ruler changes
 * update mHeight and the label, and the button copies mHeight into the bean before navigating. A
 * local broadcast with action broadcast_finish_edit closes the screen; its receiver is registered
 * in initData and removed in onDestroy.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseQuestionActivity
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.widget.RulerView


class AddCommonUserFourthActivity : BaseTopBarActivity(), RulerView.OnValueChangeListener, View.OnClickListener {
    private val start_measure_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.start_measure_btn) }
    private val common_user_rulerView: RulerView by lazy { findViewById<RulerView>(R.id.common_user_rulerView) }
    private val common_user_height: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.common_user_height) }


    lateinit var mUserInfoBean : UserInfoBean;
    private lateinit var mUserId : String
    /**
     * Height in whole units that is shown in the label and written to the bean; it stays 170 until
     * the ruler reports a change.
     */
    private var mHeight : Int = 170

    companion object{
        /**
         * The extra key must match the one initIntent reads back, or the !! there throws.
         */
        fun getCallIntent(context : Context,bean: UserInfoBean) : Intent{
            return Intent(context,AddCommonUserFourthActivity::class.java)
                .putExtra("extra_user_simple_info_bean",bean)
        }
    }

    private val mEditReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (intent.action == "broadcast_finish_edit") {
                    finish()
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.addcommonuser_fourth_activity
    }

    override fun initView() {
        initIntent()
        // An empty user id means a new user is being added, so the add title is shown; any other
        // id shows the edit title.
        if(mUserId.isNullOrEmpty()) {
            setTitleText(R.string.add_commonuser_fourth);
        }else{
            setTitleText(R.string.edit_user);
        }
        setBackImage(R.drawable.icon_back_black)
        initListener();
    }

    private fun initIntent(){
        intent?.let {
            // Throws if the intent lacks the bean; mUserInfoBean and mUserId are lateinit, so
            // initView and initData depend on this having run first.
            mUserInfoBean = it.getParcelableExtra("extra_user_simple_info_bean")!!
            mUserId = mUserInfoBean.userId
        }
    }

    private fun initListener(){
        common_user_rulerView.setValueChangeListener(this)
        start_measure_btn.setOnClickListener(this)
    }

    override fun initData() {
        // A stored height of 0.0 is treated as unset, and the ruler falls back to 170.
        if(mUserInfoBean.height != 0.0) {
            common_user_rulerView.setDefaultValue(mUserInfoBean.height.toFloat())
        }else{
            common_user_rulerView.setDefaultValue(170f)
        }
        common_user_rulerView.setPartitionValue(10)
        common_user_rulerView.setThemeColor(resources.getColor(R.color.color2))
        common_user_rulerView.notifyView()
        common_user_height.text = mHeight.toString();
        val intentFilter =  IntentFilter("broadcast_finish_edit")
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver,intentFilter)
    }


    override fun onClick(v: View?) {
        when(v!!.id){
           R.id.start_measure_btn -> {
               mUserInfoBean.height = mHeight.toDouble()
               navigate(ChoseQuestionActivity.getCallIntent(this, mUserInfoBean, true));
           }
        }
    }

    override fun onValueChange(value: Float) {
        // toInt truncates, so a ruler value of 172.9 becomes 172.
        mHeight = value.toInt()
        common_user_height.text = mHeight.toString()
    }


    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
    }

}
