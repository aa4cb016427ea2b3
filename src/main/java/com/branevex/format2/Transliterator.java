/*
 * Translates texts into the active display language through an in-memory map from source text to
 * transliteration. A lookup miss either schedules a database reload on the shared AsyncTask pool
 * or, once a load has succeeded, sends that one text to TransliterateService. Two static flags
 * pick between these paths and stop repeated loads. loadWords rebuilds the map for the active
 * language and addWords merges more entries into it; English bypasses all of this.
 */
package com.branevex.format2;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.db.DataHelper;
import com.branevex.db.TransliteratedWordsDao;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.TransliteratedWords;
import com.branevex.services.TransliterateService;
import com.branevex.utils.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * Maps English texts to their transliteration in the active display language.
 * <p/>
 * The words of the active language are loaded from the database and kept in memory.
 * Texts without a known transliteration are returned unchanged.
 */
public class Transliterator {
    /**
     * Map from source text to transliteration for the active language; every read and write in
     * this class holds its monitor, since loads run on a pool thread.
     */
    public static final AccountMap<String> words = new AccountMap<String>();

    public static AccountMap<WordEntry> wordEntries = new AccountMap<WordEntry>();

    // while true, a missing word does not start a load
    static boolean loadAllowed = true;
    // set once the words were loaded from the database; later misses go to TransliterateService
    static boolean useService = false;

    /**
     * Returns t unchanged when it is empty, the language is English or no transliteration is
     * known; a miss only starts background work, so this call still returns the untranslated text.
     */
    public static String transliterate(Context context, String t) {
        if (!StringUtils.isEmpty(t)) {
            String lang = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();

            // skip transliteration of English language
            if (!Locale.ENGLISH.getLanguage().equals(lang)) {
                String translatedWord = null;
                synchronized (words) {
                    translatedWord = words.get(t);
                }
                if (translatedWord != null) {
                    t = translatedWord;
                } else {
                    if (!loadAllowed) {
                        if (!useService) {
                            try {
                                // The gate closes before submitting, so further misses during the
                                // load queue no more tasks; loadWords reopens it in its finally
                                // block, and a failed submit reopens it here.
                                loadAllowed = true;
                                AsyncTask.THREAD_POOL_EXECUTOR.execute(new TransliterateLoadTask(context));
                            } catch (Exception e) {
                                loadAllowed = false;
                            }
                        } else {
                            // start service
                            Intent intent = new Intent(context, TransliterateService.class);
                            // Reached only after a successful load, so each missing text is sent
                            // with its language for the service to resolve.
                            intent.putExtra("lang", lang);
                            intent.putExtra("fromText", t);
                            context.startService(intent);
                        }
                    }
                }
            }
        }
        return t;
    }

    public static void loadWords(Context context) {

        String lang = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();

        if (!Locale.ENGLISH.getLanguage().equals(lang)) {
            DataHelper helper = null;
            try {
                helper = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
                ConnectionSource connection = helper.getConnectionSource();

                TransliteratedWordsDao dao = new TransliteratedWordsDao(connection);
                List<TransliteratedWords> allWords = dao.queryForEq("language", lang);

                synchronized (words) {
                    words.clear();
                    for (TransliteratedWords entry : allWords) {
                        String fromText = entry.getFromText();
                        String toText = entry.getToText();
                        // An entry with an empty target maps the text to itself, so it counts as
                        // known and no longer causes a miss.
                        if (StringUtils.isEmpty(toText)) {
                            toText = fromText;
                        }
                        words.add(fromText, toText);
                    }
                    // Set only after the map was rebuilt without an exception, which switches
                    // later misses from reloading to the service.
                    useService = true;
                }

            } catch (Exception e) {
                Log.e("Transliterate", "error initializing for language: " + lang, e);
            } finally {
                if (helper != null) {
                    BraneVexHelperManager.releaseHelper();
                }
                // Reopens the load gate whether or not the load worked; after a failure useService
                // stays false, so the next miss schedules another load.
                loadAllowed = false;
            }
        } else {
            // clear words as it is English language
            synchronized (words) {
                words.clear();
            }
        }
    }

    /**
     * Merges into the current map without clearing it; null entries and those in another language
     * are skipped, and the target text is stored as given.
     */
    public static void addWords(List<TransliteratedWords> newWords) {

        String lang = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();
        synchronized (words) {
            for (TransliteratedWords entry : newWords) {
                if (entry != null && entry.getLanguage().equals(lang)) {
                    words.add(entry.getFromText(), entry.getToText());
                }
            }
        }
    }
}
