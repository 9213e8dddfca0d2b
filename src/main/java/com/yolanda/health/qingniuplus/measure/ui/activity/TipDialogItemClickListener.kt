/*
 * Item click listener for BaseDialog whose onItemClick does nothing.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.base.dialog.BaseDialog

class TipDialogItemClickListener : BaseDialog.ItemOnClickListener {
    override fun onItemClick() {}
}
