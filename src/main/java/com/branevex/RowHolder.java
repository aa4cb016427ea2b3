/*
 * Holds a section header row's title view and its optional subtitle view.
 */
package com.branevex;

import android.widget.TextView;

public class RowHolder {
	TextView title;
	TextView subtitle;
}
