/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex characters;
 * toHex turns the bytes into text.
 */
package com.lansaza.active.app.utils;

import java.security.MessageDigest;

public class MD5Util {

    public static String getMD5String(String data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(data.getBytes("utf-8"));

            return toHex(md5Bytes);
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown wrapped in
            // RuntimeException.
            throw new RuntimeException(e);
        }

    }
    public static String toHex(byte[] bytes){
        final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++){
            // The mask removes the sign extension from the shift: byte -1 (0xFF) shifted right by
            // 4 gives -1, masking gives 15, and 15 maps to 'F'.
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

}
