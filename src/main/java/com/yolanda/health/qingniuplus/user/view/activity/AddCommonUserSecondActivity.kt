/*
 * Asks the user to choose a gender for the profile being added or edited, and confirms the choice
 * in a dialog before moving to the third step. The profile bean comes from the launching intent
 * and is read in initView, which must run before initData uses it. initData restores a saved
 * gender, if there is one, into both the highlighted option and mGender. Taps on the two options
 * redraw the selection and set mGender; only the dialog's confirm button writes mGender into the
 * bean and navigates on. A local broadcast with action broadcast_finish_edit closes the screen,
 * with the receiver registered in initData and removed in onDestroy.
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
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.widget.SimpleMessageDialog
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils


class AddCommonUserSecondActivity : BaseTopBarActivity(),View.OnClickListener {
    private val common_user_famale_rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.common_user_famale_rly) }
    private val common_user_male_rly: android.widget.LinearLayout by lazy { findViewById<android.widget.LinearLayout>(R.id.common_user_male_rly) }
    private val next_btn: android.widget.Button by lazy { findViewById<android.widget.Button>(R.id.next_btn) }
    private val common_user_male_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.common_user_male_iv) }
    private val common_user_male_shadow_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.common_user_male_shadow_iv) }
    private val common_user_famale_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.common_user_famale_iv) }
    private val common_user_famale_shadow_iv: android.widget.ImageView by lazy { findViewById<android.widget.ImageView>(R.id.common_user_famale_shadow_iv) }
    private val common_user_famale_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.common_user_famale_tv) }
    private val common_user_male_tv: android.widget.TextView by lazy { findViewById<android.widget.TextView>(R.id.common_user_male_tv) }


    lateinit var mUserInfoBean : UserInfoBean;
    private lateinit var userId : String
    /**
     * Chosen gender: -1 while nothing is picked, 0 after the famale option is tapped, and 1 after
     * the male option is tapped.
     */
    private var mGender : Int = -1;

    companion object{
        /**
         * Puts the bean under the key that initIntent reads back with !!, so both must use the
         * same key.
         */
        fun getCallIntent(context : Context,bean: UserInfoBean) : Intent{
            return Intent(context,AddCommonUserSecondActivity::class.java)
                .putExtra("extra_user_simple_info_bean",bean)
        }
    }

    /**
     * Both shown screens register for this action, so one broadcast finishes every step of the
     * flow that is still open and registered.
     */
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
        return R.layout.addcommonuser_sencond_activity;
    }

    override fun initView() {
        initIntent()
        // An empty user id selects the add title; a non-empty one selects the edit title.
        if(userId.isNullOrEmpty()) {
            setTitleText(R.string.add_commonuser_sencond);
        }else{
            setTitleText(R.string.edit_user);
        }
        setBackImage(R.drawable.icon_back_black)
        initListener();
    }

    private fun initIntent(){
        intent?.let {
            mUserInfoBean = it.getParcelableExtra("extra_user_simple_info_bean")!!
            userId = mUserInfoBean.userId
        }
    }


    private fun initListener(){
        common_user_famale_rly.setOnClickListener(this);
        common_user_male_rly.setOnClickListener(this);
        next_btn.setOnClickListener(this);
    }

    override fun initData() {
        // A bean gender of -1 means none is stored yet, so neither option is highlighted and next
        // stays blocked until a tap.
        if(mUserInfoBean.gender != -1) {
            initUserGender(mUserInfoBean.gender)
            mGender = mUserInfoBean.gender
        }
        val intentFilter =  IntentFilter("broadcast_finish_edit")
        LocalBroadcastManager.getInstance(this).registerReceiver(mEditReceiver,intentFilter)
    }

    /**
     * For 0, the famale option shows its plain image and color3 text while the male option shows
     * its shadow image and color6 text. Any other value draws the reverse, so a value of 2 renders
     * the same as 1.
     */
    fun initUserGender(gender : Int){
        if(gender == 0){
            common_user_male_iv.visibility = View.GONE;
            common_user_male_shadow_iv.visibility = View.VISIBLE;
            common_user_famale_iv.visibility = View.VISIBLE
            common_user_famale_shadow_iv.visibility = View.GONE;
            common_user_famale_tv.setTextColor(resources.getColor(R.color.color3))
            common_user_male_tv.setTextColor(resources.getColor(R.color.color6))
        }else{
            common_user_male_iv.visibility = View.VISIBLE;
            common_user_male_shadow_iv.visibility = View.GONE;
            common_user_famale_iv.visibility = View.GONE;
            common_user_famale_shadow_iv.visibility = View.VISIBLE;
            common_user_famale_tv.setTextColor(resources.getColor(R.color.color6))
            common_user_male_tv.setTextColor(resources.getColor(R.color.color3))
        }
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.common_user_famale_rly -> {
                initUserGender(0)
                mGender = 0
            }
            R.id.common_user_male_rly ->{
                initUserGender(1)
                mGender = 1
            }
            R.id.next_btn ->{
                // Blocks moving on with a toast until an option has been tapped or restored from
                // the bean.
                if(mGender==-1){
                    ToastUtils.showMsg(R.string.user_gender_desc, 0)
                    return
                }
                var editGender : String
                // Only 1 maps to the male label; 0 or any other value uses the famale label.
                if(mGender==1){
                    editGender = resources.getString(R.string.gender_male)
                }else{
                    editGender = resources.getString(R.string.gender_famale)
                }
                // The message reads: first hint, a space, the gender word, a space, then the
                // second hint. The gender word and two colors are passed to colorSpan along with
                // the message.
                var span = QNSpanUtils.colorSpan(resources.getString(R.string.edit_gender_hint_first)
                        + " " + editGender + " " + resources.getString(R.string.edit_gender_hint_second),editGender,
                    resources.getColor(R.color.color3),resources.getColor(R.color.color17)
                );
                SimpleMessageDialog.Builder(this).setTitle(resources.getString(R.string.tip)).setMessage(span)
                    .setOkButtonBgColor(R.color.MB)
                    .setPositive(getString(R.string.sure),  object : BaseDialog.ItemOnClickListener{
                        override fun onItemClick() {
                            // The bean's gender is written only here. Choosing the modification
                            // button leaves the bean unchanged, and the user can pick again.
                            mUserInfoBean.gender = mGender
                            navigate(AddCommonUserThirdActivity.getCallIntent(this@AddCommonUserSecondActivity,mUserInfoBean))
                        }
                    })
                    .setNegative(getString(R.string.modification),null)
                    .setAlpha(0.6f)
                    .build()
                    .show();

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEditReceiver)
    }

}
