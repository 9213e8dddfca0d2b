/*
 * Shows a WebView that can be shared between fragments. onCreateView asks CustomWebViewHolder for
 * a WebView for the bean's URL and creates one only when none is found. It then detaches the
 * WebView from any earlier parent and places it, full size, in the inflated container. Unlike the
 * other factories, newInstance does not touch WebViewManger.jsUA.
 */
package com.yolanda.health.qingniuplus.h5.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torravel.health.databinding.LayoutLifecycleWebviewBinding
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.main.toolbar.manager.CustomWebViewHolder
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment

/**
 * 全局共享的 WebView Fragment
 */
class SharedWebViewFragment : JsBridgeFragment() {

    companion object {
        fun newInstance(navigateBean: NavigateBean): SharedWebViewFragment {
            val fragment = SharedWebViewFragment()
            val args = Bundle()
            args.putParcelable("bean", navigateBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = LayoutLifecycleWebviewBinding.inflate(inflater)
        // The !! means the fragment must be built through newInstance. If the "bean" argument is
        // missing, this line throws.
        val bean = arguments?.getParcelable<NavigateBean>("bean")!!
        var webView = CustomWebViewHolder.get(bean.url)
        if (webView == null) {
            webView = CustomWebViewHolder.create(requireContext(), bean.url)
        }
        // Every WebView placed here, whether new or reused, gets the same R.id.mWebView id.
        webView.id = R.id.mWebView
        (webView.parent as? ViewGroup)?.removeAllViews()
        // 添加到容器
        binding.webViewContainer.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // mView is set to the new layout root before initView runs, so it refers to this layout
        // and not to an earlier one.
        mView = binding.root
        initView()
        return mView
    }
}
