/*
 * Plain holder of a menu entry's label, icon resource and top-right icon resource.
 */
package com.yolanda.health.qingniuplus.widget

class MenuItem(var itemName: String, var iconInt: Int, var topRightIconInt: Int)
