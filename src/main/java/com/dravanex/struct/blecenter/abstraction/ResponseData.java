/*
 * Deprecated holder pairing a response with a payload. data is stored as Object and getData casts
 * it to T unchecked, so a wrong T only fails where the result is used.
 */
package com.dravanex.struct.blecenter.abstraction;

import com.dravanex.struct.blecenter.exception.LibResponse;

@Deprecated
@SuppressWarnings("unchecked")
public class ResponseData<T> {
    public final LibResponse libResponse;
    public final Object data;

    public ResponseData(LibResponse libResponse, T data) {
        this.libResponse = libResponse;
        this.data = data;
    }

    public T getData() {
        return (T) data;
    }

    public LibResponse getLibResponse() {
        return libResponse;
    }
}
