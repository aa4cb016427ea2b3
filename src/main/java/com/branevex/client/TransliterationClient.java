/*
 * Sends a batch of words to the "transliterate" endpoint and returns the records the server sends
 * back.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.TransliteratedWords;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * REST Client to get transliterated words.
 *
 */
public class TransliterationClient extends BaseClient {

    public TransliterationClient(Context context, User user){
        super(context, user);
    }

    /**
     * Null or empty input returns a new empty ArrayList at once, with no network call. Otherwise
     * the result starts as a mutable empty ArrayList, and that list is what comes back if the post
     * throws. A successful reply is wrapped by Arrays.asList and is fixed-size, while a null reply
     * gives a fresh mutable list.
     */
    public List<TransliteratedWords> transliterate(List<TransliteratedWords> words) {
        if (null == words || words.size() <= 0) {
            return new ArrayList<TransliteratedWords>();
        }
        List<TransliteratedWords> result = new ArrayList<TransliteratedWords>();
        try {
            TransliteratedWords[] transliteratedWords = post("transliterate", words.toArray(), TransliteratedWords[].class);
            result = transliteratedWords != null ? Arrays.asList(transliteratedWords) : new ArrayList<TransliteratedWords>();
        } catch (Exception e) {
           Log.e("TransliterationClient", "error posting", e);
        }

        
        return result;
    }

}
