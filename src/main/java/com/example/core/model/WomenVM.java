/*
 * Bundles one Women record with its list of WomenVaccine entries; both stay null until their
 * setters run, and the getters return the stored references.
 */
package com.example.core.model;

import java.util.List;

public class WomenVM {
    private Women womaninfo;

    private List<WomenVaccine> womanVaccines = null;

    public Women getWomeninfo() {
        return womaninfo;
    }

    public void setWomeninfo(Women womaninfo) {
        this.womaninfo = womaninfo;
    }

    public List<WomenVaccine> getWomenVaccines() {
        return womanVaccines;
    }

    public void setWomenVaccines(List<WomenVaccine> womanVaccines) {
        this.womanVaccines = womanVaccines;
    }

}
