/*
 * Second step of adding a baby user: the screen lets the user pick a gender, confirms the choice
 * in a dialog, then passes the bean on to the birthday step. initData reads the BabyUserInfoBean
 * from the "extra_user_simple_info_bean" extra that getCallIntent adds. onClick toggles the two
 * gender cards and records mGender. Only the dialog's positive button writes the gender into the
 * bean and moves on. A local "broadcast_finish_edit" receiver, registered in initData and removed
 * in onDestroy, closes this screen when the flow ends elsewhere.
 */
package com.yolanda.health.qingniuplus.user.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.dialog.BaseDialog
import com.yolanda.health.qingniuplus.base.view.BaseTopBarActivity
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils


class AddBabyUserSecondActivity : BaseTopBarActivity(), View.OnClickListener {
    /**
     * Views are looked up lazily on first use, so they must not be touched before the layout from
     * getLayoutId is in place.
     */
    private val baby_user_male_rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.baby_user_male_rly) }
    private val baby_user_famale_rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.baby_user_famale_rly) }
    private val next_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.next_btn) }
    private val baby_user_male_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.baby_user_male_iv) }
    private val baby_user_male_shadow_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.baby_user_male_shadow_iv) }
    private val baby_user_famale_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.baby_user_famale_iv) }
    private val baby_user_famale_shadow_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.baby_user_famale_shadow_iv) }
    private val baby_user_famale_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.baby_user_famale_tv) }
    private val baby_user_male_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.baby_user_male_tv) }


    /**
     * Filled from the intent extra in initData; because it is lateinit, reading it before then
     * throws.
     */
    lateinit var mBabyUserInfoBean :BabyUserInfoBean

    //1 男  0女
    private var mGender = -1

    override fun getLayoutId(): Int =  R.layout.addbabyuser_second_activity

    private fun initListener(){
        baby_user_male_rly.setOnClickListener(this)
        baby_user_famale_rly.setOnClickListener(this)
        next_btn.setOnClickListener(this)
    }

    override fun initData() {
        val filter = IntentFilter()
        filter.addAction("broadcast_finish_edit")
        // The birthday step sends this action after a successful add, which closes this screen as
        // well.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver, filter)
        intent?.run {
            // The !! makes a missing extra fail at once with a NullPointerException instead of
            // leaving the bean unset.
            mBabyUserInfoBean = getParcelableExtra<BabyUserInfoBean>("extra_user_simple_info_bean")!!
        }
    }

    override fun initView() {
        setTitleText(R.string.add_babyuser_sencond)
        setBackImage(R.drawable.icon_back_black)
        initListener()
    }

    override fun onClick(view: View?) {
        // Each card click shows the selected icon and hides its shadow, does the reverse on the
        // other card, and swaps the two text colors, so only one card looks selected; mGender
        // becomes 1 for the male card and 0 for the female card.
        when(view!!.id){
            R.id.baby_user_male_rly ->{
                baby_user_male_iv.visibility = View.VISIBLE
                baby_user_male_shadow_iv.visibility = View.GONE
                baby_user_famale_iv.visibility = View.GONE
                baby_user_famale_shadow_iv.visibility = View.VISIBLE
                baby_user_famale_tv.setTextColor(resources.getColor(R.color.color6))
                baby_user_male_tv.setTextColor(resources.getColor(R.color.color3))
                mGender = 1
            }
            R.id.baby_user_famale_rly ->{
                baby_user_male_iv.visibility = View.GONE
                baby_user_male_shadow_iv.visibility = View.VISIBLE
                baby_user_famale_iv.visibility = View.VISIBLE
                baby_user_famale_shadow_iv.visibility = View.GONE
                baby_user_famale_tv.setTextColor(resources.getColor(R.color.color3))
                baby_user_male_tv.setTextColor(resources.getColor(R.color.color6))
                mGender = 0
            }
            R.id.next_btn ->{
                // -1 means no card has been clicked yet, so the user gets a toast and stays on
                // this screen.
                if(mGender == -1){
                    ToastUtils.showMsg(R.string.user_gender_desc, 0)
                }else{
                    val gender = if(mGender==1) resources.getString( R.string.baby_user_gender_male) else  resources.getString(R.string.baby_user_gender_famale)
                    // The message is first hint, gender word and second hint joined by spaces; the
                    // gender word and two colors go separately to QNSpanUtils.colorSpan.
                    val dialogMessage = QNSpanUtils.colorSpan(resources.getString(R.string.edit_gender_hint_first)+" "+gender+" "+ resources.getString(R.string.edit_gender_hint_second),
                            gender,
                            resources.getColor(R.color.color3),
                            resources.getColor(R.color.color17))
                    // The negative button has no listener, so the recorded gender and the bean
                    // stay as they are.
                    SimpleMessageDialog.Builder(this@AddBabyUserSecondActivity)
                        .setTitle(resources.getString(R.string.tip))
                        .setMessage(dialogMessage)
                        .setOkButtonBgColor(R.color.MB)
                        .setPositive(getString(R.string.sure), object : BaseDialog.ItemOnClickListener {
                            override fun onItemClick() {
                                // The gender is copied into the bean only on confirmation, for
                                // example mGender 0 stores 0, and that same bean goes to the
                                // birthday step.
                                mBabyUserInfoBean.gender = mGender
                                navigate(AddBabyUserThridActivity.getCallIntent(this@AddBabyUserSecondActivity,mBabyUserInfoBean))
                            }
                        })
                        .setNegative(getString(R.string.modification), null)
                        .setAlpha(0.6f)
                        .build().show()
                }

            }
        }
    }

    /**
     * Finishes this activity; the action check repeats the filter set in initData.
     */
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
        // Unregistering here stops LocalBroadcastManager from keeping a reference to the destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
        super.onDestroy()
    }

    companion object {
        /**
         * Puts the bean under the same key that initData reads.
         */
        fun getCallIntent(context: Context,bean: BabyUserInfoBean):Intent{
            return Intent(context, AddBabyUserSecondActivity::class.java).putExtra("extra_user_simple_info_bean",bean)
        }
    }
}
