/*
 * Keeps the platform SpeechRecognizer listening in a loop and broadcasts each non-empty recognized
 * phrase locally. Restart requests go into a queue as actions. A background thread polls the
 * queue, posts each action to the handler 300 ms later, then sleeps 700 ms, so restarts are spaced
 * about 700 ms apart. startRecognizeVoice starts that thread, creates and wires the recognizer on
 * first use, and queues a start. releaseVoiceRecognizer clears the queue and tears the recognizer
 * down; on exit it also stops the thread.
 */
package com.yolanda.health.qingniuplus.speech.recognizer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.speech.controller.SpeechControllerFactory
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue

class NativeVoiceRecognizer : VoiceRecognizer<SpeechRecognizer> {

    private var speechRecognizer: SpeechRecognizer? = null

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * every queued action runs there and not on the worker.
     */
    private val mHandler = Handler()

    /**
     * Only the action part of each pair is used. Listener callbacks add to the queue, the worker
     * polls it, and release and onReadyForSpeech clear it, so it must tolerate access from several
     * threads.
     */
    private val mQueue = ConcurrentLinkedQueue<Pair<String, () -> Unit>>()

    // Takes queued actions and runs them on the handler, pausing 700 ms after each one, until
    // the thread is interrupted
    private val mWork = Runnable {
        QNLogUtils.logAndWrite("启动原生语音识别线程 ${Thread.currentThread().name}")
        while (!Thread.currentThread().isInterrupted) {
            try {
                if (!mQueue.isEmpty()) {
                    // The queue can be cleared between the isEmpty check and this poll, so poll
                    // may still return null.
                    val info = mQueue.poll()
                    if (info != null) {
                        mHandler.postDelayed({
                            info.second.invoke()
                        }, 300)
                    }
                    Thread.sleep(700)
                }
            } catch (e: InterruptedException) {
                break
            } catch (e: Exception) {

            }
        }
    }

    /**
     * A Thread can be started only once, so an exiting release replaces this with a fresh one.
     */
    private var mThread = Thread(mWork)

    /**
     * Synchronized with release so a restart cannot interleave with teardown. Queued actions read
     * the field when they run, so after a release the null recognizer makes this a no-op. Any
     * running session is stopped before a new one starts.
     */
    @Synchronized
    private fun startListening(speechRecognizer: SpeechRecognizer?) {
        speechRecognizer?.run {
            stopListening()
            val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3)
            // Asks for free-form speech, partial results, up to 3 alternatives, and the zh-CN
            // language tag.
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.CHINA.toLanguageTag())
            startListening(recognizerIntent)
        }
    }



    override fun getInstance(): SpeechRecognizer? {
        return speechRecognizer
    }

    override fun setInstance(t: SpeechRecognizer?) {
        this.speechRecognizer = t
    }

    override fun initVoiceRecognizer(activity: Activity) {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity, SpeechControllerFactory.getRecognitionComponentName(activity))
    }

    @Synchronized
    override fun releaseVoiceRecognizer(exit: Boolean, isRestart: Boolean) {
        try {
            // Pending restarts are dropped first so none of them reach a cancelled or destroyed
            // recognizer.
            mQueue.clear()
            speechRecognizer?.cancel()
            speechRecognizer?.destroy()
        } catch (e: Exception) {

        } finally {
            // Runs even if teardown throws, so the next start always builds a fresh recognizer and
            // listener.
            speechRecognizer = null
            if (exit) {
                try {
                    mThread.interrupt()
                } catch (e: Exception) {
                }
                // The interrupted thread ends, so a new one is ready for the next start.
                mThread = Thread(mWork)
            }
        }
    }

    override fun startRecognizeVoice(activity: Activity) {
        // isAlive is false for a thread that is new or has ended; after an exiting release the
        // field already holds a new thread, so start is legal.
        if (!mThread.isAlive) {
            mThread.start()
        }

        if (speechRecognizer == null) {
            initVoiceRecognizer(activity)
            speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    QNLogUtils.logAndWrite("原生语音识别 onReadyForSpeech")
                    // Drops restarts that piled up, for example from an error and an end of
                    // speech, so a session that is already ready is not restarted.
                    mQueue.clear()
                }

                override fun onBeginningOfSpeech() {
                    QNLogUtils.logAndWrite("原生语音识别 onBeginningOfSpeech")
                }

                override fun onRmsChanged(rmsdB: Float) {
                    QNLogUtils.logAndWrite("原生语音识别 onError")
                }

                override fun onBufferReceived(buffer: ByteArray?) {
                    QNLogUtils.logAndWrite("原生语音识别 onBufferReceived")
                }

                override fun onEndOfSpeech() {
                    QNLogUtils.logAndWrite("原生语音识别 onEndOfSpeech")
                    mQueue.add(Pair("") {
                        startListening(speechRecognizer)
                    })
                }

                override fun onError(error: Int) {
                    QNLogUtils.logAndWrite("原生语音识别 onError $error")
                    // SpeechRecognizer error codes are positive, so every reported error queues a
                    // restart.
                    if (error > 0) {
                        QNLogUtils.logAndWrite("原生语音识别 onError 重启语音识别")
                        mQueue.add(Pair("") {
                            startListening(speechRecognizer)
                        })
                    }
                }

                override fun onResults(results: Bundle?) {
                    QNLogUtils.logAndWrite("原生语音识别 onResults")
                    val matches: ArrayList<String>? = results!!.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    if (matches != null) {
                        // Each alternative is broadcast on its own, so one utterance can produce
                        // up to 3 intents.
                        for (match in matches) {
                            if (!TextUtils.isEmpty(match)) {
                                QNLogUtils.logAndWrite("原生语音识别 onResults $match")
                                val intent = Intent()
                                intent.action = "ACTION_VOIVE_RECOGNIZE_CONTENT"
                                intent.putExtra("EXTRA_VOIVE_RECOGNIZE_CONTENT", match)
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                            }
                        }
                    }
                }

                override fun onPartialResults(partialResults: Bundle?) {
                    QNLogUtils.logAndWrite("原生语音识别 onPartialResults")
                }

                override fun onEvent(eventType: Int, params: Bundle?) {
                    QNLogUtils.logAndWrite("原生语音识别 onEvent")
                }
            })
            // Both branches queue a start; only a newly created recognizer needs its listener
            // attached first.
            mQueue.add(Pair("") {
                startListening(speechRecognizer)
            })
        } else {
            mQueue.add(Pair("") {
                startListening(speechRecognizer)
            })
        }
    }

    override fun clearHistoryVoiceContent() {

    }

}
