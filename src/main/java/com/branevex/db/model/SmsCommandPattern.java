package com.branevex.db.model;

/**
 * Placeholder of an SMS banking command such as $BAN(-4): text is the field code, digitCount the
 * number of digits and lastDigits tells that they are the last digits of the number.
 */
public class SmsCommandPattern extends BaseObject {

    private String match;

    private boolean optional;

    private String text;

    private int digitCount;

    private boolean lastDigits;

    public SmsCommandPattern(String match, boolean optional, String text, int digitCount, boolean lastDigits) {
        this.match = match;
        this.optional = optional;
        this.text = text;
        this.digitCount = digitCount;
        this.lastDigits = lastDigits;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getText() {
        return text;
    }

    public int getDigitCount() {
        return digitCount;
    }

    public boolean isLastDigits() {
        return lastDigits;
    }
}
