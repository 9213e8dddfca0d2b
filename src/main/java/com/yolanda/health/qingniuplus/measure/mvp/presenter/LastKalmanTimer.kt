/*
 * Holds process-wide state that times a body-fat measurement for one scale between a start mark
 * and an end mark. setStartTime opens a window only when none is open, and wipes the previous
 * result. setEndTime closes the window and keeps the duration only for eight-electrode scales
 * whose end is after the start. getMeasureBodyfatTimeSecond returns that duration only for the
 * scale with the same mac.
 */
package com.yolanda.health.qingniuplus.measure.mvp.presenter

object LastKalmanTimer {

    private var lastStartTime : Long = 0
    private var lastEndTime : Long = 0
    private var lastMac : String = ""
    private var completedMac : String = ""
    private var lastIsEightElectrodeScale : Boolean = false
    private var completedBodyfatTimeSecond : Int = 0
    private var counting : Boolean = false

    fun clear(){
        clearTimingState()
        clearCompletedResult()
    }

    fun clearTimingState(){
        lastStartTime = 0
        lastEndTime   = 0
        lastMac = ""
        lastIsEightElectrodeScale = false
        counting = false
    }

    private fun clearCompletedResult(){
        completedMac = ""
        completedBodyfatTimeSecond = 0
    }

    fun getStartTime():Long{
        return lastStartTime
    }

    fun setStartTime(timeStamp: Long, mac: String, isEightElectrodeScale: Boolean){
        // While a window is open, further starts are ignored, so the first start wins.
        if(!counting){
            clearCompletedResult()
            counting = true
            lastStartTime = timeStamp
            lastEndTime = 0
            lastMac = mac
            lastIsEightElectrodeScale = isEightElectrodeScale
        }
    }

    fun getEndTime():Long{
        return lastEndTime
    }

    fun setEndTime(timeStamp: Long){
        // An end with no open window changes nothing.
        if(!counting){
            return
        }
        counting = false
        lastEndTime = timeStamp
        if(lastIsEightElectrodeScale && lastEndTime > lastStartTime){
            completedMac = lastMac
            // Integer division truncates, e.g. start 1000 and end 8500 give 7500 ms, which is 7
            // seconds.
            completedBodyfatTimeSecond = ((lastEndTime - lastStartTime) / 1000).toInt()
        } else {
            clearCompletedResult()
        }
    }

    fun getMeasureBodyfatTimeSecond(mac:String):Int{
        // The mac is compared ignoring case. A blank mac, or a different one, gives 0.
        return if(mac.isNotBlank() && mac.equals(completedMac, ignoreCase = true)){
            completedBodyfatTimeSecond
        } else {
            0
        }
    }
}
