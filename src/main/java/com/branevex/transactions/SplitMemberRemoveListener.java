/*
 * Removes one member from a split at a position fixed when the listener was built, then
 * recalculates the splits and redraws. With no group, or with an ad-hoc group, the member is
 * dropped from the list and the host is told. For a saved group only newly added members are
 * dropped, and the others are flagged as deleted from the transaction with a zero split.
 */
package com.branevex.transactions;

import android.view.View;

import com.branevex.db.model.SplitGroupMember;

class SplitMemberRemoveListener implements View.OnClickListener {
    final SplitContactsAdapter adapter;
    final int position;

    SplitMemberRemoveListener(SplitContactsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.group == null || adapter.group.isAdhoc()) {
            // A position of -1 means there is nothing to remove.
            if (position > -1) {
                adapter.members.remove(position);
                adapter.host.onMemberRemoved(position);
                adapter.recalculateSplits();
                adapter.notifyDataSetChanged();
            }
        } else {
            if (position > -1 && adapter.members != null) {
                SplitGroupMember member = adapter.members.get(position);
                // If new member is added, remove the member from list
                if (member.isNewMember()) {
                    adapter.members.remove(position);
                    adapter.host.onMemberRemoved(position);
                } else {
                    member.setDeletedFromTransaction(true);
                    member.setSplitAmount(0D);
                }

                adapter.recalculateSplits();
                // Removing from a saved group always switches equal splitting off, so the totals
                // update below runs.
                adapter.equalSplit = false;

                adapter.notifyDataSetChanged();
            }
        }

        if (!adapter.isEqualSplit()) {
            adapter.updateSplitTotals();
        }
    }
}
