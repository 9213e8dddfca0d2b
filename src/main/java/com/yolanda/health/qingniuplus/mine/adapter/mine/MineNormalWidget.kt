/*
 * Renders every row of the mine list except the first row and the settings row, and shows a status
 * label only on the intelligent wrist row. For that row, convert looks up the wrist bound to the
 * master user and maps the service's BLE state to a label. It replaces that label when Bluetooth
 * is off, then picks the row's click action by comparing the label with string resources, so the
 * label text also acts as the state switch. Other rows hide the label and use the item's own click
 * listener.
 */
package com.yolanda.health.qingniuplus.mine.adapter.mine

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.wrist.ble.WristBleService
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.mine.bean.MineItemBean
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MineNormalWidget(val context: Context) : ItemViewDelegate<MineItemBean> {

    /**
     * Reassigned on every convert call, so it points at the label of the most recently bound row,
     * not at one fixed row.
     */
    lateinit var mBleStateTv: TextView


    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_management_normal
    }

    /**
     * Matches the rows that the other two delegates do not claim; for example, a row at position 3
     * whose text is the wrist string matches here.
     */
    override fun isForViewType(item: MineItemBean, position: Int): Boolean {
        //管理
        return position != 0 && item.desc != context.getString(R.string.setting)
    }

    override fun convert(holder: ViewHolder, t: MineItemBean, position: Int) {
        holder.getView<TextView>(R.id.item_mine_name)?.text = t.desc
        mBleStateTv = holder.getView<TextView>(R.id.item_mine_state_tv) as TextView
        // Rows are told apart by comparing their text with string resources, so changing that
        // resource text changes which row gets the status label.
        if (t.desc == context.getString(R.string.intelligent_wrist)) {
            mBleStateTv.visibility = View.VISIBLE
            var text = context.getString(R.string.wrist_state_disconnect)
            val wristEntity = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
            // With no bound wrist the label reads not bound, and the BLE state is never queried.
            if (wristEntity == null) {
                text = context.getString(R.string.not_bound)
            } else {
                // 0: disconnected, 1: connected
                when (WristBleService.getBleState(context.applicationContext)) {
                    0 -> text =
                        context.getString(R.string.wrist_state_disconnect)
                    1 -> text =
                        context.getString(R.string.scale_state_connected)
                }
                // Bluetooth being off overrides whichever connection label was chosen above; a
                // state other than 0 or 1 keeps the disconnected default.
                if (!BleUtils.isEnable(context)) {
                    text = context.getString(R.string.tips_for_ble_unable)
                }
            }
            mBleStateTv.text = text
            // Connected rows and the final else branch both use the item's own listener; only the
            // not bound case installs its own.
            if (text == context.getString(R.string.scale_state_connected)) {
                holder.convertView?.setOnClickListener(t.onClickListener)
            } else if (text == context.getString(R.string.not_bound)) {
                // Not bound with Bluetooth off opens MeasureExceptionActivity with a fade-in
                // transition, applied only when the context is an Activity; with Bluetooth on it
                // opens the wrist scan screen instead.
                if (!BleUtils.isEnable(context)) {
                    holder.convertView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            context.startActivity(MeasureExceptionActivity.getCallIntent(context))
                            if (context is Activity) {
                                context.overridePendingTransition(
                                    R.anim.alpha_in,
                                    R.anim.anim_default_none
                                )
                            }
                        }
                    })
                } else {
                    holder.convertView?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            context.startActivity(NewWristScanActivity.getCallIntent(context))
                        }
                    })
                }
            } else {
                // Reached for a bound wrist whose label is disconnected or the Bluetooth-off tip.
                holder.convertView?.setOnClickListener(t.onClickListener)
            }
        } else {
            // Hidden explicitly because a recycled view may still be VISIBLE from an earlier wrist
            // row.
            mBleStateTv.visibility = View.GONE
            holder.convertView?.setOnClickListener(t.onClickListener)
        }

    }

}
