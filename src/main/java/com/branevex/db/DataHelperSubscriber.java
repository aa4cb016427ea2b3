package com.branevex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * The abstract base class for data helper subscribers. The database helper class creates a list of these subscribers and calls onCreate(), onUpgrade()
 * dropTables(), createTables() and clearDatabase() on them.
 *
 * Subscribers are instantiated in DataHelper class's c'tor from the data_helper_config resource where all the subscriber classes are listed.
 */

public abstract class DataHelperSubscriber {
   /**
    * This is public and non-final, so a subclass can overwrite it. addColumn logs under whatever
    * value it holds.
    */
   public String TAG= "DataHelperSubscriber";

    /**
     * The onCreate callback of SqLiteOpenHelper from the data helper class.
     * @param sqLiteDatabase
     * @param connectionSource
     */
    public abstract void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource);


    /**
     * The {@link com.branevex.db.DataHelper#onUpgrade onUpgrade} callback of SqLiteOpenHelper.
     *
     * @param sqLiteDatabase
     * @param connectionSource
     * @param i
     * @param i1
     */
    public abstract void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1);


    /**
     * Drop the database tables
     * @param connectionSource The connection source.
     * @throws java.sql.SQLException
     */
    public abstract void dropTables(ConnectionSource connectionSource) throws SQLException;

    /**
     * Create the database tables
     * @param connectionSource The connection source.
     * @throws java.sql.SQLException
     */
    public abstract void createTables(ConnectionSource connectionSource) throws SQLException;

    /**
     * Clear the database tables. (All of them for this table)
     * @param connectionSource The connection source.
     * @throws java.sql.SQLException
     */
    public abstract void clearDatabase(ConnectionSource connectionSource) throws SQLException;



    public boolean ifNotExists(SQLiteDatabase db, String table,
                               String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info("+table+")", null);
        boolean result = true;
        int nameIndex = cursor.getColumnIndex("name");
        while (result && cursor.moveToNext()) {
            result = !column.equalsIgnoreCase(cursor.getString(nameIndex));
        }
        cursor.close();
        return result;
    }

    /**
     * Same statement building as DataHelper.addColumn. A SQLException is logged and not rethrown,
     * so a caller carries on with the next column.
     */
    public void addColumn(SQLiteDatabase db, Dao dao, String table, String column, String type, String defaultValue) {
        try {
            if (ifNotExists(db, table, column)) {
                StringBuilder sb = new StringBuilder("ALTER TABLE ")
                        .append(table).append(" ADD COLUMN ")
                        .append(column).append(" ").append(type);
                if (defaultValue != null) {
                    sb.append(" not null default ").append(defaultValue).append(";");
                }
                dao.executeRaw(sb.toString());
            }
        } catch (SQLException e) {
            Log.e(TAG, "error adding column: "+table+" - "+column);
        }
    }

    /**
     * D is inferred from the caller's target type, so assigning to the wrong DAO class fails with
     * a ClassCastException at the call site rather than here. BaseDaoFactory is asked on every call.
     */
    public <D extends Dao<T, ?>, T> D getDao(ConnectionSource connectionSource, Class<T> clazz) throws SQLException {
        D dao = null;
        dao = BaseDaoFactory.getInstance().getDao(connectionSource, clazz);
        return dao;
    }

}
