package com.branevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.branevex.client.UserClient;
import com.branevex.db.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Registration and signed calls through the app's own clients, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUtilitiesTest {

	private StubServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void registerUserCreatesOnceAndRefusesAWrongPasscode() {
		User created = ServerUtilities.registerUser(context, "ann@example.com", "1234");
		assertNotNull(created);
		assertEquals(0, created.getErrorCode());
		assertNotNull(created.getId());
		assertNotNull(created.getPrivateKey());
		assertNull(created.getLatestBackup());

		User again = ServerUtilities.registerUser(context, "ann@example.com", "1234");
		assertEquals(created.getId(), again.getId());

		User wrong = ServerUtilities.registerUser(context, "ann@example.com", "9999");
		assertEquals(1001, wrong.getErrorCode());
		assertNull(wrong.getId());
	}

	@Test
	public void signedCallsNeedTheKeyHandedOutOnConnect() {
		User user = ServerUtilities.registerUser(context, "bob@example.com", "1234");
		String key = user.getPrivateKey();

		user.setPrivateKey(key + "x");
		assertFalse(new UserClient(context, user).updatePhoneNumber("9876543210", false));
		assertEquals("Request signature does not match",
				AppUtils2.getPrefString(context, "auth_error_string", null));

		user.setPrivateKey(key);
		assertTrue(new UserClient(context, user).updatePhoneNumber("9876543210", false));
		assertNull(AppUtils2.getPrefString(context, "auth_error_string", null));
		assertTrue(new UserClient(context, user).verifyPhoneCode(server.getPhoneCode(user.getId())));
	}
}
