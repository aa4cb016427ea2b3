package com.branevex.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.moneyview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The code reads resources through the holder constants; aapt's R and the resource table must give the same ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void holderConstantsReachTheirResources() {
		Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();

		// A string with a format argument, as the launcher shows the setup progress.
		assertEquals(R.string.set_up_progress, StringIds.set_up_progress);
		assertEquals("string/set_up_progress", res.getResourceTypeName(StringIds.set_up_progress) + "/"
				+ res.getResourceEntryName(StringIds.set_up_progress));
		assertTrue(context.getString(StringIds.set_up_progress, "40%").contains("40%"));

		// The backup-check dialog's layout and its header view, as BackupCheckDialog inflates them.
		assertEquals(R.layout.dialog_check_account_details, AppResources.LayoutRes.dialog_check_account_details);
		assertEquals(R.id.dialog_header, ViewIds.dialog_header);
		assertEquals("id/dialog_header", res.getResourceTypeName(ViewIds.dialog_header) + "/"
				+ res.getResourceEntryName(ViewIds.dialog_header));
		View dialog = LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_check_account_details, null);
		assertTrue(dialog.findViewById(ViewIds.dialog_header) instanceof TextView);
	}
}
