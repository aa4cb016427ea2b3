/*
 * Runnable posted after a successful account edit: when a new id was generated, it hands that id
 * back as the "aId" extra with result code 2, then closes the activity.
 */
package com.branevex.tasks;

import android.content.Intent;
import android.os.Bundle;

class EditAccountFinisher implements Runnable {
	
	final EditAccountTask task;
	
	EditAccountFinisher(EditAccountTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.generateNewId) {
			Bundle data = new Bundle();
			data.putString("aId", task.buildNewAccountId());
			Intent result_intent = new Intent();
			result_intent.putExtras(data);
			task.activity.setResult(2, result_intent);
		}
		task.activity.finish();
	}

}
