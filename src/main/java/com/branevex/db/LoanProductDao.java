/*
 * Data access for LoanProduct rows keyed by String. It adds one query to the base class:
 * getLastDateModified reads the newest date_modified in loan_product and parses it with the
 * inherited dateFormat.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.LoanProduct;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;

@DatabaseDao(model = LoanProduct.class, viewFilter = false)
public class LoanProductDao extends BraneVexDaoImpl<LoanProduct, String> {

    public LoanProductDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LoanProduct.class);
    }
    
    public LoanProductDao(ConnectionSource connectionSource, DatabaseTableConfig<LoanProduct> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public static final String TAG = "LoanProduct";
    
    public Date getLastDateModified() throws SQLException {
        GenericRawResults<String[]> rawResults = null;
        String[] columns;
        try {
            // max() returns one row even when there are no products, holding null, so an empty
            // table gives a null Date.
            rawResults = queryRaw("select max(date_modified) from loan_product");
            columns = rawResults.getFirstResult();
            String strDate = columns[0];
            Date mostRecentDate = null;
            if (strDate != null) {
                try {
                    // Unparseable text is logged under the tag "dao" and also returns null.
                    mostRecentDate = dateFormat.parse(strDate);    
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
            return mostRecentDate;
        } finally {
            // Closing in finally frees the raw results both on success and on exceptions.
            if (rawResults != null) {
                rawResults.close();
            }
        }
    }  

}
