/*
 * Reads split transaction rows, often joined with split_transaction_data to use its
 * transaction_date, and computes totals and date bounds between two phone numbers. Pair queries
 * match both directions of a payer and payee by binding the two numbers twice in swapped order,
 * while the sum and the resend query look at one direction only. Row-mapping queries use raw SQL
 * with a DataType array that must line up with the select list, then copy each row into a new
 * SplitTransaction. Readers catch SQLException and return null, 0 or -1. updateNewPhoneNumber and
 * the load and save in resendInvite throw, while markAllAsSettled only logs.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.SplitTransaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = SplitTransaction.class, viewFilter = false)
public class SplitTransactionDao extends BraneVexDaoImpl<SplitTransaction, String> {

    public static final String TAG = "SplitTransactionDao";
	
	public SplitTransactionDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, SplitTransaction.class);
	}
	
	public SplitTransactionDao (final ConnectionSource connectionSource, final DatabaseTableConfig<SplitTransaction> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
	/**
	 * Returns every split of one transaction data id, deleted rows included. Returns null when the
	 * query throws.
	 */
	public List<SplitTransaction> getBySplitTransactionDataId (String splitTransactionDataId) {
		QueryBuilder<SplitTransaction, String> qb = queryBuilder();
		List<SplitTransaction> splitTransactions = null;
		
		try {
            qb.where().eq("split_transaction_data_id", splitTransactionDataId);
            splitTransactions = query(qb.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByUserTransactionId", e);
        }
		
		return splitTransactions;	
	}

    /**
     * queryForFirst yields the first matching row or null. Null also covers a logged SQLException.
     */
    public SplitTransaction getBySplitTransactionDataIdAndPhoneNumber (String splitTransactionDataId, String phoneNumber) {
        QueryBuilder<SplitTransaction, String> qb = queryBuilder();
        SplitTransaction splitTransaction = null;

        try {
            qb.where().eq("split_transaction_data_id", splitTransactionDataId).
                    and().
                    eq("split_group_member_phone_number", phoneNumber);
            splitTransaction = queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByUserTransactionId", e);
        }

        return splitTransaction;
    }
	
	/**
	 * Sums split_amount over live rows paid by payer whose member is payee, so only one direction
	 * counts. timeTagged picks the dont_sync filter: 0 keeps dont_sync=0 rows, 1 keeps dont_sync=1
	 * rows, and any other value, such as -1, keeps both. With unSettledOnly true, settled rows are
	 * left out as well.
	 */
	public double getPayerAmount (String payer, String payee, int timeTagged, boolean unSettledOnly) {
		StringBuilder sb = new StringBuilder ();
		sb.append("select sum(st.split_amount) from split_transaction st ")
		  .append(" where st.paid_by_group_member_phone_number=?")
		  .append(" and st.split_group_member_phone_number=?")
		  .append(" and st.deleted=0 ");
		if (timeTagged == 0) 
			sb.append(" and st.dont_sync=0");
		else if (timeTagged == 1)
			sb.append(" and st.dont_sync=1");

		if(unSettledOnly){
			sb.append(" and st.settled=0");
		}
		try {
			// The DOUBLE type makes the aggregate come back as a Double. The loop returns the
			// first row's value, and 0.0 is returned when the results are null or the query
			// throws.
			GenericRawResults<Object[]> rawResults = queryRaw(sb.toString(), new DataType[]{DataType.DOUBLE}, payer, payee);
			List<Object> results = new ArrayList<Object> ();
			if (rawResults != null) {
				for (Object[] row : rawResults.getResults()) {
					return (Double)row[0];
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return 0.0D;
	}
	
	/**
	 * Keeps settled rows in the sum.
	 */
	public double getPayerAmount (String payer, String payee, int timeTagged) {
		return getPayerAmount (payer, payee, timeTagged, false);
	}
	
	/**
	 * Passes -1 so that neither dont_sync filter applies, and keeps settled rows.
	 */
	public double getPayerAmount (String payer, String payee) {
		return getPayerAmount (payer, payee, -1, false);
	}
	
	
	/**
	 * Lists live splits between the two numbers in either direction, each rebuilt from a raw row.
	 */
	public List<SplitTransaction> getByPayerAndPayee (String payer, String payee, Date from, Date to) {
		
		StringBuilder sb = new StringBuilder ();
		// filter on the transaction date of the split data, not on paid_on
		
		sb.append("select st.paid_by_group_member_id, st.paid_by_group_member_phone_number, st.split_group_id,")
		.append("st.split_group_member_id, st.split_group_member_phone_number, st.split_transaction_data_id, st.split_transaction_id,")
		.append(" st.synced, st.date_created, st.date_modified, st.paid_on, st.split_amount")
		.append(" from split_transaction st, split_transaction_data std")
		.append(" where  st.deleted=0")
		.append(" and ((st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?)")
		.append(" or (st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?)) and st.split_transaction_data_id=std.split_transaction_data_id");
		// The date range and the newest-first ordering apply only when both dates are given; if
		// either is null, all matching rows return in database order. Dates go into the SQL as
		// epoch milliseconds, and between includes both ends: from 1000 and to 2000 keep rows
		// dated 1000 through 2000.
		if (from != null && to != null) {
			sb.append(" and std.transaction_date between ").append(from.getTime()).append(" and ").append(to.getTime());
			sb.append(" order by std.transaction_date DESC");
		}
		try {
            // The bind order payee, payer, payer, payee fills the first clause with payee as
            // member and payer paying, and the second with the roles swapped. The twelve types
            // follow the select list in order, so adding or moving a column needs a matching
            // change here and in the index reads below.
            GenericRawResults<Object[]> rawResults = queryRaw(sb.toString(), new DataType[]{DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.LONG, DataType.LONG, DataType.LONG, DataType.DOUBLE}, payee, payer, payer, payee);
            List<SplitTransaction> results = new ArrayList<SplitTransaction>();
            if (rawResults != null) {
                for (Object[] row : rawResults.getResults()) {
                    try {
                        SplitTransaction stxn = new SplitTransaction();
                        stxn.setPaidByGroupMemberId(row[0].toString());
                        stxn.setPaidByGroupMemberPhoneNumber(row[1].toString());
                        stxn.setSplitGroupId(row[2].toString());
                        stxn.setSplitGroupMemberId(row[3].toString());
                        stxn.setSplitGroupMemberPhoneNumber(row[4].toString());
                        stxn.setSplitTransactionDataId(row[5].toString());
                        stxn.setSplitTransactionId(row[6].toString());
                        // synced is read as a STRING, so only the text 1 counts as true.
                        stxn.setSynced(row[7].equals("1"));
                        stxn.setDateCreated((Long) row[8]);
                        stxn.setDateModified((Long) row[9]);
                        stxn.setPaidOn((Long) row[10]);
                        stxn.setSplitAmount((Double) row[11]);
                        results.add(stxn);
                    } catch (Exception e) {
                        Log.e(TAG, "Ignoring SplitTransaction data for inconsistent state");
                    }
                }
                return results;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
		// Null is returned only on SQLException or null raw results, so callers can tell a failure
		// from an empty list.
		return null;
	}
	
	/**
	 * Lists splits whose transaction data date lies in the inclusive range, with no deleted filter
	 * and no ordering. Both dates must be non-null, since getTime is called while building the
	 * SQL.
	 */
	public List<SplitTransaction> getByBeginAndEndDate (Date fromDate, Date toDate) {
		StringBuilder sb = new StringBuilder("select st.paid_by_group_member_id, st.paid_by_group_member_phone_number, st.split_group_id,");
        sb
		.append("st.split_group_member_id,\n")
		.append("            st.split_group_member_phone_number,")
		.append("st.split_transaction_data_id, st.split_transaction_id,\n")
		.append("            st.synced, st.date_created, st.date_modified, st.paid_on, st.split_amount from split_transaction st, split_transaction_data std")
		.append(" where  st.split_transaction_data_id=std.split_transaction_data_id")
		.append(" and std.transaction_date between ").append(fromDate.getTime()).append(" and ").append(toDate.getTime());
		try {
            GenericRawResults<Object[]> rawResults = queryRaw(sb.toString(), new DataType[]{DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.STRING, DataType.LONG, DataType.LONG, DataType.LONG, DataType.DOUBLE});
            List<SplitTransaction> results = new ArrayList<SplitTransaction>();
            if (rawResults != null) {
                // There is no per-row catch here. A row that fails to map throws an unchecked
                // exception out of the method, because only SQLException is caught.
                for (Object[] row : rawResults.getResults()) {
                    SplitTransaction stxn = new SplitTransaction();
                    stxn.setPaidByGroupMemberId(row[0].toString());
                    stxn.setPaidByGroupMemberPhoneNumber(row[1].toString());
                    stxn.setSplitGroupId(row[2].toString());
                    stxn.setSplitGroupMemberId(row[3].toString());
                    stxn.setSplitGroupMemberPhoneNumber(row[4].toString());
                    stxn.setSplitTransactionDataId(row[5].toString());
                    stxn.setSplitTransactionId(row[6].toString());
                    stxn.setSynced(row[7].equals("1"));
                    stxn.setDateCreated((Long) row[8]);
                    stxn.setDateModified((Long) row[9]);
                    stxn.setPaidOn((Long) row[10]);
                    stxn.setSplitAmount((Double) row[11]);
                    results.add(stxn);
                }
                return results;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
		return null;
	}

    /**
     * Returns all splits of a group, deleted ones included, or null when the query throws.
     */
    public List<SplitTransaction> getBySplitGroupId (String splitGroupId) {
        QueryBuilder<SplitTransaction, String> qb = queryBuilder();
        List<SplitTransaction> splitTransactions = null;

        try {
            qb.where().eq("split_group_id", splitGroupId);
            splitTransactions = query(qb.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getBySplitGroupId", e);
        }

        return splitTransactions;
    }

    /**
     * Replaces the number both as payer and as split member, in two separate statements.
     */
    public void updateNewPhoneNumber(String oldPhoneNumber, String newPhoneNumber) throws SQLException {
        executeRaw("update split_transaction set paid_by_group_member_phone_number=? where paid_by_group_member_phone_number=?", newPhoneNumber, oldPhoneNumber);
        executeRaw("update split_transaction set split_group_member_phone_number=? where split_group_member_phone_number=?", newPhoneNumber, oldPhoneNumber);
    }

    /**
     * Takes the max transaction_date of live splits in both directions. No matching rows gives
     * NULL and thus 0. Text that is not a long, or a SQLException, gives -1, so 0 means no history
     * and -1 means failure.
     */
    public long getLatestTxnDateByPayerAndPayee (String payer, String payee) {
        StringBuilder sb = new StringBuilder ();
        sb.append("select max(std.transaction_date)");
        sb.append(" from split_transaction st, split_transaction_data std")
                .append(" where  st.deleted=0 and ")
                .append(" ((st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?)")
                .append(" or  (st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?)) and st.split_transaction_data_id=std.split_transaction_data_id");
        try {
            GenericRawResults<String[]> rawResults = queryRaw(sb.toString(), payee, payer, payer, payee);
            String tmp = rawResults.getFirstResult()[0];
            if (tmp == null)
                return 0;
            else {
                try {
                    return Long.parseLong(tmp);
                } catch (Exception e) {
                    Log.e("dao", "error parsing long field", e);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Mirrors the latest-date query using min, with the same 0 for no rows and -1 for failure.
     */
    public long getEarliestTxnDateByPayerAndPayee (String payer, String payee) {
        StringBuilder sb = new StringBuilder ();
        sb.append("select min(std.transaction_date)");
        sb.append(" from split_transaction st, split_transaction_data std")
                .append(" where  st.deleted=0 and ")
                .append(" ((st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?)")
                .append(" or  (st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?)) and st.split_transaction_data_id=std.split_transaction_data_id");
        try {
            GenericRawResults<String[]> rawResults = queryRaw(sb.toString(), payee, payer, payer, payee);
            String tmp = rawResults.getFirstResult()[0];
            if (tmp == null)
                return 0;
            else {
                try {
                    return Long.parseLong(tmp);
                } catch (Exception e) {
                    Log.e("dao", "error parsing long field", e);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Finds the newest live split in one direction only, where payee is the member and payer paid,
     * ordered by transaction_date descending. It clears synced on that single row and saves it
     * with update. Lookup errors are logged and leave data unchanged; SQLExceptions from
     * queryForId or update reach the caller.
     */
    public void resendInvite (String payer, String payee) throws SQLException {
        StringBuilder sb = new StringBuilder ();
        sb.append("select st.split_transaction_id");
        sb.append(" from split_transaction st, split_transaction_data std")
                .append(" where  st.deleted=0 ")
                .append(" and st.split_group_member_phone_number=? and st.paid_by_group_member_phone_number=?")
                .append("   and st.split_transaction_data_id=std.split_transaction_data_id order by std.transaction_date desc ");
        String splitTxnId = null;
        try {
            List<String[]> rawResults = queryRaw(sb.toString(), payee, payer).getResults();

            if (rawResults != null && rawResults.size() > 0) {
                String[] row = rawResults.get(0);
                if (row != null && row.length > 0)
                    splitTxnId = row[0];
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }

        if (splitTxnId != null) {
            SplitTransaction stx = queryForId(splitTxnId);
            if (stx != null) {
                stx.setSynced(false);
                update(stx);
            }
        }
    }

	/**
	 * With no where clause, the update marks every row settled, deleted ones too, and stamps them
	 * all with the same current time in milliseconds. A SQLException is logged and not thrown.
	 */
	public void markAllAsSettled(){
		StringBuilder sb = new StringBuilder ();
		sb.append("update split_transaction set settled = 1, ");
		sb.append("date_modified = ").append(System.currentTimeMillis());
		try{
			executeRawNoArgs(sb.toString());
		}catch (SQLException sqle){
			Log.e(TAG, "", sqle);
		}
	}
}
