package com.branevex.utils;

import android.util.Base64;

/**
 * Turns bytes into text and back (Base64, one line), for binary data sent as text.
 */
public class Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws AppException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new AppException(e.getMessage());
        }
    }
}
