/*
 * Provides data access for user accounts, with two hooks layered on the ORMLite DAO. All four
 * create overrides pass the account through hideIfNeeded before saving it, and queryBuilder hands
 * out a UserAccountQueryBuilder, so every query built here gets the view-filter clauses when
 * applyViewFilter is set. Constructors that take a cache flag swap in a
 * UserAccountStatementExecutor after initialisation. The remaining methods are filtered lookups,
 * bulk updates that mark rows unsynced, and id rewrites that keep the parent_account_id of linked
 * accounts pointing at the renamed or merged account.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

@DatabaseDao(model = UserAccount.class, viewFilter = true)
public class UserAccountDao extends BraneVexDaoImpl<UserAccount, String> {
    /**
     * Stays null here and is passed as the object cache to the direct statementExecutor queries
     * below.
     */
    ObjectCache objectCache = null;

    public UserAccountDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserAccount.class);
    }

    public UserAccountDao(ConnectionSource connectionSource, DatabaseTableConfig<UserAccount> config) throws SQLException {
        super(connectionSource, config);
    }

    public UserAccountDao(ConnectionSource connectionSource,
                          DatabaseTableConfig<UserAccount> databaseTableConfig, boolean cache) throws SQLException {
        super(connectionSource, databaseTableConfig, cache);

        //this needs to be done here, as super class will set its own statement executor is
        //UserAccount QueryBuilder.
        initializeStatementExecutor();

    }

    public UserAccountDao(ConnectionSource connectionSource, boolean cache) throws SQLException {
        super(connectionSource, UserAccount.class, cache);

        //this needs to be done here, as super class will set its own statement executor is
        //UserAccount QueryBuilder.
        initializeStatementExecutor();

    }

    /**
     * Changes the account in place only when test mode is on and apiPrefix is non-empty. In that
     * case, a non-cash account (type compared case-insensitively) whose bank id is empty or
     * differs from apiPrefix gets both hide flags set, and UserViewFilter.forceInit is called. For
     * example, with apiPrefix "X", a bank account with bank id "Y" is hidden, while a cash account
     * is never touched. The same object is returned.
     */
    public UserAccount hideIfNeeded(UserAccount account) {
        if (AppConfig.testMode && StringUtils.isNotEmpty(AppConfig.apiPrefix)) {
            if (!"cash".equalsIgnoreCase(account.getType())) {
                if (StringUtils.isEmpty(account.getBankId()) || !AppConfig.apiPrefix.equals(account.getBankId())) {
                    account.setHideAccountTxns(true);
                    account.setHide(true);
                    UserViewFilter.forceInit();
                }
            }
        }
        return account;
    }

    /**
     * Each of the four create overrides routes the object through hideIfNeeded first, so the
     * test-mode hiding is applied before the row is written.
     */
    @Override
    public int create(UserAccount data) throws SQLException {
        return super.create(hideIfNeeded(data));
    }

    @Override
    public UserAccount createIfNotExists(UserAccount data) throws SQLException {
        return super.createIfNotExists(hideIfNeeded(data));
    }


    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(UserAccount data) throws SQLException {
        return super.createOrUpdate(hideIfNeeded(data));
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(UserAccount data, boolean backup) throws SQLException {
        return super.createOrUpdate(hideIfNeeded(data), backup);
    }

    /**
     * super.initialize() runs first so that statementExecutor is set up. The executor is replaced
     * only when it is non-null, and the replacement receives the same applyViewFilter flag as the
     * DAO.
     */
    public void initializeStatementExecutor() throws SQLException {

        super.initialize();
        if (this.statementExecutor != null) {
            this.statementExecutor = new UserAccountStatementExecutor(databaseType, tableInfo, this, applyViewFilter);
        }

    }

    /**
     * Runs through statementExecutor.query with objectCache directly rather than the DAO's query
     * method. The builder is still a UserAccountQueryBuilder, so its prepare() adds the
     * view-filter clauses.
     */
    public List<UserAccount> getAccountsForBank(String bankName)
            throws SQLException {

        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();

        Where<UserAccount, String> where = queryBuilder.where();
        where.eq("bank_name", bankName);

        PreparedQuery<UserAccount> query = queryBuilder.prepare();

        return statementExecutor.query(
                super.connectionSource, queryBuilder.prepare(), objectCache);
    }

    /**
     * Returns the accounts whose parent_account_id equals the given id, meaning the accounts
     * linked under it. It uses the same direct executor path as getAccountsForBank.
     */
    public List<UserAccount> getLinkedAccounts(String parentAccountId)
            throws SQLException {

        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();

        Where<UserAccount, String> where = queryBuilder.where();
        where.eq("parent_account_id", parentAccountId);

        PreparedQuery<UserAccount> query = queryBuilder.prepare();

        return statementExecutor.query(
                super.connectionSource, queryBuilder.prepare(), objectCache);

    }

    /**
     * Selects only the bank_id column with DISTINCT, so each returned UserAccount carries just a
     * bank id and its other fields are not filled. Null bank ids are excluded.
     */
    public List<UserAccount> getBankIds() throws SQLException {

        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();
        queryBuilder.selectColumns("bank_id");
        queryBuilder.distinct();
        queryBuilder.where().isNotNull("bank_id");

        PreparedQuery<UserAccount> query = queryBuilder.prepare();

        return query(query);

    }

    /**
     * All createOrUpdate calls run inside one callBatchTasks callable, so each account still goes
     * through hideIfNeeded; the returned empty string is not used. A null or empty list only logs
     * a warning.
     */
    public void updateAccounts(final List<UserAccount> userAccounts) throws SQLException {

        if (userAccounts != null && userAccounts.size() > 0) {
            callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws SQLException {
                    for (UserAccount userAccount : userAccounts) {

                        createOrUpdate(userAccount);
                    }
                    return "";
                }
            });

        }else{
            Log.w("dao", "UserAccount is null or empty, nothing to update." );
        }
    }

    /**
     * There is no where clause, so every row gets system_label personal and synced false. Returns
     * the number of rows updated.
     */
    public int markAllAccountsPersonal() throws SQLException {
        UpdateBuilder<UserAccount, String> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("system_label", "personal".toLowerCase());
        updateBuilder.updateColumnValue("synced", false);
        return updateBuilder.update();
    }


    /**
     * checkForInitialized guards against use before the DAO is initialised. Returning the subclass
     * is what makes each builder-based query in this DAO pass through the view filter in
     * prepare().
     */
    @Override
    public QueryBuilder<UserAccount, String> queryBuilder() {
        checkForInitialized();
        return new UserAccountQueryBuilder(this.databaseType, this.tableInfo, this, this.applyViewFilter);
    }

    /**
     * Delegates unchanged to the base primary-key lookup.
     */
    @Override
    public UserAccount queryForId(String id) throws SQLException {
        return super.queryForId(id);
    }

    /**
     * Rename step: the row with oldAccountId gets newAccountId and is marked unsynced, and when
     * bankName is non-empty both name and bank_name are set to it. If this update throws, the old
     * row is deleted when deleteIfIdExists is true. Otherwise the exception propagates and linked
     * accounts are left as they were.
     */
    public void updateAccountId(String oldAccountId, String newAccountId, String bankName, boolean deleteIfIdExists) throws SQLException {

        try {
            UpdateBuilder<UserAccount, String> updateBuilder = updateBuilder();
            updateBuilder.where().eq("id", oldAccountId);
            if (StringUtils.isNotEmpty(bankName)) {
                updateBuilder.updateColumnValue("name", bankName);
                updateBuilder.updateColumnValue("bank_name", bankName);
            }
            updateBuilder.updateColumnValue("id", newAccountId);
            updateBuilder.updateColumnValue("synced", false);
            updateBuilder.update();
        } catch (SQLException e) {
            if (deleteIfIdExists) {
                deleteById(oldAccountId);
            } else {
                throw e;
            }
        }

        // point linked accounts to the new id
        UpdateBuilder<UserAccount, String> updateBuilder = updateBuilder();
        // Runs after either a successful rename or the delete fallback, so in both cases child
        // accounts are re-pointed to newAccountId and marked unsynced.
        updateBuilder.where().eq("parent_account_id", oldAccountId);
        updateBuilder.updateColumnValue("parent_account_id", newAccountId);
        updateBuilder.updateColumnValue("synced", false);
        updateBuilder.update();
    }

    /**
     * Deletes the old account, then re-points its linked accounts to newAccountId. Each step
     * swallows its own SQLException, so a failed delete does not stop the re-pointing, and the
     * method never throws.
     */
    public void mergeAccounts(String oldAccountId, String newAccountId) {

        try {
            deleteById(oldAccountId);
        } catch (SQLException e) {
        }

        try {
            UpdateBuilder<UserAccount, String> updateBuilder = updateBuilder();
            updateBuilder.where().eq("parent_account_id", oldAccountId);
            updateBuilder.updateColumnValue("parent_account_id", newAccountId);
            updateBuilder.updateColumnValue("synced", false);
            updateBuilder.update();
        } catch (SQLException e) {

        }

    }

    /**
     * Matches debit cards of the given bank that have no parent account, treating both NULL and an
     * empty string as unlinked. where.and with three arguments joins the bank clause, the type
     * clause and the OR clause into one condition.
     */
    public List<UserAccount> getUnlinkedDebitCards(String bankId)
            throws SQLException {

        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();

        Where<UserAccount, String> where = queryBuilder.where();
        where.and(
                where.eq("bank_id", bankId),
                where.eq("type", "debit-card"),
                where.or(
                        where.isNull("parent_account_id"),
                        where.eq("parent_account_id", ""))
        );

        queryBuilder.prepare();

        return statementExecutor.query(
                super.connectionSource, queryBuilder.prepare(), objectCache);

    }

    /**
     * Returns every account of type debit-card, linked or not, limited only by the view filter.
     */
    public List<UserAccount> getAllDebitCards() throws SQLException {

        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();

        queryBuilder.where().eq("type", "debit-card");

        queryBuilder.prepare();

        return statementExecutor.query(
                super.connectionSource, queryBuilder.prepare(), objectCache);
    }

    /**
     * Returns non-deleted accounts of type user through the direct executor path.
     */
    public List<UserAccount> getSplitTypeUserAccounts() throws SQLException {
        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();
        where.eq("type", "user");
        where.and();
        where.eq("deleted", false);

        queryBuilder.prepare();

        return statementExecutor.query(
                super.connectionSource, queryBuilder.prepare(), objectCache);
    }


    /**
     * Marks only business-labelled accounts as unsynced and returns the number of rows updated.
     */
    public int markBusinessAccountsForSync() throws SQLException {
        UpdateBuilder<UserAccount, String> updateBuilder = updateBuilder();
        updateBuilder.where().eq("system_label", "business");
        updateBuilder.updateColumnValue("synced", false);
        return updateBuilder.update();
    }


    /**
     * countOf runs a COUNT over accounts of type bank instead of loading the rows.
     */
    public long getBankAccountCount() throws SQLException{

        QueryBuilder<UserAccount, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("type", "bank");

        return queryBuilder.countOf();
    }

    /**
     * All six conditions are ANDed: a bank id is present, there is no parent account, the label is
     * personal, neither hide flag is set, and the type is bank. Results are sorted by
     * current_balance in descending order.
     */
    public List<UserAccount> getActiveBankAccounts() throws SQLException{

        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();

        where.isNotNull("bank_id");
        where.and();
        where.isNull("parent_account_id");
        where.and();
        where.eq("system_label", "personal");
        where.and();
        where.eq("hide", false);
        where.and();
        where.eq("hide_account_txns", false);
        where.and();
        where.eq("type", "bank");


        return query(queryBuilder.orderBy("current_balance", false).prepare());
    }


    /**
     * Adds user_created = false to the getActiveBankAccounts conditions and keeps the same
     * descending balance order.
     */
    public List<UserAccount> getActiveBankAccountsMVRecognised()throws SQLException{
        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();

        where.isNotNull("bank_id");
        where.and();
        where.isNull("parent_account_id");
        where.and();
        where.eq("system_label", "personal");
        where.and();
        where.eq("hide", false);
        where.and();
        where.eq("hide_account_txns", false);
        where.and();
        where.eq("user_created", false);//auto detected accounts
        where.and();
        where.eq("type", "bank");


        return query(queryBuilder.orderBy("current_balance", false).prepare());
    }

    /**
     * Returns only the first account with this product_id, or null when none matches.
     */
    public UserAccount getInvestmentAccount(String productId) throws SQLException{

        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();

        where.eq("product_id", productId);

        List<UserAccount> list = query(queryBuilder.prepare());

        return list != null && !list.isEmpty() ? list.get(0) : null;

    }

    public List<UserAccount> getAllInvestmentAccounts() throws SQLException{

        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();

        where.eq("type", "mv-investment");

        return query(queryBuilder.prepare());
    }

    /**
     * queryForFirst needs only one row, so the result is true as soon as any account of type
     * mutual-fund passes the query, including the view-filter clauses.
     */
    public boolean hasTypeMutualFundUserAccount() throws SQLException {

        boolean doesMutualFundUserAccountExist = false;
        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();

        where.eq("type", "mutual-fund");

        UserAccount userAccount =  queryForFirst(queryBuilder.prepare());
        if(userAccount != null){
            doesMutualFundUserAccountExist = true;
        }
        return doesMutualFundUserAccountExist;
    }

    /**
     * The three flags are ORed, so an account with any one of hide, account_inactive or
     * hide_account_txns set is returned.
     */
    public List<UserAccount> getHiddenUserAccounts()throws SQLException{
        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();

        where.eq("hide", true);
        where.or();
        where.eq("account_inactive", true);
        where.or();
        where.eq("hide_account_txns", true);
        return query(queryBuilder.prepare());
    }

    /**
     * A raw update that renames rows whose primary key id equals the phone number. It bypasses
     * hideIfNeeded and the view-filter builder.
     */
    public void updateNameForPhonenumber(String phoneNumber, String name) throws SQLException {
        String query = "update user_account set name=? where id=?";
        executeRaw(query, name, phoneNumber);
    }

    /**
     * Deletes every row whose id matches the LIKE pattern, where % matches any trailing
     * characters, and returns how many rows were deleted.
     */
    public int deleteOtherBankAccountWithIssue() throws SQLException {
        DeleteBuilder<UserAccount, String> deleteBuilder = deleteBuilder();

        Where<UserAccount, String> where =  deleteBuilder.where();
        where.like("id", "OTHER-xBank{%");

        PreparedDelete<UserAccount> query = deleteBuilder.prepare();
        int count = delete(query);

        return count;
    }

    /**
     * Returns the first account with the given full_account_id, or null when none matches.
     */
    public UserAccount getByFullAccountId(String fullAccountId)throws SQLException{
        QueryBuilder<UserAccount,String> queryBuilder= queryBuilder();
        Where<UserAccount, String> where = queryBuilder.where();
        where.eq("full_account_id", fullAccountId);

        List<UserAccount> list =  query(queryBuilder.prepare());
        UserAccount userAccount = null;
        if(list != null && list.size() > 0){
            userAccount =  list.get(0);
        }
        return userAccount;
    }

}
