/*
 * Static holder for prepareDecoder, a hook that receives a Decoder instance.
 */
package com.dravanex.struct.blecenter.abstraction;

public final class DecoderHelper {
    public static void prepareDecoder(Decoder decoder) {
    }
}
