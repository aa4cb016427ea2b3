package com.branevex;

import com.branevex.lending.loan.LoanFileHelper;

import java.io.IOException;

import server.StubServer;

/**
 * Starts the server stand-in on a free loopback port and points the app at it, the way the
 * app's own change-server dialog (ServerAddressSaveListener) does.
 */
public final class TestServer {

	private TestServer() {
	}

	public static StubServer start() throws IOException {
		StubServer server = StubServer.start(0);
		use(server.getBaseUrl());
		return server;
	}

	/** Points the app at the stand-in running at the given address. */
	public static void use(String base) {
		System.setProperty("branevex.baseUrl", base);
		AppUtils.baseUrl = base;
		AppUtils.encodedBaseUrl = base + "/services/api";
		AppUtils.uploadFileUrl = base + "/uploadUserFile";
		AppUtils.uploadBackupUrl = base + "/uploadBackup";
		LoanFileHelper.loansUrl = base + "/loans";
		LoanFileHelper.baseUrl = AppUtils2.buildApiUrl(LoanFileHelper.loansUrl);
	}
}
