/*
 * Runnable posted after a successful biller edit. When an account was linked, it returns the
 * biller's account id with its last five characters replaced by "x" plus the suffix, as "aId" with
 * result code 2, then closes the activity.
 */
package com.branevex.tasks;

import android.content.Intent;
import android.os.Bundle;

class EditUserBillerFinisher implements Runnable {
	
	final EditUserBillerTask task;
	
	EditUserBillerFinisher(EditUserBillerTask task) {
		this.task = task;
		
	}

	@Override
	public void run() {
		if (task.linkAccount) {
			Bundle data = new Bundle();
			data.putString("aId", 
					task.buildAccountId(task.biller.getAccountId(), "x"+task.accountSuffix));
			Intent result_intent = new Intent();
			result_intent.putExtras(data);
			task.activity.setResult(2, result_intent);
		}
		task.activity.finish();
	}

}
