/*
 * Gson deserializer that turns a JSON number into a Date, reading it as epoch milliseconds; a
 * non-primitive element makes getAsJsonPrimitive throw.
 */
package com.branevex.utils;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements com.google.gson.JsonDeserializer {
    final BaseCryptoUtil cryptoUtil;

    DateDeserializer(BaseCryptoUtil baseCryptoUtil) {
        cryptoUtil = baseCryptoUtil;
    }

    public Date parseDate(com.google.gson.JsonElement json, Type type, com.google.gson.JsonDeserializationContext context) {
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

    @Override
    public Object deserialize(com.google.gson.JsonElement json, Type type, com.google.gson.JsonDeserializationContext context) {
        return parseDate(json, type, context);
    }
}
