/*
 * Handles three kinds of message for the transliteration service on its Looper: a word request
 * carried in the message bundle, a batch run (code 100) and a stop check (code 999). Requests are
 * counted per source text in Transliterator.wordEntries and queued in the service's pendingWords.
 * The batch run transliterates that queue, saves and publishes any results, then clears it. Each
 * access to pendingWords here locks on that list.
 */
package com.branevex.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.db.TransliteratedWordsDao;
import com.branevex.db.model.TransliteratedWords;
import com.branevex.format2.Transliterator;
import com.branevex.format2.WordEntry;

final class TransliterateHandler extends Handler {

    final TransliterateService service;

    public TransliterateHandler(TransliterateService transliterateService, Looper looper) {
        super(looper);
        this.service = transliterateService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                service.clearScheduled();

                final ConnectionSource connectionSource = service.getConnection();
                synchronized (service.pendingWords) {
                    // An empty queue returns without creating a DAO, transliterating or
                    // broadcasting.
                    if (service.pendingWords.size() == 0) {
                        return;
                    }
                    try {
                        final TransliteratedWordsDao transliteratedWordsDao = new TransliteratedWordsDao(connectionSource);
                        // The results go into the service's words field; the batch save task is
                        // given this handler and the DAO.
                        this.service.words = service.transliterateWords(service.pendingWords);

                        if (this.service.words != null && this.service.words.size() > 0) {
                            // Saving, adding the words to Transliterator and the completion
                            // broadcast happen only when at least one word came back.
                            transliteratedWordsDao.callBatchTasks(new TransliterationSaveTask(this, transliteratedWordsDao));
                            Transliterator.addWords(this.service.words);
                            Intent broadCast = new Intent("ON_COMPLETION_OF_TRANSLITERATION_SERVICE");
                            service.sendBroadcast(broadCast);
                        }
                    } catch (Exception e) {
                        Log.e(TransliterateService.logTag, "",e);
                    } finally {
                        // The queue is cleared even when transliteration or saving throws, so
                        // failed words are not retried by a later batch run unless they are
                        // requested again.
                        service.pendingWords.clear();
                    }
                }
                break;
            case 999:
                boolean done;
                synchronized (service.pendingWords) {
                    // The service stops itself with its startId only when no words are waiting;
                    // otherwise this message does nothing.
                    done = service.pendingWords.size() <= 0;
                }
                if (done) {
                    this.service.stopSelf(this.service.startId);
                    return;
                }
                break;
            default:
                final Bundle data = msg.getData();
                if (data != null) {
                    String lang = data.getString("lang");
                    String fromName = data.getString("fromText");
                    final TransliteratedWords transliteratedWords = new TransliteratedWords();
                    transliteratedWords.setFromText(fromName);
                    transliteratedWords.setLanguage(lang);
                    synchronized (service.pendingWords) {
                        // A request already in the queue is neither counted nor queued again.
                        if (!service.pendingWords.contains(transliteratedWords)) {
                            WordEntry wordEntry = Transliterator.wordEntries.get(fromName);
                            if(wordEntry!=null){
	                            // If the stored entry's text differs, ignoring case, from the
	                            // active locale's language, the whole count map is replaced, which
	                            // resets the count for every word.
	                            String newChild = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();
	                            //We check if the language has changed
	                            if(!wordEntry.getText().equalsIgnoreCase(newChild)){
	                            	 Transliterator.wordEntries = new AccountMap<WordEntry>();
	                            	 wordEntry = null;
	                            }
                            }
                            if(wordEntry==null){
                            	wordEntry = new WordEntry(transliteratedWords.getLanguage());
                            }
                            final WordEntry wordEntryLocal = wordEntry;
                            // Each request raises the count by one, and the word is queued only
                            // while the raised count is below 5. If a new entry starts at 0,
                            // requests one to four are queued and later ones are only counted.
                            wordEntryLocal.setIndex(wordEntryLocal.getIndex()+1);
                            Transliterator.wordEntries.add( transliteratedWords.getFromText(), wordEntryLocal);
                            if(wordEntryLocal.getIndex()<5){
                                service.pendingWords.add(transliteratedWords);
                            }
                        }
                    }
                }
                break;
        }
    }
}
