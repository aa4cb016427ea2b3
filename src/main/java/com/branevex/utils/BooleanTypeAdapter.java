package com.branevex.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Boolean type adapter that also accepts booleans written as numbers (non-zero is true)
 * or as strings.
 */
final class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read (JsonReader in) throws IOException {
        JsonToken token = in.peek();
        Boolean answer;

        switch (token) {
            case BOOLEAN:
                answer = in.nextBoolean();
                break;
            case NULL:
                in.nextNull();
                answer = null;
                break;
            case NUMBER:
                // 0 is false, anything else is true
                answer = (0 != in.nextInt());
                break;
            case STRING:
                // Using Boolean.parseBoolean gives false unless the string is "true" (ignoring
                // case)
                answer = Boolean.parseBoolean(in.nextString());
                break;
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
        }
        return answer;
    }

    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.booleanValue());
        }
    }
}
