/*
 * Changes the user's password and stores it locally, optionally after UserClient.linkUser accepts
 * it. doInBackground substitutes the username for a null password and updates the User row. It
 * then passes the new password, or null when it equals the username, to the passcode manager and
 * returns a successful UpdatePasswordResult. Every failure path returns null instead.
 */
package com.branevex.tasks;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.client.UserClient;
import com.branevex.db.UserDao;
import com.branevex.db.model.User;
import com.branevex.passcodelock.PasscodeManagerHolder;

public class UpdatePasswordTask extends BaseAsyncTask<String, Void, UpdatePasswordResult> {

  private Context context;
  private User user;
  private ConnectionSource connectionSource;
  private boolean verifyCurrent = true; // when set, the change goes through the server first

  public UpdatePasswordTask(Context context, User user, ConnectionSource connectionSource, boolean verifyCurrent) {
    this.context = context;
    this.user = user;
    this.connectionSource = connectionSource;
    this.verifyCurrent = verifyCurrent;
  }

  @Override
  protected UpdatePasswordResult doInBackground(String... params) {
    String newPassword = params[0];
    ConnectionSource connectionSource = this.connectionSource;

    try {
      if (connectionSource != null) {
        UserClient client = new UserClient(context, user);
        // A null argument falls back to the username, which the passcode step below then treats
        // like a password equal to the username.
        if (newPassword == null) {
          newPassword = user.getUsername();
        }

        User updatedUser = user;
        if (verifyCurrent) {
          // Runs before setPassword, so linkUser receives the old stored password. A null reply
          // counts as rejection and skips the local update.
          updatedUser = client.linkUser(user.getUsername(), user.getPassword(), newPassword);
        }
        
        if (updatedUser != null){
          UserDao userDao = DaoFactory.getUserDao(this.connectionSource);
          user.setPassword(newPassword);
          userDao.update(user);
          
          //update cached password
          if (newPassword.equalsIgnoreCase(user.getUsername())) {
           PasscodeManagerHolder.getInstance().getManager().isPasscodeRequired(null);
          } else {
           //change backing passcode
           PasscodeManagerHolder.getInstance().getManager().isPasscodeRequired(newPassword);
          }

          
          UpdatePasswordResult returnValue = new UpdatePasswordResult(this);
          // Holds the argument as passed, so it is null when the username was substituted.
          returnValue.previousPassword = params[0];
          returnValue.success = true;
          return returnValue;
        } else {
          Log.e("UpdatePasswordAsyncTask", "error updating password");
        }
      }
    } catch (Exception e) {
      // Exceptions from linkUser, the DAO or the passcode manager end here, and the task returns
      // null.
      Log.e("UpdatePasswordAsyncTask", "error in updating the passcode");
    }

    return null;
  }

  @Override
  protected void onPostExecute(UpdatePasswordResult result) {
    super.onPostExecute(result);
  }
}
