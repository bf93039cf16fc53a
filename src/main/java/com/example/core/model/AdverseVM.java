/*
 * ViewModel holding the chosen LastVaccinationVisit as LiveData, so observers see each newly set
 * visit.
 */
package com.example.core.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Keeps the vaccination visit an adverse event report is about, shared by the adverse event
 * screen and its fragments.
 */
public class AdverseVM extends ViewModel {

    private MutableLiveData<LastVaccinationVisit> lastVaccinationLiveData = new MutableLiveData<>();

    public MutableLiveData<LastVaccinationVisit> getLastVaccinationLiveData() {
        return lastVaccinationLiveData;
    }
}
