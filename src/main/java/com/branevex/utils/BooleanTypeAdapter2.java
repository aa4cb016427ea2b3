package com.branevex.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads booleans leniently. Any nonzero number is true and 0 is false. A string is true only when
 * it equals "true", ignoring case.
 */
final class BooleanTypeAdapter2
extends     TypeAdapter<Boolean> {
	BooleanTypeAdapter2() {
		super();
	}

	@Override
	public void write(JsonWriter out, Boolean aBoolean)
			throws IOException {
		if(aBoolean == null) {
			out.nullValue();
		}
		else {
			out.value(aBoolean.booleanValue());
		}
	}

	@Override
	public Boolean read(JsonReader in) throws IOException {
		JsonToken peek = in.peek();

		Boolean aBoolean;
		switch(peek) {
		case NUMBER:
			aBoolean = Boolean.valueOf(in.nextLong() != 0L);
			break;
		case BOOLEAN:
			aBoolean = in.nextBoolean();
			break;
		case NULL:
			in.nextNull();
			aBoolean = null;
			break;
		case STRING:
			String asString = in.nextString();
			aBoolean = Boolean.parseBoolean(asString);
			break;
		default:
			// Objects and arrays are not accepted as booleans.
			throw new IllegalStateException(new StringBuilder().append("Expected BOOLEAN or NUMBER but was ").append(peek).toString());
		}

		return aBoolean;
	}
}
