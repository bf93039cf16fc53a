/*
 * Plain value object with no JSON annotations or table mapping here; it pairs a user id with a
 * form date and a form type, both kept as free text.
 */
package com.example.core.model;


/**
 * Records that a user has filled a monthly form of a type for a date.
 */
public class MonthlyFormCheck {

    /**
     * A primitive int, so an object made with the no-arg constructor has userID 0 until set, never
     * null.
     */
    private int userID;

    private String formDate;

    private String formType;

    public MonthlyFormCheck() {
    }

    public MonthlyFormCheck(int userID, String formDate, String formType) {
        this.userID = userID;
        this.formDate = formDate;
        this.formType = formType;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getFormDate() {
        return formDate;
    }

    public void setFormDate(String formDate) {
        this.formDate = formDate;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

}
