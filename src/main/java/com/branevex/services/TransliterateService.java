package com.branevex.services;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.branevex.client.TransliterationClient;
import com.branevex.db.model.TransliteratedWords;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each start's extras to a background HandlerThread. One pair of delayed messages is
 * scheduled until clearScheduled resets the flag.
 */
public class TransliterateService extends BaseService {

	static String logTag = "TransliterateService";
	final ArrayList<TransliteratedWords> pendingWords = new ArrayList<>(1000);
	private boolean scheduled = false;
	private Looper looper;
	private TransliterateHandler handler;
	int startId;

	List<TransliteratedWords> words;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// start a handler thread to do stuff
		HandlerThread thread = new HandlerThread("ServiceStartArguments",Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		// Get the HandlerThread's Looper and use it for our Handler 
		looper = thread.getLooper();
		handler = new TransliterateHandler(this, looper);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// send an intent to the handler.
		Message msg = handler.obtainMessage();
		// pass the incmoing extra-fields
		this.startId = startId;
		// START_NOT_STICKY keeps the system from restarting the service with a null intent here.
		msg.setData(intent.getExtras());
		handler.sendMessage(msg);

		scheduleTimeouts();
		return START_NOT_STICKY;
	}

	/**
	 * The flag lets repeated starts share one pair of timers: message 100 after 1 s and message
	 * 999 after 30 s. It is reset only through clearScheduled.
	 */
	private synchronized void scheduleTimeouts() {
		if (!scheduled) {
			scheduled = true;
			// send a refresh request after 1s
			handler.sendEmptyMessageDelayed(100, 1000);
			// send a backup refresh request after 30s
			handler.sendEmptyMessageDelayed(999, 30*1000);
		}
	}

	/**
	 * Synchronized like scheduleTimeouts, so the flag is read and written under the same lock.
	 */
	final synchronized void clearScheduled() {
		if (scheduled) {
			scheduled = false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

	@Override
	public void onDestroy() {
		
		looper.quit();
		super.onDestroy();
	}

	public List<TransliteratedWords> transliterateWords(ArrayList<TransliteratedWords> items) {
		 // A new client is created on every call.
		 TransliterationClient client = new TransliterationClient(this, null);
		 return client.transliterate(items);
	}
}
