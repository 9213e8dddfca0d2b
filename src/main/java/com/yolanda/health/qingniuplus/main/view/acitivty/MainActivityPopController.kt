package com.yolanda.health.qingniuplus.main.view.acitivty

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Runs the home screen's pop-ups one after another: each call takes the next step off the queue
 * and runs it; a step that finishes without showing anything asks for the next one itself.
 */
object MainActivityPopController {

    @JvmStatic
    fun execPopQueue(queue: ConcurrentLinkedQueue<Runnable>) {
        queue.poll()?.run()
    }
}
