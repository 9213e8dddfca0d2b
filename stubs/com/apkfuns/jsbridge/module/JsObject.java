// Stand-in for the apkfuns JsBridge library (not served): a value that converts itself to JavaScript source.
package com.apkfuns.jsbridge.module;

public interface JsObject {
    String convertJS();
}
