package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Calendar;
import java.util.Date;

/**
 * Expense the user pays every month; a pending transaction is made for each due date.
 */
@DatabaseTable(tableName = "user_recurring_expense")
@BackedUp
public class UserRecurringExpense extends BaseObject {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "amount")
    private double amount;

    @DatabaseField(columnName = "category")
    private String category;

    @DatabaseField(columnName = "sub_category")
    private String subCategory;

    @DatabaseField(columnName = "payment_type")
    private String paymentType;

    @DatabaseField(columnName = "receiver_name")
    private String receiverName;

    @DatabaseField(columnName = "due_date")
    private Date dueDate;

    @DatabaseField(columnName = "last_processed_due_date")
    private Date lastProcessedDueDate;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getLastProcessedDueDate() {
        return lastProcessedDueDate;
    }

    public void setLastProcessedDueDate(Date lastProcessedDueDate) {
        this.lastProcessedDueDate = lastProcessedDueDate;
    }

    /**
     * The due date in the current month: the day of dueDate, or the last day of a shorter month.
     */
    public Date getCurrentDueDate() {
        if (dueDate == null) {
            return null;
        }
        Calendar due = Calendar.getInstance();
        due.setTime(dueDate);
        Calendar current = Calendar.getInstance();
        current.setTime(dueDate);
        Calendar now = Calendar.getInstance();
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR, now.get(Calendar.YEAR));
        current.set(Calendar.MONTH, now.get(Calendar.MONTH));
        current.set(Calendar.DAY_OF_MONTH, Math.min(due.get(Calendar.DAY_OF_MONTH), current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return current.getTime();
    }
}
