/*
 * Pairs one Child with its list of ChildVaccine records, so both travel together as a single
 * object.
 */
package com.example.core.model;

import java.util.List;

public class ChildVM {

    private Child childinfo;
    /**
     * Explicitly null until set, so getChildVaccines can return null rather than an empty list.
     */
    private List<ChildVaccine> childVaccines = null;

    public Child getChildinfo() {
        return childinfo;
    }

    public void setChildinfo(Child childinfo) {
        this.childinfo = childinfo;
    }

    public List<ChildVaccine> getChildVaccines() {
        return childVaccines;
    }

    public void setChildVaccines(List<ChildVaccine> childVaccines) {
        this.childVaccines = childVaccines;
    }
}
