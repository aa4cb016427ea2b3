/*
 * Looks up merchant category rows by exact vendor, by a list of category ids, or by a fuzzy best
 * match on vendor text. The fuzzy lookup first narrows candidates with LIKE clauses on the whole
 * vendor string and on each longer word in it. It then reduces both sides to letters with
 * normalize() and keeps the candidate with the longest prefix match that clears a threshold.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.MerchantCategory;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = MerchantCategory.class, viewFilter = false)
public class MerchantCategoryDao extends BraneVexDaoImpl<MerchantCategory, Integer> {
    ObjectCache objectCache = null;

    public MerchantCategoryDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MerchantCategory.class);
    }

    public MerchantCategoryDao(ConnectionSource connectionSource, DatabaseTableConfig<MerchantCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * Returns null for null or blank input, and also when no candidate's prefix match covers more
     * than 80% of the normalized vendor.
     */
    public MerchantCategory getBestMatchByVendor(String vendor) throws SQLException {

        QueryBuilder<MerchantCategory, Integer> queryBuilder = queryBuilder();
        Where<MerchantCategory, Integer> wh = queryBuilder.where();

        vendor = (vendor != null) ? vendor.trim().toLowerCase() : "";
        if(vendor.isEmpty()) return null;

        wh.like("vendor", "%" + vendor + "%");

        // construct conditions for each term
        int c = 1;
        // The input was trimmed, so splitting on whitespace gives no empty leading term. For
        // "amazon pay india" the query becomes LIKE %amazon pay india% OR %amazon% OR %india%,
        // with "pay" skipped as shorter than four characters.
        String terms[] = vendor.split("[\\s]+");
        for(String name : terms) {
            if(name.length() < 4) continue;
            if(c > 0) wh.or();
            wh.like("vendor", "%" + name + "%");
            c++;
        }
        if(c > 0) {
            PreparedQuery<MerchantCategory> query = queryBuilder.prepare();
            List<MerchantCategory> mcs = query(query);

            // fuzzy matching to take the best match
            String merchantNorm = normalize(vendor);
            int bestLength = -1;
            // Integer arithmetic: a normalized length of 14 gives 1120 / 100 = 11, so a match
            // needs at least 12 letters. Since matchLength starts at 0 and minLength is never
            // negative, a candidate where neither string is a prefix of the other never wins.
            int minLength = merchantNorm.length() * 80 / 100;
            MerchantCategory bestMc = null;
            for(MerchantCategory mc : mcs) {
                String mcNorm = normalize(mc.getVendor().toLowerCase());

                // if one is a prefix of the other, the match length is
                // the minimum length of the both
                int matchLength = 0;
                if(mcNorm.startsWith(merchantNorm)) {
                    matchLength = merchantNorm.length();
                } else if(merchantNorm.startsWith(mcNorm)) {
                    matchLength = mcNorm.length();
                }

                // if matchLength is more than 80% of the normalized vendor
                // and the best so far, set it as the best match
                if(matchLength > minLength && matchLength > bestLength) {
                    bestLength = matchLength;
                    bestMc = mc;
                }
            }

            return bestMc;
        }

        return null;
    }

    private String normalize(String s) {
        // Drops every character outside ASCII letters, digits and spaces included, so "amazon
        // pay-2" becomes "amazonpay". Callers lowercase first, so comparisons ignore case.
        return s.replaceAll("[^a-zA-Z]+", "");
    }

    public MerchantCategory getByVendor(String vendor) throws SQLException {
        QueryBuilder<MerchantCategory, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("vendor", vendor);
        PreparedQuery<MerchantCategory> query = queryBuilder.prepare();
        return queryForFirst(query);
    }

    public List<MerchantCategory> getByCategoryIds(List<String> categoryIds) throws SQLException {
        QueryBuilder<MerchantCategory, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().in("category_id", categoryIds);
        PreparedQuery<MerchantCategory> query = queryBuilder.prepare();
        return query(query);
    }
}
