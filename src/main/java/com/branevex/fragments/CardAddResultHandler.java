/*
 * Reacts to the Boolean outcome of a debit-card save. On failure it shows an error toast, picking
 * the message by whether a card was being added or edited. On success it opens EditAccountActivity
 * and closes the owner's dialog.
 */
package com.branevex.fragments;

import android.content.Intent;

import com.branevex.activities.EditAccountActivity;
import com.branevex.resources.StringIds;
import com.branevex.tasks.TaskResultListener;
import com.branevex.utils.AppUtils;

class CardAddResultHandler implements TaskResultListener {
    final DebitCardSaveClickListener owner;

    CardAddResultHandler(DebitCardSaveClickListener owner)
    {
        this.owner=owner;
    }

    @Override
    public void onResult(Object result)
    {
        // A null result would throw NullPointerException when it is unboxed.
        final boolean flag=(Boolean) result;

        // A null debitCardAccount means a new card was being added, so a failed add is reported
        // with the duplicate-id message and a failed edit with the general one.
        final boolean isNew=owner.fragment.debitCardAccount==null;

        if (!flag)
        {
            String message=isNew ? owner.fragment.getActivity().getString(StringIds.error_msg_add_card_duplicate_id):
                    owner.fragment.getActivity().getString(StringIds.error_msg_add_card_general);
            AppUtils.showToast(owner.fragment.getActivity(),message);
        }
        else
        {
            Intent intent=new Intent(owner.fragment.getActivity(), EditAccountActivity.class);
            // SINGLE_TOP reuses an EditAccountActivity already on top of the task instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            owner.fragment.startActivity(intent);
            // The dialog is closed only on success; after a failure it stays open.
            owner.dialog.dismiss();
        }
    }
}
