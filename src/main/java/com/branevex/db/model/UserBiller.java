package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A bill the user pays regularly, as a biller and the user's account with it. billCycle holds the
 * display name of a BILLER_CYCLE. dueDay is the day of the month (the day of the week for weekly
 * bills) and dueMonth the month, 0 to 11, or its remainder by the cycle length for cycles of two to
 * six months; the cycle start and end fields follow the same rule.
 */
@DatabaseTable(tableName = "user_biller")
@BackedUp
public class UserBiller extends BaseObject {

    /**
     * How often a bill comes. The first value is not offered when the user picks a cycle.
     */
    public enum BILLER_CYCLE {
        WEEKLY("Weekly", 0),
        MONTHLY("Monthly", 1),
        BI_MONTHLY("Bi-Monthly", 2),
        QUARTERLY("Quarterly", 3),
        HALF_YEARLY("Half-Yearly", 6),
        ANNUALLY("Annually", 12);

        private final String displayName;
        private final int months;

        BILLER_CYCLE(String displayName, int months) {
            this.displayName = displayName;
            this.months = months;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * The cycle whose display name matches, ignoring case; MONTHLY for any other name.
         */
        public static BILLER_CYCLE getBillerCycleByName(String name) {
            for (BILLER_CYCLE cycle : values()) {
                if (cycle.displayName.equalsIgnoreCase(name)) {
                    return cycle;
                }
            }
            return MONTHLY;
        }
    }

    /**
     * How often an SIP instalment is paid.
     */
    public enum SIP_CYCLE {
        MONTHLY("Monthly");

        private final String displayName;

        SIP_CYCLE(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Days between the end of a billing cycle and the due date of its bill.
     */
    private static final int DAYS_FROM_CYCLE_END_TO_DUE = 21;

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private int id;

    @DatabaseField(columnName = "user_id")
    private String userId;

    @DatabaseField(columnName = "biller_id")
    private String billerId;

    @DatabaseField(columnName = "biller_name")
    private String billerName;

    @DatabaseField(columnName = "biller_key")
    private String billerKey;

    @DatabaseField(columnName = "biller_type_id")
    private int billerTypeId;

    @DatabaseField(columnName = "account_id")
    private String accountId;

    @DatabaseField(columnName = "nickname")
    private String nickname;

    @DatabaseField(columnName = "biller_account_id")
    private String billerAccountId;

    @DatabaseField(columnName = "biller_account_id_1")
    private String billerAccountId1;

    @DatabaseField(columnName = "biller_account_id_2")
    private String billerAccountId2;

    @DatabaseField(columnName = "biller_alt_account_id")
    private String billerAltAccountId;

    @DatabaseField(columnName = "bill_cycle")
    private String billCycle;

    @DatabaseField(columnName = "due_day")
    private int dueDay;

    @DatabaseField(columnName = "due_month")
    private int dueMonth;

    @DatabaseField(columnName = "cycle_start_day")
    private int cycleStartDay;

    @DatabaseField(columnName = "cycle_start_month")
    private int cycleStartMonth;

    @DatabaseField(columnName = "cycle_end_day")
    private int cycleEndDay;

    @DatabaseField(columnName = "cycle_end_month")
    private int cycleEndMonth;

    @DatabaseField(columnName = "amount_due")
    private double amountDue;

    @DatabaseField(columnName = "active")
    private boolean active = true;

    @DatabaseField(columnName = "auto_paid")
    private boolean autoPaid;

    @DatabaseField(columnName = "auto_gen_bill", columnDefinition = "boolean not null default 1")
    private boolean autoGenerateBill = true;

    @DatabaseField(columnName = "user_created")
    private boolean userCreated;

    @DatabaseField(columnName = "system_label")
    private String systemLabel = UserAccount.SYSTEM_LABEL_PERSONAL;

    @DatabaseField(columnName = "date_created")
    private Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    private Date dateModified;

    @DatabaseField
    private boolean synced;

    public int getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillerId() {
        return billerId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerKey(String billerKey) {
        this.billerKey = billerKey;
    }

    public int getBillerTypeId() {
        return billerTypeId;
    }

    public void setBillerTypeId(int billerTypeId) {
        this.billerTypeId = billerTypeId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBillerAccountId() {
        return billerAccountId;
    }

    public void setBillerAccountId(String billerAccountId) {
        this.billerAccountId = billerAccountId;
    }

    public String getBillerAccountId1() {
        return billerAccountId1;
    }

    public void setBillerAccountId1(String billerAccountId1) {
        this.billerAccountId1 = billerAccountId1;
    }

    public String getBillerAccountId2() {
        return billerAccountId2;
    }

    public void setBillerAccountId2(String billerAccountId2) {
        this.billerAccountId2 = billerAccountId2;
    }

    public String getBillerAltAccountId() {
        return billerAltAccountId;
    }

    public void setBillerAltAccountId(String billerAltAccountId) {
        this.billerAltAccountId = billerAltAccountId;
    }

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }

    public int getDueDay() {
        return dueDay;
    }

    public void setDueDay(int dueDay) {
        this.dueDay = dueDay;
    }

    public int getDueMonth() {
        return dueMonth;
    }

    public void setDueMonth(int dueMonth) {
        this.dueMonth = dueMonth;
    }

    public int getCycleStartDay() {
        return cycleStartDay;
    }

    public void setCycleStartDay(int cycleStartDay) {
        this.cycleStartDay = cycleStartDay;
    }

    public int getCycleStartMonth() {
        return cycleStartMonth;
    }

    public void setCycleStartMonth(int cycleStartMonth) {
        this.cycleStartMonth = cycleStartMonth;
    }

    public int getCycleEndDay() {
        return cycleEndDay;
    }

    public void setCycleEndDay(int cycleEndDay) {
        this.cycleEndDay = cycleEndDay;
    }

    public int getCycleEndMonth() {
        return cycleEndMonth;
    }

    public void setCycleEndMonth(int cycleEndMonth) {
        this.cycleEndMonth = cycleEndMonth;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isAutoPaid() {
        return autoPaid;
    }

    public void setAutoPaid(boolean autoPaid) {
        this.autoPaid = autoPaid;
    }

    public boolean isAutoGenerateBill() {
        return autoGenerateBill;
    }

    public void setAutoGenerateBill(boolean autoGenerateBill) {
        this.autoGenerateBill = autoGenerateBill;
    }

    public boolean isUserCreated() {
        return userCreated;
    }

    public void setUserCreated(boolean userCreated) {
        this.userCreated = userCreated;
    }

    public String getSystemLabel() {
        return systemLabel;
    }

    public void setSystemLabel(String systemLabel) {
        this.systemLabel = systemLabel;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * The nickname, or the biller name when there is none.
     */
    public String getDisplayName() {
        return StringUtils.isNotEmpty(nickname) ? nickname : billerName;
    }

    /**
     * Days a bill's due date may differ from the expected one and still count as the same bill.
     */
    public int getDueDateTolerance() {
        return BILLER_CYCLE.WEEKLY == getCycle() ? 1 : 3;
    }

    /**
     * The next due date from today on.
     */
    public Date getNextDueDate() {
        return getNextDueDate(new Date());
    }

    /**
     * The first due date on or after the day of from.
     */
    public Date getNextDueDate(Date from) {
        return findDate(from == null ? new Date() : from, dueDay, dueMonth, true);
    }

    /**
     * The start of the billing cycle that date falls in. Without a stored cycle start, cycles end
     * 21 days before a due date.
     */
    public Date getBillingCycleStartDate(Date date) {
        Date day = date == null ? new Date() : date;
        if (cycleStartDay <= 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(getNextDueDate(day));
            cal.add(Calendar.DAY_OF_YEAR, -DAYS_FROM_CYCLE_END_TO_DUE + 1);
            addCycles(cal, -1);
            if (cal.getTime().after(startOfDay(day))) {
                addCycles(cal, -1);
            }
            return cal.getTime();
        }
        return findDate(day, cycleStartDay, cycleStartMonth, false);
    }

    /**
     * The last day a bill of the cycle starting at cycleStart may be due: the cycle end plus the
     * days to its due date.
     */
    public Date getBillingCycleMatchEndDate(Date cycleStart) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(cycleStart);
        addCycles(cal, 1);
        cal.add(Calendar.DAY_OF_YEAR, DAYS_FROM_CYCLE_END_TO_DUE - 1);
        return cal.getTime();
    }

    /**
     * The start of the first billing cycle from today on.
     */
    public Date getNextBillingStartDate() {
        Date today = startOfDay(new Date());
        Calendar cal = Calendar.getInstance();
        cal.setTime(getBillingCycleStartDate(today));
        if (cal.getTime().before(today)) {
            addCycles(cal, 1);
        }
        return cal.getTime();
    }

    private BILLER_CYCLE getCycle() {
        return BILLER_CYCLE.getBillerCycleByName(billCycle);
    }

    private void addCycles(Calendar cal, int count) {
        BILLER_CYCLE cycle = getCycle();
        if (cycle == BILLER_CYCLE.WEEKLY) {
            cal.add(Calendar.DAY_OF_YEAR, 7 * count);
        } else {
            cal.add(Calendar.MONTH, cycle.months * count);
        }
    }

    private static Date startOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * The nearest date on or after (forward) or on or before (backward) the day of from that falls
     * on day and month as this cycle stores them. A day past the end of a month means its last
     * day.
     */
    private Date findDate(Date from, int day, int month, boolean forward) {
        Date start = startOfDay(from);
        BILLER_CYCLE cycle = getCycle();
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        int step = forward ? 1 : -1;
        if (cycle == BILLER_CYCLE.WEEKLY) {
            if (day < Calendar.SUNDAY || day > Calendar.SATURDAY) {
                return start;
            }
            while (cal.get(Calendar.DAY_OF_WEEK) != day) {
                cal.add(Calendar.DAY_OF_YEAR, step);
            }
            return cal.getTime();
        }
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i <= 13; i++) {
            int calMonth = cal.get(Calendar.MONTH);
            boolean monthMatches = cycle == BILLER_CYCLE.MONTHLY
                    || (cycle == BILLER_CYCLE.ANNUALLY ? calMonth == month : calMonth % cycle.months == month % cycle.months);
            if (monthMatches) {
                Calendar candidate = (Calendar) cal.clone();
                candidate.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH))));
                Date date = candidate.getTime();
                if (forward ? !date.before(start) : !date.after(start)) {
                    return date;
                }
            }
            cal.add(Calendar.MONTH, step);
        }
        return start;
    }
}
