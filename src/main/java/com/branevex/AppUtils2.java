/*
 * Static helpers shared across the app, most of them stateless. Preference reads and writes all go
 * to one private SharedPreferences file, "whizlib.preferences". The class also holds a
 * process-wide session flag and current Activity, and exposes formatting through a single
 * IndianFormats instance. Bitmap helpers move images to and from JPEG bytes and Codec strings.
 * Analytics calls go through AnalyticsRegistry, so they depend on AppInitializer.initialize having
 * set the target first.
 */
package com.branevex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.branevex.analytics.AnalyticsRegistry;
import com.branevex.cache.DefaultValueMap;
import com.branevex.format.BaseFormats;
import com.branevex.format.IndianFormats;
import com.branevex.utils.AppException;
import com.branevex.utils.Codec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class AppUtils2 {

	/**
	 * Delegates to the shared formatter, so currency output follows IndianFormats unless that
	 * field is replaced.
	 */
	public static DecimalFormat getCurrencyFormat(){
		return formatter.getWholeNumberFormat();
	}
	
	public static DateFormatSymbols getDateFormatSymbols() {
		return formatter.getDateSymbols();
	}
	
    protected static DecimalFormat currencyFormat = null;
    protected static DecimalFormat plainFormat = null;
    protected static DecimalFormat compactFormat = null;
    protected static DecimalFormat ratioFormat = null;
    /**
     * An English-language locale for India, built as language "en" and country "IN".
     */
    public static Locale indiaLocale = new Locale("en", "IN");
    
    /**
     * The one formatter instance behind getFormatter, getCurrencyFormat and getDateFormatSymbols.
     */
    protected static BaseFormats formatter = new IndianFormats();
    
    public static DefaultValueMap<BaseFormats> formatterHolder;
    
    static {
    	formatterHolder = new DefaultValueMap<BaseFormats>(null);
    }

    public static boolean enabled = true;
    
 
	/**
	 * The getters open the same private preferences file and return defaultValue when the key is
	 * absent.
	 */
	public static long getPrefLong(Context context, String key, long defaultValue) {
		ensurePrefs(context);
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return pref.getLong(key, defaultValue);
	}
	
	public static String getPrefString(Context context, String key, String defaultValue) {
		ensurePrefs(context);
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}	
	
	public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
		ensurePrefs(context);
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return pref.getBoolean(key, defaultValue);
	}
	
	/**
	 * The put methods use commit(), which writes synchronously before returning and returns false
	 * if the write failed.
	 */
	public static boolean putPrefLong(Context context, String key, long value) {
		ensurePrefs(context);
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return pref.edit().putLong(key, value).commit();
	}
	
	public static boolean putPrefString(Context context, String key, String value) {
		ensurePrefs(context);
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return pref.edit().putString(key, value).commit();
	}	
	
	public static boolean putPrefBoolean(Context context, String key, boolean value) {
		ensurePrefs(context);
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return pref.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * Returns true only when the key was present beforehand; the commit result does not change the
	 * return value, and an absent key leaves the file untouched.
	 */
	public static boolean removePref(Context context, String key) {
		boolean result = false;
		SharedPreferences pref = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		if(pref.contains(key)) {
			pref.edit().remove(key).commit();
			ensurePrefs(context);
			result = true;
		}
		return result;
	}
	
	// Opens the preferences file; the returned instance is not used.
	public static void ensurePrefs(Context context) {
		context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
	}

    /**
     * All three package lookups read the PackageInfo of this app's own package and rethrow
     * NameNotFoundException as an unchecked RuntimeException.
     */
    public static int getVersionCode(Context context) {
        try {
              return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
              throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    
    public static String getAppPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }    
    
	/**
	 * Plain static fields with no locking, shared by every caller through the getters and setters
	 * below.
	 */
	protected static boolean sessionFlag = false;
	protected static Activity currentActivity = null;

	public static boolean getSessionFlag() {
		return sessionFlag;
	}

	public static void setSessionFlag(boolean sessionFlag) {
		AppUtils2.sessionFlag = sessionFlag;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void setCurrentActivity(Activity currentActivity) {
		AppUtils2.currentActivity = currentActivity;
	}	

	public static BaseFormats getFormatter() {
		return formatter;
	}

    /**
     * Returns false for a null context as well as for no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
    	
    	if(context != null) {
	        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	        // if no network is available networkInfo will be null, otherwise check if we are connected
	        return (activeNetwork != null && activeNetwork.isConnected());
    	} else {
    		return false;
    	}
    }

    /**
     * Returns width then height in pixels for the default display; for example, a 1080x1920 panel
     * gives {1080, 1920}.
     */
    public static int[] getScreenSize(Activity activity) {
        int[] size = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }

    /**
     * Compresses the bitmap to JPEG in memory at the given quality (0 to 100), then turns the
     * bytes into a string with Codec.encode.
     */
    public static String encodeJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
        byte[] jpeg = byteStream.toByteArray();
        return Codec.encode(jpeg);
    }

    /**
     * On an IOException the stack trace is printed and the File is still returned, so it may be
     * missing or partial; the finally block closes the stream whenever it was opened.
     */
    public static File saveBitmap(String filepath, Bitmap bmp, int quality) {
        File imageFile = new File(filepath);
        FileOutputStream os = null;
        try {
        	os = new FileOutputStream(imageFile);
        	bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return imageFile;
    }

    /**
     * Reverses encodeJpeg and returns null if Codec.decode throws AppException or if BitmapFactory
     * cannot decode the bytes.
     */
    public static Bitmap decodeBitmap(String base64jpg) {
        Bitmap bitmap = null;
        try {
            byte[] jpeg = Codec.decode(base64jpg);
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    public static String getAndroidId(Context context) {
    	return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    /**
     * TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
     */
    public static String getDeviceId(Context context) {
    	TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	return telephonyManager.getDeviceId();
    }
    
    /**
     * Matches one or more ASCII digits.
     */
    public static final Pattern digitsPattern = Pattern.compile("[0-9]+");

    // Sender ids with a two-letter prefix, separated by a dash
    static Pattern dashedSenderPattern = Pattern.compile("[ABCDEHILMPRSTUVWY][ABCDEGHIJKLMNOPRSTVWXYZ]-([a-z0-9]+)", Pattern.CASE_INSENSITIVE);
    // Sender ids with a two-letter prefix directly followed by six characters
    static Pattern plainSenderPattern = Pattern.compile("[ABCDEHILMPRSTUVWY][ABCDEGHIJKLMNOPRSTVWXYZ]([a-z0-9]{6})", Pattern.CASE_INSENSITIVE);
    /**
     * Each word has eight letters and fits plainSenderPattern; for example, "CallBack" gives the
     * prefix "Ca" followed by the six characters "llBack".
     */
    static String[] senderLookalikeWords = {"ATaStore", "WebMoney", "CommBank", "smartBIZ", "adarwfif", "Vodafone", "Videocon", "IdeaMall",
            "MsgAlert", "Emirates", "etisalat", "CallBack", "Venetian"};
    
    /**
     * Appends the path with no slash handling, so "base" becomes "base/services/api" and "base/"
     * becomes "base//services/api".
     */
    public static final String buildApiUrl(String baseUrl) {
    	return baseUrl + "/services/api";
    }
    
    /**
     * Forwards to whatever target AppInitializer.initialize registered.
     */
    public static void logEvent(Context context, String eventName, Bundle params) {
    	AnalyticsRegistry.getInstance().getTarget().logEvent(context, eventName, params);
    }

    /**
     * Despite its name, this forwards to the target's logFacebookEvent.
     */
    public static void logTimedEvent(Context context, String eventName, Bundle params) {
    	AnalyticsRegistry.getInstance().getTarget().logFacebookEvent(context, eventName, params);
    }
    
    public static int counter = 0;
}
