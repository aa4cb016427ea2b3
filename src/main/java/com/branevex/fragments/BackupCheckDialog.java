/*
 * Asks the server for the accounts tied to an email and, based on the answer, offers to restore a
 * backup, start a fresh account, or retry. onCreateDialog reads the arguments and builds the view
 * in a loading state that shows only a progress bar and Cancel. loadInBackground fills users, and
 * onLoadFinished reads that list to pick one of four layouts. Each button gets a small listener
 * class that dismisses this dialog and sends an in-app local broadcast (CREATE_ACCOUNT,
 * RESTORE_BACKUP or SHOW_ACCOUNT_DIALOG), so the host reacts without holding a reference to the
 * dialog.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.client.BaseClient;
import com.branevex.dialogs.BaseHelperDialogFragment;
import com.branevex.db.model.User;
import com.branevex.db.model.UserBackup;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.AppUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class BackupCheckDialog extends BaseHelperDialogFragment {
  private TextView headerText;
  private TextView messageText, deviceText, dateText;
  private View backupInfoContainer;
  private ProgressBar progressBar;
  private TextView cancelButton, createNewButton, restoreButton;

  /**
   * When true, a missing backup is reported inside the dialog; when false, a missing backup goes
   * straight to account creation.
   */
  private boolean backupFlow;

  /**
   * Null means the request failed; an empty list means no account came back for the email.
   */
  private List<User> users;

  private String email;

  /**
   * CancelClickListener3 reads this to decide whether Cancel also reopens the account dialog;
   * every load result sets it.
   */
  boolean connectionFailed = false;

  public BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // getArguments() must be non-null, and "backup_flow" defaults to false when absent.
    email = getArguments().getString("email");
    backupFlow = getArguments().getBoolean("backup_flow", false);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    // Get the layout inflater
    LayoutInflater inflater = getBaseActivity().getLayoutInflater();

    View dialog = inflater.inflate(LayoutRes.dialog_check_account_details, null);
    headerText = (TextView) dialog.findViewById(ViewIds.dialog_header);
    messageText = (TextView) dialog.findViewById(ViewIds.dialog_message);
    dateText = (TextView) dialog.findViewById(ViewIds.backup_date);
    deviceText = (TextView) dialog.findViewById(ViewIds.backup_device);
    backupInfoContainer = dialog.findViewById(ViewIds.backup_info_container);
    progressBar = (ProgressBar) dialog.findViewById(ViewIds.progress_bar);
    cancelButton = (TextView) dialog.findViewById(ViewIds.action_cancel);
    createNewButton = (TextView) dialog.findViewById(ViewIds.action_create_new);
    restoreButton = (TextView) dialog.findViewById(ViewIds.action_restore_backup);

    // Loading state: only the spinner and Cancel are visible until onLoadFinished swaps in a
    // result layout.
    messageText.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    createNewButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.VISIBLE);
    restoreButton.setVisibility(View.GONE);
    backupInfoContainer.setVisibility(View.GONE);

    cancelButton.setOnClickListener(new CancelClickListener3(this));

    builder.setView(dialog);

    // Create the AlertDialog object and return it
    Dialog d = builder.create();
    // Taps outside do not close the dialog, so it normally ends through one of its buttons or the
    // automatic create path below.
    d.setCanceledOnTouchOutside(false);
    return d;
  }

  @Override
  protected void loadInBackground() {
    super.loadInBackground();

    // A null result from this lookup is what onLoadFinished treats as a connection failure.
    users = new BaseClient(getBaseActivity(), null).restoreUserAccounts(email);
  }

  @Override
  public void onLoadFinished() {
    super.onLoadFinished();

    if (users == null) {

      // Cancel is relabelled Try again, and with connectionFailed set its listener also broadcasts
      // SHOW_ACCOUNT_DIALOG.
      cancelButton.setText(StringIds.btn_try_again);
      headerText.setText(StringIds.connection_failed);
      messageText.setText(StringIds.msg_network_error_launcher);

      connectionFailed = true;

      progressBar.setVisibility(View.GONE);
      messageText.setVisibility(View.VISIBLE);
      cancelButton.setVisibility(View.VISIBLE);
      createNewButton.setVisibility(View.VISIBLE);
      restoreButton.setVisibility(View.GONE);
      backupInfoContainer.setVisibility(View.GONE);
      // On failure no account data came back, so creating a new account passes askForPIN as false.
      createNewButton.setOnClickListener(new CreateAccountClickListener(this));
    } else {
      connectionFailed = false;

      User user = null;
      // Only the first account returned is considered; an empty list leaves user null, which means
      // no backup and no PIN prompt.
      if (users.size() > 0) {
        user = users.get(0);
      }

      boolean askForPIN = user != null ? user.isPinSet() : false;

      boolean hasBackup = user != null && user.getLatestBackup() != null;

      if (hasBackup) {
        UserBackup backUp = user.getLatestBackup();

        String model = backUp.getDeviceModel();
        String manufacturer = backUp.getDeviceManufacturer();

        StringBuilder backupDeviceBuilder = new StringBuilder();
        // The manufacturer is prefixed only when the model does not already contain it, ignoring
        // case: manufacturer "acme" with model "X5" gives "ACME X5", while model "Acme X5" stays
        // "Acme X5"; both empty gives an empty line.
        if (StringUtils.isNotEmpty(manufacturer) && (StringUtils.isEmpty(model) ||
            model.toLowerCase().indexOf(manufacturer.toLowerCase()) == -1)) {

          backupDeviceBuilder.append(manufacturer.toUpperCase()).append(" ");
        }
        if (StringUtils.isNotEmpty(model)) {
          backupDeviceBuilder.append(model);
        }

        headerText.setText(StringIds.backup_found);
        messageText.setText(StringIds.do_you_want_to_restore_);
        deviceText.setText(backupDeviceBuilder.toString());
        // getDateCreated is passed to new Date(long), so it is taken as epoch milliseconds.
        dateText.setText(DateUtils2.formatDate(new Date(backUp.getDateCreated())));

        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        createNewButton.setVisibility(View.VISIBLE);
        restoreButton.setVisibility(View.VISIBLE);
        backupInfoContainer.setVisibility(View.VISIBLE);

        // Both choices pass on the first account's PIN flag as askForPIN.
        createNewButton.setOnClickListener(new CreateAccountWithPinListener(this, askForPIN));
        restoreButton.setOnClickListener(new RestoreBackupClickListener(this, askForPIN));

      } else if (backupFlow) {
        // Backup flow with no backup: the single visible button reads OK, and since
        // connectionFailed is false it only dismisses.
        cancelButton.setText(StringIds.ok);
        headerText.setText(StringIds.backup_not_found);
        messageText.setText(StringIds.select_another_account_for_backup);

        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        backupInfoContainer.setVisibility(View.GONE);

      } else {

        // No backup and not in backup flow: the dialog closes itself and requests account creation
        // directly, without asking the user.
        AppUtils.showToast(getContext(), getContext().getString(StringIds.creating_new_account), Gravity.BOTTOM);

        dismiss();
        Intent intent = new Intent("CREATE_ACCOUNT");
        intent.putExtra("askForPIN", askForPIN);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
      }
    }
  }
}
