/*
 * Drives text-to-speech and speech recognition through controllers obtained lazily from
 * SpeechControllerFactory, and collects the recognizer's raw audio chunks in memory under a record
 * id. read() speaks text. startRecognizeVoice() starts listening and, when saving is requested,
 * routes audio chunks into the shared buffer. createVoiceWavFile or createVoicePcmFile then writes
 * that buffer to filesDir/audio under the current record id and empties it, and getVoiceFilePath
 * finds a finished WAV by id. All state lives in this singleton with no locking, so the expected
 * order is: start a save-enabled recognition, then create the file.
 */
package com.yolanda.health.qingniuplus.speech

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.health.qingniuplus.speech.controller.SpeechController
import com.yolanda.health.qingniuplus.speech.controller.SpeechControllerFactory
import com.yolanda.health.qingniuplus.speech.recognizer.HuaweiVoiceRecognizer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object SpeechSynthesisManager {

    /**
     * Built on the first read(), rebuilt when an active utterance is replaced, and nulled by
     * releaseVoiceSpeaker so the next read() builds a fresh one.
     */
    private var mSpeechSynthesisController: SpeechController? = null
    /**
     * Built once on the first startRecognizeVoice and kept afterwards; releaseVoiceRecognizer does
     * not null it.
     */
    private var mVoiceRecognizerController: SpeechController? = null

    /**
     * Names the output files. It stays empty until a save-enabled start passes a non-empty id, so
     * files written before that are named "voice_.wav" or "voice_.pcm".
     */
    private var mRecordId: String = ""
    /**
     * Chunks are kept in arrival order. The list is cleared when a different record id starts and
     * after every file write, whether the write succeeded or failed.
     */
    private val voiceDatas: ArrayList<ByteArray> = ArrayList()

    // 语音数据监听
    private val voiceDataListener: (ByteArray, Float, Bundle) -> Unit =
            { data: ByteArray, _: Float, _: Bundle -> voiceDatas.add(data) }

    @JvmStatic
    fun isSpeaking(): Boolean {
        // False when no synthesis controller has been created yet.
        return mSpeechSynthesisController?.isSpeaking() ?: false
    }

    @JvmStatic
    fun read(context: Context, text: String) {
        // The controller is created before the empty-text check, so even an empty call prepares
        // the engine.
        if (mSpeechSynthesisController == null) {
            mSpeechSynthesisController =
                    SpeechControllerFactory.getSpeechSynthesisController(context)
        }
        if (text == "") {
            return
        }
        try {
            // While speech is in progress, the old synthesizer is released and a new one is
            // obtained before the new text is read.
            if (isSpeaking()) {
                // 释放现有的合成器，并重置
                mSpeechSynthesisController?.releaseVoiceSpeaker()
                mSpeechSynthesisController =
                        SpeechControllerFactory.getSpeechSynthesisController(context)
            }
            mSpeechSynthesisController?.read(context, text)
        } catch (e: Exception) {
            QNLogUtils.logAndWrite("语音合成失败：$e")
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun startRecognizeVoice(
            activity: Activity,
            isSaveFile: Boolean = false,
            recordId: String = ""
    ) {
        if (mVoiceRecognizerController == null) {
            mVoiceRecognizerController =
                    SpeechControllerFactory.getVoiceRecognizerController(activity)
        }
        Log.e("qqzzxx", "startRecognizeVoice， 开始识别，isSaveFile: $isSaveFile   recordId: $recordId")
        // Calls that do not save leave mRecordId and the buffer untouched. Starting twice with the
        // same id, for example "r1" and then "r1", keeps the first session's chunks, so both
        // sessions end up in one file.
        if (isSaveFile && recordId.isNotEmpty()) {
            // id不同，重置只保留本次录音
            if (recordId != mRecordId) {
                Log.e(
                        "qqzzxx",
                        "startRecognizeVoice， 开始识别，原recordId: $mRecordId   新recordId: $recordId"
                )
                voiceDatas.clear()
            }
            mRecordId = recordId
        }
        val recognizer = mVoiceRecognizerController!!.mVoiceRecognizer
        // Only this recognizer feeds the buffer, and only while saving; with any other one, saved
        // files hold no samples.
        if (recognizer is HuaweiVoiceRecognizer) {
            // Setting the listener to null when not saving stops chunks from a listener attached
            // in an earlier session.
            recognizer.voiceDataListener = if (isSaveFile) voiceDataListener else null
        }
        mVoiceRecognizerController?.startRecognizeVoice(activity)
    }

    @JvmStatic
    fun nowRecordId(): String {
        return mRecordId
    }

    @JvmStatic
    fun releaseVoiceSpeaker() {
        // 释放语音合成器
        if (mVoiceRecognizerController?.mVoiceRecognizer is HuaweiVoiceRecognizer) {
            (mVoiceRecognizerController!!.mVoiceRecognizer as HuaweiVoiceRecognizer)
                    .voiceDataListener = null
        }
        mSpeechSynthesisController?.releaseVoiceSpeaker()
        mSpeechSynthesisController = null
    }

    @JvmStatic
    fun releaseVoiceRecognizer(exit: Boolean) {
        // The exit flag is passed straight to the controller, which stays referenced.
        mVoiceRecognizerController?.releaseVoiceRecognizer(exit)
    }

    fun clearHistoryVoiceContent() {
        mVoiceRecognizerController?.clearHistoryVoiceContent()
    }

    @JvmStatic
    fun getVoiceFilePath(context: Context, recordId: String): String {
        val path =
                context.filesDir.absolutePath +
                        File.separator +
                        "audio" +
                        File.separator +
                        "voice_$recordId.wav"
        return if (File(path).exists()) {
            path
        } else {
            ""
        }
    }

    @JvmStatic
    fun createVoiceWavFile(context: Context): String {
        Log.e("qqzzxx", "createVoiceFile， voiceDatas长度: ${voiceDatas.size}")
        // This is the same list object, not a copy, so the clear in finally empties it.
        val list = voiceDatas
        var stream: FileOutputStream? = null
        var path = ""
        try {
            val voiceDirPath = context.filesDir.absolutePath + File.separator + "audio"
            val voiceDir = File(voiceDirPath)
            if (!voiceDir.exists()) {
                Log.e("qqzzxx", "createVoiceFile， audio目录不存在，先创建目录")
                voiceDir.mkdir()
            }
            path = voiceDirPath + File.separator + "voice_${mRecordId}.wav"
            val voiceFile = File(path)
            // Deleting first lets a new recording with the same id replace the old file.
            if (voiceFile.exists()) {
                Log.e("qqzzxx", "createVoiceFile， 文件已存在，进行删除")
                voiceFile.delete()
            }
            stream = FileOutputStream(voiceFile)
            // The header size comes from the total chunk bytes; three 640-byte chunks give
            // pcmDataSize 1920. The format is declared as 16 kHz mono 16-bit whatever the chunks
            // contain.
            stream.write(
                    createWavHeader(
                            pcmDataSize = list.sumOf { it.size },
                            sampleRate = 16000,
                            channels = 1,
                            bitDepth = 16
                    )
            )
            list.forEach { stream.write(it) }
            stream.flush()
            // The stream is also closed in finally, which covers an exception thrown mid-write.
            stream.close()
            Log.e("qqzzxx", "createVoiceFile， 文件创建完成，path: $path")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("qqzzxx", "createVoiceFile， 文件创建发生异常，e: ${e.localizedMessage ?: ""}")
            // An empty path tells the caller that no file was produced.
            path = ""
        } finally {
            stream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Clearing happens even after a failure, so a failed write discards the recording.
            voiceDatas.clear()
        }
        return path
    }

    @JvmStatic
    fun createVoicePcmFile(context: Context): String {
        Log.e("qqzzxx", "createVoiceFile， voiceDatas长度: ${voiceDatas.size}")
        val list = voiceDatas
        var stream: FileOutputStream? = null
        var path = ""
        try {
            val voiceDirPath = context.filesDir.absolutePath + File.separator + "audio"
            val voiceDir = File(voiceDirPath)
            if (!voiceDir.exists()) {
                Log.e("qqzzxx", "createVoiceFile， audio目录不存在，先创建目录")
                voiceDir.mkdir()
            }
            path = voiceDirPath + File.separator + "voice_${mRecordId}.pcm"
            val voiceFile = File(path)
            if (voiceFile.exists()) {
                Log.e("qqzzxx", "createVoiceFile， 文件已存在，进行删除")
                voiceFile.delete()
            }
            stream = FileOutputStream(voiceFile)
            list.forEach { stream.write(it) }
            stream.flush()
            stream.close()
            Log.e("qqzzxx", "createVoiceFile， 文件创建完成，path: $path")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("qqzzxx", "createVoiceFile， 文件创建发生异常，e: ${e.localizedMessage ?: ""}")
            path = ""
        } finally {
            stream?.run {
                try {
                    close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            voiceDatas.clear()
        }
        return path
    }

    /**
     * Builds a fixed 44-byte canonical PCM WAV header. For 16 kHz, one channel and 16 bits, the
     * byte rate is 16000*1*16/8 = 32000 and the block align is 2.
     */
    private fun createWavHeader(
            pcmDataSize: Int,
            sampleRate: Int,
            channels: Int,
            bitDepth: Int
    ): ByteArray {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(44)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // RIFF/WAVE header
        byteBuffer.put("RIFF".toByteArray())
        // 36 is the 44-byte header minus the 8 bytes of the RIFF id and size fields; 1920 data
        // bytes give 1956.
        byteBuffer.putInt(pcmDataSize + 36) // Chunk size: pcmDataSize + 36 bytes for the rest of
        // the chunk
        byteBuffer.put("WAVE".toByteArray())
        // 'fmt ' subchunk
        byteBuffer.put("fmt ".toByteArray())
        byteBuffer.putInt(16) // Subchunk size: 16 for PCM format
        byteBuffer.putShort(1) // AudioFormat: PCM = 1
        byteBuffer.putShort(channels.toShort()) // NumChannels
        byteBuffer.putInt(sampleRate) // SampleRate
        byteBuffer.putInt(sampleRate * channels * bitDepth / 8) // ByteRate
        byteBuffer.putShort((channels * bitDepth / 8).toShort()) // BlockAlign
        byteBuffer.putShort(bitDepth.toShort()) // BitsPerSample
        // 'data' subchunk
        byteBuffer.put("data".toByteArray())
        byteBuffer.putInt(pcmDataSize) // Subchunk size: pcmDataSize
        // array() returns the whole backing array regardless of flip, and all 44 bytes have been
        // written by this point.
        byteBuffer.flip()
        return byteBuffer.array()
    }
}
