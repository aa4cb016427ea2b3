/*
 * Click handler for a saved card's delete button that asks for confirmation in an alert dialog.
 * Confirming hands the row position to DeleteCardConfirmListener, and cancelling only dismisses
 * the dialog.
 */
package com.branevex.transactions;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.R;

class DeleteCardClickListener implements View.OnClickListener {
    final SavedCardViewHolder holder;
    final CardListAdapter adapter;

    DeleteCardClickListener(SavedCardViewHolder holder, CardListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is captured when the dialog opens and is used later by the confirm handler.
        final int position = holder.getLayoutPosition();
        new AlertDialog.Builder(holder.adapter.activity)
                .setTitle(R.string.delete_card_title)
                .setMessage(R.string.delete_card_msg)
                .setPositiveButton(R.string.dialog_delete_confirm_title, new DeleteCardConfirmListener(this, position))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this)).show();

    }
}
