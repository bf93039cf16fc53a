/*
 * Keeps two observable holders, one for Metadata and one for ReportData, in a ViewModel so their
 * values outlive the screen that observes them.
 */
package com.example.core.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ReportVM extends ViewModel {

    private MutableLiveData<Metadata> childrenReportMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<ReportData> reportMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<Metadata> getChildrenReportMutableLiveData() {
        return childrenReportMutableLiveData;
    }

    /**
     * Swapping in a new holder does not move observers: anything attached to the old instance sees
     * no values posted to this one.
     */
    public void setChildrenReportMutableLiveData(MutableLiveData<Metadata> childrenReportMutableLiveData) {
        this.childrenReportMutableLiveData = childrenReportMutableLiveData;
    }

    public MutableLiveData<ReportData> getReportMutableLiveData() {
        return reportMutableLiveData;
    }

}
