/*
 * Fills a RecyclerView with one header row, content rows and one footer row for wristband
 * settings. The header gets its values at bind time from stored config and the bound wristband
 * record of the current user. Content and footer rows come from the list passed to refreshData.
 * getItemViewType and onBindViewHolder share one index mapping: row p binds datas[p - 1], so the
 * last list entry becomes the footer. Taps on content and footer rows go to the listener set by
 * setOnClickItemListener, and the clickable flag greys out content rows.
 */
package com.yolanda.health.qingniuplus.wristband.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.wrist.WristRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.health.qingniuplus.wristband.bean.WristbandSettingBean
import java.util.Date

class WristbandSettingAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list holding the content entries plus the footer entry as its last element;
     * refreshData replaces it as a whole.
     */
    private val datas = ArrayList<WristbandSettingBean>()
    private var mListener: OnClickItemListener? = null
    /**
     * 是否可点击
     */
    private var isClickable : Boolean = true

    companion object{
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
        const val TYPE_FOOT = 2
    }

    /**
     * The one extra row is the header. The footer adds none because it reuses the last list entry,
     * so 4 beans give 5 rows.
     */
    override fun getItemCount(): Int {
        return datas.size + 1
    }

    /**
     * The header check runs first, so an empty list yields a single header row and never a footer.
     * With 4 beans, position 4 equals datas.size and becomes the footer, and positions 1 to 3 are
     * content.
     */
    override fun getItemViewType(position: Int): Int {
        if (0 == position) {
            return TYPE_HEADER
        } else if (position == datas.size) {
            return TYPE_FOOT
        }
        return TYPE_CONTENT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is WristbandSettingViewHolder->{
                // Shifts by one past the header, so position 1 binds datas[0].
                val bean = datas[position - 1]
                holder.settingIconIv.setImageResource(bean.iconRes)
                holder.settingNameTv.setText(bean.nameStringRes)
                holder.settingDescTv.text = bean.statusStr

                if(bean.isShowPoint){
                    holder.redPointTv.visibility = View.VISIBLE
                }else{
                    holder.redPointTv.visibility = View.GONE
                }

                // Disabling itemView and showing the shade overlay go together. The flag is read
                // only when a row is bound.
                if (isClickable) {
                    holder.shadeFirstTv.visibility = View.GONE
                    holder.itemView.isEnabled = true
                } else {
                    holder.shadeFirstTv.visibility = View.VISIBLE
                    holder.itemView.isEnabled = false
                }

                holder.itemView.setOnClickListener{
                    mListener?.onClickItem(bean)
                }
            }

            is WristbandSettingFootViewHolder->{
                // The footer sits at position datas.size, so it reads the last element,
                // datas[datas.size - 1].
                val bean = datas[position - 1]
                holder.settingContentTv.setText(bean.nameStringRes)
                holder.itemView.setOnClickListener{
                    mListener?.onClickItem(bean)
                }
            }

            is WristbandSettingHeaderViewHolder->{
                // Header values are read from storage keyed by the current user's id, not from
                // datas.
                val userId = UserManager.curUser.userId
                //电量
                val battery = SystemConfigRepositoryImpl.getIntValue("wrist_sync_battery",0,userId)
                // A stored 0 is the default for a missing reading, and then the battery text is
                // not set.
                if(battery != 0){
                    holder.batteryTv.text = "${battery}%"
                }

                //型号
                WristRepositoryImpl.fetchBindWrist(userId)?.let {
                     val scaleName = it.scaleName
                     val type = it.internalModel
                     // The display model name is looked up by scaleName plus internalModel. When
                     // no info is found, the device name view is not set.
                     WristRepositoryImpl.fetchWristInfo(scaleName,type)?.let { info->
                          holder.deviceNameTv.text = info.model
                     }
                     //固件版本
                     holder.firmwareVersionTv.text = "固件版本: ${it.firmwareRevision}"
                     //MAC地址

                    holder.macTv.text = "MAC地址: ${it.mac}"
                }

                //上次同步时间
                val syncTime = SystemConfigRepositoryImpl.getLongValue("wrist_sync_time",0L,userId)

                // 0 is the default for an unset sync time, so no time is shown until one has been
                // stored. The stored value is passed to Date as epoch milliseconds.
                if(syncTime != 0L){
                    val time = Date(syncTime)
                    holder.lastSyncTimeTv.text = "上次同步: ${DateUtils.dateToString(time,"MM/dd HH:mm:ss")}"
                }

            }
        }
    }

    /**
     * Any view type other than header or content inflates the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_HEADER->{
                val inflater = LayoutInflater.from(context).inflate(R.layout.wristband_setting_header_view_item,parent,false)
                WristbandSettingHeaderViewHolder(inflater)
            }
            TYPE_CONTENT->{
                val inflater = LayoutInflater.from(context).inflate(R.layout.wristband_setting_view_item,parent,false)
                WristbandSettingViewHolder(inflater)
            }

            else->{
                val inflater = LayoutInflater.from(context).inflate(R.layout.wristband_setting_foot_view_item,parent,false)
                WristbandSettingFootViewHolder(inflater)
            }
        }
    }

    /**
     * Copies the entries into the adapter's own list and redraws every row. The footer entry must
     * come last, because the last element is always bound as the footer.
     */
    fun refreshData(datas: List<WristbandSettingBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag without notifying, so rows take it up the next time they are bound, for
     * example after refreshData.
     */
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    fun setOnClickItemListener(listener:OnClickItemListener){
        this.mListener = listener
    }

     /**
      * Holds the views of a content row. The casts throw if the layout lacks one of these ids or
      * uses a different view class.
      */
     private inner class WristbandSettingViewHolder(itemview: View):RecyclerView.ViewHolder(itemview){
         val settingIconIv = itemview.findViewById<View>(R.id.wristband_setting_icon_Iv) as ImageView
         val settingNameTv = itemview.findViewById<View>(R.id.wristband_setting_name_Tv) as TextView
         val settingDescTv = itemview.findViewById<View>(R.id.wristband_setting_desc_Tv) as TextView
         val shadeFirstTv = itemView.findViewById<View>(R.id.shade_first) as TextView
         val redPointTv: ImageView = itemview.findViewById(R.id.red_point_iv)
    }

     private inner class WristbandSettingFootViewHolder(itemview: View):RecyclerView.ViewHolder(itemview){
         val settingContentTv = itemview.findViewById<View>(R.id.wristband_setting_content_Tv) as TextView
     }

    private inner class WristbandSettingHeaderViewHolder(itemview: View):RecyclerView.ViewHolder(itemview){
        val batteryTv = itemview.findViewById<View>(R.id.wristband_setting_battery_Tv) as TextView
        val deviceNameTv = itemview.findViewById<View>(R.id.wristband_setting_device_name_Tv) as TextView
        val firmwareVersionTv = itemview.findViewById<View>(R.id.wristband_setting_firmware_version_Tv) as TextView
        val macTv = itemview.findViewById<View>(R.id.wristband_setting_mac_Tv) as TextView
        val lastSyncTimeTv = itemview.findViewById<View>(R.id.wristband_setting_last_sync_time_Tv) as TextView
    }


     /**
      * Receives the bean of a tapped content or footer row. The header row has no click handler.
      */
     interface OnClickItemListener{
          fun onClickItem(model:WristbandSettingBean)
     }
}
