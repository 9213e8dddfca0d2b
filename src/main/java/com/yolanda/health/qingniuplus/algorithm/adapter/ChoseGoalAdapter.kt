/*
 * Shows a RecyclerView list of goal cards from datas, and each card switches its layout and
 * colours by its bean's selection flag. Selection state lives on the beans: selectIndex sets a
 * flag, getSelectIndex reads the first one, and refresh replaces the list and redraws. A click
 * does not change any flag; it passes the bean's item to the presenter, with
 * ChoseGoalFragment.isRegister choosing between choseGoal and choseJustRender.
 */
package com.yolanda.health.qingniuplus.algorithm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.algorithm.bean.ChoseGoalBean
import com.yolanda.health.qingniuplus.algorithm.mvp.presenter.ChoseGoalPresenter
import com.yolanda.health.qingniuplus.algorithm.ui.activity.ChoseGoalFragment
import com.yolanda.health.qingniuplus.report.util.GradientDrawableUtils

class ChoseGoalAdapter(
    val ctx: Context,
    val mPresent: ChoseGoalPresenter,
    val datas: ArrayList<ChoseGoalBean>,
    val themeColor: Int
) : RecyclerView.Adapter<ChoseGoalAdapter.ChoseShapeViewHolder>() {

    private val TAG = "ChoseGoalAdapter"

    /**
     * The list is cleared before addAll, so the argument must be a list other than this.datas or
     * the adapter ends up empty.
     */
    fun refresh(datas: ArrayList<ChoseGoalBean>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * This only sets the flag: other beans stay selected, nothing is redrawn until the caller
     * notifies the adapter, and an index outside datas throws.
     */
    fun selectIndex(index: Int) {
        datas[index].isSelected = true
    }

    /**
     * Returns the first selected position, or -1 when nothing is selected or the list is empty;
     * e.g. flags [false, true, true] give 1.
     */
    fun getSelectIndex(): Int {
        datas.forEachIndexed { index, value ->
            if (value.isSelected) return index
        }
        return -1
    }

    /**
     * Each view is looked up once per holder on first access and then reused across binds.
     */
    inner class ChoseShapeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rl by lazy {
            view.findViewById<RelativeLayout>(R.id.item_chose_rl)
        }
        val name by lazy {
            view.findViewById<TextView>(R.id.item_chose_goal_tv)
        }
        val des by lazy {
            view.findViewById<TextView>(R.id.item_chose_desc_tv)
        }
        val iconIv: ImageView by lazy {
            view.findViewById<View>(R.id.item_chose_icon_iv) as ImageView
        }
        val singleGoalTv: TextView by lazy {
            view.findViewById<View>(R.id.single_item_chose_goal_tv) as TextView
        }

    }

    override fun onBindViewHolder(holder: ChoseShapeViewHolder, position: Int) {
        val bean = datas[position]
        // A bean with a description gets the title, description and icon; an empty description
        // shows only the single title view, and INVISIBLE keeps the space of the hidden views.
        if (bean.des.isNotEmpty()) {
            holder.name.visibility = View.VISIBLE
            holder.des.visibility = View.VISIBLE
            holder.iconIv.visibility = View.VISIBLE
            holder.singleGoalTv.visibility = View.INVISIBLE
            holder.name.text = bean.item?.msg ?: ""
            holder.des.text = bean.des
        } else {
            holder.name.visibility = View.INVISIBLE
            holder.des.visibility = View.INVISIBLE
            holder.iconIv.visibility = View.INVISIBLE
            holder.singleGoalTv.visibility = View.VISIBLE
            holder.singleGoalTv.text = bean.item?.msg ?: ""
        }
        if (bean.isSelected) {
            // The background and icon change only when both the normal and the selected value are
            // set, so a bean missing either keeps what the recycled view last showed.
            if (bean?.normalColor != null && bean?.selectColor != null) {
                holder.rl.background = GradientDrawableUtils.getDrawable(
                    QNSizeUtils.dp2px(12f).toFloat(),
                    ctx.resources.getColor(bean.selectColor!!),
                    0,
                    0
                )
            }
            if (bean?.normalIcon != null && bean?.selectIcon != null) {
                holder.iconIv.setImageResource(bean.selectIcon!!)
            }
            holder.name.setTextColor(0xFFFFFFFF.toInt())
            holder.des.setTextColor(0xFFFFFFFF.toInt())
            holder.singleGoalTv.setTextColor(0xFFFFFFFF.toInt())
        } else {
            if (bean?.normalColor != null && bean?.selectColor != null) {
                holder.rl.background = GradientDrawableUtils.getDrawable(
                    QNSizeUtils.dp2px(12f).toFloat(),
                    ctx.resources.getColor(bean.normalColor!!),
                    0,
                    0
                )
            }
            if (bean?.normalIcon != null && bean?.selectIcon != null) {
                holder.iconIv.setImageResource(bean.normalIcon!!)
            }
            holder.name.setTextColor(ctx.resources.getColor(R.color.color_FF2A2E31))
            holder.des.setTextColor(ctx.resources.getColor(R.color.color_FF525558))
            holder.singleGoalTv.setTextColor(ctx.resources.getColor(R.color.color_FF2A2E31))
        }

        holder.rl.isSelected = bean.isSelected

        // A new listener is set on every bind and captures this bean, so a click acts on the item
        // currently bound to the holder.
        holder.rl.setOnClickListener {
            QNLoggerUtils.e(TAG, "${holder.name.text.toString().trim()};${it.isPressed}")
            if (!ChoseGoalFragment.isRegister) {
                mPresent.choseGoal(bean.item)
            } else {
                mPresent.choseJustRender(bean.item)
            }
        }

        // the last entry stays in the list but is not shown
        if (position == datas.lastIndex) {
            holder.rl.visibility = View.GONE
        } else {
            // VISIBLE must be set again because a recycled holder may last have shown the hidden
            // final row.
            holder.rl.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoseShapeViewHolder {
        // attachToRoot is false so the RecyclerView attaches the view itself, while the parent
        // still supplies the layout params.
        val view = LayoutInflater.from(ctx).inflate(R.layout.item_chose_goal_rv, parent, false)
        return ChoseShapeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
