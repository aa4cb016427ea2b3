package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Reference data: a bank whose net banking can pay for investments.
 */
@DatabaseTable(tableName = "investor_payment_mode_net_banking")
@BackedUp
public class InvestorPaymentModeNetBanking extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "bank_id_ref")
    private String bankId;

    @DatabaseField(columnName = "bank_code")
    private String bankCode;

    @DatabaseField(columnName = "psp_id")
    private String pspId;

    @DatabaseField(columnName = "enabled")
    private boolean enabled;

    @DatabaseField(columnName = "liquid_allowed")
    private boolean liquidAllowed;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    public String getBankId() {
        return bankId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLiquidAllowed() {
        return liquidAllowed;
    }
}
