/*
 * Fills a RecyclerView with family members, one row per ExpandFamilyBean, choosing baby or adult
 * binding by the bean's isBaby flag. Both paths set a name, an avatar, three titles and three
 * values, and show the literal "- -" wherever a value is missing or the FamilyListUtils formatter
 * returns it. Baby rows read their latest growth records from BabyGrowthRecordRepositoryImpl at
 * bind time. Adult rows read the bean's measured data, and their weight falls back to the profile
 * weight.
 */
package com.yolanda.health.qingniuplus.measure.adapter.health

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.main.utils.ScaleUtils
import com.yolanda.health.qingniuplus.measure.bean.ExpandFamilyBean
import com.yolanda.health.qingniuplus.measure.util.FamilyListUtils
import com.yolanda.health.qingniuplus.mine.bean.GrowthRecordsBean
import com.yolanda.health.qingniuplus.mine.bean.LocalBabyBean
import com.yolanda.health.qingniuplus.mine.bean.LocalUserListBean
import com.yolanda.health.qingniuplus.mine.consts.BabyConst
import com.yolanda.health.qingniuplus.mine.ui.activity.BabyDetailActivity
import com.yolanda.health.qingniuplus.mine.ui.activity.LocalUserDetailActivity
import com.yolanda.health.qingniuplus.user.bean.BabyUserInfoBean
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.user.widget.CircleImageView
import com.yolanda.health.qingniuplus.util.db.repository.user.BabyGrowthRecordRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.dravanex.base.qnbaselibrary.utils.QNSpanUtils

/**
 * Keeps the list by reference, and every count and bind reads it directly, so replacing it without
 * setData leaves the rows stale until the next notify.
 */
class FamilyMemberAdapter(var context: Context, var list: List<ExpandFamilyBean>):RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder>()  {

    /**
     * Replaces the whole list and rebinds every row, since notifyDataSetChanged gives RecyclerView
     * no per-item changes.
     */
    fun setData(list: List<ExpandFamilyBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * The weight unit label is looked up on every bind: the kg string if UnitUtils reports kg,
     * otherwise unit_g. The cm label serves both baby length values.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        //体重单位
        val unitWeight = if (UnitUtils.isUnitKg()) context.getString(R.string.unit_kg) else context.getString(R.string.unit_g)
        //长度单位
        val unitCm = context.getString(R.string.unit_cm)

        // Only isBaby picks the sub-bean. Babies read localBabyBean, adults read
        // localUserListBean, and the other one is never touched.
        if (bean.isBaby) {//小孩
            //图文和事件绑定
            initBabyShow(holder, bean, unitWeight, unitCm)
        } else {//成人
            //图文和事件绑定
            initAdultShow(holder, bean, unitWeight, unitCm)
        }

    }

    /**
     * 图文和事件绑定-小孩
     */
    private fun initBabyShow(holder: ViewHolder, bean: ExpandFamilyBean, unitWeight: String, unitCm: String) {
        val localBabyBean: LocalBabyBean = bean.localBabyBean
        val babyUserInfoBean: BabyUserInfoBean = localBabyBean.babyUserInfoBean
        val name = babyUserInfoBean.nickName
        val headImgPath = babyUserInfoBean.avatar

        val sex = babyUserInfoBean.gender

        val weight_title = context.resources.getString(R.string.weight)

        val head_line_title = context.resources.getString(R.string.head_line)
        val height = context.resources.getString(R.string.height)
        //昵称
        holder.nameTv.text = name
        //标题
        holder.infoTitelTv1.text = weight_title

        holder.infoTitelTv2.text = height

        holder.infoTitelTv3.text = head_line_title
        //头像
        UserUtils.initBabyAvatar(context, headImgPath, holder.headIv, sex)

        //标题和数据绑定
        holder.member_rl.setOnClickListener {
            // setOnClickListener replaces any listener left by an earlier bind of this recycled
            // holder, so a tap uses this row's bean. The steps are two event ids, then the scale
            // disconnect, then the detail screen.
            ThirdSdkUtil.mobclickAgentOnEvent(context, "Mode_weight_click_family")
            ThirdSdkUtil.mobclickAgentOnEvent(context, "shouye_jiating_touxiang")
            ScaleUtils.disconnectScale(context)
            //宝宝详情
            context.startActivity(BabyDetailActivity.getCallIntent(context, bean))
        }

        holder.infoTitelTv1.text = context.getText(R.string.weight)
        // Each value is the latest record of one type for this babyId, queried on every bind. A
        // null record becomes 0.0 before formatting. A "- -" result is shown plain, and any other
        // string gets its unit appended through QNSpanUtils.
        val weightBean: GrowthRecordsBean? =
                BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyUserInfoBean.babyId, BabyConst.TYPE_WEIGHT)
        val initWeight = FamilyListUtils.initWeight(weightBean?.weight ?: 0.0)
        if (initWeight == "- -") {
            holder.infoDataTv1.text = "- -"
        } else {
            holder.infoDataTv1.text = QNSpanUtils.scaleStrAndUnit(initWeight, unitWeight, 18, 11)
        }
        holder.infoTitelTv2.text = context.getString(R.string.height)

        val heightBean = BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyUserInfoBean.babyId, BabyConst.TYPE_HEIGHT)
        val initHeight = FamilyListUtils.initHeight(heightBean?.height ?: 0.0)
        if (initHeight == "- -") {
            holder.infoDataTv2.text = "- -"
        } else {
            holder.infoDataTv2.text = QNSpanUtils.scaleStrAndUnit(initHeight, unitCm, 18, 11)
        }

        holder.infoTitelTv3.text = context.getString(R.string.head_line)

        val headLineBean =
                BabyGrowthRecordRepositoryImpl.fetchLatestGrowthRecord(babyUserInfoBean.babyId, BabyConst.TYPE_HEAD_LINE)
        // Head line is formatted with initHeight, the same helper as height, and is shown with the
        // cm unit.
        val initHeadLine = FamilyListUtils.initHeight(headLineBean?.headline ?: 0.0)
        if (initHeadLine == "- -") {
            holder.infoDataTv3.text = "- -"
        } else {
            holder.infoDataTv3.text = QNSpanUtils.scaleStrAndUnit(initHeadLine, unitCm, 18, 11)
        }
    }

    /**
     * Moves the middle value so the gaps on either side of it are equal. Half the width left over
     * after the three value views is added after the end of the first view. Example: a container
     * of 300 with widths 60, 80 and 40 gives p = (300 - 60 - 80 - 40) / 2 = 60, and with the first
     * view at x = 0 the start margin is 60 + 0 + 60 = 120.
     */
    private fun setTvLayout(holder: ViewHolder) {
        val inner_layout_width = holder.bodyInfoRl.width

        var p: Double = (inner_layout_width - holder.infoDataTv1.width).toDouble()
        p -= holder.infoDataTv2.width
        p -= holder.infoDataTv3.width
        p /= 2
        // Widths are 0 until the views have been laid out, which makes p zero, so the method
        // returns without changing anything.
        if(p <= 0){
            return
        }
        // The cast throws ClassCastException unless infoDataTv2 sits in a RelativeLayout.
        val layoutParams = holder.infoDataTv2.layoutParams as RelativeLayout.LayoutParams
        // The centring rule is dropped first because it would override the start margin.
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams.setMarginStart((p + holder.infoDataTv1.x + holder.infoDataTv1.width).toInt())
        holder.infoDataTv2.layoutParams = layoutParams
    }

    /**
     * 图文和事件绑定-成人
     */
    private fun initAdultShow(holder: ViewHolder, bean: ExpandFamilyBean, unitWeight: String, unitCm: String) {
        val localUserListBean: LocalUserListBean = bean.localUserListBean
        val userInfoBean: UserInfoBean = localUserListBean.userInfoBean
        val name = userInfoBean.showName()
        val headImgPath = userInfoBean.avatar
        val sex = userInfoBean.gender

        val weight_title = context.resources.getString(R.string.weight)
        val bodyfat_title = context.resources.getString(R.string.bodyfat)
        val bmi_title = context.resources.getString(R.string.bmi)

        holder.nameTv.text = name
        //标题
        holder.infoTitelTv1.text = weight_title
        holder.infoTitelTv2.text = bodyfat_title
        holder.infoTitelTv3.text = bmi_title
        //头像
        UserUtils.initCommonUserAvatar(context, headImgPath, holder.headIv,sex)


        //标题和数据绑定
        holder.member_rl.setOnClickListener {
            ThirdSdkUtil.mobclickAgentOnEvent(context, "Mode_weight_click_family")
            ThirdSdkUtil.mobclickAgentOnEvent(context, "shouye_jiating_touxiang")
            ScaleUtils.disconnectScale(context)
            //成人详情
            context.startActivity(LocalUserDetailActivity.getCallIntent(context, bean))
        }


        holder.infoTitelTv1.text = context.getText(R.string.weight)
        // Weight comes first from the latest measured data. A null measuredDataBean or a "- -"
        // result leaves the placeholder in place.
        if (localUserListBean.measuredDataBean == null) {
            holder.infoDataTv1.text = "- -"
        } else {
            val initWeight = FamilyListUtils.initWeight(localUserListBean.measuredDataBean.getWeight())
            if (initWeight == "- -") {
                holder.infoDataTv1.text = "- -"
            } else {
                holder.infoDataTv1.text = QNSpanUtils.scaleStrAndUnit(initWeight, unitWeight, 18, 11)
            }
        }
        // If the cell still reads "- -", the weight stored on the user profile is formatted the
        // same way and replaces it, so a member with no measurement can still show a weight.
        if (holder.infoDataTv1.text == "- -") {
            val initWeight = FamilyListUtils.initWeight(localUserListBean.getUserInfoBean().weight)
            if (initWeight == "- -") {
                holder.infoDataTv1.text = "- -"
            } else {
                holder.infoDataTv1.text = QNSpanUtils.scaleStrAndUnit(initWeight, unitWeight, 18, 11)
            }
        }

        holder.infoTitelTv2.text = context.resources.getString(R.string.bodyfat)
        // Body fat and BMI have no fallback and stay "- -" without measuredDataBean. Both pass the
        // whole localUserListBean to FamilyListUtils rather than a single number.
        if (localUserListBean.measuredDataBean == null) {
            holder.infoDataTv2.text = "- -"
        } else {
            val initBodyfat = FamilyListUtils.initBodyFat(localUserListBean)
            if (initBodyfat == "- -") {
                holder.infoDataTv2.text = "- -"
            } else {
                holder.infoDataTv2.text = QNSpanUtils.scaleStrAndUnit(initBodyfat, "%", 18, 11)
            }
        }

        holder.infoTitelTv3.text = context.getString(R.string.bmi)
        if (localUserListBean.measuredDataBean == null) {
            holder.infoDataTv3.text = "- -"
        } else {
            val initBMI = FamilyListUtils.initBMI(localUserListBean)
            if (initBMI == "- -") {
                holder.infoDataTv3.text = "- -"
            } else {
                // BMI is spanned with an empty unit, so only the number appears.
                holder.infoDataTv3.text = QNSpanUtils.scaleStrAndUnit(initBMI, "", 18, 11)
            }
        }

    }
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Inflating against the parent with attachToRoot false gives the item RecyclerView layout
        // params but leaves adding the view to RecyclerView.
        val convertView = layoutInflater.inflate(R.layout.item_family_member, parent, false)
        return ViewHolder(convertView)
    }



    /**
     * Looks up every child view once when the holder is created, so each bind only sets text,
     * avatars and listeners on these cached references.
     */
    class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        val member_rl = itemView.findViewById<RelativeLayout>(R.id.family_member_rl)
        val headIv = itemView.findViewById<CircleImageView>(R.id.family_member_header_iv)
        val nameTv = itemView.findViewById<TextView>(R.id.family_member_name_tv)
        val bodyInfoRl = itemView.findViewById<LinearLayout>(R.id.body_info_rl)
        val infoTitelTv1 = itemView.findViewById<TextView>(R.id.body_info_title_tv1)
        val infoTitelTv2= itemView.findViewById<TextView>(R.id.body_info_title_tv2)
        val infoTitelTv3= itemView.findViewById<TextView>(R.id.body_info_title_tv3)
        //TV1 2 3
        val infoDataTv1= itemView.findViewById<TextView>(R.id.body_info_data_tv1)
        val infoDataTv2= itemView.findViewById<TextView>(R.id.body_info_data_tv2)
        val infoDataTv3= itemView.findViewById<TextView>(R.id.body_info_data_tv3)



    }

}
