package com.branevex.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.NotificationMetaData;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

/**
 * App-launch meta-data shown as an in-app banner on the screen it names, only when its condition
 * holds.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppBannerTest {

	private Application app;
	private ConnectionSource cs;
	private ActivityController<SummaryActivity> controller;

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
		// the home screen the first run opens, left: the app's setup is over and it shows meta data from now on
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		app = RuntimeEnvironment.getApplication();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		BraneVexHelperManager.releaseHelper();
	}

	@Test
	public void bannerShowsOnlyForTheEntryWhoseConditionHolds() throws Exception {
		AppUtils.putBoolPref(app, "show_banner_test", true);
		// the failing entry sorts first, so it would take the single banner slot if it passed
		DaoFactory.getNotificationMetaDataDao(cs).create(banner("b-fail", 1, "BoolPref[absent_key]"));
		DaoFactory.getNotificationMetaDataDao(cs).create(banner("b-pass", 2, "BoolPref[show_banner_test]"));
		DataCache.getInstance(app, true);

		controller = Robolectric.buildActivity(SummaryActivity.class).setup();
		SummaryActivity activity = controller.get();
		ViewGroup holder = activity.findViewById(R.id.user_message_display_area);
		for (int i = 0; i < 200 && holder.findViewWithTag("NMD_Banner_View_Tag_b-pass") == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}

		assertNotNull(holder.findViewWithTag("NMD_Banner_View_Tag_b-pass"));
		assertNull(holder.findViewWithTag("NMD_Banner_View_Tag_b-fail"));
	}

	private static NotificationMetaData banner(String id, int priority, String condition) {
		NotificationMetaData n = new NotificationMetaData();
		n.setId(id);
		n.setEnabled(true);
		n.setRequestType("regular");
		n.setTriggerType("App Launch");
		n.setDestActivity(SummaryActivity.class.getName());
		n.setDisplayType("banner");
		n.setHeader("Banner " + id);
		n.setCondition(condition);
		n.setStartDate(new Date(System.currentTimeMillis() - 86400000L));
		n.setEndDate(new Date(System.currentTimeMillis() + 86400000L));
		n.setFrequency("everytime");
		n.setWeight(1);
		n.setGroupPriority(priority);
		return n;
	}
}
