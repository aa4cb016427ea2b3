package com.branevex.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.activities.LauncherActivity;
import com.branevex.cache.DataCache;
import com.branevex.client.TransliterationClient;
import com.branevex.db.TransliteratedWordsDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Biller;
import com.branevex.db.model.Category;
import com.branevex.db.model.TransliteratedWords;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Finds names that lack a transliteration in the active non-English language, sends them to
 * TransliterationClient in one call, stores the results and adds them to Transliterator.
 */
public class LocaleInitService extends BaseIntentService {

    TransliteratedWordsDao transliteratedWordsDao;
    private UserTransactionDao userTransactionDao;

    public LocaleInitService() {
        super("LocaleInitService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // The notification is shown before any early return, so the service is in the
            // foreground for the whole run, under fixed id 789987.
            showForegroundNotification(getString(R.string.obtaining_transliterated_words));
            ConnectionSource connection = getConnection();
            final int appVersionCode = AppUtils.getAppVersionCode(this);
            // The default is 3 when no version is saved. Work runs only when the saved version
            // equals the installed version code; otherwise this returns without work.
            final int savedAppVersion = AppUtils.getIntPref(this, "moneyview.version", 3);

            if(connection == null || (savedAppVersion != appVersionCode)) {
                return;
            }

            try {
//            Iterate through user transactions and check if any merchant name is missing a transliteration
                String language = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();
                // Only the language code is compared, so every English variant returns here with
                // nothing to do.
                if (Locale.ENGLISH.getLanguage().equals(language)) {
                    return;
                }
                // This collects merchants, categories, banks and billers. A name found in more
                // than one source is added more than once, because the lookup checks only stored
                // words.
                List<TransliteratedWords> transliteratedWordsList = new ArrayList<>();
                transliteratedWordsDao = DaoFactory.getTransliteratedWordsDao(connection);
                userTransactionDao = DaoFactory.getUserTransactionDao(connection);
                List<UserTransaction> userTransactions = userTransactionDao.getDistinctMerchantNames();
                for(UserTransaction transaction : userTransactions) {
                    String merchantName = transaction.getMerchantName();
                    if(transliteratedWordsDao.get(merchantName, language) == null) {
                        TransliteratedWords transliteratedWords = new TransliteratedWords();
                        transliteratedWords.setFromText(merchantName);
                        transliteratedWords.setLanguage(language);
                        transliteratedWordsList.add(transliteratedWords);
                    }
                }
                //Load All Default Categories
                for(Category category : DataCache.getInstance(this).getCategoriesByBucket("default")) {
                    String categoryName = category.getName();
                    if(transliteratedWordsDao.get(categoryName, language) == null) {
                        TransliteratedWords transliteratedWords = new TransliteratedWords();
                        transliteratedWords.setFromText(categoryName);
                        transliteratedWords.setLanguage(language);
                        transliteratedWordsList.add(transliteratedWords);
                    }
                }

                //Load All Extra Categories
                for(Category category : DataCache.getInstance(this).getCategoriesByBucket("extra")) {
                    String categoryName = category.getName();
                    if(transliteratedWordsDao.get(categoryName, language) == null) {
                        TransliteratedWords transliteratedWords = new TransliteratedWords();
                        transliteratedWords.setFromText(categoryName);
                        transliteratedWords.setLanguage(language);
                        transliteratedWordsList.add(transliteratedWords);
                    }
                }

                //Load all Banks
                Collection<Bank> banks = DataCache.getInstance(this).getBanksByAlias().values();
                for(Bank bank : banks) {
                    String bankName = bank.getName();
                    //Converting bank name to matching string
                    if(!bankName.toLowerCase().contains("bank"))
                        bankName += " Bank";
                    if(transliteratedWordsDao.get(bankName, language) == null) {
                        TransliteratedWords transliteratedWords = new TransliteratedWords();
                        transliteratedWords.setFromText(bankName);
                        transliteratedWords.setLanguage(language);
                        transliteratedWordsList.add(transliteratedWords);
                    }
                }

                //Load all Billers
                Collection<Biller> billers = DataCache.getInstance(this).getBillersByAlias().values();
                for(Biller biller : billers) {
                    String billerName = biller.getName();
                    if(transliteratedWordsDao.get(billerName, language) == null) {
                        TransliteratedWords transliteratedWords = new TransliteratedWords();
                        transliteratedWords.setFromText(billerName);
                        transliteratedWords.setLanguage(language);
                        transliteratedWordsList.add(transliteratedWords);
                    }
                }
                // When nothing is missing, the network call and the batch save are both skipped.
                if(!transliteratedWordsList.isEmpty()) {
                    List<TransliteratedWords> transliteratedWordses = transliterateWords((ArrayList<TransliteratedWords>) transliteratedWordsList);
                    transliteratedWordsDao.callBatchTasks(new TransliteratedWordsSaveTask(this, transliteratedWordses));
                    Transliterator.addWords(transliteratedWordses);
                }
            } catch (Exception e) {
                // Errors are logged and dropped; the outer finally still releases the wake lock
                // and stops the service.
                Log.e("LocaleInitService", "error processing transactions for locale init", e);
            }

        } finally {
            finishWakefulIntent(intent);
            stopSelf();
        }
    }

    public List<TransliteratedWords> transliterateWords(ArrayList<TransliteratedWords> words) {
        TransliterationClient transliterationClient = new TransliterationClient(this, null);
        return transliterationClient.transliterate(words);
    }

    private void showForegroundNotification(String title) {
        Intent launchIntent = new Intent(this, LauncherActivity.class);
        PendingIntent launchPendingIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_launcher_bw)
                .setContentIntent(launchPendingIntent);
        startForeground(789987, builder.build());
    }
}
