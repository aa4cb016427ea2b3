/*
 * Increments the stored display count of one notification off the main thread. The notification is
 * identified by the first execute argument.
 */
package com.branevex.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.utils.NotificationUtils;

import java.sql.SQLException;

public class NotificationTask extends AsyncTask<String, Void, Void> {
  private final Context context;
  private final ConnectionSource connectionSource;
  
  public NotificationTask(Context context, ConnectionSource connectionSource) {
    this.context = context;
    this.connectionSource = connectionSource;
  }
  
  @Override
  protected Void doInBackground(String... params) {
    try {
      // Calling execute with no arguments throws ArrayIndexOutOfBoundsException here, which the
      // catch below prints like any other failure.
      NotificationUtils.incrementDisplayCount(context, connectionSource, params[0]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
