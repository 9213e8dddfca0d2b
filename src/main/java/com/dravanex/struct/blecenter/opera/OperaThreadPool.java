/*
 * Holds one cached thread pool, reachable only from classes in this package.
 */
package com.dravanex.struct.blecenter.opera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OperaThreadPool {

    static final ExecutorService threadPool = Executors.newCachedThreadPool();
}
