/*
 * Collects static helpers used across the app: typed wrappers over one private SharedPreferences
 * file, pass-through calls to the analytics registry's current target, locale and number-format
 * selection, transaction notifications with account auto-linking, cloud-file queueing, daily
 * balance history rebuilding, and view helpers for logos, keyboards, toasts and text highlighting.
 * Much of the state is static and shared. The active BaseFormats and its cache of language formats
 * feed every number-format getter. Preference flags and counters written by one helper gate
 * another, such as the referral count and time that showReferralNotification writes and
 * shouldShowReferralNotice reads. The locale cache stays empty until getInstanceLocaleStrings or
 * changeLocale runs; until then the getters use the Indian formats set at class load. Database
 * work goes through DaoFactory with a caller-supplied ConnectionSource, and several paths make
 * network or database calls on the calling thread.
 */
package com.branevex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.CreateGroupActivity;
import com.branevex.analytics.AnalyticsRegistry;
import com.branevex.cache.DataCache;
import com.branevex.cache.DefaultValueMap;
import com.branevex.cache.DataCache2;
import com.branevex.client.AppPropertyClient;
import com.branevex.client.ReferralCampaignClient;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.CloudFileDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.ReferralCampaignDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAggregateDao;
import com.branevex.db.UserLocationDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.AutoLinkBank;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Biller;
import com.branevex.db.model.Category;
import com.branevex.db.model.CloudFile;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAggregate;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserBiller.BILLER_CYCLE;
import com.branevex.db.model.UserLocation;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.dialogs.ReferralBonanzaDialogFragment;
import com.branevex.format.BaseFormats;
import com.branevex.format.BengaliLocale;
import com.branevex.format.GujaratiLocale;
import com.branevex.format.HindiLocale;
import com.branevex.format.IndianFormats;
import com.branevex.format.KannadaLocale;
import com.branevex.format.TamilLocale;
import com.branevex.format.TeluguLocale;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.services.BaseIntentService;
import com.branevex.services.ImportTransliteratedWordsService;
import com.branevex.services.LocaleInitService;
import com.branevex.services.NotificationService;
import com.branevex.sync.SyncUtils;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/***
 * Random Utils
 *
 */
public class AppUtils {

	public static User currentUser;

	/**
	 * Display options for bank logo loads. The generic bank drawable stands in while loading, for
	 * an empty uri and on failure. The view is cleared before each load so a recycled view does
	 * not show a stale logo. Results are cached in memory and on disk, and bitmaps decode as
	 * RGB_565 at two bytes per pixel with no alpha.
	 */
	public static final com.nostra13.universalimageloader.core.DisplayImageOptions bankImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(DrawableRes.bank).showImageForEmptyUri(DrawableRes.bank)
			.showImageOnFail(DrawableRes.bank).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Same settings as bankImageOptions, but the unknown-biller drawable is every placeholder;
	 * loadBillerLogo and loadRemoteBillerLogo pass these options for remote logo URLs.
	 */
	public static final com.nostra13.universalimageloader.core.DisplayImageOptions billerImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(DrawableRes.biller_unknown)
			.showImageForEmptyUri(DrawableRes.biller_unknown).showImageOnFail(DrawableRes.biller_unknown).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Configured identically to bankImageOptions.
	 */
	public static final com.nostra13.universalimageloader.core.DisplayImageOptions defaultBankImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(DrawableRes.bank)
			.showImageForEmptyUri(DrawableRes.bank).showImageOnFail(DrawableRes.bank).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	// Server Urls
	public static String baseUrl = System.getProperty("branevex.baseUrl", "https://api.example");
	/**
	 * Evaluated once when the class loads. Assigning baseUrl afterwards leaves this value, and the
	 * two upload URLs below, built from the old base.
	 */
	public static String encodedBaseUrl = UrlHelper.encodeUrl(baseUrl);

	public static String uploadFileUrl = baseUrl + "/uploadUserFile";
	public static String uploadBackupUrl = baseUrl + "/uploadBackup";

	private static DecimalFormat primaryFormat = null;
	private static DecimalFormat secondaryFormat = null;
	private static DecimalFormat indianFormat = null;
	private static DecimalFormat decimalFormat = null;

	/** Indian Locale */
	public static Locale indianLocale = new Locale("en", "IN");

	/**
	 * Starts as the Indian formats so the number-format getters work before any locale is loaded;
	 * getInstanceLocaleStrings and changeLocale replace it with an entry from localeStringsCache.
	 */
	private static BaseFormats currentLocaleStrings = new IndianFormats();

	/**
	 * Keyed by language code and empty until getInstanceLocaleStrings fills it.
	 * getInstanceLocaleStrings, changeLocale and getStringInLocale treat an empty map as "not yet
	 * initialised".
	 */
	public static DefaultValueMap<BaseFormats> localeStringsCache = new DefaultValueMap<BaseFormats>(null);

    private static User cachedUser = null;

    public static boolean trackingEnabled = true;

	/**
	 * A relative path; File.separator is "/" on Android, so the value reads as two nested folder
	 * names.
	 */
	public static final String PAYMENT_SNAPSHOTS_DIR = "Budget App" + File.separator + "Payment Snapshots";

	/**
	 * Scales by densityDpi / 160, the baseline density, then truncates toward zero. At 480 dpi, 10
	 * dp becomes 3.0 × 10 = 30 px and 10.5 dp becomes 31 px. A null context skips scaling and
	 * returns the dp value cut to an int.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (context == null ? dp : (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * dp);
	}

	/**
	 * Uses the same scale factor as dpToPx but keeps the fraction: 1.5 dp at 320 dpi gives 3.0f.
	 * There is no null guard, so the context must be non-null.
	 */
	public static float dpToPxFloat(Context context, float dp) {
		return (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * dp;
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the input's bytes in the platform default
	 * charset. Any failure, including a null input, is logged, and the method returns what was
	 * appended so far, which is an empty string.
	 */
	public static String md5(String input) {
		StringBuffer buffer = new StringBuffer();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
			byte[] messageDigest = digest.digest();

			for (int index = 0; index < messageDigest.length; index++) {
				// Masking with 0xFF stops sign extension: the byte -1 becomes 255 and prints as
				// "ff" instead of "ffffffff".
				String hex = Integer.toHexString(0xFF & messageDigest[index]);
				// Pads single-digit values so each byte takes exactly two characters: 0x0a prints
				// as "0a", not "a".
				while (hex.length() < 2)
					hex = "0" + hex;
				buffer.append(hex);
			}
		} catch (Exception e) {
			Log.e("Utils", "Error generating MD5 hash", e);
		}

		return buffer.toString();
	}

	/**
	 * Wraps the input in the same marker on both sides, then encrypts the UTF-8 bytes with DES
	 * under a fixed key, using the provider's default mode and padding, and returns Base64 text.
	 * decrypt reverses each step, so the marker, key and Base64 flag must stay the same in both
	 * methods. If any step throws, the exception is dropped and the wrapped input is returned as
	 * is.
	 */
	public static String encrypt(String input) {
		// decrypt strips the marker by its length from both ends, so changing it here without
		// changing decrypt breaks round trips of stored values.
		input = "SALT_PLACEHOLDER" + input + "SALT_PLACEHOLDER";
		String base64encoded = input;
		try {
			// Key
			String key = "DES_KEY_PLACEHOLDER";
			DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey desKey = skf.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, desKey);
			byte[] encrypted = cipher.doFinal(input.getBytes("UTF-8"));
			// Base64.DEFAULT inserts a line break every 76 output characters and adds a trailing
			// newline; decrypt decodes with the same flag, which accepts them.
			base64encoded = Base64.encodeToString(encrypted, Base64.DEFAULT);
		} catch (Exception ex) {
		}

		return base64encoded;
	}

	/**
	 * Decodes the Base64 text, decrypts it with the same fixed DES key as encrypt, and cuts one
	 * marker length off each end. Any exception, such as text that is not Base64 or is not a whole
	 * cipher block, returns the input unchanged.
	 */
	public static String decrypt(String input) {
		String decrypted = input;
		try {
			// Key
			String key = "DES_KEY_PLACEHOLDER";
			DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			SecretKey desKey = skf.generateSecret(dks);

			byte[] raw = Base64.decode(input, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, desKey);
			byte[] encrypted = cipher.doFinal(raw);
			String padded = new String(encrypted);
			// A decrypted string shorter than two marker lengths makes substring throw, and the
			// catch then returns the input.
			decrypted = padded.substring("SALT_PLACEHOLDER".length(), padded.length() - "SALT_PLACEHOLDER".length());
		} catch (Exception ex) {
		}

		return decrypted;
	}

	/**
	 * Both bounds are inclusive: randomInt(1000, 9999) calls nextInt(9000) for 0..8999 and adds
	 * 1000, giving 1000..9999. If min is greater than max, the bound is not positive and Random
	 * throws IllegalArgumentException. Each call creates a new Random.
	 */
	public static int randomInt(int min, int max) {
		Random rand = new Random();
		int randomNum = rand.nextInt((max - min) + 1) + min;
		return randomNum;
	}

	/**
	 * Delegates to the active BaseFormats, so results follow the last locale loaded by
	 * getInstanceLocaleStrings or changeLocale.
	 */
	public static DecimalFormat getPrimaryNumberFormat() {
		return currentLocaleStrings.getCurrencyFormat();
	}

	/**
	 * Returns the active locale's whole-currency format; showReferralNotification formats the
	 * referral benefit amount with it.
	 */
	public static DecimalFormat getSecondaryNumberFormat() {
		return currentLocaleStrings.getWholeCurrencyFormat();
	}

	/**
	 * Built fresh on each call, so callers may change it. DecimalFormat uses only the interval
	 * after the last grouping separator, so this pattern groups every three digits: 1234567
	 * formats as 1,234,567.
	 */
	public static DecimalFormat getGroupedNumberFormat() {
		return new DecimalFormat("##,##,##,###");
	}

	/**
	 * Delegates to the active locale's decimal format.
	 */
	public static DecimalFormat getCompactNumberFormat() {
		return currentLocaleStrings.getDecimalFormat();
	}

	/**
	 * Delegates to the active locale's whole-number format, not its decimal format.
	 */
	public static DecimalFormat getDecimalFormat() {
		return currentLocaleStrings.getWholeNumberFormat();
	}

	/**
	 * Falls back to alternate when string is null or blank, and returns "" if both are. Every run
	 * of non-letters, digits included, becomes one space. Each word then gets its first letter
	 * upper-cased and keeps the rest: "john_doe99 x" becomes "john doe x" and then "John Doe X".
	 */
	public static String capitalizeWords(String string, String alternate) {
		if ((string == null) || (string.trim().length() == 0))
			string = alternate;

		if ((string == null) || (string.trim().length() == 0))
			return "";

		String cleaned = string.replaceAll("[^a-zA-Z]+", " ");
		String[] words = cleaned.split(" +");
		StringBuilder formatted = new StringBuilder();
		for (int index = 0; index < words.length; index++) {
			// A leading separator makes split produce an empty first element, which is skipped
			// here.
			if (words[index].length() == 0)
				continue;
			char capLetter = Character.toUpperCase(words[index].charAt(0));
			formatted.append(" ").append(capLetter).append(words[index].substring(1, words[index].length()));
		}

		return formatted.toString().trim();
	}

	/**
	 * Appends to a comma-separated list held in one string preference, with no duplicate check: an
	 * empty list becomes "a", then "a,b". An element that itself contains a comma reads back as
	 * two entries when split.
	 */
	public static void addToPrefList(Context context, String listKey, String element) {
		String existing = getStringPrefWithDefault(context, listKey, "");
		if ((existing != null) && (existing.length() > 0))
			existing = existing + ",";

		putStringPref(context, listKey, existing + element);
	}

	public static String getStringPref(Context context, String key) {
		return getStringPrefWithDefault(context, key, "");
	}

	/**
	 * SharedPreferences throws ClassCastException when the key holds another type. The fallback
	 * then rereads the value as a long and narrows it with a cast, which drops the high bits of
	 * values outside the int range. Any other stored type makes the long read throw out of this
	 * method.
	 */
	public static int getIntPref(Context context, String key, int defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		int value = defaultPref;
		try {
			value = prefs.getInt(key, defaultPref);
		} catch (Exception e) {
			// the value may have been stored as a long
			value = (int) getLongPref(context, key, defaultPref);
		}

		return value;
	}

	/**
	 * Throws ClassCastException if the key holds a value that is not a long.
	 */
	public static long getLongPref(Context context, String key, long defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.getLong(key, defaultPref);
	}

	/**
	 * The default is returned only when the key is absent; a stored empty string comes back as is.
	 */
	public static String getStringPrefWithDefault(Context context, String key, String defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.getString(key, defaultPref);
	}

	public static boolean getBoolPref(Context context, String key, boolean defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultPref);
	}

	/**
	 * Despite its name, defaultPref is the value written. commit() writes synchronously on the
	 * calling thread and returns whether the write reached storage; the other put helpers follow
	 * the same rule.
	 */
	public static boolean putIntPref(Context context, String key, int defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.edit().putInt(key, defaultPref).commit();
	}

	/**
	 * Stores defaultPref as a long; getIntPref's fallback path reads such values back as ints.
	 */
	public static boolean putLongPref(Context context, String key, long defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.edit().putLong(key, defaultPref).commit();
	}

	/**
	 * Storing null through SharedPreferences removes the key, so later reads return their default.
	 */
	public static boolean putStringPref(Context context, String key, String defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.edit().putString(key, defaultPref).commit();
	}

	/**
	 * Used for the once-only flags in this class, such as the analytics and dialog guards.
	 */
	public static boolean putBoolPref(Context context, String key, boolean defaultPref) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.edit().putBoolean(key, defaultPref).commit();
	}

	/**
	 * Opens the private preferences file used by every accessor here and discards the handle; each
	 * accessor calls this before repeating the same lookup.
	 */
	public static void initPrefs(Context context) {
		context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Returns the first entry of getAccountEmails, which lists addresses with the preferred suffix
	 * first. Returns null when no device account name is an email address.
	 */
	public static String getPrimaryAccountEmail(Context context) {

		String emails = getAccountEmails(context);
		if (StringUtils.isNotEmpty(emails)) {
			int firstIndexOf = emails.indexOf(",");
			if (firstIndexOf > -1) {
				emails = emails.substring(0, firstIndexOf);
			}
		}
		else {
			emails = null;
		}

		return emails;
	}

	/**
	 * Keeps the device accounts whose names match the platform email pattern; the LinkedHashSet
	 * drops repeats and keeps first-seen order. The result lists every address with the suffix
	 * tested below first, then the rest, joined by commas. Accounts A (other domain), B (suffix
	 * domain) and A again give "B,A". With no matching account the result is "".
	 */
	public static String getAccountEmails(Context context) {

		Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
		AccountManager manager = AccountManager.get(context);
		Account[] accounts = manager.getAccounts();

		// collect account emails and remove duplicates
		Set<String> emailSet = new LinkedHashSet<String>();
		for (Account account : accounts) {

			if (emailPattern.matcher(account.name).matches()) {
				emailSet.add(account.name);
			}
		}

		// The final empty return is reached only when the set is empty, because each address in a
		// non-empty set goes into one of the two builders.
		if (!emailSet.isEmpty()) {
			int gmailIndex = 0;
			int otherIndex = 0;

			StringBuilder emailStrGmailBuilder = new StringBuilder();
			StringBuilder emailStrOtherBuilder = new StringBuilder();
			for (String email : emailSet) {
				if (email.endsWith("@gmail.com")) {
					if (gmailIndex > 0) {
						emailStrGmailBuilder.append(",");
					}
					emailStrGmailBuilder.append(email);
					gmailIndex++;
				}
				else {
					if (otherIndex > 0) {
						emailStrOtherBuilder.append(",");
					}
					emailStrOtherBuilder.append(email);
					otherIndex++;
				}
			}

			if (gmailIndex > 0 && otherIndex > 0) {
				return emailStrGmailBuilder.append(",").append(emailStrOtherBuilder).toString();
			}
			else if (gmailIndex > 0) {
				return emailStrGmailBuilder.toString();
			}
			else if (otherIndex > 0) {
				return emailStrOtherBuilder.toString();
			}
		}
		return "";
	}

	/**
	 * Reads versionCode from the package manager unless the context is null or AppConfig asks for
	 * static values; in those cases AppConfig.appVersionCode is returned. A missing package
	 * becomes an unchecked RuntimeException.
	 */
	public static int getAppVersionCode(Context context) {
		try {
			if ((context != null) && (!AppConfig.useStaticAppInfo))
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			else
				return AppConfig.appVersionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Unlike getAppVersionCode there is no null check, so a null context throws when static values
	 * are off.
	 */
	public static String getAppVersionName(Context context) {
		try {
			if (AppConfig.useStaticAppInfo)
				return AppConfig.appVersionName;
			else 
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * With static values off, this returns the package manager's package name for the context's
	 * own package.
	 */
	public static String getAppPackageName(Context context) {
		try {
			if (AppConfig.useStaticAppInfo)
				return AppConfig.appPackageName;
			else
				return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Expects a bare query string; a leading "?" would stay in the first key. Each pair is split
	 * on every "=", so only the text before a second "=" is kept: "a=b=c" maps a to "b". Keys with
	 * no value are dropped, a repeated key keeps its last value, and a pair that fails to decode
	 * is logged and skipped. "x=1&y=a%20b&z" gives {x=1, y=a b}.
	 */
	public static Map<String, String> parseQueryParams(String url) {

		Map<String, String> params = new HashMap<String, String>();
		if (StringUtils.isEmpty(url))
			return params;

		String[] paramArray = url.split("&");
		for (String param : paramArray) {
			String[] keyValue = param.split("=");
			String key = null;
			try {
				key = URLDecoder.decode(keyValue[0], "UTF-8");
				if (keyValue.length > 1)
					params.put(key, URLDecoder.decode(keyValue[1], "UTF-8"));
			} catch (Exception e) {
				Log.e("Utils", "error processing query param: " + param);
			}
		}

		return params;
	}

	/**
	 * Sends the event only when a user id is stored and the event has not been sent before. The
	 * flag key uses the upper-cased event name, so "signup" and "SIGNUP" share one flag. The flag
	 * is written only after tracking returns.
	 */
	public static void trackMatEventOnce(BaseActivity context, String eventName) {

		// prevents duplicate logging
		if (StringUtils.isNotEmpty(eventName)) {
			String user_id = getStringPrefWithDefault(context, "user_id", null);
			if (StringUtils.isNotEmpty(user_id)) {
				if (!getBoolPref(context, "PROPERTY_CUSTOM_MAT_EVENT_" + eventName.toUpperCase(), false)) {
					AnalyticsRegistry.getInstance().getTarget().trackEvent(context, eventName);
					putBoolPref(context, "PROPERTY_CUSTOM_MAT_EVENT_" + eventName.toUpperCase(), true);
				}
			}
		}
	}
	
	/**
	 * Forwards every call with no once-only guard. The helpers below likewise pass straight
	 * through to the registry's current target.
	 */
	public static void trackMatEvent(BaseActivity context, String eventName) {
		AnalyticsRegistry.getInstance().getTarget().trackEvent(context, eventName);
	}

	public static void logActivityEvent(BaseActivity context, String eventName, Bundle eventDetails) {
		AnalyticsRegistry.getInstance().getTarget().trackEventWithExtras(context, eventName, eventDetails);
	}

	public static void logAppEvent(Application context, String eventName, Bundle eventDetails) {
		AnalyticsRegistry.getInstance().getTarget().trackApplicationEvent(context, eventName, eventDetails);
	}

	/**
	 * Calls the target's registration tracking on every start, unlike trackRegistrationOnce.
	 */
	public static void trackActivityStart(BaseActivity activity) {
		AnalyticsRegistry.getInstance().getTarget().trackRegistration(activity);
	}

	/**
	 * One-shot version of trackActivityStart. It needs a stored user id and sets a fixed flag
	 * after the first registration event, so later calls do nothing.
	 */
	public static void trackRegistrationOnce(BaseActivity activity) {
		// prevents duplicate logging
		String user_id = getStringPrefWithDefault(activity, "user_id", null);
		if (StringUtils.isNotEmpty(user_id)) {
			if (!getBoolPref(activity, "PROPERTY_REGISTRATION_EVENT_LOGGED", false)) {
				AnalyticsRegistry.getInstance().getTarget().trackRegistration(activity);
				putBoolPref(activity, "PROPERTY_REGISTRATION_EVENT_LOGGED", true);
			}
		}
	}

	/**
	 * Forwards the stopped activity to the target's user-quality tracking.
	 */
	public static void trackActivityStop(BaseActivity activity) {
		AnalyticsRegistry.getInstance().getTarget().trackUserQuality(activity);
	}

	/**
	 * Starts a target session named by the activity's screen name.
	 */
	public static void trackScreenView(BaseActivity activity) {
		AnalyticsRegistry.getInstance().getTarget().startSession(activity, activity.getScreenName());
	}

	/**
	 * Passes the Application, not the activity, to the target's attribution start.
	 */
	public static void trackAppInit(BaseActivity activity) {
		AnalyticsRegistry.getInstance().getTarget().startAttribution(activity.getApplication());
	}

	/**
	 * Forwards each resume to the target's first-launch tracking.
	 */
	public static void trackActivityResume(BaseActivity activity) {
		AnalyticsRegistry.getInstance().getTarget().trackFirstLaunch(activity);
	}

	/**
	 * Ends the session that trackScreenView started on the target.
	 */
	public static void trackActivityPause(BaseActivity activity) {
		AnalyticsRegistry.getInstance().getTarget().endSession(activity);
	}

	public static void logContextEvent(Context context, String eventName, Bundle eventDetails) {
		AnalyticsRegistry.getInstance().getTarget().logFacebookEvent(context, eventName, eventDetails);
	}

	public static void logBundleEvent(Context context, String name, Bundle params) {
		AnalyticsRegistry.getInstance().getTarget().logEvent(context, name, params);
	}

	/**
	 * Needs no context; the target receives only the name and the parameters.
	 */
	public static void logNamedEvent(String name, Bundle params) {
		AnalyticsRegistry.getInstance().getTarget().logLocalyticsEvent(name, params);
	}

	/**
	 * Returns true only when every gate passes: the server property "referral.enabled.new" is on;
	 * the user has referrals enabled and a referral code; fewer notices have been shown than the
	 * property limit (-1 means unlimited); enough time has passed since the last notice; and the
	 * first enabled campaign for this app version still accepts referrals.
	 * showReferralNotification writes the count and time read here. Any exception is logged and
	 * gives false.
	 */
	public static boolean shouldShowReferralNotice(Context context, ConnectionSource connection, User user) {

		boolean enabled = false;

		try {
			AppPropertyDao aDao = DaoFactory.getAppPropertyDao(connection);
			boolean serverSideReferralEnabled = aDao.getBoolean("referral.enabled.new", false);
			boolean userSideReferralEnabled = (user != null) && user.isReferralEnabled() && StringUtils.isNotEmpty(user.getReferralCode());
			if (serverSideReferralEnabled && userSideReferralEnabled) {

				int noticeCount = getIntPref(context, "referral_notif_count", 0);
				int maxNoticeCount = aDao.getInt("referral.notification.max.count", 2);
				// With the default limit of 2, a stored count of 0 or 1 passes and a count of 2
				// stops further notices.
				if ((maxNoticeCount == -1) || (noticeCount < maxNoticeCount)) {

					long noticeDate = getLongPref(context, "referral_notif_time", 0);
					// The default gap is 604800000 ms, which is 7 × 24 × 3600 × 1000, or seven
					// days. After a notice at time T, the next one can show only after T plus the
					// gap. A stored time of 0 lets the first notice through at once.
					long intervalBetweenNotices = aDao.getLong("referral.notification.time.gap", 604800000L);
					if (System.currentTimeMillis() > noticeDate + intervalBetweenNotices) {

						ReferralCampaignDao rcDao = DaoFactory.getReferralCampaignDao(connection);
						List<ReferralCampaign> campaigns = rcDao.getEnabledCampignsByAppVersion(AppUtils.getAppVersionCode(context));
						// Only the first enabled campaign is considered; the DAO query decides the
						// order.
						if (campaigns.size() >= 1) {
							ReferralCampaign campaign = campaigns.get(0);
							int maxReferrals = campaign.getMaxReferralCount();
							// -1 means no referral cap, and 0 leaves enabled false. A positive cap
							// passes only while the user's rewarded referral count for this
							// campaign is below it: cap 5 with 4 rewarded passes, with 5 it does
							// not.
							if (maxReferrals == -1) {
								enabled = true;
							}
							else if (maxReferrals > 0) {
								// limited number of referrals allowed
								enabled = DaoFactory.getUserReferrerDao(connection)
										.getRewardedReferralCount(user.getId(), campaign.getCampaignIdentifier()) < maxReferrals;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("Utils", "error initializing data", e);
		}

		return enabled;
	}

	/**
	 * Builds and posts the referral notification for the first enabled campaign of this app
	 * version, then records the time and raises the count that shouldShowReferralNotice checks.
	 * Returns true only after posting. A null context or connection, no campaign, or any exception
	 * gives false. A campaign image given as an http URL is downloaded on the calling thread
	 * before the notification is built.
	 */
	public static boolean showReferralNotification(Context context, ConnectionSource connection) {

		try {
			if ((context != null) && (connection != null)) {

				String title = "";
				String message = "";

				ReferralCampaignDao rcDao = DaoFactory.getReferralCampaignDao(connection);
				List<ReferralCampaign> campaigns = rcDao.getEnabledCampignsByAppVersion(AppUtils.getAppVersionCode(context));
				if (campaigns.size() >= 1) {

					ReferralCampaign campaign = campaigns.get(0);
					if (campaign != null) {

						title = campaign.getLangNotificationHeader(context);
						if (StringUtils.isEmpty(title)) {
							// Without a localized header, the title includes the whole-currency
							// benefit amount when that amount is positive.
							title = (campaign.getReferrerBenefitAmount() > 0) ? "Invite and Earn " + getSecondaryNumberFormat().format(campaign.getReferrerBenefitAmount())
									: "Invite and Earn";
						}

						if (StringUtils.isNotEmpty(title) && (campaign.getReferrerBenefitAmount() > 0)) {
							// A localized header may contain a format specifier, which is filled
							// with the benefit amount. A title without one passes through
							// unchanged, since String.format ignores extra arguments.
							title = String.format(title, getSecondaryNumberFormat().format(campaign.getReferrerBenefitAmount()));
						}

						message = campaign.getLangNotificationSubText(context);
						if (StringUtils.isEmpty(message)) {
							message = "The more you refer, the more credits you get!";
						}

						NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
								context);
						mBuilder.setSmallIcon(DrawableRes.ic_launcher_bw).setContentTitle(title).setContentText(message);
						Intent intent = new Intent(context, NotificationService.class);
						intent.putExtra("notification_type", "referral_enabled");
						// A random request code from 1000 to 9999 keeps this PendingIntent apart
						// from ones made with other codes; FLAG_CANCEL_CURRENT replaces an
						// existing one with the same code.
						PendingIntent group = PendingIntent.getService(context, randomInt(1000, 9999), intent, PendingIntent.FLAG_CANCEL_CURRENT);
						mBuilder.setContentIntent(group);

						Notification notification = null;
						mBuilder.setAutoCancel(true);
						mBuilder.setLights(Color.argb(255, 0, 102, 204), 2000, 1000);

						// From API 16 a custom expanded layout is used when a campaign picture is
						// available. Otherwise, and below API 16, a big-text style with the
						// launcher image as large icon is used.
						if (Build.VERSION.SDK_INT >= 16) {

							// setup custom notification layout
							int bigPictureIdentifier = -1;
							Bitmap downloadedImage = null;

							int bigPictureBgIdentifier = -1;
							String bigPictureBg = campaign.getLangNotificationBgImageUrl(context);
							if (StringUtils.isNotEmpty(bigPictureBg)) {
								// getIdentifier returns 0 when no drawable has that name, so the
								// later checks test for a positive id.
								bigPictureBgIdentifier = context.getResources().getIdentifier(bigPictureBg, "drawable", context.getPackageName());
							}

	                        String bigPicture = campaign.getLangNotificationImageUrl(context);
	                        if (StringUtils.isNotEmpty(bigPicture)) {

	                        	// is this a server url or local resource identifier?
	                        	if (bigPicture.startsWith("http")) {
	                        		downloadedImage = downloadBitmap(bigPicture);
	                        	}
	                        	else {
		                            bigPictureIdentifier = context.getResources().getIdentifier(bigPicture, "drawable", context.getPackageName());
	                        	}
	                        }

	                        // The http prefix test picks a single source, so at most one of a
	                        // drawable id or a downloaded bitmap is set.
	                        if ((bigPictureIdentifier > 0) || (downloadedImage != null)) {

	                        	notification = mBuilder.build();
	    						RemoteViews expandedView = new RemoteViews(context.getPackageName(), LayoutRes.notification_picture_layout);
	    						expandedView.setTextViewText(ViewIds.title, title);
	    						expandedView.setTextViewText(ViewIds.summary_text, message);
	    						expandedView.setViewVisibility(ViewIds.app_icon, View.GONE);
	    						expandedView.setImageViewResource(ViewIds.big_icon, DrawableRes.ic_launcher_notification);
	    						if (bigPictureIdentifier > 0) {
	    							expandedView.setImageViewResource(ViewIds.big_picture, bigPictureIdentifier);
	    						}
	    						else if (downloadedImage != null) {
	    							expandedView.setImageViewBitmap(ViewIds.big_picture, downloadedImage);
	    						}

	                            if (bigPictureBgIdentifier > 0) {
	                                expandedView.setInt(ViewIds.big_picture,"setBackgroundResource", bigPictureBgIdentifier);
	                            }

	    						// bigContentView is set on the built Notification because the
	    						// custom layout is attached after build().
	    						notification.bigContentView = expandedView;
	                        }
	                        else {

							    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableRes.ic_launcher_notification));
								mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
								notification = mBuilder.build();
	                        }
						}
	            		else {

						    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableRes.ic_launcher_notification));
							mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
							notification = mBuilder.build();
	            		}

					    NotificationUtils.postNotification(context, "referral_enabled", -101, notification);
					    // The time and count change only after the post call returns. An exception
					    // earlier in the method leaves the throttling state untouched.
					    putLongPref(context, "referral_notif_time", System.currentTimeMillis());
					    putIntPref(context, "referral_notif_count", getIntPref(context, "referral_notif_count", 0) + 1);

						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("Utils", "Error while notifying referral enabled alert", e);
		}

		return false;
	}

	/**
	 * Deletes the plain files in the image loader's disk cache folder on external storage and
	 * leaves subfolders alone. File.delete on the folder succeeds only when it is empty, so any
	 * subfolder keeps the folder in place.
	 */
	public static void clearImageCache(Context context) {

		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/cache/uil-images/";
		File dir = new File(dirPath);
		if (dir.exists() && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (!file.isDirectory()) {
					file.delete();
				}
			}
			dir.delete();
		}
	}

	/**
	 * Removes everything except letters and digits, then returns true when the rest is not all
	 * digits. "12-34" becomes "1234" and gives false; "A1" gives true; null or "" give false. "--"
	 * becomes "", which the one-or-more digit pattern rejects, so it gives true.
	 */
	public static boolean isNonNumeric(String string) {

		if (!StringUtils.isEmpty(string)) {
			String cleanString = string.replaceAll("[^a-zA-Z0-9]+", "");
			Matcher m = digitsPattern.matcher(cleanString);
			if (!m.matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Used with matches(), so the whole string must be ASCII digits, at least one.
	 */
	public static Pattern digitsPattern = Pattern.compile("[0-9]+");

	static Pattern bankCodePattern;

	static Pattern bankCodeFallbackPattern;

	/**
	 * Reduces an SMS sender id to its bare code. A two-letter prefix, a hyphen and an alphanumeric
	 * tail gives the tail: "AD-ABCDEF" gives "ABCDEF". Otherwise a name on the known list is kept
	 * whole, and any other id of the prefix-plus-six form loses its prefix: "ADABCDEF" gives
	 * "ABCDEF". Null becomes "". The single remapped code is checked before symbols are stripped,
	 * because stripping would remove its leading symbol and the match would fail.
	 */
	public static String extractBankCode(String senderCode) {
		
		if (senderCode == null)
			senderCode = "";
		else
			senderCode = senderCode.trim();
		
		Matcher matcher = bankCodePattern.matcher(senderCode);
		if (!matcher.matches()) {

			// anomalous codes: checks if the code is found in the list of known sender names
			boolean isKnownSenderName = false;
			// The comparison ignores case but needs the whole sender id to match a listed name.
			for (String knownName : knownSenderNames) {
				if (knownName.equalsIgnoreCase(senderCode)) {
					isKnownSenderName = true;
					break;
				}
			}

			if (!isKnownSenderName) {
				Matcher fallbackMatcher = bankCodeFallbackPattern.matcher(senderCode);
				if (fallbackMatcher.matches()) {
					senderCode = fallbackMatcher.group(1);
				}
			}
		}
		else {
			senderCode = matcher.group(1);
		}

		// map non-standard bank code
		if ("!dea".equalsIgnoreCase(senderCode))
			senderCode = "idea";

		// strip symbols
		senderCode = senderCode.replaceAll("[^a-zA-Z0-9]+", "");
		return senderCode;
	}
	
	/**
	 * All thirteen names are eight characters long and begin with letters the fallback prefix
	 * allows. Without this list, each would match the fallback pattern and be cut to its last six
	 * characters.
	 */
	static String[] knownSenderNames = { "ATaStore", "WebMoney", "CommBank", "smartBIZ", "adarwfif", "Vodafone", "Videocon", "IdeaMall", "MsgAlert", "Emirates", "etisalat", "CallBack",
			"Venetian" };

	static {
		// Case-insensitive. The first two characters come from fixed letter sets, and the captured
		// tail after the hyphen is alphanumeric of any length.
		bankCodePattern = Pattern.compile("[ABCDEHILMPRSTUVWY][ABCDEGHIJKLMNOPRSTVWXYZ]-([a-z0-9]+)", Pattern.CASE_INSENSITIVE);
		// No hyphen and exactly six characters after the prefix, so a nine-character id such as
		// "ADABCDEFG" does not match and is kept whole.
		bankCodeFallbackPattern = Pattern.compile("[ABCDEHILMPRSTUVWY][ABCDEGHIJKLMNOPRSTVWXYZ]([a-z0-9]{6})", Pattern.CASE_INSENSITIVE);
	}

	/**
	 * When true, staging and sandbox builds stop treating every user as a QA tester.
	 */
	public static boolean sandboxOverride = false;

	/**
	 * If the base URL contains "staging" or "sandbox" in any case, this returns true unless
	 * sandboxOverride is set, and the stored property is not read. For other URLs it returns the
	 * "qa.whiztester" property; a missing value or an SQLException gives false.
	 */
	public static boolean isQaWhizTester(ConnectionSource database) {

		boolean is = false;
		if (AppUtils.baseUrl.toLowerCase().contains("staging") || AppUtils.baseUrl.toLowerCase().contains("sandbox")) {

			// is this a QA build override
			if (!sandboxOverride) {
				is = true;
			}
		}
		else {
			try {
				AppPropertyDao propDao = DaoFactory.getAppPropertyDao(database);
				Boolean isTester = propDao.getBoolean("qa.whiztester");
				is = ((isTester != null) ? isTester : false);
			} catch (SQLException e) {
				is = false;
			}
		}

		return is;
	}

	/**
	 * Reads one boolean app property; a missing value or an SQLException gives false. The three
	 * checks below follow the same pattern with their own keys.
	 */
	public static boolean isSuperWhizTester(ConnectionSource database) {

		boolean is = false;
		try {
			AppPropertyDao propDao = DaoFactory.getAppPropertyDao(database);
			Boolean isTester = propDao.getBoolean("qa.superwhiztester");
			is = ((isTester != null) ? isTester : false);
		} catch (SQLException e) {
			is = false;
		}

		return is;
	}

	public static boolean isCheatShowAllProducts(ConnectionSource database) {

		boolean is = false;
		try {
			AppPropertyDao propDao = DaoFactory.getAppPropertyDao(database);
			Boolean isCheater = propDao.getBoolean("cheat.user.show.investment.product.all");
			is = ((isCheater != null) ? isCheater : false);
		} catch (SQLException e) {
			is = false;
		}

		return is;
	}

	public static boolean isCheatShowAllProductsEnabled(ConnectionSource database) {

		boolean is = false;
		try {
			AppPropertyDao propDao = DaoFactory.getAppPropertyDao(database);
			Boolean isCheater = propDao.getBoolean("cheat.user.show.investment.product.all.enabled");
			is = ((isCheater != null) ? isCheater : false);
		} catch (SQLException e) {
			is = false;
		}

		return is;
	}

	public static boolean isCheatShowAllProductsEnabledGt0(ConnectionSource database) {

		boolean is = false;
		try {
			AppPropertyDao propDao = DaoFactory.getAppPropertyDao(database);
			Boolean isCheater = propDao.getBoolean("cheat.user.show.investment.product.all.enabled.gt0");
			is = ((isCheater != null) ? isCheater : false);
		} catch (SQLException e) {
			is = false;
		}

		return is;
	}

	/**
	 * Builds evenly spaced steps from start to end and returns the range label the input belongs to.
	 */
	public static String buildStepRangeLabel(int input, int start, int end, int step) {

		String label = null;
		if ((step >= 1) && (start < end)) {
			int numberOfSteps = (end - start + step) / step;
			int[] intervals = new int[numberOfSteps + 1];
			for (int i = 0; i <= numberOfSteps; i++) {
				intervals[i] = (i * step) + start;
			}

			label = AppUtils.getStepLabel(input, intervals);
		}

		return label;
	}

	/**
	 * Identify range label an input number belongs to: 1[0-10],10[11-20] etc
	 */
	public static String getStepLabel(int inputNb, int[] stepNbs) {
		// stepNbs must be sorted ascending for the binary search. Inputs below the first boundary,
		// or at or above the last, get open-ended labels. Others get "low-high", where high is one
		// below the next boundary, or a single number when the two boundaries are adjacent.
		if (stepNbs == null) {
			throw new IllegalArgumentException("steps cannot be null");
		}
		if (stepNbs.length == 0) {
			throw new IllegalArgumentException("steps length must be greater than 0");
		}

		String label = null;
		if (inputNb < stepNbs[0]) {
			label = "less than " + stepNbs[0];
		}
		else if (inputNb >= stepNbs[stepNbs.length - 1]) {
			label = stepNbs[stepNbs.length - 1] + " and above";
		}
		else {
			int searchIndex = Arrays.binarySearch(stepNbs, inputNb);
			if (searchIndex < 0) {
				// A miss returns -(insertion point) - 1, so -index - 2 is the insertion point
				// minus one, the boundary just below the input. For [0, 10, 20] and 15 the search
				// returns -3, this gives 1, and the label is "10-19".
				searchIndex = -searchIndex - 2;
			}

			// Boundaries one apart, such as 5 and 6, cover a single value and print as "5".
			if (stepNbs[searchIndex] == (stepNbs[searchIndex + 1] - 1)) {
				label = Integer.toString(stepNbs[searchIndex]);
			}
			else {
				label = stepNbs[searchIndex] + "-" + (stepNbs[searchIndex + 1] - 1);
			}
		}

		return label;
	}

	/**
	 * Collects the transactions from one month ago up to now that need user input, and creates
	 * their notifications one by one. An SQLException stops the loop and propagates.
	 */
	public static void createTransactionNotifications(Context context, UserTransactionDao userTransactionDao, UserNotificationDao userNotificationDao) throws SQLException {

		Date newDate = new Date();
		Date oldDate = DateUtils2.addMonths(newDate, -1);

		List<UserTransaction> tranList = userTransactionDao.getTxnsThatNeedUserInput(oldDate, newDate);
		for (UserTransaction tran : tranList) {
			createUserTxnNotifications(context, userNotificationDao, tran);
		}
	}

	/**
	 * Creates at most one bill-pay and one missing-account notification for a transaction, and
	 * none if any notification with its id already exists. Bill-pay applies to debit transactions
	 * without a bill payment id whose type, category or party names look like bill or card
	 * payments. Missing-account applies to debits and credits that have a bank or card account
	 * type but no account id, when auto-linking fails.
	 */
	public static void createUserTxnNotifications(Context context, UserNotificationDao userNotificationDao, UserTransaction tran) throws SQLException {
		// avoid duplicates
		List<UserNotification> nfList = userNotificationDao.queryForEq("txn_id", tran.getId());
		// The existence check runs once, at the start. Both notifications can be created in the
		// same call, but a later call for the same transaction creates neither.
		if ((nfList != null) && (nfList.size() > 0)) {
			return;
		}

		// Create a UserNotification if this is a debit-transaction
		if ("debit-transaction".equalsIgnoreCase(tran.getMsgType())) {

			// first ignore any transactions that are bill payments
			if (tran.getBillPaymentId() > 0) {
				return;
			}

			String categoryName = DataCache.getInstance(context).getCategoryName(tran.getCategoryId());
			String lcCategoryName = (categoryName != null) ? categoryName.toLowerCase() : "";

			String accountName = tran.getVendor();
			String lcAccountName = (accountName != null) ? accountName.toLowerCase() : "";

			String merchantName = tran.getMerchantName();
			String lcMerchantName = (merchantName != null) ? merchantName.toLowerCase() : "";

			String receiverName = tran.getReceiverName();
			String lcReceiverName = (receiverName != null) ? receiverName.toLowerCase() : "";

			String txnType = tran.getTxnType();

			// Matches a bill-pay or card-bill transaction type, a category containing "bills", or
			// a vendor, merchant or receiver name that contains both "bill" and "pay", or contains
			// "credit" or "card". A merchant named "Card Services" therefore qualifies.
			if (("billpay".equalsIgnoreCase(txnType)) || ("cc-bill-payment".equalsIgnoreCase(txnType)) || (lcCategoryName.contains("bills"))
					|| (((lcAccountName.contains("bill")) && (lcAccountName.contains("pay"))) || (lcAccountName.contains("credit")) || (lcAccountName.contains("card")))
					|| (((lcMerchantName.contains("bill")) && (lcMerchantName.contains("pay"))) || (lcMerchantName.contains("credit")) || (lcMerchantName.contains("card")))
					|| (((lcReceiverName.contains("bill")) && (lcReceiverName.contains("pay"))) || (lcReceiverName.contains("credit")) || (lcReceiverName.contains("card")))) {

				UserNotification userNotification = new UserNotification();
				userNotification.setTxnId(tran.getId());
				userNotification.setTxnDate(tran.getTxnDate());
				userNotification.setUserId(tran.getUserId());
				userNotification.setType(UserNotification.BILL_PAY);
				userNotificationDao.create(userNotification);
			}
		}

		// do we need to notify user for account changes
		if (tran.isDebitOrCredit()) {

			if (StringUtils.isEmpty(tran.getAccountId()) && StringUtils.isNotEmpty(tran.getAccountType())) {

				if ("bank".equalsIgnoreCase(tran.getAccountType()) 
						|| "credit-card".equalsIgnoreCase(tran.getAccountType())
						|| "debit-card".equalsIgnoreCase(tran.getAccountType())) {

					// use auto-link account for transactions
					if (!autoLinkTransactionAccount(context, tran)) {

						UserNotification userNotification = new UserNotification();
						userNotification.setTxnId(tran.getId());
						userNotification.setTxnDate(tran.getTxnDate());
						userNotification.setUserId(tran.getUserId());
						userNotification.setType(UserNotification.ACCOUNT_MISSING);

						// do not show notification if there is only one account that can
						// have transactions hidden
						try {

							DataCache dataCache = DataCache.getInstance(context);
							Bank toUseBank = dataCache.getBanksByAlias().get(tran.getBankName());

							if (toUseBank != null) {

								UserAccountDao accountDao = DaoFactory.getUserAccountDao(userNotificationDao.getConnectionSource());

								// possible for a bank to have multiple accounts
								List<UserAccount> usedAccounts = accountDao.queryForEq("bank_id", toUseBank.getId());
								// Only a bank with exactly one account can mute the notice. The
								// notification is still stored, marked dismissed and not acted on.
								if (usedAccounts.size() == 1) {

									UserAccount account = usedAccounts.get(0);
									if (account.isHideAccountTxns()) {

										// no notification
										userNotification.setUserActed(false);
										userNotification.setUserDismissed(true);
									}
								}
							}
						} catch (Exception e) {
							// A failed lookup is logged, and the notification is still created
							// without the dismissed mark.
							Log.e("Utils", "Error fetching accounts for missing account notification for bank: " + tran.getBankName());
						}

						userNotificationDao.create(userNotification);
					}
				}
			}
		}
	}

	/**
	 * Maps a transaction payment type, ignoring case, to the account type used by the auto-link
	 * lookup. "imps" gives "bank", "debit-card" gives "debit-card", and an unknown or empty type
	 * gives "".
	 */
	public static String mapPaymentType(String transactionPaymentType) {

		String accountType = "";

		if (StringUtils.isNotEmpty(transactionPaymentType)) {
			if ("credit-card".equalsIgnoreCase(transactionPaymentType)) {
				accountType = "credit-card";
			}
			else if ("debit-card".equalsIgnoreCase(transactionPaymentType)) {
				accountType = "debit-card";
			}
			else if ("netbanking".equalsIgnoreCase(transactionPaymentType)
					|| "online-transfer".equalsIgnoreCase(transactionPaymentType) || "imps".equalsIgnoreCase(transactionPaymentType)
					|| "cheque".equalsIgnoreCase(transactionPaymentType)) {
				accountType = "bank";
			}
		}
		return accountType;
	}

	/**
	 * Links a transaction to the account configured for its bank and payment type. The bank comes
	 * from the cache by the transaction's bank name, the auto-link record from that bank id and
	 * the mapped account type, and the account from the record's account id. The transaction takes
	 * the account's id, type, bank name and a business or personal label, and the account's totals
	 * grow by the amount. The account is saved before the transaction, and true comes back only
	 * after both saves; any exception is logged and gives false.
	 */
	private static boolean autoLinkTransactionAccount(Context context, UserTransaction tran) {

		try {
			DataCache dataCache = DataCache.getInstance(context);
			Bank toUseBank = dataCache.getBanksByAlias().get(tran.getBankName());

			if (toUseBank != null) {

				AutoLinkBank autoLinkBank = DaoFactory.getAutoLinkBankDao(((BaseIntentService) context).getConnection())
						.getAutoLinkBankByBankId(toUseBank.getId(), AppUtils.mapPaymentType(tran.getPaymentType()), true);
				if (autoLinkBank != null) {

					UserAccountDao accountDao = DaoFactory.getUserAccountDao(((BaseIntentService) context).getConnection(), true);
					UserAccount toUseAccount = accountDao.queryForId(autoLinkBank.getAccountId());

					if (toUseAccount != null) {

						// found bank-account to use
						tran.setAccountId(toUseAccount.getId());
						tran.setAccountType(toUseAccount.getType());
						tran.setAccountName(toUseAccount.getBankName());

						// update account if needed
						if (StringUtils.isNotEmpty(toUseAccount.getSystemLabel()) && "business".equalsIgnoreCase(toUseAccount.getSystemLabel())) {
							tran.setSystemLabel("business");
						}
						else {
							tran.setSystemLabel("personal");
						}

						// Expense, reimbursement and transfer-out add to total debit; income and
						// transfer-in add to total credit; other subtypes leave the totals
						// unchanged. An expense of 500 on an account with a total debit of 1000
						// makes it 1500.
						if ("expense".equalsIgnoreCase(tran.getMsgSubType()) || "reimbursement".equalsIgnoreCase(tran.getMsgSubType())
								|| "transfer-out".equalsIgnoreCase(tran.getMsgSubType())) {
							toUseAccount.setTotalDebit(toUseAccount.getTotalDebit() + tran.getAmount());
						}
						else if ("income".equalsIgnoreCase(tran.getMsgSubType()) || "transfer-in".equalsIgnoreCase(tran.getMsgSubType())) {
							toUseAccount.setTotalCredit(toUseAccount.getTotalCredit() + tran.getAmount());
						}

						// Adjusted debit and credit change only when the account accepts this
						// transaction. The same amount is then applied to the parent account,
						// which is saved on its own.
						if (toUseAccount.canAdjustBalance(tran)) {
							if ("expense".equalsIgnoreCase(tran.getMsgSubType()) || "reimbursement".equalsIgnoreCase(tran.getMsgSubType())
									|| "transfer-out".equalsIgnoreCase(tran.getMsgSubType())) {
								toUseAccount.setAdjustedDebit(toUseAccount.getAdjustedDebit() + tran.getAmount());
							}
							else if ("income".equalsIgnoreCase(tran.getMsgSubType()) || "transfer-in".equalsIgnoreCase(tran.getMsgSubType())) {
								toUseAccount.setAdjustedCredit(toUseAccount.getAdjustedCredit() + tran.getAmount());
							}

							// also update the parent account if needed
							String parentAccountId = toUseAccount.getParentAccountId();
							if (StringUtils.isNotEmpty(parentAccountId)) {
								UserAccount parentAccount = accountDao.queryForId(parentAccountId);
								if (parentAccount != null) {

									if ("expense".equalsIgnoreCase(tran.getMsgSubType()) || "reimbursement".equalsIgnoreCase(tran.getMsgSubType())
											|| "transfer-out".equalsIgnoreCase(tran.getMsgSubType())) {
										parentAccount.setAdjustedDebit(parentAccount.getAdjustedDebit() + tran.getAmount());
									}
									else if ("income".equalsIgnoreCase(tran.getMsgSubType()) || "transfer-in".equalsIgnoreCase(tran.getMsgSubType())) {
										parentAccount.setAdjustedCredit(parentAccount.getAdjustedCredit() + tran.getAmount());
									}
									accountDao.update(parentAccount);
								}
							}
						}

						accountDao.createOrUpdate(toUseAccount);

						// update the changes into transaction at the end
						tran.setDateModified(new Date());
						tran.setAutoLinkedUserAccount(true);
						UserTransactionDao transactionDao = DaoFactory.getUserTransactionDao(((BaseIntentService) context).getConnection());
						transactionDao.createOrUpdate(tran);

						return true;
					}
				}
			}
		} catch (Exception e1) {
			Log.e("Utils", "Error while getting auto link bank accounts", e1);
		}

		return false;
	}

	/**
	 * Stores a NEW_BILL notification for a transaction with the "new-bill" subtype, unless a
	 * notification already exists for that transaction id.
	 */
	public static void createNewBillNotification(Context context, UserNotificationDao userNotificationDao, UserTransaction tran) throws SQLException {

		List<UserNotification> nfList = userNotificationDao.queryForEq("txn_id", tran.getId());
		if ((nfList != null) && (nfList.size() > 0)) {
			return;
		}

		if ("new-bill".equalsIgnoreCase(tran.getMsgSubType())) {

			UserNotification userNotification = new UserNotification();
			userNotification.setTxnId(tran.getId());
			userNotification.setTxnDate(tran.getTxnDate());
			userNotification.setUserId(tran.getUserId());
			userNotification.setType(UserNotification.NEW_BILL);

			Log.i("Utils", "UserNotification for txnId: " + tran.getId() + ", type [" + userNotification.getType() + " ]");

			userNotificationDao.create(userNotification);
		}
	}

	/**
	 * Buckets screen density: below 1.0 gives -1; from 1.0 up to but not including 1.5 gives 3;
	 * 1.5 through 3.0 inclusive gives 4; above 3.0 gives 5. A density of 2.0 gives 4 and 3.5 gives
	 * 5.
	 */
	public static int getDensityBucket(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		if (density < 1.0f) {
			return -1;
		}
		else if ((density >= 1.0f) && (density < 1.5)) {
			return 3;
		}
		else if ((density >= 1.5) && (density <= 3.0f)) {
			return 4;
		}
		else {
			return 5;
		}
	}

	/**
	 * Scales 48, or 96 with a label, by half the screen density, truncates, and adds the padding
	 * on both sides. Density 3.0 with a label and padding 4 gives 96 × 1.5 = 144, plus 8, so 152.
	 */
	public static int getTileSize(Context context, boolean showLabel, int padding) {

		int tileSize = 48;
		if (showLabel) {
			tileSize = 96;
		}

		int scaledSize = (int) (tileSize * (context.getResources().getDisplayMetrics().density / 2));
		return scaledSize + (padding * 2);
	}

	/**
	 * Scales size by a third of the density, truncates, and adds padding twice. Density 2.0, size
	 * 90 and padding 5 give 60 after truncation, plus 10, so 70.
	 */
	public static int getScaledSize(Context context, int size, int padding) {

		int scaledSize = (int) (((context.getResources().getDisplayMetrics().density / 3) * size));
		return scaledSize + (padding * 2);
	}

	/**
	 * Reorders the given list in place and returns it. Categories without a user weight come
	 * first, sorted by CategoryOrderComparator2, then the weighted ones, sorted by
	 * CategoryOrderComparator. Next, each category with an order weight above -1 that is in the
	 * "default" bucket, or already had a user weight, gets a new user weight 1, 2, 3 and so on in
	 * final order.
	 */
	public static List<Category> sortCategories(List<Category> originalList) {

		List<Category> tempList = new ArrayList<Category>();
		List<Category> catList = new ArrayList<Category>();
		for (Category categ : originalList) {
			if (categ.getUserOrderPriorityWeight() > 0) {
				tempList.add(categ);
			}
			else {
				catList.add(categ);
			}
		}

		Collections.sort(tempList, new CategoryOrderComparator());
		Collections.sort(catList, new CategoryOrderComparator2());

		originalList.clear();
		originalList.addAll(catList);
		originalList.addAll(tempList);

		int pos = 1;
		for (Category categ : originalList) {
			// This renumbering gives unweighted default-bucket categories a positive weight, so a
			// second call places them in the weighted group. The bucket name must be non-null for
			// any category whose order weight is above -1.
			if ((categ.getOrderPriorityWeight() > -1) && (categ.getBucketName().equalsIgnoreCase("default") || (categ.getUserOrderPriorityWeight() > 0))) {
				categ.setUserOrderPriorityWeight(pos++);
			}
		}

		return originalList;
	}

	/**
	 * The layer with id dynamic_circle must exist and be a GradientDrawable, or this throws.
	 */
	public static void setCircleColor(LayerDrawable layerDrawable, int height, int color) {

		final GradientDrawable border = (GradientDrawable) layerDrawable.findDrawableByLayerId(ViewIds.dynamic_circle);
		border.setColor(color);
	}

	/**
	 * Queues one cloud-file record for a split-group picture. The local path comes from
	 * CreateGroupActivity's picture URI, the server name is the file name plus ".jpg", and
	 * isDownload sets the direction. The origin id is left empty.
	 */
	public static void saveGroupImageCloudFile(ConnectionSource c, Context context, String fileName, boolean isDownload) throws SQLException {

		CloudFileDao cloudFileDao = DaoFactory.getCloudFileDao(c);
		CloudFile cloudFile = new CloudFile();
		cloudFile.setDownload(isDownload);
		cloudFile.setLocalFileName(CreateGroupActivity.getGroupPicUri(new AppFileStorage(context), fileName).getPath());
		cloudFile.setOriginId("");
		cloudFile.setOriginTable("split_group");
		cloudFile.setServerFileName(fileName + ".jpg");
		cloudFile.setServerBucketName("attachments.storage.example");
		cloudFileDao.createOrUpdate(cloudFile);
	}

	/**
	 * Queues one cloud-file record per entry in the transaction's comma-separated attachment
	 * paths, each keyed by the transaction id. An empty path list queues nothing.
	 */
	public static void queueTransactionAttachments(ConnectionSource c, UserTransaction txn, boolean isDownload) throws SQLException {

		CloudFileDao cloudFileDao = DaoFactory.getCloudFileDao(c);
		List<String> attachments = AppUtils.splitCsv(txn.getAttachedBillPath());
		for (String fileName : attachments) {
			CloudFile cloudFile = new CloudFile();
			cloudFile.setDownload(isDownload);

			// Keeps only the part after the last separator. A bare name has none, lastIndexOf
			// gives -1, and the +1 keeps the whole name. "/x/attach_bills/b1.jpg" becomes
			// "b1.jpg".
			String cleanFileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
			// The local name is relative, under attach_bills, unlike queueNotificationImage, which
			// marks its path as absolute.
			cloudFile.setLocalFileName(File.separator + "attach_bills" + File.separator + cleanFileName);
			cloudFile.setOriginId(String.valueOf(txn.getId()));
			cloudFile.setOriginTable("user_transaction");
			cloudFile.setServerFileName(cleanFileName);
			cloudFile.setServerBucketName("attachments.storage.example");
			cloudFileDao.createOrUpdate(cloudFile);
		}
	}

	/**
	 * Same as queueTransactionAttachments, but for split data and with an empty origin id.
	 */
	public static void queueSplitAttachments(ConnectionSource c, SplitTransactionData txn, boolean isDownload) throws SQLException {

		CloudFileDao cloudFileDao = DaoFactory.getCloudFileDao(c);
		List<String> attachments = AppUtils.splitCsv(txn.getAttachBillPath());
		for (String fileName : attachments) {
			CloudFile cloudFile = new CloudFile();
			cloudFile.setDownload(isDownload);

			String cleanFileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
			cloudFile.setLocalFileName(File.separator + "attach_bills" + File.separator + cleanFileName);
			cloudFile.setOriginId("");
			cloudFile.setOriginTable("split_transaction_data");
			cloudFile.setServerFileName(cleanFileName);
			cloudFile.setServerBucketName("attachments.storage.example");
			cloudFileDao.createOrUpdate(cloudFile);
		}
	}

	/**
	 * The server name gets the user id as a prefix: user u1 with icon "food.png" gives
	 * "u1_icon_cat_food.png", while the local name stays "icon_cat_food.png".
	 */
	public static void queueCategoryIcons(ConnectionSource c, Category category, String userId, boolean isDownload) throws SQLException {

		CloudFileDao cloudFileDao = DaoFactory.getCloudFileDao(c);

		CloudFile cloudFile = new CloudFile();
		cloudFile.setDownload(isDownload);
		cloudFile.setLocalFileName("icon_cat_" + category.getIconFileName());
		cloudFile.setOriginId(category.getCategoryId());
		cloudFile.setOriginTable("category");
		cloudFile.setServerFileName(userId + "_" + "icon_cat_" + category.getIconFileName());
		cloudFile.setServerBucketName("images.category.storage.example");
		cloudFileDao.createOrUpdate(cloudFile);

		CloudFile cloudFile2 = new CloudFile();
		cloudFile2.setDownload(isDownload);
		cloudFile2.setLocalFileName("icon_cat_" + category.getIconFileName());
		cloudFile2.setOriginId(category.getCategoryId());
		cloudFile2.setOriginTable("category");
		cloudFile2.setServerFileName(userId + "_" + "icon_cat_" + category.getIconFileName());
		cloudFile2.setServerBucketName("images.category.storage.example");
		cloudFileDao.createOrUpdate(cloudFile2);
	}

	/**
	 * Always a download. The local name is the hidden metadata folder path plus a name built from
	 * the metadata id and the file name, and it is flagged as an absolute path.
	 */
	public static void queueNotificationImage(ConnectionSource c, NotificationMetaData notificationMetaData, String serverBucket, String fileName) throws SQLException {

		CloudFileDao cloudFileDao = DaoFactory.getCloudFileDao(c);
		CloudFile cloudFile = new CloudFile();
		cloudFile.setDownload(true);
		cloudFile.setLocalFileName(NotificationUtils.HIDDEN_NMD_DIR_PATH + NotificationUtils.buildExtraFileName(notificationMetaData.getId(), fileName));
		cloudFile.setOriginId(notificationMetaData.getId());
		cloudFile.setLocalFileNameAPath(true);
		cloudFile.setOriginTable("notification_meta_data");
		cloudFile.setServerFileName(fileName);
		cloudFile.setServerBucketName(serverBucket);
		cloudFileDao.createOrUpdate(cloudFile);
	}

	public static int colorIndex = 0;

	/**
	 * Fully opaque pure red.
	 */
	public static final int redColor = Color.rgb(255, 0, 0);

	/**
	 * Forty-eight opaque colours, drawn uniformly by randomColor. Repeated entries raise a
	 * colour's odds: a value listed six times is picked with chance 6/48, one in eight.
	 */
	public static int[] colorPalette = new int[] { Color.parseColor("#FFF44336"), Color.parseColor("#FFFF1744"), Color.parseColor("#FFFF5252"),
			Color.parseColor("#FFD50000"), Color.parseColor("#FFE91E63"), Color.parseColor("#FFFF4081"),
			Color.parseColor("#FFF50057"), Color.parseColor("#FFC51162"), Color.parseColor("#FF9C27B0"),
			Color.parseColor("#FFE040FB"), Color.parseColor("#FFD500F9"), Color.parseColor("#FFAA00FF"),
			Color.parseColor("#FF673AB7"), Color.parseColor("#FF7C4DFF"), Color.parseColor("#FF651FFF"),
			Color.parseColor("#FF6200EA"), Color.parseColor("#FF3F51B5"), Color.parseColor("#FF536DFE"),
			Color.parseColor("#FF3D5AFE"), Color.parseColor("#FF304FFE"), Color.parseColor("#FF2196F3"),
			Color.parseColor("#FF448AFF"), Color.parseColor("#FF2979FF"), Color.parseColor("#FF2962FF"),
			Color.parseColor("#FF0091EA"), Color.parseColor("#FF00BCD4"), Color.parseColor("#FF00838F"),
			Color.parseColor("#FF009688"), Color.parseColor("#FF00796B"), Color.parseColor("#FF4CAF50"),
			Color.parseColor("#FF4CAF50"), Color.parseColor("#FF1B5E20"), Color.parseColor("#FF1B5E20"),
			Color.parseColor("#FF1B5E20"), Color.parseColor("#FF1B5E20"), Color.parseColor("#FF1B5E20"),
			Color.parseColor("#FF1B5E20"), Color.parseColor("#FFFF5722"), Color.parseColor("#FFFF3D00"),
			Color.parseColor("#FFDD2C00"), Color.parseColor("#FF795548"), Color.parseColor("#FF5D4037"),
			Color.parseColor("#FF3E2723"), Color.parseColor("#FF757575"), Color.parseColor("#FF424242"),
			Color.parseColor("#FF607D8B"), Color.parseColor("#FF455A64"), Color.parseColor("#FF263238") };

	/**
	 * The transaction types offered for an account. Every type is kept, in order, because the type
	 * spinner's positions index the activity's full per-account arrays
	 * (TransactionTypeSpinnerListener).
	 */
	public static String[] filterTxnTypes(Context context, String[] txnTypes) {
		// clone gives a new array holding the same string references, so callers may reorder or
		// replace entries without touching the input.
		return txnTypes.clone();
	}

	public static int randomColor() {

		// randomInt's bounds are inclusive, so the index runs from 0 to length - 1, which is 47.
		int pickedColour = colorPalette[AppUtils.randomInt(0, colorPalette.length - 1)];

		return pickedColour;
	}

	/**
	 * Tries, in order: a bundled drawable named "biller_" plus the remote biller's name with
	 * non-alphanumeric runs turned into "_"; the remote logo when it is an http URL; a drawable
	 * named from the local biller's name with those runs removed; and finally keyword matches on
	 * that name, ending with the unknown-biller image. The name "Foo Power" gives
	 * "biller_foo_power" in the first step and "biller_foopower" in the third.
	 */
	public static void loadBillerLogo(Context context, ImageView image, UserBiller biller) {

		// Cancels any pending async load for this view first, so a slower earlier load cannot
		// overwrite the logo set now in a recycled row.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(image);
		Biller remoteBiller = null;
		if (biller != null) {
			DataCache cache = DataCache.getInstance(context);
			remoteBiller = cache.getBillersById().get(biller.getBillerId());
		}

		String remoteBillerName = null;
		String imageId = null;
		if (remoteBiller != null) {

			if (remoteBiller.getName() != null) {
				remoteBillerName = remoteBiller.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
			}

			String imgName = (remoteBillerName != null) ? "biller_" + remoteBillerName : "";
			int imgRes = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
			if (imgRes > 0) {
				image.setImageResource(imgRes);
				return;
			}

			// check for uploaded biller image
			imageId = remoteBiller.getLogo();
			if ((imageId != null) && (imageId.startsWith("http"))) {
				// load biller logo
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageId, image, billerImageOptions);
				return;
			}
		}

		// fallback approach
		String billerName = (biller != null) ? biller.getBillerName().toLowerCase(Locale.ROOT) : "";
		// A remote logo value that is not an http URL is reused here as a drawable name; otherwise
		// the name comes from the local biller. A non-null biller must have a non-null name, since
		// it is lower-cased without a check.
		imageId = (imageId == null) ? "biller_" + billerName.replaceAll("[^a-z0-9]+", "") : imageId;

		int imgRes = context.getResources().getIdentifier(imageId, "drawable", context.getPackageName());
		// Keywords are tested in order and the first substring hit wins, so a name containing two
		// keywords gets the earlier one's logo. A null biller arrives here with an empty name and
		// gets the unknown image.
		if (imgRes == 0) {
			String compoundName = billerName;
			if ((biller != null) && (biller.getBillerName() != null)) {
				compoundName += (" " + biller.getBillerName());
			}

			compoundName = compoundName.toLowerCase();

			if (compoundName.contains("airtel")) {
				imgRes = DrawableRes.biller_airtel;
			}
			else if (compoundName.contains("hdfc")) {
				imgRes = DrawableRes.biller_hdfc;
			}
			else if (compoundName.contains("bescom")) {
				imgRes = DrawableRes.biller_bescom;
			}
			else if (compoundName.contains("bsnl")) {
				imgRes = DrawableRes.biller_bsnl;
			}
			else if (compoundName.contains("bwssb")) {
				imgRes = DrawableRes.biller_bwssb;
			}
			else if (compoundName.contains("citi")) {
				imgRes = DrawableRes.biller_citi;
			}
			else if (compoundName.contains("stanchart")) {
				imgRes = DrawableRes.biller_stanchart;
			}
			else if (compoundName.contains("axis")) {
				imgRes = DrawableRes.biller_axis;
			}
			else if (compoundName.contains("american")) {
				imgRes = DrawableRes.biller_amex;
			}
			else if (compoundName.contains("amex")) {
				imgRes = DrawableRes.biller_amex;
			}
			else if (compoundName.contains("vodafone")) {
				imgRes = DrawableRes.biller_vodafone;
			}
			else if (compoundName.contains("idea")) {
				imgRes = DrawableRes.biller_idea;
			}
			else if (compoundName.contains("mtnl")) {
				imgRes = DrawableRes.biller_mtnl;
			}
			else if (compoundName.contains("aircel")) {
				imgRes = DrawableRes.biller_aircel;
			}
			else if (compoundName.contains("best")) {
				imgRes = DrawableRes.biller_best;
			}
			else if (compoundName.contains("hathaway")) {
				imgRes = DrawableRes.biller_hathaway;
			}
			else if (compoundName.contains("docomo")) {
				imgRes = DrawableRes.biller_tatadocomo;
			}
			else if (compoundName.contains("hsbc")) {
				imgRes = DrawableRes.biller_hsbc;
			}
			else if (compoundName.contains("icici")) {
				imgRes = DrawableRes.biller_icici;
			}
			else if (compoundName.contains("indusind")) {
				imgRes = DrawableRes.biller_indusind;
			}
			else if (compoundName.contains("kotak")) {
				imgRes = DrawableRes.biller_kotak;
			}
			else if (compoundName.contains("sbi")) {
				imgRes = DrawableRes.biller_sbi;
			}
			else if (compoundName.contains("yes")) {
				imgRes = DrawableRes.biller_yesbank;
			}
			else {
				imgRes = DrawableRes.biller_unknown;
			}
		}

		image.setImageResource(imgRes);
	}

	/**
	 * Runs only the first two steps of loadBillerLogo. When neither applies, or the biller is
	 * null, the view keeps what it showed, and pending loads for it are not cancelled.
	 */
	public static void loadRemoteBillerLogo(Context context, ImageView image, Biller remoteBiller) {

		if (remoteBiller != null) {

			String remoteBillerName = null;
			if (remoteBiller.getName() != null) {
				remoteBillerName = remoteBiller.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
			}

			String imgName = (remoteBillerName != null) ? "biller_" + remoteBillerName : "";
			int imgRes = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
			if (imgRes > 0) {
				image.setImageResource(imgRes);
				return;
			}

			// check for uploaded biller image
			String imageId = remoteBiller.getLogo();
			if ((imageId != null) && (imageId.startsWith("http"))) {
				// load biller logo
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageId, image, billerImageOptions);
			}
		}
	}

	/**
	 * Compares against the enum display names, ignoring case. Weekly gives "week", quarterly
	 * "quarter" and annually "year"; anything else, including empty, gives "month".
	 */
	public static String getCycleLabel(String billReminderFrequency) {
		String month = "month";

		if (StringUtils.isEmpty(billReminderFrequency)) {
			return month;
		}
		else {
			if (billReminderFrequency.equalsIgnoreCase(BILLER_CYCLE.WEEKLY.getDisplayName()))
				return "week";
			else if (billReminderFrequency.equalsIgnoreCase(BILLER_CYCLE.QUARTERLY.getDisplayName()))
				return "quarter";
			else if (billReminderFrequency.equalsIgnoreCase(BILLER_CYCLE.ANNUALLY.getDisplayName()))
				return "year";
			else
				return month;
		}
	}

	/**
	 * Turns each run of characters other than letters, digits, hyphens and spaces into one hyphen,
	 * collapses repeated hyphens, and trims non-alphanumerics from both ends; inner spaces stay.
	 * "Hello, World!!" becomes "Hello- World-" and then "Hello- World". A null input throws.
	 */
	public static String toSlug(String input) {
		String alpha = input.replaceAll("[^-a-zA-Z0-9 ]+", "-");
		alpha = alpha.replaceAll("--+", "-");
		alpha = alpha.replaceAll("[^a-zA-Z0-9]+$", "");
		alpha = alpha.replaceAll("^[^a-zA-Z0-9]+", "");
		return alpha;
	}

	/**
	 * Returns true as soon as any account id repeats across all stored billers. Primary and
	 * alternate ids share one set, so an alternate id equal to another biller's primary id counts,
	 * and so does a biller whose two ids are equal.
	 */
	public static boolean hasDuplicateBillerAccount(ConnectionSource c) throws SQLException {

		Set<String> uniqueIds = new HashSet<String>();
		for (UserBiller biller : DaoFactory.getUserBillerDao(c).queryForAll()) {

			if (StringUtils.isNotEmpty(biller.getBillerAccountId())) {
				if (uniqueIds.contains(biller.getBillerAccountId())) {
					return true;
				}

				uniqueIds.add(biller.getBillerAccountId());
			}

			if (StringUtils.isNotEmpty(biller.getBillerAltAccountId())) {
				if (uniqueIds.contains(biller.getBillerAltAccountId())) {
					return true;
				}

				uniqueIds.add(biller.getBillerAltAccountId());
			}
		}

		return false;
	}

	/**
	 * Item positions are bank account at 0 and credit card at 1; the chosen position goes to
	 * CreateAccountClickListener.
	 */
	public static void showAccountTypeDialog(BaseActivity context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(StringIds.text_account_type));
		String accountBankAccount = context.getString(StringIds.account_bank_account_label);
		String accountCreditCard = context.getString(StringIds.text_credit_card);
		builder.setItems(new String[] { accountBankAccount, accountCreditCard }, new CreateAccountClickListener(context));
		// create and show the alert dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Replaces the toast's background with the red rounded box before showing it.
	 */
	public static void showRedToast(Context context, String message, int toastLength) {
		Toast toast = Toast.makeText(context, message, toastLength);

		View view = toast.getView();
		view.setBackgroundResource(DrawableRes.rounded_box_red);
		toast.show();
	}

	/**
	 * Searches the haystack string for the search term, and highlights the matched item in the haystack.
	 * 
	 * @param haystack
	 *            to be searched in
	 * @param searchTerm
	 *            search terms, space separated
	 * @return a transformed spannable string with highlighted spans
	 */
	public static CharSequence highlightMatches(Context context, String searchTerm, String haystack) {

		String[] searchTerms = null;
		if (StringUtils.isNotEmpty(searchTerm)) {
			searchTerms = searchTerm.toLowerCase().split("\\s+");
		}

		if ((searchTerms == null) || (searchTerms.length == 0)) {
			return haystack;
		}

		String workingHaystack = Normalizer.normalize(haystack.toLowerCase(), Normalizer.Form.NFD);
		workingHaystack = workingHaystack.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
		workingHaystack = workingHaystack.toLowerCase();

		Spannable highlightedString = new SpannableString(haystack);
		for (String term : searchTerms) {
			// an empty term would match at the same index forever
			if (term.isEmpty()) {
				continue;
			}
			int areaIndex = workingHaystack.indexOf(term);
			if (areaIndex >= 0) {
				while (areaIndex >= 0) {

					int startIndex = areaIndex;
					int endIndex = areaIndex + term.length();

					// Offsets come from the stripped copy, which can be shorter than the original,
					// so both ends are clamped to keep setSpan within bounds.
					if (startIndex > haystack.length()) {
						startIndex = haystack.length();
					}

					if (endIndex > haystack.length()) {
						endIndex = haystack.length();
					}

					highlightedString.setSpan(new BackgroundColorSpan(context.getResources().getColor(Colors.branevex_mid_yellow)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					// The search resumes at the match's end, so overlapping occurrences, such as
					// "aa" in "aaa", are highlighted once.
					areaIndex = workingHaystack.indexOf(term, endIndex);
				}
			}
		}

		return highlightedString;
	}

	/**
	 * Trims each entry and joins them with commas, the reverse of splitCsv. An empty list gives
	 * "", and a null entry throws.
	 */
	public static String joinWithComma(List<String> strings) {

		StringBuilder csv = new StringBuilder();

		int count = 0;
		for (String item : strings) {
			if (count > 0) {
				csv.append(",");
			}
			csv.append(item.trim());
			count++;
		}

		return csv.toString();
	}

	/**
	 * Splits on commas and trims each piece. String.split drops trailing empty pieces but keeps
	 * inner ones: "a,,b," gives [a, "", b]. Null or empty input gives an empty list.
	 */
	public static List<String> splitCsv(String csv) {

		List<String> items = new ArrayList<String>();
		if (StringUtils.isNotEmpty(csv)) {
			if (csv.contains(",")) {
				String[] rawItems = csv.split(",");
				for (String item : rawItems) {
					items.add(item.trim());
				}
			}
			else {
				items.add(csv.trim());
			}
		}

		return items;
	}

	/**
	 * Maps English category names to string resource ids. translateNames looks phrases up here and
	 * rebuilds the map only if the field has been set to null.
	 */
	public static Map<String, Integer> categoryNameResIds = new HashMap<String, Integer>();
	static {
		categoryNameResIds.put("Spend", StringIds.text_spend);
		categoryNameResIds.put("Income", StringIds.text_income);
		categoryNameResIds.put("Cash Deposit", StringIds.text_cash_deposit);
		categoryNameResIds.put("Refund", StringIds.text_refund);
		categoryNameResIds.put("Credit Card Payment", StringIds.text_cc_payment);
		categoryNameResIds.put("Cash Withdrawal", StringIds.text_cash_withdrawl);
		categoryNameResIds.put("Cash Withdrawal Reversal", StringIds.text_cash_wdl_reversal);
		categoryNameResIds.put("Transfer to another account", StringIds.text_trfr_to_another_ac);
		categoryNameResIds.put("Self-Transfer to another account", StringIds.text_self_trfr_to_another_ac);
		categoryNameResIds.put("Credit Card bill payment", StringIds.text_cc_bill_pay);
		categoryNameResIds.put("Transfer from another account", StringIds.text_trfr_from_another_ac);
		categoryNameResIds.put("Loan given", StringIds.text_loan_gvn);
		categoryNameResIds.put("Loan taken", StringIds.text_loan_tkn);
		categoryNameResIds.put("Loan payment/Dues received", StringIds.text_loan_dues_rcvd);
		categoryNameResIds.put("Loan/Dues paid", StringIds.text_loan_dues_paid);
		categoryNameResIds.put("Cash Transfer In", StringIds.text_cash_transfer_in);
	}

	/**
	 * Authority of the platform's external storage documents provider.
	 */
	public static boolean isExternalStorageUri(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsUri(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaUri(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is Google Photos.
	 */
	public static boolean isGooglePhotosUri(Uri uri) {
		// Uses contains rather than equals, so any authority containing that string also matches.
		return (StringUtils.isNotEmpty(uri.getAuthority()) && uri.getAuthority().contains("com.google.android.apps.photos.content"));
	}

	/**
	 * Get the value of the data column for this Uri. This is useful for MediaStore Uris, and other file-based ContentProviders.
	 * 
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 * @param selection
	 *            (Optional) Filter used in the query.
	 * @param selectionArgs
	 *            (Optional) Selection arguments used in the query.
	 * @return The value of the _data column, which is typically a file path.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		if (uri == null) {
			return null;
		}

		// The cursor is closed in finally even when the value is returned from inside the try.
		// Only the first row is read. A provider without a _data column makes
		// getColumnIndexOrThrow throw IllegalArgumentException to the caller.
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if ((cursor != null) && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Get a file path from a Uri. This will get the the path for Storage Access Framework Documents, as well as the _data field for the MediaStore and other file-based ContentProviders.
	 * 
	 * @param context
	 *            The context.
	 * @param uri
	 *            The Uri to query.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getFilePathFromUri(final Context context, final Uri uri) {

		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		String filePath = null;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {

			if (AppUtils.isExternalStorageUri(uri)) {

				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// Only the primary volume is resolved; other volume ids leave filePath null.
				if ("primary".equalsIgnoreCase(split[0])) {
					filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
				}

			}
			else if (AppUtils.isDownloadsUri(uri)) {
				final String id = DocumentsContract.getDocumentId(uri);
				// The download document id must parse as a long, or NumberFormatException
				// propagates to the caller.
				final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				filePath = AppUtils.getDataColumn(context, contentUri, null, null);
			}
			else if (AppUtils.isMediaUri(uri)) {

				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");

				Uri contentUri = null;
				final String type = split[0];
				// Only image documents are resolved: for "image:42" the images table is queried
				// with _id = 42.
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = "_id=?";
				final String[] selectionArgs = new String[] { split[1] };
				if (contentUri != null) {
					filePath = AppUtils.getDataColumn(context, contentUri, selection, selectionArgs);
				}
			}
		}
		// MediaStore (and general)
		else if ("content".equalsIgnoreCase(uri.getScheme())) {

			// Some photo URIs carry the real content URI inside a path segment; that inner URI is
			// queried and its result returned at once. Without one, the last path segment is
			// returned as is.
			if (AppUtils.isGooglePhotosUri(uri)) {

				List<String> statements = uri.getPathSegments();
				if (statements != null) {
					for (final String statement : statements) {
						if ((StringUtils.isNotEmpty(statement)) && (statement.contains("content://"))) {
							// the path segment holds the actual content uri
							Uri procurl = Uri.parse(statement);
							return AppUtils.getDataColumn(context, procurl, null, null);
						}
					}
				}

				filePath = uri.getLastPathSegment();
			}
			else {
				filePath = AppUtils.getDataColumn(context, uri, null, null);
			}
		}
		// File
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// File URIs already hold the path.
			filePath = uri.getPath();
		}

		return filePath;
	}

	/**
	 * On first use, fills the cache with seven locale formats keyed by language code. The one
	 * saved under "selected.locale" (default "en") becomes both the map's default and the active
	 * formats. Later calls return the active formats without reading the preference again.
	 */
	public static BaseFormats getInstanceLocaleStrings(Context context) {
		if (localeStringsCache.isEmpty()) {
			localeStringsCache.addValue("en", new IndianFormats());
			localeStringsCache.addValue("bn", new BengaliLocale());
			localeStringsCache.addValue("gu", new GujaratiLocale());
			localeStringsCache.addValue("hi", new HindiLocale());
			localeStringsCache.addValue("kn", new KannadaLocale());
			localeStringsCache.addValue("ta", new TamilLocale());
			localeStringsCache.addValue("te", new TeluguLocale());

			String language = AppUtils.getStringPrefWithDefault(context, "selected.locale", "en");
			BaseFormats defValue = localeStringsCache.get(language);
			localeStringsCache.setDefaultValue(defValue);
			currentLocaleStrings = localeStringsCache.getDefaultValue();
		}
		return currentLocaleStrings;
	}

	/**
	 * Calls changeLocale without force, so when the language is unchanged only the DataCache2
	 * update happens.
	 */
	public static BaseFormats applyLocale(Context context, String localeId) {
		return changeLocale(context, localeId, false);
	}

	/**
	 * Always records the language in DataCache2 first. If the saved code matches and force is
	 * false, it returns at once. Otherwise it saves the code, selects the new formats, starts the
	 * word import if needed, updates the resource configuration and default preferences, refreshes
	 * date strings and transliteration words, starts LocaleInitService and requests a multilingual
	 * sync.
	 */
	public static BaseFormats changeLocale(Context context, String localeId, boolean force) {

		// update the current language in the locale store
		DataCache2.getInstance(context).setLanguage(localeId);

		String oldLocaleId = AppUtils.getStringPrefWithDefault(context, "selected.locale", "en");
		if (oldLocaleId.equalsIgnoreCase(localeId) && (!force)) {
			return getInstanceLocaleStrings(context);
		}

		// save selected locale
		AppUtils.putStringPref(context, "selected.locale", localeId);

		// update current locale parameters
		if (localeStringsCache.isEmpty()) {
			// The new code was already saved, so lazy initialisation here picks the new language
			// as its default.
			currentLocaleStrings = getInstanceLocaleStrings(context);
		}
		else {
			currentLocaleStrings = localeStringsCache.get(localeId);
			// An unknown code returns early with the current formats and skips the resource and
			// service updates, although the new code is already saved.
			if (currentLocaleStrings == null) {
				return getInstanceLocaleStrings(context);
			}

			localeStringsCache.setDefaultValue(currentLocaleStrings);
		}

		// check if new language words need to be imported; other languages always trigger the import
		boolean wordsImported = false;
		// Each language listed here has its own imported flag; "en" and any other code leave
		// wordsImported false.
		if (localeId.equalsIgnoreCase("hi")) {
			wordsImported = AppUtils.getBoolPref(context, "PROP_HINDI_LANG_STATIC_WORDS_IMPORTED", false);
		}
		else if (localeId.equalsIgnoreCase("ta")) {
			wordsImported = AppUtils.getBoolPref(context, "PROP_TAMIL_LANG_STATIC_WORDS_IMPORTED", false);
		}
		else if (localeId.equalsIgnoreCase("te")) {
			wordsImported = AppUtils.getBoolPref(context, "PROP_TELUGU_LANG_STATIC_WORDS_IMPORTED", false);
		}
		else if (localeId.equalsIgnoreCase("kn")) {
			wordsImported = AppUtils.getBoolPref(context, "PROP_KANNADA_LANG_STATIC_WORDS_IMPORTED", false);
		}
		else if (localeId.equalsIgnoreCase("bn")) {
			wordsImported = AppUtils.getBoolPref(context, "PROP_BENGALI_LANG_STATIC_WORDS_IMPORTED", false);
		}
		else if (localeId.equalsIgnoreCase("gu")) {
			wordsImported = AppUtils.getBoolPref(context, "PROP_GUJRATI_LANG_STATIC_WORDS_IMPORTED", false);
		}

		// fire off population of the local transliterated words table if required
		if (!wordsImported) {
			Intent transliteratedWords = new Intent(context, ImportTransliteratedWordsService.class);
			transliteratedWords.putExtra("language", localeId);
			context.startService(transliteratedWords);
		}

		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		// Strings resolved through these resources afterwards use the new locale.
		config.locale = currentLocaleStrings.getLocale();
		res.updateConfiguration(config, res.getDisplayMetrics());

		// update default shared preference (language)
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_key_language", localeId).commit();

		// refresh date strings for new locale
		DateUtils2.refreshLocaleStrings();

		// reload transliteration words
		Transliterator.loadWords(context);

		context.startService(new Intent(context, LocaleInitService.class));

		// fire off a multilingual data sync
		SyncUtils.requestMultilingualSync(context);

		return currentLocaleStrings;
	}

	/**
	 * Unlike getInstanceLocaleStrings, this never fills the cache, so before that runs it returns
	 * the Indian formats set at class load.
	 */
	public static BaseFormats getActiveLocaleStrings() {
		return currentLocaleStrings;
	}

	/**
	 * Translates each phrase through categoryNameResIds, keeping order and length. Every phrase
	 * must be a key: a missing one gives a null Integer, and unboxing it for getString throws
	 * NullPointerException.
	 */
	public static String[] translateNames(Context context, String[] phrases) {

		if (categoryNameResIds == null) {

			categoryNameResIds = new HashMap<String, Integer>();
			categoryNameResIds.put("Spend", StringIds.text_spend);
			categoryNameResIds.put("Income", StringIds.text_income);
			categoryNameResIds.put("Cash Deposit", StringIds.text_cash_deposit);
			categoryNameResIds.put("Refund", StringIds.text_refund);
			categoryNameResIds.put("Credit Card Payment", StringIds.text_cc_payment);
			categoryNameResIds.put("Cash Withdrawal", StringIds.text_cash_withdrawl);
			categoryNameResIds.put("Cash Withdrawal Reversal", StringIds.text_cash_wdl_reversal);
			categoryNameResIds.put("Transfer to another account", StringIds.text_trfr_to_another_ac);
			categoryNameResIds.put("Self-Transfer to another account", StringIds.text_self_trfr_to_another_ac);
			categoryNameResIds.put("Credit Card bill payment", StringIds.text_cc_bill_pay);
			categoryNameResIds.put("Transfer from another account", StringIds.text_trfr_from_another_ac);
			categoryNameResIds.put("Loan given", StringIds.text_loan_gvn);
			categoryNameResIds.put("Loan taken", StringIds.text_loan_tkn);
			categoryNameResIds.put("Loan payment/Dues received", StringIds.text_loan_dues_rcvd);
			categoryNameResIds.put("Loan/Dues paid", StringIds.text_loan_dues_paid);
		}

		String[] languageNames = new String[phrases.length];
		for (int index = 0; index < phrases.length; index++) {
			languageNames[index] = context.getString(categoryNameResIds.get(phrases[index]));
		}
		return languageNames;
	}

	/**
	 * toggleSoftInput toggles rather than shows, so calling this while the keyboard is visible can
	 * hide it.
	 */
	public static void showKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Toggles the keyboard for the window that owns the token.
	 */
	public static void toggleKeyboard(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInputFromWindow(token, InputMethodManager.SHOW_FORCED, 0);
	}

	public static void hideKeyboard(Context context, IBinder token) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public static void setAdjustResize(Context context) {
		Activity activity = (Activity) context;
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Uses case-sensitive equals, unlike most subtype checks in this class, so "Loan-Taken" does
	 * not count.
	 */
	public static boolean isLoanTransaction(UserTransaction input) {
		return "loan-given-returned".equals(input.getMsgSubType()) || "loan-taken".equals(input.getMsgSubType()) || "loan-given".equals(input.getMsgSubType()) || "loan-taken-returned".equals(input.getMsgSubType());
	}

	/**
	 * True only when the active network reports it is connected; a null context gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			return (networkInfo != null && networkInfo.isConnected());
		}
		else {
			return false;
		}
	}

	/**
	 * Looks only at the Wi-Fi network, whichever network is active.
	 */
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return (networkInfo != null && networkInfo.isConnected());
		}
		else {
			return false;
		}
	}

	public static void hideSoftKeyboard(Context context, IBinder token) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(token, 0);
	}

	/**
	 * Uses the edit text's window token, so the view must be attached to a window for the keyboard
	 * to hide.
	 */
	public static void hideKeyboardFor(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Lower-cases the whole input, splits it on single spaces, and skips the empty pieces that
	 * runs of spaces leave: "  hELLO   wORLD " becomes "Hello World". A null input throws.
	 */
	public static String toTitleCase(String input) {
		String titleCase = "";
		String[] words = input.trim().toLowerCase().split(" ");
		for (String word : words) {
			word = word.trim();
			if (!word.isEmpty()) {
				if (word.length() == 1) {
					titleCase += " " + word.toUpperCase();
				}
				else {
					titleCase += " " + word.substring(0, 1).toUpperCase() + word.substring(1, word.length());
				}
			}
		}
		return titleCase.trim();
	}

	/**
	 * For a split transaction, the share is the full amount for loans or when the split data
	 * cannot be loaded. It is the original payment amount when the current user's phone number
	 * differs from the payer's, and the amount the user paid otherwise. An unsplit transaction
	 * gives its amount, and null gives 0. A failed split lookup is printed and treated as missing
	 * data.
	 */
	public static double getTxnShareAmount(BaseActivity activity, UserTransaction txn) {

		double value = 0;
		if (txn != null) {

			if (StringUtils.isNotEmpty(txn.getSplitTransactionDataId())) {

				SplitTransactionData data = null;
				try {
					data = DaoFactory.getSplitTransactionDataDao(activity.getConnection()).queryForId(txn.getSplitTransactionDataId());
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// loan transactions use the full amount
				if (AppUtils.isLoanTransaction(txn)) {
					value = txn.getAmount();
				}
				else if (data == null) {
					value = txn.getAmount();
				}
				else if ((activity == null) || !(activity.getCurrentUser().getPhoneNumber().equals(data.getPaidBy()))) {
					value = data.getOriginalPaymentAmount();
				}
				else {
					value = txn.getAmountPaid();
				}
			}
			else {
				value = txn.getAmount();
			}
		}

		return value;
	}

	/**
	 * A split, non-loan transaction reports amountPaid when it is positive and the full amount
	 * otherwise. Every other transaction reports its amount, and null gives 0.
	 */
	public static double getTxnPaidAmount(UserTransaction txn) {

		double value = 0;
		if (txn != null) {
			if (StringUtils.isNotEmpty(txn.getSplitTransactionDataId())) {

				// loan transactions use the full amount
				if (AppUtils.isLoanTransaction(txn)) {
					value = txn.getAmount();
				}
				else if (txn.getAmountPaid() > 0) {
					value = txn.getAmountPaid();
				}
				else {
					value = txn.getAmount();
				}
			}
			else {
				value = txn.getAmount();
			}
		}

		return value;
	}

	/**
	 * Sorts the two inputs before hashing, so either order gives the same result: (b, a) and (a,
	 * b) both hash "ab". A null input makes the sort throw.
	 */
	public static String md5OfSortedPair(String input1, String input2) {

		// assemble list in alphabetical order
		List<String> list = new ArrayList<String>();
		list.add(input1);
		list.add(input2);

		Collections.sort(list);

		StringBuilder builder = new StringBuilder();
		for (String input : list) {
			builder.append(input);
		}

		return AppUtils.md5(builder.toString());
	}

	/**
	 * Index 0 holds the width and index 1 the height, in pixels, from the default display's
	 * metrics.
	 */
	public static int[] getScreenSize(Activity activity) {

		int[] screenSize = new int[2];
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenSize[0] = metrics.widthPixels;
		screenSize[1] = metrics.heightPixels;

		return screenSize;
	}

	/**
	 * Double.compare orders -0.0 below 0.0, so -0.0 counts as negative. NaN sorts above every
	 * value, so NaN does not.
	 */
	public static boolean isNegative(double value) {
		if (!(Double.compare(value, 0) < 0)) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Asks the Geocoder for at most one address at the given point and returns it. Returns null
	 * when none is found or when the lookup throws IOException, as it does without network or a
	 * geocoding backend.
	 */
	public static Address getAddressFromLocation(Context context, double latitude, double longitude) {
		try {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
			if (addressList.size() > 0) {
				return addressList.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Downloads and decodes an image on the calling thread, with 30-second connect and read
	 * timeouts, following redirects. The stream and connection are closed in finally. A body that
	 * cannot be decoded makes decodeStream return null. An out-of-memory error or any other
	 * exception is logged and also gives null.
	 */
	public static Bitmap downloadBitmap(String bigPicture) {
		try
        {
            URL url = new URL(bigPicture);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(30 * 1000);
            c.setReadTimeout(30 * 1000);
            c.setInstanceFollowRedirects(true);

            InputStream in = null;
            try {
                in = c.getInputStream();
                Bitmap bmp = BitmapFactory.decodeStream(in);
                return bmp;
            } finally {
                if (in != null)
                    in.close();
                c.disconnect();
            }
       }
       catch (OutOfMemoryError e) {
           Log.e("Utils", "OutOfMemory loading bitmap for: " + bigPicture);
           System.gc();
       }
       catch (Exception e) {
    	   Log.e("Utils", "Exception loading bitmap for: " + bigPicture);
       }

       return null;
	}

	/**
	 * Shows the dialog at most once, and only when the upgraded flag is set or showReferral is
	 * true. The shown flag is written right after show() is requested.
	 */
	public static void showBonanzaDialog(BaseActivity activity, String tag, boolean showReferral, boolean showVerification) {
		if (!AppUtils.getBoolPref(activity, "referral_bonanza_shown", false)) {
			if (AppUtils.getBoolPref(activity, "moneyview.upgraded", false) || showReferral) {
				ReferralBonanzaDialogFragment bonanzaDialog = ReferralBonanzaDialogFragment.newInstance(showReferral, showVerification);
				bonanzaDialog.show(activity.getSupportFragmentManager(), tag);
				AppUtils.putBoolPref(activity, "referral_bonanza_shown", true);
			}
		}
	}

	/**
	 * Any lookup failure, including a missing setting, counts as disabled.
	 */
	public static boolean isAccessibilityEnabled(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) == 1)
                return true;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

	/**
	 * Loads a bank logo into the image view, falling back to the default bank image.
	 */
	public static void loadBankLogo(Context context, ImageView dstImage, Bank bank) {
		loadBankLogoWithFallback(context, dstImage, bank, DrawableRes.bank);
	}

	/**
	 * Loads a bank logo into the image view, falling back to the given image.
	 */
	public static void loadBankLogoWithFallback(Context context, ImageView dstImage, Bank bank, int defaultImg) {
		if (bank != null) {

			String remoteResourceId = bank.getId();
			String serverImageId = bank.getLogo();

			if (StringUtils.isNotEmpty(remoteResourceId)) {
				// check for a local bank images first
				String localResName = "bank_" + remoteResourceId;
				int imgRes = context.getResources().getIdentifier(localResName, "drawable", context.getPackageName());
				if (imgRes > 0) {
					dstImage.setImageResource(imgRes);
					return;
				}

				// go for server upload if one exists
				if ((StringUtils.isNotEmpty(serverImageId)) && (serverImageId.startsWith("http"))) {
					// download and cache image
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(serverImageId, dstImage, bankImageOptions);
					return;
				}
			}
		}

		// ok everything failed, rely on default image
		dstImage.setImageResource(defaultImg);
	}

	/**
	 * Saves the templates in one DAO batch through DirtyTemplateSaveTask; an empty map skips the
	 * batch. Batch errors are logged with the caller's tag. Errors outside the batch, such as a
	 * null map, are dropped.
	 */
	public static void syncMsgTemplates(String TAG, ConnectionSource connection, Map<String, List<MsgTemplate>> templates) {

		try {
			MsgTemplateDao mtDao = DaoFactory.getMsgTemplateDao(connection);
			int size = templates.keySet().size();
			if (size > 0) {
				try {
					mtDao.callBatchTasks(new DirtyTemplateSaveTask(templates, mtDao));
				} catch (Exception e) {
					Log.e(TAG, "error in updating msg templates", e);
				}
			}
		} catch (Exception e2) {
			// ignore
		}
	}
	
	/**
	 * Compares the manufacturer string with the constant, ignoring case.
	 */
	public static boolean isXiaomiDevice() {
		if ("Xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER))
			return true;
		else
			return false;
	}
	
	/**
	 * The secure setting lists the enabled listener components as one string, and a substring test
	 * looks for this package name. A null context or any error gives false.
	 */
	public static boolean isNotificationListenerEnabled(Context context) {

		boolean isEnabled = false;
		if (context != null) {
			try {

				String packageName = context.getPackageName();
				String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
				if ((enabledListeners != null) && enabledListeners.contains(packageName)) {
					isEnabled = true;
				}
			} catch (Exception e) {
			}
		}

		return isEnabled;
	}

	/**
	 * Fetches all app properties, then all referral campaigns, through their clients on the
	 * calling thread, and upserts each one. An SQLException while saving properties propagates and
	 * skips the campaign sync. A null activity or connection does nothing.
	 */
	public static void syncAppProperties(BaseActivity activity) throws SQLException {

		if ((activity != null) && (activity.getConnection() != null)) {

			AppPropertyDao appPropertyDao = DaoFactory.getAppPropertyDao(activity.getConnection());
			AppPropertyClient client = new AppPropertyClient(activity, activity.getCurrentUser());
			List<AppProperty> results = client.getAllAppProperties();
			if ((results != null) && (results.size() > 0)) {
				for (AppProperty result : results) {
					appPropertyDao.createOrUpdate(result);
				}
			}

			// sync referral campaigns as well
			ReferralCampaignDao referralCampaignDao = DaoFactory.getReferralCampaignDao(activity.getConnection());
			ReferralCampaignClient referralCampaignClient = new ReferralCampaignClient(activity, activity.getCurrentUser());
			List<ReferralCampaign> campaigns = referralCampaignClient.getAllReferralCampaigns();
			if ((campaigns != null) && (campaigns.size() > 0)) {
				for (ReferralCampaign campaign : campaigns) {
					referralCampaignDao.createOrUpdate(campaign);
				}
			}
		}
	}

	public static boolean addToStringSet(Context context, String key, String value) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		// The set returned by SharedPreferences must not be modified, so it is copied before the
		// value is added.
		Set<String> stringSet = new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
		if(stringSet == null){
			stringSet = new HashSet<String>();
		}
		stringSet.add(value);
		// Adding a value that is already present leaves the set unchanged, but the set is still
		// written.
		return prefs.edit().putStringSet(key, stringSet).commit();
	}

	public static boolean putStringSet(Context context, String key, Set<String> stringSet) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		return prefs.edit().putStringSet(key, stringSet).commit();
	}

	public static Set<String> getStringSet(Context context, String key) {
		initPrefs(context);
		final SharedPreferences prefs = context.getSharedPreferences("whizlib.preferences", Context.MODE_PRIVATE);
		// Returns null, not an empty set, when the key is absent.
		return prefs.getStringSet(key, null);
	}

	/**
	 * Matches running services by class name. On newer platform releases getRunningServices
	 * returns only the caller's own services, which is enough to check one of this app's services.
	 */
	public static boolean isServiceRunning(Context context, Class serviceClass) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningServiceInfo> serivceInfo = manager.getRunningServices(Integer.MAX_VALUE);
	    if(serivceInfo != null && serivceInfo.size() > 0){
	    	for (ActivityManager.RunningServiceInfo service : serivceInfo) {
	    		if (serviceClass.getName().equals(service.service.getClassName())) {
	    			return true;
	    		}
	    	}
	    }
	    return false;
	}

	/**
	 * Accepts "true", "y" and "yes" in any case, and exactly "1"; null and anything else give
	 * false.
	 */
	public static boolean isTruthy(String any) {
		return ("true".equalsIgnoreCase(any)) || ("1".equals(any)) ||
		("y".equalsIgnoreCase(any)) || ("yes".equalsIgnoreCase(any));
	}

	/**
	 * Rebuilds a daily balance history for the last 202 days and stores the per-day sum over all
	 * active bank accounts. For each account and its linked accounts, balances reported in
	 * transactions are kept per day, and today gets the account's current balance. The
	 * transactions are then walked from last to first to fill the gaps, which treats the list as
	 * oldest first. The summed map is saved in one batch; any exception is logged.
	 */
	public static void recomputeBankBalanceHistory(ConnectionSource c) {

		try {
			// get all banks accounts
			Date today = new Date();
			Date startDate = DateUtils2.addDays(today, -202);

			UserAccountDao accountDao = DaoFactory.getUserAccountDao(c);
			List<UserAccount> bankAccounts = accountDao.getActiveBankAccounts();
			if (bankAccounts.size() > 0) {

				Map<Long, Double> consolidatedMap = new HashMap<Long, Double>();
				for (UserAccount account : bankAccounts) {

					List<String> accountIds = new ArrayList<String>();
					accountIds.add(account.getId());

					// include linked accounts as well
					List<UserAccount> linkedAccounts = accountDao.getLinkedAccounts(account.getId());
					for (UserAccount linkedAccount : linkedAccounts) {
						accountIds.add(linkedAccount.getId());
					}

					UserTransactionDao transactionDao = DaoFactory.getUserTransactionDao(c);
					List<UserTransaction> transactions = transactionDao.getBalanceTxnsByAccountIds(accountIds, startDate, today);
					if (transactions.isEmpty()) {
						continue;
					}

					// calculate the daily balance history inferring from balance transactions
					Map<Long, Double> dailyBalanceHistory = new HashMap<Long, Double>();
					List<Integer> baseRefPoints = new ArrayList<Integer>();
					for (int index = 0; index < transactions.size(); index++) {
						UserTransaction transaction = transactions.get(index);
						if (transaction.getBalance() != 0) {

							Long dayDateRef = DateUtils2.getStartOfDay(transaction.getTxnDate()).getTime();
							// Map keys must be equal Long values to match, so every day key drops
							// its milliseconds the same way.
							dayDateRef = (dayDateRef / 1000) * 1000; // this is to ensure consistency

							// keep the first balance found for the day
							if (!dailyBalanceHistory.containsKey(dayDateRef)) {
								// Only the first balance for a day, in list order, is kept.
								dailyBalanceHistory.put(dayDateRef, transaction.getBalance());
							}

							// this will serve to "rewind" reference points
							baseRefPoints.add(index);
						}
					}

					// The account's present balance starts the backward walk and fills today's
					// entry.
					double currentBalance = account.getBankBalanceAsOfNow();

					Long todayDayDateRef = DateUtils2.getStartOfDay(today).getTime();
					todayDayDateRef = (todayDayDateRef / 1000) * 1000;
					if (!dailyBalanceHistory.containsKey(todayDayDateRef)) {
						dailyBalanceHistory.put(todayDayDateRef, currentBalance);
					}

					// use balance markers to sync account balances
					if (baseRefPoints.size() > 0) {

						// cycle backwards
						int baseTransactionIndex = transactions.size() - 1;
						for (int index = baseRefPoints.size() - 1; index >= 0; index--) {

							// index position where the new reference balance fetched from db
							int adjustTargetIndex = baseRefPoints.get(index);
							// From here todayDayDateRef serves as the walk's cursor day and moves
							// back one transaction at a time.
							for (int index2 = baseTransactionIndex; index2 >= adjustTargetIndex; index2--) {

								UserTransaction transaction = transactions.get(index2);

								// process prior date to daytime
								long currentDayDate = todayDayDateRef - (24 * 3600000);
								todayDayDateRef = (DateUtils2.getStartOfDay(transaction.getTxnDate()).getTime() / 1000) * 1000; // this is to ensure consistency
								while (currentDayDate > todayDayDateRef) {
									if (!dailyBalanceHistory.containsKey(currentDayDate)) {
										dailyBalanceHistory.put(currentDayDate, currentBalance);
									}

									currentDayDate -= (24 * 3600000);
								}

								// adjust the current active reference point
								if (transaction.getBalance() != 0) {
									currentBalance = transaction.getBalance();
								}
								else {
									// this is to compensate for a credit on an account
									if ("credit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
										// Undoing a credit lowers the balance and undoing a debit
										// raises it, which gives the balance before the
										// transaction: a debit of 200 with a balance of 1000 after
										// it means 1200 before.
										currentBalance -= transaction.getAmount();
									}
									else if ("debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
										currentBalance += transaction.getAmount();
									}
								}

								// for the intermediate day balance
								if (!dailyBalanceHistory.containsKey(todayDayDateRef)) {
									dailyBalanceHistory.put(todayDayDateRef, currentBalance);
								}
							}

							// next reference point
							baseTransactionIndex = adjustTargetIndex - 1;
						}
					}
					else {

						// cycle backwards
						for (int index2 = transactions.size() - 1; index2 >= 0; index2--) {

							// With no reported balances, today D at 1000 and a single debit of 200
							// on D-3 fill D-1 and D-2 with 1000 and set D-3 to 1200.
							UserTransaction transaction = transactions.get(index2);

							// process prior date to daytime
							long currentDayDate = todayDayDateRef - (24 * 3600000);
							todayDayDateRef = (DateUtils2.getStartOfDay(transaction.getTxnDate()).getTime() / 1000) * 1000; // this is to ensure consistency
							while (currentDayDate > todayDayDateRef) {
								if (!dailyBalanceHistory.containsKey(currentDayDate)) {
									dailyBalanceHistory.put(currentDayDate, currentBalance);
								}

								currentDayDate -= (24 * 3600000);
							}

							// adjust the current active reference point
							if (transaction.getBalance() != 0) {
								currentBalance = transaction.getBalance();
							}
							else {
								// this is to compensate for a credit on an account
								if ("credit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
									currentBalance -= transaction.getAmount();
								}
								else if ("debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
									currentBalance += transaction.getAmount();
								}
							}

							// for the intermediate day balance
							if (!dailyBalanceHistory.containsKey(todayDayDateRef)) {
								dailyBalanceHistory.put(todayDayDateRef, currentBalance);
							}
						}
					}

					// group balances together across multiple accounts
					if (dailyBalanceHistory.size() > 0) {

						for (Long keyDate : dailyBalanceHistory.keySet()) {

							Double dayBalance = dailyBalanceHistory.get(keyDate);
							// A day present for only some accounts sums just those accounts'
							// balances.
							if (consolidatedMap.containsKey(keyDate)) {
								consolidatedMap.put(keyDate, consolidatedMap.get(keyDate) + dayBalance);
							}
							else {
								consolidatedMap.put(keyDate, dayBalance);
							}
						}
					}
				}

				if (consolidatedMap.size() > 0) {

					// store into the user_aggregate table
					UserAggregateDao aggDao = DaoFactory.getUserAggregateDao(c);
					// DailyBalanceSaveTask writes the summed map through the aggregate DAO in one
					// batch.
					aggDao.callBatchTasks(new DailyBalanceSaveTask(consolidatedMap, aggDao));
				}
			}
		} catch (Exception e) {
			Log.e("Utils", "Failed up calculate historic bank balance", e);
		}
	}

	/**
	 * A stored preference other than "0" replaces the computation and is parsed as a double,
	 * throwing NumberFormatException if it is not numeric; "0.0" differs from "0", so it is parsed
	 * and gives 0.0. Otherwise the result is the mean of the aggregates returned for the given
	 * days: 100, 200 and 600 give 300. No data, no connection, or days of 0 or less give 0, and
	 * query errors are logged with 0 kept.
	 */
	public static double getAverageBankBalance(Context c, ConnectionSource connection, int days) {

		double averageBalance = 0;
		if ("0".equalsIgnoreCase(PreferenceManager.getDefaultSharedPreferences(c).getString("pref_key_daily_avg_bank_balance", "0"))) {
			if ((connection != null) && (days > 0)) {

				try {
					UserAggregateDao aggDao = DaoFactory.getUserAggregateDao(connection);
					String type = "daily_bank_balance";
					List<UserAggregate> balances = aggDao.getData(type, days);
					if (balances.isEmpty()) {
						return 0;
					}
					else {
						double total = 0;
						int count = 0;
						for (UserAggregate entry : balances) {
							total += entry.getValue();
							count++;
						}

						averageBalance = total / count;
					}
				} catch (Exception e) {
					Log.e("Utils", "Failed up get average bank balance data", e);
				}
			}
		}
		else {
			averageBalance = Double.valueOf(PreferenceManager.getDefaultSharedPreferences(c).getString("pref_key_daily_avg_bank_balance", "0"));
		}

		return averageBalance;
	}

	/**
	 * Uses the default no-connectivity text and cancel label when the arguments are empty;
	 * SettingsClickListener handles the dialog's negative button.
	 */
	public static void showConnectionDialog(BaseActivity activity, String message, String positiveBtn) {

		final Bundle bundle = new Bundle();
		bundle.putString("message", StringUtils.isNotEmpty(message) ? message : activity.getString(StringIds.no_connectivity_cancel));
		bundle.putString("positiveButtonText", StringUtils.isNotEmpty(positiveBtn) ? positiveBtn : activity.getString(StringIds.cancel));

		final AlertMessageDialog fragment = new AlertMessageDialog();
		fragment.setArguments(bundle);
		fragment.setNegativeListener(new SettingsClickListener(activity));
		fragment.show(activity.getSupportFragmentManager(), "connection-dialog");
	}

	/**
	 * Swaps the resources' locale for the tag's, reads the string, then restores the original
	 * locale. The cache must be filled first; otherwise the locale is null during the read.
	 */
	public static String getStringInLocale(Context mContext, int messageFormatStringId, String mLocaleTag) {
		Resources resources = mContext.getResources();

		Configuration configuration = resources.getConfiguration();
		final Locale original = configuration.locale;
		Locale myLocale = (!localeStringsCache.isEmpty()) ? localeStringsCache.get(mLocaleTag).getLocale() : null;

		configuration.locale = myLocale;
		resources.updateConfiguration(configuration, null);
		String value = resources.getString(messageFormatStringId);

		// restore the original locale
		configuration.locale = original;
		resources.updateConfiguration(configuration, null);

		return value;
	}

	/**
	 * Reads from the default preferences file, not the private file used by the other helpers;
	 * gives 0 when the key is absent.
	 */
	public static int getBudgetSetting(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_key_set_budget", 0);
	}

	/**
	 * @return true if user has selected a view only for business accounts and/or biller, and false otherwise
	 */
	public static boolean isBusinessViewOnly() {

		// A business-only selection with no business account ids or biller ids still returns
		// false.
		UserViewFilter filter = UserViewFilter.getInstance();

		// based on business only selection
		if ((filter != null) && filter.isShowBusinessAccounts() && !filter.isShowPersonalAccounts()) {

			if ((filter.getBusinessAccountIds().size() > 0) || (filter.getBusinessBillerIds().size() > 0)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sums the amounts of expense transactions labelled "personal" in the range, using the current
	 * month when both dates are null. Business transactions are excluded, so personal 100,
	 * business 50 and personal 25 give 125. Any failure is swallowed and the sum so far is
	 * returned.
	 */
	public static double getPersonalExpenseTotal(ConnectionSource connection, Date startDate, Date endDate) {

		// process sums
		double sum = 0;

		try {
			UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connection, true);

			List<UserTransaction> txns = null;
			if ((startDate == null) && (endDate == null)) {
				txns = userTransactionDao.getExpenseTxnList(DateUtils2.getStartOfMonth(null), DateUtils2.getEndOfMonth(null));
			}
			else {
				txns = userTransactionDao.getExpenseTxnList(startDate, endDate);
			}

			for (UserTransaction txn : txns) {
				if ("personal".equalsIgnoreCase(txn.getSystemLabel()))
					sum += txn.getAmount();
			}
		} catch (Exception e) {
		}

		return sum;
	}

	/**
	 * Replaces commas, dots, slashes, parentheses and asterisks with spaces, then compares every
	 * pair of words. "(-*" inside the brackets is a range covering '(', ')' and '*', so hyphens
	 * are kept. Fuzzy mode ignores case and accepts either word containing the other; exact mode
	 * needs equal strings. A word is added once per match, so "ATM/WDL" against "atm atm" in fuzzy
	 * mode gives ["ATM", "ATM"].
	 */
	public static List<String> findCommonWords(String description1, String description2, boolean isFuzzy) {

		description1 = description1.replaceAll("[,./)(-*]", " ");
		description2 = description2.replaceAll("[,./)(-*]", " ");

		String[] array1 = description1.split(" ");
		String[] array2 = description2.split(" ");

		List<String> commonWords = new ArrayList<String>();

		if ((array1 != null) && (array1.length > 0) && (array2 != null) && (array2.length > 0)) {
			for (String word1 : array1) {
				for (String word2 : array2) {
					if (isFuzzy && ((word1.toLowerCase().contains(word2.toLowerCase())) || (word2.toLowerCase().contains(word1.toLowerCase())))) {
						commonWords.add(word1);
					}
					else if (!isFuzzy && ((word1.equals(word2)) || (word2.equals(word1)))) {
						commonWords.add(word1);
					}
				}
			}
		}

		return commonWords;
	}

	/**
	 * Queries the platform for a property.
	 *
	 * @param key of the property
	 * @return property related to key or empty
	 */
	public static String getSystemProperty(String key) {
		BufferedReader bufferedReader = null;
		String result = "";
		try {
			// readLine returns null when the command prints nothing, and that null is returned
			// rather than "".
			Process process = Runtime.getRuntime().exec("getprop " + key);
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			result = bufferedReader.readLine();
			bufferedReader.close();
		} catch (final IOException e) {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			return result;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Gets the stored registration id for the application.
	 *
	 * @return registration id, or empty string if none is stored or it was stored by another app version.
	 */
	public static String getGcmRegistrationId(Context context) {
		String registrationId = AppUtils.getStringPrefWithDefault(context, "reg_id", "");
		if (registrationId == null || registrationId.length() == 0) {
			return "";
		}
		// check if app was updated; if so, it must clear the registration id
		int registeredVersion = AppUtils.getIntPref(context, "app_version", Integer.MIN_VALUE);
		int currentVersion = AppUtils.getAppVersionCode(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	/**
	 * Only logs the failure and returns false; no resolution dialog is shown, even for recoverable
	 * errors.
	 */
	public static boolean checkPlayServices(Context context) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Log.e("Utils", "GooglePlayServices error code: " + resultCode);
			} else {
				Log.i("Utils", "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * Skips saving when the newest stored location has the same fix time. Otherwise it stores a
	 * new row with the coordinates narrowed to float, about seven significant digits. Errors are
	 * dropped.
	 */
	public static void saveUserLocation(ConnectionSource connection, String userId, Location location, String source) {
		try {
			if (location != null) {
				UserLocationDao userLocationDao = DaoFactory.getUserLocationDao(connection);
				UserLocation userLocation = userLocationDao.getLatestLocation();

				// prevent duplicates
				if ((userLocation != null) && (userLocation.getDate().getTime() == location.getTime())) {
					return;
				}

				userLocation = new UserLocation();
				userLocation.setType(source);
				userLocation.setLatitude((float) location.getLatitude());
				userLocation.setLongitude((float) location.getLongitude());
				userLocation.setDate(new Date(location.getTime()));
				userLocation.setUserId(userId);
				userLocationDao.createOrUpdate(userLocation);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the native app scheme when its package is installed, detected by getPackageInfo not
	 * throwing, and the mobile web link otherwise; both get the same query.
	 */
	public static Intent buildRideIntent(Context context, double pickupLatitude, double pickupLongitude, double destinationLatitude, double destinationLongitude, String title) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		String urlScheme = "";
		try {
			// prefer the native app for this scheme type
			context.getPackageManager().getPackageInfo("com.ubercab", PackageManager.GET_ACTIVITIES);
			urlScheme = "uber://";
			intent.setData(Uri.parse(buildRideUrl(urlScheme, pickupLatitude, pickupLongitude, destinationLatitude, destinationLongitude, title)));
		} catch (PackageManager.NameNotFoundException e) {
			urlScheme = "https://m.uber.com/ul/";
			intent.setData(Uri.parse(buildRideUrl(urlScheme, pickupLatitude, pickupLongitude, destinationLatitude, destinationLongitude, title)));
		}

		return intent;
	}

	/**
	 * Pickup coordinates are added only when positive, so zero or negative latitude and longitude
	 * are left out; drop-off coordinates are always sent. The title is URL-encoded with the
	 * one-argument encode, which uses the platform default charset.
	 */
	private static String buildRideUrl(String urlScheme, double pickupLatitude, double pickupLongitude, double destinationLatitude, double destinationLongitude, String title) {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(urlScheme).append("?action=setPickup&client_id=").append("YOUR_UBER_CLIENT_ID");
		if (pickupLatitude > 0) {
			urlBuilder.append("&pickup[latitude]=").append(pickupLatitude);
		}
		if (pickupLongitude > 0) {
			urlBuilder.append("&pickup[longitude]=").append(pickupLongitude);
		}
		urlBuilder.append("&pickup[nickname]=Current%20Location");
		urlBuilder.append("&dropoff[latitude]=").append(destinationLatitude);
		urlBuilder.append("&dropoff[longitude]=").append(destinationLongitude);
		urlBuilder.append("&dropoff[nickname]=ATM%20with%20Cash");

		if (StringUtils.isNotEmpty(title)) {
			urlBuilder.append("&dropoff[formatted_address]=").append(URLEncoder.encode(title));
		}
		return urlBuilder.toString();
	}

	/**
	 * Removes the extension first, then the directory: "/x/photo.jpg" becomes "/x/photo" and then
	 * "photo".
	 */
	public static String getFileNameWithoutExt(String fileName) {
		int pos = fileName.lastIndexOf('.');
		if (pos != -1) {
			fileName = fileName.substring(0, pos);
		}
		pos = fileName.lastIndexOf('/');
		if (pos != -1) {
			fileName = fileName.substring(pos + 1, fileName.length());
		}
		return fileName;
	}
}
