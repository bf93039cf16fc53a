/*
 * Pairs a numeric user ID with a form date string, as the object DailyFormCheckDao stores in
 * DailyFormCheckList.
 */
package com.example.core.model;

public class DailyFormCheck {
	private int userID;
	private String formDate;
	
	public DailyFormCheck(){		
	}
	
	public DailyFormCheck(int userID, String formDate) {
		this.userID = userID;
		this.formDate = formDate;
	}
	
	public int getUserID(){
		return userID;
	}
	public void setUserID(int userID){
		this.userID=userID;
	}
	
	public String getFormDate(){
		return formDate;
	}
	public void setFormDate(String formDate){
		this.formDate=formDate;
	}
}
