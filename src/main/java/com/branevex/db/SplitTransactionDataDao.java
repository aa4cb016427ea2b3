/*
 * Reads and updates split_transaction_data rows: the first and last transaction dates for a group
 * member's phone number or for a group, counts and lists of a group's non-deleted rows, and
 * rewriting of the paid_by phone number. The date and count methods run raw SQL through queryRaw
 * and read the single aggregate cell of the first row, returning -1 when there is no usable value.
 * The list methods use the query builder and return null when the query throws.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.SplitTransactionData;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = SplitTransactionData.class, viewFilter = false)
public class SplitTransactionDataDao extends BraneVexDaoImpl<SplitTransactionData, String> {
    public static final String TAG = "SplitTransactionDataDao";

    public SplitTransactionDataDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SplitTransactionData.class);
    }

    public SplitTransactionDataDao(ConnectionSource connectionSource, DatabaseTableConfig<SplitTransactionData> config) throws SQLException {
        super(connectionSource, config);
    }

    /**
     * The subquery picks every split_transaction_data_id that has a split_transaction row for this
     * phone number, and min over those rows gives the earliest date. If nothing matches, min
     * yields SQL NULL, Long.parseLong throws on it, the empty catch swallows that and -1 is
     * returned. Deleted rows are not excluded here.
     */
    public long getEarliestTransactionDateByPhoneNumber(String phoneNumber) throws SQLException {
        String query =  String.format("select min(transaction_date) from split_transaction_data where split_transaction_data_id in " +
                "(select distinct split_transaction_data_id from split_transaction where split_group_member_phone_number=?)");

        long min = -1;
        GenericRawResults<String[]> result = queryRaw(query, phoneNumber);
        if (result != null) {
            List<String[]> list = result.getResults();
            if (list != null && list.size() > 0) {
                try {
                    min = Long.parseLong(list.get(0)[0]);
                } catch (Exception ex) {
                }
            }
        }

        return min;
    }

    /**
     * Uses the same subquery as the earliest-date lookup but with max. Any parse failure,
     * including the NULL from an empty match, leaves the result at -1.
     */
    public long getLatestTransactionDateByPhoneNumber(String phoneNumber) throws SQLException {
        String query =  String.format("select max(transaction_date) from split_transaction_data where split_transaction_data_id in " +
                "(select distinct split_transaction_data_id from split_transaction where split_group_member_phone_number=?)");

        long max = -1;
        GenericRawResults<String[]> result = queryRaw(query, phoneNumber);
        if (result != null) {
            List<String[]> list = result.getResults();
            if (list != null && list.size() > 0) {
                try {
                    max = Long.parseLong(list.get(0)[0]);
                } catch (Exception ex) {
                }
            }
        }

        return max;
    }

    /**
     * Only non-deleted rows of the group are considered. A NULL cell, meaning no matching rows, is
     * checked explicitly and gives -1. There is no catch here, so a non-numeric value makes
     * NumberFormatException propagate to the caller.
     */
    public long getEarliestTransactionDateByGroupId(String groupId) throws SQLException {
        String query = "select min(transaction_date) from split_transaction_data where split_group_id=? and deleted=0";

        long min = -1;
        GenericRawResults<String[]> result = queryRaw(query, groupId);
        if (result != null) {
            List<String[]> list = result.getResults();
            if (list != null && list.size() > 0) {
                String[] row = list.get(0);
                if (row != null && row.length > 0 && row[0] != null) {
                    min = Long.parseLong(row[0]);
                }
            }
        }

        return min;
    }

    /**
     * Mirrors the earliest-by-group lookup with max, so a group with no live rows gives -1. The
     * value is logged before it is returned.
     */
    public long getLatestTransactionDateByGroupId(String groupId) throws SQLException {
        String query = "select max(transaction_date) from split_transaction_data where split_group_id=? and deleted=0";
        long max = -1;
        GenericRawResults<String[]> result = queryRaw(query, groupId);
        if (result != null) {
            List<String[]> list = result.getResults();
            if (list != null && list.size() > 0) {
                String[] row = list.get(0);
                if (row != null && row.length > 0 && row[0] != null) {
                    max = Long.parseLong(row[0]);
                }
            }
        }
        Log.d(TAG, "getLatestTransactionDateByGroupId Returning:" +max);
        return max;
    }

    /**
     * The range filter applies only when both dates are positive, and it is inclusive at both
     * ends; otherwise every non-deleted row of the group is counted. For example, startDate 0 with
     * any endDate counts the whole group. Dates are bound as strings typed BIG_INTEGER, and the
     * count cell comes back as an Object whose toString is parsed; -1 means no row came back.
     */
    public int getCountOfTransactionsBetweenDates(String groupId, long startDate, long endDate) throws SQLException{
        int count = -1;
        GenericRawResults<Object[]> result;
        if (startDate > 0 && endDate > 0) {
             result = queryRaw("select count(*) from split_transaction_data where deleted=0 and split_group_id=? and transaction_date >= ?  and transaction_date <= ?",
                    new DataType[] {DataType.STRING, DataType.BIG_INTEGER, DataType.BIG_INTEGER },  groupId, startDate +"", endDate +"");
        } else {
            result = queryRaw("select count(*) from split_transaction_data where deleted=0 and split_group_id=? ",
                    new DataType[] {DataType.STRING }, groupId);
        }
        if (result != null) {
            List<Object[]> list = result.getResults();
            if (list != null && list.size() > 0) {
                Object[] row = list.get(0);
                if (row != null && row.length > 0 && row[0] != null) {
                    count = Integer.parseInt(row[0].toString());
                }
            }
        }
        return count;
    }

    /**
     * Returns null rather than an empty list when the query throws, and the exception is only
     * logged.
     */
    public List<SplitTransactionData> getByGroupId(String groupId) {
        List<SplitTransactionData> list = null;
        QueryBuilder<SplitTransactionData, String> queryBuilder = queryBuilder();

        try {
            queryBuilder.where().eq("split_group_id", groupId).and().eq("deleted", false);
            list = query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByGroupId", e);
        }

        return list;
    }

    /**
     * between includes both startDate and endDate, and orderBy with false sorts transaction_date
     * descending, newest first. Returns null if the query throws.
     */
    public List<SplitTransactionData> getByGroupIdAndBegAndEndDate(String groupId, long startDate, long endDate) {
        List<SplitTransactionData> list = null;
        QueryBuilder<SplitTransactionData, String> queryBuilder = queryBuilder();
        try {

            queryBuilder.where().eq("split_group_id", groupId).and().eq("deleted", false)
                    .and().between("transaction_date", startDate, endDate);
            queryBuilder.orderBy("transaction_date", false);
            list = query(queryBuilder.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByUserTransactionId", e);
        }


        return list;
    }

    /**
     * Rewrites paid_by on every row, deleted or not, that holds the old number.
     */
    public void updateNewPhoneNumber(String oldPhoneNumber, String newPhoneNumber)
            throws SQLException {
        String query = "update split_transaction_data set paid_by=? where paid_by=?";
        executeRaw(query, newPhoneNumber, oldPhoneNumber);
    }
}
