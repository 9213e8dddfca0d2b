package com.yolanda.health.qingniuplus.module.utils

import android.os.CountDownTimer

/**
 * 可暂停的倒计时timer
 * 正常使用CountDownTimer(没有可暂停的功能)
 * 回调中的doOnTick相当于CountDownTimer.onTick()
 * 回调中的doOnFinish相当于CountDownTimer.onFinish()
 */
class PauseableCountDownTimer(
    mMillisInFuture: Long,
    countDownInterval: Long,
    var doOnTick: (remained: Long) -> Unit,
    var doOnFinish: () -> Unit,
) {
    /**倒计时总时长 */
    private var mMillisInFuture: Long = 0

    /**剩余时间 */
    var mMillisRemaining: Long = 0

    /**倒计时timer */
    private var mCountDownTimer: CountDownTimer? = null

    /**是否暂停 */
    var mIsPaused: Boolean = false

    init {
        // the same initializing as the CountDownTimer
        this.mMillisInFuture = mMillisInFuture
        this.mMillisRemaining = mMillisInFuture
        // Only this first timer uses countDownInterval. Timers built by resume tick every 1000 ms.
        mCountDownTimer = object : CountDownTimer(mMillisInFuture, countDownInterval) {
            override fun onFinish() {
                doOnFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                // While paused, a tick reports the frozen remaining time instead of the timer's
                // own value.
                if (!mIsPaused) {
                    mMillisRemaining = millisUntilFinished
                }
                doOnTick(mMillisRemaining)
            }
        }
    }

    /**
     * start the timer
     */
    fun start() {
        mCountDownTimer?.start()
        mIsPaused = false
    }

    /**
     * cancel the timer temporarily
     */
    fun pause() {
        mCountDownTimer?.cancel()
        mIsPaused = true
    }

    /**
     * resume the timer from the time where it was paused
     */
    fun resume() {
        // This cancels the running timer first so two timers never count down together. The new
        // one starts from mMillisRemaining.
        pause()
        mCountDownTimer = object : CountDownTimer(mMillisRemaining, 1000) {
            override fun onFinish() {
                doOnFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!mIsPaused) {
                    mMillisRemaining = millisUntilFinished
                }
                doOnTick(mMillisRemaining)
            }
        }
        mCountDownTimer!!.start()
        mIsPaused = false
    }
}
