/*
 * Renders a white rounded card with a title row and a five-column grid of home-page tools that can
 * be reordered by dragging. The tool list comes from the view model's homePageTools flow. Each
 * recomposition hands the latest list to the RecyclerView adapter through setNewData. The save
 * button switches the edit mode and saves the tools, and each tool's remove button asks
 * HomeToolsManager to drop that tool. The grid reads its list only from homePageTools.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.HomeToolsManager
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.LocalHomeAllToolsViewModel
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.bean.ToolsViewBean
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.T8
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize

@Composable
fun DragToolGridView(titleString: String) {
    val homeViewModel = LocalHomeAllToolsViewModel.current
    // Reading collectAsState().value during composition means every new emission recomposes this
    // function, and that in turn runs the AndroidView update block below.
    val datas = homeViewModel.homePageTools.collectAsState().value
    val context = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp.resize(), end = 14.dp.resize())
            .background(W, RoundedCornerShape(16.dp.resize()))
    ) {
        // There are two references: the title row is pinned to the top of the card, and the tool
        // grid is hung below it with a 7 dp gap at the bottom.
        val (titleRef, toolsRef) = createRefs()
        //快捷工具标题栏
        Row(modifier = Modifier
            .constrainAs(titleRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top, 12.dp.resize(context))
            }, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = titleString,
                modifier = Modifier.padding(start = 12.dp.resize()),
                color = CT1,
                fontSize = T6,
                fontWeight = FontWeight.Medium,
            )
            // weight(1f) makes the hint take all the width left in the row, which pushes the save
            // button against the end edge.
            Text(
                text = "拖动工具可排列首页工具",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 6.dp.resize()),
                color = CT2,
                fontSize = T8,
                fontWeight = FontWeight.Normal,
            )
            // The button colours are read from view-model flows, so its look follows state held
            // there rather than anything set in this composable.
            val editBtnBgColor = homeViewModel.editBtnBgColor.collectAsState().value
            val editBtnTextColor = homeViewModel.editBtnTextColor.collectAsState().value

            Text(
                text = "保存",
                modifier = Modifier
                    .padding(end = 12.dp.resize())
                    .background(editBtnBgColor, RoundedCornerShape(13.dp.resize()))
                    .padding(
                        start = 12.dp.resize(),
                        top = 4.dp.resize(),
                        end = 12.dp.resize(),
                        bottom = 4.dp.resize()
                    )
                    .clickableNoUIEffect {
                        //完成编辑
                        HomeToolsManager.changeEditMode()
                        // HomeToolsManager.changeEditMode() runs first and saveHomeTools(context)
                        // runs second, both from the same click.
                        HomeToolsManager.saveHomeTools(context)
                    },
                color = editBtnTextColor,
                fontSize = T7,
                fontWeight = FontWeight.Medium,
            )
        }
        //工具列表
        Box(
            modifier = Modifier
                .constrainAs(toolsRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(titleRef.bottom, 5.dp.resize(context))
                    bottom.linkTo(parent.bottom, 7.dp.resize(context))
                }, contentAlignment = Alignment.TopStart
        ) {
            // factory runs once, when the view is created, and uses the list as it stands then.
            // Later lists reach the grid only through update, which replaces the adapter's data.
            // If the adapter is not of the cast type, the safe cast makes update do nothing.
            AndroidView(
                modifier = Modifier.fillMaxWidth(),
                factory = {
                    getDragRecyclerView(it, datas)
                },
                update = { view ->
                    @Suppress("UNCHECKED_CAST")
                    (view.adapter as? BaseItemDraggableAdapter<ToolsViewBean, BaseViewHolder>)
                        ?.setNewData(datas)
                }
            )
        }
    }
}

/**
 * Builds a RecyclerView whose adapter binds each ToolsViewBean to item_drag_tool. Items are
 * dragged by their cl_drag view, and the library adapter reorders its own data list as an item
 * moves.
 */
private fun getDragRecyclerView(context: Context, datas: List<ToolsViewBean>): RecyclerView {
    val recyclerView = RecyclerView(context).apply {
        this.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Five columns per row, so seven tools lay out as a row of five and a row of two.
        this.layoutManager = GridLayoutManager(context, 5)
    }
    val adapter =
        object : BaseItemDraggableAdapter<ToolsViewBean, BaseViewHolder>(R.layout.item_drag_tool, datas) {

            // Both parameters are nullable in the library's signature, and binding is skipped when
            // either one is null.
            override fun convert(helper: BaseViewHolder?, item: ToolsViewBean?) {
                helper ?: return
                item ?: return
                helper.getView<ImageView>(R.id.iv_icon).setImageResource(item.toolEnum.homeDrawable.value)
                helper.getView<TextView>(R.id.tv_toolname).setText(item.toolEnum.stringId)
                helper.getView<ImageView>(R.id.iv_vip_icon).visibility =
                    if (item.toolEnum.isVipTool) View.VISIBLE else View.GONE
                // The remove button is hidden when the adapter's current list has
                // three or fewer tools.
                helper.getView<ImageView>(R.id.iv_remove).visibility =
                    if (data.size <= 3) View.GONE else View.VISIBLE
                // The listener is set again on every bind, so a recycled holder always removes the
                // tool it currently shows. Remove visibility is worked out at bind time; for
                // example, with four tools every button shows, and after setNewData with three
                // tools they all hide.
                helper.getView<ImageView>(R.id.iv_remove).setOnClickListener {
                    HomeToolsManager.removeFromHomePageTools(item)
                }
            }
        }
    // The callback routes ItemTouchHelper move events into the adapter, which swaps items in its
    // list.
    val callback = ItemDragAndSwipeCallback(adapter)
    val itemTouchHelper = ItemTouchHelper(callback)
    itemTouchHelper.attachToRecyclerView(recyclerView)
    // The true flag makes a drag start on a long press of the cl_drag view inside each item.
    adapter.enableDragItem(itemTouchHelper, R.id.cl_drag, true)
    adapter.setOnItemDragListener(object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder?,
            from: Int,
            target: RecyclerView.ViewHolder?,
            to: Int
        ) {
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
    })
    // The adapter is attached last, and it is this instance that the update block later casts back
    // to replace data.
    recyclerView.adapter = adapter
    return recyclerView
}
