/*
 * Forwards each text-change callback to the FancyEditText's optional textWatcher. After each
 * change it also copies the text into editor.text and shows the hint label only while the field
 * has text.
 */
package com.branevex.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FancyEditTextWatcher implements TextWatcher {
	
	final FancyEditText editor;
	
	FancyEditTextWatcher(FancyEditText editor) {
		this.editor = editor;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ( editor.textWatcher != null ) {
			editor.textWatcher.onTextChanged(s, start, before, count);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if ( editor.textWatcher != null ) {
			editor.textWatcher.beforeTextChanged(s, start, count, after);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if ( editor.textWatcher != null ) {
			editor.textWatcher.afterTextChanged(s);
		}
		// Runs after the forwarded afterTextChanged, so that watcher still sees the old
		// editor.text.
		editor.text = s.toString();
		// An empty field sets the hint to INVISIBLE, which keeps its layout space.
		if ( s.length() == 0 ) {
			editor.hintView.setVisibility(View.INVISIBLE);
		} else {
			editor.hintView.setVisibility(View.VISIBLE);
		}
	}

}
