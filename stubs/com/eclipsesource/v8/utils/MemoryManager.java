// Stand-in for J2V8's MemoryManager: releases the handles of a runtime (the Rhino one that V8 stands in for) made after it.
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.V8;

public class MemoryManager {
    private final V8 runtime;
    private final int first;

    public MemoryManager(V8 runtime) {
        this.runtime = runtime;
        first = runtime.handleCount();
    }

    public void release() {
        runtime.releaseHandles(first);
    }
}
