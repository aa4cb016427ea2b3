/*
 * Asks the user to confirm a cloud backup. onCreateDialog inflates the layout and wires OK to
 * BackupStartClickListener and Cancel to BackupCancelClickListener. onResume then fills the title
 * and subtitle from the current user. It also records in noValidUser whether a backup may start, a
 * flag the OK listener checks before starting the service.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.db.model.User;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.StringUtils;

public class BackupConfirmDialog extends BaseHelperDialogFragment {

    private TextView subtitleView;
    private TextView titleView;

    AppFileStorage backupHelper;
    /**
     * Set on every resume. It is true when there is no user or the user has no email.
     */
    boolean noValidUser;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View root;
        root = getActivity().getLayoutInflater().inflate(AppResources.LayoutRes.dialog_backup, null);
        builder.setView(root);
        subtitleView = (TextView) root.findViewById(AppResources.ViewIds.backup_restore_subtitle);
        titleView = (TextView) root.findViewById(AppResources.ViewIds.backup_restore_title);
        builder.setPositiveButton(AppResources.StringIds.ok,
                                    new BackupStartClickListener(this));
        builder.setNegativeButton(AppResources.StringIds.cancel,
                                    new BackupCancelClickListener(this));

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        backupHelper = new AppFileStorage(getActivity());
        // May query the database on this thread, because the user is loaded lazily and cached only
        // once found.
        User currentUser = getCurrentUser();
        if(currentUser != null && StringUtils.isNotEmpty(currentUser.getEmail())) {
            String email = currentUser.getEmail();
            titleView.setText(AppResources.StringIds.create_cloud_backup);
            String str = getResources().getString(AppResources.StringIds.backup_creation_imp_msg);
            // The resource is used as a format string with the email as its one argument. The
            // result is then parsed as HTML for styling.
            subtitleView.setText(Html.fromHtml(String.format(str, email)));
            noValidUser = false;
        } else {
            titleView.setText(getString(AppResources.StringIds.title_text_error) + " !!");
            subtitleView.setText(AppResources.StringIds.no_valid_user_msg);
            noValidUser = true;
        }
    }

}
