package com.branevex.services;

import android.util.Log;

import com.branevex.db.TransliteratedWordsDao;
import com.branevex.db.model.TransliteratedWords;

import java.util.concurrent.Callable;

/**
 * Reads items until reader.e() returns false. Only items whose language equals the given one,
 * ignoring case, are stored. A failure on one item is logged and the loop moves on.
 */
class TransliteratedWordsImporter implements Callable {
    final ImportTransliteratedWordsService service;
    final com.google.gson.stream.JsonReader reader;
    final com.google.gson.Gson gson;
    final String language;
    final TransliteratedWordsDao dao;

    TransliteratedWordsImporter(ImportTransliteratedWordsService service, com.google.gson.stream.JsonReader reader, com.google.gson.Gson gson, String language, TransliteratedWordsDao dao) {
        this.service = service;
        this.reader = reader;
        this.gson = gson;
        this.language = language;
        this.dao = dao;
    }

    @Override
    public Object call() throws Exception {
        while (reader.hasNext()) {
            try {
                TransliteratedWords tw = (TransliteratedWords) gson.fromJson(reader, TransliteratedWords.class);
                if (language.equalsIgnoreCase(tw.getLanguage())) {
                    dao.createOrUpdate(tw);
                }
            } catch (Exception e) {
                Log.e("ImportTransldWordsSvc", "", e);
            }
        }
        return null;
    }
}
