package com.yolanda.jsbridgelib.provider.navigate

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.yolanda.jsbridgelib.base.CustomWebView

/**
 * ARouter service that opens the product bar-code (UPC) scanner for a kitchen-scale page and
 * returns the handler of the scanner's result for the page's WebView.
 */
interface JsFoodietNavigateProvider : IProvider {
    fun navigateToUPC(activity: Activity): ((customWebView: CustomWebView, requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?
}
