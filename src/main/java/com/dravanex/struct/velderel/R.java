package com.dravanex.struct.velderel;

public final class R {

  private R() {
  }
}
