package com.dravanex.config

object ConfigManager {

    private var _appConfig: Config? = null
    /**
     * Reading this before init throws. Calling init again replaces the config.
     */
    val appConfig: Config
        @JvmName("appConfigValue")
        get() = _appConfig ?: throw Exception("ConfigManager必须在Application中初始化！")

    /** The same config, for callers that use the getter form. */
    fun getAppConfig(): Config = appConfig

    fun init(config: Config) {
        _appConfig = config
    }
}
