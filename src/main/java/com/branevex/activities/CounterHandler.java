/*
 * Runs a one-second countdown on the tutorial activity, driven by messages whose what is 0. Each
 * message decrements countdownSeconds and posts the next one through the activity's timerHandler.
 * When the count reaches zero, it swaps the counter for the proceed button. Something outside this
 * class must send the first message.
 */
package com.branevex.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.branevex.resources.StringIds;

class CounterHandler extends Handler {
	
	final AadhaarTutorialActivity tutorialActivity;
	
	CounterHandler(AadhaarTutorialActivity tutorialActivity) {
		this.tutorialActivity = tutorialActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// With countdownSeconds at 3, successive messages display 2 and then 1, and the third
			// message reaches 0, which reveals the button.
			tutorialActivity.countdownSeconds--;
			if (tutorialActivity.countdownSeconds > 0) {
				tutorialActivity.counterText.setText(tutorialActivity.getString(StringIds.counter_txt_aadhaar_tutorial, tutorialActivity.countdownSeconds));
				Message timerMsg = new Message();
				timerMsg.what = 0;
				tutorialActivity.timerHandler.sendMessageDelayed(timerMsg, 1000);
				
			} else {
				tutorialActivity.counterContainer.setVisibility(View.GONE);
				tutorialActivity.proceedButton.setVisibility(View.VISIBLE);
				// Clears any what-0 messages still queued, so a duplicate tick cannot decrement
				// the count further after the button is shown.
				tutorialActivity.timerHandler.removeMessages(0);
			}
			break;
		}
	}
}
