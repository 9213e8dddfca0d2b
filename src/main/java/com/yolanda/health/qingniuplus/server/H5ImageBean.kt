/*
 * Holds a file path paired with an image URL, both defaulting to empty.
 */
package com.yolanda.health.qingniuplus.server

data class H5ImageBean(
    var file_path: String = "",
    var image_url: String = ""
)
