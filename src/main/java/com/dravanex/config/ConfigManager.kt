package com.dravanex.config

object ConfigManager {

    private var _appConfig: Config? = null
    /**
     * Reading this before init throws. Calling init again replaces the config.
     */
    val appConfig: Config
        get() = _appConfig ?: throw Exception("ConfigManager必须在Application中初始化！")

    fun init(config: Config) {
        _appConfig = config
    }
}
