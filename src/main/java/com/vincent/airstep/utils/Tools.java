package com.vincent.airstep.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import java.util.Collection;

/**
 * Small helpers: emptiness checks, and conversions between hex strings and the binary strings
 * (four bits a hex digit) that the preset records are packed in.
 */
public class Tools {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * True when the field's text is blank.
     */
    public static boolean isNull(TextView textView) {
        return isNull(textView.getText().toString());
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Four bits make one upper-case hex digit, so "00001010" gives "0A" and "1011" gives "B".
     */
    public static String binaryString2hexString(String bString) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bString.length(); i += 4) {
            hex.append(Integer.toHexString(Integer.parseInt(bString.substring(i, i + 4), 2)));
        }
        return hex.toString().toUpperCase();
    }

    /**
     * Each hex digit gives four bits, so "0A" gives "00001010".
     */
    public static String hexString2binaryString(String hexString) {
        StringBuilder bits = new StringBuilder();
        for (int i = 0; i < hexString.length(); i++) {
            String digit = Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
            bits.append("0000".substring(digit.length())).append(digit);
        }
        return bits.toString();
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
