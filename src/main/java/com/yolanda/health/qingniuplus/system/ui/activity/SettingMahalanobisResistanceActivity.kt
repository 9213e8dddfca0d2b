/*
 * Shows ten stored resistance readings (20k and 100k for four limbs and the trunk) kept as
 * nullable fields on MahalanobisResistanceTestUtils and lets the user edit them. initData fills
 * the fields from the stored values and wires the OK button, and it depends on initViewBinding
 * having already set viewBinding. On OK every field is parsed; if any is non-numeric nothing is
 * saved, otherwise all ten are written back and the screen closes.
 */
package com.yolanda.health.qingniuplus.system.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText

import com.torravel.health.databinding.ActivitySettingMahalanobisResistanceBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.base.view.BaseActivity
import com.yolanda.health.qingniuplus.system.util.MahalanobisResistanceTestUtils
import com.yolanda.health.qingniuplus.widget.ToastUtils

class SettingMahalanobisResistanceActivity : BaseActivity() {

    private lateinit var viewBinding: ActivitySettingMahalanobisResistanceBinding

    /**
     * isValid is false only for non-empty text that is not a number; value is null both for an
     * empty field and for invalid input.
     */
    private data class ResistanceInput(val isValid: Boolean, val value: Double?)

    companion object {
        @JvmStatic
        fun getCallIntent(context: Context): Intent {
            return Intent(context, SettingMahalanobisResistanceActivity::class.java)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting_mahalanobis_resistance

    override fun initView() {
    }

    override fun initViewBinding() {
        setMViewBinding(ActivitySettingMahalanobisResistanceBinding.inflate(layoutInflater))
        // The cast holds because the binding set on the line above is of this type.
        viewBinding = mViewBinding as ActivitySettingMahalanobisResistanceBinding
    }

    private fun bindSavedValues() {
        // A null stored value shows as an empty field, which parses back to null, so an untouched
        // field keeps its value; for example a stored 500.0 shows as "500.0" and saves back as
        // 500.0.
        viewBinding.lh20et.setText(MahalanobisResistanceTestUtils.lh20k?.toString() ?: "")
        viewBinding.lf20et.setText(MahalanobisResistanceTestUtils.lf20k?.toString() ?: "")
        viewBinding.rh20et.setText(MahalanobisResistanceTestUtils.rh20k?.toString() ?: "")
        viewBinding.rf20et.setText(MahalanobisResistanceTestUtils.rf20k?.toString() ?: "")
        viewBinding.t20et.setText(MahalanobisResistanceTestUtils.t20k?.toString() ?: "")
        viewBinding.lh100et.setText(MahalanobisResistanceTestUtils.lh100k?.toString() ?: "")
        viewBinding.lf100et.setText(MahalanobisResistanceTestUtils.lf100k?.toString() ?: "")
        viewBinding.rh100et.setText(MahalanobisResistanceTestUtils.rh100k?.toString() ?: "")
        viewBinding.rf100et.setText(MahalanobisResistanceTestUtils.rf100k?.toString() ?: "")
        viewBinding.t100et.setText(MahalanobisResistanceTestUtils.t100k?.toString() ?: "")
    }

    private fun parseResistance(editText: EditText, label: String): ResistanceInput {
        val raw = editText.text.toString().trim()
        // Empty or whitespace-only text means unset and is accepted, so clearing a field stores
        // null.
        if (raw.isEmpty()) return ResistanceInput(true, null)

        val value = raw.toDoubleOrNull()
        return if (value == null) {
            // The label names the bad field, and since every field is parsed before the check,
            // each bad field gets its own toast.
            ToastUtils.showMsg(this, "${label}请输入合法数字", 0)
            ResistanceInput(false, null)
        } else {
            ResistanceInput(true, value)
        }
    }

    override fun initData() {
        bindSavedValues()

        viewBinding.okBtn.setOnClickListener {
            val r20Lh = parseResistance(viewBinding.lh20et, "20k电阻(左上肢)")
            val r20Lf = parseResistance(viewBinding.lf20et, "20k电阻(左下肢)")
            val r20Rh = parseResistance(viewBinding.rh20et, "20k电阻(右上肢)")
            val r20Rf = parseResistance(viewBinding.rf20et, "20k电阻(右下肢)")
            val r20T = parseResistance(viewBinding.t20et, "20k电阻(躯干)")

            val r100Lh = parseResistance(viewBinding.lh100et, "100k电阻(左上肢)")
            val r100Lf = parseResistance(viewBinding.lf100et, "100k电阻(左下肢)")
            val r100Rh = parseResistance(viewBinding.rh100et, "100k电阻(右上肢)")
            val r100Rf = parseResistance(viewBinding.rf100et, "100k电阻(右下肢)")
            val r100T = parseResistance(viewBinding.t100et, "100k电阻(躯干)")

            // Example: "abc" in one field makes that entry invalid, so this is true and nothing is
            // saved.
            val isInvalid = listOf(
                r20Lh, r20Lf, r20Rh, r20Rf, r20T,
                r100Lh, r100Lf, r100Rh, r100Rf, r100T
            ).any { !it.isValid }
            if (isInvalid) return@setOnClickListener

            // Reached only when all ten inputs are valid, so the stored values are never partly
            // updated.
            MahalanobisResistanceTestUtils.apply {
                lh20k = r20Lh.value
                lf20k = r20Lf.value
                rh20k = r20Rh.value
                rf20k = r20Rf.value
                t20k = r20T.value
                lh100k = r100Lh.value
                lf100k = r100Lf.value
                rh100k = r100Rh.value
                rf100k = r100Rf.value
                t100k = r100T.value
            }

            ToastUtils.showMsg(this, "设置成功", 1)
            finish()
        }
    }
}
