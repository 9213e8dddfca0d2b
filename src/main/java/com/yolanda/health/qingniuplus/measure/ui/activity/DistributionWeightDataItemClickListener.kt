/*
 * Supplies a BaseDialog item-click listener whose onItemClick body is empty.
 */
package com.yolanda.health.qingniuplus.measure.ui.activity

import com.yolanda.health.qingniuplus.base.dialog.BaseDialog

class DistributionWeightDataItemClickListener : BaseDialog.ItemOnClickListener {
    override fun onItemClick() {
    }
}
