package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * SMS banking command of a bank, for example a balance request. messageSyntax holds the command with
 * $field(n) placeholders; SmsBankingTask splits it into smsCommand and the patterns.
 */
@DatabaseTable(tableName = "bank_sms_template")
public class BankSmsTemplate extends BaseObject implements Parcelable {

    public static final Creator<BankSmsTemplate> CREATOR = new BankSmsTemplateCreator();

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "bank_id")
    private String bankId;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "message_syntax")
    private String messageSyntax;

    private String smsCommand;

    private List<SmsCommandPattern> smsCommandPatterns;

    public BankSmsTemplate() {
    }

    BankSmsTemplate(Parcel in) {
        this.id = in.readString();
        this.bankId = in.readString();
        this.type = in.readString();
        this.messageSyntax = in.readString();
        this.smsCommand = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getBankId() {
        return bankId;
    }

    public String getType() {
        return type;
    }

    public String getMessageSyntax() {
        return messageSyntax;
    }

    public String getSmsCommand() {
        return smsCommand;
    }

    public void setSmsCommand(String smsCommand) {
        this.smsCommand = smsCommand;
    }

    public List<SmsCommandPattern> getSmsCommandPatterns() {
        return smsCommandPatterns;
    }

    public void addToSmsCommandPattern(SmsCommandPattern pattern) {
        if (smsCommandPatterns == null) {
            smsCommandPatterns = new ArrayList<SmsCommandPattern>();
        }
        smsCommandPatterns.add(pattern);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.bankId);
        dest.writeString(this.type);
        dest.writeString(this.messageSyntax);
        dest.writeString(this.smsCommand);
    }
}
