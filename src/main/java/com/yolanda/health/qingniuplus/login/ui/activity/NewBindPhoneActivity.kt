/*
 * Hosts a PhoneLoginFragment in a full-screen activity with a transparent status bar and a back
 * button that closes it. getCallIntent builds the launch intent with the guide flag and a
 * bind-phone flag that is always true. initViewBinding must run before initView, because initView
 * reads the lateinit viewBinding that initViewBinding sets, and reading it earlier throws.
 */
package com.yolanda.health.qingniuplus.login.ui.activity

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.torravel.health.databinding.ActivityNewBindPhoneBinding
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.login.fragment.PhoneLoginFragment

@StabilityInferred(parameters = 0)
class NewBindPhoneActivity : BaseActivity(), View.OnClickListener  {

    private lateinit var viewBinding: ActivityNewBindPhoneBinding
    private var fragmentArray: SparseArray<Fragment>? = null

    companion object {

        private const val EXTRA_IS_GUIDE = "extra_is_guide"
        private const val IS_BIND_PHONE = "is_bind_phone"

        fun getCallIntent(context: Context, isGuide: Boolean): Intent {
            return Intent(context, NewBindPhoneActivity::class.java)
                .putExtra(EXTRA_IS_GUIDE, isGuide)
                .putExtra(IS_BIND_PHONE, true)
        }
    }

    override fun initData() {
        fragmentArray = SparseArray()
        // Key 0 is the only entry, and the transaction reads the fragment back from the array by
        // that same key, so the two keys must stay in step.
        fragmentArray!!.append(0, PhoneLoginFragment.getInstance())
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_layout, fragmentArray!!.get(0))
            .commit()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        viewBinding.ivBack.setOnClickListener(this)
    }

    override fun initViewBinding() {
        mViewBinding = ActivityNewBindPhoneBinding.inflate(layoutInflater)
        // mViewBinding belongs to the base class; the cast keeps a typed copy so initView can
        // reach ivBack.
        viewBinding = mViewBinding as ActivityNewBindPhoneBinding
    }

    /**
     * Only ivBack registers this listener, so any click here finishes the activity.
     */
    override fun onClick(v: View?) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_bind_phone
    }

}
