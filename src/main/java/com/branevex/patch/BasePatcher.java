/*
 * Base for one upgrade step: a caller injects the Android context, ORM connection source, user and
 * progress listener through setters, then calls apply, which each subclass implements. Fields
 * other than storage are package-private, so subclasses in this package read them directly.
 */
package com.branevex.patch;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.User;
import com.branevex.utils.AppFileStorage;

public abstract class BasePatcher {

	Context context = null;

	ConnectionSource connectionSource = null;

	User user;

	private AppFileStorage storage;
	
	OnProgressUpdateListener onProgressUpdateListener;
	
	public interface OnProgressUpdateListener {
		
		public void progressUpdate(int index, int count, Object msg);
		
	}
	
	protected BasePatcher() {
		
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ConnectionSource getConnection() {
		return this.connectionSource;
	}

	public void setConnection(ConnectionSource connection) {
		this.connectionSource = connection;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public AppFileStorage getStorage() {
		// Created from the current context on the first call and then reused, so setContext must
		// come first; a later setContext does not replace it.
		if (this.storage == null) {
			this.storage = new AppFileStorage(getContext());
		}
		return this.storage;
	}

	public OnProgressUpdateListener getOnProgressUpdateListener() {
		return onProgressUpdateListener;
	}

	public void setOnProgressUpdateListener(
			OnProgressUpdateListener onProgressUpdateListener) {
		this.onProgressUpdateListener = onProgressUpdateListener;
	}

	public abstract void apply();
	
}
