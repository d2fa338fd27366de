/*
 * Static helpers for an airplane-mode check, argument lookup, manifest meta-data reads and the
 * query builders. encodeQuery and buildSignedQuery share the same rule of skipping empty values,
 * so the signed values match exactly the parameters sent. ServerTask builds its request URLs
 * through encodeQuery.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Device, app and query helpers.
 */
final class SdkUtils {
    private SdkUtils() {
    }

    static boolean isAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** The i-th extra argument, or null when absent. */
    static String getArg(int i, String[] args) {
        // A null array and an index past its end both give null, which encodeQuery then leaves out
        // of the query.
        return args != null && i < args.length ? args[i] : null;
    }

    /** The app's meta-data "PAY_APP_KEY". */
    static String getAppKey(Context context) {
        return getMetaData(context, "PAY_APP_KEY");
    }

    /** The app's meta-data "PAY_SIGN_KEY". */
    static String getSignKey(Context context) {
        return getMetaData(context, "PAY_SIGN_KEY");
    }

    static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle, a missing key and an unknown package all yield null. A
            // numeric meta-data value comes back as its decimal text.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static String getSrc(Context context) {
        return context.getPackageName();
    }

    /** The non-empty entries as an encoded query, in the map's order. */
    static String encodeQuery(TreeMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    // Keys are appended as given and only values are URL-encoded. TreeMap iterates
                    // in key order, so {b=2, a=1, c=""} becomes a=1&b=2.
                    query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    /**
     * encodeQuery plus sign: the MD5 of the non-empty values, each followed by '#', and the key.
     */
    static String buildSignedQuery(TreeMap<String, String> params, String signKey) {
        StringBuilder signed = new StringBuilder();
        // Values are taken in the same sorted key order that encodeQuery uses. For {a=1, b="",
        // c=x} with key k, the hashed text is 1#x#k.
        for (String value : params.values()) {
            if (!TextUtils.isEmpty(value)) {
                signed.append(value).append('#');
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    signed.append(signKey).toString().getBytes("UTF-8"));
            // %032x left-pads the unsigned digest to 32 lowercase hex digits, so a hash that
            // starts with zero bytes keeps its full length.
            return encodeQuery(params) + "&sign=" + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
