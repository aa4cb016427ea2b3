/*
 * Background Runnable that loads Transliterator's word data for the application; AppInitializer
 * submits it to a thread pool.
 */
package com.branevex;

import android.app.Application;

import com.branevex.format2.Transliterator;

final class ApplicationWarmupTask implements Runnable {

  public void run()
  {
    Transliterator.loadWords(application);
  }

  final Application application;

  ApplicationWarmupTask(Application application1)
  {
    application = application1;
  }
}
