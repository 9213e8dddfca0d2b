/*
 * Renders a report-list row showing how far a measurement is from the user's weight goal, as an
 * item delegate for a multi-type RecyclerView adapter. The row's data does not come from the
 * adapter item. Callers push a measurement through updateCurData into a StateFlow, and the Compose
 * content set in convert collects it, so a later update recomposes a row that is already bound.
 * getDiffValueStr turns the measurement, the stored goal and the target direction into the label
 * text. Tapping the row fires a VIEW intent for a fixed in-app URI.
 */
package com.yolanda.health.qingniuplus.report.adapter.holder

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.bean.ScaleMeasuredDataBean
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.measure.util.TargetEnum
import com.yolanda.health.qingniuplus.measure.util.TargetUtlis
import com.yolanda.health.qingniuplus.report.bean.MeasureDataWithType
import com.yolanda.health.qingniuplus.report.consts.ReportConst
import com.yolanda.health.qingniuplus.user.bean.UserInfoBean
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DistanceToTargetWeightViewHolder(val context: Context) : ItemViewDelegate<MeasureDataWithType> {

    /**
     * The flow starts as null, so the row draws nothing until updateCurData supplies a
     * measurement.
     */
    private val _curData = MutableStateFlow<ScaleMeasuredDataBean?>(null)

    val curData: StateFlow<ScaleMeasuredDataBean?>
        get() = _curData

    /**
     * This can be called before or after binding, because collectAsState in ShowContentView picks
     * up each new value. Passing null empties the row again.
     */
    fun updateCurData(data: ScaleMeasuredDataBean?) {
        _curData.value = data
    }

    @Composable
    private fun ShowContentView() {
        // The context used to launch the tap intent comes from the composition, not the
        // constructor field.
        val ctx = LocalContext.current
        val curData = curData.collectAsState()
        // With no measurement the whole Row is skipped, leaving the ComposeView empty.
        curData.value?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = resize(14.dp))
                    .clickableNoUIEffect(onClick = {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("qnplus://weight_service")
                        ctx.startActivity(intent)
                    }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "距离目标体重",
                    color = CT1,
                    fontSize = T6,
                    modifier = Modifier.padding(start = resize(12.dp))
                )
                // The weighted spacer pushes the value and the arrow to the end of the row.
                Spacer(Modifier.weight(1f))
                Row(modifier = Modifier.padding(end = resize(12.dp)), verticalAlignment = Alignment.CenterVertically) {
                    // The text can be an empty string when getDiffValueStr rejects the case,
                    // leaving only the arrow visible.
                    Text(
                        getDiffValueStr(it),
                        modifier = Modifier.padding(end = resize(5.dp)),
                        fontSize = T7,
                        color = Color(0xff666666)
                    )
                    Image(
                        painterResource(R.drawable.icon_arrow_right_gray),
                        null,
                        modifier = Modifier
                            .width(resize(6.dp))
                            .height(resize(10.dp)),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
    }

    /**
     * Matching uses dataType alone, and a null item gives false.
     */
    override fun isForViewType(item: MeasureDataWithType?, position: Int): Boolean {
        return item?.dataType == ReportConst.DISTANCE_TO_TARGET_WEIGHT
    }

    /**
     * The item t and the position are ignored, since the content comes from curData. setContent
     * runs on every bind and replaces the previous composition in that view.
     */
    override fun convert(holder: ViewHolder?, t: MeasureDataWithType?, position: Int) {
        holder?.getView<ComposeView>(R.id.contentView)?.apply {
            setContent {
                ShowContentView()
            }
        }
    }

    /**
     * This layout must contain a ComposeView with id contentView. Otherwise convert finds nothing
     * and the row stays blank.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.user_report_distance_to_target_weight
    }

    companion object {
        /**
         * Returns an empty string in four cases: the bean is null, no loss or gain target is set,
         * the user's current weight date is later than the measurement timestamp, or the goal is
         * already reached. Otherwise it returns the remaining amount in the user's weight unit,
         * then a space and the unit's display name.
         */
        fun getDiffValueStr(bean: ScaleMeasuredDataBean?): String {
            if (bean == null) return ""
            val targetState = TargetUtlis.getTargetState()
            if (targetState != TargetEnum.TARGET_LOSS && targetState != TargetEnum.TARGET_GAIN) return ""
            val userId = UserManager.masterUser.userId
            val userBean: UserInfoBean = UserManager.initUser(userId)
            // A measurement older than the user's current weight record gives no text.
            if (userBean.currentWeightDate > bean.timestamp) return ""
            val isLoss = targetState == TargetEnum.TARGET_LOSS
            val target = userBean.weightGoal
            val weight = bean.weight
            // The direction depends on the goal. Losing from 65.4 toward 60 gives 5.4, and gaining
            // from 52 toward 55 gives 3.0. Losing with weight 58 and goal 60 gives -2.
            var value = if (isLoss) weight - target else target - weight
            // Negative differences are clamped to 0, so overshooting the goal falls into the
            // empty-string branch below.
            value = if (value > 0) value else 0.0
            if (value <= 0) {
                return ""
            } else {
                val userWeightUnit = UnitUtils.getUserWeightUnit()
                // The measurement's own accuracy flag goes to the formatter together with the
                // user's weight unit.
                val accuracyFlag = bean.accuracyFlag.toWeightAccuracyFlag()
                return UnitUtils.getWeightShow(
                    value,
                    userWeightUnit,
                    2,
                    flag = accuracyFlag
                ) + " " + userWeightUnit.showName
            }
        }
    }
}
