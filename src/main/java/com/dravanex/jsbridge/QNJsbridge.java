/*
 * Turns a WebView into a host for a JS bridge. A JavaScript interface forwards page messages to
 * the bridge, and the bridge loads the caller's modules behind an event module. The WebView also
 * gets settings, a tagged user agent and two clients. The WebViewClient injects the bridge script
 * once per page load, with a flag cleared in onPageStarted and set in onPageFinished. It routes
 * special URL schemes to intents or app actions and serves prefixed requests from files in the app
 * cache folders. Progress, title, error and SSL events go to the ProgressCallback, and destroy()
 * releases the receiver and the WebView.
 */
package com.dravanex.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Base64;
import android.util.Log;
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

import androidx.annotation.RequiresApi;

import com.apkfuns.jsbridge.JsBridge;
import com.apkfuns.jsbridge.JsBridgeConfig;
import com.apkfuns.jsbridge.JsBridgeImpl;
import com.apkfuns.jsbridge.JsInterface;
import com.apkfuns.jsbridge.module.JsModule;
import com.yolanda.health.qnbaselibrary.QNUtils;
import com.dravanex.jsbridge.module.EventModule;
import com.dravanex.jsbridge.module.PageListenerModule;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qingniuplus.base.net.ModuleH5UtilKt;
import com.yolanda.health.qingniuplus.system.api.impl.SystemNetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 青牛jsbridge
 */
public class QNJsbridge {
    /**
     * Makes sure injectJs runs once per page load: onPageStarted clears it, onPageFinished sets
     * it, and setHasInjectJsbridge lets callers override it.
     */
    private boolean hasInjectJsbridge = false;
    private WebView webView;
    private JsBridge jsBridge;
    private EventModule eventModule;
    /**
     * While null, onShowFileChooser falls back to the default chooser.
     */
    private HandleFileChoose mHandleFileChoose;
    private ProgressCallback progressCallback;
    /**
     * Checked only after the payment intent has started, so a failed launch leaves the page open.
     */
    private boolean mPayNeedCloseLastPage = false;// 跳转支付APP后是否需要关闭当前页面

    /**
     * 构造函数
     *
     * @param webView   webView
     * @param callback  回调函数
     * @param jsModules 注入的自定义module
     */
    public QNJsbridge(WebView webView, ProgressCallback callback, JsModule... jsModules) {
        this.webView = webView;
        this.progressCallback = callback;
        // Created before init because init registers its receiver and puts it first among the
        // modules.
        eventModule = new EventModule(webView.getContext());
        init(jsModules);
    }

    private void init(JsModule... jsModules) {
        // Page messages go to onCallJsPrompt with msg as both arguments. jsBridge is assigned only
        // later in init, so calls made before then, or with a bridge of another type, get a fixed
        // success reply.
        webView.addJavascriptInterface(new JsInterface(msg -> {
            if (jsBridge instanceof JsBridgeImpl) {
                return ((JsBridgeImpl) jsBridge).onCallJsPrompt(msg, msg);
            }
            return "{ \"success\": true, \"msg\": \"\"}";
        }), "JsInterface");
        eventModule.registerReceiver();
        // Derived from FLAG_DEBUGGABLE; the same value drives bridge debug mode and WebView
        // contents debugging.
        boolean debuggable = (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Protocol, debug mode and the default module are set before the modules are loaded below.
        JsBridgeConfig.getSetting().setProtocol("QNBridge").debugMode(debuggable).registerDefaultModule(PageListenerModule.class);
        // One extra slot keeps the event module at index 0. Two caller modules give length 3 with
        // them at indexes 1 and 2; with none, the array holds only the event module.
        JsModule[] finalModules = new JsModule[jsModules.length + 1];
        System.arraycopy(jsModules, 0, finalModules, 1, jsModules.length);
        finalModules[0] = eventModule;
        jsBridge = JsBridge.loadModule(finalModules);
        // chromeClient is a field initializer, which runs before the constructor body, so it is
        // already set here.
        webView.setWebChromeClient(chromeClient);
        WebView.setWebContentsDebuggingEnabled(debuggable);
        WebSettings webSettings = webView.getSettings();
        // 允许 javascript
        webSettings.setJavaScriptEnabled(true);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 不允许 file 页面跨源访问
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // File pages may not reach other origins, though setAllowFileAccess below still lets file
        // URLs load.
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 支持缩放，默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置支持DOM
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        // 支持文件访问
        webSettings.setAllowFileAccess(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // NO_WRAP keeps the Base64 text free of line breaks, which would corrupt the user agent
        // header; the encoded module string is appended after the fixed markers.
        byte[] encode = Base64.encode(ModuleH5UtilKt.getModuleUserAgentString(webView.getContext()).getBytes(), Base64.NO_WRAP);
        String newUA = webSettings.getUserAgentString() + " yolqn/useragent dravanex/plus " + new String(encode, StandardCharsets.UTF_8);
        webSettings.setUserAgentString(newUA);

        webView.setWebViewClient(new WebViewClient() {

            /**
             * 替换该前缀 获取webview本地缓存文件的真实路径。提供android sd卡缓存的图片。
             */
            String replaceLocalSrc = "http://yolanda/";

            // Strips the local prefix and keeps only the path of the rest, dropping any query: a
            // remainder of "a/b.png?x=1" gives "a/b.png".
            public WebResourceResponse doShouldInterceptRequest(String url) {
                // 去掉前缀，得到本地文件路径，以图片形式返回给WebView
                url = url.replace(replaceLocalSrc, "");
                String substring = Uri.parse(url).getPath();

                WebResourceResponse response = null;
                try {
                    // cacheFile throws for paths outside the cache folders or missing files. The
                    // catch then leaves response null, and the WebView loads the URL itself.
                    InputStream inputStream = new FileInputStream(cacheFile(substring));
                    // Serves the file as an image with open CORS headers, so scripts from any page
                    // origin can read it.
                    Map<String, String> local = new HashMap<String, String>() {

                        {
                            put("Content-Type", "image/*");
                            put("Access-Control-Allow-Origin", "*");
                            put("Access-Control-Allow-Methods", "GET, POST, DELETE, PUT, OPTIONS");
                            put("Access-Control-Max-Age", "0");
                            put("Access-Control-Allow-Credentials", "true");
                            put("Access-Control-Allow-Headers", "accept, authorization, Content-Type");
                        }
                    };

                    response = new WebResourceResponse("image/*", "UTF-8", 200, "0k", local, inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            // Always returns true, so the WebView never navigates on its own. http(s) URLs are
            // reloaded here with extraHeaders, known schemes are dispatched, and anything else is
            // dropped.
            public boolean handleShouldOverrideUrlLoading(WebView view, String url) {
                Context context = view.getContext();
                Map<String, String> extraHeaders = new HashMap<>();
                // Payment pages need a referer header. A URL containing the shop marker gets a
                // fixed one; otherwise the header is built from the redirect_url query parameter.
                if (url.startsWith("https://wx.tenpay.com")) {
                    if (url.contains("shop.example")) {
                        extraHeaders.put("referer", "https://mall.shop.example");
                    } else {
                        try {
                            URL url1 = new URL(url);
                            String query = url1.getQuery();
                            String[] split = query.split("&");
                            for (String s : split) {
                                String[] split1 = s.split("=");
                                if (split1.length == 2 && "redirect_url".equals(split1[0])) {
                                    String decode = URLDecoder.decode(split1[1], "UTF-8");
                                    URL url2 = new URL(decode);
                                    String host = url2.getHost();
                                    extraHeaders.put("referer", "https://" + host);
                                }
                            }
                        } catch (Exception e) {
                            extraHeaders.put("referer", "https://mall.vendor.example/");
                            e.printStackTrace();
                        }
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay") || url.startsWith("weixin:")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (mPayNeedCloseLastPage) {
                            QNUtils.getInstance().finishTopActivityByCount(1);
                        }
                    } catch (Exception e) {
                        QNLogUtils.logAndWrite("WebView", "跳转支付APP异常， 未安装" + (url.startsWith("weixin:") ? "微信" : "支付宝") + "客户端");
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.equals("qnplus://actions.close-webview")) {// 关闭页面
                    QNUtils.getInstance().finishTopActivityByCount(1);
                    return true;
                } else if (url.startsWith("https://yzf.qq.com/xv/web/static/chat/index.html")) {// 打开微信客服
                    // Customer-service chat is opened natively instead of loading the page; the
                    // success flag is ignored.
                    SystemNetRequest.INSTANCE.openWXCustomerService(new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean isSuccess) {
                            return null;
                        }
                    });
                    return true;
                }
                // Unknown schemes are swallowed without loading anything.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                // extraHeaders is empty unless a payment referer was set above.
                view.loadUrl(url, extraHeaders);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Together with the reset in onPageStarted, injection and the onPageFinished
                // callback run once per load even if the finish event repeats.
                if (!hasInjectJsbridge) {
                    hasInjectJsbridge = true;
                    jsBridge.injectJs(view);
                    if (progressCallback != null) {
                        progressCallback.onPageFinished();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag lets the new page receive the bridge script when it finishes.
                hasInjectJsbridge = false;
                if (progressCallback != null) {
                    progressCallback.onStartLoad();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, so the callback is told after the request
                // has already been cancelled.
                super.onReceivedSslError(view, handler, error);
                if (progressCallback != null) {
                    progressCallback.onReceivedSslError(view, handler, error);
                }
            }

            // Both intercept overloads match the prefix anywhere in the URL (contains, not
            // startsWith); this one serves API 21+.
            @RequiresApi(api = 21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains(replaceLocalSrc)) {
                    return doShouldInterceptRequest(url);
                }
                return super.shouldInterceptRequest(view, request);
            }

            // String-based variant for older API levels; same routing.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains(replaceLocalSrc)) {
                    return doShouldInterceptRequest(url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("qqzzxx", "触发shouldOverrideUrlLoading，url = " + request.getUrl());
                return handleShouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @RequiresApi(api = 23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures are reported, so a failed image or script does not mark
                // the whole page as failed.
                if (progressCallback != null && request.isForMainFrame()) {
                    progressCallback.onReceivedError(view);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleShouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 判断url是否相同
     */
    private boolean isUriEqual(Uri uri1, Uri uri2) {
        // Two nulls are equal; a single null is not.
        if (uri1 == null && uri2 == null) {
            return true;
        }
        if (uri1 == null && uri2 != null || uri1 != null && uri2 == null) {
            return false;
        }
        // Compares scheme, host, port, path and encoded query but not the fragment, so two URLs
        // that differ only after "#" count as equal.
        if (!uri1.getScheme().equals(uri2.getScheme())) {
            return false;
        }
        if (!uri1.getHost().equals(uri2.getHost())) {
            return false;
        }
        if (uri1.getPort() != uri2.getPort()) {
            return false;
        }
        if (!uri1.getPath().equals(uri2.getPath())) {
            return false;
        }
        if (!uri1.getEncodedQuery().equals(uri2.getEncodedQuery())) {
            return false;
        }

        return true;
    }

    /**
     * The file at path, when it lies in the app's cache folders, where the pictures that the app hands
     * to pages are kept; any other path is taken as a file that isn't there.
     */
    private File cacheFile(String path) throws IOException {
        // Canonical form resolves ".." and symlinks, so "cache/../files/x" lands outside the cache
        // and is rejected.
        File file = new File(path).getCanonicalFile();
        Context context = webView.getContext();
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            // The trailing separator stops a sibling such as "cache2" from matching "cache". The
            // external cache dir can be null and is then skipped.
            if (dir != null && file.getPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        }
        throw new FileNotFoundException(path);
    }

    /**
     * 释放
     */
    public void destroy() {

        // The instance cannot be used after this: the receiver is gone and the WebView destroyed.
        eventModule.unregisterReceiver();
        webView.destroy();
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is forwarded unchanged.
            Log.d("hdr", "进度条:" + newProgress);
            if (progressCallback != null) {
                progressCallback.onProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles starting with a local host name are dropped before super, logging or the
            // callback, so they never reach the UI.
            if (title.startsWith("localhost") || title.startsWith("127.0.0.1")) {
                return;
            }
            super.onReceivedTitle(view, title);
            Log.d("onReceivedTitle", title);
            if (progressCallback != null) {
                progressCallback.onTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true hands filePathCallback to the handler, which must then deliver a
            // result through it.
            if (mHandleFileChoose != null) {
                mHandleFileChoose.openFileChoose(filePathCallback);
                return true;
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

    };

    /**
     * 处理文件选择 ， H5上传图片等使用
     *
     * @param handleFileChoose work
     */
    public void setHandleFileChoose(HandleFileChoose handleFileChoose) {
        mHandleFileChoose = handleFileChoose;
    }

    /**
     * setHasInjectJsbridge
     *
     * @param hasInjectJsbridge boolean
     */
    public void setHasInjectJsbridge(boolean hasInjectJsbridge) {
        // false makes the next onPageFinished inject again; true skips injection until the next
        // page start.
        this.hasInjectJsbridge = hasInjectJsbridge;
    }

    /**
     * 跳转支付APP后是否需要关闭当前页面
     *
     * @param mPayNeedCloseLastPage payNeedCloseLastPage
     */
    public void setPayNeedCloseLastPage(boolean mPayNeedCloseLastPage) {
        // Read when the next payment URL is launched.
        this.mPayNeedCloseLastPage = mPayNeedCloseLastPage;
    }

}
