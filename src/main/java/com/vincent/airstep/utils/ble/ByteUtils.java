/*
 * Static helpers that convert byte arrays to and from hex text, and to decimal or UTF-8 strings;
 * BleService uses hexStr2Byte for outgoing values and byteArrayToHexString for logs and getDatas.
 */
package com.vincent.airstep.utils.ble;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ByteUtils {

    public static byte[] hexStr2Byte(String hexStr) {
        if (hexStr == null)
            return new byte[]{};
        // An odd-length input gets a leading zero, e.g. "ABC" becomes "0ABC" and then {0x0A,
        // 0xBC}; an empty string gives an empty array.
        String hex = hexStr.length() % 2 == 0? hexStr : "0" + hexStr;

        int dataLen = hex.length();

        ByteBuffer buffer = ByteBuffer.allocate(dataLen / 2);
        for (int i = 0; i < dataLen; i++){
            // The inner i++ plus the loop's own i++ move two characters per byte.
            String temp = "" + hex.charAt(i);
            i++;
            temp += hex.charAt(i);
            // A non-hex character throws NumberFormatException; pairs above 7F wrap to negative
            // bytes, e.g. "FF" gives -1.
            buffer.put((byte) Integer.parseInt(temp, 16));
        }

        return buffer.array();
    }

    /**
     * 字节数组转换为十六进制字符串，如：byte[] b = {35,46,67,67,57}==>232E434339
     * @param b
     * @return
     */
    public static String byteArrayToHexString(byte[] b)
    {
        if (b == null || b.length == 0)
        {
            return "";
        }

        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
        {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 字节数组转换为十进制字符串，如：byte[] b = {35,46,67,67,57}==>-35-46-67-67-57
     * @param bytes
     * @return
     */
    public static String byteToArray(byte[] bytes) {
        String result = "";

        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Negative bytes produce a double dash, e.g. {35, -1} gives "-35--1".
                result += ("-" + bytes[i]);
            }
        }
        return result;
    }

    /**
     * 字节数组转换到字符串
     * @param bytes 字节数组
     * @return 字符串
     */
    public static String byteToString(byte[] bytes) {
        String result = "";

        if (bytes != null && bytes.length > 0) {
            // Invalid UTF-8 sequences are decoded as replacement characters, not rejected.
            result = new String(bytes, StandardCharsets.UTF_8);
        }
        return result;
    }

    /**
     * 字节转换到十六进制字符串
     * @param b 字节数据
     * @return 十六进制字符串
     */
    public static String byteToHex(byte b) {
        // Masking with 0xFF makes the byte unsigned, e.g. -1 becomes 255, or "FF"; one-digit
        // results are zero-padded, so 5 becomes "05".
        String temp = Integer.toHexString(b & 0xFF);
        return ((temp.length() == 1 ? "0" + temp : temp).toUpperCase(Locale.getDefault()));
    }
}
