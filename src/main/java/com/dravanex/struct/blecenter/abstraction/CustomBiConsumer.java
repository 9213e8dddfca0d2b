package com.dravanex.struct.blecenter.abstraction;

/**
 * Two-argument consumer usable below API 24.
 */
public interface CustomBiConsumer<T, U> {
    void accept(T t, U u);
}
