package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Card saved for payments. UserCardDao stores the number (the key) and every other field encrypted;
 * the CVV is never stored. cardMode 1 is a debit card.
 */
@DatabaseTable(tableName = "user_card")
public class UserCard extends BaseObject {

    @DatabaseField(columnName = "id", id = true)
    private String id;

    @DatabaseField(columnName = "user_id")
    private String userId;

    @DatabaseField(columnName = "nickname")
    private String nickname;

    @DatabaseField(columnName = "owner_name")
    private String ownerName;

    @DatabaseField(columnName = "card_type")
    private String cardType;

    @DatabaseField(columnName = "expiry_month")
    private String expiryMonth;

    @DatabaseField(columnName = "expiry_year")
    private String expiryYear;

    @DatabaseField(columnName = "bank_name")
    private String bankName;

    @DatabaseField(columnName = "user_account_id_ref", columnDefinition = "varchar(255)")
    private String accountId;

    @DatabaseField(columnName = "account_type")
    private String accountType;

    @DatabaseField(columnName = "card_mode", columnDefinition = "int not null default 0")
    private int cardMode;

    private String cvv;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getCardMode() {
        return cardMode;
    }

    public void setCardMode(int cardMode) {
        this.cardMode = cardMode;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    /**
     * The card network told by the leading digits: VISA, MASTERCARD, AMEX, DINERS, DISCOVER, RUPAY
     * or MAESTRO; null when the number fits none.
     */
    public static String getCardType(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return null;
        }
        if (digits.startsWith("4")) {
            return "VISA";
        }
        if (digits.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) {
            return "MASTERCARD";
        }
        if (digits.matches("^3[47].*")) {
            return "AMEX";
        }
        if (digits.matches("^3(0[0-5]|[68]).*")) {
            return "DINERS";
        }
        if (digits.matches("^(6011|65|64[4-9]).*")) {
            return "DISCOVER";
        }
        if (digits.matches("^(60|8[12]|508).*")) {
            return "RUPAY";
        }
        if (digits.matches("^(5[06-9]|6).*")) {
            return "MAESTRO";
        }
        return null;
    }

    /**
     * True when the number has all the digits its network uses: 15 for AMEX, 14 for DINERS, 12 to
     * 19 for MAESTRO and 16 for the others.
     */
    public static boolean isCardNumberComplete(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        String type = getCardType(digits);
        if ("AMEX".equals(type)) {
            return digits.length() == 15;
        }
        if ("DINERS".equals(type)) {
            return digits.length() == 14;
        }
        if ("MAESTRO".equals(type)) {
            return digits.length() >= 12 && digits.length() <= 19;
        }
        return digits.length() == 16;
    }

    /**
     * True when the number is complete, belongs to cardType and passes the Luhn check.
     */
    public static boolean isValidCardNumber(String number, String cardType) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (!isCardNumberComplete(digits) || cardType == null || !cardType.equalsIgnoreCase(getCardType(digits))) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
