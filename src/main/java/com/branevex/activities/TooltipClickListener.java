/*
 * Gives a view a toast tooltip on long press while subclasses supply the normal click. The
 * constructor registers the listener for both events, so creating an instance wires it up.
 */
package com.branevex.activities;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

abstract class TooltipClickListener implements View.OnClickListener, View.OnLongClickListener {
	private View view;
	private String text;

	TooltipClickListener(final View view, final String text) {
		this.view = view;
		this.text = text;

		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		int[] screenLoc = new int[2]; // location of the view on screen
		Rect location = new Rect(); // visible display frame of the window
		view.getLocationOnScreen(screenLoc);
		view.getWindowVisibleDisplayFrame(location);

		Context context = view.getContext();
		int width = view.getWidth();
		int height = view.getHeight();
		int yScreen = screenLoc[1] + height / 2; // y-coord of center of view
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		Toast cheatSheet = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// A view centre within the visible frame's height pins the toast top-right, offset to sit
		// under the view: width 1080, x 900 and view width 100 give 130; otherwise it is centred
		// at the bottom.
		if (yScreen < location.height()) {
			cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - screenLoc[0] - width / 2, height);
		} else {
			cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
		}
		cheatSheet.show();
		// Returning true consumes the long press so no click follows.
		return true;
	}

	@Override
	public abstract void onClick(View v);
}
