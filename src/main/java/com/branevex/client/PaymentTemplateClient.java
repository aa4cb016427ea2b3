/*
 * Fetches payment templates for the client's user with the inherited get: either all of them, or
 * only those changed after a given Date. Both methods turn a null response or any exception into
 * an empty list. Callers therefore always get a non-null list, and the closing log line can call
 * size() safely.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentTemplateClient extends BaseClient{

    public PaymentTemplateClient(Context context, User user){
        super(context, user);
    }

    /**
     * Calls "paymenttemplates/all" with null params; the user id appears only in the log line and
     * is not added to the request here.
     */
    public List<PaymentTemplate> getAllPaymentTemplates(){
        Log.i("PaymentTemplateClient", "getting all paymentTemplates for user (userKey = " + user.getId() + ")");
        List<PaymentTemplate> result;
        try {
            PaymentTemplate[] paymentTemplates = get("paymenttemplates/all", null, PaymentTemplate[].class);
            // On success the list comes from Arrays.asList and is fixed-size; the fallback is the
            // shared immutable empty list, so neither can be changed in place.
            result = paymentTemplates != null ? Arrays.asList(paymentTemplates) : Collections.<PaymentTemplate> emptyList();
        } catch (Exception e) {
            Log.e("PaymentTemplateClient", "error getting all paymentTemplates", e);
            result = Collections.<PaymentTemplate> emptyList();
        }
        Log.i("PaymentTemplateClient", "fetched paymentTemplates , count: " + result.size());
        return result;
    }

    /**
     * Sends two string parameters: "date" as epoch milliseconds, so a Date 1,000 ms after the
     * epoch sends "1000", and "maxAppVersion" as the installed app's version code from AppUtils. A
     * null datetime is only printed as null by the first log line. It then throws at getTime
     * inside the try, and the catch returns an empty list.
     */
    public List<PaymentTemplate> getPaymentTemplatesModifiedAfter(Date datetime){
        Log.i("PaymentTemplateClient", "getting paymentTemplates modified after: " + datetime);
        List<PaymentTemplate> result;
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("date", Long.toString(datetime.getTime()));
            params.put("maxAppVersion", Integer.toString(AppUtils.getAppVersionCode(context)));
            PaymentTemplate[] paymentTemplates = get("paymenttemplates/after/datemodified", params, PaymentTemplate[].class);
            result = paymentTemplates != null ? Arrays.asList(paymentTemplates) : Collections.<PaymentTemplate>emptyList();
        } catch (Exception e) {
           Log.e("PaymentTemplateClient", "error getting paymentTemplates modified after: " + datetime, e);
           result = Collections.<PaymentTemplate>emptyList();
        }
        Log.i("PaymentTemplateClient", "fetched paymentTemplates, count: " + result.size());
        return result;
    }

}
