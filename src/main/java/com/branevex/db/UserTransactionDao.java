/*
 * Data-access object for the `user_transaction` table, built on ORMLite. Most finders get a
 * QueryBuilder from the overridden `queryBuilder()`, which returns a `UserTransactionQueryBuilder`
 * carrying the `applyViewFilter` flag, then chain Where clauses and usually add `marked_as_delete
 * = false` so soft-deleted rows stay out. The aggregate and trend methods build raw SQL strings
 * instead; several of them append the text from `getFilterViewQuery()` when `applyViewFilter` is
 * on. Bulk updates go through `updateBuilder()` and usually also set `synced` to false. The
 * constructors that take `applyViewFilter` also install a `UserTransactionStatementExecutor` after
 * base initialisation.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@DatabaseDao(model = UserTransaction.class, viewFilter = true)
public class UserTransactionDao extends BraneVexDaoImpl<UserTransaction, Integer> {

    /**
     * Pattern used to parse the month keys that `strftime('%Y-%m', ...)` produces in the monthly
     * trend queries. If it stopped matching that output, every grouped row would throw
     * ParseException and be skipped.
     */
    private String yearMonthFormat = "yyyy-MM";

    /**
     * Base setup only. Unlike the two constructors that take `applyViewFilter`, this one does not
     * swap in the transaction-specific statement executor.
     */
    public UserTransactionDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserTransaction.class);
    }

    /**
     * Table-config variant of the plain constructor; it also keeps the base statement executor.
     */
    public UserTransactionDao(ConnectionSource connectionSource, DatabaseTableConfig<UserTransaction> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Hands the view-filter flag to the base class, then replaces the statement executor with one
     * built around that same flag.
     */
    public UserTransactionDao(ConnectionSource connectionSource, DatabaseTableConfig<UserTransaction> tableConfig, boolean applyViewFilter) throws SQLException {
        super(connectionSource, tableConfig, applyViewFilter);
        initializeStatementExecutor();
    }

    /**
     * Same as the three-argument constructor, but the table layout comes from the
     * `UserTransaction` class rather than a `DatabaseTableConfig`.
     */
    public UserTransactionDao(ConnectionSource connectionSource, boolean applyViewFilter) throws SQLException {
        super(connectionSource, UserTransaction.class, applyViewFilter);
        initializeStatementExecutor();
    }

    /**
     * The base `initialize()` runs first so that `databaseType`, `tableInfo` and
     * `statementExecutor` exist. The replacement happens only when the base actually created an
     * executor, and it receives this DAO and `applyViewFilter`, so statements run through it see
     * the same filter setting as the query builders.
     */
    protected void initializeStatementExecutor() throws SQLException {
        super.initialize();
        if (this.statementExecutor != null) {
            this.statementExecutor = new UserTransactionStatementExecutor(databaseType, tableInfo, this, applyViewFilter);
        }
    }

    /**
     * Returns one live row with this message id, or null when none matches. `SelectArg` binds the
     * id as a statement parameter instead of putting it into the SQL text. No ordering is set, so
     * with several matches the row returned is whatever the database yields first.
     */
    public UserTransaction getByMsgId(String msgId) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        where.eq("msgId", new SelectArg(msgId));
        where.and().eq("marked_as_delete", false);
        PreparedQuery<UserTransaction> preparedQuery = queryBuilder.prepare();
        List<UserTransaction> l = query(preparedQuery);
        return l != null && l.size() > 0 ? l.get(0) : null;
    }

    /**
     * All live rows produced from one message template, in database order.
     */
    public List<UserTransaction> getByMsgTemplateId(String msgTemplateId) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        where.eq("msg_template_id", new SelectArg(msgTemplateId));
        where.and().eq("marked_as_delete", false);
        return query(queryBuilder.prepare());
    }

    /**
     * Same filter as `getByMsgId`, but every match is returned instead of the first, which matters
     * when one message id was stored more than once.
     */
    public List<UserTransaction> getAllByMsgId(String msgId) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        where.eq("msgId", new SelectArg(msgId));
        where.and().eq("marked_as_delete", false);
        return query(queryBuilder.prepare());
    }

    /**
     * Builds `(field = v1 OR field = v2 ...) AND marked_as_delete = false`, newest `txn_date`
     * first. Each value pushes its own eq clause, and `or(orValues.length)` folds exactly that
     * many clauses into one OR; for three values, `or(3)` joins all three. The field name is used
     * exactly as given.
     */
    public List<UserTransaction> getMessagesBy(String field, Object[] orValues) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        for (Object value : orValues) {
            where.eq(field, new SelectArg(value));
        }
        where.or(orValues.length);
        where.and().eq("marked_as_delete", false);
        queryBuilder.orderBy("txn_date", false);
        return query(queryBuilder.prepare());
    }

    /**
     * Live debit expenses, newest first, optionally bounded on `txn_date` by either or both dates.
     */
    public List<UserTransaction> getExpenseTxnList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", false);
        where.and().eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense");
        // The bare `and()` leaves a pending conjunction that links the chain above to the range
        // clause added next. It is added only when a range clause will follow, because a pending
        // `and()` with no right-hand clause leaves the Where without its second operand.
        if (fromDate != null || toDate != null) {
            where.and();
        }
        // Range rule shared by many methods below. With both bounds the BETWEEN is inclusive at
        // each end. Only fromDate gives `txn_date >= fromDate`, only toDate gives `txn_date <=
        // toDate`, and neither adds nothing. For example, fromDate set and toDate null yields `...
        // AND txn_date >= fromDate`.
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }


    /**
     * Same as `getExpenseTxnList`, plus a `system_label = 'personal'` restriction, so rows
     * labelled business or unlabelled are left out.
     */
    public List<UserTransaction> getPersonalExpenseTxnList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", false);
        where.and().eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense");
        where.and().eq("system_label", "personal");
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Debits of subtype expense or reimbursement, returning at most the three most recent inside
     * the optional date range.
     */
    public List<UserTransaction> getLatestThreeExpenseAndReimbursementTxnList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        // `where.and(a, b, or(...))` consumes the clauses built as its own arguments, producing
        // one grouped clause: not deleted AND debit AND (expense OR reimbursement). The later
        // range clause is then joined to it.
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("marked_as_delete", false),
                where.eq("msg_type", "debit-transaction"),
                where.or(
                        where.eq("msg_subtype", "expense"),
                        where.eq("msg_subtype", "reimbursement")
                )
        );
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        builder.orderBy("txn_date", false);
        // Because the sort is newest first, the limit keeps the three latest matches; with fewer
        // matches, fewer rows come back.
        builder.limit(3L);
        return query(builder.prepare());
    }


    /**
     * Outgoing transfers and loan movements (transfer-out, loan-given, loan-taken-returned),
     * newest first, excluding cash withdrawals and their reversals.
     */
    public List<UserTransaction> getTransferTxnList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        // Under SQL NULL rules, `ne()` on a NULL column is not true. Rows whose `txn_type` is NULL
        // therefore fail both `ne` tests and are left out, along with the two cash withdrawal
        // types.
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("marked_as_delete", false),
                where.eq("msg_type", "debit-transaction"),
                where.or(
                        where.eq("msg_subtype", "transfer-out"),
                        where.eq("msg_subtype", "loan-given"),
                        where.eq("msg_subtype", "loan-taken-returned")
                ),
                where.ne("txn_type", "cash-withdrawal"),
                where.ne("txn_type", "cash-withdrawal-reversal")
        );
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Convenience overload: loan subtypes are included and an amount of 0 means no amount filter.
     */
    public CloseableIterator<UserTransaction> getExpenseOrTransferTxnList(Date fromDate, Date toDate) throws SQLException {
        return getExpenseOrTransferTxnList(fromDate, toDate, true, 0);
    }

    /**
     * Returns a CloseableIterator over the matching rows. The caller must close it, or iterate to
     * the end, to release the underlying cursor. `includeLoans` decides whether loan-given and
     * loan-taken-returned join the expense and transfer-out subtypes.
     */
    public CloseableIterator<UserTransaction> getExpenseOrTransferTxnList(Date fromDate, Date toDate, boolean includeLoans, double amount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        if (includeLoans) {
            where.and(
                    where.eq("msg_type", "debit-transaction"),
                    where.eq("marked_as_delete", false),
                    where.or(
                            where.eq("msg_subtype", "expense"),
                            where.eq("msg_subtype", "transfer-out"),
                            where.eq("msg_subtype", "loan-given"),
                            where.eq("msg_subtype", "loan-taken-returned")
                    )
            );
        } else {
            where.and(
                    where.eq("msg_type", "debit-transaction"),
                    where.eq("marked_as_delete", false),
                    where.or(
                            where.eq("msg_subtype", "expense"),
                            where.eq("msg_subtype", "transfer-out")
                    )
            );
        }
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }


        // Only a positive amount adds a filter, and that filter is an exact equality on the stored
        // double. A value must therefore match to the last digit, and 0 or any negative amount
        // leaves every amount in.
        if (amount > 0) {
            where.and().eq("amount", amount);
        }


        builder.orderBy("txn_date", false);
        return iterator(builder.prepare());
    }


    /**
     * Live debit expenses of one category, newest first, with the usual optional range. A null
     * category selects expenses without a category.
     */
    public List<UserTransaction> getExpenseTxnByCategory(String category, Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense");
        where.and().eq("marked_as_delete", false);
        where.and();
        // A null category is turned into `category_id IS NULL`, so uncategorised expenses can be
        // listed with the same method.
        if (category != null) {
            where.eq("category_id", category);
        } else {
            where.isNull("category_id");
        }
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Live debit expenses, optionally narrowed to one payment type and a `txn_date` range, newest
     * first.
     */
    public List<UserTransaction> getExpenseTxnsByPaymentType(String paymentType, Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", false);
        where.and().eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense");

        // One `and()` joins the base chain to whichever optional clause comes first, whether
        // payment type or range.
        if (paymentType != null || fromDate != null || toDate != null) {
            where.and();
        }
        // A second `and()` is added after `payment_type` only when a range clause follows. With
        // paymentType and fromDate set, the result is `... AND payment_type = ? AND txn_date >=
        // fromDate`.
        if (paymentType != null) {
            where.eq("payment_type", paymentType);
            if (fromDate != null || toDate != null) {
                where.and();
            }
        }

        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }

        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }


    /**
     * Latest value of the named column among live rows, parsed with the inherited `dateFormat`. It
     * returns null when no qualifying row exists or the text does not parse. `columnName` is
     * concatenated into the SQL unquoted, so it has to be a real column of `user_transaction`. The
     * `!= -1` test keeps rows storing -1 in that column out of the maximum. No view-filter text is
     * appended here.
     */
    public Date getMaxDate(String columnName) throws SQLException {
        Date dd = null;
        String sql = "select max(" + columnName + ") from user_transaction where " + columnName + " != -1 and marked_as_delete = 0";
        GenericRawResults<String[]> rawResults = null;

        try {
            rawResults = queryRaw(sql);

            // MAX over zero rows still yields one row with a NULL cell, which arrives as a null
            // string. That is why the null check, rather than an empty result, detects the no-data
            // case.
            String mxDate = rawResults.getFirstResult()[0];

            if (mxDate != null) {
                try {
                    dd = dateFormat.parse(mxDate);
                } catch (ParseException pe) {
                    // A parse failure is only logged and leaves `dd` null, so callers cannot tell
                    // it apart from an empty table.
                    Log.e("dao", "error parsing date field", pe);
                }
            }
        } finally {
            // Closing in `finally` releases the raw-result cursor even when `queryRaw` or the
            // result access throws.
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return dd;
    }

    /**
     * Mirror of `getMaxDate` using MIN, with the same -1 exclusion, the same parsing and the same
     * null results.
     */
    public Date getMinDate(String columnName) throws SQLException {
        Date dd = null;
        String sql = "select min(" + columnName + ") from user_transaction where " + columnName + " != -1 and marked_as_delete = 0";
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw(sql);

            String mxDate = rawResults.getFirstResult()[0];

            if (mxDate != null) {
                try {
                    dd = dateFormat.parse(mxDate);
                } catch (ParseException pe) {
                    Log.e("dao", "error parsing date field", pe);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return dd;
    }

    /**
     * Live debit expenses with a positive amount whose `txn_date` lies after a cutoff one day
     * before the DateUtils2 start-of-day value, newest first.
     */
    public List<UserTransaction> getUncategorizedTransactions() throws SQLException {
        // `gt` makes the cutoff exclusive, so a transaction stamped exactly at that instant is not
        // returned.
        Date yesterday = DateUtils2.addDays(DateUtils2.getStartOfDay(null), -1);

        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.eq("msg_subtype", "expense"),
                where.gt("amount", 0),
                where.gt("txn_date", yesterday));
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Rows not yet classified, meaning no template id and no `msg_type` (NULL or empty),
     * optionally limited to the given address values. The result is a CloseableIterator the caller
     * must close.
     */
    public CloseableIterator<UserTransaction> getUnprocessedTransactions(List<String> addresses) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        // The and(2) below joins the IN clause to the clause built next.
        if (addresses != null && !addresses.isEmpty()) {

            where.in("address", addresses);
        }

        where.and(
                where.or(
                        where.isNull("msg_template_id"),
                        where.eq("msg_template_id", "")),
                where.or(
                        where.isNull("msg_type"),
                        where.eq("msg_type", "")));
        // With no address list, no IN clause was pushed, so `and(2)` is skipped; otherwise it
        // would try to join the type clause with a missing left operand. With addresses, the
        // result is `address IN (...) AND (template missing AND type missing) AND not deleted`.
        if (addresses != null && !addresses.isEmpty()) {
            where.and(2);
        }
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return iterator(builder.prepare());
    }

    /**
     * Same unclassified-row filter without the address restriction, loaded fully into a list
     * instead of streamed.
     */
    public List<UserTransaction> getUnprocessedTransactions() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.or(
                        where.isNull("msg_template_id"),
                        where.eq("msg_template_id", "")),
                where.or(
                        where.isNull("msg_type"),
                        where.eq("msg_type", "")));
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Live cash-withdrawal debits (transfer-out subtype), newest first. A non-null `upToDate` adds
     * an inclusive upper bound.
     */
    public List<UserTransaction> getCashWithdrawalTxns(Date upToDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", false);
        where.and().eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "transfer-out");
        where.and().eq("txn_type", "cash-withdrawal");
        if (upToDate != null) {
            where.and().le("txn_date", upToDate);
        }
        builder.orderBy("txn_date", false);

        List<UserTransaction> txns = query(builder.prepare());
        // This guard means callers always receive a list, never null, even if `query()` were to
        // return none.
        if (txns == null) {
            txns = Collections.emptyList();
        }
        return txns;
    }


    /**
     * Live debits of subtype expense-pending, newest first, with the usual optional range.
     */
    public List<UserTransaction> getPendingExpenseTxnList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", false);
        where.and().eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense-pending");
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * All live rows of one `msg_type`, newest first. A non-null fromDate keeps only rows strictly
     * after it.
     */
    public List<UserTransaction> getMessagesByType(String type, Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", type);
        where.and().eq("marked_as_delete", false);
        if (fromDate != null) {
            where.and().gt("txn_date", fromDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Every argument is optional; each non-null one adds an equality or date clause ANDed after
     * the `marked_as_delete` test. With all four null, the method returns every live row.
     */
    public List<UserTransaction> getMessagesByType(String msgType, String msgSubType, String txnType, Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.eq("marked_as_delete", false);

        // One `and()` links the deleted-flag clause to the first optional clause, and only when at
        // least one optional clause exists.
        if (msgType != null || msgSubType != null || txnType != null || fromDate != null) {
            where.and();
        }

        if (msgType != null) {
            where.eq("msg_type", msgType);

            // Each optional clause adds a trailing `and()` only when a later argument is non-null,
            // so n present clauses get n-1 joins. With msgType and fromDate only: `not deleted AND
            // msg_type = ? AND txn_date > fromDate`.
            if (msgSubType != null || txnType != null || fromDate != null) {
                where.and();
            }
        }
        if (msgSubType != null) {
            where.eq("msg_subtype", msgSubType);
            if (txnType != null || fromDate != null) {
                where.and();
            }
        }
        if (txnType != null) {
            where.eq("txn_type", txnType);

            if (fromDate != null) {
                where.and();
            }
        }
        if (fromDate != null) {
            where.gt("txn_date", fromDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Matches live EMI rows in either form: a service-notification with subtype emi-notification,
     * or any row whose `txn_type` is emi-installment whatever its `msg_type`. A non-null fromDate
     * adds a strict lower bound.
     */
    public List<UserTransaction> getEMIMessages(Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("marked_as_delete", false),
                where.or(
                        where.and(
                                where.eq("msg_type", "service-notification"),
                                where.eq("msg_subtype", "emi-notification")
                        ),
                        where.eq("txn_type", "emi-installment")
                )
        );
        if (fromDate != null) {
            where.and().gt("txn_date", fromDate);
        }
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Debits of subtype expense, reimbursement or transfer-out with `txn_date` inside both bounds.
     * Both dates go straight into BETWEEN, so the caller supplies both. Unlike most lists here,
     * the result is oldest first.
     */
    public List<UserTransaction> getBillPaymentTransactions(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.or(
                        where.eq("msg_subtype", "expense"),
                        where.eq("msg_subtype", "reimbursement"),
                        where.eq("msg_subtype", "transfer-out")
                ),
                where.between("txn_date", fromDate, toDate)

        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", true);
        return query(builder.prepare());
    }

    /**
     * Finds debits whose amount falls in a band around `amount`, with the band width taken from
     * `minAmount` rounded down to a multiple of `AMT_DIFF`, inside the given date range, newest
     * first.
     */
    public List<UserTransaction> getBillPaymentTransactions(double amount, Date start, Date end, double minAmount) throws SQLException {
        final double AMT_DIFF = 10.0;

        // Rounds `minAmount` down to a multiple of 10, for example 257 becomes 250. Any
        // `minAmount` below 10 becomes 0, and in Java `amount % 0.0` is NaN, so both band bounds
        // below would then be NaN.
        minAmount = minAmount - minAmount % AMT_DIFF;

        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        // The band starts at the largest multiple of `minAmount` not above `amount`. With amount
        // 1234 and minAmount 250: 1234 % 250 = 234, so fromAmt = 1000 and toAmt = 1250, and the
        // BETWEEN includes both ends.
        double fromAmt = amount - amount % minAmount;
        double toAmt = fromAmt + minAmount;

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.or(
                        where.eq("msg_subtype", "expense"),
                        where.eq("msg_subtype", "reimbursement"),
                        where.eq("msg_subtype", "transfer-out")
                ),
                where.between("txn_date", start, end),
                where.between("amount", fromAmt, toAmt)

        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Live debit and credit rows on any of the given accounts within the inclusive date range,
     * newest first.
     */
    public List<UserTransaction> getTxnsByAccountIds(List<String> accIds, Date start, Date end) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.or(
                        where.eq("msg_type", "debit-transaction"),
                        where.eq("msg_type", "credit-transaction")
                ),
                where.in("account_id", accIds),
                where.between("txn_date", start, end)

        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);

        return query(builder.prepare());
    }

    /**
     * The latest live row on or before `before` for these accounts whose balance is non-zero, or
     * null when none exists. Sorting newest first with limit 1 lets `queryForFirst` pick that row.
     */
    public UserTransaction getLatestBalanceTxnByAccountIds(List<String> ids, Date before) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.in("account_id", ids),
                where.le("txn_date", before),
                where.ne("balance", 0)
        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        builder.limit(1L);

        return queryForFirst(builder.prepare());
    }


    /**
     * Rows for these accounts in the range, oldest first. They are debits, credits, or any
     * `msg_type` with subtype balance-notification, so balance-only messages are included
     * alongside transactions.
     */
    public List<UserTransaction> getBalanceTxnsByAccountIds(List<String> accIds, Date start, Date end) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.or(
                        where.eq("msg_type", "debit-transaction"),
                        where.eq("msg_type", "credit-transaction"),
                        where.eq("msg_subtype", "balance-notification")
                ),
                where.in("account_id", accIds),
                where.between("txn_date", start, end)

        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", true);
        PreparedQuery<UserTransaction> q = builder.prepare();
        return query(q);
    }

    /**
     * Live rows of one account, oldest first. Start and end are optional and follow the shared
     * range rule.
     */
    public List<UserTransaction> getTxnsByAccountId(String accId, Date start, Date end) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.eq("account_id", accId);
        where.and().eq("marked_as_delete", false);

        if (start != null || end != null) {
            where.and();
        }
        if (start != null && end != null) {
            where.between("txn_date", start, end);
        } else if (start != null) {
            where.ge("txn_date", start);
        } else if (end != null) {
            where.le("txn_date", end);
        }

        builder.orderBy("txn_date", true);
        return query(builder.prepare());
    }


    /**
     * Live rows of one account strictly after `start` when given, oldest first. A limit of 0 or
     * less means no limit; otherwise, for example, limit 20 returns the 20 earliest rows after
     * `start`.
     */
    public List<UserTransaction> getTxnsByAccountId(String accId, Date start, long limit) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.eq("account_id", accId);
        where.and().eq("marked_as_delete", false);

        if (start != null) {
            where.and().gt("txn_date", start);
        }

        builder.orderBy("txn_date", true);
        if (limit > 0) {
            builder.limit(limit);
        }

        return query(builder.prepare());

    }

    /**
     * The `%` wildcard makes this a prefix match on `account_id`, using the literal text before
     * it. No `marked_as_delete` clause is added, so deleted rows come back too.
     */
    public List<UserTransaction> getTxnsForOtherBankIssue() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.like("account_id", "OTHER-xBank{%");
        PreparedQuery<UserTransaction> preparedQuery = builder.prepare();
        List<UserTransaction> txns = query(preparedQuery);
        return txns;
    }

    /**
     * Clause stack: the IN chained with the deleted test forms one clause, the OR of debit and
     * credit forms a second, and `and(2)` joins them. The newest matching row, or null when none
     * matches, is returned.
     */
    public UserTransaction getLastTxnByAccountId(List<String> ids) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.in("account_id", ids);
        where.and().eq("marked_as_delete", false);

        where.or(
                where.eq("msg_type", "debit-transaction"),
                where.eq("msg_type", "credit-transaction")
        );
        where.and(2);
        builder.orderBy("txn_date", false);
        builder.limit(1L);

        List<UserTransaction> l = query(builder.prepare());
        return l.size() > 0 ? l.get(0) : null;
    }

    /**
     * Cash leaving the wallet: debits of type cash-spend, cash-forward or
     * cash-withdrawal-reversal, live and inside the inclusive range, newest first.
     */
    public List<UserTransaction> getDebitCashTxnsFromCashWallet(Date startDate, Date endDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.or(
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-spend")
                        ),
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-forward")
                        ),
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-withdrawal-reversal")
                        )
                ),
                where.between("txn_date", startDate, endDate)
        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Cash entering the wallet: cash-withdrawal debits, plus credits of type cash-forward or
     * cash-income, live and inside the inclusive range, newest first.
     */
    public List<UserTransaction> getCreditCashTxnsToCashWallet(Date startDate, Date endDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.or(
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-withdrawal")
                        ),

                        where.and(
                                where.eq("msg_type", "credit-transaction"),
                                where.eq("txn_type", "cash-forward")
                        ),
                        where.and(
                                where.eq("msg_type", "credit-transaction"),
                                where.eq("txn_type", "cash-income")
                        )
                ),
                where.between("txn_date", startDate, endDate)
        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }


    /**
     * The union of the two wallet queries above: all six msg_type and txn_type pairs in one
     * inclusive range, newest first.
     */
    public List<UserTransaction> getCashTransactions(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.or(
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-spend")
                        ),
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-withdrawal")
                        ),
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-withdrawal-reversal")
                        ),
                        where.and(
                                where.eq("msg_type", "credit-transaction"),
                                where.eq("txn_type", "cash-income")
                        ),
                        where.and(
                                where.eq("msg_type", "credit-transaction"),
                                where.eq("txn_type", "cash-forward")
                        ),
                        where.and(
                                where.eq("msg_type", "debit-transaction"),
                                where.eq("txn_type", "cash-forward")
                        )
                ),
                where.between("txn_date", fromDate, toDate)
        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Live cash-withdrawal debits and their reversals inside the inclusive range, newest first.
     */
    public List<UserTransaction> getCashWithdrawalTransactions(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.or(
                        where.eq("txn_type", "cash-withdrawal"),
                        where.eq("txn_type", "cash-withdrawal-reversal")
                ),
                where.between("txn_date", fromDate, toDate)
        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Monthly sums of live debit expenses as `UserTransaction` objects that carry only `txnDate`,
     * set to the month start, and `amount`, set to the month total. The SQL is raw text, so the
     * view filter has to be appended by hand below.
     */
    public List<UserTransaction> getExpenseTrendMonthly(Date from, Date to) throws SQLException {
        List<UserTransaction> list = new ArrayList<UserTransaction>();

        GenericRawResults<String[]> rawResults = null;

        try {

            StringBuilder qBuf = new StringBuilder();
            // `strftime('%Y-%m', txn_date)` produces a month key of the form YYYY-MM, and `group
            // by dd` gives one row per month with its summed amount.
            qBuf.append("select strftime('%Y-%m', txn_date) dd, sum(amount) from ");
            qBuf.append("user_transaction");
            qBuf.append(" where ");
            qBuf.append("msg_type");
            qBuf.append(" = '");
            qBuf.append("debit-transaction");
            qBuf.append("' and ");
            qBuf.append("msg_subtype");
            qBuf.append(" = '");
            qBuf.append("expense");
            qBuf.append("' and ");
            // Row selection uses the `date` column, while grouping uses `txn_date`. A row is
            // therefore counted when its `date` is in range but lands in the month of its
            // `txn_date`.
            qBuf.append("date");
            qBuf.append(" between ");
            qBuf.append("'");
            // `Timestamp.toString()` yields text in the form yyyy-mm-dd hh:mm:ss.f, which SQLite
            // compares against the stored column as text.
            qBuf.append(new Timestamp(from.getTime()).toString());
            qBuf.append("'");
            qBuf.append(" and ");
            qBuf.append("'");
            qBuf.append(new Timestamp(to.getTime()).toString());
            qBuf.append("'");
            qBuf.append(" and ");
            qBuf.append("marked_as_delete");
            qBuf.append(" = 0");

            // The extra condition is appended only when the flag is on and `getFilterViewQuery`
            // returns non-empty text, so an unfiltered view leaves the SQL unchanged.
            if (applyViewFilter) {
                String s = getFilterViewQuery();
                if (StringUtils.isNotEmpty(s)) {
                    qBuf.append(" and ").append(s);
                }
            }

            qBuf.append(" group by dd");


            String sql = qBuf.toString();


            Log.e("dao", "query: " + sql);

            rawResults = queryRaw(sql);

            // Each result row is `[month key, sum]`. Only ParseException from the month key is
            // caught per row; a failure from `Double.parseDouble` is not caught here.
            for (String[] resultArray : rawResults) {
                try {
                    Date d = DateUtils2.parseDate(yearMonthFormat, resultArray[0]);
                    double amt = Double.parseDouble(resultArray[1]);

                    UserTransaction ut = new UserTransaction();
                    ut.setTxnDate(d);
                    ut.setAmount(amt);
                    list.add(ut);

                } catch (ParseException pe) {
                    Log.e("dao", "error parsing field", pe);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return list;
    }

    /**
     * Same monthly aggregation restricted to `system_label = 'personal'`. No view-filter text is
     * appended in this variant.
     */
    public List<UserTransaction> getPersonalExpenseTrendMonthly(Date from, Date to) throws SQLException {
        List<UserTransaction> list = new ArrayList<UserTransaction>();
        GenericRawResults<String[]> rawResults = null;

        String sql = null;
        try {

            StringBuilder qBuf = new StringBuilder();
            qBuf.append("select strftime('%Y-%m', txn_date) dd, sum(amount) from ");
            qBuf.append("user_transaction");
            qBuf.append(" where ");
            qBuf.append("msg_type");
            qBuf.append(" = '");
            qBuf.append("debit-transaction");
            qBuf.append("' and ");
            qBuf.append("msg_subtype");
            qBuf.append(" = '");
            qBuf.append("expense");
            qBuf.append("' and ");
            qBuf.append("system_label");
            qBuf.append(" = '");
            qBuf.append("personal");
            qBuf.append("' and ");
            qBuf.append("date");
            qBuf.append(" between ");
            qBuf.append("'");
            qBuf.append(new Timestamp(from.getTime()).toString());
            qBuf.append("'");
            qBuf.append(" and ");
            qBuf.append("'");
            qBuf.append(new Timestamp(to.getTime()).toString());
            qBuf.append("'");
            qBuf.append(" and ");
            qBuf.append("marked_as_delete");
            qBuf.append(" = 0");

            qBuf.append(" group by dd");


            sql = qBuf.toString();


            Log.e("dao", "query: " + sql);
            rawResults = queryRaw(sql);
            for (String[] resultArray : rawResults) {
                try {
                    Date d = DateUtils2.parseDate(yearMonthFormat, resultArray[0]);
                    double amt = Double.parseDouble(resultArray[1]);

                    UserTransaction ut = new UserTransaction();
                    ut.setTxnDate(d);
                    ut.setAmount(amt);
                    list.add(ut);

                } catch (ParseException pe) {
                    Log.e("dao", "error parsing field", pe);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return list;
    }


    /**
     * `selectColumns` limits the SELECT to `txn_date` and `amount`, so the returned objects are
     * only partly filled. No ordering is set.
     */
    public List<UserTransaction> getExpenseTrend(Date from, Date to) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        builder.selectColumns("txn_date", "amount");
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.eq("msg_subtype", "expense"),
                where.between("txn_date", from, to)
        );
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }

    /**
     * Personal-labelled variant of `getExpenseTrend`, with the same partial columns and no
     * ordering.
     */
    public List<UserTransaction> getPersonalExpenseTrend(Date from, Date to) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        builder.selectColumns("txn_date", "amount");
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.eq("msg_subtype", "expense"),
                where.eq("system_label", "personal"),
                where.between("txn_date", from, to)
        );
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }


    /**
     * Sum of live debit expense amounts whose `date` lies in the range, plus the view filter when
     * enabled. SUM over no rows gives NULL, which leaves the result at 0.0.
     */
    public double getTotalExpense(Date fromDate, Date toDate) throws SQLException {
        double totalExpense = 0.0;

        String sql = "select sum(amount) from user_transaction where msg_type = '" + "debit-transaction" + "' and msg_subtype = '" + "expense" + "' and date between " +
                "'" + new Timestamp(fromDate.getTime()).toString() + "'" +
                " and " + "'" + new Timestamp(toDate.getTime()).toString() + "'" + " and marked_as_delete = 0";
        if (applyViewFilter) {
            String s = getFilterViewQuery();
            if (StringUtils.isNotEmpty(s)) {
                sql += " and " + s;
            }
        }
        GenericRawResults<String[]> rawResults = null;
        Log.e("dao", "query: " + sql);
        try {
            rawResults = queryRaw(sql);
            // The aggregate always returns exactly one row, so `getFirstResult()[0]` is safe to
            // read; only its value may be null.
            String totAmt = rawResults.getFirstResult()[0];

            if (totAmt != null) {
                try {
                    totalExpense = Double.parseDouble(totAmt);
                } catch (Exception e) {
                    Log.e("dao", "error parsing double field", e);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return totalExpense;
    }

    /**
     * Latest `txn_date` among live debit expenses, optionally within a range, parsed back with
     * `dateFormat`. It returns null on no rows or unparsable text.
     */
    public Date getMaxTxnDate(Date fromDate, Date toDate) throws SQLException {
        Date dd = null;
        String sql = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("select max(");
            builder.append("txn_date");
            builder.append(")");
            builder.append(" from ");
            builder.append("user_transaction");
            builder.append(" where ");
            builder.append("msg_type").append("=").append("'").append("debit-transaction").append("'");
            builder.append(" and ");
            builder.append("msg_subtype").append("=").append("'").append("expense").append("'");
            builder.append(" and marked_as_delete = 0");
            // The range is applied only when both bounds are present; a single bound is ignored.
            // Bounds are written with `dateFormat`, the same format used to parse the result.
            if (fromDate != null && toDate != null) {
                builder.append(" and ");
                builder.append("txn_date").append(" between ").append("'").append(dateFormat.format(fromDate)).append("'");
                builder.append(" and ").append("'").append(dateFormat.format(toDate)).append("'");
            }
            if (applyViewFilter) {
                String s = getFilterViewQuery();
                if (StringUtils.isNotEmpty(s)) {
                    builder.append(" and ").append(s);
                }
            }
            sql = builder.toString();

            rawResults = queryRaw(sql);

            String mxDate = rawResults.getFirstResult()[0];

            if (mxDate != null) {
                try {
                    dd = dateFormat.parse(mxDate);
                } catch (ParseException pe) {
                    Log.e("dao", "error parsing date field in getMaxTxnDate()", pe);
                }
            }

        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return dd;
    }

    /**
     * Partly filled `txn_date` and `amount` rows for one category's live debit expenses in an
     * inclusive range.
     */
    public List<UserTransaction> getExpenseTrend(String category, Date from, Date to) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        builder.selectColumns("txn_date", "amount");
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.eq("msg_subtype", "expense"),
                where.eq("category_id", category),
                where.between("txn_date", from, to)
        );
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }

    /**
     * Every live row for one merchant id, in database order.
     */
    public List<UserTransaction> getTxnByMerchantId(String merchantId) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("merchant_id", merchantId);
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }

    /**
     * Distinct non-null address values of live rows, each wrapped in a `UserTransaction` holding
     * only that column. A non-null `sinceDate` keeps rows whose `date`, not `txn_date`, is
     * strictly later.
     */
    public List<UserTransaction> getAddresses(Date sinceDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        builder.selectColumns("address");
        builder.distinct();
        Where<UserTransaction, Integer> where = builder.where();
        where.isNotNull("address");
        where.and().eq("marked_as_delete", false);
        if (sinceDate != null) {
            where.and().gt("date", sinceDate);
        }
        return query(builder.prepare());
    }

    /**
     * Builds the same filters as `getTotalExpense`: live debit expenses by `date` range, plus the
     * view filter. It returns 0.0 when the sum is NULL.
     */
    public double getTotalSpend(Date fromDate, Date toDate) throws SQLException {

        double totalExpense = 0.0;

        String sql = "select sum(amount) from user_transaction where msg_type = '" + "debit-transaction" + "' and msg_subtype= '" + "expense" + "' and date between " +
                "'" + new Timestamp(fromDate.getTime()).toString() + "'" +
                " and " + "'" + new Timestamp(toDate.getTime()).toString() + "'" + " and marked_as_delete = 0";
        if (applyViewFilter) {
            String s = getFilterViewQuery();
            if (StringUtils.isNotEmpty(s)) {
                sql += " and " + s;
            }
        }
        GenericRawResults<String[]> rawResults = null;
        Log.e("dao", "query: " + sql);
        try {

            rawResults = queryRaw(sql);
            String totAmt = rawResults.getFirstResult()[0];

            if (totAmt != null) {
                try {
                    totalExpense = Double.parseDouble(totAmt);
                } catch (Exception e) {
                    Log.e("dao", "error parsing double field", e);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return totalExpense;


    }

    /**
     * Sum of expense-pending amounts in the `date` range. Unlike the two totals above, it neither
     * checks `msg_type` nor appends the view filter.
     */
    public double getPendingSpend(Date fromDate, Date toDate) throws SQLException {
        double totalExpense = 0.0;
        String sql = "select sum(amount) from user_transaction where msg_subtype = '" + "expense-pending" + "' and date between " +
                "'" + new Timestamp(fromDate.getTime()).toString() + "'" +
                " and " + "'" + new Timestamp(toDate.getTime()).toString() + "'" + " and marked_as_delete = 0";
        GenericRawResults<String[]> rawResults = null;
        Log.e("dao", "query: " + sql);
        try {
            rawResults = queryRaw(sql);
            String totAmt = rawResults.getFirstResult()[0];

            if (totAmt != null) {
                try {
                    totalExpense = Double.parseDouble(totAmt);
                } catch (Exception e) {
                    Log.e("dao", "error parsing double field", e);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return totalExpense;
    }

    /**
     * Live rows for one vendor, with the vendor bound through `SelectArg` rather than inlined.
     */
    public List<UserTransaction> getTxnByVendor(String vendor) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("vendor", new SelectArg(vendor));
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }


    /**
     * Live rows whose address and `date` are both exactly equal to the arguments.
     */
    public List<UserTransaction> getByAddressDate(String address, Date date) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("address", address),
                where.eq("date", date));
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }

    /**
     * Message ids stored more than once across the whole table. Deleted rows take part in the
     * count, and the view filter is not applied.
     */
    public List<String> getDuplicateTxns() throws SQLException {
        List<String> sl = new ArrayList<String>();
        String sql;
        GenericRawResults<String[]> rawResults = null;
        try {


            StringBuilder builder = new StringBuilder();
            builder.append("select ").append("msgId").append(" from ");
            builder.append("user_transaction");
            builder.append(" group by msgId having count(*) > 1");
            sql = builder.toString();
            Log.e("dao", "query: " + sql);
            rawResults = queryRaw(sql);
            for (String[] resultArray : rawResults) {
                sl.add(resultArray[0]);
            }

        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        return sl;
    }

    /**
     * Looks for an earlier copy of `ut` by the same address and message text. Among the candidates
     * it keeps the one whose `date` is closest to `ut`'s, and returns it only when that gap is
     * under 10 hours; otherwise it returns null. Deleted rows are not excluded.
     */
    public UserTransaction findDuplicate(UserTransaction ut) throws SQLException {

        // Lower bound of the candidate window: `txn_date` must be more than 10 hours before `ut`'s
        // `txn_date`'s cutoff, exclusive.
        Date ddBefore = DateUtils2.addHours(ut.getTxnDate(), -10);

        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        SelectArg addressArg = new SelectArg(ut.getAddress());
        SelectArg msgArg = new SelectArg(ut.getMsg());

        where.and(
                where.eq("address", addressArg),
                where.eq("msg", msgArg),
                where.gt("txn_date", ddBefore)
        );

        PreparedQuery<UserTransaction> pq = queryBuilder.prepare();
        List<UserTransaction> l = query(pq);

        if (l != null && l.size() > 0) {
            // Starting value `Integer.MAX_VALUE` milliseconds, about 24.8 days, acts as "no
            // candidate yet". Any closer row replaces it.
            long diff = Integer.MAX_VALUE;
            UserTransaction minDiffUt = null;

            for (UserTransaction ut2 : l) {
                // The distance uses `getDate()`, not `txnDate`. For example, a candidate stored 3
                // hours away gives diff2 = 10,800,000 ms.
                long diff2 = ut2.getDate().getTime() - ut.getDate().getTime();
                if (diff2 < 0) {
                    diff2 *= -1;
                }

                if (diff2 < diff) {
                    minDiffUt = ut2;
                    diff = diff2;
                }
            }

            // 10*60*60*1000 = 36,000,000 ms, which is 10 hours and fits in an int. The 3-hour
            // example passes; a closest gap of 11 hours returns null.
            if (diff < 10 * 60 * 60 * 1000) {
                return minDiffUt;
            }
        }

        return null;
    }

    /**
     * True when any row shares `ut`'s message id, or has the same address and message with
     * `txn_date` within 60 seconds either side. Deleted rows count too, since no
     * `marked_as_delete` clause is added.
     */
    public boolean isDuplicate(UserTransaction ut) throws SQLException {

        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        // The inclusive window runs 60 s each way, so a copy stamped 45 s later is a duplicate
        // while one 90 s later is not.
        Date lower = DateUtils2.addSeconds(ut.getTxnDate(), -60);
        Date upper = DateUtils2.addSeconds(ut.getTxnDate(), 60);

        SelectArg addressArg = new SelectArg(ut.getAddress());
        SelectArg msgArg = new SelectArg(ut.getMsg());

        where.or(
                where.eq("msgId", ut.getMsgId()),
                where.and(
                        where.eq("address", addressArg),
                        where.eq("msg", msgArg),
                        where.between("txn_date", lower, upper)
                )
        );


        List<UserTransaction> l = query(builder.prepare());
        return l != null && l.size() > 0;
    }

    /**
     * Newest live row that has a non-empty template id and whose subtype is not cash-transfer-in,
     * or null when none exists.
     */
    public UserTransaction getLastTxn() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.isNotNull("msg_template_id"),
                where.ne("msg_template_id", ""),
                where.ne("msg_subtype", "cash-transfer-in")
        );
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        builder.limit(1L);
        List<UserTransaction> l = query(builder.prepare());
        return l.size() > 0 ? l.get(0) : null;
    }

    /**
     * Every live row, newest `txn_date` first.
     */
    public List<UserTransaction> getAllTxns() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Live rows flagged realtime, newest first.
     */
    public List<UserTransaction> getRealTimeTxns() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.eq("realtime", true);
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * For an incoming realtime row, finds a stored non-realtime live row with the same address and
     * message. It returns the one whose `date` is closest, but only if that gap is under 10
     * minutes; otherwise it returns null.
     */
    public UserTransaction findDuplicateForRealtime(UserTransaction ut) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        SelectArg addressArg = new SelectArg(ut.getAddress());
        SelectArg msgArg = new SelectArg(ut.getMsg());

        where.and(
                where.eq("address", addressArg),
                where.eq("realtime", false),
                where.eq("msg", msgArg)
        );

        where.and().eq("marked_as_delete", false);

        PreparedQuery<UserTransaction> pq = queryBuilder.prepare();
        List<UserTransaction> l = query(pq);

        if (l != null && l.size() > 0) {
            long diff = Integer.MAX_VALUE;
            UserTransaction minDiffUt = null;

            for (UserTransaction ut2 : l) {
                long diff2 = ut2.getDate().getTime() - ut.getDate().getTime();
                if (diff2 < 0) {
                    diff2 *= -1;
                }

                if (diff2 < diff) {
                    minDiffUt = ut2;
                    diff = diff2;
                }
            }

            // 10*60*1000 = 600,000 ms. A closest gap of 4 minutes (240,000 ms) returns the row; 12
            // minutes (720,000 ms) returns null.
            if (diff < 10 * 60 * 1000) {
                return minDiffUt;
            }
        }

        return null;
    }

    /**
     * Counts live rows matching `reference` by message id, or by address plus message within 60
     * seconds of its `txn_date`. A stored reference counts itself, so a value of 1 can mean "only
     * this row".
     */
    public int getDuplicateCount(UserTransaction reference) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        Date txnDate = reference.getTxnDate();
        Date lower = DateUtils2.addSeconds(txnDate, -60);
        Date upper = DateUtils2.addSeconds(txnDate, 60);
        String msg = reference.getMsg();

        SelectArg addressArg = new SelectArg(reference.getAddress());
        SelectArg msgArg = new SelectArg(msg);

        where.and(
                where.eq("marked_as_delete", false),
                where.or(
                        where.eq("msgId", reference.getMsgId()),
                        where.and(
                                where.eq("address", addressArg),
                                where.eq("msg", msgArg),
                                where.between("txn_date", lower, upper)
                        )
                ));


        List<UserTransaction> l = query(builder.prepare());
        // A null list maps to 0, so callers always get a count.
        return l != null ? l.size() : 0;
    }


    /**
     * Live debits and credits with non-null message and bank name, excluding expense-pending. The
     * range follows the shared rule, and results are oldest first.
     */
    public List<UserTransaction> getTxnsThatNeedUserInput(Date from, Date to) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.isNotNull("msg"),
                where.isNotNull("bank_name"),
                where.or(
                        where.eq("msg_type", "debit-transaction"),
                        where.eq("msg_type", "credit-transaction")
                ),
                where.ne("msg_subtype", "expense-pending")
        );

        if (from != null || to != null) {
            where.and();
        }
        if (from != null && to != null) {
            where.between("txn_date", from, to);
        } else if (from != null) {
            where.ge("txn_date", from);
        } else if (to != null) {
            where.le("txn_date", to);
        }

        where.and().eq("marked_as_delete", false);
        queryBuilder.orderBy("txn_date", true);
        return query(queryBuilder.prepare());

    }

    /**
     * Sets `system_label` on all live rows of the given accounts and clears `synced`, returning
     * the number of rows changed.
     */
    public int markSystemLabelForAccountTransactions(List<String> accIds, String type) throws SQLException {

        int count = 0;

        // The label must be personal or business, in any case. A null or empty account list or any
        // other label only logs a warning and returns 0 without touching rows.
        if (accIds != null && accIds.size() > 0 && ("personal".equalsIgnoreCase(type) || "business".equalsIgnoreCase(type))) {


            UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();
            Where<UserTransaction, Integer> where = updateBuilder.where();
            where.in("account_id", accIds);
            where.and().eq("marked_as_delete", false);
            // The label is stored lowercased, so "Business" is written as business, matching the
            // lowercase values the queries compare against.
            updateBuilder.updateColumnValue("system_label", type.toLowerCase());
            updateBuilder.updateColumnValue("synced", false);

            count = updateBuilder.update();

        } else {
            Log.w("dao", "Invalid params: Empty accountIds or invalid system label: " + type);
        }

        return count;
    }

    /**
     * Single-account form of the label update: same label check, lowercase storage and `synced`
     * reset, but `accId` itself is not checked.
     */
    public int markSystemLabelForAccountTransactions(String accId, String type) throws SQLException {

        int count = 0;

        if ("personal".equalsIgnoreCase(type) || "business".equalsIgnoreCase(type)) {

            UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();

            Where<UserTransaction, Integer> where = updateBuilder.where();
            where.eq("account_id", accId);
            where.and().eq("marked_as_delete", false);
            updateBuilder.updateColumnValue("system_label", type.toLowerCase());
            updateBuilder.updateColumnValue("synced", false);
            count = updateBuilder.update();

        } else {
            Log.w("dao", "No such system label for UserAccount: " + type);
        }

        return count;
    }

    /**
     * Labels every live row personal. Unlike the other label updates, it leaves `synced`
     * unchanged.
     */
    public int markAllTransactionsPersonal() throws SQLException {
        UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();
        Where<UserTransaction, Integer> where = updateBuilder.where();
        where.eq("marked_as_delete", false);
        updateBuilder.updateColumnValue("system_label", "personal".toLowerCase());
        return updateBuilder.update();
    }

    /**
     * Moves live rows from one account id to another and clears `synced`. When `accountName` is
     * non-empty, it overwrites both `bank_name` and `account_name` with it.
     */
    public int updateAccountIdForTransactions(String oldAccountId, String newAccountId, String accountName) throws SQLException {

        UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();
        Where<UserTransaction, Integer> where = updateBuilder.where();

        where.eq("account_id", oldAccountId);
        where.and().eq("marked_as_delete", false);

        if (StringUtils.isNotEmpty(accountName)) {
            updateBuilder.updateColumnValue("bank_name", accountName);
            updateBuilder.updateColumnValue("account_name", accountName);
        }
        updateBuilder.updateColumnValue("account_id", newAccountId);

        updateBuilder.updateColumnValue("synced", false);
        return updateBuilder.update();
    }


    /**
     * Propagates a user's edit from `beforeUt` to `afterUt` onto every live row with the same type
     * and subtype that shares a vendor or name with either version. It returns the number of rows
     * updated, or 0 when no name was usable.
     */
    public int updateTransactionCategory(UserTransaction beforeUt, UserTransaction afterUt) throws SQLException {

        int count = 0;

        UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();
        Where<UserTransaction, Integer> where = updateBuilder.where();
        where.eq("marked_as_delete", false);
        where.and().eq("msg_type", beforeUt.getMsgType());
        where.and().eq("msg_subtype", beforeUt.getMsgSubType());

        String vendor = beforeUt.getVendor();
        // `andCount` tracks how many optional name clauses are pushed onto the Where stack. They
        // are pushed without any `and()`, so they stay separate until combined below.
        int andCount = 0;
        if (!StringUtils.isEmpty(vendor)) {
            where.eq("vendor", vendor);
            andCount++;
        }

        String merchantName = beforeUt.getMerchantName();
        if (!StringUtils.isEmpty(merchantName)) {
            where.eq("merchant_name", merchantName);
            andCount++;
        }

        String receiverName = beforeUt.getReceiverName();
        if (!StringUtils.isEmpty(receiverName) && !"Unknown Receiver".equalsIgnoreCase(receiverName)) {
            where.eq("receiver_name", receiverName);
            andCount++;
        }

        String senderName = beforeUt.getSenderName();
        if (!StringUtils.isEmpty(senderName) && !"Unknown Sender".equalsIgnoreCase(senderName)) {
            where.eq("sander_name", senderName);
            andCount++;
        }

        // Also match rows carrying afterUt's names
        merchantName = afterUt.getMerchantName();
        if (!StringUtils.isEmpty(merchantName)) {
            where.eq("merchant_name", merchantName);
            andCount++;
        }

        receiverName = afterUt.getReceiverName();
        if (!StringUtils.isEmpty(receiverName) && !"Unknown Receiver".equalsIgnoreCase(receiverName)) {
            where.eq("receiver_name", receiverName);
            andCount++;
        }

        senderName = afterUt.getSenderName();
        if (!StringUtils.isEmpty(senderName) && !"Unknown Sender".equalsIgnoreCase(senderName)) {
            where.eq("sander_name", senderName);
            andCount++;
        }

        // With two or more name clauses, `or(andCount)` folds them into one OR clause; a single
        // clause is used as it stands.
        if (andCount > 1) {
            where.or(andCount);

        }
        // `and(2)` joins the base type/subtype chain with that OR clause. For example, vendor and
        // `afterUt`'s merchant give `base AND (vendor = ? OR merchant_name = ?)`.
        if (andCount > 0)
            where.and(2);


        // Only fields that actually changed are written. Comparison ignores case, so changing a
        // category id only in letter case counts as no change.
        if (StringUtils.isNotEmpty(afterUt.getCategoryId()) && !afterUt.getCategoryId().equalsIgnoreCase(beforeUt.getCategoryId())) {
            updateBuilder.updateColumnValue("category_id", afterUt.getCategoryId());

        }
        if (StringUtils.isNotEmpty(afterUt.getMerchantName()) && !afterUt.getMerchantName().equalsIgnoreCase(beforeUt.getMerchantName())) {
            updateBuilder.updateColumnValue("merchant_name", afterUt.getMerchantName());
        }

        if (StringUtils.isNotEmpty(afterUt.getReceiverName()) && !afterUt.getReceiverName().equalsIgnoreCase(beforeUt.getReceiverName())) {
            updateBuilder.updateColumnValue("receiver_name", afterUt.getReceiverName());
        }

        if (StringUtils.isNotEmpty(afterUt.getSenderName()) && !afterUt.getSenderName().equalsIgnoreCase(beforeUt.getSenderName())) {
            updateBuilder.updateColumnValue("sander_name", afterUt.getSenderName());
        }

        if (StringUtils.isNotEmpty(afterUt.getMsgSubType()) && !afterUt.getMsgSubType().equalsIgnoreCase(beforeUt.getMsgSubType())) {
            updateBuilder.updateColumnValue("msg_subtype", afterUt.getMsgSubType());
        }


        // With no name clause the update is skipped and 0 returned, so a `beforeUt` without vendor
        // or names never updates every row of its type. If no field differed, matched rows still
        // get `synced` cleared.
        if (andCount > 0) {
            updateBuilder.updateColumnValue("synced", false);
            count = updateBuilder.update();
        }

        return count;
    }


    /**
     * Every builder-based query in this class goes through this override and so gets a
     * `UserTransactionQueryBuilder` carrying `applyViewFilter`. `checkForInitialized` makes use
     * before initialisation fail early.
     */
    @Override
    public QueryBuilder<UserTransaction, Integer> queryBuilder() {
        checkForInitialized();
        return new UserTransactionQueryBuilder(databaseType,
                tableInfo, this, applyViewFilter);
    }


    /**
     * Returns null, not an empty list, for a null category. Otherwise it returns live rows of that
     * category in the optional range, newest first.
     */
    public List<UserTransaction> getTxnByCategory(String category, Date fromDate, Date toDate) throws SQLException {
        if (category == null)
            return null;

        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("category_id", category);
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }

        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Streams live rows modified at or after `fromDate` (all live rows when null), oldest
     * `txn_date` first. The iterator must be closed by the caller.
     */
    public CloseableIterator<UserTransaction> getAllTxns(Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> qb = queryBuilder();
        Where<UserTransaction, Integer> where = qb.where();
        where.eq("marked_as_delete", false);

        if (fromDate != null) {
            where.and().ge("date_modified", fromDate);
        }
        qb.orderBy("txn_date", true);

        return iterator(qb.prepare());

    }


    /**
     * Live refund-reversal rows not linked to another transaction (`linked_txn_id < 0`),
     * optionally modified at or after `fromDate`, oldest first.
     */
    public CloseableIterator<UserTransaction> getAllRefundTxns(Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> qb = queryBuilder();
        Where<UserTransaction, Integer> where = qb.where();
        where.eq("marked_as_delete", false);

        if (fromDate != null) {
            where.and().ge("date_modified", fromDate);
        }
        where.and().eq("txn_type", "refund-reversal");
        where.and().lt("linked_txn_id", 0);
        qb.orderBy("txn_date", true);

        return iterator(qb.prepare());

    }

    /**
     * Unlinked live debits paid by imps, netbanking or online-transfer on bank or card accounts.
     * Here `fromDate` is exclusive (`gt`), unlike the `ge` in `getAllTxns`.
     */
    public CloseableIterator<UserTransaction> getAllDebitImpsNeftTxns(Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> qb = queryBuilder();
        Where<UserTransaction, Integer> where = qb.where();
        where.eq("marked_as_delete", false);

        if (fromDate != null) {
            where.and().gt("date_modified", fromDate);
        }

        where.and().and(
                where.eq("msg_type", "debit-transaction"),
                where.lt("linked_txn_id", 0),
                where.or(
                        where.eq("payment_type", "imps"),
                        where.eq("payment_type", "netbanking"),
                        where.eq("payment_type", "online-transfer")
                ),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );
        qb.orderBy("txn_date", true);

        return iterator(qb.prepare());
    }

    /**
     * Credit-side counterpart of the previous query, with `msg_type` chained separately before the
     * grouped clause; the conditions are the same.
     */
    public CloseableIterator<UserTransaction> getAllCreditImpsNeftTxns(Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> qb = queryBuilder();
        Where<UserTransaction, Integer> where = qb.where();
        where.eq("marked_as_delete", false);

        if (fromDate != null) {
            where.and().gt("date_modified", fromDate);
        }

        where.and().eq("msg_type", "credit-transaction");
        where.and().and(
                where.lt("linked_txn_id", 0),
                where.or(
                        where.eq("payment_type", "imps"),
                        where.eq("payment_type", "netbanking"),
                        where.eq("payment_type", "online-transfer")
                ),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );
        qb.orderBy("txn_date", true);

        return iterator(qb.prepare());
    }


    /**
     * Soft-deleted rows, optionally those modified at or after `fromDate`, in database order.
     */
    public List<UserTransaction> getDeletedTxns(Date fromDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", true);

        if (fromDate != null) {
            where.and().ge("date_modified", fromDate);
        }

        return query(builder.prepare());
    }


    /**
     * Sets `bill_payment_id` to -1, the value the unlink queries treat as "not linked", for the
     * given live row ids and clears `synced`. A null or empty list changes nothing and returns 0.
     */
    public int unlinkBillPaymentId(List<Integer> ids) throws SQLException {
        int count = 0;
        if (ids != null && ids.size() > 0) {
            UpdateBuilder<UserTransaction, Integer> ubuilder = updateBuilder();
            Where<UserTransaction, Integer> where = ubuilder.where();
            where.in("id", ids);
            where.and().eq("marked_as_delete", false);
            ubuilder.updateColumnValue("bill_payment_id", -1);
            ubuilder.updateColumnValue("synced", false);
            count = ubuilder.update();
        }

        return count;
    }

    /**
     * Unlinks every live row that currently has a bill payment id other than -1.
     */
    public int unlinkAllBillPayments() throws SQLException {
        UpdateBuilder<UserTransaction, Integer> ubuilder = updateBuilder();
        Where<UserTransaction, Integer> where = ubuilder.where();
        where.ne("bill_payment_id", -1);
        where.and().eq("marked_as_delete", false);
        ubuilder.updateColumnValue("bill_payment_id", -1);
        ubuilder.updateColumnValue("synced", false);
        return ubuilder.update();
    }


    /**
     * Unlinks live rows whose bill payment id is not in the keep list. A null or empty keep list
     * unlinks every linked live row, like `unlinkAllBillPayments`.
     */
    public int unlinkBillPayments(List<Integer> keepLinkedBillPaymentIds) throws SQLException {
        UpdateBuilder<UserTransaction, Integer> ubuilder = updateBuilder();
        Where<UserTransaction, Integer> where = ubuilder.where();
        where.ne("bill_payment_id", -1);
        if (keepLinkedBillPaymentIds != null && keepLinkedBillPaymentIds.size() > 0) {
            where.and().notIn("bill_payment_id", keepLinkedBillPaymentIds);
        }
        where.and().eq("marked_as_delete", false);
        ubuilder.updateColumnValue("bill_payment_id", -1);
        ubuilder.updateColumnValue("synced", false);

        return ubuilder.update();
    }

    /**
     * Detaches rows not created by the user from `accountId`: `account_id` becomes null, the label
     * becomes personal, and `synced` is cleared. An empty id changes nothing.
     */
    public int delinkTransactions(String accountId) throws SQLException {
        int count = 0;

        if (StringUtils.isNotEmpty(accountId)) {
            UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();
            Where<UserTransaction, Integer> where = updateBuilder.where();
            where.eq("user_created", false).and().eq("account_id", accountId);
            where.and().eq("marked_as_delete", false);
            updateBuilder.updateColumnValue("synced", false);
            updateBuilder.updateColumnValue("account_id", null);
            updateBuilder.updateColumnValue("system_label", "personal");
            count += updateBuilder.update();
        }


        return count;

    }


    /**
     * Deletes outright, rather than flagging `marked_as_delete`, the live user-created rows of
     * `accountId`. Together with `delinkTransactions`, every live row of the account is either
     * detached or removed.
     */
    public int deleteUserCreatedTransactions(String accountId) throws SQLException {
        int count = 0;
        if (StringUtils.isNotEmpty(accountId)) {
            DeleteBuilder<UserTransaction, Integer> deleteBuilder = deleteBuilder();
            Where<UserTransaction, Integer> where = deleteBuilder.where();
            where.eq("user_created", true).and().eq("account_id", accountId);
            where.and().eq("marked_as_delete", false);
            count = deleteBuilder.delete();
        }
        return count;
    }


    /**
     * Live debits and credits, optionally modified at or after `from`, oldest first.
     */
    public List<UserTransaction> getCreditDebitTxns(Date from) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("marked_as_delete", false),
                where.or(
                        where.eq("msg_type", "debit-transaction"),
                        where.eq("msg_type", "credit-transaction")
                )
        );
        if (from != null) {
            where.and();
            where.ge("date_modified", from);
        }
        builder.orderBy("txn_date", true);
        return query(builder.prepare());
    }

    /**
     * Live credits with both date and amount inside inclusive bounds, oldest first. For example,
     * amounts 100 to 200 include both 100 and 200.
     */
    public List<UserTransaction> getCreditTxnsForSplit(Date fromDate, Date toDate, double minAmount, double maxAmount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "credit-transaction");
        where.and().between("txn_date", fromDate, toDate);
        where.and().between("amount", minAmount, maxAmount);
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", true);
        return query(builder.prepare());
    }

    /**
     * Debit counterpart of `getCreditTxnsForSplit`, with the same inclusive bounds and ordering.
     */
    public List<UserTransaction> getDebitTxnsForSplit(Date fromDate, Date toDate, double minAmount, double maxAmount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "debit-transaction");
        where.and().between("txn_date", fromDate, toDate);
        where.and().between("amount", minAmount, maxAmount);
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", true);
        return query(builder.prepare());
    }

    /**
     * Live credit rows of subtype income in the optional range, newest first.
     */
    public List<UserTransaction> getIncomeTransactions(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("msg_type", "credit-transaction"),
                where.eq("msg_subtype", "income")
        );
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    //Returns the reimbursement txns that are reimbursable and not yet reimbursed
    public List<UserTransaction> getReimbursableSpendList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "reimbursement");
        where.and().eq("reimbursable", true);
        where.and().eq("reimbursed", false);
        // The range here and in `getReimbursedSpendList` follows the shared rule, with the
        // deleted-flag test appended after it.
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Undated variant matching subtype expense, rather than reimbursement, with reimbursable set.
     * Unlike the dated overload, it neither checks `reimbursed` nor sorts.
     */
    public List<UserTransaction> getReimbursableSpendList() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense");
        where.and().eq("reimbursable", true);
        where.and().eq("marked_as_delete", false);
        return query(builder.prepare());
    }

    //Returns the reimbursement txns that are reimbursable and already reimbursed
    public List<UserTransaction> getReimbursedSpendList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "reimbursement");
        where.and().eq("reimbursed", true);
        where.and().eq("reimbursable", true);
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }

    /**
     * Incoming transfers and loan movements (transfer-in, loan-taken, loan-given-returned) in the
     * optional range, live only, newest first.
     */
    public List<UserTransaction> getTransferInsTxnList(Date fromDate, Date toDate) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.and(
                where.eq("msg_type", "credit-transaction"),
                where.or(
                        where.eq("msg_subtype", "transfer-in"),
                        where.eq("msg_subtype", "loan-taken"),
                        where.eq("msg_subtype", "loan-given-returned")
                )
        );
        if (fromDate != null || toDate != null) {
            where.and();
        }
        if (fromDate != null && toDate != null) {
            where.between("txn_date", fromDate, toDate);
        } else if (fromDate != null) {
            where.ge("txn_date", fromDate);
        } else if (toDate != null) {
            where.le("txn_date", toDate);
        }
        where.and().eq("marked_as_delete", false);
        builder.orderBy("txn_date", false);
        return query(builder.prepare());
    }


    /**
     * Narrows the long count to int; a count above `Integer.MAX_VALUE` would wrap.
     */
    public int getCreditDebitTxnCount() throws SQLException {
        return (int) getCreditDebitTxnCount(null, null);
    }

    /**
     * `countOf()` runs a COUNT over the built Where instead of loading rows, covering live debits
     * and credits in the optional range.
     */
    public long getCreditDebitTxnCount(Date from, Date to) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.and(
                where.eq("marked_as_delete", false),
                where.or(
                        where.eq("msg_type", "debit-transaction"),
                        where.eq("msg_type", "credit-transaction")
                )
        );
        if (from != null || to != null) {
            where.and();
        }
        if (from != null && to != null) {
            where.between("txn_date", from, to);
        } else if (from != null) {
            where.ge("txn_date", from);
        } else if (to != null) {
            where.le("txn_date", to);
        }

        return builder.countOf();
    }

    /**
     * COUNT of live debit expenses in the optional range.
     */
    public long getExpenseTxnCount(Date from, Date to) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("msg_type", "debit-transaction");
        where.and().eq("msg_subtype", "expense");
        where.and().eq("marked_as_delete", false);

        if (from != null || to != null) {
            where.and();
        }
        if (from != null && to != null) {
            where.between("txn_date", from, to);
        } else if (from != null) {
            where.ge("txn_date", from);
        } else if (to != null) {
            where.le("txn_date", to);
        }
        return builder.countOf();
    }

    /**
     * First live row attached to this split data id, or null when none exists.
     */
    public UserTransaction getSpliTxn(String splitTransactionDataId) throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("split_transaction_data_id", splitTransactionDataId);
        where.and().eq("marked_as_delete", false);
        return queryForFirst(builder.prepare());
    }

    /**
     * Returns the row id for a split data id, 0 when no live row or a null id comes back, and -1
     * when the id text fails to parse.
     */
    public int getUserTxnIdBySplitTransactionDataId(String txnDataId) throws SQLException {
        int txnId = 0;

        GenericRawResults<String[]> rawResults = null;
        StringBuilder qBuf = new StringBuilder();

        try {
            qBuf.append("select id from ");
            qBuf.append("user_transaction");
            qBuf.append(" where ");
            qBuf.append("split_transaction_data_id");
            qBuf.append(" = ?");
            qBuf.append(" and ");
            qBuf.append("marked_as_delete");
            qBuf.append(" = 0");

            String sql = qBuf.toString();

            Log.e("dao", "query: " + sql);

            // `txnDataId` is bound to the `?` placeholder, so it never becomes part of the SQL
            // text.
            rawResults = queryRaw(sql, String.valueOf(txnDataId));

            try {
                List<String[]> l = rawResults.getResults();
                String[] ll = null;


                if (l != null && l.size() > 0) {
                    ll = l.get(0);
                }

                String txnidStr = null;

                if (ll != null && ll.length > 0) {
                    txnidStr = ll[0];
                }

                // The return inside `try` skips the -1 fallback; only a caught exception reaches
                // it.
                txnId = txnidStr != null ? Integer.parseInt(txnidStr) : 0;
                return txnId;
            } catch (Exception ex) {
                Log.e("dao", "error parsing int field", ex);
            }

        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }
        return -1;
    }

    //Applies the refund / cash-withdrawal-reversal txns to the refundable amount of their original txns
    public void updateRefundableTxnAmount() throws SQLException {
        // Both reversal kinds are loaded once before the batch. The updates then run inside
        // `callBatchTasks` so ORMLite can apply them as one batch.
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        where.in("txn_type", "cash-withdrawal-reversal", "refund-reversal");
        where.and().eq("marked_as_delete", false);
        // One timestamp is shared by every refund row stamped in this pass.
        Date updatedDate = new Date();
        final List<UserTransaction> userTransactionList = queryBuilder.query();

        if (!userTransactionList.isEmpty()) {
            callBatchTasks(new Callable<Void>() {

                public Void call() throws Exception {
                    for (UserTransaction refundTxn : userTransactionList) {
                        // See if there is a linked txn id for this reversal.
                        UserTransaction originalTxn = null;
                        UserTransactionDao userTransactionDao = UserTransactionDao.this;
                        // A positive linked id is resolved directly. Zero or negative falls back
                        // to the merchant-and-amount search, which runs only when the refund has a
                        // merchant name.
                        if (refundTxn.getLinkedTxnId() > 0) {
                            originalTxn = userTransactionDao.queryForId(refundTxn.getLinkedTxnId());
                        } else {
                            // No linked txn: look for the original txn by matching amount and merchant name
                            // within 90 days before the refunded txn date.

                            String merchantName = refundTxn.getMerchantName();
                            if (StringUtils.isNotEmpty(merchantName)) {
                                QueryBuilder<UserTransaction, Integer> builder = userTransactionDao.queryBuilder();
                                Where<UserTransaction, Integer> where = builder.where();
                                where.or(
                                        where.eq("merchant_name", merchantName),
                                        where.eq("receiver_name", merchantName),
                                        where.eq("receiver_name", merchantName));
                                where.and().eq("amount", refundTxn.getAmount());

                                Date txnDate = refundTxn.getTxnDate();
                                // Candidates come from the 90 days up to the refund date
                                // inclusive: a refund on day D searches from D minus 90 days
                                // through D.
                                Date oldDate = DateUtils2.addDays(txnDate, -90);

                                if (txnDate != null) {
                                    where.and().between("txn_date", oldDate, txnDate);
                                } else {
                                    where.and().ge("txn_date", oldDate);
                                }
                                where.and().eq("marked_as_delete", false);
                                // Newest first, so the candidate closest before the refund is
                                // taken as the original.
                                builder.orderBy("txn_date", false);

                                List<UserTransaction> transactionsList = builder.query();
                                if (!transactionsList.isEmpty()) {
                                    originalTxn = transactionsList.get(0);
                                }
                                // A found original is recorded only when the link was 0; negative
                                // ids stay as they were. The new link is saved only through the
                                // refund update below.
                                if (refundTxn.getLinkedTxnId() == 0 && originalTxn != null) {
                                    refundTxn.setLinkedTxnId(originalTxn.getId());
                                }
                            }
                        }

                        // Originals with nothing left to refund are skipped. For example,
                        // refundable 500 and refund 200 leave 300.
                        if (originalTxn != null && originalTxn.getRefundableAmount() > 0) {
                            originalTxn.setRefundableAmount(originalTxn.getRefundableAmount() - refundTxn.getAmount());

                            userTransactionDao.update(originalTxn);

                            refundTxn.setRefundTxn(true);
                            refundTxn.setDateModified(updatedDate);
                            // Marks the refund row as applied and stamps it, which also stores any
                            // link set above.
                            update(refundTxn);
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Live rows with any of the four loan subtypes, in database order.
     */
    public List<UserTransaction> getLoanTxns() throws SQLException {
        QueryBuilder<UserTransaction, Integer> builder = queryBuilder();
        Where<UserTransaction, Integer> where = builder.where();
        where.eq("marked_as_delete", false);
        where.and().in("msg_subtype", "loan-taken", "loan-given-returned",
                "loan-given", "loan-taken-returned");
        return query(builder.prepare());
    }

    /**
     * Distinct non-null merchant names as partly filled rows. Deleted rows are included because no
     * deleted-flag clause is added.
     */
    public List<UserTransaction> getDistinctMerchantNames() throws SQLException {
        QueryBuilder<UserTransaction, Integer> qb = queryBuilder();
        qb.selectColumns("merchant_name");
        qb.distinct();
        Where<UserTransaction, Integer> where = qb.where();
        where.isNotNull("merchant_name");
        return query(qb.prepare());
    }

    /**
     * Builds the raw-SQL fragment for the user's view settings, or empty text when the flag is
     * off, no filter instance exists, or nothing is hidden. With hidden ids {a,b} and business
     * hidden, the output is `` (`account_id` IS NULL OR `account_id` NOT IN ('a','b')) and
     * `system_label` <> 'business' ``.
     */
    private String getFilterViewQuery() {
        StringBuilder qb = new StringBuilder();

        if (applyViewFilter) {
            UserViewFilter viewFilter = UserViewFilter.getInstance();

            if (viewFilter != null) {
                Set<String> accountIds = viewFilter.getHiddenAccountIds();
                if (accountIds.size() > 0 || viewFilter.isShowBusinessAccounts() == false || viewFilter.isShowPersonalAccounts() == false) {

                    if (accountIds.size() > 0) {
                        // Rows without any account stay visible; only rows of hidden accounts are
                        // dropped. Backticks quote the column name.
                        qb.append("(`").append("account_id").append("` IS NULL OR ").append("`").append("account_id").append("`").append(" NOT IN (");
                        int idx = 0;
                        int size = accountIds.size();
                        for (String accId : accountIds) {
                            // The ids are written inline between single quotes, separated by
                            // commas, with no comma after the last one.
                            qb.append("'").append(accId).append("'");
                            idx++;
                            if (idx != size) {
                                qb.append(",");
                            }
                        }

                        qb.append("))");

                        if (viewFilter.isShowBusinessAccounts() == false) {
                            qb.append(" and `").append("system_label").append("` ").append("<>").append(" '").append("business").append("'");
                        }

                        if (viewFilter.isShowPersonalAccounts() == false) {
                            qb.append(" and `").append("system_label").append("` ").append("<>").append(" '").append("personal").append("'");
                        }
                    } else{

                        // The leading space keeps the fragment readable after the callers' " and
                        // ".
                        if (viewFilter.isShowBusinessAccounts() == false) {
                            qb.append(" `").append("system_label").append("` ").append("<>").append(" '").append("business").append("'");
                        }

                        if (viewFilter.isShowPersonalAccounts() == false) {
                            // " and" is added only when the business clause was already written.
                            // Both hidden gives `` `system_label` <> 'business' and `system_label`
                            // <> 'personal' ``.
                            if (qb.length() > 0) {
                                qb.append(" and");
                            }
                            qb.append(" `").append("system_label").append("` ").append("<>").append(" '").append("personal").append("'");
                        }
                    }

                }
            }
        }

        return qb.toString();
    }

    /**
     * Rewrites live refund-reversal rows stored as credit-transaction with subtype expense to
     * `msg_type` debit-transaction. It clears `synced`, stamps `date_modified`, and returns the
     * number changed.
     */
    public int fixCorruptedRefundTransactions() throws SQLException {


        UpdateBuilder<UserTransaction, Integer> builder = updateBuilder();
        Where<UserTransaction, Integer> where = builder.where();

        where.eq("msg_subtype", "expense");
        where.and().eq("msg_type", "credit-transaction");
        where.and().eq("txn_type", "refund-reversal");

        where.and().eq("marked_as_delete", false);

        builder.updateColumnValue("msg_type", "debit-transaction");
        builder.updateColumnValue("synced", false);
        builder.updateColumnValue("date_modified", new Date());
        return builder.update();

    }


    /**
     * Unlinked debits on bank or card accounts with date and amount inside inclusive bounds,
     * newest first. No deleted-flag clause is added.
     */
    public List<UserTransaction> getNonLinkedDebitTxns(Date from, Date to, Double minAmount, Double maxAmount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.between("txn_date", from, to),
                where.between("amount", minAmount, maxAmount),
                where.lt("linked_txn_id", 0),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );

        queryBuilder.orderBy("txn_date", false);

        return query(queryBuilder.prepare());
    }

    /**
     * Credit counterpart of `getNonLinkedDebitTxns`, with the same account types, bounds and
     * ordering.
     */
    public List<UserTransaction> getNonLinkedCreditTxns(Date from, Date to, Double minAmount, Double maxAmount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        where.and(
                where.eq("msg_type", "credit-transaction"),
                where.between("txn_date", from, to),
                where.between("amount", minAmount, maxAmount),
                where.lt("linked_txn_id", 0),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );

        queryBuilder.orderBy("txn_date", false);

        return query(queryBuilder.prepare());
    }


    /**
     * Credits other than transfer-in on bank or card accounts, within inclusive date and amount
     * bounds. Link state and the deleted flag are not checked.
     */
    public List<UserTransaction> getNonTransferCreditTxns(Date from, Date to, Double minAmount, Double maxAmount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        where.and(
                where.eq("msg_type", "credit-transaction"),
                where.ne("msg_subtype", "transfer-in"),
                where.between("txn_date", from, to),
                where.between("amount", minAmount, maxAmount),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );

        queryBuilder.orderBy("txn_date", false);

        return query(queryBuilder.prepare());
    }


    /**
     * Debits other than transfer-out on bank or card accounts, with the same bounds and the same
     * unchecked link and deleted state as above.
     */
    public List<UserTransaction> getNonTransferDebitTxns(Date from, Date to, Double minAmount, Double maxAmount) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        where.and(
                where.eq("msg_type", "debit-transaction"),
                where.ne("msg_subtype", "transfer-out"),
                where.between("txn_date", from, to),
                where.between("amount", minAmount, maxAmount),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );

        queryBuilder.orderBy("txn_date", false);

        return query(queryBuilder.prepare());
    }

    /**
     * Refund-reversal rows not already in debit-transaction, expense, non-positive amount form. A
     * row is returned when any of those three tests fails, assuming its columns are non-null.
     */
    public List<UserTransaction> getFixableRefundReversalTransactions() throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        where.and(
                where.eq("txn_type", "refund-reversal"),
                where.or(
                        where.ne("msg_type", "debit-transaction"),
                        where.ne("msg_subtype", "expense"),
                        where.gt("amount", 0)
                )
        );

        return query(queryBuilder.prepare());
    }

    /**
     * First row with exactly this subtype, `txn_date` and amount, or null when none exists.
     * Deleted rows are not excluded.
     */
    public UserTransaction getTransaction(Date txnDate, double amount, String msgSubType) throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        where.eq("msg_subtype", msgSubType);
        where.and().eq("txn_date", txnDate);
        where.and().eq("amount", amount);

        PreparedQuery<UserTransaction> pq = queryBuilder.prepare();
        List<UserTransaction> l = query(pq);
        return l != null && l.size() > 0 ? l.get(0) : null;
    }

    /**
     * Clears `synced` on every row, deleted ones included, whose `date_modified` is at or after
     * the fixed cutoff built by `DateUtils2.createDate`. It returns the count.
     */
    public int fixUserTransactionsSyncIssue() throws SQLException {

        UpdateBuilder<UserTransaction, Integer> updateBuilder = updateBuilder();
        updateBuilder.where().ge("date_modified", DateUtils2.createDate(1, 6, 2016));
        updateBuilder.updateColumnValue("synced", false);
        return updateBuilder.update();
    }

    public List<UserTransaction> getDateFormatAffectedTxns() throws SQLException {
        List<Integer> txnIds = new ArrayList<>();
        String sql = null;
        GenericRawResults<String[]> rawResults = null;
        try {

            StringBuilder sb = new StringBuilder();
            sb.append("select id");
            sb.append(" from user_transaction");

            sb.append(" where ");
            // `strftime('%s', ...)` gives epoch seconds, and 86400*30 = 2,592,000 s is 30 days. A
            // row qualifies when its `txn_date` is more than 30 days after its `date`.
            sb.append("strftime (");
            sb.append("'%s', ");
            sb.append("txn_date");
            sb.append(")").append(" - ");
            sb.append("strftime (");
            sb.append("'%s', ");
            sb.append("date");
            sb.append(")");
            sb.append(" > ");
            sb.append("86400*30");

            sql = sb.toString();
            rawResults = queryRaw(sql);

            for (String[] resultArray : rawResults) {
                try {
                    int id = Integer.parseInt(resultArray[0]);
                    txnIds.add(id);
                } catch (Exception e) {

                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }

        // `queryForIdIn` then loads the full rows for the collected ids; an empty id list returns
        // an immutable empty list without querying.
        if (txnIds.size() > 0) {
            return queryForIdIn(txnIds);
        } else {
            return Collections.emptyList();
        }

    }

    /**
     * Refund-reversal rows on bank or card accounts whose `msg_type` is neither debit nor credit.
     * Under SQL NULL rules, rows with a NULL `msg_type` fail both `ne` tests and are not returned.
     */
    public List<UserTransaction> getRefundReversalTransactions() throws SQLException {
        QueryBuilder<UserTransaction, Integer> queryBuilder = queryBuilder();
        Where<UserTransaction, Integer> where = queryBuilder.where();

        where.and(
                where.eq("txn_type", "refund-reversal"),
                where.and(
                        where.ne("msg_type", "debit-transaction"),
                        where.ne("msg_type", "credit-transaction")
                ),
                where.or(
                        where.eq("account_type", "bank"),
                        where.eq("account_type", "credit-card"),
                        where.eq("account_type", "debit-card")
                )
        );

        return query(queryBuilder.prepare());
    }
}
