package com.alvolio.music.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The request signature is MD5 as 32 lower-case hex digits over the UTF-8 bytes.
 */
public class MD5Test {

    @Test
    public void hashesUtf8AsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5Code("abc"));
        assertEquals("729084aad77c0e1cef118fe39ccc1a05", MD5.getMD5Code("乐音"));
        // leading zero bytes keep two digits each
        assertEquals("1d31172f3ceffa8476e819baa06a9b68", MD5.getMD5Code("www.vendor.example"));
    }
}
