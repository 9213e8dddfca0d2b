// Stand-in for the OPPO (HeyTap) push SDK's message (a push service, not rebuilt).
package com.heytap.msp.push.mode

class DataMessage {
    var messageID: String? = null
    var title: String? = null
    var content: String? = null
    var description: String? = null
}
