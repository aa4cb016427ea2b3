package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static com.branevex.activities.ScreenFixtures.pickCategory;
import static com.branevex.activities.ScreenFixtures.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.utils.AppFileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A custom category added from SelectCategoryActivity through AddCategoryActivity into a free custom slot, then
 * picked with its icon on the add-transaction screen; an empty name refused.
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
	public void customCategoryAddedInFreeSlotShowsWithItsIconOnAddScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppUtils.putBoolPref(app, "category.view.type.list", true);

		SelectCategoryActivity select = start(SelectCategoryActivity.class, new Intent().putExtra("cat_type", "expense"));
		select.findViewById(R.id.add_button).performClick();
		Intent request = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals(AddCategoryActivity.class.getName(), request.getComponent().getClassName());

		AddCategoryActivity add = start(AddCategoryActivity.class, request);
		shadowOf(add).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add.getString(R.string.enter_cat_name), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.category_name)).setText("Books");
		shadowOf(add).clickMenuItem(R.id.action_save);
		await("category saved", add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		shadowOf(select).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertTrue(select.isFinishing());
		assertEquals("c-custom1", shadowOf(select).getResultIntent().getStringExtra("cat_id"));

		// The icon is stored under the slot's id and drawn from that file where the category shows.
		assertTrue("icon not saved", new AppFileStorage(app).getFile("icon_cat_c-custom1").length() > 0);
		AddNeoTransactionActivity txn = ScreenFixtures.openAdd("cash");
		pickCategory(txn, "Books");
		assertEquals("Books", ((TextView) txn.findViewById(R.id.category_name)).getText().toString());
		Drawable icon = ((ImageView) txn.findViewById(R.id.category_icon)).getDrawable();
		assertEquals(144, ((BitmapDrawable) icon).getBitmap().getWidth());
	}
}
