package com.dravanex.struct.blecenter.abstraction;

/**
 * Shared release step of the decoders.
 */
public final class DecoderRelease {

    /**
     * Decoders keep no native resources, so releasing one only logs it.
     */
    public static void logRelease(Decoder decoder) {
        com.dravanex.struct.blecenter.base.BleCenterLogger.logInteriorD(
                com.dravanex.struct.blecenter.constant.ModuleTag.CENTER,
                "release decoder " + (decoder == null ? null : decoder.getClass().getSimpleName()));
    }
}
