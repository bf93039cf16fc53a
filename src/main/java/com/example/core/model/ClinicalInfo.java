/*
 * Holds a visit's hospitalization flag, complaints text and visit date, using a Boolean whose null
 * stands for an unknown hospitalization state.
 */
package com.example.core.model;

public class ClinicalInfo {
	private Boolean isHospitalized;
	private String complains;
	private String visitDate;

	public Boolean getHospitalized() {
		return isHospitalized;
	}

	public void setHospitalized(Boolean hospitalized) {
		isHospitalized = hospitalized;
	}

	public String getComplains() {
		return complains;
	}

	public void setComplains(String complains) {
		this.complains = complains;
	}

	public String getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}
}
