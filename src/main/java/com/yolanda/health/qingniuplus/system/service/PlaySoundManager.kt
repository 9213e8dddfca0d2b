/*
 * Plays one raw sound resource at a time through a single shared MediaPlayer kept in mp, and lets
 * callers check whether it is playing or stop it. Each new playback stops and releases the
 * previous player before a new one is created. When playback completes, a local broadcast
 * announces that speaking has ended.
 */
package com.yolanda.health.qingniuplus.system.service

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.yolanda.health.qingniuplus.BaseApplication

import kotlin.jvm.JvmStatic

object PlaySoundManager {

    var mp: MediaPlayer? = null

    // region 是否在播放

    @JvmStatic
    fun isPlay(): Boolean {
        // Reports false when no player exists yet.
        return mp?.run {
            isPlaying
        } ?: kotlin.run {
            false
        }
    }
    // endregion

    // region 播放

    @JvmStatic
    fun playSound(context: Context, resId: Int){
        if (mp == null){
            mp = MediaPlayer()
        }
        play(context,resId)
    }

    private fun play(context: Context, resId: Int){
        // Resource id 0 plays nothing and leaves the current player untouched.
        if (resId == 0){
            return
        }
        try {
          // The previous player is stopped if it is still playing, and released in any case.
          mp?.run {
              if (this.isPlaying) {
                  this.stop()
              }
              this.release()
          }
            val mediaPlayer = MediaPlayer.create(context, resId)
            mp = mediaPlayer
            mediaPlayer.setOnPreparedListener {
                it.start()
            }
            // Listeners can follow the end of playback through this local broadcast, whose state
            // extra is "end".
            mediaPlayer.setOnCompletionListener {
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(Intent("ACTION_TTS_SPEAK_STATE").putExtra("EXTRA_TTS_SPEAK_STATE","end"))
            }
        }catch (e :Exception){
            e.printStackTrace()
        }
    }
    // endregion

    // region 关闭
    @JvmStatic
    fun stopSound(){
        mp?.run {
            if (this.isPlaying) {
                this.stop()
                this.release()
                mp = null
            }
        }
    }
    // endregion
}
