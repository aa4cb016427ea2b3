/*
 * Provides one shared, lazily created instance of a BaseCryptoUtil subclass built from two fixed
 * encoded constants, plus a static load shortcut that reads an object of a given class from a
 * named file in app storage through that instance.
 */
package com.branevex.utils;

import com.google.gson.TypeAdapter;

/**
 * Singleton that loads encrypted objects from app file storage.
 */
public class SecureKeyStore extends BaseCryptoUtil {
    static SecureKeyStore instance = null;

    private static final TypeAdapter<Boolean> booleanAdapter = new BooleanTypeAdapter();

    /**
     * Synchronized so concurrent first calls create only one instance; later calls return that
     * same object.
     */
    public static synchronized SecureKeyStore getInstance() {
        if (instance==null) {
            instance = new SecureKeyStore();
        }
        return instance;
    }

    private SecureKeyStore() {
        // Both constants are passed unchanged to the BaseCryptoUtil constructor, which is where
        // they are interpreted.
        super("rO0ABXNyAB9qYXZheC5jcnlwdG8uc3BlYy5TZWNyZXRLZXlTcGVjW0cLZuIwYU0CAAJMAAlhbGdvcml0aG10ABJMamF2YS9sYW5nL1N0cmluZztbAANrZXl0AAJbQnhwdAADREVTdXIAAltCrPMX+AYIVOACAAB4cAAAAAiY+HNUrua2oQ==",
              "rO0ABXNyABRqYXZhLm1hdGguQmlnSW50ZWdlcoz8nx+pO/sdAwAGSQAIYml0Q291bnRJAAliaXRMZW5ndGhJABNmaXJzdE5vbnplcm9CeXRlTnVtSQAMbG93ZXN0U2V0Qml0SQAGc2lnbnVtWwAJbWFnbml0dWRldAACW0J4cgAQamF2YS5sYW5nLk51bWJlcoaslR0LlOCLAgAAeHD///////////////7////+AAAAAXVyAAJbQqzzF/gGCFTgAgAAeHAAAAEAvwyOcqIiTF5Gn9295L1RFIyAlSFmacq53qPw/5JUCsmY1J7UMOdJjymbQlUKZhycMIak4aeDDbqg+67fImIY+VxnhD1rqxQFv71kbEdlP0GPBguHcSHh3+OWX+i3REBmaOInAejwFMe1a1DQseB1NFkirWBoBKg7BZZka1ZzJPIiVNCBSWfyJKHvt9pjAFOLU0dnffkprXk3HHjojqSJ39jw1O66AlogVhZJ2Nsvjl6nCHnyoW7l5067/Pjzv0o1wdikkzCqbMOSB7/sv8+Gse+NT+pCabbo7vBkG8fX2l1/44XRwt59sC5W26c5qzqx9gtKqM3wHar9YziPBCaj4XhzcQB+AAD///////////////7////+AAAAAXVxAH4ABAAAAAMBAAF4");
    }

    /**
     * Creates the shared instance on first use, then delegates to its loadFromFile with the same
     * arguments.
     */
    public static <T> T load(AppFileStorage ges, String filename, Class<T> clazz) {
        return SecureKeyStore.getInstance().loadFromFile(ges, filename, clazz);
    }

}
