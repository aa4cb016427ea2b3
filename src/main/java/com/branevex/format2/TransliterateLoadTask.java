package com.branevex.format2;

import android.content.Context;

/**
 * Task that loads the words of the active language into memory.
 */
final class TransliterateLoadTask implements Runnable {
    final Context context;

    TransliterateLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Runs on AsyncTask.THREAD_POOL_EXECUTOR, so the database query stays off the thread that
        // called transliterate.
        Transliterator.loadWords(context);
    }
}
