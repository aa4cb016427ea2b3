/*
 * Evaluates to true when a package named by getString(1) is installed on the device, and false
 * otherwise.
 */
package com.branevex.condition;

import android.content.Context;
import android.content.pm.PackageManager;

import com.j256.ormlite.support.ConnectionSource;

public class AppInstalledCondition extends BaseCondition {
  @Override
  public Object evaluate(Context context, ConnectionSource db) {
    try {
      String appName = getString(1);
      // Only whether the lookup succeeds matters, because NameNotFoundException means the package
      // is not installed.
      context.getPackageManager().getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
