package com.yolanda.health.qingniuplus.mine.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a number field to at most [integerDigits] digits before the point and [decimalDigits] after it.
 */
class DecimalInputTextWatcher(
    private val editText: EditText,
    private val integerDigits: Int,
    private val decimalDigits: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        val text = s.toString()
        var fixed = text
        if (fixed.startsWith(".")) fixed = "0$fixed"
        val point = fixed.indexOf('.')
        if (point >= 0) {
            val intPart = fixed.substring(0, point).take(integerDigits)
            val decPart = fixed.substring(point + 1).replace(".", "").take(decimalDigits)
            fixed = if (decimalDigits > 0) "$intPart.$decPart" else intPart
        } else if (fixed.length > integerDigits) {
            fixed = fixed.take(integerDigits)
        }
        // "00" and the like become "0"
        if (fixed.length > 1 && fixed.startsWith("0") && fixed[1] != '.') fixed = fixed.trimStart('0').let { if (it.isEmpty() || it.startsWith(".")) "0$it" else it }
        if (fixed != text) {
            editText.removeTextChangedListener(this)
            editText.setText(fixed)
            editText.setSelection(fixed.length)
            editText.addTextChangedListener(this)
        }
    }
}
