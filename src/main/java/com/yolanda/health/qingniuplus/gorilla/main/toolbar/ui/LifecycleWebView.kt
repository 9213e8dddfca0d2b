/*
 * Embeds a web view binding, supplied by the all-tools view model's lifecycleWebViewManager, into
 * Compose through AndroidView. The factory takes the binding root and detaches it from any earlier
 * parent before returning it. Each update passes the main model's current tab value to the
 * manager.
 */
package com.yolanda.health.qingniuplus.gorilla.main.toolbar.ui

import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.yolanda.health.qingniuplus.gorilla.main.page.LocalMainComposeViewModel as localMainComposeViewModel
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.LocalHomeAllToolsViewModel as localHomeAllToolsViewModel

@Composable
fun LifecycleWebView(
    modifier: Modifier
) {
    val mainModel = localMainComposeViewModel.current
    // The tab state object is remembered once; because update reads its value, a later change to
    // that value makes update run again.
    val curTab = remember { mainModel.curTab }
    val allToolsViewModel = localHomeAllToolsViewModel.current.allToolsViewModel
    AndroidView(
        factory = { context ->
            val binding = allToolsViewModel.lifecycleWebViewManager.fetchBinding(context)
            val view = binding.root
            // 👇 预防旧 parent 残留
            (view.parent as? ViewGroup)?.removeView(view)
            view
        },
        modifier = modifier,
        update = { view ->
            allToolsViewModel.lifecycleWebViewManager.updateView(view.context, curTab.value)
        }
    )
}
