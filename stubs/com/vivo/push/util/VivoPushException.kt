// Stand-in for the vivo push SDK's error (a push service, not rebuilt).
package com.vivo.push.util

class VivoPushException(message: String?) : Exception(message)
