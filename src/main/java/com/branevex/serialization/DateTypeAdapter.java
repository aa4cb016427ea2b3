/*
 * Converts dates to and from JSON for Gson. Serialization writes a Date as a string in one fixed
 * timestamp pattern. Deserialization accepts a JSON primitive holding either a string in that
 * pattern or a plain epoch-millisecond number. It then builds a java.util.Date, Timestamp or
 * java.sql.Date depending on the requested type. One shared formatter is used for all of this, and
 * every use of it is locked on the formatter itself.
 */
package com.branevex.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.branevex.AppUtils2;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer {
    /**
     * SimpleDateFormat keeps mutable parse state, so both serialize and parseMillis lock on this
     * instance before using it.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", AppUtils2.indiaLocale);

    @Override
    public Object deserialize(JsonElement json, Type type,
                           JsonDeserializationContext context) {
        return toDate(json, type, context);
    }

    @Override
    public JsonElement serialize(Date date, Type type,
                               JsonSerializationContext serializationContext) {
        synchronized (dateFormat) {
            String dateString = dateFormat.format(date);
            return new JsonPrimitive(dateString);
        }
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(DateTypeAdapter.class.getSimpleName());
        sb.append('(').append(dateFormat.getClass().getSimpleName()).append(')');
        return sb.toString();
    }

    public Date toDate(JsonElement json, Type type, JsonDeserializationContext deserializationContext) {
        // Objects, arrays and JsonNull are not JsonPrimitive, so they are rejected here before any
        // parsing.
        if(!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a long value");
        }

        Date date;
        long millis = parseMillis(json);
        // The type must match one of these three classes exactly; any other type, including a
        // subclass, throws IllegalArgumentException.
        if (type == Date.class) {
            date = new Date(millis);
        } else if (type == Timestamp.class) {
            date = new Timestamp(millis);
        } else if (type == java.sql.Date.class) {
            date = new java.sql.Date(millis);
        } else {
            throw new IllegalArgumentException(getClass() + " cannot deserialize to " + type);
        }

        return date;
    }

    // Accepts either a formatted date string or a plain epoch-millis value
    private long parseMillis(JsonElement json) {
        String val = json.getAsString();
        long ret;
        try {
            Date date;
            synchronized (dateFormat) {
                date = dateFormat.parse(val);
            }
            ret = date.getTime();
        } catch (ParseException e) {
            // A value such as "1500" does not fit the pattern, so it is read as 1500 epoch
            // milliseconds. A value that fits neither form throws NumberFormatException.
            ret = Long.parseLong(val);
        }
        return ret;
    }
}
