/*
 * Loads a list of DataHelperSubscriber objects when constructed and passes each database lifecycle
 * and maintenance call to them in list order, so the subscribers define the tables, not this
 * class. The list comes from the data_helper_config raw resource through reflection. onCreate,
 * onUpgrade, dropTables, createTables and clearDatabase each loop over that list. There are also
 * diagnostic helpers that list tables and columns or run any query, and column helpers that dbFix
 * uses to add the missing investor_details columns.
 */
package com.branevex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.branevex.cache.AccountMap;
import com.branevex.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Database helper class used to manage the creation and upgrading of your database.
 */
public class DataHelper extends BraneVexSqliteOpenHelper {

    private final static String TAG = "DataHelper";

    private final static String DATABASE_NAME = "whizlib.db";
    private static final int DATABASE_VERSION = 40;
    private List<DataHelperSubscriber> dataHelperSubscribers = new ArrayList<DataHelperSubscriber>();

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION,
                context.getResources().getIdentifier("ormlite_config", "raw", context.getPackageName()));

        try {
            // A missing resource, an unknown class name or a class that is not a
            // DataHelperSubscriber is caught here and only printed. The helper then runs with
            // whatever subscribers were added before the failing line.
            populateDataHelperList(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first two physical lines are always skipped, blank ones included, and empty lines are
     * ignored. Every other line is trimmed, loaded as a fully qualified class name and built with
     * its no-argument constructor. For example, two header lines, an empty line and
     * "com.example.A" give a list holding one A.
     */
    private void populateDataHelperList(Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getResources().openRawResource(
                        context.getResources().getIdentifier("data_helper_config", "raw", context.getPackageName())
                )));
        try {
            String line = reader.readLine();
            int count = 0;
            // skip the first two lines
            while (line != null) {
                count++;
                if (count <= 2) {
                    line = reader.readLine();
                    continue;
                }
                if (StringUtils.isEmpty(line)) {
                    line = reader.readLine();
                    continue;
                }

                // add it to the data helper subscribers list
                dataHelperSubscribers.add((DataHelperSubscriber)Class.forName(line.trim()).newInstance());
                line = reader.readLine();
            }
        }
        finally {
            // Closing in finally releases the resource stream even when reflection throws part way
            // through the file.
            reader.close();
        }
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // The first subscriber that throws stops the loop, so later ones never run. The error is
        // logged and rethrown, so the creation is not recorded.
        try {
            for (DataHelperSubscriber s : dataHelperSubscribers) {
                s.onCreate(sqLiteDatabase, connectionSource);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Could not create the database", e);
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        // The first int is the stored version and the second is the version being opened. Both go
        // unchanged to every subscriber, which decides for itself which steps apply.
        Log.e(TAG, "old version: " + i);
        try {
            // As in onCreate, a subscriber that throws stops the loop and the error is rethrown,
            // so later subscribers are not upgraded.
            for (DataHelperSubscriber s : dataHelperSubscribers) {
                s.onUpgrade(sqLiteDatabase, connectionSource, i, i1);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Could not upgrade the database", e);
            throw new RuntimeException(e);
        }
    }


    /**
     * Drop the database tables
     * @param connectionSource The connection source.
     * @throws SQLException
     */
    protected void dropTables(ConnectionSource connectionSource) throws SQLException {
        // An SQLException from one subscriber propagates at once, and tables already dropped by
        // earlier subscribers stay dropped.
        for (DataHelperSubscriber s: dataHelperSubscribers) {
            s.dropTables(connectionSource);
        }
    }

    /**
     * Create the database tables
     * @param connectionSource The connection source.
     * @throws SQLException
     */
    protected void createTables(ConnectionSource connectionSource) throws SQLException {
        for (DataHelperSubscriber s: dataHelperSubscribers) {
            s.createTables(connectionSource);
        }
    }

    /**
     * Clear the database tables.
     */
    public void clearDatabase() {
        // When a subscriber throws, the rest are skipped and the error is only logged, so a caller
        // cannot tell a partial clear from a full one.
        try {
            for (DataHelperSubscriber s: dataHelperSubscribers) {
                s.clearDatabase(connectionSource);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Could not clear the database", e);
        }
    }


    public void dumpTables() {
        HashMap<String, String[]> tables = getDbTableDetails();
        for(String s : tables.keySet()) {
            Log.e(TAG, s + " " + Arrays.toString(tables.get(s)));
        }
    }

    public HashMap<String, String[]> getDbTableDetails() {
        HashMap<String, String[]> tablesAndColumnsName = new AccountMap<String[]>();
        // The first pass collects every table name from sqlite_master with a null placeholder. The
        // second pass fills in each table's column names.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        cursor.moveToFirst();
        while ( !cursor.isAfterLast() ) {
            tablesAndColumnsName.put(cursor.getString(0), null);
            cursor.moveToNext();
        }
        cursor.close();
        for(String tabelName:tablesAndColumnsName.keySet()) {
            // WHERE 0 matches no rows, but the cursor still reports the column names, so only the
            // schema is read.
            Cursor columnsCursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + tabelName + " WHERE 0", null);
            tablesAndColumnsName.put(tabelName, columnsCursor.getColumnNames());
            columnsCursor.close();
        }
        return tablesAndColumnsName;
    }

    public void recreateDatabase() {
        try {
            // Drop runs before create, so the subscribers rebuild empty tables. A failure in
            // either loop is logged and leaves the database wherever that loop stopped.
            dropTables(connectionSource);
            createTables(connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "Could not recreate the database", e);
        }
    }

    /**
     * Returns two cursors. Index 0 holds the result, or null when the query fails or returns no
     * rows. Index 1 holds a one-column cursor whose single row is "Success" or the exception
     * message. A result cursor with rows is left open at its first row for the caller to close.
     */
    public ArrayList<Cursor> getData(String Query){
        //get writable database
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        String[] columns = new String[] { "mesage" };
        //an array list of cursor to save two cursors one has results from the query
        //other cursor stores error message if any errors are triggered
        ArrayList<Cursor> alc = new ArrayList<>(2);
        MatrixCursor Cursor2= new MatrixCursor(columns);
        alc.add(null);
        alc.add(null);


        try{
            String maxQuery = Query ;
            //execute the query results will be save in Cursor c
            Cursor c = sqlDB.rawQuery(maxQuery, null);


            //add value to cursor2
            Cursor2.addRow(new Object[] { "Success" });

            alc.set(1,Cursor2);
            // A query returning zero rows has its cursor closed here, and the list comes back as
            // [null, cursor holding "Success"].
            if (null != c && c.getCount() > 0) {

                alc.set(0,c);
                c.moveToFirst();

                return alc ;
            }
            if (null != c) {
                c.close();
            }
            return alc;
        } catch(Exception ex) {

            // When rawQuery throws, the "Success" row was never added, so the message cursor holds
            // only the exception text.
            Log.d("printing exception", ""+ex.getMessage());

            //if any exceptions are triggered save the error message to cursor an return the arraylist
            Cursor2.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,Cursor2);
            return alc;
        }




    }

    public boolean ifNotExists(SQLiteDatabase db, String table,
                                       String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info("+table+")", null);
        boolean result = true;
        int nameIndex = cursor.getColumnIndex("name");
        while (cursor.moveToNext()) {
            if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                result = false;
                break;
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Adds the column only when it is absent, so repeating the call is harmless. With a default,
     * the column is also NOT NULL: ("investor_details", "under_age", "boolean", "0") builds "ALTER
     * TABLE investor_details ADD COLUMN under_age boolean not null default 0;". A null default
     * leaves the column nullable. An SQLException is logged without its trace and swallowed.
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


    public void dbFix(Class cls, Dao dao) throws SQLException {

        SQLiteDatabase db = getWritableDatabase();
        // Creates the table for cls if needed, then adds each missing investor_details column.
        // Columns already present are skipped, so repeated calls change nothing.
        TableUtils.createTableIfNotExists(getConnectionSource(), cls);

        //investor_details
        addColumn(db, dao, "investor_details", "indian_citizen", "boolean", "0");
        addColumn(db, dao, "investor_details", "born_indian", "boolean", "0");
        addColumn(db, dao, "investor_details", "indian_tax_payer_only", "boolean", "0");
        addColumn(db, dao, "investor_details", "under_age", "boolean", "0");
        // The text and date columns from here on have no default and are nullable, so existing
        // rows read them as null.
        addColumn(db, dao, "investor_details", "political_exposure", "varchar(255)", null);
        addColumn(db, dao, "investor_details", "kyc_address_type", "varchar(255)", null);

        addColumn(db, dao, "investor_details", "occupation", "varchar(255)", null);  //occupation
        addColumn(db, dao, "investor_details", "gross_annual_income", "varchar(255)", null);  //gross_annual_income
        addColumn(db, dao, "investor_details", "birth_place", "varchar(255)", null);  //birth_place
        addColumn(db, dao, "investor_details", "source_wealth", "varchar(255)", null);  //source_wealth

        addColumn(db, dao, "investor_details", "kyc_mode", "varchar(255)", null);
        addColumn(db, dao, "investor_details", "user_data_review_status", "varchar(255)", null);
        addColumn(db, dao, "investor_details", "date_modified_pan_image", "date", null);
        addColumn(db, dao, "investor_details", "date_modified_selfie_image", "date", null);
        addColumn(db, dao, "investor_details", "date_modified_cancelled_cheque_image", "date", null);
        addColumn(db, dao, "investor_details", "date_modified_signature_image", "date", null);
        addColumn(db, dao, "investor_details", "date_modified_video", "date", null);

    }



}
