/*
 * Sends signed HTTP requests to the server at serverUrl and turns the JSON replies into typed
 * objects with Gson. Each request method first builds the URL from serverUrl plus a path.
 * addSecurityHeaders then appends userKey and timestamp parameters, adds an HMAC signature header
 * and sets the URL. The request runs on a fresh ContextHttpClient, checkAuthError records any
 * auth-error header, and the body is unzipped if needed and parsed before the client is shut down.
 * Failures are logged and become a null result rather than an exception. The POST variants send
 * nothing and return null unless AppUtils2.enabled is set and isMock returns false.
 */
package com.branevex.client;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.branevex.AppUtils2;
import com.branevex.multipart.MultipartEntity;
import com.branevex.multipart.MultipartPart;
import com.branevex.http.form.UrlEncodedStreamEntity;
import com.branevex.serialization.DateTypeAdapter;
import com.branevex.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.DateUtils;

public class CoreClient {
	
	Context context;
	private String userKey;
	/**
	 * Key for the HMAC-SHA256 request signature. When it is empty, generateChecksum returns an
	 * empty string and requests go out with an empty Security-Token.
	 */
	private String secretKey;
	private String deviceId;
	/**
	 * Base URL for every request. Paths are appended with appendEncodedPath, so a path such as
	 * "bankifsc/city/all" must already be URL-encoded.
	 */
	private String serverUrl;
	
	public CoreClient(Context context, String userKey, String secretKey, String deviceId, String serverUrl) {
		this.context = context;
		this.userKey = userKey;
		this.secretKey = secretKey;
		// An empty deviceId is replaced by AppUtils2.getAndroidId. The device headers in
		// addSecurityHeaders are sent only if the resulting value is non-empty.
		if (StringUtils.isEmpty(deviceId)) {
			deviceId = AppUtils2.getAndroidId(context);
		}	
		this.deviceId = deviceId;
		this.serverUrl = serverUrl;
	}

	/**
	 * Returns the Base64 HMAC-SHA256 of str keyed by secretKey, with no line breaks and both
	 * strings taken as UTF-8 bytes. A missing key, null input or any crypto error yields an empty
	 * string instead of an exception.
	 */
	String generateChecksum(String str) {
		String key = null;
		if (StringUtils.isNotEmpty(secretKey)) {
		    key = secretKey;
		}
		String msg = "";
		if (key == null) {
		    Log.w("CoreClient", "key is null");
		    return msg;
		}
		if (str == null) {
		    Log.w("CoreClient", "data is null");
		    return msg;
		}
		try {
		    SecretKeySpec sk = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
		    Mac mac = Mac.getInstance("HmacSHA256");
		    mac.init(sk);
		    byte[] result = mac.doFinal(str.getBytes("UTF-8"));
		    msg = Base64.encodeToString(result, Base64.NO_WRAP);
		} catch (Exception ex) {
		    Log.w("CoreClient", "Error in generating checksum", ex);
		}
		return msg;
	}
	
	/**
	 * Signs the request URL and sets it on method. The signature covers the whole URL string, so
	 * every query parameter must be on urlBuilder before this call and nothing may be appended
	 * afterwards.
	 */
	protected void addSecurityHeaders(HttpRequestBase method, Uri.Builder urlBuilder) {
		String user = "";
		if (StringUtils.isNotEmpty(userKey)) {
			user = userKey;
		} else {
			Log.e("CoreClient", "user is not available");
		}
		// userKey and the st timestamp are appended before the URL is built, so both are part of
		// the signed string. An empty userKey is still sent, as a parameter with an empty value.
		urlBuilder.appendQueryParameter("userKey", user);
		long millis = System.currentTimeMillis();
		urlBuilder.appendQueryParameter("st", millis + "");
		String uriToServer = urlBuilder.build().toString();
		String requestSignature = generateChecksum(uriToServer);
		method.setHeader("Security-Token", requestSignature);
		// The same millis value feeds both the st parameter and this header, formatted as an HTTP
		// date, so the two always agree.
		method.setHeader("Security-Timestamp", DateUtils.formatDate(new Date(millis)));
		method.setHeader("User-Key", user);
		method.setHeader("Accept-Encoding", "gzip, deflate");
		// The app and device headers are added only when a device ID is known.
		if (StringUtils.isNotEmpty(deviceId)) {
			method.setHeader("X-MV-Device-Id", deviceId);
			method.setHeader("X-MV-App-Name", AppUtils2.getAppPackage(context));
			method.setHeader("X-MV-App-Version", Integer.toString(AppUtils2.getVersionCode(context)));
			method.setHeader("X-MV-Device-Model", Build.MODEL);
			method.setHeader("X-MV-Device-Manufacturer", Build.MANUFACTURER);
			method.setHeader("X-MV-Device-SDK", String.valueOf(Build.VERSION.SDK_INT));
		}
		// The request targets exactly the string that was signed.
		method.setURI(URI.create(uriToServer));
	}
	
	/**
	 * Records the server's X-MV-Auth-Error header in the auth_error_string preference after every
	 * response.
	 */
	protected void checkAuthError(HttpResponse response) {
		try {
			Header header = response.getFirstHeader("X-MV-Auth-Error");
			String error = null;
			if (header != null) {
				String errorMsg = header.getValue();
				if (!StringUtils.isEmpty(errorMsg)) {
					error = errorMsg;
				}
			}
			// Writes null when the header is absent or empty, so a response without the header
			// replaces any earlier error string. Errors while writing the preference are
			// swallowed.
			AppUtils2.putPrefString(context, "auth_error_string", error);
		} catch (Exception ex) {
			// ignore
		}
	}

	/**
	 * Performs a signed GET and parses the JSON body into responseType, returning null on any
	 * failure. Unlike the POST methods, it ignores AppUtils2.enabled and isMock. It also skips the
	 * status check and parses any response that has an entity.
	 */
	public <T> T get(String path, Map<String, Object> params, Class<T> responseType) {
		T t = null;
		HttpClient client = new ContextHttpClient(context);
		HttpGet method = new HttpGet();
		
		Uri.Builder builder = Uri.parse(serverUrl).buildUpon();
		builder.appendEncodedPath(path);
		// Parameter values are turned into query text with toString before the try, so a null
		// value throws to the caller rather than being logged.
		if (params != null) {
			for (String key : params.keySet()) {
				builder.appendQueryParameter(key, params.get(key).toString());
			}
		}
		// Must come after the query parameters so the signature covers them. The HashMap decides
		// their order, which does no harm because the signature is computed over the final string.
		addSecurityHeaders(method, builder);
		method.addHeader("accept", "application/json");
		
		try {
			HttpResponse response = client.execute(method);
			checkAuthError(response);
			if (response.getEntity() != null) {

				InputStream ugzIn = getUngzippedContent(response);
				if(ugzIn != null) {
					Gson gson = createGson();
					JsonReader reader = new JsonReader(new InputStreamReader(ugzIn));
					try {
						t = gson.fromJson(reader, responseType);
					} finally {
						reader.close();
					}
				}
				else
					Log.e("CoreClient", "received no data or error in converting");
			} else {
				Log.e("CoreClient", "error response from server: " + response.getStatusLine() + " for path:" + path);
			}
		} catch (Exception ex) {
			Log.e("CoreClient", "error in GET: " + builder.toString(), ex);
		} finally {
			// Each call creates its own ContextHttpClient and shuts its connection manager down
			// here, so no connection is reused between requests.
			client.getConnectionManager().shutdown();
		}
		
		return t;
	}
	
	/**
	 * Sends data as a JSON body in a signed POST. Returns null when posting is disabled, when
	 * isMock is true, on a non-200 status, or on any error.
	 */
	public <T> T post(String path, Object data, Class<T> responseType) {
		T t = null;
		if (AppUtils2.enabled && !isMock()) {
			HttpPost method = new HttpPost();
		
			Uri.Builder builder = Uri.parse(serverUrl).buildUpon();
			builder.appendEncodedPath(path);
			addSecurityHeaders(method, builder);
			// builder has not changed since signing, so this URI equals the one addSecurityHeaders
			// already set.
			method.setURI(URI.create(builder.build().toString()));
		
			HttpClient client = null;
			try {
				Gson gson = createGson();
				// keep only printable ASCII characters
				String json =  gson.toJson(data).replaceAll("[^\\x20-\\x7e]", "");
				Log.e("CoreClient", "sending data, size: " + json.length());
			
				client = new ContextHttpClient(context);
				// With only ASCII left in the JSON, the charset used to encode this entity cannot
				// alter the body.
				StringEntity stringEntity = new StringEntity(new String(json.getBytes("UTF-8"), "UTF-8"));
				stringEntity.setContentEncoding("UTF-8");
			
				stringEntity.setContentType("application/json");
				method.addHeader("accept", "application/json");
				method.setEntity(stringEntity);
			
				HttpResponse response = client.execute(method);
				checkAuthError(response);
				// Only status 200 is parsed; any other status leaves the result null.
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream ugzIn = getUngzippedContent(response);
					if(ugzIn != null) {
						JsonReader reader = new JsonReader(new InputStreamReader(ugzIn));
						t = gson.fromJson(reader, responseType);
						reader.close();
					}
					else
						Log.e("CoreClient", "received no data or error in converting");
				} else {
					Log.e("CoreClient", "error response from server: " + response.getStatusLine() + " for path:" + path);
				}
			} catch (Exception ex) {
				Log.e("CoreClient", "error in POST", ex);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		
		return t;
	}
	
	public <T> T postForm(String path, List<? extends NameValuePair> parameters, Class<T> responseType) {
		return postForm(path, parameters, responseType, false);
	}

	/**
	 * Posts the parameters as an application/x-www-form-urlencoded body and parses the JSON reply.
	 * The three-argument overload calls this with useGzip false.
	 */
	public <T> T postForm(String path, List<? extends NameValuePair> parameters, Class<T> responseType, boolean useGzip) {
		T t = null;
		if (AppUtils2.enabled && !isMock()) {
			HttpPost method = new HttpPost();
		
			Uri.Builder builder = Uri.parse(serverUrl).buildUpon();
			builder.appendEncodedPath(path); 
			addSecurityHeaders(method, builder);
			method.setURI(URI.create(builder.build().toString()));
			
			HttpClient client = null;
			try {
				String s;
				AbstractHttpEntity entity = null;
				client = new ContextHttpClient(context);
				// useGzip selects UrlEncodedStreamEntity, which receives the Context, instead of
				// the standard UrlEncodedFormEntity. Both get the same encoding and content-type
				// headers below.
				if (useGzip) {
					entity = new UrlEncodedStreamEntity(context, parameters, "UTF-8");
				} else {
					entity = new UrlEncodedFormEntity(parameters, "UTF-8");
				}
				entity.setContentEncoding("UTF-8");
				entity.setContentType("application/x-www-form-urlencoded");
				method.addHeader("accept", "application/json");
				method.setEntity(entity);
			
				HttpResponse response = client.execute(method);
				checkAuthError(response);
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream ugzIn = getUngzippedContent(response);
					if (ugzIn != null) {
						// The reply is read fully into a string before parsing, whereas post
						// streams it straight into Gson.
						s = readStream(ugzIn);
						t = createGson().fromJson(s, responseType);
					} else {
						Log.e("CoreClient", "received no data or error in converting");
					}
				} else {
					Log.e("CoreClient", "error response from server: " + response.getStatusLine() + " for path:" + path);
				}
			} catch (Exception ex) {
				Log.e("CoreClient", "error in POST", ex);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		
		return t;
	}
	
	/**
	 * Posts the parts as a multipart body built by MultipartEntity. A null parts list throws
	 * inside the try and is logged, so the result is null.
	 */
	public <T> T postMultipart(String path, List<MultipartPart> parts, Class<T> responseType) {
		T t = null;
		if (AppUtils2.enabled && !isMock()) {
			HttpPost method = new HttpPost();
		
			Uri.Builder builder = Uri.parse(serverUrl).buildUpon();
			builder.appendEncodedPath(path); 
			addSecurityHeaders(method, builder);
			method.setURI(URI.create(builder.build().toString()));
			
			HttpClient client = null;
			try {
				String s;
				client = new ContextHttpClient(context);
				AbstractHttpEntity entity = new MultipartEntity(parts.toArray(new MultipartPart[parts.size()]));
				entity.setContentEncoding("UTF-8");
				entity.setContentType(entity.getContentType());
				method.addHeader("accept", "application/json");
				method.setEntity(entity);
			
				HttpResponse response = client.execute(method);
				checkAuthError(response);
				if (response.getStatusLine().getStatusCode() == 200) {
					InputStream ugzIn = getUngzippedContent(response);
					if(ugzIn != null) {
						s = readStream(ugzIn);
						t = createGson().fromJson(s, responseType);
					}
					else
						Log.e("CoreClient", "received no data or error in converting");
				} else {
					Log.e("CoreClient", "error response from server: " + response.getStatusLine() + " for path:" + path);
				}
			} catch (Exception ex) {
				Log.e("CoreClient", "error in POST", ex);
			} finally {
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			}
		}
		
		return t;	
	}
	
	/**
	 * Reads the whole stream as UTF-8 in 1024-char chunks and then closes it. On an I/O error it
	 * returns the text read so far rather than throwing.
	 */
	public static String readStream(InputStream is) {
		final char[] buf = new char[1024];
		StringBuilder data = new StringBuilder();
		try {
			Reader in = new InputStreamReader(is, "UTF-8");
			try {
				int read;
				while ((read = in.read(buf, 0, buf.length)) >= 0) {
					data.append(buf, 0, read);
				}
			} finally {
				in.close();
			}
			}
			catch(UnsupportedEncodingException ex){
				//Do nothing
				}
			catch ( IOException ex){
				//Do nothing
			}
		
		return data.toString();
	}
	
	/**
	 * Returns the response body stream, wrapped in a GZIPInputStream when Content-Encoding
	 * contains gzip. Other encodings pass through unchanged, and a null response gives null.
	 */
	public static InputStream getUngzippedContent (HttpResponse response) {
		InputStream ugzInput= null;
		try {
			if (response != null) {
				ugzInput= response.getEntity().getContent();
				org.apache.http.Header encoding = response.getEntity().getContentEncoding();
				if (ugzInput != null && encoding != null && encoding.getValue() != null && encoding.getValue().contains("gzip"))
					ugzInput = new java.util.zip.GZIPInputStream(ugzInput);
			}
		}
		catch (IOException ex){
			//Do nothing
		}
		return ugzInput;
	}
	
	/**
	 * Every request and reply in this class is serialized with a fresh Gson from this method,
	 * using DateTypeAdapter for Date fields. Overriding it changes serialization for all requests.
	 */
	protected Gson createGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
		Gson gson = gsonBuilder.create();
		return gson;
	}
	
	/**
	 * When true, POST requests are not sent.
	 */
	public boolean isMock() {
		// Only post, postForm and postMultipart consult this; get sends its request regardless.
		return false;
	}

}
