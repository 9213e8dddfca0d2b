@file:JvmName("UserSettingManagerKt")

package com.yolanda.health.qingniuplus.gorilla.user

// Removes every occurrence of delText from this builder
fun StringBuilder.delete(delText: String): StringBuilder {
    // Guarded because contains("") is always true, which would make the loop never end.
    if (delText.isNotEmpty()) {
        while (this.contains(delText)) {
            this.delete(this.indexOf(delText), this.indexOf(delText) + delText.length)
        }
    }
    return this
}
