/*
 * Handles a pick in the biller spinner on the add-biller screen. Spinner position 0 is skipped.
 * Any other position picks billers[position - 1], copies its name into the name field, and shows
 * the custom-name row only for the "Others" biller. In credit-card mode it also tries to preselect
 * the first user account whose name starts with the biller's name, once a trailing "credit card",
 * "bank" or "card" is removed.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Biller;
import com.branevex.db.model.UserAccount;

import java.util.Iterator;
import java.util.List;

class BillerSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddUserBillerActivity activity;
    final List accounts;
    final List billers;

    BillerSelectedListener(AddUserBillerActivity addUserBillerActivity, List list, List list2) {
        // The order of the constructor parameters matters: the first list holds billers, the
        // second holds accounts.
        this.activity = addUserBillerActivity;
        this.billers = list;
        this.accounts = list2;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is a prompt entry, so the list index is the position minus one; picking the
        // prompt leaves the activity untouched.
        int itemPos = i - 1;
        if (itemPos >= 0) {
            Log.i("WhizLib", "Setting item selected at: " + itemPos);
            activity.biller = (Biller) billers.get(itemPos);
            activity.billerNameEditText.setText(activity.biller.getName());
            // Compared case-insensitively with the literal "Others"; every other biller hides the
            // custom-name row and its separator.
            if (activity.biller.getName().equalsIgnoreCase("Others")) {
                activity.billerNameLayout.setVisibility(View.VISIBLE);
                activity.billerNameSeparator.setVisibility(View.VISIBLE);
            } else {
                activity.billerNameLayout.setVisibility(View.GONE);
                activity.billerNameSeparator.setVisibility(View.GONE);
            }
            // Matching runs only in credit-card mode and only when there is at least one account;
            // otherwise the account spinner keeps its selection.
            if (activity.creditCardMode && accounts.size() > 0) {
                boolean accountFound = false;
                // strip the card/bank suffix so the biller name can be matched against account names
                String billerNameToMatch = activity.biller.getName().toLowerCase();
                if (billerNameToMatch.endsWith("credit card")) {
                    // "credit card" is checked before "card", so it is removed whole rather than
                    // leaving "credit"; for example, "sample credit card" becomes "sample".
                    billerNameToMatch = billerNameToMatch.replace("credit card", "").trim();
                } else if (billerNameToMatch.endsWith("bank")) {
                    billerNameToMatch = billerNameToMatch.replace("bank", "").trim();
                } else if (billerNameToMatch.endsWith("card")) {
                    billerNameToMatch = billerNameToMatch.replace("card", "").trim();
                }
                Iterator it = accounts.iterator();
                // i2 counts the accounts already passed; the spinner position is i2 + 1, because
                // the prompt sits at position 0.
                int i2 = 0;
                while (it.hasNext()) {
                    i = i2 + 1;
                    // Lower-cased prefix match where the first match in list order wins. Example:
                    // the matcher "sample" against ["other", "sample savings"] selects spinner
                    // position 2.
                    if (((UserAccount) it.next()).getName().toLowerCase().startsWith(billerNameToMatch)) {
                        accountFound = true;
                        activity.accountSpinner.setSelection(i);
                        break;
                    }
                    i2 = i;
                }
                // With no match, the account spinner returns to the prompt entry.
                if (!accountFound) {
                    activity.accountSpinner.setSelection(0);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
