package com.branevex.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.j256.ormlite.dao.Dao;
import com.branevex.serialization.DateTypeAdapter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Loads a JSON array from an asset that was gzip-compressed and then encrypted, and stores each
 * element through the given DAO.
 */
public class EncryptedJsonLoader {

	private static final TypeAdapter<Boolean> booleanAdapter = new BooleanTypeAdapter2();

	/**
	 * Same as the six-argument form with no qualifier, so every parsed element is stored and
	 * returned.
	 */
	public static <T, ID> List<T> loadList(final String tag, final Dao<T, ID> dao,
			Context context, String encryptedJsonFilename, Class<T> clazz) {
		return loadList(tag, dao, context, encryptedJsonFilename, clazz, null);
	}

	/**
	 * Returns the elements stored so far. A missing asset or any other failure ends the load with
	 * that partial, possibly empty, list instead of throwing.
	 */
	public static <T, ID> List<T> loadList(final String tag, final Dao<T, ID> dao,
			Context context, String encryptedJsonFilename, Class<T> clazz,
			final Qualifier<T> qualifier) {
		final List<T> results = new ArrayList<T>();
		try {
			final InputStream is = context.getAssets().open(encryptedJsonFilename);
			final Key privateKey = SecureKeyStore.getInstance().getPrivateKey();
			final Cipher decryptor = SecureKeyStore.getInstance().createDesCipher();
			decryptor.init(Cipher.DECRYPT_MODE, privateKey);
			// The layers undo the file's encoding from the outside in: decrypt, then decompress,
			// then decode as UTF-8.
			final CipherInputStream cis = new CipherInputStream(is, decryptor);
			final GZIPInputStream gis = new GZIPInputStream(cis);
			final JsonReader reader = new JsonReader(new InputStreamReader(
					gis, "UTF-8"));
			// The asset must hold a top-level JSON array; the import task then reads its elements
			// one at a time.
			reader.beginArray();
			final GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(Date.class, new DateTypeAdapter())
			.registerTypeAdapter(Boolean.class, booleanAdapter)
			.registerTypeAdapter(boolean.class, booleanAdapter);
			final Gson gson = builder.create();

			PerfTimer importTimer = PerfTimer.getInstance(clazz.getName());
			importTimer.start();

			// The whole import runs as one ORMLite batch rather than one commit per row.
			dao.callBatchTasks(new JsonImportTask(reader, gson, clazz, qualifier, dao, results, tag));

			importTimer.stop();

		} catch (FileNotFoundException fnfe) {
			// a missing asset yields an empty list
		} catch (Exception e) {
			Log.e(tag, "encryptedJsonFilename : " + encryptedJsonFilename, e);
		}

		return results;
	}

}
