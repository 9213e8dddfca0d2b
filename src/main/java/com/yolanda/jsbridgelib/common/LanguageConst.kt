package com.yolanda.jsbridgelib.common

import java.util.HashMap

/**
 * Maps a language code to the code used on the page side. Keys and values can differ, e.g. "zh"
 * maps to "zh_CN" and "ja" to "jp".
 */
object LanguageConst {
    var data: HashMap<String, String> = HashMap<String, String>()

    init {
        data.put("zh", "zh_CN") ;//中文
        data.put("en", "en") ;//英文
        data.put("zh_TW", "zh_TW") ;//繁體
        data.put("ko", "ko") ;//韓文
        data.put("de", "de") ;//德（文
        data.put("fr", "fa") ;//法（文
        data.put("ja", "jp") ;//日（文
        data.put("ru", "rus") ;//俄（文
        data.put("ar", "ar") ;//阿（拉伯文
        data.put("cs", "csy") ;//捷克
        data.put("es", "es") ;//西班牙
        data.put("it", "it") ;//意大利
        data.put("pt", "pt") ;//葡萄牙
        data.put("tr", "tr") ;//土耳其
        data.put("ro", "ro") ;//罗马尼亚
        data.put("hu", "hu") ;//匈牙利
        data.put("pl", "pl") ;//波兰
        data.put("sk", "sk") ;//斯洛伐克
        data.put("th", "th") ;//泰国
        data.put("nl", "nl") ;//荷兰/
    }
}
