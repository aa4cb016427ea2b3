/*
 * Gives callers one static getter per entity model class, each returning that model's typed DAO
 * for a given ORMLite ConnectionSource. Each getter makes one call to the BaseDaoFactory
 * singleton's getDao, passing the connection source and the model's Class object, then casts the
 * result to the DAO type the caller expects. Three models, user accounts, user billers and user
 * transactions, also have an overload that passes a boolean as a third getDao argument. The
 * getters need no call order and share nothing with each other beyond the BaseDaoFactory
 * singleton, and any SQLException from getDao reaches the caller unchanged.
 */
package com.j256.ormlite.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.AutoLinkBankDao;
import com.branevex.db.BankDao;
import com.branevex.db.BankSmsTemplateDao;
import com.branevex.db.BillPaymentTransactionLogDao;
import com.branevex.db.BillerDao;
import com.branevex.db.BillerTypeDao;
import com.branevex.db.BlogEntryDao;
import com.branevex.db.CashWdlActivityNotificationDao;
import com.branevex.db.CashWdlLocationFeedbackDao;
import com.branevex.db.CategoryDao;
import com.branevex.db.ClientPaymentFlowLogDao;
import com.branevex.db.CloudFileDao;
import com.branevex.db.ContactDao;
import com.branevex.db.ContactEmailDao;
import com.branevex.db.ContactPhoneDao;
import com.branevex.db.CouponsDao;
import com.branevex.db.EmailDao;
import com.branevex.db.FolioInvestorDao;
import com.branevex.db.FolioNomineeDetailsDao;
import com.branevex.db.InvestmentProductDao;
import com.branevex.db.InvestmentProductSchemeDao;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.InvestorDetailsRemarksDao;
import com.branevex.db.InvestorPaymentModeDebitCardDao;
import com.branevex.db.InvestorPaymentModeNetbankingDao;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.LoanPaymentTransactionDao;
import com.branevex.db.LoanProductDao;
import com.branevex.db.LoanProductSegmentDao;
import com.branevex.db.MerchantCategoryDao;
import com.branevex.db.MerchantDao;
import com.branevex.db.MerchantIdentifierDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.MultilingualContentDao;
import com.branevex.db.MutualFundSchemeDao;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.PhoneDao;
import com.branevex.db.PkgInfoDao;
import com.branevex.db.ReferralCampaignDao;
import com.branevex.db.SettlementDataDao;
import com.branevex.db.SettlementTransactionDao;
import com.branevex.db.SplitGroupDao;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.TransliteratedWordsDao;
import com.branevex.db.TxnNotificationDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAccountFolioDao;
import com.branevex.db.UserAggregateDao;
import com.branevex.db.UserAlertDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserCardDao;
import com.branevex.db.UserDao;
import com.branevex.db.UserFeedbackDao;
import com.branevex.db.UserFolioDao;
import com.branevex.db.UserLoanAttributeDao;
import com.branevex.db.UserLocationDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserRecurringExpenseDao;
import com.branevex.db.UserReferrerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.UserWalletDao;
import com.branevex.db.UserWalletTxnDao;
import com.branevex.db.WalletTypeDao;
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
import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.InvestorPaymentModeDebitCard;
import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.LoanApplication;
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
 * Maps each entity model class to its typed DAO. The class stores no DAO objects. Every getter
 * hands the given connection source to BaseDaoFactory.getDao, so whether a DAO is reused is decided
 * there, not here.
 */
public class DaoFactory {
	/**
	 * The single object is created when the class is initialized, so getInstance does not need a
	 * lazy null check. The field is not final and has package access, so code in this package
	 * could read or reassign it directly.
	 */
	static DaoFactory instance = new DaoFactory ();
	/**
	 * Being private, the constructor stops other classes from creating more objects. Every getter
	 * below is static and reads no instance field, so callers never need an object to use them.
	 */
	private DaoFactory() {
	}
	/**
	 * Returns whatever the static field currently holds, which is the object built at class
	 * initialization unless package code has assigned another one.
	 */
	public static DaoFactory getInstance() {
		return instance;
	}
	/**
	 * Every getter below follows the same steps: take the BaseDaoFactory singleton, ask it for the
	 * DAO tied to one model class, and cast the result. For example, getBankDao(cs) calls
	 * getDao(cs, Bank.class) and casts the returned DAO to BankDao.
	 */
	public static BankDao getBankDao(ConnectionSource connectionSource) throws SQLException {
		// The cast is checked at run time. If getDao hands back a DAO that is not a BankDao,
		// ClassCastException is thrown here rather than at the caller's first query. A null result
		// passes the cast and reaches the caller as null.
		return (BankDao) BaseDaoFactory.getInstance().getDao(connectionSource, Bank.class);
	}
	/**
	 * Apart from the cast target, this lookup differs from getBankDao only by its key,
	 * BankSmsTemplate.class. The connection source is passed through the same way, so the model
	 * class alone decides which DAO comes back.
	 */
	public static BankSmsTemplateDao getBankSmsTemplateDao(ConnectionSource connectionSource) throws SQLException {
		return (BankSmsTemplateDao) BaseDaoFactory.getInstance().getDao(connectionSource, BankSmsTemplate.class);
	}
	/**
	 * Biller and BillerType, the next getter's model, are separate keys with separate DAO types.
	 * Swapping the Class objects between the two methods would compile, but each cast would then
	 * fail at run time.
	 */
	public static BillerDao getBillerDao(ConnectionSource connectionSource) throws SQLException {
		return (BillerDao) BaseDaoFactory.getInstance().getDao(connectionSource, Biller.class);
	}
	public static BillerTypeDao getBillerTypeDao(ConnectionSource connectionSource) throws SQLException {
		return (BillerTypeDao) BaseDaoFactory.getInstance().getDao(connectionSource, BillerType.class);
	}
	/**
	 * Like every getter here, this method declares SQLException and does not catch or wrap it. A
	 * failure inside getDao, such as one while building the DAO, therefore reaches the caller
	 * unchanged.
	 */
	public static BillPaymentTransactionLogDao getBillPaymentTransactionLogDao(ConnectionSource connectionSource) throws SQLException {
		return (BillPaymentTransactionLogDao) BaseDaoFactory.getInstance().getDao(connectionSource, BillPaymentTransactionLog.class);
	}
	/**
	 * Category.class and MerchantCategory.class, used a few methods below, are different keys. The
	 * two getters return DAOs over different entities even though both names contain Category.
	 */
	public static CategoryDao getCategoryDao(ConnectionSource connectionSource) throws SQLException {
		return (CategoryDao) BaseDaoFactory.getInstance().getDao(connectionSource, Category.class);
	}
	public static CloudFileDao getCloudFileDao(ConnectionSource connectionSource) throws SQLException {
		return (CloudFileDao) BaseDaoFactory.getInstance().getDao(connectionSource, CloudFile.class);
	}
	public static MerchantCategoryDao getMerchantCategoryDao(ConnectionSource connectionSource) throws SQLException {
		return (MerchantCategoryDao) BaseDaoFactory.getInstance().getDao(connectionSource, MerchantCategory.class);
	}
	/**
	 * Keyed on Merchant.class. The MerchantIdentifier getter that follows uses its own model class
	 * and DAO type, so the two never share a DAO object through this class.
	 */
	public static MerchantDao getMerchantDao(ConnectionSource connectionSource) throws SQLException {
		return (MerchantDao) BaseDaoFactory.getInstance().getDao(connectionSource, Merchant.class);
	}
	public static MerchantIdentifierDao getMerchantIdentifierDao(ConnectionSource connectionSource) throws SQLException {
		return (MerchantIdentifierDao) BaseDaoFactory.getInstance().getDao(connectionSource, MerchantIdentifier.class);
	}
	public static MsgTemplateDao getMsgTemplateDao(ConnectionSource connectionSource) throws SQLException {
		return (MsgTemplateDao) BaseDaoFactory.getInstance().getDao(connectionSource, MsgTemplate.class);
	}
	public static PaymentTemplateDao getPaymentTemplateDao(ConnectionSource connectionSource) throws SQLException {
		return (PaymentTemplateDao) BaseDaoFactory.getInstance().getDao(connectionSource, PaymentTemplate.class);
	}
	public static PkgInfoDao getPkgInfoDao(ConnectionSource connectionSource) throws SQLException {
		return (PkgInfoDao) BaseDaoFactory.getInstance().getDao(connectionSource, PkgInfo.class);
	}
	/**
	 * Keyed on User.class. The many User-prefixed getters that follow each pass their own model
	 * class, so none of them returns this UserDao.
	 */
	public static UserDao getUserDao(ConnectionSource connectionSource) throws SQLException {
		return (UserDao) BaseDaoFactory.getInstance().getDao(connectionSource, User.class);
	}
	/**
	 * This one-argument form calls the two-argument getDao. The overload further down that takes a
	 * boolean calls the three-argument getDao instead, so which DAO object each one returns
	 * depends on how BaseDaoFactory handles the two forms.
	 */
	public static UserAccountDao getUserAccountDao(ConnectionSource connectionSource) throws SQLException {
		return (UserAccountDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserAccount.class);
	}
	public static UserAlertDao getUserAlertDao(ConnectionSource connectionSource) throws SQLException {
		return (UserAlertDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserAlert.class);
	}
	/**
	 * UserBill.class here and UserBiller.class in the next getter are one letter apart but select
	 * different DAOs. If the key were switched and the cast kept, the code would compile and fail
	 * with ClassCastException at run time.
	 */
	public static UserBillDao getUserBillDao(ConnectionSource connectionSource) throws SQLException {
		return (UserBillDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserBill.class);
	}
	public static UserBillerDao getUserBillerDao(ConnectionSource connectionSource) throws SQLException {
		return (UserBillerDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserBiller.class);
	}
	public static UserCardDao getUserCardDao(ConnectionSource connectionSource) throws SQLException {
		return (UserCardDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserCard.class);
	}
	public static UserFeedbackDao getUserFeedbackDao(ConnectionSource connectionSource) throws SQLException {
		return (UserFeedbackDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserFeedback.class);
	}
	public static UserLocationDao getUserLocationDao(ConnectionSource connectionSource) throws SQLException {
		return (UserLocationDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserLocation.class);
	}
	public static UserNotificationDao getUserNotificationDao(ConnectionSource connectionSource) throws SQLException {
		return (UserNotificationDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserNotification.class);
	}
	public static UserRecurringExpenseDao getUserRecurringExpenseDao(ConnectionSource connectionSource) throws SQLException {
		return (UserRecurringExpenseDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserRecurringExpense.class);
	}
	/**
	 * The one-argument transaction lookup. Callers that need the flag must use the two-argument
	 * overload below, because this method always calls the two-argument getDao.
	 */
	public static UserTransactionDao getUserTransactionDao(ConnectionSource connectionSource) throws SQLException {
		return (UserTransactionDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserTransaction.class);
	}
	/**
	 * Same as the one-argument form, but withCache (the view-filter flag) is forwarded to the
	 * three-argument BaseDaoFactory.getDao. Only UserAccount, UserBiller and UserTransaction have
	 * such an overload here. The one-argument getters return the unfiltered DAO.
	 */
	public static UserAccountDao getUserAccountDao(ConnectionSource connectionSource, boolean withCache) throws SQLException {
		// The boolean is passed on exactly as given. This class supplies no default value and
		// applies no check to it, so every meaning of the flag lives inside BaseDaoFactory.getDao.
		return (UserAccountDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserAccount.class, withCache);
	}
	public static UserBillerDao getUserBillerDao(ConnectionSource connectionSource, boolean withCache) throws SQLException {
		// Same key, UserBiller.class, as the one-argument getUserBillerDao. The only difference is
		// that this call uses the three-argument getDao.
		return (UserBillerDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserBiller.class, withCache);
	}
	public static UserTransactionDao getUserTransactionDao(ConnectionSource connectionSource, boolean withCache) throws SQLException {
		// Same key, UserTransaction.class, as the one-argument getUserTransactionDao above. The
		// cast to UserTransactionDao applies whichever getDao form is used.
		return (UserTransactionDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserTransaction.class, withCache);
	}
	/**
	 * Keyed on Contact.class. ContactEmail and ContactPhone, in the next two getters, are separate
	 * model classes from Email and Phone further down, and each has its own DAO type.
	 */
	public static ContactDao getContactDao(ConnectionSource connectionSource) throws SQLException {
		return (ContactDao) BaseDaoFactory.getInstance().getDao(connectionSource, Contact.class);
	}
	public static ContactEmailDao getContactEmailDao(ConnectionSource connectionSource) throws SQLException {
		return (ContactEmailDao) BaseDaoFactory.getInstance().getDao(connectionSource, ContactEmail.class);
	}
	public static ContactPhoneDao getContactPhoneDao(ConnectionSource connectionSource) throws SQLException {
		return (ContactPhoneDao) BaseDaoFactory.getInstance().getDao(connectionSource, ContactPhone.class);
	}
	/**
	 * Keyed on Email.class, not ContactEmail.class. The two email-related getters therefore return
	 * DAOs for different entities.
	 */
	public static EmailDao getEmailDao(ConnectionSource connectionSource) throws SQLException {
		return (EmailDao) BaseDaoFactory.getInstance().getDao(connectionSource, Email.class);
	}
	public static PhoneDao getPhoneDao(ConnectionSource connectionSource) throws SQLException {
		return (PhoneDao) BaseDaoFactory.getInstance().getDao(connectionSource, Phone.class);
	}
	/**
	 * SettlementData and SettlementTransaction, in the next getter, are separate keys. A caller
	 * that works with both needs two DAOs, obtained by two calls.
	 */
	public static SettlementDataDao getSettlementDataDao(ConnectionSource connectionSource) throws SQLException {
		return (SettlementDataDao) BaseDaoFactory.getInstance().getDao(connectionSource, SettlementData.class);
	}
	public static SettlementTransactionDao getSettlementTransactionDao(ConnectionSource connectionSource) throws SQLException {
		return (SettlementTransactionDao) BaseDaoFactory.getInstance().getDao(connectionSource, SettlementTransaction.class);
	}
	/**
	 * First of four split-related getters: SplitGroup, SplitGroupMember, SplitTransaction and
	 * SplitTransactionData. Each passes its own model class and casts to the matching DAO type.
	 */
	public static SplitGroupDao getSplitGroupDao(ConnectionSource connectionSource) throws SQLException {
		return (SplitGroupDao) BaseDaoFactory.getInstance().getDao(connectionSource, SplitGroup.class);
	}
	public static SplitGroupMemberDao getSplitGroupMemberDao(ConnectionSource connectionSource) throws SQLException {
		return (SplitGroupMemberDao) BaseDaoFactory.getInstance().getDao(connectionSource, SplitGroupMember.class);
	}
	public static SplitTransactionDao getSplitTransactionDao(ConnectionSource connectionSource) throws SQLException {
		return (SplitTransactionDao) BaseDaoFactory.getInstance().getDao(connectionSource, SplitTransaction.class);
	}
	public static SplitTransactionDataDao getSplitTransactionDataDao(ConnectionSource connectionSource) throws SQLException {
		return (SplitTransactionDataDao) BaseDaoFactory.getInstance().getDao(connectionSource, SplitTransactionData.class);
	}
	/**
	 * WalletType, UserWallet and UserWalletTxn, in the next two getters, are three separate keys.
	 * The Txn suffix appears in both the model and the DAO name, so these names match one to one.
	 */
	public static WalletTypeDao getWalletTypeDao(ConnectionSource connectionSource) throws SQLException {
		return (WalletTypeDao) BaseDaoFactory.getInstance().getDao(connectionSource, WalletType.class);
	}
	public static UserWalletDao getUserWalletDao(ConnectionSource connectionSource) throws SQLException {
		return (UserWalletDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserWallet.class);
	}
	public static UserWalletTxnDao getUserWalletTxnDao(ConnectionSource connectionSource) throws SQLException {
		return (UserWalletTxnDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserWalletTxn.class);
	}
	/**
	 * Keyed on AppProperty.class. Like the other getters, the lookup is repeated on every call,
	 * and this class keeps no field that would hold the result.
	 */
	public static AppPropertyDao getAppPropertyDao(ConnectionSource connectionSource) throws SQLException {
		return (AppPropertyDao) BaseDaoFactory.getInstance().getDao(connectionSource, AppProperty.class);
	}
	/**
	 * ReferralCampaign, Coupons and UserReferrer, in the next two getters, each map to their own
	 * DAO type. Coupons is plural in both the model and the DAO name.
	 */
	public static ReferralCampaignDao getReferralCampaignDao(ConnectionSource connectionSource) throws SQLException {
		return (ReferralCampaignDao) BaseDaoFactory.getInstance().getDao(connectionSource, ReferralCampaign.class);
	}
	public static CouponsDao getCouponsDao(ConnectionSource connectionSource) throws SQLException {
		return (CouponsDao) BaseDaoFactory.getInstance().getDao(connectionSource, Coupons.class);
	}
	public static UserReferrerDao getUserReferrerDao(ConnectionSource connectionSource) throws SQLException {
		return (UserReferrerDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserReferrer.class);
	}
	public static AutoLinkBankDao getAutoLinkBankDao(ConnectionSource connectionSource) throws SQLException {
		return (AutoLinkBankDao) BaseDaoFactory.getInstance().getDao(connectionSource, AutoLinkBank.class);
	}
	public static NotificationMetaDataDao getNotificationMetaDataDao(ConnectionSource connectionSource) throws SQLException {
		return (NotificationMetaDataDao) BaseDaoFactory.getInstance().getDao(connectionSource, NotificationMetaData.class);
	}
	/**
	 * First of the investor and folio getters. Several of these have method names that differ from
	 * their types, so the key in each getDao call, not the method name, shows which model a DAO
	 * covers.
	 */
	public static InvestorDetailsDao getInvestorDetailsDao(ConnectionSource connectionSource) throws SQLException {
		return (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetails.class);
	}
	/**
	 * The method name is shorter than the types it uses. It returns
	 * InvestorPaymentModeNetbankingDao keyed on InvestorPaymentModeNetBanking.class, where the
	 * model and the DAO type capitalize banking differently.
	 */
	public static InvestorPaymentModeNetbankingDao getInvestorPaymentNetBankDao(
			ConnectionSource connectionSource) throws SQLException {
		return (InvestorPaymentModeNetbankingDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestorPaymentModeNetBanking.class);
	}
	public static FolioNomineeDetailsDao getFolioNomineeDetailsDao(
			ConnectionSource connectionSource) throws SQLException {
		return (FolioNomineeDetailsDao) BaseDaoFactory.getInstance().getDao(connectionSource, FolioNomineeDetails.class);
	}
	/**
	 * Returns InvestorPaymentModeDebitCardDao keyed on InvestorPaymentModeDebitCard.class,
	 * although the method name leaves out Card.
	 */
	public static InvestorPaymentModeDebitCardDao getInvestorPaymentModeDebitDao(
			ConnectionSource connectionSource) throws SQLException {
		return (InvestorPaymentModeDebitCardDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestorPaymentModeDebitCard.class);
	}
	public static MutualFundSchemeDao getMutualFundSchemeDao(
			ConnectionSource connectionSource) throws SQLException {
		
		return (MutualFundSchemeDao) BaseDaoFactory.getInstance().getDao(connectionSource, MutualFundScheme.class);
	}
	/**
	 * The method name spells out Transaction and so does the key,
	 * MutualFundSchemeTransaction.class, but the DAO type uses the short form Txn.
	 */
	public static MutualFundSchemeTxnDao getMutualFundSchemeTransactionDao(
			ConnectionSource connectionSource) throws SQLException {
		return (MutualFundSchemeTxnDao) BaseDaoFactory.getInstance().getDao(connectionSource, MutualFundSchemeTransaction.class);
	}
	/**
	 * Keyed on FolioInvestorDetails.class and cast to FolioInvestorDao. The model name carries a
	 * Details suffix that neither the method name nor the DAO type has.
	 */
	public static FolioInvestorDao getFolioInvestorDao(
			ConnectionSource connectionSource) throws SQLException {
		return (FolioInvestorDao) BaseDaoFactory.getInstance().getDao(connectionSource, FolioInvestorDetails.class);
	}
	public static InvestmentProductDao getInvestmentProductDao(
			ConnectionSource connectionSource) throws SQLException {
		return (InvestmentProductDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestmentProduct.class);
	}
	public static InvestmentProductSchemeDao getInvestmentProductSchemeDao(
			ConnectionSource connectionSource) throws SQLException {
		return (InvestmentProductSchemeDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestmentProductScheme.class);
	}
	/**
	 * UserAccountFolio.class here and UserFolio.class in the next getter are different keys, so
	 * getUserAccountFolioDao and getUSerFolioDao return DAOs over different entities.
	 */
	public static UserAccountFolioDao getUserAccountFolioDao(
			ConnectionSource connectionSource) throws SQLException {
		return (UserAccountFolioDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserAccountFolio.class);
	}
	public static UserFolioDao getUSerFolioDao(ConnectionSource connectionSource) throws SQLException {
		return (UserFolioDao) BaseDaoFactory.getInstance().getDao(connectionSource, UserFolio.class);
	}
	public static InvestorDetailsRemarksDao getInvestorDetailsRemarksDao(
			ConnectionSource connectionSource) throws SQLException {
		return (InvestorDetailsRemarksDao) BaseDaoFactory.getInstance().getDao(connectionSource, InvestorDetailsRemarks.class);
	}
	public static BlogEntryDao getBlogEntryDao(
			ConnectionSource connectionSource) throws SQLException {
		return (BlogEntryDao) BaseDaoFactory.getInstance().getDao(connectionSource, BlogEntry.class);
	}
	/**
	 * Keyed on ClientPaymentFlowLog.class. It is separate from BillPaymentTransactionLog near the
	 * top, so each log model has its own DAO.
	 */
	public static ClientPaymentFlowLogDao getClientPaymentFlowLogDao(
			ConnectionSource connectionSource) throws SQLException {
		return (ClientPaymentFlowLogDao) BaseDaoFactory.getInstance().getDao(connectionSource, ClientPaymentFlowLog.class);
	}
	/**
	 * Keyed on UserAggregate.class. The extra space before the class literal in this call and in
	 * several below changes nothing.
	 */
	public static UserAggregateDao getUserAggregateDao(ConnectionSource connectionSource) throws SQLException {
		return (UserAggregateDao) BaseDaoFactory.getInstance().getDao(connectionSource,  UserAggregate.class);
	}
	/**
	 * TransliteratedWords and MultilingualContent, in the next getter, are separate keys, each
	 * cast to a DAO type with the same stem as its model.
	 */
	public static TransliteratedWordsDao getTransliteratedWordsDao(ConnectionSource connectionSource) throws SQLException {
		return (TransliteratedWordsDao) BaseDaoFactory.getInstance().getDao(connectionSource, TransliteratedWords.class);
	}
	public static MultilingualContentDao getMultilingualContentDao(ConnectionSource connectionSource) throws SQLException {
		return (MultilingualContentDao) BaseDaoFactory.getInstance().getDao(connectionSource, MultilingualContent.class);
	}
	
	/**
	 * Keyed on TxnNotification.class. This is a different model from UserNotification and
	 * NotificationMetaData, each of which has its own getter above.
	 */
	public static TxnNotificationDao getTxnNotificationDao(ConnectionSource connectionSource) throws SQLException {
		return (TxnNotificationDao) BaseDaoFactory.getInstance().getDao(connectionSource, TxnNotification.class);
	}
	/**
	 * First of the loan getters: LoanApplication, LoanProduct, LoanProductSegment,
	 * LoanPaymentTransaction and UserLoanAttribute. Each passes its own model class.
	 */
	public static LoanApplicationDao getLoanApplicationDao(ConnectionSource connectionSource) throws SQLException {
		return (LoanApplicationDao) BaseDaoFactory.getInstance().getDao(connectionSource,  LoanApplication.class);
	}
	public static LoanProductDao getLoanProductDao(ConnectionSource connectionSource) throws SQLException {
		return (LoanProductDao) BaseDaoFactory.getInstance().getDao(connectionSource,  LoanProduct.class);
	}
	public static LoanProductSegmentDao getLoanProductSegmentDao(ConnectionSource connectionSource) throws SQLException {
		return (LoanProductSegmentDao) BaseDaoFactory.getInstance().getDao(connectionSource,  LoanProductSegment.class);
	}
	/**
	 * The method name has a plural Transactions, while the key, LoanPaymentTransaction.class, and
	 * the DAO type are singular. Callers must use the name exactly as it is spelled.
	 */
	public static LoanPaymentTransactionDao getLoanPaymentTransactionsDao(
			ConnectionSource connectionSource) throws SQLException {
		return (LoanPaymentTransactionDao) BaseDaoFactory.getInstance().getDao(connectionSource,  LoanPaymentTransaction.class);
	}
	public static UserLoanAttributeDao getUserLoanAttributeDao(ConnectionSource connectionSource) throws SQLException {
		return (UserLoanAttributeDao) BaseDaoFactory.getInstance().getDao(connectionSource,  UserLoanAttribute.class);
	}
	
	/**
	 * The two cash-withdrawal getters use the Wdl abbreviation consistently in method, model and
	 * DAO names. Like the rest, each builds the lookup again on every call.
	 */
	public static CashWdlLocationFeedbackDao getCashWdlLocationFeedbackDao(ConnectionSource connectionSource) throws SQLException {
		return (CashWdlLocationFeedbackDao) BaseDaoFactory.getInstance().getDao(connectionSource,  CashWdlLocationFeedback.class);
	}
	public static CashWdlActivityNotificationDao getCashWdlActivityNotificationDao(ConnectionSource connectionSource) throws SQLException {
		return (CashWdlActivityNotificationDao) BaseDaoFactory.getInstance().getDao(connectionSource,  CashWdlActivityNotification.class);
	}
}
