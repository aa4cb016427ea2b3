package com.branevex;

import android.app.Application;

import com.b.a.a.a.a.b;
import com.b.a.b.j;
import com.b.a.b.l;
import com.b.a.c.h;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.branevex.analytics.AnalyticsRegistry;
import com.branevex.analytics.AnalyticsTarget;
import com.branevex.passcodelock.PasscodeManagerHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.Executor;

public class AppInitializer {

  public AppInitializer()
  {
  }

  /**
   * Returns null before initialize runs, or once the application has been collected.
   */
  public static Application getApplication()
  {
    if(applicationRef == null)
      return null;
    else
      return (Application)applicationRef.get();
  }

  public static void initialize(Application application, AnalyticsTarget analyticstarget)
  {
    // A weak reference, so this static holder does not keep the application alive.
    applicationRef = new WeakReference(application);
    Locale locale = AppUtils.getCurrentLocaleStrings(application).getLocale();
    String s = locale.getLanguage();
    String s1 = Locale.ENGLISH.getLanguage();
    // Transliteration words are preloaded only when the current language is not English.
    if(!s1.equals(s))
    {
      // Runs on the shared AsyncTask pool so initialize does not block on loading words.
      Executor executor = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
      ApplicationWarmupTask applicationwarmuptask = new ApplicationWarmupTask(application);
      executor.execute(applicationwarmuptask);
    }
    AnalyticsRegistry analyticsregistry = AnalyticsRegistry.getInstance();
    // Sets the target that AppUtils2.logEvent and logTimedEvent later read from the registry.
    analyticsregistry.setTarget(analyticstarget);
    PasscodeManagerHolder passcodemanagerholder = PasscodeManagerHolder.getInstance();
    passcodemanagerholder.init(application);
    File file = h.b(application, "mv_uil/Cache");
      j config = (new l(application.getApplicationContext())).a(3).a().a(new com.b.a.a.a.b.c()).a(new b(file)).b(0x3200000).a(com.b.a.b.a.h.LIFO).b().c();
    com.b.a.b.g_2 imageLoader = com.b.a.b.g_2.a();
    imageLoader.a(config);
    // Each call registers another callback instance, so initialize is meant to run once per
    // application.
    application.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(application));
  }

  private static WeakReference applicationRef;
}
