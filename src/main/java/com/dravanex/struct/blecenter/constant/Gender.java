package com.dravanex.struct.blecenter.constant;

public enum Gender {
    MALE,
    FEMALE
}
