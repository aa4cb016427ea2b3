/*
 * Saves a new UserBiller in the background, can back-fill its bills from a start date, and reports
 * the outcome in the UI. doInBackground creates the biller row, reloads the UserViewFilter from
 * the database and creates UserBill rows. onPostExecute shows a success or failure message. On
 * success it hands off to UserBillerResultRunnable, which reads this task's activity, biller and
 * finishOnSuccess fields.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.User;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.resources.Colors;
import com.branevex.resources.StringIds;
import com.branevex.utils.DateUtils2;

import java.util.Date;

public class AddUserBillerTask extends AsyncTask<Void, Void, Void> {

  /**
   * Package-private, like biller and finishOnSuccess, so UserBillerResultRunnable can read them
   * after its delay.
   */
  final BaseActivity activity;
  private Date startDate;
  final UserBiller biller;
  private final boolean isSip;
  private final TextView messageView;
  private final View progressView;
  private boolean hasError = false;
  boolean finishOnSuccess = false;

  public AddUserBillerTask(BaseActivity activity, UserBiller biller, Date startDate, boolean isSip,
      View progressView, TextView result, boolean finishOnSuccess) {
    this.activity = activity;
    this.startDate = startDate;
    this.biller = biller;
    this.isSip = isSip;
    this.messageView = result;
    this.progressView = progressView;
    this.finishOnSuccess = finishOnSuccess;
  }

  @Override
  protected Void doInBackground(Void... params) {
    ConnectionSource connectionSource = activity.getConnection();

    try {
      if (connectionSource != null) {
        UserBillerDao userBillerDao = DaoFactory.getUserBillerDao(connectionSource);
        UserBillDao userBillDao = DaoFactory.getUserBillDao(connectionSource);
        userBillerDao.create(this.biller);
        UserViewFilter.getInstanceFromDB(activity);

        //create initial userbill here
        try {
          // Creates one bill per due date before today, then one for the first due date on or
          // after today. For example, if getNextDueDate gave the 10th of each later month, a start
          // of 10 Jan with today 25 Feb yields bills dated 10 Jan, 10 Feb and 10 Mar. A start date
          // of today or later gives a single bill at that date.
          if (startDate != null) {
            Date billerLastDueDate = startDate;
            User loggedUser = activity.getCurrentUser();
            Date now = DateUtils2.today(null);
            while (billerLastDueDate.before(now)) {
              UserBill bill = UserBill.create(biller, billerLastDueDate, loggedUser);
              userBillDao.create(bill);
              //moving next day, to calculate next due date after this due date
              billerLastDueDate = DateUtils2.addDays(billerLastDueDate, 1);
              billerLastDueDate = biller.getNextDueDate(billerLastDueDate);
            }
            UserBill bill = UserBill.create(biller, billerLastDueDate, loggedUser);
            userBillDao.create(bill);
          }
        } catch (Exception e) {
          // Bill failures are only logged: the biller is already saved, so the task still reports
          // success.
          Log.w("AddUserBillerTask", "Failed to create userbill for from provided date till "
              + "next due_date on new UserBiller creation", e);
        }
        
        hasError = false;
      }
    } catch (Exception e) {
      // Set when the DAO lookup, the biller create or the filter reload throws.
      hasError = true;
      Log.e("AddUserBillerTask", "error creating a new biller", e);
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    // Without a message view, a failure shows nothing, and a success only finishes the activity
    // when finishOnSuccess is set, without setting a result.
    if (hasError) {
      if (this.messageView != null) {
        if (this.progressView != null) {
          progressView.setVisibility(View.GONE);
        }
        if (isSip) {
          this.messageView.setText(StringIds.create_sip_failed);
        } else {
          this.messageView.setText(StringIds.msg_error_add_biller_failed);
        }
        this.messageView.setTextColor(activity.getResources().getColor(Colors.red));
      }
    } else {
      if (this.messageView != null) {
        if (this.progressView != null) {
          progressView.setVisibility(View.GONE);
        }
        if (isSip) {
          this.messageView.setText(StringIds.sip_create_success);
        } else {
          this.messageView.setText(StringIds.msg_add_biller_success);
        }
        this.messageView.setTextColor(activity.getResources().getColor(Colors.due_green));

        // The 500 ms delay keeps the success text on screen before the runnable sets RESULT_OK
        // with the biller id and, if asked, finishes.
        this.messageView.postDelayed(new UserBillerResultRunnable(this), 500);

      } else {
        if (this.finishOnSuccess) {
          this.activity.finish();
        }
      }
    }
  }

}
