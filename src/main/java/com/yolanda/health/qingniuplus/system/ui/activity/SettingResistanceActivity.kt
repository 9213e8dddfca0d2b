/*
 * Lets the user view and overwrite ten numeric values held in ResistanceTestUtils. When its
 * isResistance flag is set, initData fills the ten input fields from those values, and the OK
 * button writes them back. Saving is all-or-nothing: if any field does not parse as a Double, a
 * toast is shown and every stored value stays unchanged. On success all ten are stored, the screen
 * closes and isResistance is set, so the next opening shows the stored values.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import com.torravel.health.databinding.ActivitySettingResistanceBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.system.util.ResistanceTestUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils

class SettingResistanceActivity : BaseActivity() {

    /**
     * Typed view of mViewBinding, assigned in initViewBinding; as a lateinit it throws if initData
     * reads it before that assignment.
     */
    private lateinit var viewBinding: ActivitySettingResistanceBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_resistance
    }

    override fun initViewBinding() {
        mViewBinding = ActivitySettingResistanceBinding.inflate(layoutInflater)
        viewBinding = mViewBinding as ActivitySettingResistanceBinding
    }

    override fun initView() {
    }

    override fun initData() {
        // Until a save has set isResistance, the fields keep whatever the layout gives them; after
        // a save they show the stored values as Double.toString renders them, e.g. 512.0 rather
        // than 512.
        if (ResistanceTestUtils.isResistance) {
            viewBinding.lh20et.setText(ResistanceTestUtils.lh20k.toString() + "")
            viewBinding.lf20et.setText(ResistanceTestUtils.lf20k.toString() + "")
            viewBinding.rh20et.setText(ResistanceTestUtils.rh20k.toString() + "")
            viewBinding.rf20et.setText(ResistanceTestUtils.rf20k.toString() + "")
            viewBinding.t20et.setText(ResistanceTestUtils.t20k.toString() + "")
            viewBinding.lh100et.setText(ResistanceTestUtils.lh100k.toString() + "")
            viewBinding.lf100et.setText(ResistanceTestUtils.lf100k.toString() + "")
            viewBinding.rh100et.setText(ResistanceTestUtils.rh100k.toString() + "")
            viewBinding.rf100et.setText(ResistanceTestUtils.rf100k.toString() + "")
            viewBinding.t100et.setText(ResistanceTestUtils.t100k.toString() + "")
        }
        viewBinding.okBtn.setOnClickListener {
            val fields = listOf(
                viewBinding.lh20et, viewBinding.lf20et, viewBinding.rh20et, viewBinding.rf20et, viewBinding.t20et,
                viewBinding.lh100et, viewBinding.lf100et, viewBinding.rh100et, viewBinding.rf100et, viewBinding.t100et
            )
            if (fields.any { it.getText().toString().toDoubleOrNull() == null }) {
                ToastUtils.showMsg(this, "请输入有效数值", 0)
                return@setOnClickListener
            }
            ResistanceTestUtils.lh20k = viewBinding.lh20et.getText().toString().toDouble()
            ResistanceTestUtils.lf20k = viewBinding.lf20et.getText().toString().toDouble()
            ResistanceTestUtils.rh20k = viewBinding.rh20et.getText().toString().toDouble()
            ResistanceTestUtils.rf20k = viewBinding.rf20et.getText().toString().toDouble()
            ResistanceTestUtils.t20k = viewBinding.t20et.getText().toString().toDouble()
            ResistanceTestUtils.lh100k = viewBinding.lh100et.getText().toString().toDouble()
            ResistanceTestUtils.lf100k = viewBinding.lf100et.getText().toString().toDouble()
            ResistanceTestUtils.rh100k = viewBinding.rh100et.getText().toString().toDouble()
            ResistanceTestUtils.rf100k = viewBinding.rf100et.getText().toString().toDouble()
            ResistanceTestUtils.t100k = viewBinding.t100et.getText().toString().toDouble()
            ToastUtils.showMsg(this, "设置成功", 1)
            finish()
            // The flag is set only after all ten assignments, so once it is true every value has
            // been written at least once.
            ResistanceTestUtils.isResistance = true

        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write SettingResistanceActivity.getCallIntent(context)
         * without going through Companion; the returned intent carries no extras.
         */
        @JvmStatic
        fun getCallIntent(context: Context): Intent {
            return Intent(context, SettingResistanceActivity::class.java)
        }
    }
}
