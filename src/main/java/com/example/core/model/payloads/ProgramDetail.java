/*
 * Holds reminder settings: a primary and a secondary reminder number and an app value, all
 * Gson-mapped strings, plus one flag.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramDetail {

    /**
     * The numbers are stored as the given text with no format check.
     */
    @SerializedName("reminderPrimaryNo")
    @Expose
    private String reminderPrimaryNo;
    @SerializedName("reminderSecondaryNo")
    @Expose
    private String reminderSecondaryNo;
    @SerializedName("smsReminderApp")
    @Expose
    private String smsReminderApp;
    private boolean isSmsReminder;

    public String getReminderPrimaryNo() {
        return this.reminderPrimaryNo;
    }

    public void setReminderPrimaryNo(String reminderPrimaryNo) {
        this.reminderPrimaryNo = reminderPrimaryNo;
    }

    public String getReminderSecondaryNo() {
        return this.reminderSecondaryNo;
    }

    public void setReminderSecondaryNo(String reminderSecondaryNo) {
        this.reminderSecondaryNo = reminderSecondaryNo;
    }

    public String getSmsReminderApp() {
        return this.smsReminderApp;
    }

    public void setSmsReminderApp(String smsReminderApp) {
        this.smsReminderApp = smsReminderApp;
    }

    public boolean isSmsReminder() {
        return this.isSmsReminder;
    }

    public void setSmsReminder(boolean smsReminder) {
        this.isSmsReminder = smsReminder;
    }
}
