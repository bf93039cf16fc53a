/*
 * Holds one schedule gap row: a vaccine id, a gap-type id, two lengths (value and valueRetro) and
 * an optional age-group unit. Gson fills it from JSON and VaccineGapDao from the vaccinegap table;
 * its only behaviour is getVacine, which resolves vaccineId through VaccineDBHelper.
 */
package com.example.core.model;

import com.example.core.db.VaccineDBHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The gap, in days (or weeks/months for the named age group), that a vaccine needs after the
 * reference event of its gap type (VaccineGapType): after birth, or after its prerequisite vaccine.
 * value is the gap for an on-time dose, valueRetro the one accepted for a retro (late) entry.
 * From the metadata list "vacgapbcu".
 */
public class VaccineGap {

    @Expose
    @SerializedName("id")
    private Long id;

    /**
     * An Integer, while Vaccine.getId() is a Long; Integer.equals(Long) is always false, so
     * Integer 5 and Long 5L match only when compared by numeric value, e.g. with longValue().
     */
    @Expose
    @SerializedName("vaccineId")
    private Integer vaccineId;

    @Expose
    @SerializedName("vaccineGapId")
    private Integer vaccineGapId;

    @Expose
    @SerializedName("value")
    private Integer value;

    /**
     * Separate from value and may be null on its own, so a caller choosing the retro gap has to
     * check it rather than assume it is set.
     */
    @Expose
    @SerializedName("valueRetro")
    private Integer valueRetro;

    @Expose
    @SerializedName("agegroup")
    private String agegroup;

    public VaccineGap() {
    }

    public VaccineGap(Long id, Integer vaccineId, Integer vaccineGapId, Integer value, Integer valueRetro, String agegroup) {
        this.id = id;
        this.vaccineId = vaccineId;
        this.vaccineGapId = vaccineGapId;
        this.value = value;
        this.valueRetro = valueRetro;
        this.agegroup = agegroup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Integer vaccineId) {
        this.vaccineId = vaccineId;
    }

    public Integer getVaccineGapId() {
        return vaccineGapId;
    }

    public void setVaccineGapId(Integer vaccineGapId) {
        this.vaccineGapId = vaccineGapId;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public Integer getValueRetro() {
        return valueRetro;
    }

    public void setValueRetro(Integer valueRetro) {
        this.valueRetro = valueRetro;
    }

    public String getAgegroup() {
        return agegroup;
    }

    public void setAgegroup(String agegroup) {
        this.agegroup = agegroup;
    }

    /**
     * The vaccine this gap belongs to, looked up by vaccineId (null when it is not stored).
     */
    public Vaccine getVacine() {
        // Nothing is cached here: each call goes through VaccineDBHelper.getVaccineById, and a
        // null vaccineId returns null without calling it.
        return vaccineId == null ? null : VaccineDBHelper.getVaccineById(vaccineId);
    }

}
