/*
 * Connects a WebView to a JS bridge and reports page events to the two callbacks. The constructor
 * registers a JavaScript interface whose calls go to the bridge, loads the given modules, applies
 * WebView settings and installs both clients. A page load clears the injection flag when it
 * starts, and the bridge script is injected once the page finishes at full progress. Later
 * finishes that change only the text after '#' are skipped. Requests whose URL contains a fixed
 * base are answered from files inside the app's cache folders. Main-frame load errors are also
 * passed to a provider found through ARouter, which may reload the WebView.
 */
package com.yolanda.jsbridgelib.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravanex.plus.qnlogutils.QNLoggerUtils;
import com.dravanex.config.ConfigManager;
import com.yolanda.jsbridgelib.common.JsLibrary;
import com.yolanda.jsbridgelib.jsbridge.interceptor.JsMethodInterceptor;
import com.yolanda.jsbridgelib.jsbridge.module.JsModule;
import com.yolanda.jsbridgelib.log.JsLog;
import com.yolanda.jsbridgelib.module.listener.JsApiCallback;
import com.yolanda.jsbridgelib.module.listener.ProgressCallback;
import com.yolanda.jsbridgelib.provider.main.JsMainH5Provider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Make one instance per WebView and call destroy when done; getModule and setJsMethodInterceptor
 * pass through to the bridge built in init.
 */
public class QNJsbridge {
    private static final String TAG = "QNJsbridge";
    private WebView webView;
    private ProgressCallback progressCallback;
    private JsApiCallback jsApiCallback;
    private JsBridge jsBridge;
    /**
     * True once the bridge script has been injected into the current page; cleared by
     * onPageStarted and destroy.
     */
    private boolean hasInjectJsbridge = false;
    /**
     * Stays false until the first injection; from then on each injection also reports the previous
     * originUrl through onReInjectJS. destroy does not clear it.
     */
    private boolean isOnReInjectJS = false;
    /**
     * URL of the page that was last injected, compared with each newly finished URL to spot
     * changes that touch only the part after '#'.
     */
    private String originUrl = "";

    public QNJsbridge(WebView webView, ProgressCallback progressCallback, JsApiCallback jsApiCallback, JsModule... modules) {
        this.webView = webView;
        this.progressCallback = progressCallback;
        this.jsApiCallback = jsApiCallback;
        init(modules);
    }

    private void init(JsModule... jsModules) {
        // Page script calls reach the bridge through the object named "JsInterface", with the
        // script passed as both arguments. While jsBridge is still null or is not a JsBridgeImpl,
        // instanceof is false and the fixed success JSON is returned.
        webView.addJavascriptInterface(new JsInterface(script -> {
            if (jsBridge instanceof JsBridgeImpl) {
                return ((JsBridgeImpl) jsBridge).onCallJsPrompt(script, script);
            }

            return "{ \"success\": true, \"msg\": \"\"}";
        }), "JsInterface");

        // The protocol name and debug mode are set on the shared config before the modules are
        // loaded on the next lines.
        JsBridgeConfig.getSetting()
                .setProtocol("QNBridge")
                .debugMode(JsLibrary.INSTANCE.isDebug());
        // The bridge gets its own copy of the varargs array, so later writes by the caller to that
        // array do not reach it.
        JsModule[] jsModulesCopy = new JsModule[jsModules.length];
        System.arraycopy(jsModules, 0, jsModulesCopy, 0, jsModules.length);
        jsBridge = JsBridge.loadModule(jsApiCallback, jsModulesCopy);
        webView.setWebChromeClient(chromeClient);

        // This is a static switch, so it applies to every WebView in the process, not just this
        // one.
        if (JsLibrary.INSTANCE.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        } else {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        //设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
       //开启DOM
        webSettings.setDomStorageEnabled(true);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {
            // Any request URL containing this string is served locally; the string is removed and
            // the rest is read as a file path.
            String baseUrl = "http://yolanda/";

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressCallback != null) {
                    progressCallback.onStartLoad();
                }
                // Clearing the flag lets onPageFinished inject again for the new page.
                hasInjectJsbridge = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(TAG, "onPageFinished url => " + url);
                // onPageFinished can fire before progress reaches 100, and injection only happens
                // at 100 or more.
                int progress = view.getProgress();
                if (progress >= 100) {
                    QNLoggerUtils.INSTANCE.recordLog("other", "onPageFinished： hasInjectJsbridge = " + hasInjectJsbridge + " url = " + url);
                }
                // Example: originUrl "x/index.html#/home" and url "x/index.html#/mine" share the
                // text before '#', so needInjectJsbridge is false and the already injected page is
                // left alone.
                if (hasInjectJsbridge && !needInjectJsbridge(originUrl, url)) {
                    return;
                }

                if (progress >= 100) {
                    // The first injection only sets the flag; each later one first reports the URL
                    // injected before it, before originUrl is overwritten below.
                    if (isOnReInjectJS) {
                        if (!TextUtils.isEmpty(originUrl)) {
                            if (jsApiCallback != null) {
                                jsApiCallback.onReInjectJS(originUrl);
                            }
                        }
                    } else {
                        isOnReInjectJS = true;
                    }
                    hasInjectJsbridge = true;
                    originUrl = url;
                    Log.d(TAG, "onPageFinished injectJs");
                    jsBridge.injectJs(view);
                    if (progressCallback != null) {
                        progressCallback.onPageFinished(view, url);
                    }
                }

            }

            // Uri.getPath drops any query or fragment from the stripped URL. Any IOException,
            // including the FileNotFoundException that cacheFile throws for paths outside the
            // cache folders, is printed and null is returned. A null return lets the WebView load
            // the request in its normal way.
            public WebResourceResponse doShouldInterceptRequest(String url) {
                String path = Uri.parse(url.replace(baseUrl, "")).getPath();
                WebResourceResponse response = null;
                try {
                    FileInputStream inputStream = new FileInputStream(cacheFile(path));
                    Map<String, String> header = new HashMap<String, String>() {
                        {
                            put("Content-Type", "image/*");
                            put("Access-Control-Allow-Origin", "*");
                            put("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS");
                            put("Access-Control-Max-Age", "0");
                            put("Access-Control-Allow-Credentials", "true");
                            put("Access-Control-Allow-Headers", "accept, authorization, Content-Type");
                        }
                    };
                    response = new WebResourceResponse("image/*", "UTF-8", 200, "0k", header, inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            // The older error overload adds nothing beyond super; errors are reported only through
            // the WebResourceRequest overload below.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (progressCallback != null) {
                    progressCallback.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both shouldInterceptRequest overloads apply the same contains test; this one
                // takes a plain string and the one below takes a request object.
                if (url.contains(baseUrl)) {
                    return doShouldInterceptRequest(url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures are reported, and only when progressCallback is set;
                // the outside provider is notified under the same condition.
                if (progressCallback != null && request.isForMainFrame()) {
                    progressCallback.onReceivedError(view, request, error);
                    noticeOutsideOnReceivedError();
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains(baseUrl)) {
                    return doShouldInterceptRequest(url);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
    }

    /**
     * Returns false only when both URLs contain '#' and the text before their first '#' is equal.
     * It returns true when either URL lacks '#', and also when an exception occurs, such as a null
     * url.
     */
    private boolean needInjectJsbridge(String originUrl, String url) {
        try {
            Pattern pattern = Pattern.compile("#");
            Matcher origin = pattern.matcher(originUrl);
            Matcher current = pattern.matcher(url);
            if (origin.find() && current.find()) {
                return !originUrl.substring(0, origin.start()).equals(url.substring(0, current.start()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Levels passed to jsApiCallback.onConsoleMessage. DEBUG is used by the old console overload
     * and for any level not matched below.
     */
    public enum MsgLevel {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG
    }
    private void noticeOutsideOnReceivedError() {
        // The provider is looked up by the path and group taken from ConfigManager. A null result
        // or one of another type fails the instanceof check, which is logged, and nothing else
        // happens.
        Object navigation = ARouter.getInstance().build(ConfigManager.INSTANCE.getAppConfig().getPROVIDER_MAIN_H5(), ConfigManager.INSTANCE.getAppConfig().getGROUP_APP()).navigation();
        if (!(navigation instanceof JsMainH5Provider)) {
            JsLog.INSTANCE.logAndWrite(TAG, "请提供 JsMainH5Provider 的具体实现类！！！");
            return;
        }
        JsMainH5Provider h5Provider = (JsMainH5Provider) navigation;
        // The provider keeps this callback and invokes it to reload the WebView.
        h5Provider.onReceivedError(() -> {
            JsLog.INSTANCE.logAndWrite(TAG, "本地服务器重启后，基建Webview Reload");
            webView.reload();
            return null;
        });
    }

    /**
     * The file at path, when it lies in the app's cache folders, where the pictures that the app hands
     * to pages are kept; any other path is taken as a file that isn't there.
     */
    private File cacheFile(String path) throws IOException {
        // Canonical form resolves ".." and symlinks, so "cache/../files/a.png" becomes the real
        // files path and fails the prefix check below.
        File file = new File(path).getCanonicalFile();
        Context context = webView.getContext();
        // getExternalCacheDir can return null, for example when external storage is unavailable;
        // the null check skips that entry.
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            // Appending the separator means a sibling folder such as "cache2" does not match
            // "cache", and neither does the cache folder itself.
            if (dir != null && file.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        }
        throw new FileNotFoundException(path);
    }

    /**
     * Resets the page-tracking state and destroys the WebView; the WebView cannot be used again
     * after this.
     */
    public void destroy() {
        originUrl = "";
        hasInjectJsbridge = false;
        webView.destroy();
    }

    /**
     * Field initializers run before the constructor body, so the client already exists when init
     * installs it.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        // Non-null while a full-screen custom view is shown in place of the WebView; it is the
        // guard against a second show and the item removed on hide.
        private View mCustomView = null;
        private CustomViewCallback mCustomViewCallback = null;

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (jsApiCallback != null) {
                jsApiCallback.onConsoleMessage(message, sourceID, lineNumber, MsgLevel.DEBUG);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(TAG, "进度条:" + newProgress);
            if (progressCallback != null) {
                progressCallback.onProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(TAG, "onReceivedTitle: " + title);
            if (progressCallback != null) {
                progressCallback.onTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (progressCallback != null) {
                progressCallback.onShowFileChooser(filePathCallback, fileChooserParams);
            }

            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (jsApiCallback != null) {
                MsgLevel msgLevel = MsgLevel.DEBUG;
                // WebView levels are mapped one to one, with anything else left at DEBUG.
                // Returning false afterwards leaves the message unhandled for the WebView's own
                // logging.
                switch (consoleMessage.messageLevel()) {
                    case TIP:
                        msgLevel = MsgLevel.TIP;
                        break;
                    case LOG:
                        msgLevel = MsgLevel.LOG;
                        break;
                    case WARNING:
                        msgLevel = MsgLevel.WARNING;
                        break;
                    case ERROR:
                        msgLevel = MsgLevel.ERROR;
                        break;
                    default:
                        break;
                }
                jsApiCallback.onConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(),
                        consoleMessage.lineNumber(), msgLevel);
                return false;
            } else {
                return super.onConsoleMessage(consoleMessage);
            }
        }

        /**
         * customView 为video的层级view. 使用customView替换WebView即可全屏显示视频，不需要时再使用WebView替换customView
         */
        @Override
        public void onShowCustomView(View customView, CustomViewCallback customViewCallback) {
            super.onShowCustomView(customView, customViewCallback);
            try {
                //已有全屏view在显示时，直接结束本次请求，不执行后面的操作。
                if (mCustomView != null) {
                    // A request that arrives while a view is already shown is dismissed at once
                    // through its own callback.
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                    return;
                }
                // The swap assumes the WebView's parent is a RelativeLayout and its context is an
                // Activity. A ClassCastException from either cast is caught and printed.
                webView.setVisibility(View.GONE);
                customView.setVisibility(View.VISIBLE);
                ((RelativeLayout) webView.getParent()).addView(customView);

                mCustomView = customView;
                mCustomViewCallback = customViewCallback;

                Activity activity = (Activity) webView.getContext();
                //开启硬件加速并设置全屏
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            try {
                // With no custom view shown there is nothing to remove or report.
                if (mCustomView == null) {
                    return;
                }
                webView.setVisibility(View.VISIBLE);
                ((RelativeLayout) webView.getParent()).removeView(mCustomView);
                if (mCustomViewCallback != null)
                    mCustomViewCallback.onCustomViewHidden();
                Activity activity = (Activity) webView.getContext();
                // Adds FORCE_NOT_FULLSCREEN, the window flag that keeps the window out of
                // full-screen mode, on leaving full screen.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // Clearing both fields lets the next onShowCustomView proceed.
                mCustomViewCallback = null;
                mCustomView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public JsModule getModule(String moduleName) {
        // Returns null if there is no bridge; otherwise the bridge's module lookup decides the
        // result.
        if (jsBridge == null) {
            return null;
        }
        return jsBridge.getModule(moduleName);
    }

    public void setJsMethodInterceptor(JsMethodInterceptor jsMethodInterceptor) {
        // The interceptor is dropped without effect when there is no bridge.
        if (jsBridge != null) {
            jsBridge.setJsMethodInterceptor(jsMethodInterceptor);
        }
    }
}
