/*
 * Contract for opening a file chooser and handing the picked Uris to a WebView callback.
 */
package com.dravanex.jsbridge

import android.net.Uri
import android.webkit.ValueCallback

interface HandleFileChoose {
    fun openFileChoose(filePathCallback: ValueCallback<Array<Uri>>)
}
