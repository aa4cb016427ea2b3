/*
 * Creates, drops, clears and upgrades the InvestorDetails, InvestorDetailsRemarks and KycUser
 * tables as one subscriber to the app's database lifecycle hooks. onUpgrade walks a fall-through
 * switch on the old schema version, so an older database runs every later step in order. Each step
 * gets a KycUserDao from ORMLite's BaseDaoFactory and passes it to the inherited addColumn along
 * with the table, column name, SQL type and default.
 */
package com.branevex.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.KycUser;

import java.sql.SQLException;

@DataInitSubscriber()
public class VideoKYCDataHelper extends DataHelperSubscriber {

	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase,
			ConnectionSource connectionsource, final int oldVersion, final int newVersion) {
		Log.e(TAG, "old version: " + oldVersion);
		// The first SQLException ends the upgrade: remaining steps are skipped and the error is
		// logged and rethrown.
		try {
			// No case ends in break, so execution falls from the matched case to the end of the
			// switch. An old version from 1 to 34 runs the V31, V32 and V39 steps, for example
			// oldVersion 20 adds 17 + 3 + 1 = 21 columns. 35 to 39 runs only V39, and any other
			// value changes nothing.
			switch (oldVersion) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				doUpgradeFromV31(sqlitedatabase, connectionsource);
				doUpgradeFromV32(sqlitedatabase, connectionsource);
				
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
				doUpgradeFromV39(sqlitedatabase, connectionsource);

			}
        } catch (SQLException e) {
            Log.e(TAG, "Could not upgrade the database", e);
            throw new RuntimeException("Could not upgrade the database", e);
        }
	}
	
	
	/**
	 * Adds verified_kyc_address as varchar(1024) to investor_details with a null default argument.
	 */
	private void doUpgradeFromV39(SQLiteDatabase sqlitedatabase,
			ConnectionSource connectionsource) throws SQLException {
		BaseDaoFactory factory = BaseDaoFactory.getInstance();
		// The cast assumes the factory returns a KycUserDao for KycUser; any other DAO class makes
		// it throw ClassCastException.
		KycUserDao dao = (KycUserDao) factory.getDao(
				connectionsource, KycUser.class);

		addColumn(sqlitedatabase, dao, "investor_details", "verified_kyc_address",
				"varchar(1024)", null);
	}
	
	/**
	 * Adds cheque_no as varchar(255) plus the date columns date_pan_status_modified and
	 * date_udr_status_modified, each with a null default argument.
	 */
	private void doUpgradeFromV32(SQLiteDatabase sqlitedatabase,
			ConnectionSource connectionsource) throws SQLException {
		BaseDaoFactory factory = BaseDaoFactory.getInstance();
		KycUserDao dao = (KycUserDao) factory.getDao(
				connectionsource, KycUser.class);

		addColumn(sqlitedatabase, dao, "investor_details", "cheque_no",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"date_pan_status_modified", "date", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"date_udr_status_modified", "date", null);
	}

	private void doUpgradeFromV31(SQLiteDatabase sqlitedatabase,
			ConnectionSource connectionsource) throws SQLException {

		// Creating KycUser only when absent lets this step run on databases that already have the
		// table without failing.
		TableUtils.createTableIfNotExists(connectionsource, KycUser.class);
		BaseDaoFactory factory = BaseDaoFactory.getInstance();
		KycUserDao dao = (KycUserDao) factory.getDao(
				connectionsource, KycUser.class);

		// The four boolean flags get the default "0", while the varchar(255) and date columns that
		// follow pass null, for 17 columns in all.
		addColumn(sqlitedatabase, dao, "investor_details", "indian_citizen",
				"boolean", "0");
		addColumn(sqlitedatabase, dao, "investor_details", "born_indian",
				"boolean", "0");
		addColumn(sqlitedatabase, dao, "investor_details",
				"indian_tax_payer_only", "boolean", "0");
		addColumn(sqlitedatabase, dao, "investor_details", "under_age",
				"boolean", "0");
		addColumn(sqlitedatabase, dao, "investor_details", "political_exposure",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details", "kyc_address_type",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details", "occupation",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"gross_annual_income", "varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details", "birth_place",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details", "source_wealth",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details", "kyc_mode",
				"varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"user_data_review_status", "varchar(255)", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"date_modified_pan_image", "date", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"date_modified_selfie_image", "date", null);
		addColumn(sqlitedatabase, dao,
				"investor_details",
				"date_modified_cancelled_cheque_image", "date", null);
		addColumn(sqlitedatabase, dao,
				"investor_details",
				"date_modified_signature_image", "date", null);
		addColumn(sqlitedatabase, dao, "investor_details",
				"date_modified_video", "date", null);
	}

	/**
	 * Unlike onUpgrade, a failure here is only logged and not rethrown, so the caller carries on
	 * with whichever tables were created before the error.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase,
			ConnectionSource connectionsource) {

		try {
			createTables(connectionsource);


		} catch (SQLException e) {
			Log.e(TAG, "Could not create the database", e);
		}
	}

	@Override
	public void dropTables(ConnectionSource connectionSource)
	throws SQLException {
		// The true argument makes ORMLite ignore drop errors, such as a table that does not exist.
		TableUtils.dropTable(connectionSource, InvestorDetails.class, true);
		TableUtils.dropTable(connectionSource, InvestorDetailsRemarks.class,
				true);
		TableUtils.dropTable(connectionSource, KycUser.class,
				true);
	}

	/**
	 * createTable, unlike createTableIfNotExists, throws when a table already exists, so this
	 * needs a database that has none of these tables.
	 */
	@Override
	public void createTables(ConnectionSource connectionSource)
	throws SQLException {
		TableUtils.createTable(connectionSource, InvestorDetails.class);
		TableUtils.createTable(connectionSource, InvestorDetailsRemarks.class);
		TableUtils.createTable(connectionSource, KycUser.class);
	
	}

	@Override
	public void clearDatabase(ConnectionSource connectionSource)
	throws SQLException {
		// clearTable deletes every row but keeps the table and its columns.
		TableUtils.clearTable(connectionSource, InvestorDetails.class);
		TableUtils.clearTable(connectionSource, InvestorDetailsRemarks.class);
		TableUtils.clearTable(connectionSource, KycUser.class);

	}

}
