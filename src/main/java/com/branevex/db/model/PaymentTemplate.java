package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Reference data: how a biller takes a payment of one payment type.
 */
@DatabaseTable(tableName = "payment_template")
public class PaymentTemplate extends BaseObject {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "biller_id")
    private String billerId;

    @DatabaseField(columnName = "biller_name")
    private String billerName;

    @DatabaseField(columnName = "biller_icon")
    private String billerIcon;

    @DatabaseField(columnName = "payment_type_id")
    private String paymentTypeId;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    /**
     * The JSON that PaymentActivity runs on the biller's pages (see billpay.BillPay).
     */
    @DatabaseField
    private String template;

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerIcon() {
        return billerIcon;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public String getTemplate() {
        return template;
    }
}
