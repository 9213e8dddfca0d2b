package com.yolanda.jsbridgelib.module.observer

import com.yolanda.jsbridgelib.base.ObserverModule

/**
 * Hands the host's lifecycle events to the registered modules.
 */
class CustomEvent {
    private val observers = ArrayList<ObserverModule>()

    fun registerObserver(observer: ObserverModule) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun unregisterObserver(observer: ObserverModule) {
        observers.remove(observer)
    }

    fun notifyObservers(type: String, data: Any?) {
        ArrayList(observers).forEach { it.update(type, data) }
    }
}
