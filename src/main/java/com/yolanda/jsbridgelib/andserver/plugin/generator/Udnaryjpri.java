/*
 * Declares an empty final class with no members.
 */
package com.yolanda.jsbridgelib.andserver.plugin.generator;

public final class Udnaryjpri {
}
