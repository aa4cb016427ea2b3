/*
 * Imports transliterated words for the language named in the intent from the bundled
 * "transliterated_words.json" asset. The asset is decrypted with a DES cipher set up from
 * SecureKeyStore, gunzipped, and streamed as a JSON array into TransliteratedWordsImporter, which
 * callBatchTasks runs against the DAO. A per-language preference flag is set only when the import
 * returns without an exception, and the streams and wakeful intent are released in every case.
 */
package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.TransliteratedWordsDao;
import com.branevex.utils.SecureKeyStore;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class ImportTransliteratedWordsService extends BaseIntentService {

    public ImportTransliteratedWordsService(){
        super("ImportTransliteratedWordsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InputStream inputStream = null;
        com.google.gson.stream.JsonReader reader = null;
        try {
            String lang = intent.getStringExtra("language");

            inputStream = getAssets().open("transliterated_words.json");
            Key key = SecureKeyStore.getInstance().getPrivateKey();
            Cipher c = SecureKeyStore.getInstance().createDesCipher();
            c.init(Cipher.DECRYPT_MODE, key);
            // The layers go asset bytes, then decryption, then gzip, then UTF-8 JSON, so the asset
            // must be encrypted after compressing.
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, c);
            GZIPInputStream gzis = new GZIPInputStream(cipherInputStream);

            reader = new com.google.gson.stream.JsonReader(new InputStreamReader(gzis, "UTF-8"));
            // Only the opening bracket is consumed here; the importer reads the array elements
            // from this reader.
            reader.beginArray();

            com.google.gson.Gson gson = (new com.google.gson.GsonBuilder()).create();
            TransliteratedWordsDao transliteratedWordsDao = DaoFactory.getTransliteratedWordsDao(getConnection());

            TransliteratedWordsImporter transliteratedWordsImporter = new TransliteratedWordsImporter(this, reader, gson, lang, transliteratedWordsDao);
            // The importer runs through callBatchTasks, so its DAO writes are grouped into one
            // batch call.
            transliteratedWordsDao.callBatchTasks(transliteratedWordsImporter);

            // Reached only after a successful import; codes other than these six set no flag, and
            // a null language throws into the catch below.
            if(lang.equalsIgnoreCase("hi")){
                AppUtils.putBoolPref(this, "PROP_HINDI_LANG_STATIC_WORDS_IMPORTED", true);
            } else if(lang.equalsIgnoreCase("ta")){
                AppUtils.putBoolPref(this, "PROP_TAMIL_LANG_STATIC_WORDS_IMPORTED", true);
            } else if(lang.equalsIgnoreCase("te")){
                AppUtils.putBoolPref(this, "PROP_TELUGU_LANG_STATIC_WORDS_IMPORTED", true);
            } else if(lang.equalsIgnoreCase("kn")){
                AppUtils.putBoolPref(this, "PROP_KANNADA_LANG_STATIC_WORDS_IMPORTED", true);
            } else if(lang.equalsIgnoreCase("bn")){
                AppUtils.putBoolPref(this, "PROP_BENGALI_LANG_STATIC_WORDS_IMPORTED", true);
            } else if(lang.equalsIgnoreCase("gu")){
                AppUtils.putBoolPref(this, "PROP_GUJRATI_LANG_STATIC_WORDS_IMPORTED", true);
            }

        } catch (Exception e){
            Log.e("ImportTransldWordsSvc","",e);
        } finally {
            // Closing the JsonReader also closes the reader it wraps; the asset stream is closed
            // separately for the case where the failure came before the reader existed.
            closeQuietly(reader);
            closeQuietly(inputStream);
            finishWakefulIntent(intent);
        }
    }

    /**
     * Null-safe, so it can be called for streams that were never opened; close errors are only
     * logged.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("ImportTransldWordsSvc", "", e);
        }
    }
}
