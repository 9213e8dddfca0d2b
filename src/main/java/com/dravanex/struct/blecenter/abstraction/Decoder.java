package com.dravanex.struct.blecenter.abstraction;

/**
 * A protocol decoder held by a FlowControl; released with it.
 */
public interface Decoder {
    default void release() {
        DecoderRelease.logRelease(this);
    }
}
