package com.branevex.services;

import android.util.Log;

import com.branevex.db.TransliteratedWordsDao;
import com.branevex.db.model.TransliteratedWords;
import com.branevex.format2.Transliterator;
import com.branevex.utils.StringUtils;

import java.util.concurrent.Callable;

/**
 * Batch body run by the DAO. It saves each word in service.words and lets the counter restart for
 * every word it handles.
 */
class TransliterationSaveTask implements Callable {

    final TransliterateHandler handler;

    final TransliteratedWordsDao dao;

    TransliterationSaveTask(TransliterateHandler handler, TransliteratedWordsDao dao) {
        this.handler = handler;
        this.dao = dao;
    }

    @Override public Object call() {
        return saveTransliterations();
    }

    public TransliteratedWords saveTransliterations() {
        for (Object o : this.handler.service.words) {
            TransliteratedWords tmpTw = (TransliteratedWords) o;
            // skip words left unchanged that were seen fewer than 5 times
            if (tmpTw == null || (StringUtils.isBlank(tmpTw.getFromText()) && tmpTw.getFromText().equalsIgnoreCase(tmpTw.getToText()) && Transliterator.wordEntries.get(tmpTw.getFromText()).getIndex() < 5)) {
                continue;
            }

            // The counter entry is removed before saving, and stays removed even if the save
            // fails.
            Transliterator.wordEntries.remove(tmpTw.getFromText());
            
            try {
                /*
                 * Now insert this new Transliterated word into db
                 */
                dao.createOrUpdate(tmpTw);
            }
            catch (Exception e) {
                // log the word that could not be saved and go on
                Log.e("TWS", "error in saving tw: " + tmpTw.getFromText(),e);
            }
        }
        // Always returns null. A failed word is logged and the remaining words are still saved.
        return null;
    }
}
