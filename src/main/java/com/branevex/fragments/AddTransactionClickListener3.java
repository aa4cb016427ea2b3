/*
 * Opens the add-transaction screen for the timeline's group from the floating add button.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.AddNeoTransactionActivity;

class AddTransactionClickListener3 implements View.OnClickListener {
	final SplitGroupTimelineFragment timelineFragment;

	AddTransactionClickListener3(SplitGroupTimelineFragment fragment) {
		timelineFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(timelineFragment.getActivity(), AddNeoTransactionActivity.class);
		intent.putExtra("PROPERTY_SPLIT_GROUP_ID", timelineFragment.groupId);
		// Request code 1; the timeline's onActivityResult reloads on any result, whatever the
		// code.
		timelineFragment.startActivityForResult(intent, 1);
	}
}
