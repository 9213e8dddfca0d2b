/*
 * A PopupWindow subclass for the H5 menu, constructed from a nullable context.
 */
package com.yolanda.health.qingniuplus.h5.widget

import android.content.Context
import android.widget.PopupWindow

class H5MenuPpw(context: Context?) : PopupWindow(context)
