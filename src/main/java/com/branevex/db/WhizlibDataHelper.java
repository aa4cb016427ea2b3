/*
 * Builds and evolves the SQLite schema for the app's ORMLite model classes. createTables builds
 * the schema for a fresh install, including two FTS3 virtual tables, and onCreate calls it.
 * onUpgrade walks a chain of per-version steps that add columns, indexes and tables; it relies on
 * switch fall-through, so every step from the stored version up to the newest runs in ascending
 * order. dropTables removes the tables and clearDatabase deletes their rows. Every method works
 * through the ConnectionSource passed in, and raw SQL runs through a Dao from getDao whose own
 * table plays no part in the statement.
 */
package com.branevex.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.AutoLinkBank;
import com.branevex.db.model.Bank;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.BillPaymentTransactionLog;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.BlogEntry;
import com.branevex.db.model.CashWdlActivityNotification;
import com.branevex.db.model.CashWdlLocationFeedback;
import com.branevex.db.model.Category;
import com.branevex.db.model.ClientPaymentFlowLog;
import com.branevex.db.model.CloudFile;
import com.branevex.db.model.Contact;
import com.branevex.db.model.ContactEmail;
import com.branevex.db.model.ContactPhone;
import com.branevex.db.model.Coupons;
import com.branevex.db.model.Email;
import com.branevex.db.model.FolioInvestorDetails;
import com.branevex.db.model.FolioNomineeDetails;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.InvestmentProductAbTestVariant;
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.InvestorPaymentModeDebitCard;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanApplicationRemarks;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.Merchant;
import com.branevex.db.model.MerchantCategory;
import com.branevex.db.model.MerchantIdentifier;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.MultilingualContent;
import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.Phone;
import com.branevex.db.model.PkgInfo;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;
import com.branevex.db.model.RmfDebitCardRequest;
import com.branevex.db.model.SettlementData;
import com.branevex.db.model.SettlementTransaction;
import com.branevex.db.model.SplitGroup;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.TransliteratedWords;
import com.branevex.db.model.TxnNotification;
import com.branevex.db.model.User;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAccountFolio;
import com.branevex.db.model.UserAggregate;
import com.branevex.db.model.UserAlert;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserCard;
import com.branevex.db.model.UserFeedback;
import com.branevex.db.model.UserFolio;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.db.model.UserLocation;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserRecurringExpense;
import com.branevex.db.model.UserReferrer;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.model.UserWallet;
import com.branevex.db.model.UserWalletTxn;
import com.branevex.db.model.WalletType;

import java.sql.SQLException;

/**
 * getDao and addColumn are not declared here, and nothing is statically imported, so they come
 * from DataHelperSubscriber or its ancestors. The overridden methods are the hooks that subclass
 * contract expects.
 */
@DataInitSubscriber
public class WhizlibDataHelper extends DataHelperSubscriber {

	/**
	 * Log tag shared by every Log.e call in this class, so all schema messages can be filtered
	 * together.
	 */
	private static final String TAG = "WhizlibDataHelper";

	/**
	 * Any SQLException from createTables is logged and swallowed, so this method never throws.
	 * Tables created before the failing call stay in place, and those after it are not created.
	 */
	@Override
	public void onCreate(final SQLiteDatabase database, final ConnectionSource cs) {
		try {
			createTables(cs);
		} catch (final SQLException e) {
			Log.e(TAG, "Could not create the database", e);
		}
	}

	/**
	 * The database argument is handed to addColumn in each step, while cs is used for TableUtils
	 * and getDao. newVersion is never read: the chain always runs through the V39 step, whatever
	 * target the caller asked for.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase database, final ConnectionSource cs, final int oldVersion, final int newVersion) {
		// This logs at error level on every upgrade, not only when one fails.
		Log.e(TAG, "old version: " + oldVersion);
		try {
			// No case ends in break, so control enters at the case matching oldVersion and falls
			// through every later case. For example, oldVersion 30 runs V30, V31, V32, V33, V34,
			// V37, V38 and V39 in that order. An oldVersion of 0 or below, or of 40 or more,
			// matches no case, and nothing runs.
			switch (oldVersion) {
			// Versions 1 to 11 have no steps of their own and all enter at the V12 step. That step
			// has to bring any of those schemas up to the V13 layout, which is why it leans on
			// createTableIfNotExists and IF NOT EXISTS.
			case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11:
			case 12:
				doUpgradeFromV12(database, cs);
			case 13:
				doUpgradeFromV13(database, cs);
			case 14:
				doUpgradeFromV14(database, cs);
			case 15:
				doUpgradeFromV15(database, cs);
			case 16:
				doUpgradeFromV16(database, cs);
			case 17:
				doUpgradeFromV17(database, cs);
			case 18:
				doUpgradeFromV18(database, cs);
			case 19:
				doUpgradeFromV19(database, cs);
			case 20:
				doUpgradeFromV20(database, cs);
			case 21:
				doUpgradeFromV21(database, cs);
			case 22:
				doUpgradeFromV22(database, cs);
			case 23:
				doUpgradeFromV23(database, cs);
			case 24:
				doUpgradeFromV24(database, cs);
			case 25:
				doUpgradeFromV25(database, cs);
			case 26:
				doUpgradeFromV26(database, cs);
			case 27:
				doUpgradeFromV27(database, cs);
			case 28:
				doUpgradeFromV28(database, cs);
			case 29:
				doUpgradeFromV29(database, cs);
			case 30:
				doUpgradeFromV30(database, cs);
			case 31:
				doUpgradeFromV31(database, cs);
			case 32:
				doUpgradeFromV32(database, cs);
			case 33:
				doUpgradeFromV33(database, cs);
			case 34:
				doUpgradeFromV34(database, cs);
			// Versions 35, 36 and 37 share one entry point. There is no separate step for 35 or
			// 36, so a database at any of the three gets the same V37 rebuild of the loan tables.
			case 35: case 36: case 37:
				doUpgradeFromV37(database, cs);
			case 38:
				doUpgradeFromV38(database, cs);
			case 39:
				// This is the newest step. A new schema version needs a new case placed after this
				// one, so that databases at every older version fall through into it.
				doUpgradeFromV39(database, cs);
			}
		} catch (final SQLException e) {
			// A SQLException from any step ends the chain at that step, and none of the later
			// steps run. It is logged and rethrown, so the upgrade is not recorded and runs again
			// on the next open.
			Log.e(TAG, "Could not upgrade the database", e);
			// Wrapping in an unchecked exception lets the failure escape an override that cannot
			// declare SQLException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * This brings a version 39 schema to the next version by creating two tables and adding seven
	 * columns. Both createTableIfNotExists calls leave an existing table untouched, so running the
	 * step again does not fail on them.
	 */
	private void doUpgradeFromV39(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		TableUtils.createTableIfNotExists(cs, RmfDebitCardRequest.class);
		TableUtils.createTableIfNotExists(cs, RmfDebitCardAddressChangeRequest.class);
		// The Dao for User is only a handle to the open connection that addColumn can use. The
		// table names passed to addColumn are what decide which table changes.
		final Dao userDao = getDao(cs, User.class);
		// Boolean columns get "0" or "1" as their default and text columns get null. Only the
		// default value given here reaches the rows that already exist; for example, every
		// existing bank row starts with imps_ready set to 0.
		addColumn(database, userDao, "bank", "imps_ready", "boolean", "0");
		addColumn(database, userDao, "notification_meta_data", "notification_type", "varchar(32)", null);
		addColumn(database, userDao, "notification_meta_data", "extra_data", "longtext", null);
		addColumn(database, userDao, "cloud_file", "is_local_file_name_a_path", "boolean", "0");
		addColumn(database, userDao, "mutual_fund_scheme_transaction", "app_txn_status", "varchar(255)", null);
		addColumn(database, userDao, "mutual_fund_scheme_transaction", "psp_id", "varchar(255)", null);
		addColumn(database, userDao, "investor_payment_mode_net_banking", "psp_id", "varchar(255)", null);
	}

	/**
	 * Adds a denominations column to two tables and a show_survey flag, defaulting to 0, to
	 * user_loan_attribute. That table was recreated by the V37 step just before, so the new column
	 * lands on an empty table when both steps run together.
	 */
	private void doUpgradeFromV38(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "cwdll_feedback", "denominations", "varchar(32)", null);
		addColumn(database, userDao, "cwdla_notification", "denominations", "varchar(32)", null);
		addColumn(database, userDao, "user_loan_attribute", "show_survey", "boolean", "0");
	}

	/**
	 * Rebuilds the six loan tables from their current model classes rather than adding columns:
	 * each is dropped and then created again. Any rows they held are lost. The two cash-withdrawal
	 * tables are only created if they are missing.
	 */
	private void doUpgradeFromV37(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		// The third argument tells dropTable to ignore errors, and the surrounding catch also
		// swallows any other exception. A table that does not exist therefore never stops the
		// step, and the recreate calls below always run.
		try { TableUtils.dropTable(cs, LoanApplication.class, true); } catch (final Exception e) {}
		try { TableUtils.dropTable(cs, LoanProduct.class, true); } catch (final Exception e) {}
		try { TableUtils.dropTable(cs, LoanProductSegment.class, true); } catch (final Exception e) {}
		try { TableUtils.dropTable(cs, LoanApplicationRemarks.class, true); } catch (final Exception e) {}
		try { TableUtils.dropTable(cs, LoanPaymentTransaction.class, true); } catch (final Exception e) {}
		try { TableUtils.dropTable(cs, UserLoanAttribute.class, true); } catch (final Exception e) {}
		// The creates come after all six drops, so each table is rebuilt with the columns its
		// model class now declares.
		TableUtils.createTableIfNotExists(cs, LoanApplication.class);
		TableUtils.createTableIfNotExists(cs, LoanProduct.class);
		TableUtils.createTableIfNotExists(cs, LoanProductSegment.class);
		TableUtils.createTableIfNotExists(cs, LoanApplicationRemarks.class);
		TableUtils.createTableIfNotExists(cs, LoanPaymentTransaction.class);
		TableUtils.createTableIfNotExists(cs, UserLoanAttribute.class);
		TableUtils.createTableIfNotExists(cs, CashWdlLocationFeedback.class);
		TableUtils.createTableIfNotExists(cs, CashWdlActivityNotification.class);
	}

	/**
	 * Adds a single text column, input_type, to user_location, with no default.
	 */
	private void doUpgradeFromV34(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "user_location", "input_type", "varchar(32)", null);
	}

	/**
	 * Creates the TxnNotification table if it is missing. The same table is also created by
	 * createTables on a fresh install.
	 */
	private void doUpgradeFromV33(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		TableUtils.createTableIfNotExists(cs, TxnNotification.class);
	}

	/**
	 * Adds three columns across notification_meta_data, user_transaction and user_notification.
	 */
	private void doUpgradeFromV32(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);

		addColumn(database, userDao, "notification_meta_data", "non_cancellable", "boolean", "0");
		// Integer reference columns default to "-1" rather than null, so existing rows read -1 in
		// linked_txn_id, and in txn_id_2 below.
		addColumn(database, userDao, "user_transaction", "linked_txn_id", "int", "-1");
		addColumn(database, userDao, "user_notification", "txn_id_2", "int", "-1");
	}

	/**
	 * Adds product_type, with no default, and display_always, defaulting to 0, to
	 * notification_meta_data.
	 */
	private void doUpgradeFromV31(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);

		addColumn(database, userDao, "notification_meta_data", "product_type", "varchar(255)", null);
		addColumn(database, userDao, "notification_meta_data", "display_always", "boolean", "0");
	}

	/**
	 * Only creates the MultilingualContent table; no columns change in this step.
	 */
	private void doUpgradeFromV30(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		TableUtils.createTableIfNotExists(cs, MultilingualContent.class);
	}

	/**
	 * Only creates the TransliteratedWords table; no columns change in this step.
	 */
	private void doUpgradeFromV29(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		TableUtils.createTableIfNotExists(cs, TransliteratedWords.class);
	}

	/**
	 * Creates two tables first, then adds columns to four existing tables.
	 */
	private void doUpgradeFromV28(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {

		TableUtils.createTableIfNotExists(cs, UserAggregate.class);
		TableUtils.createTableIfNotExists(cs, InvestmentProductAbTestVariant.class);

		final Dao userDao = getDao(cs, User.class);

		addColumn(database, userDao, "app_property", "user_specific", "boolean", "0");
		// This column alone defaults to "1", so every biller_type row that already exists stays
		// flagged as visible_to_user after the upgrade.
		addColumn(database, userDao, "biller_type", "visible_to_user", "boolean", "1");
		// parent_bank_id and group_bank on bank pair with affiliate_bank_id and group_bank_account
		// on user_account below. Each pair is a text id plus a boolean that defaults to 0.
		addColumn(database, userDao, "bank", "parent_bank_id", "varchar(255)", null);
		addColumn(database, userDao, "bank", "group_bank", "boolean", "0");
		addColumn(database, userDao, "user_account", "affiliate_bank_id", "varchar(255)", null);
		addColumn(database, userDao, "user_account", "group_bank_account", "boolean", "0");
	}

	/**
	 * Creates the BlogEntry and ClientPaymentFlowLog tables, then adds one description column to
	 * investment_product and seven status columns to investor_details.
	 */
	private void doUpgradeFromV27(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {

		TableUtils.createTableIfNotExists(cs, BlogEntry.class);
		TableUtils.createTableIfNotExists(cs, ClientPaymentFlowLog.class);

		final Dao userDao = getDao(cs, User.class);
		// mediumtext is passed through as the declared column type. Under SQLite's type affinity
		// rules, a name containing TEXT gives the column text affinity.
		addColumn(database, userDao, "investment_product", "markedup_description", "mediumtext", null);

		// The seven document status columns added to investor_details share varchar(32) and have
		// no default, so existing rows hold null in each of them.
		addColumn(database, userDao, "investor_details", "permanent_address_proof_status", "varchar(32)", null);
		addColumn(database, userDao, "investor_details", "correspondence_address_proof_status", "varchar(32)", null);
		addColumn(database, userDao, "investor_details", "video_status", "varchar(32)", null);
		addColumn(database, userDao, "investor_details", "cancelled_cheque_status", "varchar(32)", null);
		addColumn(database, userDao, "investor_details", "pancard_status", "varchar(32)", null);
		addColumn(database, userDao, "investor_details", "selfie_status", "varchar(32)", null);
		addColumn(database, userDao, "investor_details", "signature_status", "varchar(32)", null);
	}

	/**
	 * Adds group_priority, defaulting to 0, and button_text, with no default, to
	 * notification_meta_data.
	 */
	private void doUpgradeFromV26(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "notification_meta_data", "group_priority", "int", "0");
		addColumn(database, userDao, "notification_meta_data", "button_text", "varchar(255)", null);
	}

	/**
	 * Existing split_transaction rows start with settled set to 0.
	 */
	private void doUpgradeFromV25(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "split_transaction", "settled", "boolean", "0");
	}

	/**
	 * Adds four text columns to investor_details, which the V19 step created, and one amount
	 * column to user_bill.
	 */
	private void doUpgradeFromV24(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);

		addColumn(database, userDao, "investor_details", "bank_id", "varchar(255)", null);
		addColumn(database, userDao, "investor_details", "bank_ifsc", "varchar(255)", null);
		addColumn(database, userDao, "investor_details", "bank_acc_no", "varchar(255)", null);
		addColumn(database, userDao, "investor_details", "kra_status", "varchar(255)", null);
		// paid_amount defaults to "0", so bills that already exist read as having nothing paid.
		addColumn(database, userDao, "user_bill", "paid_amount", "double", "0");
	}

	/**
	 * Adds an ordering number to investment_product and a NAV date to mutual_fund_scheme. Both
	 * tables come from the V19 step.
	 */
	private void doUpgradeFromV23(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "investment_product", "seq_no", "int", "0");
		// A date column with no default, so existing schemes hold null here until the value is
		// written.
		addColumn(database, userDao, "mutual_fund_scheme", "latest_nav_date", "date", null);
	}

	/**
	 * Adds three display flags to investment_product, each defaulting to 0.
	 */
	private void doUpgradeFromV22(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "investment_product", "show_xirr", "boolean", "0");
		addColumn(database, userDao, "investment_product", "show_gain", "boolean", "0");
		addColumn(database, userDao, "investment_product", "show_tax_savings", "boolean", "0");
	}

	/**
	 * Adds event_id to notification_meta_data, which the V20 step just before this one creates.
	 */
	private void doUpgradeFromV21(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		addColumn(database, userDao, "notification_meta_data", "event_id", "varchar(255)", null);
	}

	/**
	 * Creates NotificationMetaData, then adds date_nav and annualised_returns to two existing
	 * tables.
	 */
	private void doUpgradeFromV20(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		// Later steps V21, V26, V31, V32 and V39 add columns to notification_meta_data. This
		// create has to run before them, which the fall-through order guarantees.
		TableUtils.createTableIfNotExists(cs, NotificationMetaData.class);
		final Dao userDao = getDao(cs, User.class);

		addColumn(database, userDao, "mutual_fund_scheme_transaction", "date_nav", "date", null);
		addColumn(database, userDao, "user_account", "annualised_returns", "double", "0");

	}

	/**
	 * Creates twelve investment-related tables, then widens msg_template, user_transaction,
	 * user_account and user_card with the fields those tables work with.
	 */
	private void doUpgradeFromV19(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		// InvestorDetails and InvestorDetailsRemarks are created here but do not appear in
		// createTables, dropTables or clearDatabase.
		TableUtils.createTableIfNotExists(cs, InvestorDetails.class);
		TableUtils.createTableIfNotExists(cs, InvestorDetailsRemarks.class);
		TableUtils.createTableIfNotExists(cs, InvestorPaymentModeDebitCard.class);
		TableUtils.createTableIfNotExists(cs, InvestorPaymentModeNetBanking.class);
		TableUtils.createTableIfNotExists(cs, MutualFundScheme.class);
		TableUtils.createTableIfNotExists(cs, MutualFundSchemeTransaction.class);
		TableUtils.createTableIfNotExists(cs, FolioNomineeDetails.class);
		TableUtils.createTableIfNotExists(cs, FolioInvestorDetails.class);		
		TableUtils.createTableIfNotExists(cs, InvestmentProduct.class);
		TableUtils.createTableIfNotExists(cs, InvestmentProductScheme.class);
		TableUtils.createTableIfNotExists(cs, UserFolio.class);
		TableUtils.createTableIfNotExists(cs, UserAccountFolio.class);
		
		final Dao userDao = getDao(cs, User.class);
		
		// Every pos_ column defaults to "-1", so existing message templates read -1 in each of the
		// nine new position fields.
		addColumn(database, userDao, "msg_template", "pos_split_principal_amount", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_mf_nav", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_spit_mf_nav", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_mf_units", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_mf_arn", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_mf_scheme_balance", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_frequency", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_mf_balance_units", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_split_mf_balance_units", "int", "-1");
		
		// The amount-type columns default to "0", while the date and text columns (maturity_date,
		// arn, frequency) have no default and read null on existing rows.
		addColumn(database, userDao, "user_transaction", "arrears", "double", "0");
		addColumn(database, userDao, "user_transaction", "maturity_amount", "double", "0");
		addColumn(database, userDao, "user_transaction", "maturity_date", "date", null);
		addColumn(database, userDao, "user_transaction", "rate_of_interest", "double", "0");
		addColumn(database, userDao, "user_transaction", "principal_amount", "double", "0");
		addColumn(database, userDao, "user_transaction", "nav", "double", "0");
		addColumn(database, userDao, "user_transaction", "units", "double", "0");
		addColumn(database, userDao, "user_transaction", "arn", "varchar(32)", null);
		addColumn(database, userDao, "user_transaction", "scheme_balance", "double", "0");
		addColumn(database, userDao, "user_transaction", "frequency", "varchar(6)", null);
		addColumn(database, userDao, "user_transaction", "balance_units", "double", "0");
		
		// Nine columns are added to user_account in this step. The only non-null default among
		// them is calculated_balance at 0.
		addColumn(database, userDao, "user_account", "calculated_balance", "double", "0");
		addColumn(database, userDao, "user_account", "date_calculated_updated", "date", null);
		addColumn(database, userDao, "user_account", "broker_name", "varchar(1024)", null);
		addColumn(database, userDao, "user_account", "broker_id", "varchar(255)", null);
		addColumn(database, userDao, "user_account", "bank_ifsc_code", "varchar(32)", null);
		addColumn(database, userDao, "user_account", "bank_account_type", "varchar(32)", null);
		addColumn(database, userDao, "user_account", "product_id", "varchar(255)", null);
		addColumn(database, userDao, "user_account", "status", "varchar(32)", null);
		addColumn(database, userDao, "user_account", "operational_status", "varchar(32)", null);
		// Links a card to an account through a text id column, not an integer one.
		addColumn(database, userDao, "user_card", "user_account_id_ref", "varchar(255)", null);		
	}

	/**
	 * Adds usage_count to msg_template and marked_as_delete to user_transaction, then builds an
	 * index over msg_template.
	 */
	private void doUpgradeFromV18(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);

		// This column has to exist before the CREATE INDEX below, which names usage_count. Moving
		// the index above this line would make it fail.
		addColumn(database, userDao, "msg_template", "usage_count", "int", "0");
		addColumn(database, userDao, "user_transaction", "marked_as_delete", "boolean", "0");

		// IF NOT EXISTS lets this statement run again without error if the index is already there.
		// The statement goes through userDao only because executeRaw needs a Dao; the SQL itself
		// names msg_template.
		userDao.executeRaw("CREATE INDEX IF NOT EXISTS mt_address_usage_weight_idx ON msg_template (address, usage_count, processing_weight)");
	}

	/**
	 * Adds twelve columns to referral_campaign, one to user_referrer and one to coupons. Those
	 * three tables come from the V15 step, which always runs before this one.
	 */
	private void doUpgradeFromV17(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		// referral campaign related changes...
		addColumn(database, userDao, "referral_campaign", "notification_header", "varchar(64)", null);
		// Text columns here have no default; the three counts and amounts below default to "0".
		addColumn(database, userDao, "referral_campaign", "notification_sub_text", "varchar(255)", null);
		addColumn(database, userDao, "referral_campaign", "max_referral_count", "int", "0");
		addColumn(database, userDao, "referral_campaign", "referrer_benefit_amount", "int", "0");
		addColumn(database, userDao, "referral_campaign", "referee_benefit_amount", "int", "0");
		addColumn(database, userDao, "referral_campaign", "validity_message", "varchar(255)", null);
		addColumn(database, userDao, "referral_campaign", "share_message", "varchar(1024)", null);
		addColumn(database, userDao, "referral_campaign", "email_subject", "varchar(255)", null);
		addColumn(database, userDao, "referral_campaign", "email_message", "varchar(1024)", null);
		addColumn(database, userDao, "referral_campaign", "twitter_message", "varchar(255)", null);
		addColumn(database, userDao, "referral_campaign", "redeem_message", "varchar(255)", null);
		addColumn(database, userDao, "referral_campaign", "summary_message", "varchar(255)", null);

		// campaign_identifier is added to user_referrer with no default, so existing rows hold
		// null.
		addColumn(database, userDao, "user_referrer", "campaign_identifier", "varchar(32)", null);
		// hide_expiry_date defaults to 0, so existing coupons keep showing their expiry date.
		addColumn(database, userDao, "coupons", "hide_expiry_date", "boolean", "0");
	}

	/**
	 * Adds two image URL columns to referral_campaign. That table is created by the V15 step,
	 * which runs just before this one.
	 */
	private void doUpgradeFromV16(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);

		// referral campaign related changes...
		addColumn(database, userDao, "referral_campaign", "notification_image_url", "varchar(255)", null);
		// Like notification_image_url, this column has no default.
		addColumn(database, userDao, "referral_campaign", "notification_bg_image_url", "varchar(255)", null);
	}


	/**
	 * Mixes column additions with seven new tables. Nothing added here depends on those tables,
	 * with one exception: the referral and wallet tables have to exist before the V16 and V17
	 * steps add columns to referral_campaign and user_referrer.
	 */
	private void doUpgradeFromV15(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {

		final Dao userDao = getDao(cs, User.class);

		// mobile_verified and deleted default to 0, so existing accounts are treated as unverified
		// and not deleted.
		addColumn(database, userDao, "user_account", "mobile_verified", "boolean", "0");
		addColumn(database, userDao, "user_account", "deleted", "boolean", "0");
		addColumn(database, userDao, "contact", "send_loan_notification", "boolean", "0");

		addColumn(database, userDao, "split_group", "group_profile_pic_present", "boolean", "0");
		// last_reminder_date is declared as long with default "0", so existing groups start from
		// zero.
		addColumn(database, userDao, "split_group", "last_reminder_date", "long", "0");
		addColumn(database, userDao, "split_group", "pending_amount", "double", "0");
		addColumn(database, userDao, "split_group", "dont_sync", "boolean", "0");
		addColumn(database, userDao, "split_group_member", "dont_sync", "boolean", "0");
		addColumn(database, userDao, "split_transaction", "dont_sync", "boolean", "0");
		addColumn(database, userDao, "split_transaction_data", "dont_sync", "boolean", "0");
		addColumn(database, userDao, "split_transaction_data", "attach_bill_path", "varchar(255)", null);

		// Seven tables are created in this group. createTableIfNotExists skips any that already
		// exist instead of failing.
		TableUtils.createTableIfNotExists(cs, WalletType.class);
		TableUtils.createTableIfNotExists(cs, UserWallet.class);
		TableUtils.createTableIfNotExists(cs, UserWalletTxn.class);
		TableUtils.createTableIfNotExists(cs, AppProperty.class);
		TableUtils.createTableIfNotExists(cs, Coupons.class);
		TableUtils.createTableIfNotExists(cs, ReferralCampaign.class);
		TableUtils.createTableIfNotExists(cs, UserReferrer.class);
		// crdr_txn is an int column passed a null default, so existing users hold null in it, not
		// 0.
		addColumn(database, userDao, "user", "crdr_txn", "int", null);
		addColumn(database, userDao, "user", "referred_by_code", "varchar(20)", null);
		addColumn(database, userDao, "user", "referral_code", "varchar(20)", null);
		addColumn(database, userDao, "user", "referral_enabled", "boolean", "0");
		addColumn(database, userDao, "user", "referral_enabled_date", "date", null);

		// Adds two contact columns to bank, the 40-character primary one and the 20-character
		// short one.
		addColumn(database, userDao, "bank", "cc_primary_sms_contact", "varchar(40)", null);
		addColumn(database, userDao, "bank", "cc_primary_sms_contact_short", "varchar(20)", null);

		addColumn(database, userDao, "user_transaction", "auto_linked_user_account", "boolean", "0");

		// Five address columns for user, all without defaults.
		addColumn(database, userDao, "user", "address_line", "varchar(255)", null);
		addColumn(database, userDao, "user", "city", "varchar(50)", null);
		addColumn(database, userDao, "user", "province", "varchar(100)", null);
		addColumn(database, userDao, "user", "country", "varchar(100)", null);
		addColumn(database, userDao, "user", "postal_code", "varchar(15)", null);

		// AutoLinkBank is created last in this step. No column added here depends on it.
		TableUtils.createTableIfNotExists(cs, AutoLinkBank.class);
	}

	/**
	 * Adds deleted_by, a varchar(13) with no default, to split_transaction_data.
	 */
	private void doUpgradeFromV14(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		// split_transaction_data is created by the V12 step, which always runs before this one in
		// the chain.
		addColumn(database, userDao, "split_transaction_data", "deleted_by", "varchar(13)", null);
	}


	/**
	 * Adds three verification columns to user: the code, a pending flag defaulting to 0, and a
	 * time defaulting to 0.
	 */
	private void doUpgradeFromV13(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {
		final Dao userDao = getDao(cs, User.class);
		// A varchar(6) code column with no default, so existing users hold null.
		addColumn(database, userDao, "user", "verification_code", "varchar(6)", null);
		addColumn(database, userDao, "user", "verification_pending", "boolean", "0");
		addColumn(database, userDao, "user", "verification_code_time", "long", "0");
	}

	/**
	 * Entry point for every version from 1 to 12. It creates many tables with
	 * createTableIfNotExists and two FTS3 virtual tables and two indexes with IF NOT EXISTS, so
	 * any of those older layouts reaches the same result. Column additions are interleaved with
	 * table creation. The raw statements below create txn_search and contact_search with the same
	 * column lists that createTables uses.
	 */
	private void doUpgradeFromV12(final SQLiteDatabase database, final ConnectionSource cs) throws SQLException {

		final Dao userDao = getDao(cs, User.class);
		// The first columns added go onto user_transaction. Because the step is the entry point
		// for all old versions, that table has to exist in every one of them.
		addColumn(database, userDao, "user_transaction", "realtime", "boolean", "0");
		addColumn(database, userDao, "user_transaction", "original_address", "varchar(16)", null);

		// Bank is created before the bank columns below, which include bank_code,
		// balance_enquiry_number, deprecated and min_version_number, are added.
		TableUtils.createTableIfNotExists(cs, Bank.class);

		addColumn(database, userDao, "msg_template", "splittable", "boolean", "0");
		addColumn(database, userDao, "msg_template", "split_pattern", "varchar(255)", null);
		addColumn(database, userDao, "msg_template", "deprecated", "boolean", "0");
		addColumn(database, userDao, "msg_template", "popularity_weight", "int", "0");

		addColumn(database, userDao, "msg_template", "amount_negative", "boolean", "0");
		// The split position fields follow the same "-1" default as the V19 pos_ columns.
		addColumn(database, userDao, "msg_template", "pos_split_account_id", "int", "-1");
		addColumn(database, userDao, "msg_template", "pos_split_balance", "int", "-1");
		addColumn(database, userDao, "msg_template", "balance_negative", "boolean", "0");
		addColumn(database, userDao, "msg_template", "min_app_version", "int", "0");

		addColumn(database, userDao, "user_account", "full_account_id", "varchar(32)", null);
		addColumn(database, userDao, "user_account", "nickname", "varchar(32)", null);
		addColumn(database, userDao, "user_account", "bank_id", "varchar(32)", null);
		addColumn(database, userDao, "user_account", "current_available", "double", "0");
		addColumn(database, userDao, "user_account", "current_total_limit", "double", "0");
		addColumn(database, userDao, "user_account", "dependent", "boolean", "0");
		addColumn(database, userDao, "user_account", "hide", "boolean", "0");
		addColumn(database, userDao, "user_account", "date_balance_check_sent", "date", null);
		addColumn(database, userDao, "user_account", "balance_check_count", "int", "0");
		addColumn(database, userDao, "user_account", "consecutive_bcf_count", "int", "0");

		addColumn(database, userDao, "user_alert", "debit_txn_list", "varchar(64)", null);

		addColumn(database, userDao, "user_transaction", "bill_payment_id", "int", "-1");

		TableUtils.createTableIfNotExists(cs, BankSmsTemplate.class);
		addColumn(database, userDao, "msg_template", "date_reprocess_set", "date", null);
		addColumn(database, userDao, "msg_template", "date_last_reprocessed", "date", null);

		addColumn(database, userDao, "user_transaction", "user_created", "boolean", "0");

		TableUtils.createTableIfNotExists(cs, MerchantCategory.class);

		addColumn(database, userDao, "msg_template", "alt_date_format", "varchar(255)", null);

		addColumn(database, userDao, "user_account", "last_reported_balance", "double", "0");
		addColumn(database, userDao, "user_account", "date_last_reported", "date", null);

		TableUtils.createTableIfNotExists(cs, UserNotification.class);
		TableUtils.createTableIfNotExists(cs, UserCard.class);
		TableUtils.createTableIfNotExists(cs, PkgInfo.class);
		TableUtils.createTableIfNotExists(cs, CloudFile.class);

		addColumn(database, userDao, "user_account", "user_created", "boolean", "0");
		addColumn(database, userDao, "user_account", "hide_account_txns", "boolean", "0");
		// Text defaults are written with SQL quotes inside the Java string, as in "'personal'",
		// whereas number and boolean defaults are bare, as in "0". Existing accounts and
		// transactions get the label personal.
		addColumn(database, userDao, "user_account", "system_label", "varchar(32)", "'personal'");
		addColumn(database, userDao, "user_transaction", "system_label", "varchar(32)", "'personal'");
		addColumn(database, userDao, "bank", "bank_code", "varchar(20)", null);

		addColumn(database, userDao, "category", "user_order_priority_weight", "int", "0");
		// Existing categories get the bucket name default, again passed in quoted form.
		addColumn(database, userDao, "category", "bucket_name", "varchar(255)", "'default'");

		// "''" passes an empty SQL string literal as the default, so existing rows read an empty
		// string rather than null.
		addColumn(database, userDao, "user_transaction", "user_label", "varchar(255)", "''");

		addColumn(database, userDao, "user_transaction", "reimbursable", "boolean", "0");
		addColumn(database, userDao, "user_transaction", "payable", "boolean", "0");

		addColumn(database, userDao, "category", "text_image", "boolean", "0");

		TableUtils.createTableIfNotExists(cs, UserBill.class);
		TableUtils.createTableIfNotExists(cs, UserBiller.class);
		TableUtils.createTableIfNotExists(cs, BillerType.class);
		TableUtils.createTableIfNotExists(cs, PaymentTemplate.class);
		TableUtils.createTableIfNotExists(cs, BillPaymentTransactionLog.class);

		// Adds billTypeIds to biller, defaulting to the same empty string literal. Unlike every
		// other column in this step, its name is in camel case, and it is stored exactly as
		// written.
		addColumn(database, userDao, "biller", "billTypeIds", "varchar(255)", "''");

		// Indexes user_transaction on date_modified. Because of IF NOT EXISTS, running this again
		// is harmless.
		userDao.executeRaw("CREATE INDEX IF NOT EXISTS ut_date_modified_idx ON user_transaction (date_modified)");

		addColumn(database, userDao, "bank", "balance_enquiry_number", "varchar(255)", null);
		// auto_gen_bill defaults to "1", so existing user billers have bill generation switched
		// on.
		addColumn(database, userDao, "user_biller", "auto_gen_bill", "boolean", "1");
		addColumn(database, userDao, "user_card", "card_mode", "int", "0");
		addColumn(database, userDao, "user_bill", "hide_notification", "boolean", "0");
		addColumn(database, userDao, "user_account", "account_inactive", "boolean", "0");

		addColumn(database, userDao, "user_account", "user_delinked_dc", "boolean", "0");
		addColumn(database, userDao, "bank", "deprecated", "boolean", "0");

		// Existing bank rows get 40 as their min_version_number.
		addColumn(database, userDao, "bank", "min_version_number", "int", "40");

		addColumn(database, userDao, "bank", "cc_bal_enquiry_number", "varchar(15)", null);

		//Full text search table
		userDao.executeRaw("CREATE VIRTUAL TABLE IF NOT EXISTS txn_search USING fts3(txn_details, txn_date long not null default 0)");

		//Contact management related
		TableUtils.createTableIfNotExists(cs, Contact.class);
		// Contact is created just before this, then Email, Phone and the two link tables. SQLite's
		// FTS3 stores every column as text and ignores declared types and constraints, so txn_date
		// in the txn_search table above does not come back as a number.
		TableUtils.createTableIfNotExists(cs, Email.class);
		TableUtils.createTableIfNotExists(cs, Phone.class);
		TableUtils.createTableIfNotExists(cs, ContactPhone.class);
		TableUtils.createTableIfNotExists(cs, ContactEmail.class);

		//Split management related
		TableUtils.createTableIfNotExists(cs, SplitGroup.class);
		// SplitGroup is created just before this, then the five other split tables. They all have
		// to exist before the unique index below, which names split_group_member.
		TableUtils.createTableIfNotExists(cs, SplitGroupMember.class);
		TableUtils.createTableIfNotExists(cs, SplitTransaction.class);
		TableUtils.createTableIfNotExists(cs, SplitTransactionData.class);
		TableUtils.createTableIfNotExists(cs, SettlementData.class);
		TableUtils.createTableIfNotExists(cs, SettlementTransaction.class);
		// Makes (split_group_id, phone_number) unique. If split_group_member already holds
		// duplicate pairs, SQLite refuses to build the index and the step throws, which ends the
		// upgrade chain.
		userDao.executeRaw("CREATE UNIQUE INDEX IF NOT EXISTS sgm_sgi_pn_uk ON split_group_member (split_group_id, phone_number)");

		// Adds a snapshot path to user_bill and attachment and split-link columns to
		// user_transaction.
		addColumn(database, userDao, "user_bill", "snapshot_path", "varchar(256)", null);
		addColumn(database, userDao, "user_transaction", "attach_bill_path", "varchar(256)", null);
		addColumn(database, userDao, "user_transaction", "split_transaction_data_id", "varchar(256)", null);
		addColumn(database, userDao, "user_transaction", "reimbursed", "boolean", "0");

		// This is the last column added in the step. The raw statement that follows creates
		// contact_search, the FTS3 table whose columns mirror contact fields, with IF NOT EXISTS.
		addColumn(database, userDao, "user", "mobile_verified", "boolean", "0");

		//Full text search table
		userDao.executeRaw("CREATE VIRTUAL TABLE IF NOT EXISTS contact_search USING fts3(phone_number, name, aliases, profile_pic_uri, profile_pic_uri_alternates, email_ids," +
				"split_group_id, deleted default '0')");
	}

	/**
	 * Removes the tables listed here, passing ignoreErrors as true to each dropTable call, so a
	 * missing ORMLite table does not stop the sequence.
	 */
	@Override
	public void dropTables(final ConnectionSource cs) throws SQLException {

		// The drop order follows the order of createTables.
		TableUtils.dropTable(cs, UserTransaction.class, true);
		TableUtils.dropTable(cs, Merchant.class, true);
		TableUtils.dropTable(cs, MerchantIdentifier.class, true);
		TableUtils.dropTable(cs, MsgTemplate.class, true);
		TableUtils.dropTable(cs, UserAccount.class, true);
		TableUtils.dropTable(cs, UserLocation.class, true);
		TableUtils.dropTable(cs, Category.class, true);
		TableUtils.dropTable(cs, UserRecurringExpense.class, true);
		TableUtils.dropTable(cs, UserAlert.class, true);
		TableUtils.dropTable(cs, Biller.class, true);
		TableUtils.dropTable(cs, User.class, true);
		TableUtils.dropTable(cs, UserFeedback.class, true);

		TableUtils.dropTable(cs, Bank.class, true);
		TableUtils.dropTable(cs, BankSmsTemplate.class, true);

		TableUtils.dropTable(cs, MerchantCategory.class, true);

		TableUtils.dropTable(cs, UserNotification.class, true);
		TableUtils.dropTable(cs, UserCard.class, true);
		TableUtils.dropTable(cs, PkgInfo.class, true);
		TableUtils.dropTable(cs, CloudFile.class, true);

		TableUtils.dropTable(cs, UserBill.class, true);
		TableUtils.dropTable(cs, UserBiller.class, true);
		TableUtils.dropTable(cs, BillerType.class, true);
		TableUtils.dropTable(cs, PaymentTemplate.class, true);
		TableUtils.dropTable(cs, BillPaymentTransactionLog.class, true);

		// The two virtual tables are dropped with raw SQL that has no IF EXISTS. If txn_search or
		// contact_search is missing, SQLException propagates and the drops after it do not run.
		final Dao userDao = getDao(cs, User.class);
		userDao.executeRaw("DROP TABLE txn_search");

		TableUtils.dropTable(cs, Contact.class, true);
		TableUtils.dropTable(cs, Email.class, true);
		TableUtils.dropTable(cs, Phone.class, true);
		TableUtils.dropTable(cs, ContactPhone.class, true);
		TableUtils.dropTable(cs, ContactEmail.class, true);

		TableUtils.dropTable(cs, SplitGroup.class, true);
		TableUtils.dropTable(cs, SplitGroupMember.class, true);
		TableUtils.dropTable(cs, SplitTransaction.class, true);
		TableUtils.dropTable(cs, SplitTransactionData.class, true);
		TableUtils.dropTable(cs, SettlementData.class, true);
		TableUtils.dropTable(cs, SettlementTransaction.class, true);

		TableUtils.dropTable(cs, AutoLinkBank.class, true);

		TableUtils.dropTable(cs, NotificationMetaData.class, true);
		// contact_search is dropped here, in the middle of the list, so a failure on it leaves the
		// v15 and later tables below in place.
		userDao.executeRaw("DROP TABLE contact_search");

		//v15 changes
		TableUtils.dropTable(cs, WalletType.class, true);
		TableUtils.dropTable(cs, UserWallet.class, true);
		TableUtils.dropTable(cs, UserWalletTxn.class, true);
		TableUtils.dropTable(cs, AppProperty.class, true);
		TableUtils.dropTable(cs, Coupons.class, true);
		TableUtils.dropTable(cs, ReferralCampaign.class, true);
		TableUtils.dropTable(cs, UserReferrer.class, true);
		// The space before .class is only whitespace inside the class literal and has no effect.
		TableUtils.dropTable(cs, InvestorPaymentModeDebitCard .class, true);
		TableUtils.dropTable(cs, InvestorPaymentModeNetBanking .class, true);
		TableUtils.dropTable(cs, MutualFundScheme .class, true);
		TableUtils.dropTable(cs, MutualFundSchemeTransaction .class, true);
		TableUtils.dropTable(cs, FolioNomineeDetails .class, true);
		TableUtils.dropTable(cs, FolioInvestorDetails .class, true);		
		TableUtils.dropTable(cs, InvestmentProduct.class, true);
		TableUtils.dropTable(cs, InvestmentProductScheme.class, true);
		TableUtils.dropTable(cs, UserFolio.class, true);
		TableUtils.dropTable(cs, UserAccountFolio.class, true);

		TableUtils.dropTable(cs, BlogEntry.class, true);
		TableUtils.dropTable(cs, ClientPaymentFlowLog.class, true);
		TableUtils.dropTable(cs, UserAggregate.class, true);
		TableUtils.dropTable(cs, InvestmentProductAbTestVariant.class, true);
		TableUtils.dropTable(cs, TransliteratedWords.class, true);
		TableUtils.dropTable(cs, MultilingualContent.class, true);
		TableUtils.dropTable(cs, TxnNotification.class, true);

		// The loan, cash-withdrawal and debit-card request tables go last, the same order in which
		// createTables adds them.
		TableUtils.dropTable(cs, LoanApplication.class, true);
		TableUtils.dropTable(cs, LoanProduct.class, true);
		TableUtils.dropTable(cs, LoanProductSegment.class, true);
		TableUtils.dropTable(cs, LoanApplicationRemarks.class, true);
		TableUtils.dropTable(cs, LoanPaymentTransaction.class, true);
		TableUtils.dropTable(cs, UserLoanAttribute.class, true);
		TableUtils.dropTable(cs, CashWdlLocationFeedback.class, true);
		TableUtils.dropTable(cs, CashWdlActivityNotification.class, true);
		TableUtils.dropTable(cs, RmfDebitCardRequest.class, true);
		TableUtils.dropTable(cs, RmfDebitCardAddressChangeRequest.class, true);
	}

	/**
	 * Called by onCreate. It uses createTable, not createTableIfNotExists, so it expects an empty
	 * database. A table that already exists makes it throw, and the tables after that one are not
	 * created.
	 */
	@Override
	public void createTables(final ConnectionSource cs) throws SQLException {

		// The creation order here is repeated by dropTables and, apart from the Phone and Email
		// swap, by clearDatabase.
		TableUtils.createTable(cs, UserTransaction.class);
		TableUtils.createTable(cs, Merchant.class);
		TableUtils.createTable(cs, MerchantIdentifier.class);
		TableUtils.createTable(cs, MsgTemplate.class);
		TableUtils.createTable(cs, UserAccount.class);
		TableUtils.createTable(cs, UserLocation.class);
		TableUtils.createTable(cs, Category.class);
		TableUtils.createTable(cs, UserRecurringExpense.class);
		TableUtils.createTable(cs, UserAlert.class);
		TableUtils.createTable(cs, Biller.class);
		TableUtils.createTable(cs, User.class);
		TableUtils.createTable(cs, UserFeedback.class);

		TableUtils.createTable(cs, Bank.class);
		TableUtils.createTable(cs, BankSmsTemplate.class);

		TableUtils.createTable(cs, MerchantCategory.class);

		TableUtils.createTable(cs, UserNotification.class);
		TableUtils.createTable(cs, UserCard.class);
		TableUtils.createTable(cs, PkgInfo.class);
		TableUtils.createTable(cs, CloudFile.class);
		TableUtils.createTable(cs, UserBill.class);
		TableUtils.createTable(cs, UserBiller.class);
		TableUtils.createTable(cs, BillerType.class);
		TableUtils.createTable(cs, PaymentTemplate.class);
		TableUtils.createTable(cs, BillPaymentTransactionLog.class);

		// The Dao for User only carries the raw CREATE VIRTUAL TABLE statements. These have no IF
		// NOT EXISTS, unlike their counterparts in the V12 step.
		final Dao userDao = getDao(cs, User.class);
		userDao.executeRaw("CREATE VIRTUAL TABLE txn_search USING fts3(txn_details, txn_date long not null default 0)");

		TableUtils.createTable(cs, Contact.class);
		TableUtils.createTable(cs, Email.class);
		TableUtils.createTable(cs, Phone.class);
		TableUtils.createTable(cs, ContactPhone.class);
		TableUtils.createTable(cs, ContactEmail.class);

		TableUtils.createTable(cs, SplitGroup.class);
		TableUtils.createTable(cs, SplitGroupMember.class);
		TableUtils.createTable(cs, SplitTransaction.class);
		TableUtils.createTable(cs, SplitTransactionData.class);
		TableUtils.createTable(cs, SettlementData.class);
		TableUtils.createTable(cs, SettlementTransaction.class);

		TableUtils.createTable(cs, AutoLinkBank.class);

		// NotificationMetaData is created directly here. An upgraded database gets it from the V20
		// step instead.
		TableUtils.createTable(cs, NotificationMetaData.class);

		// contact_search uses the same column list as the V12 step, so fresh and upgraded
		// databases end up with the same FTS layout.
		userDao.executeRaw("CREATE VIRTUAL TABLE contact_search USING fts3(phone_number, name, aliases, profile_pic_uri, profile_pic_uri_alternates, email_ids," +
				"split_group_id, deleted default '0')");

		// v15 changes
		TableUtils.createTable(cs, WalletType.class);
		TableUtils.createTable(cs, UserWallet.class);
		TableUtils.createTable(cs, UserWalletTxn.class);
		TableUtils.createTable(cs, AppProperty.class);
		TableUtils.createTable(cs, Coupons.class);
		
		TableUtils.createTable(cs, ReferralCampaign.class);
		TableUtils.createTable(cs, UserReferrer.class);
		TableUtils.createTable(cs, InvestorPaymentModeDebitCard .class);
		TableUtils.createTable(cs, InvestorPaymentModeNetBanking .class);
		TableUtils.createTable(cs, MutualFundScheme .class);
		TableUtils.createTable(cs, MutualFundSchemeTransaction .class);
		TableUtils.createTable(cs, FolioNomineeDetails .class);
		TableUtils.createTable(cs, FolioInvestorDetails .class);
		TableUtils.createTable(cs, InvestmentProduct.class);
		TableUtils.createTable(cs, InvestmentProductScheme.class);
		TableUtils.createTable(cs, UserFolio.class);
		TableUtils.createTable(cs, UserAccountFolio.class);

		TableUtils.createTable(cs, BlogEntry.class);
		TableUtils.createTable(cs, ClientPaymentFlowLog.class);
		TableUtils.createTable(cs, UserAggregate.class);
		TableUtils.createTable(cs, InvestmentProductAbTestVariant.class);
		TableUtils.createTable(cs, TransliteratedWords.class);
		TableUtils.createTable(cs, MultilingualContent.class);
		TableUtils.createTable(cs, TxnNotification.class);

		// These loan tables are created straight from their current model classes. On an upgraded
		// database, the V37 step rebuilds them to match.
		TableUtils.createTable(cs, LoanApplication.class);
		TableUtils.createTable(cs, LoanProduct.class);
		TableUtils.createTable(cs, LoanProductSegment.class);
		TableUtils.createTable(cs, LoanApplicationRemarks.class);
		TableUtils.createTable(cs, LoanPaymentTransaction.class);
		TableUtils.createTable(cs, UserLoanAttribute.class);
		TableUtils.createTable(cs, CashWdlLocationFeedback.class);
		TableUtils.createTable(cs, CashWdlActivityNotification.class);
		TableUtils.createTable(cs, RmfDebitCardRequest.class);
		TableUtils.createTable(cs, RmfDebitCardAddressChangeRequest.class);
	}

	/**
	 * Deletes the rows of the listed tables but keeps their structure. The first SQLException is
	 * logged and swallowed, so the tables after the failing one keep their rows and the caller is
	 * not told.
	 */
	@Override
	public void clearDatabase (final ConnectionSource cs) {
		try {
			// clearTable deletes every row of the mapped table and leaves the table and its
			// columns in place.
			TableUtils.clearTable(cs, UserTransaction.class);
			TableUtils.clearTable(cs, Merchant.class);
			TableUtils.clearTable(cs, MerchantIdentifier.class);
			TableUtils.clearTable(cs, MsgTemplate.class);
			TableUtils.clearTable(cs, UserAccount.class);
			TableUtils.clearTable(cs, UserLocation.class);
			TableUtils.clearTable(cs, Category.class);
			TableUtils.clearTable(cs, UserRecurringExpense.class);
			TableUtils.clearTable(cs, UserAlert.class);
			TableUtils.clearTable(cs, Biller.class);
			TableUtils.clearTable(cs, User.class);
			TableUtils.clearTable(cs, UserFeedback.class);

			TableUtils.clearTable(cs, Bank.class);
			TableUtils.clearTable(cs, BankSmsTemplate.class);

			TableUtils.clearTable(cs, MerchantCategory.class);

			TableUtils.clearTable(cs, UserNotification.class);
			TableUtils.clearTable(cs, UserCard.class);
			TableUtils.clearTable(cs, PkgInfo.class);
			TableUtils.clearTable(cs, CloudFile.class);
			TableUtils.clearTable(cs, UserBill.class);
			TableUtils.clearTable(cs, UserBiller.class);
			TableUtils.clearTable(cs, BillerType.class);
			TableUtils.clearTable(cs, PaymentTemplate.class);
			TableUtils.clearTable(cs, BillPaymentTransactionLog.class);

			TableUtils.clearTable(cs, Contact.class);
			TableUtils.clearTable(cs, Phone.class);
			TableUtils.clearTable(cs, Email.class);
			TableUtils.clearTable(cs, ContactPhone.class);
			TableUtils.clearTable(cs, ContactEmail.class);

			//Split management related
			TableUtils.clearTable(cs, SplitGroup.class);
			TableUtils.clearTable(cs, SplitGroupMember.class);
			TableUtils.clearTable(cs, SplitTransaction.class);
			TableUtils.clearTable(cs, SplitTransactionData.class);
			TableUtils.clearTable(cs, SettlementData.class);
			TableUtils.clearTable(cs, SettlementTransaction.class);
			// The FTS tables have no model class, so they are emptied with raw DELETE statements,
			// here through a Dao for Contact and on the next line through a Dao for User. Any Dao
			// on this connection could run either statement.
			getDao(cs, Contact.class).executeRaw("delete from contact_search");
			getDao(cs, User.class).executeRaw("delete from txn_search");

			TableUtils.clearTable(cs, WalletType.class);
			TableUtils.clearTable(cs, UserWallet.class);
			TableUtils.clearTable(cs, UserWalletTxn.class);
			TableUtils.clearTable(cs, AppProperty.class);
			TableUtils.clearTable(cs, Coupons.class);

			TableUtils.clearTable(cs, ReferralCampaign.class);
			TableUtils.clearTable(cs, UserReferrer.class);

			//Auto link related tables
			TableUtils.clearTable(cs, AutoLinkBank.class);

			//Notification metadata
			TableUtils.clearTable(cs, NotificationMetaData.class);

			TableUtils.clearTable(cs, InvestorPaymentModeDebitCard .class);
			TableUtils.clearTable(cs, InvestorPaymentModeNetBanking .class);
			TableUtils.clearTable(cs, MutualFundScheme .class);
			TableUtils.clearTable(cs, MutualFundSchemeTransaction .class);
			TableUtils.clearTable(cs, FolioNomineeDetails .class);
			TableUtils.clearTable(cs, FolioInvestorDetails .class);
			TableUtils.clearTable(cs, InvestmentProduct.class);
			TableUtils.clearTable(cs, InvestmentProductScheme.class);
			TableUtils.clearTable(cs, UserFolio.class);
			TableUtils.clearTable(cs, UserAccountFolio.class);

			TableUtils.clearTable(cs, BlogEntry.class);
			TableUtils.clearTable(cs, ClientPaymentFlowLog.class);
			TableUtils.clearTable(cs, UserAggregate.class);
			TableUtils.clearTable(cs, InvestmentProductAbTestVariant.class);
			TableUtils.clearTable(cs, TransliteratedWords.class);
			TableUtils.clearTable(cs, MultilingualContent.class);
			TableUtils.clearTable(cs, TxnNotification.class);

			TableUtils.clearTable(cs, LoanApplication.class);
			TableUtils.clearTable(cs, LoanProduct.class);
			TableUtils.clearTable(cs, LoanProductSegment.class);
			TableUtils.clearTable(cs, LoanApplicationRemarks.class);
			TableUtils.clearTable(cs, LoanPaymentTransaction.class);
			TableUtils.clearTable(cs, UserLoanAttribute.class);
			TableUtils.clearTable(cs, CashWdlLocationFeedback.class);
			TableUtils.clearTable(cs, CashWdlActivityNotification.class);
			TableUtils.clearTable(cs, RmfDebitCardRequest.class);
			// The last tables cleared here are the two debit-card request tables that the V39 step
			// adds.
			TableUtils.clearTable(cs, RmfDebitCardAddressChangeRequest.class);
		} catch (final SQLException e) {
			// Logs the failure and returns normally, leaving the database only partly cleared.
			Log.e(TAG, "Could not clear the database", e);
		}
	}

}
