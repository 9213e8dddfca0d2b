/*
 * Speaks text through the platform TextToSpeech engine and reports progress as local broadcasts
 * with action ACTION_TTS_SPEAK_STATE and an EXTRA_TTS_SPEAK_STATE of "start" or "end". The first
 * read call creates the engine. The engine's init callback then attaches the shared progress
 * listener, sets pitch and rate, and speaks that first text. releaseTtsController stops the engine
 * and drops it, so the next read builds a new one.
 */
package com.yolanda.health.qingniuplus.speech.tts

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yolanda.health.qingniuplus.BaseApplication

class NativeTtsController : TtsController<TextToSpeech> {


    /**
     * One listener is shared by every engine this controller creates, and it only sends
     * broadcasts, so receivers must be registered with the same LocalBroadcastManager to see them.
     */
    private val mUtteranceProgressListener: UtteranceProgressListener =
        object : UtteranceProgressListener() {

            override fun onDone(utteranceId: String?) {
                val intent = Intent()
                intent.action = "ACTION_TTS_SPEAK_STATE"
                intent.putExtra(
                    "EXTRA_TTS_SPEAK_STATE",
                    "end"
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                    .sendBroadcast(intent)
            }

            // Errors send no broadcast, so a receiver waiting for "end" hears nothing after a
            // failed utterance.
            override fun onError(utteranceId: String?) {

            }

            override fun onStart(utteranceId: String?) {
                val intent = Intent()
                intent.action = "ACTION_TTS_SPEAK_STATE"
                intent.putExtra(
                    "EXTRA_TTS_SPEAK_STATE",
                    "start"
                )
                LocalBroadcastManager.getInstance(BaseApplication.getInstance())
                    .sendBroadcast(intent)
            }

        }

    /**
     * Null until read first runs and again after release; isSpeaking and read both treat null as
     * having no engine.
     */
    override var instance: TextToSpeech? = null

    private fun initTtsController(
        ctx: Context,
        text: String,
        listener: UtteranceProgressListener,
    ) {
        // 此处需要实现TextToSpeech中的一个InitListener借口. 用来做初始化
        instance = TextToSpeech(
            ctx
        ) { i ->
            if (i == TextToSpeech.SUCCESS && instance != null) {
                // Runs from the engine's init callback and only on SUCCESS, so the first text is
                // queued once the engine is ready.
                instance?.setOnUtteranceProgressListener(listener)
                instance?.apply {
                    setPitch(1.0f)
                    setSpeechRate(0.9f)
                    speak(text, TextToSpeech.QUEUE_ADD, null, "utteranceId")
                }
            }
        }
    }


    override fun isSpeaking(): Boolean {
        return instance?.isSpeaking ?: false
    }

    override fun read(ctx: Context, text: String) {
        if (instance == null) {
            initTtsController(ctx, text, mUtteranceProgressListener)
        }

        // Later calls reuse the existing engine, and QUEUE_ADD appends behind queued speech, so
        // texts play in call order.
        instance?.speak(text, TextToSpeech.QUEUE_ADD, null, "utteranceId")
    }


    /**
     * Synchronized so concurrent releases do not interleave on the same engine; exceptions from
     * stop or shutdown are swallowed, and the field is cleared in finally either way.
     */
    @Synchronized
    override fun releaseTtsController() {
        try {
            instance?.stop()
            instance?.shutdown()
        } catch (e: Exception) {
        } finally {
            instance = null
        }
    }



    /**
     * Does nothing here, because the engine is created inside read, so callers need not call this
     * first.
     */
    override fun initTtsController(ctx: Context) {

    }

}
