/*
 * Empty final class with no fields or methods.
 */
package com.yolanda.jsbridgelib.module;

public final class JsModuleHolder {
}
