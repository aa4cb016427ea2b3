/*
 * Saves the dialog's auto-link switch states on a background thread. It shows the loading bar,
 * writes each changed AutoLinkBank row, then on the main thread logs an event, hides the bar and
 * dismisses the dialog. accountSwitchStates must be filled before it runs, as SaveClickListener2
 * does.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.AutoLinkBankDao;
import com.branevex.db.model.AutoLinkBank;

import java.util.List;

class SaveAutoLinkTask extends AsyncTask<Void, Void, Void> {
        final UnlinkBankAccountDialog unlinkDialog;

        SaveAutoLinkTask(UnlinkBankAccountDialog unlinkDialog) {
                this.unlinkDialog = unlinkDialog;
            }
        @Override
        protected void onPreExecute() {
            unlinkDialog.loadingBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return updateAutoLinksInBackground(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finishUpdate(aVoid);
        }

        protected Void updateAutoLinksInBackground(Void... params) {
                ConnectionSource connectionSource = unlinkDialog.getConnectionSource();
            if (connectionSource != null) {
                try {
                    AutoLinkBankDao autoLinkBankDao = DaoFactory.getAutoLinkBankDao(connectionSource);
                    // The rows are read again from the database instead of taken from the dialog,
                    // so each update works on the stored row.
                    List<AutoLinkBank> autoLinkBanks = autoLinkBankDao.queryForAll();
                    for (AutoLinkBank autoLinkBank : autoLinkBanks) {
                        // Rows whose account id is absent from the map are left alone, and a row
                        // is written only when its switch differs from the stored value.
                        if (unlinkDialog.accountSwitchStates.containsKey(autoLinkBank.getAccountId())) {
                            boolean isChecked = unlinkDialog.accountSwitchStates.get(autoLinkBank.getAccountId());
                            if (isChecked != autoLinkBank.isAutoLinkEnabled()) {
                                autoLinkBank.setAutoLinkEnabled(isChecked);
                                autoLinkBankDao.update(autoLinkBank);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure stops the remaining updates, yet onPostExecute still runs, so the
                    // dialog is dismissed either way.
                    Log.e("BaseDialogFragment", "Error while updating auto link bank accounts", e);
                }
            }
            return null;
        }

        protected void finishUpdate(Void aVoid) {
            super.onPostExecute(aVoid);
            // The dialog may be detached by the time the task ends; when attached, the activity is
            // cast to BaseActivity.
            if (unlinkDialog.getActivity() != null) {
                ((BaseActivity) unlinkDialog.getActivity()).logEvent("Unlink Account");
            }
            unlinkDialog.loadingBar.setVisibility(View.GONE);
            unlinkDialog.dismiss();
        }

    }
