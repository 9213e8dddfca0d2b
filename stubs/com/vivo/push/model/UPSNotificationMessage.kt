// Stand-in for the vivo push SDK's notification (a push service, not rebuilt).
package com.vivo.push.model

class UPSNotificationMessage {
    var content: String? = null
}
