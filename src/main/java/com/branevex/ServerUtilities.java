/*
 * Static HTTP helpers for user registration, uploads and downloads. The two multipart posts build
 * one text part per parameter plus a part named "file", send it with a ContextHttpClient, and
 * return the reply through readResponse. The progress variant also attaches a listener and records
 * the body size in the static lastContentLength. registerUser fills a User from device and app
 * details, sends it, and copies the server's id, key, error fields and latest backup onto it.
 * download streams a GET body into a caller's stream and reports the outcome as a string code.
 */
package com.branevex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.branevex.client.ContextHttpClient;
import com.branevex.client.UserClient;
import com.branevex.db.model.User;
import com.branevex.db.model.UserBackup;
import com.branevex.multipart.MultipartEntity;
import com.branevex.multipart.MultipartFilePart;
import com.branevex.multipart.MultipartPart;
import com.branevex.multipart.MultipartTextPart;
import com.branevex.multipart.ResponseListener;
import com.branevex.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public final class ServerUtilities {

    private static final Random random = new Random();
    /**
     * Size in bytes of the last body built by postMultipartWithProgress. Each call overwrites it,
     * so it reflects only the most recent upload.
     */
    public static long lastContentLength = 0;

    /**
     * Issue a POST request to the server.
     * 
     * @param context
     *            application's context.
     * @param url
     *            resource URL.
     * @param params
     *            request parameters.
     * 
     * @throws IOException
     *             propagated from POST.
     */
    public static String postMultipart(Context context, String url,
            Map<String, String> params, File file) throws IOException {
        HttpClient httpClient = new ContextHttpClient(context);
        HttpPost httppost = new HttpPost(url);

        List<MultipartPart> partList = new ArrayList<MultipartPart>();
        // Parameters appear in the body in the map's iteration order. The file part is always
        // added last.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            partList.add(new MultipartTextPart(entry.getKey(), entry
                    .getValue()));
        }

        partList.add(new MultipartFilePart("file", file));

        // The pre-sized array lets toArray fill it in place instead of allocating a new one.
        MultipartPart[] partArray = new MultipartPart[partList.size()];
        MultipartEntity reqEntity = new MultipartEntity(
                partList.toArray(partArray), httppost.getParams());

        httppost.setEntity(reqEntity);

        // The HTTP status is not checked, so the body is read whatever the status.
        HttpResponse resp = httpClient.execute(httppost);
 
        return readResponse(resp);
    }
    
    public static String postMultipartWithProgress(Context context, String url,
            Map<String, String> params, File file, ResponseListener listener) throws IOException {
        HttpClient httpClient = new ContextHttpClient(context);
        HttpPost httppost = new HttpPost(url);

        List<MultipartPart> partList = new ArrayList<MultipartPart>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            partList.add(new MultipartTextPart(entry.getKey(), entry
                    .getValue()));
        }

        partList.add(new MultipartFilePart("file", file));

        MultipartPart[] partArray = new MultipartPart[partList.size()];
        MultipartEntity reqEntity = new MultipartEntity(
                partList.toArray(partArray), httppost.getParams());
        
        // The listener is attached before execute so it is in place when the entity is written
        // out.
        reqEntity.setResponseListener(listener);
        // The length is computed from the parts before anything is sent.
        lastContentLength = reqEntity.getContentLength();
        Log.i("ServerUtilities", "MultipartEntity.Length =  " + reqEntity.getContentLength());
        
        httppost.setEntity(reqEntity);

        HttpResponse resp = httpClient.execute(httppost);
 
        return readResponse(resp);
    }
    
    /**
     * Reads the body line by line, joins the lines with "\n", then trims the result. Inner line
     * breaks survive, but leading and trailing whitespace is removed; for example, "ok\r\n"
     * becomes "ok". The reader decodes with the platform default charset.
     */
    public static String readResponse(HttpResponse resp) throws IOException {
        String line;
        String response = "";
		BufferedReader rd = new BufferedReader(new InputStreamReader(resp
		        .getEntity().getContent()));
		try {
		    while ((line = rd.readLine()) != null) {
		        response += line + "\n";
		    }
		} finally {
		    rd.close();
		}

		// Remove surrounding whitespace if any from the response
		return response.trim();
    }

    public static User registerUser(Context context, String userName,
            String password) {
        User registeredUser = null;
        User user = new User();

        user.setCreateIfNotExists(false);

        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String imeiNumber = null;
        // Without the phone-state permission, getDeviceId throws SecurityException and the IMEI
        // stays null.
        try {
            imeiNumber = telManager.getDeviceId();
        } catch (SecurityException e) {
        }

        // AndroidID
        String deviceId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Null identifiers become empty strings, so both device fields are set to non-null values.
        if (imeiNumber == null) {
            imeiNumber = "";
        }

        if (deviceId == null) {
            deviceId = "";
        }

        user.setImeiNumber(imeiNumber);
        user.setDeviceId(deviceId);
        user.setUsername(userName);
        user.setFirstName("");
        user.setLastName("");
        // The username also serves as the email. When no password is given, the username is used
        // as the password.
        user.setEmail(userName);
        user.setOtherEmailIds(AppUtils.getAccountEmails(context));
        user.setPassword(password != null ? password : userName);

        user.setAppName(AppUtils.getAppPackageName(context));
        user.setAppVersion(AppUtils.getAppVersionCode(context));
        user.setDeviceModel(Build.MODEL);
        user.setDeviceManufacturer(Build.MANUFACTURER);
        user.setDeviceSdk(String.valueOf(Build.VERSION.SDK_INT));

        try {
            // Any exception from the client is swallowed, and so is a null reply; in both cases
            // the method returns null.
            UserClient client = new UserClient(context, user);

            User _user = client.connectUser(user);

            if (_user != null) {
            	
            	// AppUtils.currentUser is replaced by a fresh User that carries only the reply's
            	// transient info.
            	AppUtils.currentUser = new User();
            	AppUtils.currentUser.copyTransientInfo(_user);
            	
                String serverId = _user.getId();
                String privateKeyOnCreate = _user.getPrivateKeyOnCreate();
                int errorCode = _user.getErrorCode();
                String errorMsg = _user.getErrorMsg();
                UserBackup backupInfo = _user.getLatestBackup();

                // The reply's id and key are copied onto the locally built user, which keeps the
                // device fields set above. That object is returned, not the reply, and its private
                // key is set to privateKeyOnCreate.
                user.setId(serverId);
                user.setPrivateKey(privateKeyOnCreate);
                user.setPrivateKeyOnCreate(privateKeyOnCreate);
                user.setErrorCode(errorCode);
                user.setErrorMsg(errorMsg);
                user.setLatestBackup(backupInfo);
                registeredUser = user;
            }
        } catch (Exception e) {
        	
        }

        return registeredUser;
    }

    /**
     * Returns "0" after copying the whole body and flushing, or "-1" on any exception. The
     * caller's stream is closed in every case, so it cannot be written to afterwards.
     */
    public static String download(Context context, String url,
            OutputStream fos, String acceptHeader) {
        InputStream in = null;
        String status = "-1";

        try {
            ContextHttpClient client = new ContextHttpClient(context);
            HttpGet get = new HttpGet(url);
            // The value is sent as Accept-Encoding, not Accept, and only when it is non-empty.
            if (StringUtils.isNotEmpty(acceptHeader)) {
                get.setHeader("Accept-Encoding", acceptHeader);
            }

            HttpResponse response = client.execute(get);

            in = response.getEntity().getContent();

            int len = -1;

            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[4096];

            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            fos.flush();

            status = "0";
        } catch (Exception e) {
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return status;
    }

    public static String buildS3Url(String bucket, String keyName) {
        if (StringUtils.isEmpty(bucket) || StringUtils.isEmpty(keyName)) {
            return "";
        }

        return "https://" + bucket + ".s3.amazonaws.com/" + keyName;
    }

}
