/*
 * Turns a literal's text into a typed value on each evaluate call. It tries Integer, then Long,
 * then Double, then a case-insensitive boolean, and otherwise returns the text itself.
 */
package com.branevex.condition;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;

public class LiteralValue implements ExpressionValue {

    String value;

    public LiteralValue(String obj) {
        value = obj;
    }

    @Override
    public Object evaluate(Context context, ConnectionSource connectionSource) {

        Object retval = value;

        try {
            // For example, "42" gives Integer 42, "3000000000" overflows int and gives a Long,
            // "1.5" gives a Double, and "TRUE" gives Boolean true.
            retval = Integer.parseInt(value);
            return retval;
        }catch (Exception ex) {}

        try {
            retval = Long.parseLong(value);
            return retval;
        }catch (Exception ex) {}

        try {
            retval = Double.parseDouble(value);
            return retval;
        }catch (Exception ex) {}

        if(Boolean.toString(true).equalsIgnoreCase(value) || Boolean.toString(false).equalsIgnoreCase(value)) {
            try {
                retval = Boolean.parseBoolean(value);
                return retval;
            }catch (Exception ex) {}
        }
        // A null value fails every parse and is returned as null.
        return retval;
    }
}
