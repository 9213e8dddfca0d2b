package com.dravanex.struct.blecenter.exception;

/**
 * Result of a library call or of a BLE task: a code, a description and whether it succeeded.
 */
public interface LibResponse {

    int getCode();

    String getDescription();

    /**
     * Only {@link LibCommonResponse#SUCCESS} counts as success.
     */
    default boolean isSuccess() {
        return getCode() == LibCommonResponse.SUCCESS.getCode();
    }

    default boolean match(LibResponse that) {
        return that != null && that.getCode() == getCode();
    }
}
