package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * EMI of a loan: status 0 while it is unpaid.
 */
@DatabaseTable(tableName = "loan_payment_transaction")
@BackedUp
public class LoanPaymentTransaction extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "loan_application_id_ref")
    private String loanApplicationId;

    @DatabaseField(columnName = "due_date")
    private Date dueDate;

    @DatabaseField(columnName = "due_amount")
    private double dueAmount;

    @DatabaseField(columnName = "paid_amount")
    private double paidAmount;

    @DatabaseField(columnName = "payment_date")
    private Date paymentDate;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    public Date getDueDate() {
        return dueDate;
    }

    public double getDueAmount() {
        return dueAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }
}
