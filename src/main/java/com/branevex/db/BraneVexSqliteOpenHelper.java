package com.branevex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoFactory;

/**
 * Open helper of the app database, on ORMLite's OrmLiteSqliteOpenHelper. configFileId names the
 * raw ormlite_config resource. The DAO factory reads raw/dao_config through BaseDaoFactory.context,
 * so the helper hands it the application context when nobody has set it yet.
 */
public abstract class BraneVexSqliteOpenHelper extends OrmLiteSqliteOpenHelper {

    public BraneVexSqliteOpenHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion, int configFileId) {
        super(context, databaseName, factory, databaseVersion, configFileId);
        if (BaseDaoFactory.context == null) {
            BaseDaoFactory.context = context.getApplicationContext();
        }
    }
}
