/*
 * Holds four free-text answers as a Gson bean. Each field maps to the JSON key of the same name,
 * and a key missing from the body leaves its field null.
 */
package com.example.core.model.payloads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The analysis answers recorded with a child (params "childAnalysis").
 */
public class ChildAnalysis {

    @SerializedName("motherTongue")
    @Expose
    private String motherTongue;

    /**
     * ChildDemographics has its own motherEducation field, and the two are set independently.
     */
    @SerializedName("motherEducation")
    @Expose
    private String motherEducation;

    @SerializedName("motherVaccineCourse")
    @Expose
    private String motherVaccineCourse;

    @SerializedName("placeOfBirth")
    @Expose
    private String placeOfBirth;

    public String getMotherTongue() {
        return motherTongue;
    }

    public void setMotherTongue(String motherTongue) {
        this.motherTongue = motherTongue;
    }

    public String getMotherEducation() {
        return motherEducation;
    }

    public void setMotherEducation(String motherEducation) {
        this.motherEducation = motherEducation;
    }

    public String getMotherVaccineCourse() {
        return motherVaccineCourse;
    }

    public void setMotherVaccineCourse(String motherVaccineCourse) {
        this.motherVaccineCourse = motherVaccineCourse;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }
}
