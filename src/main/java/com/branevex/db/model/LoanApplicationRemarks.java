package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Remark of a loan application.
 */
@DatabaseTable(tableName = "loan_application_remarks")
@BackedUp
public class LoanApplicationRemarks extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "loan_application_id_ref")
    private String loanApplicationId;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;
}
