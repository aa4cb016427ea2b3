/*
 * On focus, sets the FancyEditText's hint label to its focused style, then either hides the
 * keyboard and turns the focus into a click if a click listener is set, or shows the keyboard. On
 * blur, it restores the normal style and hides the keyboard.
 */
package com.branevex.views;

import android.view.View;

import com.branevex.resources.ResourceIds;

class FancyEditTextFocusListener implements View.OnFocusChangeListener {

	final FancyEditText editor;

	FancyEditTextFocusListener(FancyEditText editor) {
		this.editor = editor;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if ( hasFocus ) {
			editor.hintView.setTextAppearance(editor.getContext(), ResourceIds.HintLabelFocus);
			if ( editor.clickListener != null ) {
				editor.hideKeyboard();
				editor.editText.performClick();
			} else {
				editor.showKeyboard();
			}
		} else {
			editor.hintView.setTextAppearance(editor.getContext(), ResourceIds.HintLabelNormal);
			editor.hideKeyboard();
		}
	}

}
