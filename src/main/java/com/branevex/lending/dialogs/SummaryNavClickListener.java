package com.branevex.lending.dialogs;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.SummaryActivity;

class SummaryNavClickListener implements View.OnClickListener{
    final SubmissionSuccessDialog owner;

    SummaryNavClickListener(SubmissionSuccessDialog owner){
        this.owner = owner;
    }

    public void onClick(View view){
        // Dismiss the dialog first: finishing the activity while its dialog is still showing leaks
        // the dialog window.
        this.owner.dismiss();
        Intent intent = new Intent(this.owner.activity, SummaryActivity.class);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP (0x10000000 | 0x04000000).
        intent.addFlags(335544320);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
