package com.dravanex.struct.blecenter;

public final class R {
    private R() {
    }
}
