/*
 * Plays prompt sounds and spoken messages through one entry point, playVoice. Each request is
 * queued as an AudioBean in a PriorityBlockingQueue and is then either started or allowed to
 * interrupt what is playing. playAudio maps the tip constants to raw sound files via
 * PlaySoundManager or to fixed phrases via SpeechSynthesisManager, and any other text is spoken as
 * given. With isByPriority on, init registers a local broadcast receiver that plays the next
 * queued item when speech reports "end", and a new item interrupts only if its priority is above
 * currentPlayPriority. With it off, every new request replaces the current one.
 */
package com.yolanda.health.qingniuplus.system.audio

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.plus.R
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.BaseApplication
import com.yolanda.health.qingniuplus.speech.SpeechSynthesisManager
import com.yolanda.health.qingniuplus.system.audio.bean.AudioBean
import com.yolanda.health.qingniuplus.system.audio.contract.AudioPriority
import com.yolanda.health.qingniuplus.system.service.PlaySoundManager
import java.util.concurrent.PriorityBlockingQueue

object PlaySoundUtils {

    /**
     * Captured when the object is first accessed, and used for playback and for
     * LocalBroadcastManager.
     */
    private val context: BaseApplication = BaseApplication.getInstance()

    // =======================================================================
    private const val TAG = "PlaySoundUtils"
    /**
     * These values are matched in playAudio; any string not listed here is read aloud verbatim.
     */
    const val TIP_NORMAL_BLE = "TIP_NORMAL_BLE" // 普通BLE
    const val TIP_EIGHT_BLE_SCALE_MEASURE = "TIP_EIGHT_BLE_SCALE_MEASURE" // 请光脚上秤，双手握住手柄进行测量
    const val TIP_FIND_PHONE = "TIP_FIND_PHONE" // 寻找手机提示音
    const val TIP_FOUR_BLE_SCALE_MEASURE = "TIP_FOUR_BLE_SCALE_MEASURE" // 请光脚上秤进行测量

    const val TIP_ELECTRODE_SOUND = "TIP_ELECTRODE_SOUND" // 体脂秤电极提示音
    const val TIP_PREGNANT_MEASURE: String = "TIP_PREGNANT_MEASURE" // 建议孕妇穿鞋测量
    // =======================================================================

    // 是否按照优先级方式播放语音
    private var isByPriority = false

    // 播放队列
    private val voiceQueue = PriorityBlockingQueue<AudioBean>()

    // 当前播放的优先级
    private var currentPlayPriority = 1

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // 获取最新的识别内容
                "ACTION_VOIVE_RECOGNIZE_CONTENT" -> {
                    val recognizeContent = intent.getStringExtra("EXTRA_VOIVE_RECOGNIZE_CONTENT")
                }
                // 获取最新的播报状态
                "ACTION_TTS_SPEAK_STATE" -> {
                    val speakState = intent.getStringExtra("EXTRA_TTS_SPEAK_STATE") ?: ""
                    // Only the end of an utterance advances the queue; other states are just
                    // logged.
                    if ("end" == speakState) {
                        voiceQueue.poll()?.let {
                            currentPlayPriority = it.priority
                            playAudio(it.audioContent)
                        }
                    }
                    QNLogUtils.logAndWrite("qqzzxx, 语音播报状态: $speakState")
                }
            }
        }
    }

    /**
     * Runs after the fields above are initialised, and reads isByPriority only once, so the
     * receiver is registered at most once per process.
     */
    init {
        if (isByPriority) {
            // 监听语音识别&播报的广播
            val intentFilter = IntentFilter().apply {
                addAction("ACTION_VOIVE_RECOGNIZE_CONTENT")
                addAction("ACTION_TTS_SPEAK_STATE")
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, intentFilter)
        }
    }

    /**
     * 播放音频
     * @param audioContent 音频内容
     */
    private fun playAudio(audioContent: String) {
        QNLogUtils.logAndWrite(TAG, "语音播放内容：$audioContent")
        when (audioContent) {
            TIP_NORMAL_BLE -> PlaySoundManager.playSound(context, R.raw.drxx)
            TIP_EIGHT_BLE_SCALE_MEASURE -> SpeechSynthesisManager.read(context, "请光脚上秤，双手握住手柄进行测量")
            TIP_FIND_PHONE -> PlaySoundManager.playSound(context, R.raw.find_phone_sound)
            TIP_FOUR_BLE_SCALE_MEASURE -> SpeechSynthesisManager.read(context, "请光脚上秤进行测量")
            TIP_ELECTRODE_SOUND -> PlaySoundManager.playSound(context, R.raw.electrode_tip_sound)
            TIP_PREGNANT_MEASURE -> SpeechSynthesisManager.read(context, "建议孕妇穿鞋测量")
            else -> SpeechSynthesisManager.read(context, audioContent)
        }
    }

    /**
     * 播放语音
     * @param priority 优先级，默认低优先级
     * @param audioContent 音频内容
     */
    fun playVoice(
        priority: AudioPriority? = AudioPriority.LOW,
        audioContent: String,
    ) {
        // A null priority is treated as LOW. The request is queued before polling, so the item
        // played is whatever sits at the queue head as ordered by AudioBean, not necessarily the
        // one just added.
        voiceQueue.add(AudioBean((priority ?: AudioPriority.LOW).getPriorityValue(), audioContent))
        if (SpeechSynthesisManager.isSpeaking() || PlaySoundManager.isPlay()) {
            // With isByPriority false the first test is true, so anything playing is stopped. With
            // it true, if priority 1 is playing and the head has priority 2, then 2 > 1 and it
            // interrupts. An equal priority stays queued until the receiver sees "end".
            if (!isByPriority || (isByPriority && voiceQueue.first().priority > currentPlayPriority)) {
                // Stops the current output first so the old sound does not run alongside the new
                // one.
                stopVoice()
                voiceQueue.poll()?.let {
                    currentPlayPriority = it.priority
                    playAudio(it.audioContent)
                }
            }
        } else {
            // Nothing is playing, so the head plays at once. currentPlayPriority is updated first
            // so later requests compare against it.
            voiceQueue.poll()?.let {
                currentPlayPriority = it.priority
                playAudio(it.audioContent)
            }
        }
    }

    /**
     * Overload that always uses LOW priority.
     */
    fun playVoice(voiceFNName: String) = playVoice(audioContent = voiceFNName)

    /**
     * 释放识别器
     * @param exit 是否退出
     */
    fun releaseVoiceRecognizer(exit: Boolean) {
        SpeechSynthesisManager.releaseVoiceRecognizer(exit)
    }

    /**
     * 启动语音识别
     * @param activity 发起识别的 Activity
     * @param isSaveFile true: 保存识别记录到本地；false: 不保存
     * @param recordId 记录id
     */
    fun startRecognizeVoice(
        activity: Activity,
        isSaveFile: Boolean = false,
        recordId: String = "",
    ) {
        SpeechSynthesisManager.startRecognizeVoice(activity, isSaveFile, recordId)
    }

    /**
     * 停止声音
     */
    fun stopVoice() {
        // Stops both output paths, since the last request may have used either.
        PlaySoundManager.stopSound()
        SpeechSynthesisManager.releaseVoiceSpeaker()
        // The receiver is dropped only in priority mode while the app is in the background.
        // Nothing in this object registers it again, because init runs once.
        if (BaseApplication.isNowInBackground() && isByPriority) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver)
        }
    }
}
