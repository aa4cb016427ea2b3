// Stands in for Google AdWords conversion tracking (not served by the registry): conversions are logged, not sent.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        Log.v("AdWords(stand-in)", conversionId + " " + label + " " + value);
    }
}
