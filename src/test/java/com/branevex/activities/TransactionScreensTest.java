package com.branevex.activities;

import static com.branevex.activities.ScreenFixtures.await;
import static com.branevex.activities.ScreenFixtures.clearToast;
import static com.branevex.activities.ScreenFixtures.openAdd;
import static com.branevex.activities.ScreenFixtures.pickCategory;
import static com.branevex.activities.ScreenFixtures.save;
import static com.branevex.activities.ScreenFixtures.start;
import static com.branevex.activities.ScreenFixtures.transactions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Manual transactions: a cash expense added with a category and seen in the cash screen, an empty amount refused,
 * and the edit screen (EditNeoTransactionActivity) changing and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

	@Before
	public void setUp() throws Exception {
		ScreenFixtures.seed();
	}

	private static UserTransaction only() throws Exception {
		List<UserTransaction> all = transactions();
		assertEquals(1, all.size());
		return all.get(0);
	}

	@After
	public void tearDown() {
		ScreenFixtures.closeAll();
	}

	@Test
	public void cashExpenseWithCategoryIsStoredAndListedWithItsTotal() throws Exception {
		AddNeoTransactionActivity add = openAdd("cash");
		assertEquals("Spend", ((TextView) add.findViewById(R.id.txn_type_tv)).getText().toString());

		shadowOf(add).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());
		assertFalse("saved without an amount", add.isFinishing());
		assertTrue(transactions().isEmpty());

		pickCategory(add, "Food & Dining");
		assertEquals("Food & Dining", ((TextView) add.findViewById(R.id.category_name)).getText().toString());
		save(add, "250", "Tea Stall");

		UserTransaction txn = only();
		assertEquals(250, txn.getAmount(), 0.001);
		assertEquals("cash", txn.getAccountId());
		assertEquals("expense", txn.getMsgSubType());
		assertEquals("cash-spend", txn.getTxnType());
		assertEquals("stub-cat-food", txn.getCategoryId());
		assertEquals("Tea Stall", txn.getReceiverName());

		// The cash screen lists it under this month's header, whose spent total is its amount.
		CashTransactionsActivity cash = start(CashTransactionsActivity.class, new Intent());
		await("cash list", () -> cash.findViewById(R.id.recyclerview).isShown());
		assertEquals(UserTransactionHeader.class, cash.rows.get(0).getClass());
		assertEquals(AppUtils.getSecondaryNumberFormat().format(250), ((UserTransactionHeader) cash.rows.get(0)).getDebitAmount());
		assertEquals(txn.getId(), ((UserTransaction) cash.rows.get(1)).getId());
		assertEquals(cash.rows.size(), cash.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerview)
				.getAdapter().getItemCount());
	}

	@Test
	public void editScreenRefusesEmptyAmountSavesChangesAndDeletes() throws Exception {
		save(openAdd("cash"), "250", "Tea Stall");
		UserTransaction txn = only();
		assertEquals("unknown", txn.getCategoryId());
		Intent open = new Intent().putExtra("txnId", txn.getId()).putExtra("source", "Cash Txns");

		EditNeoTransactionActivity edit = start(EditNeoTransactionActivity.class, open);
		await("edit form", () -> edit.findViewById(R.id.main_container).isShown());
		EditText amount = edit.findViewById(R.id.amountTextEdit);
		assertEquals("250", amount.getText().toString());
		assertEquals("Tea Stall", ((EditText) edit.findViewById(R.id.merchantNameTextEdit)).getText().toString());
		assertEquals("Spend", ((TextView) edit.findViewById(R.id.txn_type_tv)).getText().toString());

		amount.setText("");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(edit.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());
		assertFalse("saved without an amount", edit.isFinishing());
		assertEquals(250, only().getAmount(), 0.001);

		amount.setText("300");
		pickCategory(edit, "Food & Dining");
		shadowOf(edit).clickMenuItem(R.id.action_save);
		await("edit saved", edit::isFinishing);
		UserTransaction changed = only();
		assertEquals(300, changed.getAmount(), 0.001);
		assertEquals("stub-cat-food", changed.getCategoryId());
		assertEquals("cash-spend", changed.getTxnType());
		assertEquals("Tea Stall", changed.getReceiverName());

		clearToast();
		EditNeoTransactionActivity delete = start(EditNeoTransactionActivity.class, open);
		await("edit form", () -> delete.findViewById(R.id.main_container).isShown());
		shadowOf(delete).clickMenuItem(R.id.action_delete);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("deleted", delete::isFinishing);
		for (UserTransaction left : transactions()) {
			assertTrue("transaction still shown after delete", left.getId() != txn.getId() || left.isMarkedAsDelete());
		}
	}

	@Test
	public void editOfAMissingTransactionShowsAnErrorAndCloses() throws Exception {
		EditNeoTransactionActivity edit = start(EditNeoTransactionActivity.class,
				new Intent().putExtra("txnId", 4242).putExtra("source", "Notification"));
		await("error dialog", () -> ShadowDialog.getLatestDialog() != null);
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(edit.findViewById(R.id.main_container).isShown());
		error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.isFinishing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txn_failed),
				shadowOf(error).getMessage().toString());
	}
}
