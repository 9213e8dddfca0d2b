/*
 * Shows a modal tip dialog that teaches how to stand on a scale and grip its electrodes, using a
 * looping Lottie animation whose progress picks one of four captions. showDialog checks
 * EightScaleBindTipHelper, marks the tip consumed, suppresses BLE scan-result dispatch and shows
 * the window fully transparent. revealWindow makes it visible once the animation is ready or after
 * a 600 ms fallback. dismiss and detachment both lift the BLE suppression, and a guard flag makes
 * onFinished run at most once. While the dialog is started the screen is kept on for up to 20
 * seconds.
 */
package com.yolanda.health.qingniuplus.gorilla.main.dialog.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.ble.BleHelper
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityDialog
import com.yolanda.health.qingniuplus.gorilla.main.dialog.interfaces.PriorityEnum
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.T5
import com.yolanda.health.qingniuplus.gorilla.theme.T6
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.h5.ui.activity.Html5Activity
import com.yolanda.health.qingniuplus.util.EightScaleBindTipHelper
import com.yolanda.health.qingniuplus.util.db.repository.system.SystemConfigRepositoryImpl
import kotlinx.coroutines.delay

/**
 * The dialog is keyed to one device mac and one userId, which are passed to every
 * EightScaleBindTipHelper call. alpha is the dim amount applied on reveal and checked again in
 * dismiss; when it is 0 the window is revealed without dimming.
 */
class EightScaleBindTipDialog(
    context: Context,
    private val mac: String,
    private val userId: String,
    val alpha: Float = 0.45f,
    private val onFinished: () -> Unit,
) : ComponentDialog(context, R.style.myDialogTheme), PriorityDialog {
    /**
     * Both dismiss and the rejected path of showDialog call finish, so this flag keeps onFinished
     * from firing twice, for example if dismiss is called again after a rejection.
     */
    private var finished = false

    /**
     * A single shared instance is needed so that onStart and onStop can cancel this exact runnable
     * with removeCallbacks before reposting it or running it.
     */
    private val clearKeepScreenOnRunnable: Runnable = Runnable {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override val priority = PriorityEnum.LEVEL_27

    private fun finish() {
        if (finished) {
            return
        }
        finished = true
        onFinished()
    }

    /**
     * Up to two callers reach this, the animation-ready effect and the 600 ms fallback, and a
     * second call just reapplies the same values. It does nothing after finish or while the dialog
     * is not showing.
     */
    internal fun revealWindow() {
        if (!finished && this.isShowing) {
            setWindowState(1f, 0f.takeIf { alpha == 0f } ?: alpha)
        }
    }

    /**
     * Window attributes only take effect when they are assigned back, hence the read, modify and
     * write. Only dismiss uses this, to drop the dim without touching the alpha.
     */
    private fun setDim(dimAmount: Float) {
        val layoutParams = window?.attributes
        layoutParams?.dimAmount = dimAmount
        window?.attributes = layoutParams
    }

    /**
     * showDialog calls this with (0, 0) to keep the window invisible until revealWindow raises the
     * alpha to 1.
     */
    private fun setWindowState(windowAlpha: Float, dimAmount: Float) {
        val safeWindow = window ?: return
        val layoutParams = safeWindow.attributes
        layoutParams?.alpha = windowAlpha
        layoutParams?.dimAmount = dimAmount
        safeWindow.attributes = layoutParams
    }

    @Composable
    fun EightScaleBindTipDialogUI() {
        // The four captions in order, indexed by tipIndex below.
        val texts = remember {
            listOf(
                "请赤脚上秤，双脚覆盖电极片",
                "双臂伸直不弯曲，与身体呈45度夹角，不与身体或衣物接触",
                "握住电极片，四指不触碰掌心，双手之间留有空隙",
                "双脚分开站立，避免大腿内侧接触"
            )
        }
        val context = LocalContext.current
        val compositionResult = rememberLottieComposition(
            spec = LottieCompositionSpec.Asset("eight_scale_bind_tip.json"),
            imageAssetsFolder = "eight_scale_bind_tip/images/",
        )
        val scaleComposition by compositionResult
        var isPlaying by remember { mutableStateOf(false) }
        // This runs again when loading completes. Playback starts only if a composition was
        // parsed; a failed load leaves it null, so the animation stays stopped and the window
        // waits for the 600 ms fallback instead.
        LaunchedEffect(compositionResult.isComplete) {
            if (compositionResult.isComplete) {
                isPlaying = scaleComposition != null
                if (scaleComposition != null) {
                    delay(32L)
                    revealWindow()
                }
            }
        }
        // This fallback reveals the window even if the animation loads slowly or never loads.
        LaunchedEffect(Unit) {
            delay(600L)
            revealWindow()
        }
        val scaleProgress by animateLottieCompositionAsState(
            composition = scaleComposition,
            isPlaying = isPlaying,
            restartOnPlay = true,
            iterations = LottieConstants.IterateForever,
        )
        val compositionLoaded = scaleComposition != null
        val tipIndex by remember {
            derivedStateOf {
                // Progress from 0 to 1 is scaled to a 0 to 528 frame range. For example, 0.5 gives
                // frame 264, which is not below 264, so caption index 2 is shown. 0.1 gives 52.8,
                // which is index 0.
                val frame = scaleProgress * 528f
                when {
                    frame < 96f -> 0
                    frame < 264f -> 1
                    frame < 432f -> 2
                    else -> 3
                }
            }
        }
        // The flag is read once per composition and defaults to false when unset.
        val forceRead = remember {
            SystemConfigRepositoryImpl.getBooleanValue(
                "key_eight_bind_tip_dialog_force_read", false
            )
        }
        // Without forced reading the close button shows at once.
        var closeVisible by remember { mutableStateOf(!forceRead) }
        if (forceRead) {
            // 强制阅读时，页面处于前台满 20 秒后才显示关闭按钮
            val lifecycleOwner = LocalLifecycleOwner.current
            // The countdown starts only after the composition has loaded. repeatOnLifecycle
            // cancels the block whenever the owner leaves RESUMED, so a paused page restarts the
            // full 20 seconds on return.
            LaunchedEffect(compositionLoaded, lifecycleOwner) {
                if (compositionLoaded) {
                    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        delay(20 * 1000L)
                        closeVisible = true
                    }
                }
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .width(resize(327.dp))
                    .background(W, RoundedCornerShape(resize(16.dp)))
                ,
                contentAlignment = Alignment.TopStart
            ) {
                // The close icon goes through the overridden dismiss, so BLE dispatch and the
                // finish callback are handled the same way as by the guide button.
                if (closeVisible) {
                    Image(
                        painter = painterResource(id = R.drawable.close_round_gray),
                        contentDescription = "关闭",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = resize(13.dp), end = resize(13.dp))
                            .size(resize(22.dp))
                            .clickable {
                                dismiss()
                            },
                        contentScale = ContentScale.FillBounds
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = resize(21.dp)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        modifier = Modifier.padding(top = resize(24.dp)),
                        text = "设备测量步骤说明",
                        fontWeight = FontWeight.W500,
                        fontSize = T5,
                        color = CT1,
                        textAlign = TextAlign.Center
                    )
                    Box(
                        modifier = Modifier
                            .padding(top = resize(8.dp))
                            .fillMaxWidth()
                            .height(resize(45.dp)),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        Text(
                            text = texts[tipIndex],
                            fontWeight = FontWeight.W400,
                            fontSize = T6,
                            color = CT1,
                            textAlign = TextAlign.Center
                        )
                    }
                    // While playback is off the lambda pins progress to 0, so an unplayed
                    // composition shows its first frame.
                    LottieAnimation(
                        modifier = Modifier
                            .padding(top = resize(0.dp))
                            .width(resize(285.dp))
                            .height(resize(265.dp)),
                        composition = scaleComposition,
                        progress = {
                            if (isPlaying) scaleProgress else 0f
                        },
                        contentScale = ContentScale.Fit
                    )
                    Box(
                        modifier = Modifier
                            .padding(
                                top = resize(24.dp),
                                bottom = resize(18.dp)
                            )
                            .fillMaxWidth()
                            .height(resize(40.dp))
                            .background(
                                color = MB,
                                shape = RoundedCornerShape(resize(22.dp))
                            )
                            .clickableNoUIEffect {
                                // A null result means there is no device type to build the guide
                                // URL from, so the dialog only closes. Otherwise the H5 usage
                                // guide opens with device_type as a query parameter, and then the
                                // dialog closes.
                                val deviceType = EightScaleBindTipHelper.showTypeForBoundDevice(
                                    mac,
                                    userId
                                )
                                if (deviceType != null) {
                                    context.startActivity(
                                        Html5Activity.getCallIntent(
                                            context,
                                            "/eight_electric_use_guide.html?device_type=$deviceType"
                                        )
                                    )
                                    dismiss()
                                } else {
                                    dismiss()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "查看完整视频",
                            fontWeight = FontWeight.W500,
                            fontSize = resize(15.sp),
                            color = W
                        )
                    }
                }
            }
        }
    }

    /**
     * The order is: lift the BLE suppression, clear any dim, let the priority queue hide the
     * dialog, remove the window, and only then report completion through finish.
     */
    override fun dismiss() {
        BleHelper.setScanResultDispatchSuppressed(false, "eightScaleBindTipDialogDismiss")
        if (alpha != 0f) {
            setDim(0f)
        }
        hideDialog()
        super.dismiss()
        finish()
    }

    /**
     * This is evaluated afresh on every read; showDialog relies on it before calling consume.
     */
    val isCanShowTip: Boolean
        get() = EightScaleBindTipHelper.canShow(mac, userId)

    /**
     * The Compose UI is hosted in a full-size ComposeView. Back presses and outside touches are
     * disabled, so closing happens only through dismiss, which the two buttons call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = ComposeView(context).apply {
            setContent {
                EightScaleBindTipDialogUI()
            }
        }
        setContentView(
            contentView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
    }
    /**
     * This also lifts the BLE suppression when the window goes away without dismiss being called.
     */
    override fun onDetachedFromWindow() {
        BleHelper.setScanResultDispatchSuppressed(false, "eightScaleBindTipDialogDetached")
        super.onDetachedFromWindow()
    }

    override fun onStart() {
        super.onStart()
        val currentWindow = window
        // 显示期间保持屏幕常亮，20 秒后或 onStop 时清除
        currentWindow?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Without a decor view the 20-second timeout cannot be posted, so the flag stays set until
        // onStop clears it.
        val decorView = currentWindow?.decorView ?: return
        // Removing the pending runnable before posting it again means each onStart restarts the
        // 20-second timer instead of stacking timers.
        decorView.removeCallbacks(clearKeepScreenOnRunnable)
        decorView.postDelayed(clearKeepScreenOnRunnable, 20 * 1000L)
    }

    override fun onStop() {
        val decorView = window?.decorView
        // 取消延迟任务并立即清除常亮标记
        decorView?.removeCallbacks(clearKeepScreenOnRunnable)
        // Running the runnable directly clears the keep-screen-on flag at once instead of waiting
        // for the delay.
        clearKeepScreenOnRunnable.run()
        super.onStop()
    }

    /**
     * When the helper refuses, the dialog is never shown, but hideDialog and finish still run, so
     * the priority queue and the caller see it as done.
     */
    override fun showDialog() {
        if (!isCanShowTip) {
            hideDialog()
            finish()
            return
        }

        // The tip is marked consumed before showing, so it counts as shown even if the user closes
        // it at once.
        EightScaleBindTipHelper.consume(mac, userId)
        BleHelper.setScanResultDispatchSuppressed(true, "eightScaleBindTipDialogShow")
        // The window starts transparent and undimmed; revealWindow makes it visible once content
        // is ready.
        setWindowState(0f, 0f)
        super.show()
    }
}
