package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static com.branevex.activities.ScreenFixtures.clearToast;
import static com.branevex.activities.ScreenFixtures.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.Category;
import com.branevex.utils.AppFileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A custom category added from SelectCategoryActivity through AddCategoryActivity into a free custom slot, then
 * offered in the category list; an empty name refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
	}

	@Test
	public void customCategoryAddedInFreeSlotIsOfferedInList() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppUtils.putBoolPref(app, "category.view.type.list", true);

		SelectCategoryActivity select = start(SelectCategoryActivity.class, new Intent().putExtra("cat_type", "expense"));
		select.addCategory(null);
		Intent request = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(AddCategoryActivity.class.getName(), request.getComponent().getClassName());

		AddCategoryActivity add = start(AddCategoryActivity.class, request);
		shadowOf(add).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add.getString(R.string.enter_cat_name), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		clearToast();
		((EditText) add.findViewById(R.id.category_name)).setText("Books");
		shadowOf(add).clickMenuItem(R.id.action_save);
		await("category saved", add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		shadowOf(select).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertTrue(select.isFinishing());
		assertEquals("c-custom1", shadowOf(select).getResultIntent().getStringExtra("cat_id"));

		// The icon is stored under the slot's id; Robolectric's ImageView cannot decode a file URI, so it is
		// removed before the list shows it (the list then draws the unknown icon).
		File icon = new AppFileStorage(app).getFile("icon_cat_c-custom1");
		assertTrue("icon not saved", icon.length() > 0);
		assertTrue(icon.delete());

		SelectCategoryActivity again = start(SelectCategoryActivity.class, new Intent().putExtra("cat_type", "expense"));
		ListView list = again.findViewById(R.id.category_list_view);
		await("category list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		ListAdapter items = list.getAdapter();
		Category found = null;
		for (int i = 0; i < items.getCount(); i++) {
			Object item = items.getItem(i);
			if (item instanceof Category && "Books".equals(((Category) item).getName())) {
				found = (Category) item;
			}
		}
		assertTrue("Books not offered", found != null && found.isCustomized());
		assertEquals("c-custom1", found.getCategoryId());
	}
}
