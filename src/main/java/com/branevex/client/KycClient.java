/*
 * Wraps KYC endpoints on the server URL from KycUtils.getServerUrl. Each sending method builds a
 * form with the key from EncodedSettings.encryptKeyForServer, posts it, and runs the string reply
 * through decryptAndParse into a model object. A null reply becomes an exception, and each caught
 * Throwable is rethrown unchanged through sneakyThrow, so callers see the original failure without
 * a throws clause. isKycWithdrawn differs: it posts an empty form and returns the reply directly.
 */
package com.branevex.client;

import android.content.Context;

import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.KycUser;
import com.branevex.http.form.NameValue;
import com.branevex.utils.EncodedSettings;
import com.branevex.utils.KycUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * KYC related client calls.
 */
public class KycClient extends CoreClient {
    /**
     * A null user is allowed; the id, private key and device id are then all passed to CoreClient
     * as null.
     */
    public KycClient(Context context, KycUser user) {
        super(context, user == null ? null : user.getId(), user == null ? null : user.getPrivateKey(), user == null ? null : user.getDeviceId(),
              KycUtils.getServerUrl(context));
    }

    public InvestorDetails submitKycDetails(InvestorDetails wdmKycDetails) {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", EncodedSettings.getInstance().encryptKeyForServer()));
            nvps.add(new BasicNameValuePair("data", EncodedSettings.getInstance().encryptObject(createGson(), wdmKycDetails)));
            // The video is sent as its own NameValue part, outside the data field, and only when
            // it is present.
            if (wdmKycDetails.getVideo() != null) {
                nvps.add(new NameValue("video", wdmKycDetails.getVideo()));
            }
            String reply = postForm("wdmkyc/submitKyc", nvps, String.class, true);
            // A null reply is turned into an exception so the catch below rethrows it, instead of
            // passing null into decryptAndParse.
            if (reply == null) {
                throw new Exception("Null response from server");
            }
            return EncodedSettings.getInstance().decryptAndParse(reply, createGson(), InvestorDetails.class);
        } catch (Throwable t) {
            throw KycClient.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * Follows the same flow as submitKycDetails but has no video part, and the reply is parsed
     * back into a KycUser.
     */
    public KycUser connectUser(KycUser user) {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", EncodedSettings.getInstance().encryptKeyForServer()));
            nvps.add(new BasicNameValuePair("data", EncodedSettings.getInstance().encryptObject(createGson(), user)));
            String reply = postForm("users/connect", nvps, String.class);

            if (reply == null) {
                throw new Exception("Null response from server");
            }
            return EncodedSettings.getInstance().decryptAndParse(reply, createGson(), KycUser.class);
        } catch (Throwable t) {
            throw KycClient.<RuntimeException>sneakyThrow(t);
        }
    }

    public InvestorDetails syncKycDetails(InvestorDetails wdmKycDetails) {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", EncodedSettings.getInstance().encryptKeyForServer()));
            nvps.add(new BasicNameValuePair("data", EncodedSettings.getInstance().encryptObject(createGson(), wdmKycDetails)));
            String reply = postForm("wdmkyc/sync", nvps, String.class);
            if (reply == null) {
                throw new Exception("Null response from server");
            }
            return EncodedSettings.getInstance().decryptAndParse(reply, createGson(), InvestorDetails.class);
        } catch (Throwable t) {
            throw KycClient.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * The PAN is sent as given, without going through EncodedSettings, and no data field is built.
     */
    public InvestorDetails getKycStatusByPan(String pan) {
        try {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("key", EncodedSettings.getInstance().encryptKeyForServer()));
            nvps.add(new BasicNameValuePair("pan", pan));
            String reply = postForm("wdmkyc/statusKycVerify", nvps, String.class);
            if (reply == null) {
                throw new Exception("Null response from server");
            }
            return EncodedSettings.getInstance().decryptAndParse(reply, createGson(), InvestorDetails.class);
        } catch (Throwable t) {
            throw KycClient.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * Posts an empty form and returns the reply with no null check and no decryptAndParse step.
     */
    public boolean isKycWithdrawn() {
        return postForm("wdmkyc/withd", new ArrayList<NameValuePair>(), boolean.class);
    }

    /** Rethrows the given throwable without requiring it to be declared. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
