/*
 * Shows one card per baby profile in a RecyclerView and routes the card's four buttons to
 * measuring, charts, body-girth history and profile editing. initBabyUserData replaces the backing
 * list and triggers a full refresh. onBindViewHolder fills in the text and icon tints, then
 * setListener attaches click handlers tied to that row's bean. Every button first makes that baby
 * the current user through UserManager, so the screen it opens works on that baby. The measure
 * button also checks bound devices and the network before choosing between the explain and measure
 * screens.
 */
package com.yolanda.health.qingniuplus.mine.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.dbutils.user.ScaleUserInfo
import com.yolanda.health.qingniuplus.chart.ui.activity.BabyChartActivity
import com.yolanda.health.qingniuplus.device.bean.DeviceInfoBean
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.measure.service.SyncMeasureDataHelper
import com.yolanda.health.qingniuplus.mine.ui.activity.UserEditActivity
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils
import com.yolanda.health.qingniuplus.report.util.NumberUtils
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.view.activity.BabyMeasureActivity
import com.yolanda.health.qingniuplus.user.view.activity.BabyMeasureExplainActivity
import com.yolanda.health.qingniuplus.user.widget.AutoBgImageView
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.NetworkUtils
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.device.ScaleRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.user.ScaleUserInfoRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.widget.ToastUtils
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils
import java.util.Date

class BabyUserListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, changed here only through initBabyUserData, which keeps getItemCount and the
     * notifyDataSetChanged refresh in step.
     */
    var datas: ArrayList<BabyUserInfoBean> = ArrayList()
    /**
     * Not cached: each read queries the repository for the main user's bound devices. The measure
     * click handler reads it twice, so it runs two lookups and always sees the current binding
     * state.
     */
    private val mBindDevices: List<DeviceInfoBean>
        get() = ScaleRepositoryImpl.fetchDeviceList(UserManager.getCurUser().mainUserId)

    /**
     * A baby with no stored measurement data gets the explanation screen first; any stored record
     * sends them straight to the measure screen.
     */
    private fun goMeasure(babyID: String) {
        if (MeasureDataRepositoryImpl.getAllMeasureDataWithUserId(babyID).isEmpty()) {
            context.startActivity(BabyMeasureExplainActivity.getCallIntent(context))
        } else {
            context.startActivity(BabyMeasureActivity.getCallIntent(context))
        }
    }

    /**
     * Zero means "no value" and is shown as the placeholder "- -". onBindViewHolder compares
     * against that exact string to decide whether to append a unit, so both must stay identical.
     */
    private fun initOtherVaule(vaule: Double): String {
        return if (vaule == 0.0) {
            "- -"
        } else {
            NumberUtils.getOnePrecision(vaule).toString()
        }
    }

    /**
     * Same placeholder rule as initOtherVaule, but non-zero weights go through UnitUtils, so the
     * text follows the user's chosen weight unit.
     */
    private fun initWeightVaule(weight: Double): String {
        return if (weight == 0.0) {
            "- -"
        } else {
            UnitUtils.getWeightShow(weight)
        }
    }

    /**
     * Called on every bind, so each recycled holder's listeners are replaced and the lambdas
     * capture the bean for the current position rather than a stale one.
     */
    private fun setListener(holder: BabyUserListAdapter.BabyUserListViewHolder, b: BabyUserInfoBean) {
        holder.scaleRly.setOnClickListener {
            if (mBindDevices.isNotEmpty()) {
                // The switch happens before the network check below, so the baby is already
                // current even if the handler then returns early.
                switchBabyUser(b)

                val devices = ArrayList<DeviceInfoBean>()

                mBindDevices.forEach {
                    val item = it.devicesBean
                    // Only devices whose productCategory is 12 or 14 can trigger the network
                    // requirement; if none match, measuring proceeds without a network check.
                    if (item.productCategory == 12 || item.productCategory == 14) {
                        devices.add(it)
                    }
                }
                if (devices.isNotEmpty()) {
                    val deviceInfoBean = devices.find {
                        val info: ScaleUserInfo? = ScaleUserInfoRepositoryImpl.fetchScaleUser(
                            UserManager.getCurUser().mainUserId,
                            it.bindsBean.mac
                        )
                        // A device matches when the main user has no scale-user record for its
                        // mac, or when the record's index is 0 or -1.
                        info == null || info.index == 0 || info.index == -1
                    }
                    if (deviceInfoBean != null) {
                        // A network connection is required only when such a device exists; without
                        // a connection the toast is shown and goMeasure is skipped.
                        if (!NetworkUtils.hasNetwork(context)) {
                            ToastUtils.showMsg(context.resources.getString(R.string.network_exceptional), Toast.LENGTH_SHORT)
                            return@setOnClickListener
                        }
                    }
                }
                goMeasure(b.babyId)
            } else {
                // With no bound devices at all, a long toast tells the user to bind a device
                // before measuring.
                ToastUtils.showMsg("请到 [我的]->[智能体脂秤]->[添加设备]中绑定设备后再进行测量", Toast.LENGTH_LONG)
            }

        }
        holder.chartRly.setOnClickListener {
            switchBabyUser(b)
            // Starts a sync of this baby's measurement data before the chart screen opens.
            SyncMeasureDataHelper.startSyn(context, 0, b.babyId)
            context.startActivity(BabyChartActivity.getCallIntent(context))
        }
        holder.girthRly.setOnClickListener {
            switchBabyUser(b)
            // The relative H5 page receives the baby id as a query parameter, e.g. baby_id=abc
            // gives "/body_dimension_record_baby.html?baby_id=abc".
            context.startActivity(Html5Activity.getCallIntent(context, "/body_dimension_record_baby.html?baby_id=" + b.babyId))
        }
        holder.editRly.setOnClickListener {
            switchBabyUser(b)
            context.startActivity(UserEditActivity.getCallIntent(context, true, b.babyId, true))
        }
    }


    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Copies the given items into datas instead of keeping the caller's list, so later changes to
     * that list don't reach the adapter until this is called again.
     */
    fun initBabyUserData(babyUserData: List<BabyUserInfoBean>) {
        datas.clear()
        datas.addAll(babyUserData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only this holder type, so the check passes for every holder
        // this adapter creates.
        if (holder is BabyUserListAdapter.BabyUserListViewHolder) {
            datas[position].run {
                val avatarUrl = avatar ?: ""
                UserUtils.initBabyAvatar(context, avatarUrl, holder.avatarIv, gender)
                holder.userNameTv.setText(nickName)
                // lastestWeightAt holds seconds and is multiplied by 1000 to get the milliseconds
                // Date expects; 0 means never weighed and leaves the time blank.
                holder.measureTimeTv.setText(if (lastestWeightAt != 0L) DateUtils.convertShortTip(Date(lastestWeightAt * 1000)) else "")
                var weightShow = initWeightVaule(weight)
                var lengthShow = initOtherVaule(bodyLength)
                var headLineShow = initOtherVaule(headline)

                // Placeholders are shown as plain text. Real values get their unit appended by
                // QNSpanUtils, with the value at size 21 and the unit at size 11.
                if (weightShow == "- -") {
                    holder.weightTv.setText(weightShow)
                } else {
                    holder.weightTv.setText(QNSpanUtils.scaleStrAndUnit(weightShow, UnitUtils.getWeightUnit(), 21, 11))
                }
                if (lengthShow == "- -") {
                    holder.heightTv.setText(lengthShow)
                } else {
                    holder.heightTv.setText(QNSpanUtils.scaleStrAndUnit(lengthShow, "cm", 21, 11))
                }
                if (headLineShow == "- -") {
                    holder.headLineTv.setText(headLineShow)
                } else {
                    holder.headLineTv.setText(QNSpanUtils.scaleStrAndUnit(headLineShow, "cm", 21, 11))
                }

                // Gender 0 tints all four action icons pink (255,150,164); any other value uses
                // blue (56,189,240).
                var colorType = if (gender == 0) {
                    Color.argb(255, 255, 150, 164)
                } else
                    Color.argb(255, 56, 189, 240)
                holder.scaleIv.setBackground(GradientDrawableUtils.getColorDrawable(context, colorType, R.drawable.user_icon_measure))
                holder.chartIv.setBackground(GradientDrawableUtils.getColorDrawable(context, colorType, R.drawable.user_icon_chart))
                holder.editIv.setBackground(GradientDrawableUtils.getColorDrawable(context, colorType, R.drawable.user_icon_edit))
                holder.girthIv.setBackground(GradientDrawableUtils.getColorDrawable(context, colorType, R.drawable.user_icon_girth))


                setListener(holder, this)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.baby_user_list_view_item, parent, false)
        return BabyUserListViewHolder(view)
    }

    /**
     * A null bean leaves the current user unchanged.
     */
    fun switchBabyUser(babyUserInfoBean: BabyUserInfoBean?) {
        if (null != babyUserInfoBean) {
            UserManager.switchBabyUser(babyUserInfoBean.babyId)
        }
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; it caches the view lookups
     * made once per inflated row.
     */
    inner class BabyUserListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatarIv: CircleImageView = itemView.findViewById(R.id.item_avatar_iv)
        val userNameTv: TextView = itemView.findViewById(R.id.item_name_tv)
        val measureTimeTv: TextView = itemView.findViewById(R.id.item_measure_time_tv)
        val weightTv: TextView = itemView.findViewById(R.id.item_weight_tv)
        val heightTv: TextView = itemView.findViewById(R.id.item_baby_length_tv)
        val headLineTv: TextView = itemView.findViewById(R.id.item_head_line_tv)

        /**
         * The clickable containers use ids ending in "_Iv" or "_Rly", while the tinted icons
         * inside them use lowercase "_iv"; the two sets are distinct views.
         */
        val scaleRly: RelativeLayout = itemView.findViewById(R.id.item_scale_Iv)
        val chartRly: RelativeLayout = itemView.findViewById(R.id.item_chart_Iv)
        val girthRly: RelativeLayout = itemView.findViewById(R.id.item_girth_Rly)
        val editRly: RelativeLayout = itemView.findViewById(R.id.item_edit_Iv)


        val scaleIv: AutoBgImageView = itemView.findViewById(R.id.item_scale_iv)
        val chartIv: AutoBgImageView = itemView.findViewById(R.id.item_chart_iv)
        val girthIv: AutoBgImageView = itemView.findViewById(R.id.item_girth_iv)
        val editIv: AutoBgImageView = itemView.findViewById(R.id.item_edit_iv)

    }
}
