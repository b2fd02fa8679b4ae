package com.alvolio.music.common.enums;

import com.alvolio.music.common.constants.ComeInTypeConstants;

/**
 * The module a screen was entered from, as the "type" extra; values as in ComeInTypeConstants.
 */
public enum ComeInType {
    ERRORLIBRARY(ComeInTypeConstants.ERRORLIBRARY),
    COLLECTION(ComeInTypeConstants.COLLECTION),
    PERFORMANCE(ComeInTypeConstants.PERFORMANCE);

    private final int value;

    ComeInType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
