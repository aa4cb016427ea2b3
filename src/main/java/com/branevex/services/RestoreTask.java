package com.branevex.services;

import android.content.Context;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.model.AppDataV2;
import com.branevex.db.model.User;

import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Callable that restores a backup from the given stream into the database, reporting progress
 * through the service.
 */
class RestoreTask implements Callable {

    final StartupService service;

    final Context context;

    final ConnectionSource connectionSource;

    final User user;

    final InputStream inputStream;

    RestoreTask(StartupService service, Context context, ConnectionSource connectionSource, User user, InputStream inputStream) {
        this.service = service;
        this.context = context;
        this.connectionSource = connectionSource;
        this.user = user;
        this.inputStream = inputStream;
    }

    @Override public Object call() throws Exception {
        return restoreBackup();
    }

    /**
     * Always returns null. Only progress is reported out of this task, through
     * RestoreProgressListener. A failed restore is thrown on, so the caller counts it as failed.
     */
    public Void restoreBackup() throws Exception {
        try {
            AppDataV2.restore(context, connectionSource, user, inputStream, new RestoreProgressListener(this));
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
        return null;
    }
}
