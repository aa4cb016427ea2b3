/*
 * Confirm-button handler for card deletion: it deletes the card at the captured row position from
 * the database, removes it from the adapter's list and refreshes the list.
 */
package com.branevex.transactions;

import android.content.DialogInterface;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.db.UserCardDao;
import com.branevex.db.model.UserCard;

import java.sql.SQLException;

class DeleteCardConfirmListener implements DialogInterface.OnClickListener {
    final int position;
    final DeleteCardClickListener deleteListener;

    DeleteCardConfirmListener(DeleteCardClickListener deleteListener, int position) {
        this.deleteListener = deleteListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Row position p maps to cards index p - 1, so row 3 deletes cards.get(2).
            UserCard card = deleteListener.holder.adapter.cards.get(position - 1);
            UserCardDao dao = (UserCardDao) BaseDaoFactory.getInstance().getDao(
                    deleteListener.holder.adapter.activity.getConnection(), UserCard.class);
            dao.deleteCard(card);
            // The list entry is removed only after the database delete succeeds; an SQLException
            // skips both the removal and the refresh.
            deleteListener.holder.adapter.cards.remove(position - 1);

            // When the last card goes, hasHeader is cleared and the whole list is redrawn;
            // otherwise only the removed row is animated out.
            if (deleteListener.holder.adapter.cards.size() == 0) {
                deleteListener.holder.adapter.hasHeader = false;
                deleteListener.holder.adapter.notifyDataSetChanged();
            } else {
                deleteListener.holder.adapter.notifyItemRemoved(position);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
