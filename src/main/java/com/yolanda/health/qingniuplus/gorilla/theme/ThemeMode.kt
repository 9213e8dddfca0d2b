/*
 * Enumerates themes with stored integer codes 0 to 4. createByInt maps a code back to a theme, and
 * any code outside 1 to 4, such as 7 or -1, yields DEFAULT.
 */
package com.yolanda.health.qingniuplus.gorilla.theme

enum class ThemeMode(val value: Int) {
    DEFAULT(0),
    BLOOMING_YOUTH(1),
    FREE_YELLOW(2),
    DREAM_MACARON(3),
    CORAL_DREAM(4);

    companion object {
        fun createByInt(type: Int): ThemeMode {
            return when (type) {
                1 -> BLOOMING_YOUTH
                2 -> FREE_YELLOW
                3 -> DREAM_MACARON
                4 -> CORAL_DREAM

                else -> DEFAULT
            }
        }
    }

}
