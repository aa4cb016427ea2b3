package com.branevex.services;

import android.util.Log;

import com.branevex.db.model.TransliteratedWords;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class TransliteratedWordsSaveTask implements Callable {
    final LocaleInitService service;
    final List words;

    TransliteratedWordsSaveTask(LocaleInitService service, List list) {
        this.service = service;
        this.words = list;
    }

    @Override
    public Object call() {
        return saveWords();
    }

    /**
     * Stores each word with createOrUpdate, so words already present are updated rather than
     * duplicated. A failure is logged with that word's fromText, and the loop goes on. Always
     * returns null.
     */
    public TransliteratedWords saveWords() {
        Iterator inn = words.iterator();
        Object next;
        while (inn.hasNext()) {
            next = inn.next();
            try {
                TransliteratedWords tw = (TransliteratedWords) next;
                service.transliteratedWordsDao.createOrUpdate(tw);
            } catch (Exception e) {
                Log.e("TWS","error in saving tw: " + ((TransliteratedWords)next).getFromText() , e );
            }
        }
        return null;
    }
}
