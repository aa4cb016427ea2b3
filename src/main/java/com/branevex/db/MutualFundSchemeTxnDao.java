/*
 * Reads mutual fund scheme transactions for callers that track folios, schemes, products and
 * payment status. Each method builds an ORMLite QueryBuilder filter on status, type, folio,
 * product or date columns and prepares it. It then runs the query either through the inherited
 * query methods or directly through statementExecutor with the class's objectCache. Single-row
 * lookups take the first row of the result and return null when none match, while aggregate
 * methods use raw SQL min or SUM or total amounts in Java. No method here writes rows, and
 * isSyncSupported reports false.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = MutualFundSchemeTransaction.class, viewFilter = false)
public class MutualFundSchemeTxnDao extends BraneVexDaoImpl<MutualFundSchemeTransaction, Integer> {
    /**
     * Passed as the cache argument to every direct statementExecutor.query call in this class, and
     * only ever assigned null here.
     */
    ObjectCache objectCache = null;

    public MutualFundSchemeTxnDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MutualFundSchemeTransaction.class);
    }

    public MutualFundSchemeTxnDao(ConnectionSource connectionSource, DatabaseTableConfig<MutualFundSchemeTransaction> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * Returns all transactions for the scheme, newest created first, also filtered by folio when
     * folioNo is not null; an empty-string folio is still applied as a filter here, unlike in
     * getLatestForScheme.
     */
    public List<MutualFundSchemeTransaction> getAllForScheme(String folioNo, String schemeId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();
        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        if (folioNo != null)
            where.eq("folio_no", folioNo);
        where.and().eq("scheme_id", schemeId);
        queryBuilder.orderBy("date_created", false);
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        return mfstxns;
    }

    /**
     * Finds the newest created transaction for the scheme by sorting date_created descending and
     * limiting to one row. The folio filter is added only when folioNo is non-empty, so null or ""
     * match any folio; returns null when nothing matches.
     */
    public MutualFundSchemeTransaction getLatestForScheme(String folioNo, String schemeId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();
        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("scheme_id", schemeId);

        if (StringUtils.isNotEmpty(folioNo)) {
            where.and().eq("folio_no", folioNo);
        }

        queryBuilder.orderBy("date_created", false);
        queryBuilder.limit(1);
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        if (mfstxns != null && !mfstxns.isEmpty())
            return mfstxns.get(0);
        return null;
    }

    /**
     * Lists every transaction whose product_account_id_ref equals the given id, newest created
     * first.
     */
    public List<MutualFundSchemeTransaction> getAllForProduct(String productAccountId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("product_account_id_ref", productAccountId);
        queryBuilder.orderBy("date_created", false);

        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        return mfstxns;
    }

    /**
     * Selects transactions whose status is any one of the five listed values, joined by OR, with
     * no ordering; RTA_SUCCESS is not among them.
     */
    public List<MutualFundSchemeTransaction> getTxnsWaitingForRtaUpdate() throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("txn_status", "PAYMENT_SUCCESS").or().eq
                ("txn_status", "SUBMIT_SUCCESS").or().eq
                ("txn_status", "PAYMENT_ABORTED").or().eq
                ("txn_status", "PAYMENT_STATUS_CHECK_FAILED").or()
                .eq("txn_status",
                        "PAYMENT_STATUS_CHECK_FAILED_EXCEPTION");
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        return mfstxns;
    }

    /**
     * Returns the matching PURCHASE_NEW row only when the query yields exactly one row. Zero rows
     * and two or more rows, for example a folio with two matching purchases, both give null, so
     * callers cannot tell those cases apart.
     */
    public MutualFundSchemeTransaction getSuccessfulFirstPurchaseTxnForFolio(String folioNo) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("folio_no", folioNo);
        where.and().eq("txn_type",
                "PURCHASE_NEW");
        where.and().eq("txn_status",
                "PAYMENT_SUCCESS").or().eq("txn_status",
                "SUBMIT_SUCCESS");
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        if (mfstxns != null && mfstxns.size() == 1) {
            return mfstxns.get(0);
        }
        return null;
    }

    /**
     * Unlike getSuccessfulFirstPurchaseTxnForFolio, ignores status and picks the newest
     * PURCHASE_NEW row for the folio by date_created, so a failed purchase can be returned.
     */
    public MutualFundSchemeTransaction getLatestFirstPurchaseTxnForFolio(String folioNo) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("folio_no", folioNo);
        where.and().eq("txn_type",
                "PURCHASE_NEW");

        queryBuilder.orderBy("date_created", false);
        queryBuilder.limit(1);
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        if (mfstxns != null && !mfstxns.isEmpty()) {
            return mfstxns.get(0);
        }
        return null;
    }

    /**
     * Returns every transaction of the folio, in no set order.
     */
    public List<MutualFundSchemeTransaction> getAllForFolio(String folioNo) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("folio_no", folioNo);
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        return mfstxns;
    }

    /**
     * Looks at the single most recently modified transaction inside the optional date window and
     * product filter. Returns true when its status is anything other than SUBMIT_SUCCESS,
     * PAYMENT_SUCCESS or RTA_SUCCESS, compared ignoring case, so a null status also counts as
     * failed; no matching row gives false.
     */
    public boolean isLatestMFSTFailed(Date startDate, Date endDate, String productId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();
        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        // Both bounds give an inclusive BETWEEN on date_created, a single bound gives ge or le,
        // and no bounds leave the date unfiltered.
        if (startDate != null && endDate != null) {
            where.between("date_created", startDate, endDate);
        } else if (startDate != null) {
            where.ge("date_created", startDate);
        } else if (endDate != null) {
            where.le("date_created", endDate);
        }

        if (StringUtils.isNotEmpty(productId)) {
            // and() is needed only when a date clause was already added; otherwise the product
            // clause stands alone.
            if (startDate != null || endDate != null) {
                where.and();
            }
            where.eq("product_account_id_ref", productId);
        }
        // Ordered by date_modified rather than date_created, so the latest status change decides
        // the answer; queryForFirst takes only the top row.
        queryBuilder.orderBy("date_modified", false);
        MutualFundSchemeTransaction mutualFundSchemeTransaction = queryForFirst(queryBuilder.prepare());
        if (mutualFundSchemeTransaction != null &&
                !"SUBMIT_SUCCESS".equalsIgnoreCase(mutualFundSchemeTransaction.getTxnStatus()) &&
                !"PAYMENT_SUCCESS".equalsIgnoreCase(mutualFundSchemeTransaction.getTxnStatus()) &&
                !"RTA_SUCCESS".equalsIgnoreCase(mutualFundSchemeTransaction.getTxnStatus())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the earliest date_modified among PAYMENT_SUCCESS and SUBMIT_SUCCESS rows, parsed
     * with the inherited dateFormat. With no matching rows min() yields NULL, so null is returned;
     * an unparseable value is logged and also yields null.
     */
    public Date getDateFromWhichTxnsNeedToBeUpdated() throws SQLException {
        Date returnValue = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw(
                    "select min(date_modified) from mutual_fund_scheme_transaction where txn_status in ('PAYMENT_SUCCESS','SUBMIT_SUCCESS')");
            String[] resultArray = rawResults.getFirstResult();
            String data = resultArray[0];
            if (data != null) {
                try {
                    returnValue = dateFormat.parse(data);
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }
        return returnValue;
    }

    /**
     * Returns the newest RTA_SUCCESS transaction by date_created, or null. An empty
     * productAccountId drops the product filter and searches all products.
     */
    public MutualFundSchemeTransaction getAnySuccessfulTxnForProduct(String productAccountId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("txn_status", "RTA_SUCCESS");
        if (StringUtils.isNotEmpty(productAccountId)) {
            where.and().eq("product_account_id_ref", productAccountId);
        }

        queryBuilder.orderBy("date_created", false);
        List<MutualFundSchemeTransaction> txns = statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
        return txns.size() > 0 ? txns.get(0) : null;
    }

    /**
     * Finds a purchase of type PURCHASE_NEW or PURCHASE_SUBSEQUENT_NEW_SCHEME in one of three
     * success statuses. There is no orderBy, so which matching row comes first is left to the
     * database.
     */
    public MutualFundSchemeTransaction getOneSuccessfulTxnForProduct(String productAccountId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        // The nested where.and(where.or(...), where.or(...)) form groups each OR set in
        // parentheses, so the status and the type must each match one of their listed values.
        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.or(
                        where.eq("txn_status", "PAYMENT_SUCCESS"),
                        where.eq("txn_status", "SUBMIT_SUCCESS"),
                        where.eq("txn_status", "RTA_SUCCESS")
                ),
                where.or(
                        where.eq("txn_type", "PURCHASE_NEW"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT_NEW_SCHEME")
                )
        );
        if (StringUtils.isNotEmpty(productAccountId)) {
            where.and().eq("product_account_id_ref", productAccountId);
        }

        List<MutualFundSchemeTransaction> txns = statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
        return txns.size() > 0 ? txns.get(0) : null;
    }

    /**
     * Returns all RTA_SUCCESS transactions across every product, unordered.
     */
    public List<MutualFundSchemeTransaction> getAllRTASuccessTxns() throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.eq("txn_status", "RTA_SUCCESS");
        PreparedQuery<MutualFundSchemeTransaction> preparedQuery = queryBuilder.prepare();
        List<MutualFundSchemeTransaction> mfstxns =
                statementExecutor.query(connectionSource, preparedQuery, objectCache);
        return mfstxns;
    }

    /**
     * Returns successful purchases of the two purchase types, optionally limited by created date;
     * both bounds give an inclusive BETWEEN, and a single bound gives ge or le.
     */
    public List<MutualFundSchemeTransaction> getSuccessfulPurchaseTxns(Date startDate, Date endDate)
            throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.or(
                        where.eq("txn_status", "PAYMENT_SUCCESS"),
                        where.eq("txn_status", "SUBMIT_SUCCESS"),
                        where.eq("txn_status", "RTA_SUCCESS")
                ),
                where.or(
                        where.eq("txn_type", "PURCHASE_NEW"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT_NEW_SCHEME")
                )
        );
        // and() is added before the date clause only when a bound exists, joining it to the
        // grouped status and type condition.
        if (startDate != null || endDate != null) {
            where.and();
            if (startDate != null && endDate != null) {
                where.between("date_created", startDate, endDate);
            } else if (startDate != null) {
                where.ge("date_created", startDate);
            } else if (endDate != null) {
                where.le("date_created", endDate);
            }
        }

        return statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
    }

    /**
     * Returns the newest created purchase of any of the three purchase types whose status is
     * PAYMENT_SUCCESS or SUBMIT_SUCCESS, or null when there is none.
     */
    public MutualFundSchemeTransaction getLatestSuccessfulPendingPurchaseTxn() throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.or(
                        where.eq("txn_type", "PURCHASE_NEW"),
                        where.eq("txn_type",
                                "PURCHASE_SUBSEQUENT"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT_NEW_SCHEME")
                ),
                where.or(
                        where.eq("txn_status", "PAYMENT_SUCCESS"),
                        where.eq("txn_status", "SUBMIT_SUCCESS")
                )
        );
        queryBuilder.orderBy("date_created", false);
        List<MutualFundSchemeTransaction> latestPurchaseTxns =
                statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
        return latestPurchaseTxns != null && latestPurchaseTxns.size() > 0 ? latestPurchaseTxns.get(0) : null;
    }

    /**
     * Sums the redeemable units of all RTA-successful transactions of the given product.
     */
    public double getAvailableUnitsForWithdrawal(String productId) throws SQLException {
        double availableUnits = 0;
        GenericRawResults<String[]> rawResults = null;
        try {
            QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();
            // selectRaw replaces the column list with the sum, so the statement returns one row
            // with one column instead of entities; the prepared string is then run through
            // queryRaw.
            queryBuilder.selectRaw("SUM(redeemable_units)");
            Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
            where.and(
                    where.eq("product_id_ref",
                            productId),
                    where.eq("txn_status",
                            "RTA_SUCCESS"));
            rawResults = queryRaw(queryBuilder.prepareStatementString());
            String data[] = rawResults.getFirstResult();
            // SUM over no rows is NULL, so a product with no RTA_SUCCESS rows returns 0; a value
            // that fails to parse is logged and also leaves 0.
            if (data[0] != null) {
                try {
                    availableUnits = Double.parseDouble(data[0]);
                } catch (Exception e) {
                    Log.e("dao", "error parsing double field", e);
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }
        return availableUnits;
    }

    /**
     * Totals getAmount over purchases of the three purchase types in RTA_SUCCESS or
     * PAYMENT_SUCCESS, summing in Java rather than in SQL; no matching rows give 0.
     */
    public double getInvestmentsInLastXHours(int numberOfHours, String mfAccountId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        double sum = 0;
        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.or(
                        where.eq("txn_type", "PURCHASE_NEW"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT_NEW_SCHEME"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT")
                ),
                where.or(
                        where.eq("txn_status", "RTA_SUCCESS"),
                        where.eq("txn_status", "PAYMENT_SUCCESS")
                )
        );
        // A zero or negative hour count drops the time filter, so all matching purchases are
        // summed; for example, 24 keeps rows created strictly after now minus 24 hours.
        if (numberOfHours > 0) {
            where.and().gt("date_created",
                    DateUtils2.addHours(new Date(), -(numberOfHours)));
        }
        // Filters on product_id_ref; an empty id sums across all accounts.
        if (StringUtils.isNotEmpty(mfAccountId)) {
            where.and().eq("product_id_ref", mfAccountId);
        }
        List<MutualFundSchemeTransaction> invsetmentSummaryTxns =
                query(queryBuilder.prepare());
        for (MutualFundSchemeTransaction txn : invsetmentSummaryTxns) {
            sum = sum + txn.getAmount();
        }
        return sum;
    }

    /**
     * Counts purchases of the three purchase types whose status is neither RTA_SUCCESS nor
     * PAYMENT_SUCCESS, using the size of the fetched list. The time clause is always applied here:
     * with numberOfHours 0 the bound is the current moment, so only rows created after it count.
     */
    public int getFailedTxnsInLastXHours(int numberOfHours, String mutualFundAccountId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

        Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
        where.and(
                where.or(
                        where.eq("txn_type", "PURCHASE_NEW"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT_NEW_SCHEME"),
                        where.eq("txn_type", "PURCHASE_SUBSEQUENT")
                ),
                where.notIn("txn_status", "RTA_SUCCESS",
                        "PAYMENT_SUCCESS"),
                where.gt("date_created",
                        DateUtils2.addHours(new Date(), -(numberOfHours)))

        );
        // Filters on product_id_ref; an empty id counts across all accounts.
        if (StringUtils.isNotEmpty(mutualFundAccountId)) {
            where.and().eq("product_id_ref", mutualFundAccountId);
        }
        List<MutualFundSchemeTransaction> invsetmentSummaryTxns =
                query(queryBuilder.prepare());
        return invsetmentSummaryTxns.size();
    }

    /**
     * A null or empty productId returns an immutable empty list without querying; otherwise rows
     * are matched on product_account_id_ref.
     */
    public List<MutualFundSchemeTransaction> getAllForProduct(String productId, Date modifiedFrom)
            throws SQLException {
        List<MutualFundSchemeTransaction> list = Collections.emptyList();
        if (StringUtils.isNotEmpty(productId)) {
            QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();

            Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
            where.eq("product_account_id_ref", productId);
            // This filter uses the date_modified column, and ge makes the bound inclusive. Rows
            // come back oldest first.
            if (modifiedFrom != null) {
                where.and().ge("date_modified", modifiedFrom);
            }
            queryBuilder.orderBy("date_created", true);

            list = query(queryBuilder.prepare());
        }
        return list;
    }

    /**
     * A null or empty id list returns an immutable empty list without touching the database.
     * Otherwise it returns purchases of the three purchase types in RTA_SUCCESS or PAYMENT_SUCCESS
     * whose amc_transaction_id is in the list, oldest first; ids with no row are simply absent.
     */
    public List<MutualFundSchemeTransaction> getPaymentSuccessTxns(List<String> amcTxnIds) throws SQLException {
        List<MutualFundSchemeTransaction> list = Collections.emptyList();
        if (amcTxnIds != null && amcTxnIds.size() > 0) {
            QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();
            Where<MutualFundSchemeTransaction, Integer> where = queryBuilder.where();
            where.and(
                    where.or(
                            where.eq("txn_type",
                                    "PURCHASE_NEW"),
                            where.eq("txn_type",
                                    "PURCHASE_SUBSEQUENT_NEW_SCHEME"),
                            where.eq("txn_type",
                                    "PURCHASE_SUBSEQUENT")
                    ), where.or(
                            where.eq("txn_status",
                                    "RTA_SUCCESS"),
                            where.eq("txn_status",
                                    "PAYMENT_SUCCESS")
                    )
            );
            where.and().in("amc_transaction_id", amcTxnIds);
            queryBuilder.orderBy("date_created", true);
            list = query(queryBuilder.prepare());
        }
        return list;
    }

    /**
     * Matches on the AMC id and AMC transaction id together and returns the first row, or null;
     * with no orderBy, duplicates are resolved by database order.
     */
    public MutualFundSchemeTransaction getTxnForAmcTxnId(String amcId, String amcTxnId) throws SQLException {
        QueryBuilder<MutualFundSchemeTransaction, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("amc_id_ref", amcId).and().eq
                ("amc_transaction_id", amcTxnId);
        List<MutualFundSchemeTransaction> resultList = query(queryBuilder.prepare());
        if (resultList != null && !resultList.isEmpty())
            return resultList.get(0);
        return null;
    }

}
