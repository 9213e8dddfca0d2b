/*
 * Declares an empty final class: it has no members and cannot be subclassed.
 */
package com.dravanex.plus.andserver.plugin.generator;

public final class Nywtjwmzee {
}
