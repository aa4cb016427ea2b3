/*
 * Key listener that consumes a released back key and calls the capture fragment's goBack; any
 * other key event is left unhandled.
 */
package com.branevex.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener
{
	final AddressProofImageCaptureFragment owner;

	BackKeyListener(AddressProofImageCaptureFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent)
	{
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
		{
			owner.goBack();
			return true;
		}
		return false;
	}
}
