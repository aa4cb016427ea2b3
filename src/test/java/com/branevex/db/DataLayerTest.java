package com.branevex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.branevex.common.UserViewFilter;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAlert;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserTransaction;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The database as the app opens it: DataHelper through BraneVexHelperManager, built by the
 * subscribers named in data_helper_config, with the typed DAOs of dao_config from DaoFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private Context context;
	private DataHelper helper;
	private ConnectionSource cs;

	@Before
	public void openDatabase() {
		context = RuntimeEnvironment.getApplication();
		// each test gets its own install, whatever an earlier test left open
		OpenHelperManager.setHelper(null);
		helper = BraneVexHelperManager.getHelper(context, DataHelper.class);
		cs = helper.getConnectionSource();
	}

	@After
	public void releaseDatabase() {
		BraneVexHelperManager.releaseHelper();
	}

	@Test
	public void freshInstallCreatesEveryTableOfTheConfigs() throws Exception {
		Map<String, String[]> tables = helper.getDbTableDetails();
		List<String> missing = new ArrayList<String>();
		List<String> models = configEntries("dao_config");
		assertTrue(models.size() > 50);
		for (String model : models) {
			String table = DatabaseTableConfig.extractTableName(Class.forName(model.split(",")[0]));
			if (!tables.containsKey(table)) {
				missing.add(table);
			}
		}
		assertTrue("tables not created: " + missing, missing.isEmpty());
		// the fts3 search table comes in the middle of the schema, and the tables after it exist
		assertTrue(tables.containsKey("txn_search"));
		assertTrue(tables.containsKey("contact"));
	}

	@Test
	public void daoFactoryHandsOutTheTypedDaoOfEveryModel() throws Exception {
		for (Method getter : DaoFactory.class.getMethods()) {
			if (Modifier.isStatic(getter.getModifiers()) && getter.getName().endsWith("Dao")
					&& getter.getParameterTypes().length == 1) {
				Object dao = getter.invoke(null, cs);
				assertTrue(getter.getName(), getter.getReturnType().isInstance(dao));
			}
		}
	}

	@Test
	public void transactionAccountAndBillRoundTrip() throws Exception {
		UserAccount account = account("acc-1", "HDFC Savings", false);
		account.setCurrentBalance(1520.5);
		DaoFactory.getUserAccountDao(cs).create(account);
		Date when = new Date(1700000000000L);
		UserTransaction txn = expense("acc-1", 250.75, "QUICKEATS", when);
		DaoFactory.getUserTransactionDao(cs).create(txn);
		UserBill bill = new UserBill();
		bill.setUserId("u1");
		bill.setUserBillerId(7);
		bill.setTotalAmount(999);
		bill.setDueDate(when);
		bill.setStatus(1);
		DaoFactory.getUserBillDao(cs).create(bill);

		UserAccount storedAccount = DaoFactory.getUserAccountDao(cs).queryForId("acc-1");
		assertEquals("HDFC Savings", storedAccount.getName());
		assertEquals(1520.5, storedAccount.getCurrentBalance(), 0);
		List<UserTransaction> txns = DaoFactory.getUserTransactionDao(cs).getTxnsByAccountId("acc-1", null, null);
		assertEquals(1, txns.size());
		assertTrue(txns.get(0).getId() > 0);
		assertEquals(250.75, txns.get(0).getAmount(), 0);
		assertEquals("QUICKEATS", txns.get(0).getVendor());
		assertEquals(when, txns.get(0).getTxnDate());
		UserBill storedBill = DaoFactory.getUserBillDao(cs).getLatestDueBill(7, null, null);
		assertNotNull(storedBill);
		assertEquals(999, storedBill.getTotalAmount(), 0);
	}

	@Test
	public void latestBillAlertsWithAndWithoutTheStatusClause() throws Exception {
		UserAlertDao alerts = DaoFactory.getUserAlertDao(cs);
		for (Object[] row : new Object[][] {{"bills", 0}, {"bills", 1}, {"offers", 1}}) {
			UserAlert alert = new UserAlert();
			alert.setType((String) row[0]);
			alert.setStatus((Integer) row[1]);
			alerts.create(alert);
		}
		assertEquals(2, alerts.getLatestBills(null, null, false).size());
		assertEquals(1, alerts.getLatestBills(null, null, true).size());
	}

	@Test
	public void viewFilterHidesHiddenAccountsAndTheirTransactions() throws Exception {
		DaoFactory.getUserAccountDao(cs).create(account("shown", "Shown", false));
		DaoFactory.getUserAccountDao(cs).create(account("hidden", "Hidden", true));
		DaoFactory.getUserTransactionDao(cs).create(expense("shown", 10, "A", new Date()));
		DaoFactory.getUserTransactionDao(cs).create(expense("hidden", 20, "B", new Date()));

		UserViewFilter.getInstanceFromDB(context);

		List<UserAccount> visible = DaoFactory.getUserAccountDao(cs, true).queryForAll();
		assertEquals(1, visible.size());
		assertEquals("shown", visible.get(0).getId());
		assertEquals(2, DaoFactory.getUserAccountDao(cs).queryForAll().size());
		// the filter joins the DAO's own conditions
		List<UserTransaction> expenses = DaoFactory.getUserTransactionDao(cs, true).getExpenseTxnList(null, null);
		assertEquals(1, expenses.size());
		assertEquals("shown", expenses.get(0).getAccountId());
		assertEquals(2, DaoFactory.getUserTransactionDao(cs).getExpenseTxnList(null, null).size());
	}

	@Test
	public void bankIsFoundByAlias() throws Exception {
		Bank bank = new Bank();
		bank.setId("bank-1");
		bank.setName("First National");
		bank.setAliases("FNBANK,FIRSTNAT");
		DaoFactory.getBankDao(cs).create(bank);

		assertEquals("bank-1", DaoFactory.getBankDao(cs).getBankByAlias("%FIRSTNAT%").getId());
		assertNull(DaoFactory.getBankDao(cs).getBankByAlias("%OTHER%"));
	}

	private static UserAccount account(String id, String name, boolean hidden) {
		UserAccount account = new UserAccount();
		account.setId(id);
		account.setUserId("u1");
		account.setName(name);
		account.setType("bank");
		account.setHideAccountTxns(hidden);
		return account;
	}

	private static UserTransaction expense(String accountId, double amount, String vendor, Date date) {
		UserTransaction txn = new UserTransaction();
		txn.setUserId("u1");
		txn.setAccountId(accountId);
		txn.setAmount(amount);
		txn.setVendor(vendor);
		txn.setMsgType("debit-transaction");
		txn.setMsgSubType("expense");
		txn.setDate(date);
		txn.setTxnDate(date);
		txn.setDateCreated(date);
		txn.setDateModified(date);
		return txn;
	}

	/** The entries of a raw config: its first two lines are a header. */
	private List<String> configEntries(String name) throws Exception {
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));
		List<String> entries = new ArrayList<String>();
		reader.readLine();
		reader.readLine();
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (!line.trim().isEmpty()) {
				entries.add(line.trim());
			}
		}
		reader.close();
		return entries;
	}
}
