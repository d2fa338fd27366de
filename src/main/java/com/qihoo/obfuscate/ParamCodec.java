package com.qihoo.obfuscate;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a query value as Base64 of its UTF-8 text.
 */
final class ParamCodec {
    private ParamCodec() {
    }

    static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
