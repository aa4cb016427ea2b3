package com.branevex.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Body of the batch import: each loop parses, filters and stores one array element.
 */
final class JsonImportTask implements Callable {
	final JsonReader reader;
	final Gson gson;
	final Class type;
	final Qualifier qualifier;
	final Dao dao;
	final List results;
	final String tag;

	JsonImportTask(JsonReader reader, Gson gson, Class type,
			Qualifier qualifier, Dao dao, List results, String tag) {
		this.reader = reader;
		this.gson = gson;
		this.type = type;
		this.qualifier = qualifier;
		this.dao = dao;
		this.results = results;
		this.tag = tag;
	}

	@Override
	public Object call() throws IOException {
		while(reader.hasNext()) {
			// A bad element is logged and skipped so the rest still imports. Only an I/O error
			// from hasNext ends the task.
			try {
				Object obj = gson.fromJson(reader, type);
				if (qualifier == null || qualifier.qualifies(obj)) {
					dao.createOrUpdate(obj);
					this.results.add(obj);
				}

			} catch (Exception e) {
				Log.e(tag, "", e);
			}
		}

		return null;
	}
}
