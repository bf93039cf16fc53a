/*
 * Plain holder for one stored form row, written through SyncableFormDao rather than Gson because
 * it has no serialization annotations. Every field is a nullable object, so an unset one is stored
 * as NULL.
 */
package com.example.core.model;


/**
 * A form saved on the device to be uploaded later: formData is the form as JSON, formId the form's
 * id plus the user's mapped id.
 */
public class SyncableForm {

    /**
     * Primary key of the syncableForm table; it is null before the first insert, after which
     * SyncableFormDao writes the assigned row id back here.
     */
    private Long formId;

    private Long userID;

    private String formData;

    /**
     * uploadAttempt and uploadError are free text and stay null until set.
     */
    private String uploadAttempt;

    private String uploadError;

    public SyncableForm() {
    }

    public SyncableForm(Long formId, Long userID, String formData, String uploadAttempt, String uploadError) {
        this.formId = formId;
        this.userID = userID;
        this.formData = formData;
        this.uploadAttempt = uploadAttempt;
        this.uploadError = uploadError;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    public String getUploadAttempt() {
        return uploadAttempt;
    }

    public void setUploadAttempt(String uploadAttempt) {
        this.uploadAttempt = uploadAttempt;
    }

    public String getUploadError() {
        return uploadError;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }

}
