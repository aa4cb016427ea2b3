/*
 * Reads, counts, updates and deletes UserBill rows by due_date range, user_biller_id and status,
 * using ORMLite builders with the inherited query and queryForFirst. getAmountDueThisMonth instead
 * sends raw SQL that joins user_bill to user_biller and sums total_amount for the current month.
 * List queries order by due_date descending, so the "latest" lookups limit to one row and take the
 * bill with the greatest due_date.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserBill;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = UserBill.class, viewFilter = false)
public class UserBillDao extends BraneVexDaoImpl<UserBill,Integer> {
    
    public UserBillDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserBill.class);
    }

    public UserBillDao(ConnectionSource connectionSource, DatabaseTableConfig<UserBill> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
    
    /**
     * Both bounds give an inclusive BETWEEN, only startDate gives >=, and only endDate gives <=. A
     * billerId of 0 or less adds no biller filter. With no filter at all, no where is built and
     * every bill is returned.
     */
    public List<UserBill> getBills(Date startDate, Date endDate , int billerId) throws SQLException {
        QueryBuilder<UserBill,Integer> statementBuilder = queryBuilder();
        if (startDate != null || endDate != null || billerId > 0) {
            Where<UserBill,Integer> where = statementBuilder.where();
            if (startDate != null && endDate != null) {
                where.between("due_date",startDate, endDate);
            } else if (startDate != null) {
                where.ge("due_date",startDate);
            } else if (endDate != null) {
                where.le("due_date",endDate);
            }
            if ( billerId > 0) {
                // and() is needed only when a date clause already exists. For example, startDate
                // null, endDate set and billerId 7 give due_date <= end AND user_biller_id = 7.
                if (startDate != null || endDate != null) {
                    where.and();
                }
                where.eq("user_biller_id", billerId);
            }
        }
        statementBuilder.orderBy("due_date", false);
        return query(statementBuilder.prepare());
    }
    
    public long getBillsCount(Date startDate, Date endDate) throws SQLException {
        // With no bounds the method returns 0 and does not count every row.
        if (startDate == null && endDate == null) {
            return 0;
        } else {
            QueryBuilder<UserBill,Integer> statementBuilder = queryBuilder();
            Where<UserBill,Integer> where = statementBuilder.where();
            if (startDate != null && endDate != null) {
                where.between("due_date",startDate, endDate);
            } else if (startDate != null) {
                where.ge("due_date",startDate);
            } else if (endDate != null) {
                where.le("due_date",endDate);
            }
            // countOf issues a COUNT query using the where built above.
            return statementBuilder.countOf();
        }
    }
    
    /**
     * Sets bill_account_id on every bill of the biller and returns the number of rows changed.
     */
    public int updateBillerAccountId(int billerId, String accountId) throws SQLException {
        UpdateBuilder<UserBill,Integer> updateBuilder = updateBuilder();
        Where<UserBill,Integer> where = updateBuilder.where();
        where.eq("user_biller_id", billerId);
        updateBuilder.updateColumnValue("bill_account_id", accountId);
        return updateBuilder.update();
    }
    
    public List<UserBill> getBillsForBiller(int billerId) throws SQLException {
        QueryBuilder<UserBill, Integer> statementBuilder = queryBuilder();
        Where<UserBill,Integer> where = statementBuilder.where();
        where.eq("user_biller_id", billerId);
        statementBuilder.orderBy("due_date", false);
        return query(statementBuilder.prepare());
    }
    
    public UserBill getLatestBill(int billerId) throws SQLException {
        QueryBuilder<UserBill, Integer> statementBuilder = queryBuilder();
        Where<UserBill,Integer> where = statementBuilder.where();
        where.eq("user_biller_id", billerId);
        statementBuilder.orderBy("due_date", false);
        // Descending order plus limit 1 yields the bill with the latest due_date. queryForFirst
        // returns null when the biller has no bills.
        statementBuilder.limit(1L);
        return queryForFirst(statementBuilder.prepare());
    }
    
    public UserBill getLatestDueBill(int billerId, Date startDate, Date endDate) throws SQLException {
        QueryBuilder<UserBill, Integer> statementBuilder = queryBuilder();
        Where<UserBill,Integer> where = statementBuilder.where();
        where.and(where.eq("user_biller_id", billerId), where.or(where.eq("status", 1), where.eq("status", 5), where.eq("status", 6)));
        if (startDate != null && endDate != null) {
            where.and();
            where.between("due_date", startDate, endDate);
        }
        statementBuilder.orderBy("due_date", false);
        statementBuilder.limit(1L);
        return queryForFirst(statementBuilder.prepare());
    }
    
    /**
     * No where is set, so every row in the table is deleted.
     */
    public int deleteAllUserBills() throws SQLException {
        DeleteBuilder<UserBill,Integer> deleteBuilder = deleteBuilder();
        return deleteBuilder.delete();
    }
    
    public int deleteUserBills(List<Integer> idsToExclude) throws SQLException {
        DeleteBuilder<UserBill,Integer> deleteBuilder = deleteBuilder();
        // A null or empty list deletes every bill. Otherwise bills of the listed billers are kept:
        // [3, 4] deletes the bills of all other billers.
        if (idsToExclude != null && idsToExclude.size() > 0) {
            deleteBuilder.where().notIn("user_biller_id", idsToExclude);
        }
        return deleteBuilder.delete();
    }
    
    public double getAmountDueThisMonth() throws SQLException {
        // FIXME This method uses query raw (Use native query)
        double amount = 0;
        // The month bounds come from DateUtils2 called with null. They are written into the SQL
        // text as Timestamp strings, not as bound arguments.
        Date startDate =  DateUtils2.getStartOfMonth(null);
        Date endDate =  DateUtils2.getEndOfMonth(null);
        GenericRawResults<String[]> rawResults = null;
        try {
            StringBuilder queryBuilder = new StringBuilder();
            // Besides the date range, the statement keeps status 1 or 5, excludes biller_type_id 1
            // and 13, and requires system_label 'personal' on the joined biller.
            queryBuilder.append("select sum(total_amount) from user_bill a join user_biller b on a.user_biller_id = b.id where due_date between '");
            queryBuilder.append(new Timestamp(startDate.getTime()).toString());
            queryBuilder.append("' and '");
            queryBuilder.append(new Timestamp(endDate.getTime()).toString());
            queryBuilder.append("' and status in (");
            queryBuilder.append(1);
            queryBuilder.append(", ");
            queryBuilder.append(5);
            queryBuilder.append(") and b.biller_type_id != ");
            queryBuilder.append(1);
            queryBuilder.append(" and b.biller_type_id != ");
            queryBuilder.append(13);
            queryBuilder.append(" and b.system_label = '");
            queryBuilder.append("personal");
            queryBuilder.append("' ");
            Log.e("dao", "query: " + queryBuilder.toString());
            rawResults = queryRaw(queryBuilder.toString());
            // SUM returns a single row. Under standard SQL it is null when nothing matches, which
            // leaves amount at 0.
            String[] resultArray = rawResults.getFirstResult();
            String resultString = resultArray[0]; // 0th index
            if (resultString != null) {
                try {
                    amount = Double.parseDouble(resultString);
                } catch (Exception e) {
                    Log.e("dao", "error parsing double field", e);
                }
            }

        } catch (SQLException e) {
            // The SQLException is printed and not rethrown, so the caller receives 0.
            e.printStackTrace();
        } finally {
            // Results are closed in finally whatever the outcome; a failure while closing escapes
            // unchecked through sneakyThrow.
            if (rawResults != null) {
                try {
                    rawResults.close();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            }
        }
        return amount;
    }
    
    /**
     * Returns the first bill matching both the biller and the account id, or null when none match.
     */
    public UserBill getByUserBiller(int userBillerId, String accountId) throws SQLException {
        QueryBuilder<UserBill,Integer> statementBuilder = queryBuilder();
        Where<UserBill,Integer> where = statementBuilder.where();
        where.eq("user_biller_id", userBillerId);
        where.and().eq("bill_account_id", accountId);
        List<UserBill> billList = query(statementBuilder.prepare());
        if (billList != null && billList.size() > 0 ) {
            return  billList.get(0);
        }
        return null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original exception
        // propagates. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
