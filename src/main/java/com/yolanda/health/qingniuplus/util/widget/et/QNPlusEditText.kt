/*
 * An edit field that handles paste itself. Clipboard text has every separator removed and is
 * spliced into the current text at the selection. The result is then cut to an optional maximum
 * length and written with setTextEx. setMaxLength stores that maximum for the paste path and
 * installs a matching LengthFilter for typed input.
 */
package com.yolanda.health.qingniuplus.util.widget.et

import android.content.ClipboardManager
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet

import com.dravanex.base.qnbaselibrary.ui.et.QNEditText

class QNPlusEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : QNEditText(context, attrs, defStyleAttr) {


    private var maxLength: Int? = null

    /**
     * 重写 onTextContextMenuItem() 方法，拦截这个粘贴事件
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (id == android.R.id.paste) {
            // 获取粘贴板内数据
            val copyData = cm.primaryClip?.getItemAt(0)

            // 检查字符串
            if (copyData != null && copyData.text != null) {
                val s = copyData.text.toString()
                val separator = separator!!
                // Separators are removed from the paste and from both sides of the selection. For
                // example, with a space as separator, textEx "12 34", selection 2..2 and paste "5
                // 6", the result is "125634".
                val newPasteStr = s.replace(separator, "")
                // 获取文本
                val textEx = textEx
                // 获取光标位置
                val start = selectionStart
                val end = selectionEnd

                // When the product of the selection indexes is negative, the cleaned paste is
                // appended after the whole cleaned text instead of being spliced in.
                var newStr = if (start * end >= 0) {
                    val fronText = textEx.substring(0, start)
                    fronText.replace(separator, "") + newPasteStr + textEx.substring(
                        end,
                        textEx.length
                    ).replace(separator, "")
                } else {
                    textEx.replace(separator, "") + newPasteStr
                }
                //这里限制最大字符串长度
                this.maxLength?.let {
                    // Truncation keeps the first maxLength characters, so the tail of the paste
                    // may be dropped.
                    if (newStr.length > it) {
                        // 输入的字符串长度超出限制
                        // 你可以在这里做一些提示或处理
                        newStr = newStr.substring(0, it)
                    }
                }

                setTextEx(newStr)
                // Returning true marks the paste as handled, so the default paste does not run;
                // other menu ids and a clip without text fall through to super.
                return true
            }
        }
        return super.onTextContextMenuItem(id)
    }
    // 设置最大长度的方法

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
        // 确保更新InputFilter，以便立即生效
        val filters = filters
        val newFilters = filters?.toMutableList() ?: mutableListOf()

        // 移除之前的LengthFilter（如果有）
        newFilters.removeAll { it is InputFilter.LengthFilter }

        // 添加新的LengthFilter
        newFilters.add(InputFilter.LengthFilter(maxLength))


        setFilters(newFilters.toTypedArray())
    }

}
