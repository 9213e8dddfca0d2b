// Stand-in for the MobTech SMS SDK (an SMS service, not rebuilt): this device has no SMS service, so each
// request ends with RESULT_ERROR in the registered handlers and the app falls back to its server's codes.
package cn.smssdk

object SMSSDK {
    const val RESULT_COMPLETE = -1
    const val RESULT_ERROR = 0
    const val EVENT_SUBMIT_VERIFICATION_CODE = 3
    const val EVENT_GET_VERIFICATION_CODE = 2
    const val EVENT_GET_VOICE_VERIFICATION_CODE = 8

    private val handlers = mutableListOf<EventHandler>()

    @JvmStatic fun registerEventHandler(handler: EventHandler) { synchronized(handlers) { handlers.add(handler) } }
    @JvmStatic fun unregisterAllEventHandler() { synchronized(handlers) { handlers.clear() } }
    @JvmStatic fun setAskPermisionOnReadContact(ask: Boolean) {}

    @JvmStatic fun getVerificationCode(country: String, phone: String) = fail(EVENT_GET_VERIFICATION_CODE)
    @JvmStatic fun getVoiceVerifyCode(country: String, phone: String) = fail(EVENT_GET_VOICE_VERIFICATION_CODE)
    @JvmStatic fun submitVerificationCode(country: String, phone: String, code: String) = fail(EVENT_SUBMIT_VERIFICATION_CODE)

    /** Answers on a worker thread, as the service does. */
    private fun fail(event: Int) {
        val current = synchronized(handlers) { handlers.toList() }
        Thread {
            for (h in current) {
                h.beforeEvent(event, null)
                h.afterEvent(event, RESULT_ERROR, Throwable("SMS service unavailable"))
            }
        }.start()
    }
}

abstract class EventHandler {
    open fun beforeEvent(event: Int, data: Any?) {}
    open fun afterEvent(event: Int, result: Int, data: Any?) {}
}
