/*
 * Declares writing an internal model as a call that returns a boolean.
 */
package com.dravanex.fascialgun.decode.tsz;

public interface TszGunOutSideSet {
    boolean writeInternalModel(byte high, byte low);
}
