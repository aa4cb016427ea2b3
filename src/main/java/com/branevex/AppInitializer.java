/*
 * Sets up process-wide services at start-up and keeps a weak handle to the Application for later
 * lookup. initialize stores that handle and queues a background warm-up when the locale language
 * is not English. It then installs the analytics target, initialises the passcode holder and
 * configures the shared image loader with a disk cache. Last, it registers activity lifecycle
 * callbacks. getApplication returns null before initialize runs and after the Application has been
 * collected.
 */
package com.branevex;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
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

  public static Application getApplication()
  {
    if(applicationRef == null)
      return null;
    else
      return (Application)applicationRef.get();
  }

  public static void initialize(Application application, AnalyticsTarget analyticstarget)
  {
    // A weak reference lets this static field point at the Application without keeping it alive;
    // getApplication reads it back.
    applicationRef = new WeakReference(application);
    Locale locale = AppUtils.getInstanceLocaleStrings(application).getLocale();
    String s = locale.getLanguage();
    String s1 = Locale.ENGLISH.getLanguage();
    // For example, a locale language of "hi" differs from "en", so the warm-up task goes to the
    // shared AsyncTask pool and initialize returns without waiting for it.
    if(!s1.equals(s))
    {
      Executor executor = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
      ApplicationWarmupTask applicationwarmuptask = new ApplicationWarmupTask(application);
      executor.execute(applicationwarmuptask);
    }
    AnalyticsRegistry analyticsregistry = AnalyticsRegistry.getInstance();
    analyticsregistry.setTarget(analyticstarget);
    PasscodeManagerHolder passcodemanagerholder = PasscodeManagerHolder.getInstance();
    passcodemanagerholder.init(application);
    // The image cache lives under the app's own cache directory at the relative path
    // "mv_uil/Cache".
    File file = StorageUtils.getOwnCacheDirectory(application, "mv_uil/Cache");
    DiskCache diskCache;
    // LruDiskCache's constructor can throw, and if it does the same directory falls back to an
    // UnlimitedDiskCache with no size limit; 0x3200000 bytes is 52,428,800, which is 50 MiB.
    try {
      diskCache = new LruDiskCache(file, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 0x3200000);
    } catch (Exception e) {
      diskCache = new UnlimitedDiskCache(file);
    }
      // LIFO serves the newest display requests before older queued ones, and
      // denyCacheImageMultipleSizesInMemory keeps one decoded size per image URI in memory.
      ImageLoaderConfiguration config = (new ImageLoaderConfiguration.Builder(application.getApplicationContext())).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).diskCache(diskCache).diskCacheSize(0x3200000).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).writeDebugLogs().build();
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    // The singleton must be initialised here before any displayImage call, such as the one in
    // BillerAdapter.
    imageLoader.init(config);
    application.registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(application));
  }

  private static WeakReference applicationRef;
}
