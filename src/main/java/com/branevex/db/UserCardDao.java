/*
 * Stores UserCard rows with the id and each text field passed through AppUtils.encrypt on write
 * and AppUtils.decrypt on read. saveOrUpdate finds the existing row by its encrypted id so that
 * fields left empty keep their stored values. getAll reverses the transformation for every row.
 * deleteCard relies on the same encrypted id form.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.AppUtils;
import com.branevex.db.model.UserCard;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = UserCard.class, viewFilter = false)
public class UserCardDao extends BraneVexDaoImpl<UserCard,Integer> {

    public UserCardDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserCard.class);
    }

    public UserCardDao(ConnectionSource connectionSource, DatabaseTableConfig<UserCard> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported(){
        return false;
    }

    public void deleteCard(UserCard userCard) throws SQLException {
        // Stored ids are encrypted, so the delete uses a new object carrying only the encrypted
        // id; ORMLite deletes by that id.
        UserCard userCard2 = new UserCard();
        userCard2.setId(AppUtils.encrypt(userCard.getId()));
        this.delete(userCard2);
    }

    public CreateOrUpdateStatus saveOrUpdate(UserCard userCard) throws SQLException {
        String id = userCard.getId();
        // The id is encrypted before the lookup so it matches the stored form, and the same value
        // is then set on userCard.
        id = AppUtils.encrypt(id);
        QueryBuilder<UserCard,Integer> builder = queryBuilder();
        Where<UserCard,Integer> where = builder.where();
        where.eq("id",id);
        UserCard u = queryForFirst(builder.prepare());
        // The cvv is cleared before every save, so it is never written.
        userCard.setCvv(null);
        userCard.setId(id);
        // This pattern repeats for each field: a non-empty value is encrypted, while an empty one
        // copies the stored value, which is already encrypted and so is not encrypted twice. With
        // no existing row, an empty field is saved as given.
        if (StringUtils.isNotEmpty(userCard.getOwnerName())) {
            userCard.setOwnerName(AppUtils.encrypt(userCard.getOwnerName()));
        } else if (u != null){
            userCard.setOwnerName(u.getOwnerName());
        }
        if (StringUtils.isNotEmpty(userCard.getExpiryMonth())) {
            userCard.setExpiryMonth(AppUtils.encrypt(userCard.getExpiryMonth()));
        } else if (u != null){
            userCard.setExpiryMonth(u.getExpiryMonth());
        }
        if (StringUtils.isNotEmpty(userCard.getExpiryYear())) {
            userCard.setExpiryYear(AppUtils.encrypt(userCard.getExpiryYear()));
        } else if (u != null){
            userCard.setExpiryYear(u.getExpiryYear());
        }
        if (StringUtils.isNotEmpty(userCard.getCardType())) {
            userCard.setCardType(AppUtils.encrypt(userCard.getCardType()));
        } else if (u != null){
            userCard.setCardType(u.getCardType());
        }
        if (StringUtils.isNotEmpty(userCard.getNickname())) {
            userCard.setNickname(AppUtils.encrypt(userCard.getNickname()));
        } else if (u != null){
            userCard.setNickname(u.getNickname());
        }
        if (StringUtils.isNotEmpty(userCard.getBankName())) {
            userCard.setBankName(AppUtils.encrypt(userCard.getBankName()));
        } else if (u != null){
            userCard.setBankName(u.getBankName());
        }
        if (StringUtils.isNotEmpty(userCard.getAccountId())) {
            userCard.setAccountId(AppUtils.encrypt(userCard.getAccountId()));
        } else if (u != null){
            userCard.setAccountId(u.getAccountId());
        }
        if (StringUtils.isNotEmpty(userCard.getAccountType())) {
            userCard.setAccountType(AppUtils.encrypt(userCard.getAccountType()));
        } else if (u != null){
            userCard.setAccountType(u.getAccountType());
        }
        // The caller's object is changed in place and holds the encrypted values after this call.
        return super.createOrUpdate(userCard);
    }
    public List<UserCard> getAll() throws SQLException {
        // The id is decrypted on every row. Other fields are decrypted only when non-empty, so
        // empty values come back unchanged.
        List<UserCard> cards =  super.queryForAll();
        for (UserCard userCard : cards) {
            userCard.setId(AppUtils.decrypt(userCard.getId()));
            if (StringUtils.isNotEmpty(userCard.getOwnerName())) {
                userCard.setOwnerName(AppUtils.decrypt(userCard.getOwnerName()));
            }
            if (StringUtils.isNotEmpty(userCard.getExpiryMonth())) {
                userCard.setExpiryMonth(AppUtils.decrypt(userCard.getExpiryMonth()));
            }
            if (StringUtils.isNotEmpty(userCard.getExpiryYear())) {
                userCard.setExpiryYear(AppUtils.decrypt(userCard.getExpiryYear()));
            }
            if (StringUtils.isNotEmpty(userCard.getCardType())) {
                userCard.setCardType(AppUtils.decrypt(userCard.getCardType()));
            }
            if (StringUtils.isNotEmpty(userCard.getNickname())) {
                userCard.setNickname(AppUtils.decrypt(userCard.getNickname()));
            }
            if (StringUtils.isNotEmpty(userCard.getBankName())) {
                userCard.setBankName(AppUtils.decrypt(userCard.getBankName()));
            }
            if (StringUtils.isNotEmpty(userCard.getAccountId())) {
                userCard.setAccountId(AppUtils.decrypt(userCard.getAccountId()));
            }
            if (StringUtils.isNotEmpty(userCard.getAccountType())) {
                userCard.setAccountType(AppUtils.decrypt(userCard.getAccountType()));
            }
        }
        return cards;
    }

    public int getDebitCardCount() {
        GenericRawResults<String[]> rawResults;
        // -1 signals failure, either from a SQLException or an unparsable count. 0 is returned
        // when the query yields a null value.
        int  count = -1;
        try {
            // Counts only cards whose card_mode is 1.
            rawResults = queryRaw("select count(*) from user_card where card_mode=1");
            String[] resultArray = rawResults.getFirstResult();
            String resultString = resultArray[0]; // 0th index
            count = 0;
            if (resultString != null) {
                try {
                    count = Integer.parseInt(resultString);
                } catch (Exception e) {
                    Log.e("dao", "error parsing int field",e);
                    count = -1;
                }
            }
        } catch (SQLException e) {
            Log.e("dao", "error while doing getCount",e);
        }
        return count;
    }
}
