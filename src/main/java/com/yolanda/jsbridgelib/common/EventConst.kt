package com.yolanda.jsbridgelib.common

/**
 * Event codes. Each value must stay distinct from the others.
 */
object EventConst {
    const val EVENT_CODE_JS = 1
    const val APP_SHOW_CHANGE = 2
    const val APP_SERVER_SUCCESS = 3
}
