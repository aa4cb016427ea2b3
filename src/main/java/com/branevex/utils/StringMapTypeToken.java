package com.branevex.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassed so Gson can read the Map<String, String> type of an event id at runtime.
 */
class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
