/*
 * Wraps an Android CountDownTimer so a countdown can pause and resume. pause cancels the inner
 * timer and keeps the remaining time, and resume builds a new timer for that remainder with the
 * same interval. mMillisRemaining and mLastTickTime are shared by the tick handlers, pause and
 * resume.
 */
package com.yolanda.health.qingniuplus.module.utils

import android.os.CountDownTimer
import android.os.SystemClock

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

    /**倒计时间隔 */
    private var mCountDownInterval: Long = 0

    /**最近一次更新剩余时间的时刻 */
    private var mLastTickTime: Long = 0

    /**是否暂停 */
    var mIsPaused: Boolean = false

    init {
        // the same initializing as the CountDownTimer
        this.mMillisInFuture = mMillisInFuture
        this.mMillisRemaining = mMillisInFuture
        this.mCountDownInterval = countDownInterval
        // Timers built by resume use the same countDownInterval as this first timer.
        mCountDownTimer = object : CountDownTimer(mMillisInFuture, countDownInterval) {
            override fun onFinish() {
                doOnFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                // While paused the stored remainder is kept and passed to doOnTick unchanged.
                if (!mIsPaused) {
                    mMillisRemaining = millisUntilFinished
                    mLastTickTime = SystemClock.elapsedRealtime()
                }
                doOnTick(mMillisRemaining)
            }
        }
    }

    /**
     * start the timer
     */
    fun start() {
        // Setting the time here lets a pause before the first tick still subtract the elapsed
        // time.
        mLastTickTime = SystemClock.elapsedRealtime()
        mCountDownTimer?.start()
        mIsPaused = false
    }

    /**
     * cancel the timer temporarily
     */
    fun pause() {
        // The guard stops repeated pauses from subtracting twice. A zero mLastTickTime means start
        // has not run.
        if (!mIsPaused && mLastTickTime > 0) {
            // Example: the last tick left 5000 ms and the pause comes 1200 ms later, leaving 3800
            // ms; the result never goes below 0.
            mMillisRemaining = maxOf(0L, mMillisRemaining - (SystemClock.elapsedRealtime() - mLastTickTime))
        }
        mCountDownTimer?.cancel()
        mIsPaused = true
    }

    /**
     * resume the timer from the time where it was paused
     */
    fun resume() {
        // Calling resume on a running timer cancels it and restarts it from the current remainder.
        pause()
        mCountDownTimer = object : CountDownTimer(mMillisRemaining, mCountDownInterval) {
            override fun onFinish() {
                doOnFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!mIsPaused) {
                    mMillisRemaining = millisUntilFinished
                    mLastTickTime = SystemClock.elapsedRealtime()
                }
                doOnTick(mMillisRemaining)
            }
        }
        mLastTickTime = SystemClock.elapsedRealtime()
        mCountDownTimer!!.start()
        mIsPaused = false
    }
}
