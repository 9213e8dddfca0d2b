/*
 * Renders the report-interpretation card of the user report list as Compose content inside a
 * ComposeView row, and opens an AI dietitian web page when the card is tapped. convert reads a
 * per-user system config flag and draws the card only when that flag is 0. The card always shows a
 * header, and adds a second line with the attention count and a link text only when the bean's
 * attentionCount is positive. A tap passes the bean's timestamp to jumpToAiNutrition, which picks
 * the entry page or the dietitian page from the stored agreement flag and adds a cache timestamp.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.yolanda.health.qingniuplus.base.net.H5Api
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.report.bean.ReportInterpretationBean
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import java.util.Calendar

class ReportInterpretationViewHolder(val context: Context) : ItemViewDelegate<MeasureDataWithType> {
    /**
     * If p0 is null nothing is drawn; if p1 is null the card is drawn with a null bean, showing
     * only the header and ignoring taps.
     */
    override fun convert(p0: ViewHolder?, p1: MeasureDataWithType?, p2: Int) {
        val reportInterpretationBean = p1
        p0?.getView<ComposeView>(R.id.cv)?.setContent {
            val userId = UserManager.curUser.userId
            //报告风险关闭标志
            val reportRiskCloseFlag = SystemConfigRepositoryImpl.getIntValue("REPORT_RISK_CLOSE_FLAG", 0, userId) == 0
            if (reportRiskCloseFlag) {
                ReportInterpretationView(reportInterpretationBean?.interpretationBean)
            }
        }
    }

    override fun isForViewType(p0: MeasureDataWithType?, p1: Int): Boolean {
        return p0?.dataType == ReportConst.VIEW_TYPE_REPORT_INTERPRETATION
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_interpretation
    }
}

@Composable
private fun ReportInterpretationView(
    bean: ReportInterpretationBean?
) {
    val context = LocalContext.current
    // The outer padding comes before background and border, so the 14 dp gaps lie outside the
    // rounded card, while the bottom padding after the border adds 12 dp inside it.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 14.dp.resize(),
            end = 14.dp.resize(),
            bottom = 14.dp.resize()
        )
        .background(color = W, shape = RoundedCornerShape(16.dp.resize()))
        .border(
            width = 1.dp.resize(),
            color = com.yolanda.health.qingniuplus.gorilla.theme.MB,
            shape = RoundedCornerShape(16.dp.resize())
        )
        .padding(bottom = 12.dp.resize())
        .clickableNoUIEffect {
            // Taps do nothing while the bean is null.
            bean?.apply {
                jumpToAiNutrition(timestamp)
            }
        }) {
        // All nine references are created up front, although six of them are constrained and drawn
        // only when attentionCount is positive.
        val (
            ivIcon,
            tvTitle,
            ivWarn,
            arrow,
            lineTop,
            tvAttentionCount,
            reportInterpretationTips,
            reportInterpretationViewDetail,
            reportInterpretationViewDetailArrow,
        ) = createRefs()
        // Header row: the icon is pinned 12 dp from the start and 13 dp from the top, and the
        // title and right arrow are vertically centred on it.
        Image(
            painter = painterResource(id = R.drawable.icon_user_report_interpretation_logo),
            contentDescription = "",
            modifier = Modifier
                .size(20.dp.resize())
                .constrainAs(ivIcon) {
                    start.linkTo(parent.start, margin = 12.dp.resize(context))
                    top.linkTo(parent.top, margin = 13.dp.resize(context))
                },
            contentScale = ContentScale.FillBounds,
        )
        Text(
            text = "报告解读 风险分析",
            modifier = Modifier.constrainAs(tvTitle) {
                start.linkTo(ivIcon.end, margin = 6.dp.resize(context))
                top.linkTo(ivIcon.top)
                bottom.linkTo(ivIcon.bottom)
            },
            color = com.yolanda.health.qingniuplus.gorilla.theme.CT1,
            fontSize = 16.sp.resize(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Image(
            painter = painterResource(id = R.drawable.icon_arrow_right_gray3),
            contentDescription = "",
            modifier = Modifier
                .width(9.dp.resize())
                .height(18.dp.resize())
                .constrainAs(arrow) {
                    end.linkTo(parent.end, margin = 12.dp.resize(context))
                    top.linkTo(ivIcon.top)
                    bottom.linkTo(ivIcon.bottom)
                },
            contentScale = ContentScale.FillBounds,
        )
        bean?.apply {
            // The warning icon sits just left of the header arrow; with attentionCount 0 or below
            // neither it nor the second line is drawn, so the card ends below the header.
            if (bean.attentionCount > 0) {
                Image(
                    painter = painterResource(id = R.drawable.icon_user_report_interpretation_warm),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp.resize())
                        .constrainAs(ivWarn) {
                            end.linkTo(arrow.start, margin = 4.dp.resize(context))
                            top.linkTo(ivIcon.top)
                            bottom.linkTo(ivIcon.bottom)
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }
            if (bean.attentionCount > 0) {
                Text(
                    text = bean.attentionCount.toString(),
                    modifier = Modifier
                        .size(15.dp.resize())
                        .background(
                            Color(0xFFFFC412),
                            shape = RoundedCornerShape(3.dp.resize())
                        )
                        .padding(bottom = 1.dp.resize())
                        .constrainAs(tvAttentionCount) {
                            // The count badge hangs 9 dp under the divider declared further down;
                            // ConstraintLayout resolves the refs together, so declaration order
                            // does not matter here.
                            start.linkTo(ivIcon.start)
                            top.linkTo(lineTop.bottom, margin = 9.dp.resize(context))
                        },
                    color = com.yolanda.health.qingniuplus.gorilla.theme.W,
                    fontSize = 12.sp.resize(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = "项需关注",
                    modifier = Modifier.constrainAs(reportInterpretationTips) {
                        start.linkTo(tvAttentionCount.end, margin = 2.dp.resize(context))
                        top.linkTo(tvAttentionCount.top)
                        bottom.linkTo(tvAttentionCount.bottom)
                    },
                    color = com.yolanda.health.qingniuplus.gorilla.theme.CT1,
                    fontSize = 14.sp.resize(),
                )
                // Divider 9 dp below the icon; the horizontal padding is applied before
                // fillMaxWidth and background, so the grey line is inset 12 dp on both sides.
                Box(
                    modifier = Modifier
                        .padding(start = 12.dp.resize(), end = 12.dp.resize())
                        .fillMaxWidth()
                        .height(1.dp.resize())
                        .background(Color(0xFFF4F5F6))
                        .constrainAs(lineTop) {
                            start.linkTo(parent.start)
                            top.linkTo(ivIcon.bottom, margin = 9.dp.resize(context))
                        }
                )
                // The link text and its arrow continue the horizontal chain to the right of the
                // tips text, each centred on the element before it.
                Text(
                    text = "查看详细的报告解读",
                    modifier = Modifier.constrainAs(reportInterpretationViewDetail) {
                        start.linkTo(reportInterpretationTips.end, margin = 5.dp.resize(context))
                        top.linkTo(reportInterpretationTips.top)
                        bottom.linkTo(reportInterpretationTips.bottom)
                    },
                    color = com.yolanda.health.qingniuplus.gorilla.theme.CT2,
                    fontSize = 12.sp.resize(),
                )
                Image(
                    painter = painterResource(id = R.drawable.icon_arrow_right_gray3),
                    contentDescription = "",
                    modifier = Modifier
                        .width(9.dp.resize())
                        .height(18.dp.resize())
                        .constrainAs(reportInterpretationViewDetailArrow) {
                            start.linkTo(reportInterpretationViewDetail.end, margin = 4.dp.resize(context))
                            top.linkTo(reportInterpretationViewDetail.top)
                            bottom.linkTo(reportInterpretationViewDetail.bottom)
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}


@Preview
@Composable
private fun Preview() {
    // Uses a default bean, so whether the attention line appears depends on that bean's default
    // attentionCount.
    ReportInterpretationView(ReportInterpretationBean())
}

/**
 * 跳转到AI营养页面
 */
private fun jumpToAiNutrition(timestamp: Long) {
    // 是否已经同意ai使用协议
    val aiUserAgreementChecked =
        SystemConfigRepositoryImpl.getStringValue("ai_user_agreement_checked", "0")
    // Only "0", which is also the default for a missing key, counts as not yet agreed; any other
    // stored value sends the user straight to the dietitian page.
    val isNeedShowUseAgreementDialog = aiUserAgreementChecked == "0"
    // 获取缓存更新的时长
    val refreshOnlineCacheTs = SystemConfigRepositoryImpl
        .getStringValue("refresh_online_cache_key", "", UserManager.masterUser.userId)
    // The cache time is read for the master user; when it is empty the fallback is the whole
    // seconds elapsed since the fixed instant set below, in the device's default time zone, e.g. a
    // current time 86,400,000 ms after that instant gives "86400".
    val onlineCacheUpdateStr = refreshOnlineCacheTs.ifEmpty {// 没有缓存时长时，使用距2000年1月1日的秒数
        val calendar = Calendar.getInstance()
        // clear() resets every field, including milliseconds, so the set call yields an exact
        // midnight instant; Calendar months are zero-based.
        calendar.clear()
        calendar.set(2000, 0, 1, 0, 0, 0)
        val twoThousandYearTimeStamp = calendar.time.time
        Log.e("devuser", "twoThousandYearTimeStamp: $twoThousandYearTimeStamp")
        // 记录时间差
        val onlineCacheUpdateTs = (System.currentTimeMillis() - twoThousandYearTimeStamp) / 1000
        onlineCacheUpdateTs.toString()
    }

    // 未同意协议时进入入口页，否则直接进入AI营养师页面
    if (isNeedShowUseAgreementDialog) {
        val navigateBean =
            NavigateBean("/modules/qn-plus-modules/modules-food/ai-dietitian-entry.html?is_from_report=1&timestamp=$timestamp")
        loadByInsideBridge(navigateBean)
    } else {
        val navigateBean = NavigateBean(
            "${H5Api.AI_DIETITIAN}?is_from_report=1&timestamp=$timestamp&online_cache_build_time_stamp=$onlineCacheUpdateStr",
            goRoot = 1
        )
        loadByInsideBridge(navigateBean)
    }
}
