package com.branevex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.android.internal.telephony.GsmAlphabet;
import com.branevex.SmsInbox;
import com.branevex.TestServer;
import com.branevex.activities.ScreenFixtures;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.receivers.IncomingSmsBroadcastReceiver;
import com.branevex.receivers.InitBroadcastReceiver;
import com.branevex.services.rules.CashWithdrawalRuleEngineService;
import com.branevex.services.rules.UserBillsRuleEngineService;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

/**
 * Bank SMS -> UserTransaction: delivered to the SMS receiver, read from the inbox on INIT, and
 * a message no template matches; the rule engines that the broadcast after new SMS starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsToTransactionTest {

	private static final String DEBIT = "Rs.500.00 debited from a/c XX1234 on 01-01-24. Avl bal Rs.10,000.00";

	private StubServer server;
	private Application app;
	private ConnectionSource cs;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// the first run registers the user and loads the bundled data; its first screen ends the setup
		ScreenFixtures.firstRun();
		Robolectric.buildActivity(SummaryActivity.class).setup().pause().stop().destroy();
		cs = BraneVexHelperManager.getHelper(app, BraneVexHelperManager.defaultOpenHelperLoader).getConnectionSource();
	}

	@After
	public void tearDown() {
		BraneVexHelperManager.releaseHelper();
		server.stop();
	}

	@Test
	public void bankSmsToReceiverBecomesTransactionOnItsAccount() throws Exception {
		deliver(pdu("VM-HDFCBK", DEBIT));

		UserTransaction t = assertDebitSaved();
		Intent notice = nextStarted(NotificationTriggerTypeService.class);
		assertEquals("SMS", notice.getStringExtra("trigger_type"));
		assertEquals(Arrays.asList(t.getId()), notice.getIntegerArrayListExtra("txn_id_list"));
	}

	@Test
	public void inboxMessageIsReadOnInitAndTheSameSmsArrivingLaterIsNotSavedTwice() throws Exception {
		SmsInbox.holding(new Object[] {"VM-HDFCBK", DEBIT, 0});
		new InitBroadcastReceiver().onReceive(app, new Intent("com.branevex.INIT"));
		Intent started = nextStarted(InitIntentService.class);
		IntentServiceController<InitIntentService> c = Robolectric.buildIntentService(InitIntentService.class, started).create();
		c.get().onHandleIntent(started);
		c.destroy();
		assertDebitSaved();

		deliver(pdu("VM-HDFCBK", DEBIT));
		assertDebitSaved();
	}

	@Test
	public void unmatchedSmsSavesNoTypedTransactionAndPhoneSenderIsSkipped() throws Exception {
		deliver(pdu("VM-HDFCBK", "Your OTP for login is 482913. Do not share it."), pdu("+919876543210", DEBIT));

		List<UserTransaction> txns = DaoFactory.getUserTransactionDao(cs).queryForAll();
		assertEquals(1, txns.size());
		assertNull(txns.get(0).getMsgType());
		assertNull(txns.get(0).getAccountId());
		assertEquals(0, DaoFactory.getUserAccountDao(cs).queryForAll().size());
	}

	@Test
	public void impsDebitAndCreditOfOneAmountBetweenMyAccountsBecomeASelfTransfer() throws Exception {
		deliver(pdu("VM-HDFCBK", "Rs.5,000.00 sent by IMPS from a/c XX1234. Avl bal Rs.5,000.00"));
		deliver(pdu("VM-HDFCBK", "Rs.5,000.00 received by IMPS in a/c XX9876. Avl bal Rs.15,000.00"));
		runStarted(UserBillsRuleEngineService.class);

		for (UserTransaction t : DaoFactory.getUserTransactionDao(cs).queryForAll()) {
			assertEquals("HDFC-x1234".equals(t.getAccountId()) ? "transfer-out" : "transfer-in", t.getMsgSubType());
		}
		List<UserNotification> notices = DaoFactory.getUserNotificationDao(cs).queryForEq("type", UserNotification.SELF_TRANSACTIONS);
		assertEquals(1, notices.size());
	}

	@Test
	public void atmReversalWithoutAccountGetsTheAccountOfItsWithdrawal() throws Exception {
		deliver(pdu("VM-HDFCBK", DEBIT));
		deliver(pdu("VM-HDFCBK", "Rs.2,000.00 withdrawn at ATM from a/c XX9876. Avl bal Rs.8,000.00"));
		deliver(pdu("VM-HDFCBK", "Rs.2,000.00 reversed for failed ATM txn. Avl bal Rs.10,000.00"));
		// Two HDFC accounts: the reversal names none, so it is saved without one.
		UserTransaction reversal = DaoFactory.getUserTransactionDao(cs).getCashWithdrawalTxns(null).get(0);
		assertEquals(-2000.0, reversal.getAmount(), 0.001);
		assertNull(reversal.getAccountId());

		runStarted(CashWithdrawalRuleEngineService.class);
		assertEquals("HDFC-x9876", DaoFactory.getUserTransactionDao(cs).queryForId(reversal.getId()).getAccountId());
	}

	/** Runs the service that the broadcasts after the SMS started (through the manifest's receivers). */
	private void runStarted(Class<? extends IntentService> service) {
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildIntentService(service, nextStarted(service)).create().handleIntent().destroy();
	}

	private void deliver(byte[]... pdus) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", (Object[]) pdus);
		sms.putExtra("format", "3gpp");
		new IncomingSmsBroadcastReceiver().onReceive(app, sms);
		Intent started = nextStarted(IncomingSmsIntentService.class);
		IntentServiceController<IncomingSmsIntentService> c = Robolectric.buildIntentService(IncomingSmsIntentService.class, started).create();
		c.get().onHandleIntent(started);
		c.destroy();
	}

	/** The next service start aimed at the given service, skipping others (e.g. the bills rule engine). */
	private Intent nextStarted(Class<?> service) {
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		throw new AssertionError(service.getSimpleName() + " was not started");
	}

	private UserTransaction assertDebitSaved() throws Exception {
		List<UserTransaction> txns = DaoFactory.getUserTransactionDao(cs).queryForAll();
		assertEquals(1, txns.size());
		UserTransaction t = txns.get(0);
		assertEquals("debit-transaction", t.getMsgType());
		assertEquals(500.0, t.getAmount(), 0.001);
		assertEquals("HDFC-x1234", t.getAccountId());
		UserAccount a = DaoFactory.getUserAccountDao(cs).queryForId("HDFC-x1234");
		assertNotNull(a);
		assertEquals("bank", a.getType());
		assertEquals(10000.0, a.getCurrentBalance(), 0.001);
		return t;
	}

	/** An SMS-DELIVER PDU; an address starting with '+' is coded as an international number. */
	public static byte[] pdu(String sender, String body) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		if (sender.startsWith("+")) {
			String digits = sender.substring(1);
			out.write(digits.length());
			out.write(0x91);
			for (int i = 0; i < digits.length(); i += 2) {
				int lo = digits.charAt(i) - '0';
				int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
				out.write((hi << 4) | lo);
			}
		} else {
			byte[] packed = GsmAlphabet.stringToGsm7BitPacked(sender);
			out.write((packed[0] * 7 + 3) / 4);
			out.write(0xD0);
			out.write(packed, 1, packed.length - 1);
		}
		out.write(0x00); // PID
		out.write(0x00); // DCS: GSM 7-bit
		out.write(new byte[] {0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // 2024-01-01 12:34:56
		byte[] ud = GsmAlphabet.stringToGsm7BitPacked(body);
		out.write(ud, 0, ud.length);
		return out.toByteArray();
	}
}
