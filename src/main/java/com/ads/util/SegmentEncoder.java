package com.ads.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Field encoding of the request payloads: Base64 (no line breaks) of the UTF-8 bytes.
 */
public class SegmentEncoder {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
