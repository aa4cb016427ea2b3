package com.branevex.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

/**
 * Hands a map snapshot to the owner for sharing, with the context captured at creation.
 */
class BitmapCallback implements GoogleMap.SnapshotReadyCallback {
	final AtmShareHelper owner;
	final Context context;

	BitmapCallback(AtmShareHelper fragment, Context context) {
		this.owner = fragment;
		this.context = context;
	}
	
	@Override
	public void onSnapshotReady(Bitmap bitmap) {
		owner.shareContent(context, bitmap);
	}
}
