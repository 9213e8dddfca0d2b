/*
 * Forwards page lifecycle notifications, delivered to update by the observer base class, to
 * JavaScript callbacks that pages register for each phase. The lists only grow, so calling
 * registerPageLifeCycleEvent twice with the same callbacks makes each run twice.
 */
package com.yolanda.jsbridgelib.module

import com.yolanda.jsbridgelib.base.ObserverModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod

class LifeCycleModule : ObserverModule() {


    private var pauseListeners = ArrayList<JBCallback>()
    private var resumeListeners = ArrayList<JBCallback>()
    private var destroyListeners = ArrayList<JBCallback>()
    /**
     * One-shot value set from outside: the next onResume passes it to every resume listener and
     * then clears it, so later resumes call them with no argument.
     */
    var resumeParams:String? = null

    @JSBridgeMethod
    fun registerPageLifeCycleEvent(
        params: JBMap,
        success: JBCallback,
        error: JBCallback
    ) {
        val onResume = params.getCallback("onResume")
        val onPause = params.getCallback("onPause")
        val onDestroyed = params.getCallback("onDestroyed")
        // Any subset of the three callbacks may be given; missing ones are skipped and success is
        // still answered.
        if (null != onResume) {
            resumeListeners.add(onResume)
        }
        if (null != onPause) {
            pauseListeners.add(onPause)
        }
        if (null != onDestroyed) {
            destroyListeners.add(onDestroyed)
        }
        responseSuccess(success)
    }

    override fun update(type: String, data: Any?) {
        // Type strings other than these three are ignored.
        if ("onResume" == type) {
            if (resumeParams != null){
                for (cb in resumeListeners) {
                    cb.apply(resumeParams)
                }
                resumeParams = null
            }else{
                for (cb in resumeListeners) {
                    cb.apply()
                }
            }
        } else if ("onPause" == type) {
            for (cb in pauseListeners) {
                cb.apply()
            }
        } else if ("onDestroy" == type) {
            for (cb in destroyListeners) {
                cb.apply()
            }
        }
    }
}
