/*
 * Shows or hides the soft keyboard for one EditText as its focus changes. If a click listener is
 * given, the constructor attaches it to the field, and gaining focus hides the keyboard and
 * performs a click instead of opening it. Without a listener, gaining focus shows the keyboard.
 * Losing focus always hides it.
 */
package com.branevex.views;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardFocusListener implements View.OnFocusChangeListener {

	private EditText editText;
	private View.OnClickListener clickListener;
	private Context context;

	public KeyboardFocusListener(EditText editText, View.OnClickListener clickListener, Context context) {
		this.editText = editText;
		this.clickListener = clickListener;
		this.context = context;
		if ( clickListener != null ) {
			editText.setOnClickListener(clickListener);
		}
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding uses the field's window token; if the field is not attached to a window, that
		// token is null.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if ( hasFocus ) {
			if ( clickListener != null ) {
				hideKeyboard();
				editText.performClick();
			} else {
				showKeyboard();
			}
		} else {
			hideKeyboard();
		}
	}

}
