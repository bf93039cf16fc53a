/*
 * Two-field entity, id and name, filled by Gson from the annotated keys or by VaccineGapTypeDao
 * from the vaccineGapType table; both fields are boxed and may be null.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of vaccine gap (e.g. from birth, from the prerequisite dose), from the metadata list
 * "vacgaptype".
 */
public class VaccineGapType {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    public VaccineGapType() {
    }

    /**
     * Argument order matches the columns VaccineGapTypeDao reads, id then name.
     */
    public VaccineGapType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
