/*
 * Holds one program's settings as Gson reads or writes them in JSON, using the key named in each
 * SerializedName, and as one row of the programparameter table through ProgramParamsDao. In that
 * table programId is the primary key. The settings that look like flags are plain strings, so the
 * setters store whatever text they are given without conversion.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProgramParams {

    /**
     * The JSON key is progId, but the table column is programId. The field stays null until it is
     * set, and ProgramParamsDao treats a null id as an entity that has no key yet.
     */
    @Expose
    @SerializedName("progId")
    private Long programId;

    @Expose
    @SerializedName("progName")
    private String programName;

    /**
     * This setting and the two below use upper-case JSON keys. Each value is kept as a String, not
     * a Boolean, so callers compare text.
     */
    @Expose
    @SerializedName("NIC_REQUIRED")
    private String nicRequired;

    @Expose
    @SerializedName("CAREGIVER_INCENTIVE_ALLOWED")
    private String incentiveAllowed;

    @Expose
    @SerializedName("HELPLINE")
    private String helpline;

    /**
     * The parameter order matches the column order that ProgramParamsDao.readEntity passes,
     * offsets 0 to 4. Swapping two String parameters here would put values into the wrong fields
     * without any error.
     */
    public ProgramParams(Long programId, String programName, String nicRequired, String incentiveAllowed,
                         String helpline) {
        this.programId = programId;
        this.programName = programName;
        this.nicRequired = nicRequired;
        this.incentiveAllowed = incentiveAllowed;
        this.helpline = helpline;
    }

    /**
     * Leaves every field null, for callers that fill the object through its setters.
     */
    public ProgramParams() {
    }

    public Long getProgramId() {
        return this.programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return this.programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getNicRequired() {
        return this.nicRequired;
    }

    public void setNicRequired(String nicRequired) {
        this.nicRequired = nicRequired;
    }

    public String getIncentiveAllowed() {
        return this.incentiveAllowed;
    }

    public void setIncentiveAllowed(String incentiveAllowed) {
        this.incentiveAllowed = incentiveAllowed;
    }

    public String getHelpline() {
        return this.helpline;
    }

    public void setHelpline(String helpline) {
        this.helpline = helpline;
    }

}
