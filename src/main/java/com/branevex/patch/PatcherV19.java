/*
 * Processes every unprocessed transaction for the current user with a TransactionProcessor and
 * passes its progress on to this patcher's progress listener, if one is set.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.ProgressListener;
import com.branevex.TransactionProcessor;

public class PatcherV19 extends BasePatcher {

    public static final String TAG = "PatcherV19";

    @Override
    public void apply(){
        ConnectionSource connectionSource = getConnection();
        if(connectionSource != null){
            try {
                TransactionProcessor processor = new TransactionProcessor(getContext(), getUser());
                // The processor must be given the connection before it is asked to process
                // anything.
                processor.initConnection(connectionSource);
                processor.processAllUnprocessed(new ProgressListener() {
                    @Override
                    public void onProgressUpdate(int progress, int max) {
                        if(onProgressUpdateListener != null){
                            // Progress is forwarded as received, with null as the third argument.
                            onProgressUpdateListener.progressUpdate(progress, max, null);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(PatcherV19.TAG, "error processing transactions");
            }
        }
    }
}
