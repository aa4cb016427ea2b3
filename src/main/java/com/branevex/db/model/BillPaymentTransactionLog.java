package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Log row of a bill payment attempt, sent to the server by BillPaymentTransactionLogSyncTask.
 */
@DatabaseTable(tableName = "bill_payment_transaction_log")
public class BillPaymentTransactionLog extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField
    private boolean synced;

    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
