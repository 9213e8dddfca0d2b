/*
 * Binds every settings row after the first: the icon, name and status text come from the
 * MineSettingBean, and a bottom flag swaps the thin divider for the thick one. Two rows are
 * recognized by comparing their name to localized strings. The weight-goal row shows the master
 * user's goal with its unit. The wrist row builds a state string from the bound-wrist record, the
 * BLE service state and whether Bluetooth is on, and that string then picks its click action.
 */
package com.yolanda.health.qingniuplus.mine.adapter.mine

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravanex.plus.R
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.wrist.ble.WristBleService
import com.yolanda.health.qingniuplus.device.ui.NewWristScanActivity
import com.yolanda.health.qingniuplus.measure.ui.activity.MeasureExceptionActivity
import com.yolanda.health.qingniuplus.mine.bean.MineSettingBean
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class MineBodyWidget(val context: Context) : ItemViewDelegate<MineSettingBean> {
    lateinit var mThinDivider: View
    lateinit var mThickDivider: View
    lateinit var mIconIv: ImageView
    lateinit var mNameTv: TextView
    lateinit var mStatusTv: TextView

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_mine_body
    }

    /**
     * MineHeaderWidget claims position 0, so between the two delegates every position has exactly
     * one match.
     */
    override fun isForViewType(item: MineSettingBean?, position: Int): Boolean {
        return position != 0
    }

    override fun convert(holder: ViewHolder, t: MineSettingBean, position: Int) {
        mIconIv = holder.getView(R.id.item_mine_icon_iv)
        mNameTv = holder.getView(R.id.item_mine_name_tv)
        mStatusTv = holder.getView(R.id.item_mine_status_tv)
        mThinDivider = holder.getView(R.id.thin_divider)
        mThickDivider = holder.getView(R.id.thick_divider)
        mIconIv.setBackgroundResource(t.resId)
        mNameTv.text = t.name
        mStatusTv.text = t.statusStr
        // Both dividers are set on each bind because views are recycled; setting only one could
        // leave a stale divider from an earlier item.
        if (t.isBottom) {
            mThinDivider.visibility = View.GONE
            mThickDivider.visibility = View.VISIBLE
        } else {
            mThinDivider.visibility = View.VISIBLE
            mThickDivider.visibility = View.GONE
        }
        // Rows are identified by their displayed name, so this overrides statusStr only when the
        // name equals the resource text exactly.
        if (t.name == context.getString(R.string.weight_target_set)) {
            mStatusTv.text =
                UnitUtils.getWeightShow(UserManager.masterUser.weightGoal) + UnitUtils.weightUnit
        }
        if (t.name == context.getString(R.string.intelligent_wrist)) {
            var state = context.getString(R.string.wrist_state_disconnect)
            // A null result means the master user has no bound wrist; the state is then not_bound
            // whatever the Bluetooth state.
            val user = WristRepositoryImpl.fetchBindWrist(UserManager.masterUser.userId)
            if (user == null) {
                state = context.getString(R.string.not_bound)
            } else {
                // 1: connected, 0: disconnected
                when (WristBleService.getBleState(context.applicationContext)) {
                    // Any service value other than 1 or 0 keeps the disconnect default.
                    1 -> state =
                        context.getString(R.string.scale_state_connected)
                    0 -> state =
                        context.getString(R.string.wrist_state_disconnect)
                }
                // Bluetooth being off overrides the service state, so a bound wrist with Bluetooth
                // disabled shows the unable tip.
                if (!BleUtils.isEnable(context)) {
                    state = context.getString(R.string.tips_for_ble_unable)
                }
            }
            mStatusTv.text = state

            // The click action is chosen by comparing the state text, so it relies on these
            // strings staying distinct.
            if (state == context.getString(R.string.scale_state_connected)){
                holder.convertView?.setOnClickListener(t.onClickListener)
            } else if (state == context.getString(R.string.not_bound)) {
                // Unbound with Bluetooth off opens the exception screen, with the fade transition
                // applied only when the context is an Activity.
                if (!BleUtils.isEnable(context)) {
                    holder.convertView?.setOnClickListener {
                        context.startActivity(MeasureExceptionActivity.getCallIntent(context))
                        if (context is Activity) {
                            context.overridePendingTransition(
                                    R.anim.alpha_in, R.anim.anim_default_none
                            )
                        }
                    }
                }else{
                    holder.convertView?.setOnClickListener {
                        context.startActivity(NewWristScanActivity.getCallIntent(context))
                    }
                }
            } else{
                // A bound wrist that is disconnected, or has Bluetooth off, falls back to the
                // bean's own listener.
                holder.convertView?.setOnClickListener(t.onClickListener)
            }
        }else {
            holder.convertView?.setOnClickListener(t.onClickListener)
        }
    }
}
