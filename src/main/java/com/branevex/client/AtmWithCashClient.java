/*
 * Talks to the cash-withdrawal back end using form posts whose fields are built with the
 * SecureKeyStore singleton. Each method adds a "key" pair from encryptKeyForServer and posts the
 * pairs with the inherited postForm, asking for a String reply. A non-empty reply goes through
 * decryptAndParse into a model object or array. Every public method is synchronized on the
 * instance, so calls on one client run one at a time. An empty reply and a caught exception both
 * give null, so callers cannot tell them apart.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.CashWdlActivityNotification;
import com.branevex.db.model.CashWdlLocation;
import com.branevex.db.model.CashWdlLocationFeedback;
import com.branevex.db.model.User;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * REST Client for ATMWithCash Notification back-end API
 *
 */
public class AtmWithCashClient extends BaseClient {

    public AtmWithCashClient(Context context, User user) {
        super(context, user);
    }

    /**
     * Serializes the single notification with a fresh Gson from createGson into the "data" field
     * and returns the server's decrypted copy of it. The result stays null when the reply is empty
     * or when any step throws, for example a failure inside SecureKeyStore while building the
     * fields.
     */
    public synchronized CashWdlActivityNotification registerNotification(CashWdlActivityNotification notification) {
        CashWdlActivityNotification result = null;
        try {
            List<BasicNameValuePair> nvPairs = new ArrayList<BasicNameValuePair>();
            nvPairs.add(new BasicNameValuePair("key", SecureKeyStore.getInstance().encryptKeyForServer()));
            nvPairs.add(new BasicNameValuePair("data", SecureKeyStore.getInstance().encryptObject(createGson(), notification)));
            String value = postForm("cwn/notify/register", nvPairs, String.class);
            if (StringUtils.isEmpty(value)) {
                result = null;
            } else {
                result = SecureKeyStore.getInstance().decryptAndParse(value, createGson(), CashWdlActivityNotification.class);
            }
        } catch (Exception e) {
            Log.e("ATMWithCashClient", "error posting", e);
        }
        return result;
    }

    /**
     * Unlike the other methods, the timestamp goes in unencrypted as a plain decimal string under
     * "date", so 1500 is sent as "1500". There is no "data" field here; only the date and the key
     * are posted.
     */
    public synchronized List<CashWdlActivityNotification> getActiveNotifications(long datetime){
        List<CashWdlActivityNotification> result = null;
        try {
            List<BasicNameValuePair> nvPairs = new ArrayList<BasicNameValuePair>();
            nvPairs.add(new BasicNameValuePair("date", String.valueOf(datetime)));
            nvPairs.add(new BasicNameValuePair("key", SecureKeyStore.getInstance().encryptKeyForServer()));
            String value = postForm("cwn/notify/active", nvPairs, String.class);
            CashWdlActivityNotification[] objects = null;
            if (StringUtils.isEmpty(value)) {
                objects = null;
            } else {
                objects = SecureKeyStore.getInstance().decryptAndParse(value, createGson(), CashWdlActivityNotification[].class);
            }
            // Arrays.asList gives a fixed-size list backed by the parsed array, so callers must
            // copy it before adding or removing elements; an empty reply leaves objects null and
            // the method returns null rather than an empty list.
            result = objects != null ? Arrays.asList(objects) : null;
        } catch (Exception e) {
            Log.e("ATMWithCashClient", "error posting", e);
        }
        return result;
    }

    /**
     * The whole feedback list is serialized as one "data" value rather than one field per item.
     * The server's reply is parsed as an array of feedback records.
     */
    public synchronized List<CashWdlLocationFeedback> postLocationFeedback(List<CashWdlLocationFeedback> feedbackList){
        List<CashWdlLocationFeedback> result = null;
        try {
            List<BasicNameValuePair> nvPairs = new ArrayList<BasicNameValuePair>();
            nvPairs.add(new BasicNameValuePair("key", SecureKeyStore.getInstance().encryptKeyForServer()));
            nvPairs.add(new BasicNameValuePair("data", SecureKeyStore.getInstance().encryptObject(createGson(), feedbackList)));
            String value = postForm("cwf/fb", nvPairs, String.class);
            CashWdlLocationFeedback[] objects = null;
            if (StringUtils.isEmpty(value)) {
                objects = null;
            } else {
                objects = SecureKeyStore.getInstance().decryptAndParse(value, createGson(), CashWdlLocationFeedback[].class);
            }
            result = objects != null ? Arrays.asList(objects) : null;
        } catch (Exception e) {
            Log.e("ATMWithCashClient", "error posting", e);
        }
        return result;
    }

    /**
     * Latitude, longitude and bank each pass through encryptObject separately into data1, data2
     * and data3. Each is a String, so Gson serializes it as a JSON string before it is encrypted.
     */
    public synchronized List<CashWdlLocation> getLocations(String latd, String longt, String bank, String thresholdDateTime){
        List<CashWdlLocation> result = null;
        try {
            List<BasicNameValuePair> nvPairs = new ArrayList<BasicNameValuePair>();
            nvPairs.add(new BasicNameValuePair("key", SecureKeyStore.getInstance().encryptKeyForServer()));
            nvPairs.add(new BasicNameValuePair("data1", SecureKeyStore.getInstance().encryptObject(createGson(), latd)));
            nvPairs.add(new BasicNameValuePair("data2", SecureKeyStore.getInstance().encryptObject(createGson(), longt)));
            nvPairs.add(new BasicNameValuePair("data3", SecureKeyStore.getInstance().encryptObject(createGson(), bank)));
            // When the threshold is null or empty the data4 field is left out of the request
            // entirely rather than sent with an empty value.
            if (StringUtils.isNotEmpty(thresholdDateTime)) {
                nvPairs.add(new BasicNameValuePair("data4", SecureKeyStore.getInstance().encryptObject(createGson(), thresholdDateTime)));
            }
            
            String value = postForm("cwl/loc", nvPairs, String.class);
            CashWdlLocation[] objects = null;
            if (StringUtils.isEmpty(value)) {
                objects = null;
            } else {
                objects = SecureKeyStore.getInstance().decryptAndParse(value, createGson(), CashWdlLocation[].class);
            }
            result = objects != null ? Arrays.asList(objects) : null;
        } catch (Exception e) {
            Log.e("ATMWithCashClient", "error posting", e);
        }
        return result;
    }

}
