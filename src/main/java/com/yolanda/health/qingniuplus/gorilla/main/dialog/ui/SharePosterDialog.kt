/*
 * Shows a month-end congratulation dialog with the weight the master user lost this month, and a
 * button that turns a second, offscreen poster layout into a shared image. The companion's
 * isCanShow decides whether the dialog is due: it must be the last day of the month, the dialog
 * must not have been shown yet this month, and there must be a loss. showDialog then computes the
 * loss into lossWeight before calling show(), so the onCreate that runs on the first show composes
 * both layouts with that value. The button captures the poster as a Bitmap, saves it, opens the
 * share page through the JS bridge and dismisses.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.activity.ComponentDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.TopCenter
import androidx.compose.ui.Alignment.Companion.TopEnd
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dravanex.plus.R
import com.dravanex.plus.qnlogutils.FileZipUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.gorilla.main.dialog.ComposableToBitmap
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT2
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro600 as DDinPro600
import com.yolanda.health.qingniuplus.gorilla.theme.dDinPro700 as DDinPro700
import com.yolanda.health.qingniuplus.gorilla.theme.regular as Regular
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.measure.consts.WeightUnit
import com.yolanda.health.qingniuplus.measure.consts.toWeightAccuracyFlag
import com.yolanda.health.qingniuplus.server.utils.QnImageBase64Util
import com.yolanda.health.qingniuplus.user.util.UserUtils
import com.yolanda.health.qingniuplus.util.db.repository.measure.MeasureDataRepositoryImpl
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import com.yolanda.health.qingniuplus.util.user.UserManager
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.util.loadByInsideBridge
import com.yolanda.mes.server.consts.ConfigConst
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class SharePosterDialog(context: Context, val alpha: Float = 0.7f) : ComponentDialog(context, R.style.myDialogTheme), PriorityDialog {


    /**
     * Loss for this month in the user's display unit. It is written by showDialog before
     * super.show() and read once when the Compose content is first built, so changing it after the
     * first show does not reach the poster.
     */
    private var lossWeight = 0.0

    /**
     * Poster layout that is captured into the shared image. It is never shown on screen, only set
     * into the ComposableToBitmap in onCreate. Its children sit inside a fixed 295x508 box and are
     * placed with absolute top and start paddings, so moving one element means changing its
     * padding numbers, not a layout order.
     */
    @Composable
    private fun ShareUI(lossWeight: Double) {
        // The user and the date on the poster are read when it is composed, so they reflect the
        // moment the content is set, not the moment of the later capture.
        val user = UserManager.masterUser
        Box(
            modifier = Modifier
                .background(W)
                .height(508.dp.resize())
                .width(295.dp.resize()),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painterResource(R.drawable.share_poster_bg),
                "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

            // The avatar is a classic ImageView because UserUtils.showAvatar loads into a view.
            // The update block passes the dialog's context and the user's avatarPair each time it
            // runs.
            AndroidView(
                factory = {
                    ImageView(it).apply {
                        // -1 is MATCH_PARENT in both directions, so the ImageView fills the 40dp
                        // circle-clipped slot.
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier
                    .padding(start = 20.dp.resize(), top = 246.dp.resize())
                    .size(40.dp.resize())
                    .clip(CircleShape)
            ) { imageView ->
                UserUtils.showAvatar(
                    this@SharePosterDialog.context,
                    user.avatarPair,
                    imageView
                )
            }
            Column(
                modifier = Modifier.padding(start = 69.dp.resize(), top = 246.dp.resize()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(user.nickName, color = CT1, fontSize = T6, fontWeight = FontWeight.W500)
                Text(
                    SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(System.currentTimeMillis()),
                    color = CT2, fontSize = T7, fontWeight = FontWeight.W400
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = 309.dp.resize())
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("本月已瘦", color = CT1, fontSize = T6, fontWeight = FontWeight.W500)
                val text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFFE783F),
                            fontSize = 32.sp.resize(),
                            fontFamily = DDinPro700
                        )
                    ) {
                        // The value uses the same unit-dependent rounding as the dialog text, so
                        // the poster and the dialog always show the same figure.
                        append(getShowLossWeight(lossWeight))
                    }
                    withStyle(
                        style = SpanStyle(
                            color = CT1,
                            fontSize = T6,
                            fontWeight = FontWeight.W500,
                            baselineShift = BaselineShift(0.1f)
                        )
                    ) {
                        append(" ${UnitUtils.getUserWeightUnit().showName}")
                    }
                }
                Text(
                    text,
                    modifier = Modifier.padding(top = 12.dp.resize()),
                    textAlign = TextAlign.Center
                )

            }
        }
    }

    /**
     * Formats the loss by unit: kilograms get two decimals, any other unit gets one. For example,
     * a loss of 1.5 shows as "1.50" in kg and "1.5" otherwise.
     */
    private fun getShowLossWeight(loss: Double) = when (UnitUtils.getUserWeightUnit()) {
        WeightUnit.UNIT_KG -> String.format("%.2f", loss)
        else -> String.format("%.1f", loss)
    }

    /**
     * Saves the captured poster and hands it to the share page. The whole local H5 image directory
     * is cleared first, so only the newest poster remains. The timestamped name makes each poster
     * URL distinct.
     */
    private fun goToShare(imageBitmap: Bitmap) {
        val localH5FileDir = QnImageBase64Util.getLocalH5FileDir()
        if (localH5FileDir.exists()) {//删除上次使用的图片
            FileZipUtils.deleteFile(localH5FileDir)
        }
        val time = "HomeSharePoster" + System.currentTimeMillis()
        val imageFilePath = QnImageBase64Util.getImageFilePath("png", time)
        // The file is checked under the H5 directory joined with the generated path. saveImage
        // receives the path alone.
        val imageFile = File(localH5FileDir, imageFilePath)
        if (imageFile.exists()) {
            imageFile.delete()
        }
        QnImageBase64Util.saveImage(imageFilePath, imageBitmap)
        // The poster is reached through a local HTTP server on 127.0.0.1. Its port is the stored
        // "local_server_port" value, with ConfigConst.port as the default. The URL ends in
        // /share/<time>.png, using the same time string as the saved file name.
        val posterUrl = "http://127.0.0.1:${
            SystemConfigRepositoryImpl.getIntValue(
                "local_server_port",
                ConfigConst.port,
                ""
            )
        }/share/${time}.png"
        // The share page gets both the HTTP URL and the file path of the poster as query
        // parameters.
        val url = "/modules/qn-plus-modules/modules-app/share-image.html?resource=40&poster_url=${posterUrl}&poster_path=${imageFilePath}"

        loadByInsideBridge(NavigateBean(url))

        dismiss() // 跳转分享页面后 即关闭弹窗
    }

    /**
     * Window.attributes hands back the window's parameters. Writing the object back through the
     * attributes setter is what makes the window apply the new dimAmount. Setting the field alone
     * would not update a window that is already showing.
     */
    private fun setDim(alpha: Float) {
        val params = this@SharePosterDialog.window?.attributes?.apply {
            this.dimAmount = alpha
        }
        this@SharePosterDialog.window?.attributes = params
    }

    /**
     * Clears the dim only when one was set (alpha not 0), then runs the PriorityDialog hideDialog
     * hook before the platform dismiss. showDialog also calls this when there is no loss, before
     * the dialog was ever shown.
     */
    override fun dismiss() {
        if (alpha != 0f) setDim(0f)
        this@SharePosterDialog.hideDialog()
        super.dismiss()
    }

    /**
     * Priority reported to the PriorityDialog contract.
     */
    override val priority: PriorityEnum get() = PriorityEnum.LEVEL_25

    /**
     * Builds the dialog UI in a ComposeView. The on-screen dialog and the offscreen poster share
     * the one ComposableToBitmap instance kept by remember.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeRoot = ComposeView(context)
        composeRoot.setContent {
            val context = LocalContext.current
            // remember keeps one ComposableToBitmap across recompositions, so the view filled by
            // LaunchedEffect is the same one later read by captureBitmap.
            val bitmap = remember { ComposableToBitmap(context = context) }
            val scope = rememberCoroutineScope()
            // Adds the ComposableToBitmap view to the dialog's layout so its poster content is
            // part of the view tree.
            AndroidView(factory = { bitmap })

            // Keyed on Unit, so the poster content is set once per composition of this root, using
            // lossWeight as it stands at that moment.
            LaunchedEffect(Unit) {
                bitmap.setContent {
                    ShareUI(lossWeight)
                }
            }
            // Dialog card: a background image with a close icon, plus title, message and button
            // drawn over it. Each one is placed by its top padding inside the centred box.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Center) {

                Box(
                    modifier = Modifier.padding(bottom = 120.dp.resize()),
                    contentAlignment = TopStart
                ) {
                    Image(
                        painterResource(R.drawable.share_poster_dialog_bg), "",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .width(280.dp.resize())
                            .height(503.dp.resize())
                    )

                    Image(
                        painterResource(R.drawable.close_round_gray), "",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .align(TopEnd)
                            .padding(top = 58.dp.resize(), end = 10.dp.resize())
                            .width(30.dp.resize())
                            .height(30.dp.resize())
                            .clickable { dismiss() }
                    )
                }

                val title = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFFE783F),
                            fontSize = 24.sp.resize(),
                            fontWeight = FontWeight.W600
                        )
                    ) {
                        append("恭喜你")
                    }
                }
                Text(
                    title,
                    modifier = Modifier
                        .padding(top = 236.dp.resize())
                        .align(TopCenter),
                    textAlign = TextAlign.Center
                )

                // The same loss and unit as the poster, followed by a fixed multi-line
                // congratulation message in Chinese.
                val text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = CT1, fontSize = T7, fontWeight = Regular)) {
                        append("本月已瘦 ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFFE783F),
                            fontSize = T6,
                            fontFamily = DDinPro600
                        )
                    ) {
                        append(getShowLossWeight(lossWeight))
                    }
                    withStyle(style = SpanStyle(color = CT1, fontSize = T7, fontWeight = Regular)) {
                        append(" ${UnitUtils.getUserWeightUnit().showName}\n")
                        append("这不是简单的数字变化，\n")
                        append("而是你一路披荆斩棘，\n")
                        append("用汗水和自律雕琢出的全新模样。\n")
                        append("每一斤的减少，\n")
                        append("都是你战胜自己的勋章，\n")
                        append("继续闪耀吧！\n")
                    }
                }
                Text(
                    text,
                    modifier = Modifier
                        .padding(top = 272.dp.resize())
                        .align(TopCenter),
                    textAlign = TextAlign.Center, lineHeight = 22.sp.resize()
                )

                Box(
                    modifier = Modifier
                        .padding(top = 445.dp.resize())
                        .width(206.dp.resize())
                        .height(40.dp.resize())
                        .align(TopCenter)
                        .background(Color(0xFFFE783F), RoundedCornerShape(24.dp.resize()))
                        .clickableNoUIEffect {
                            // The capture runs in the composition's coroutine scope. The share
                            // step starts only after captureBitmap returns the Bitmap, and
                            // goToShare then dismisses the dialog.
                            scope.launch {
                                val imageBitmap = bitmap.captureBitmap()
                                goToShare(imageBitmap) //此处跳转分享界面
                            }
                        },
                    contentAlignment = Center
                ) {
                    Text("生成分享图", color = W, fontSize = 15.sp.resize(), fontWeight = FontWeight.W500)
                }
            }


        }
        setContentView(composeRoot, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Order matters here. setCanceledOnTouchOutside(true) turns cancelable on, and the
        // following setCancelable(false) turns it off again. The result is that neither the back
        // key nor an outside touch cancels the dialog, leaving only the close icon and the share
        // flow.
        setCanceledOnTouchOutside(true)
        setCancelable(false)
        // The window is centred horizontally only. Vertical placement comes from the window's
        // default gravity.
        window?.setGravity(Gravity.CENTER_HORIZONTAL)
    }

    /**
     * Entry point used instead of show(). It recomputes the loss for the current time, and a null
     * result becomes 0.0.
     */
    override fun showDialog() {
        val lossWeight = getLossWeight(System.currentTimeMillis())
        this.lossWeight = lossWeight ?: 0.0
        // A value of 0 or less, whether null or equal rounded weights, dismisses the dialog
        // without showing it. In that case neither stored value below is written.
        if (this.lossWeight <= 0) {
            dismiss()
            return
        }
        // super.show() runs onCreate on the first show, which is why lossWeight has to be set
        // before this line.
        super.show()
        // Marks this guide as shown, keyed by the master user's userId. The month marker below is
        // keyed by mainUserId instead.
        SystemConfigRepositoryImpl.saveValue(
            "SHOWED_USER_RETENTION_GUIDE_DIALOG",
            true,
            UserManager.masterUser.userId
        )
        if (alpha != 0f) setDim(alpha)

        // Records the show time, read back by isCanShow to block a second showing in the same
        // calendar month. The value is stored with uploadable = 1.
        SystemConfigRepositoryImpl.saveValue(
            "LAST_SHOW_SHARE_POSTER_DIALOG",
            System.currentTimeMillis(),
            UserManager.masterUser.mainUserId,
            uploadable = 1
        )
    }

    companion object {

        /**
         * 是否展示
         */
        fun isCanShow(): Boolean {
            // Defaults to 0 when the dialog was never shown. areInSameMonth treats 0 as "not the
            // same month", so a first show is allowed.
            val lastShowTime = SystemConfigRepositoryImpl.getLongValue(
                "LAST_SHOW_SHARE_POSTER_DIALOG",
                0,
                UserManager.masterUser.mainUserId
            )
            val nowTime = System.currentTimeMillis()
            //首先必须是月末
            if (!isLastDayOfMonth(nowTime)) {
                return false
            }
            // 本月展示时间 >0 则展示了  当前展示时间为本月 也不展示了
            if (areInSameMonth(lastShowTime, nowTime)) {
                return false
            }
            //是否有瘦身
            return getLossWeight(nowTime) != null
        }


        /**
         * 获取减重值
         */
        private fun getLossWeight(nowTime: Long): Double? {
            // 判断用户本月是否有瘦身
            val user = UserManager.masterUser
            // Both bounds are local-time millisecond bounds of today, divided by 1000 before being
            // passed to the repository. The end bound is the first timestamp argument and the
            // start bound the second.
            var endOfDay = getEndOfDay(nowTime)
            var startOfDay = getStartOfDay(nowTime)
            val measureList =
                MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeOrder(
                    user.mainUserId,
                    endOfDay / 1000,
                    startOfDay / 1000
                )
            // With no measurement today there is no "today" weight to compare, so there is no
            // loss.
            if (measureList.isEmpty()) {
                return null
            }
            // 上个月的最小数值
            endOfDay = getEndOfLastMonth(nowTime)
            startOfDay = getStartOfLastMonth(nowTime)
            // 获取用户上月体重信息的最小值
            val minWeightLast =
                MeasureDataRepositoryImpl.getMeasureDataWithTimestampRangeOrder(
                    user.mainUserId,
                    endOfDay / 1000,
                    startOfDay / 1000
                ).minByOrNull {
                    // The previous month's lowest recorded weight is the baseline.
                    it.weight
                }
            //上月没有体重数据则不展示
            val minWeight = minWeightLast ?: return null
            //已瘦数值取 当日第一条数值 减去 上个月的最小数值
            val firstMeasureData = measureList[0]
            //检测 已瘦的数值
            return if (firstMeasureData.weight < minWeight.weight) {
                getWeightShow(minWeight.weight, minWeight.accuracyFlag) -
                        getWeightShow(
                            firstMeasureData.weight,
                            firstMeasureData.accuracyFlag
                        )
            } else {
                null
            }
        }

        /**
         * Turns a stored weight into a number through the string UnitUtils.getWeightShow returns
         * for that weight and accuracy flag. It falls back to 0.0 when that string does not parse
         * or when the call throws.
         */
        private fun getWeightShow(kgWeight: Double, accuracyFlag: Int): Double {
            var weight = 0.0
            try {
                val weightUnit = UnitUtils.getWeightShow(
                    kgWeight,
                    accuracyFlag = accuracyFlag.toWeightAccuracyFlag()
                ).toDoubleOrNull()
                if (weightUnit != null) {
                    weight = weightUnit
                }
            } catch (e: Exception) {
            }
            return weight
        }

        /**
         * 是否为月末
         */
        private fun isLastDayOfMonth(timestamp: Long): Boolean {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp

            // 获取当月的最大日期
            val lastDayOfMonth = calendar.getActualMaximum(Calendar.DATE)

            // 获取当前日期的天数
            val currentDayOfMonth = calendar.get(Calendar.DATE)
            QNLogUtils.logAndWrite("SharePosterDialog  isLastDayOfMonth  $timestamp ${currentDayOfMonth == lastDayOfMonth}")
            // 判断当前日期是否为当月的最大日期
            return currentDayOfMonth == lastDayOfMonth
        }

        /**
         * 是否在同一个月
         */
        private fun areInSameMonth(timestamp1: Long, timestamp2: Long): Boolean {
            // A zero on either side, such as a dialog never shown, counts as not the same month.
            if (timestamp1 == 0L || timestamp2 == 0L) {
                return false
            }
            val calendar1 = Calendar.getInstance().apply {
                timeInMillis = timestamp1
            }
            val calendar2 = Calendar.getInstance().apply {
                timeInMillis = timestamp2
            }

            // 判断两个时间戳是否在同一个月
            val result =
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(
                    Calendar.MONTH
                ) == calendar2.get(Calendar.MONTH)
            QNLogUtils.logAndWrite("SharePosterDialog  areInSameMonth  $result $timestamp1  $timestamp2")
            return result
        }

        //获取统计结束时间段，即当日
        private fun getEndOfDay(timestamp: Long): Long {
            val calendar = Calendar.getInstance().apply {
                this.timeInMillis = timestamp
                // 设置时间为当日的23:59:59.999
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
            QNLogUtils.logAndWrite("SharePosterDialog  getEndOfDay  $timestamp ${calendar.timeInMillis}")
            return calendar.timeInMillis
        }

        //获取统计开始时间段，即当日零点
        private fun getStartOfDay(timestamp: Long): Long {
            val calendar = Calendar.getInstance().apply {
                this.timeInMillis = timestamp
                // 设置时间为当日的00:00:00.000
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            QNLogUtils.logAndWrite("SharePosterDialog  getStartOfDay  $timestamp ${calendar.timeInMillis}")
            return calendar.timeInMillis
        }


        //获取上个月统计结束时间段，即上月最后一天
        private fun getEndOfLastMonth(timestamp: Long): Long {
            val calendar = Calendar.getInstance().apply {
                this.timeInMillis = timestamp
                // 将时间减去一个月
                add(Calendar.MONTH, -1)
                // 设置时间为上个月的最后一天的23:59:59.999
                set(Calendar.DATE, getActualMaximum(Calendar.DATE))
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
            QNLogUtils.logAndWrite("SharePosterDialog  getEndOfLastMonth  $timestamp ${calendar.timeInMillis}")
            return calendar.timeInMillis
        }

        //获取上个月统计开始时间段，即上月第一天
        private fun getStartOfLastMonth(timestamp: Long): Long {
            val calendar = Calendar.getInstance().apply {
                this.timeInMillis = timestamp
                // 将时间减去一个月
                add(Calendar.MONTH, -1)
                // 设置时间为上个月的第一天的00:00:00.000
                set(Calendar.DATE, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            QNLogUtils.logAndWrite("SharePosterDialog  getStartOfLastMonth  $timestamp ${calendar.timeInMillis}")

            return calendar.timeInMillis
        }
    }


}
