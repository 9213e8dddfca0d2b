package com.dravanex.kmmsource

/** The platform the shared code runs on (used by Greeting). */
interface Platform {
    val name: String
}

class AndroidPlatform : Platform {
    override val name: String = "Android " + android.os.Build.VERSION.SDK_INT
}

fun getPlatform(): Platform = AndroidPlatform()
