package com.qihoo.obfuscate;

/**
 * The module's texts by key.
 */
public final class ResourceStrings {
    private ResourceStrings() {
    }

    public static String get(StringKey key) {
        return key.text;
    }
}
