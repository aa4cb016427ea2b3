package com.branevex.utils;

import java.lang.reflect.Type;
import java.util.Date;

class DateDeserializer implements com.google.a.v {
    final BaseCryptoUtil cryptoUtil;

    DateDeserializer(BaseCryptoUtil baseCryptoUtil) {
        cryptoUtil = baseCryptoUtil;
    }

    public Date parseDate(com.google.a.w json, Type type, com.google.a.u context) {
        return new Date(json.m().d());
    }

    @Override
    public Object b(com.google.a.w json, Type type, com.google.a.u context) {
        return parseDate(json, type, context);
    }
}
