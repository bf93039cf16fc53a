/*
 * Entity of two boxed fields, id and name, read from JSON by Gson through the annotated keys or
 * from the vaccineItem table by VaccineItemDao, with no logic beyond getters and setters.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vaccine item (registered in the schema; no screen reads it yet).
 */
public class VaccineItem {

    @Expose
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("name")
    private String name;

    public VaccineItem() {
    }

    public VaccineItem(Long id, String name) {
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
