package com.branevex.services;

import com.branevex.AppUtils;
import com.branevex.db.AppPropertyDao;
import com.branevex.db.BankDao;
import com.branevex.db.BankSmsTemplateDao;
import com.branevex.db.BillerDao;
import com.branevex.db.BillerTypeDao;
import com.branevex.db.CategoryDao;
import com.branevex.db.MsgTemplateDao;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.ReferralCampaignDao;
import com.branevex.db.WalletTypeDao;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.Category;
import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.ReferralCampaign;
import com.branevex.db.model.WalletType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts one batch per kind of reference data. A kind is skipped when its flag is set or its
 * array is null, and an empty array inserts nothing.
 */
class ReferenceDataSaveTask implements Callable {
    final StartupService service;

    final boolean skipMsgTemplates;
    final MsgTemplate[] msgTemplates;
    final MsgTemplateDao msgTemplateDao;

    final boolean skipCategories;
    final Category[] categories;
    final CategoryDao categoryDao;

    final boolean skipBillers;
    final Biller[] billers;
    final BillerDao billerDao;

    final boolean skipPaymentTemplates;
    final PaymentTemplate[] paymentTemplates;
    final PaymentTemplateDao paymentTemplateDao;

    final boolean skipBanks;
    final Bank[] banks;
    final BankDao bankDao;

    final boolean skipBankSmsTemplates;
    final BankSmsTemplate[] bankSmsTemplates;
    final BankSmsTemplateDao bankSmsTemplateDao;

    final boolean skipBillerTypes;
    final BillerType[] billerTypes;
    final BillerTypeDao billerTypeDao;

    final boolean skipAppProperties;
    final AppProperty[] appProperties;
    final AppPropertyDao appPropertyDao;

    final boolean skipWalletTypes;
    final WalletType[] walletTypes;
    final WalletTypeDao walletTypeDao;

    final boolean skipReferralCampaigns;
    final ReferralCampaign[] referralCampaigns;
    final ReferralCampaignDao referralCampaignDao;

    ReferenceDataSaveTask(StartupService service,
                          boolean skipMsgTemplates, MsgTemplate[] msgTemplates, MsgTemplateDao msgTemplateDao,
                          boolean skipCategories, Category[] categories, CategoryDao categoryDao,
                          boolean skipBillers, Biller[] billers, BillerDao billerDao,
                          boolean skipPaymentTemplates, PaymentTemplate[] paymentTemplates, PaymentTemplateDao paymentTemplateDao,
                          boolean skipBanks, Bank[] banks, BankDao bankDao,
                          boolean skipBankSmsTemplates, BankSmsTemplate[] bankSmsTemplates, BankSmsTemplateDao bankSmsTemplateDao,
                          boolean skipBillerTypes, BillerType[] billerTypes, BillerTypeDao billerTypeDao,
                          boolean skipAppProperties, AppProperty[] appProperties, AppPropertyDao appPropertyDao,
                          boolean skipWalletTypes, WalletType[] walletTypes, WalletTypeDao walletTypeDao,
                          boolean skipReferralCampaigns, ReferralCampaign[] referralCampaigns, ReferralCampaignDao referralCampaignDao
    ) {
        this.service = service;
        this.skipMsgTemplates = skipMsgTemplates;
        this.msgTemplates = msgTemplates;
        this.msgTemplateDao = msgTemplateDao;
        this.skipCategories = skipCategories;
        this.categories = categories;
        this.categoryDao = categoryDao;
        this.skipBillers = skipBillers;
        this.billers = billers;
        this.billerDao = billerDao;
        this.skipPaymentTemplates = skipPaymentTemplates;
        this.paymentTemplates = paymentTemplates;
        this.paymentTemplateDao = paymentTemplateDao;
        this.skipBanks = skipBanks;
        this.banks = banks;
        this.bankDao = bankDao;
        this.skipBankSmsTemplates = skipBankSmsTemplates;
        this.bankSmsTemplates = bankSmsTemplates;
        this.bankSmsTemplateDao = bankSmsTemplateDao;
        this.skipBillerTypes = skipBillerTypes;
        this.billerTypes = billerTypes;
        this.billerTypeDao = billerTypeDao;
        this.skipAppProperties = skipAppProperties;
        this.appProperties = appProperties;
        this.appPropertyDao = appPropertyDao;
        this.skipWalletTypes = skipWalletTypes;
        this.walletTypes = walletTypes;
        this.walletTypeDao = walletTypeDao;
        this.skipReferralCampaigns = skipReferralCampaigns;
        this.referralCampaigns = referralCampaigns;
        this.referralCampaignDao = referralCampaignDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveReferenceData();
    }

    public Void saveReferenceData() throws SQLException {
        // create inserts new rows; an id that already exists makes it throw SQLException. That
        // stops the remaining kinds, which come later in this fixed order.
        if (!skipMsgTemplates && msgTemplates != null) {
            for (MsgTemplate msgTemplate : msgTemplates) {
                msgTemplateDao.create(msgTemplate);
            }
        }

        if (!skipCategories && categories != null) {
            // Copied into an ArrayList so the list passed to sortCategories is not backed by the
            // categories array.
            List<Category> catsList = new ArrayList<Category>(Arrays.asList(categories));
            catsList = AppUtils.sortCategories(catsList);
            // Rows are inserted in the order sortCategories returns.
            for (Category category : catsList.toArray(new Category[catsList.size()])) {
                categoryDao.create(category);
            }
        }

        if (!skipBillers && billers != null) {
            for (Biller biller : billers) {
                billerDao.create(biller);
            }
        }

        if (!skipPaymentTemplates && paymentTemplates != null) {
            for (PaymentTemplate paymentTemplate : paymentTemplates) {
                paymentTemplateDao.create(paymentTemplate);
            }
        }

        if (!skipBanks && banks != null) {
            for (Bank bank : banks) {
                bankDao.create(bank);
            }
        }

        if (!skipBankSmsTemplates && bankSmsTemplates != null) {
            for (BankSmsTemplate template : bankSmsTemplates) {
                bankSmsTemplateDao.create(template);
            }
        }

        if (!skipBillerTypes && billerTypes != null) {
            for (BillerType billerType : billerTypes) {
                billerTypeDao.create(billerType);
            }
        }

        if (!skipAppProperties && appProperties != null) {
            for (AppProperty property : appProperties) {
                appPropertyDao.create(property);
            }
        }

        if (!skipWalletTypes && walletTypes != null) {
            for (WalletType walletType : walletTypes) {
                walletTypeDao.create(walletType);
            }
        }

        if (!skipReferralCampaigns && referralCampaigns != null) {
            for (ReferralCampaign campaign : referralCampaigns) {
                referralCampaignDao.create(campaign);
            }
        }

        // Always returns null; failures surface only as SQLException.
        return null;
    }
}
