package com.branevex.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.LoanApplicationRemarks;

import java.sql.SQLException;

/**
 * Adds nothing to BraneVexDaoImpl beyond the constructors. All reads and writes for
 * LoanApplicationRemarks use the inherited methods, keyed by String.
 */
@DatabaseDao(model = LoanApplicationRemarks.class, viewFilter = false)
public class LoanApplicationRemarksDao extends BraneVexDaoImpl<LoanApplicationRemarks, String> {

    public LoanApplicationRemarksDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LoanApplicationRemarks.class);
    }
    
    public LoanApplicationRemarksDao(ConnectionSource connectionSource, DatabaseTableConfig<LoanApplicationRemarks> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public static final String TAG = "LoanApplicationRemarks";
}
