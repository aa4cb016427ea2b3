/*
 * Display data for one single-line list row that pushes each change to the attached
 * SingleLineListItem while that view is still reachable. attachView links the view through a weak
 * reference, so the model never keeps it alive. Every setter stores its value first and then
 * updates the view.
 */
package com.branevex.views;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class SingleLineItemModel {
	
	private Drawable icon;
	
	private Drawable secondaryIcon;
	
	private String title;

	private String subtitle;
	
	private int accentColor = Color.WHITE;

	/**
	 * Starts out empty, so until attachView is called every setter only stores its value.
	 */
	private WeakReference<SingleLineListItem> viewRef = new WeakReference<>(null);
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		if (viewRef.get() != null) {
			viewRef.get().titleView.setText(title);
		}
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		if (viewRef.get() != null) {
			viewRef.get().textView.setText(subtitle);
		}
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
		if (viewRef.get() != null) {
			viewRef.get().updateIcon();
		}
	}

	public int getAccentColor() {
		return accentColor;
	}

	public void setAccentColor(int accentColor) {
		this.accentColor = accentColor;
		if (viewRef.get() != null) {
			viewRef.get().updateIcon();
		}
	}
	
	public Drawable getSecondaryIcon() {
		return secondaryIcon;
	}

	public void setSecondaryIcon(Drawable secondaryIcon) {
		this.secondaryIcon = secondaryIcon;
		if (viewRef.get() != null) {
			// The secondary icon is set as the background of the view's icon rather than as a
			// separate image.
			viewRef.get().icon.setBackgroundDrawable(secondaryIcon);
		}
	}

	public void attachView(SingleLineListItem slli) {
		this.viewRef = new WeakReference<>(slli);
	}

}
