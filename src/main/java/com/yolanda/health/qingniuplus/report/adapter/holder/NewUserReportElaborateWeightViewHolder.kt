/*
 * Renders the fine-weight card of a user report as one RecyclerView delegate whose row content is
 * drawn with Compose. convert first starts a background device-info sync and then fills the row's
 * ComposeView. That content collects the view model's elaborateWeightRecord flow and draws a
 * header with an icon, a title, condition tags and an action button. Which action button appears
 * depends on what the record holds. A locally remembered flag shows or hides the indicator cards
 * and detail section below the header, and every navigation path goes through
 * jumpToFineWeightManage, which reads the view model's curDataBean.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.device.utils.DeviceInfoSyncHelper
import com.yolanda.health.qingniuplus.gorilla.theme.COLOR_FF333333
import com.yolanda.health.qingniuplus.gorilla.theme.COLOR_FF72CEAA
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro600 as DDinPro600
import com.yolanda.health.qingniuplus.gorilla.theme.IG
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.OPACITY_10_IG
import com.yolanda.health.qingniuplus.gorilla.theme.OPACITY_10_MB
import com.yolanda.health.qingniuplus.gorilla.theme.OPACITY_24_TRANSPARENT
import com.yolanda.health.qingniuplus.gorilla.theme.OPACITY_80_B1
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.medium
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.T11 as t11
import com.yolanda.health.qingniuplus.gorilla.theme.T4 as t4
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.gorilla.theme.T8 as t8
import com.yolanda.health.qingniuplus.gorilla.theme.T9 as t9
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.report.viewmodel.ElaborateWeightViewModel
import com.yolanda.health.qingniuplus.wifi.jpush.ThirdSdkUtil
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * The delegate holds no record of its own: every row it binds reads the same curDataBean and
 * elaborateWeightRecord from the view model passed in here, so the card's content does not depend
 * on the list item being bound.
 */
class NewUserReportElaborateWeightViewHolder(
    val elaborateWeightViewModel: ElaborateWeightViewModel,
) : ItemViewDelegate<MeasureDataWithType> {

    /**
     * Assigned on each convert call, so it always points at the view of the most recently bound
     * holder; reading it before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var contentView: ComposeView

    /**
     * Does nothing when curDataBean is null; otherwise it asks the helper to sync device info for
     * the scale name and internal model. Both the success and error callbacks are empty, so the
     * outcome is ignored here and nothing in this class waits on it. This runs on every bind.
     */
    private fun fetchDeviceInfo() {
        val curDataBean = elaborateWeightViewModel.curDataBean ?: return
        DeviceInfoSyncHelper.fetchDeviceInfoWithServer(
            curDataBean.scaleName,
            curDataBean.internalModel
        ).subscribe({}, {})
    }

    /**
     * Builds the fine-weight management page path from curDataBean, filling in defaults when it is
     * null: timestamp becomes 0 and weight becomes 0. is_weight_scale is 1 only when algorithmType
     * equals 1 and is 0 for any other value, including null. For example, algorithmType 2 gives
     * is_weight_scale=0. The page is opened through the inside bridge with type 1.
     */
    private fun jumpToFineWeightManage(context: Context) {
        loadByInsideBridge(
            NavigateBean(
                "/modules/qn-plus-modules/modules-weight-mode/fine-weight-manage.html?timestamp=${elaborateWeightViewModel.curDataBean?.timestamp ?: 0L}&weight=${elaborateWeightViewModel.curDataBean?.weight ?: 0}&is_weight_scale=${if (1 == elaborateWeightViewModel.curDataBean?.algorithmType) 1 else 0}",
                type = 1
            )
        )
        // The analytics event is recorded after the navigation request, on every path that calls
        // this method.
        ThirdSdkUtil.mobclickAgentOnEvent(context, "fourreport_click_view_jx")
    }

    /**
     * Draws nothing until the flow emits a record, because collection starts from a null initial
     * value, and nothing when the record has neither an effective indicator nor an image. With a
     * figure picture it shows a cropped image with a detail pill laid over it; without one it
     * shows only a small right-aligned text link.
     */
    @Composable
    private fun showDetailView() {
        val context = LocalContext.current
        val elaborateWeightRecord =
            elaborateWeightViewModel.elaborateWeightRecord
                .collectAsState(initial = null).value
        if (null == elaborateWeightRecord) {
            return
        }
        if (elaborateWeightRecord.hasEffectIndicatorOrImage()) {
            Box(
                modifier = Modifier
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 12.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // TextUtils.isEmpty is true for both null and an empty string, so either value
                // takes the text-link branch.
                if (!TextUtils.isEmpty(elaborateWeightRecord.figure_picture)) {
                    // The same placeholder is used while loading and on load failure. The
                    // width-to-height ratio is fixed at 1.676923, so a 335dp-wide image is about
                    // 200dp tall (335 / 1.676923 ≈ 199.8).
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = elaborateWeightRecord.figure_picture,
                            placeholder = painterResource(id = R.drawable.elaborate_weight_placeholder),
                            error = painterResource(id = R.drawable.elaborate_weight_placeholder),
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.676923f)
                            .clip(shape = RoundedCornerShape(12.dp)),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop
                    )

                    // This box is declared after the image inside the same Box, so it is drawn on
                    // top of the image at its bottom-end corner. The 180dp corner radius is larger
                    // than the box's height, which turns it into a pill.
                    Box(
                        modifier = Modifier
                            .padding(end = 8.dp, bottom = 8.dp)
                            .clip(shape = RoundedCornerShape(size = 180.dp))
                            .background(color = OPACITY_24_TRANSPARENT)
                            .align(alignment = Alignment.BottomEnd)
                            .clickableNoUIEffect {
                                jumpToFineWeightManage(context)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 9.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "查看详情",
                                fontSize = t7,
                                fontWeight = medium,
                                color = W
                            )
                            // The arrow is tinted white to match the white label on the
                            // translucent overlay.
                            Image(
                                painter = painterResource(id = R.drawable.icon_arrow_right_gray),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 5.dp)
                                    .width(width = 5.dp)
                                    .height(height = 9.dp),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(color = W)
                            )
                        }
                    }
                } else {
                    // Here the outer Box contains only this row, so the Box takes the row's
                    // height, and CenterEnd pins the link to the right edge.
                    Row(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .align(alignment = Alignment.CenterEnd)
                            .clickableNoUIEffect {
                                jumpToFineWeightManage(context)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "查看详情",
                            fontSize = t11,
                            fontWeight = regular,
                            color = CT2
                        )

                        Image(
                            painter = painterResource(id = R.drawable.icon_arrow_right_gray),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 3.dp)
                                .width(width = 4.5.dp)
                                .height(height = 8.dp),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads indicatorList as three parallel lists: values at index 0, units at index 1 and
     * descriptions at index 2, matched by position. It expects at least three inner lists, and
     * unit and description lists at least as long as the value list, or the indexing below throws.
     * Draws nothing while the record is null or hasEffectIndicator is false.
     */
    @Composable
    private fun showElaborateWeightIndicator() {
        val elaborateWeightRecord =
            elaborateWeightViewModel.elaborateWeightRecord
                .collectAsState(initial = null).value
        if (null == elaborateWeightRecord) {
            return
        }
        if (elaborateWeightRecord.hasEffectIndicator()) {
            val indicatorList = elaborateWeightRecord.indicatorList
            val valueList = indicatorList[0]
            val unitList = indicatorList[1]
            val descList = indicatorList[2]

            // Each value becomes one styled string: the value in the large number font, then the
            // unit, if present, in a smaller muted style after a space. For example, value "62.5"
            // with unit "kg" gives "62.5 kg" in two styles, and an empty unit gives just "62.5".
            val annotatedStrList = ArrayList<AnnotatedString>().apply {
                valueList.forEachIndexed { index, s ->
                    this.add(
                        buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = CT1,
                                    fontSize = t4,
                                    fontFamily = DDinPro600
                                )
                            ) {
                                append(s)
                            }
                            if (!TextUtils.isEmpty(unitList[index])) {
                                withStyle(
                                    style = SpanStyle(
                                        color = CT3,
                                        fontWeight = regular,
                                        fontSize = t8
                                    )
                                ) {
                                    append(" ${unitList[index]}")
                                }
                            }
                        }
                    )
                }
            }

            // Every card gets weight 1f, so the cards split the row width equally whatever their
            // text length, and each is a fixed 78dp tall.
            Row(
                modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                annotatedStrList.forEachIndexed { index, annotatedString ->
                    Box(
                        modifier = Modifier
                            .height(height = 78.dp)
                            .weight(weight = 1f)
                            .clip(shape = RoundedCornerShape(12.dp))
                            .background(OPACITY_80_B1),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            Text(text = annotatedString)
                            Text(
                                descList[index],
                                modifier = Modifier.padding(top = 6.dp),
                                fontSize = t11,
                                color = CT2,
                                fontWeight = regular
                            )
                        }
                    }
                    // The spacer is skipped after the last card, so n cards get n-1 gaps of 10dp;
                    // three values give two gaps.
                    if (index != valueList.size - 1) {
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }
            }
        }
    }

    /**
     * Emits one bordered chip per conditionList entry straight into the caller's Row, with no
     * container of its own, so the chips line up horizontally after the title. The 4dp start
     * padding sits outside the border and spaces the chips apart. An empty list emits nothing.
     */
    @Composable
    private fun showElaborateWeightTag() {
        val elaborateWeightRecord =
            elaborateWeightViewModel.elaborateWeightRecord
                .collectAsState(initial = null).value
        if (null == elaborateWeightRecord) {
            return
        }
        elaborateWeightRecord.conditionList.forEach { item ->
            Box(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .border(
                        width = 0.5.dp,
                        color = COLOR_FF72CEAA,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clip(shape = RoundedCornerShape(4.dp))
                    .background(color = OPACITY_10_IG),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    item,
                    modifier = Modifier
                        .padding(horizontal = 6.dp, vertical = 3.dp)
                        .align(Alignment.Center),
                    fontSize = t9,
                    fontWeight = regular,
                    color = IG
                )
            }
        }
    }

    /**
     * Runs on every bind. It starts the device sync, takes the row's ComposeView and replaces its
     * content. The drawn card is built only from the view model; the item and position arguments
     * do not change it.
     */
    override fun convert(holder: ViewHolder, t: MeasureDataWithType, position: Int) {
        fetchDeviceInfo()
        contentView = holder.getView(R.id.contentView)
        contentView.setContent {
            val context = LocalContext.current
            // The expand flag starts false whenever this composition is created, so the card first
            // appears collapsed.
            var elaborateViewExpanded by remember { mutableStateOf(false) }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header is a fixed 55dp Box. The icon, title and tags row fills its height on
                // the left, and the action button is aligned to its center-end in the same Box, so
                // a long row of tags can run underneath the button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.elaborate_weight_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .size(18.dp),
                            contentScale = ContentScale.FillBounds
                        )

                        Text(
                            text = "精细体重",
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .align(alignment = Alignment.CenterVertically),
                            fontSize = t6,
                            color = COLOR_FF333333,
                            fontWeight = regular,
                        )

                        // Tags are requested only once a record has been emitted;
                        // showElaborateWeightTag also returns early on null.
                        if (null != elaborateWeightViewModel.elaborateWeightRecord.collectAsState(
                                initial = null
                            ).value
                        ) {
                            showElaborateWeightTag()
                        }
                    }

                    Box(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .clip(shape = RoundedCornerShape(180.dp))
                            .background(OPACITY_10_MB)
                            .align(alignment = Alignment.CenterEnd),
                        contentAlignment = Alignment.Center
                    ) {

                        // The current record decides which of the three action buttons is shown.
                        val data =
                            elaborateWeightViewModel.elaborateWeightRecord.collectAsState(initial = null).value

                        // The button is chosen in order. A record with an effective indicator or
                        // an image gets the expand toggle. Otherwise, a record where
                        // hasOtherExceptRemark is true gets a view-details link. Every other case
                        // gets the edit button, including a null record before the first emission.
                        if (null != data && data.hasEffectIndicatorOrImage()) {
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 6.dp)
                                    .clickableNoUIEffect {
                                        // Flipping the flag recomposes this content and adds or
                                        // removes the indicator and detail section under the
                                        // header.
                                        elaborateViewExpanded = !elaborateViewExpanded
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The label and the arrow icon below both switch with the expand
                                // flag, so they always show the same state.
                                Text(
                                    text = if (elaborateViewExpanded) "收起" else "展开",
                                    fontSize = t7,
                                    fontWeight = medium,
                                    color = MB
                                )

                                Image(
                                    painter = painterResource(
                                        id = if (elaborateViewExpanded) R.drawable.icon_arrow_top else R.drawable.icon_arrow_bottom
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 3.dp)
                                        .size(15.dp),
                                    contentScale = ContentScale.FillBounds,
                                    colorFilter = ColorFilter.tint(color = MB)
                                )
                            }
                        } else if (null != data && data.hasOtherExceptRemark() && !data.hasEffectIndicatorOrImage()) {
                            // This link opens the same page as the edit button; only its label and
                            // icon differ.
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 6.dp)
                                    .clickableNoUIEffect {
                                        jumpToFineWeightManage(context)
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "查看详情",
                                    fontSize = t7,
                                    fontWeight = medium,
                                    color = MB
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.icon_arrow_right_gray),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 5.dp)
                                        .width(width = 5.dp)
                                        .height(height = 9.dp),
                                    contentScale = ContentScale.FillBounds,
                                    colorFilter = ColorFilter.tint(color = MB)
                                )
                            }
                        } else {
                            // This branch also covers a null record, so the edit button is what
                            // shows until the flow first emits.
                            Row(
                                modifier = Modifier
                                    .padding(horizontal = 10.dp, vertical = 6.dp)
                                    .clickableNoUIEffect {
                                        jumpToFineWeightManage(context)
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "编辑",
                                    fontSize = t7,
                                    fontWeight = medium,
                                    color = MB
                                )

                                Image(
                                    painter = painterResource(id = R.drawable.elaborate_weight_edit),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = 3.dp)
                                        .size(12.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }
                }
                // When expanded, the indicator cards appear above the detail view. Each of the two
                // reads the record again and draws nothing if it is null or lacks the data it
                // needs, so the section can render empty.
                if (elaborateViewExpanded) {
                    showElaborateWeightIndicator()
                    showDetailView()
                }
            }
        }
    }

    /**
     * A list item is handled here only when its dataType equals the elaborate-weight view type
     * constant.
     */
    override fun isForViewType(item: MeasureDataWithType, position: Int): Boolean {
        return item.dataType == ReportConst.VIEW_TYPE_ELABORATE_WEIGHT
    }

    /**
     * This layout must contain a ComposeView with id contentView, because convert looks the view
     * up by that id and stores it as a ComposeView.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_elaborate_weight
    }

}
