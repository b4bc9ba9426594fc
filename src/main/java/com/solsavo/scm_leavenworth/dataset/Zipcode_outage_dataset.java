/*
 * Describes one outage record with its location, timing, status and impact details. Only latitude
 * and longitude are numbers. Every other field is text stored exactly as set, and no setter parses
 * or checks its input.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Zipcode_outage_dataset {
	
	/**
	 * Both coordinates default to 0.0, so a record whose location was never set reads as the point
	 * 0, 0 and cannot be told apart from a real reading there.
	 */
	public double OutageLatitude = 0D;
	public double OutageLongitude = 0D;
	public String Title ="";
	public String Area = "";
	public String Status =  "";
	/**
	 * Restoration time and restoration date, like the outage date, are separate strings; nothing
	 * here combines them or checks their format.
	 */
	public String RestorationTime = "";
	public String Restorationdate = "";
	public String Circuit= "";
	public String ZipCode = "";
	public String Outagedate ="";
	public String OutageReportInfo = "";
	/**
	 * The position field is text, separate from the numeric coordinates above, and nothing here
	 * keeps the two in agreement.
	 */
	public String position = "";
	public String Outageid = "";
	/**
	 * Affected customers and communities are text, so totals need parsing, and an unset value is
	 * "".
	 */
	public String CustomersAffected = "";
	public String CommunityAffected = "";
	
	
	public String getCommunityAffected() {
		return CommunityAffected;
	}
	public void setCommunityAffected(String communityAffected) {
		CommunityAffected = communityAffected;
	}
	public String getOutageid() {
		return Outageid;
	}
	public void setOutageid(String outageid) {
		Outageid = outageid;
	}
	public String getCustomersAffected() {
		return CustomersAffected;
	}
	public void setCustomersAffected(String customersAffected) {
		CustomersAffected = customersAffected;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public double getOutageLatitude() {
		return OutageLatitude;
	}
	public void setOutageLatitude(double outageLatitude) {
		this.OutageLatitude = outageLatitude;
	}
	public double getOutageLongitude() {
		return OutageLongitude;
	}
	public void setOutageLongitude(double outageLongitude) {
		this.OutageLongitude = outageLongitude;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		this.Title = title;
	}
	public String getArea() {
		return Area;
	}
	public void setArea(String area) {
		this.Area = area;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		this.Status = status;
	}
	public String getRestorationTime() {
		return RestorationTime;
	}
	public void setRestorationTime(String restorationTime) {
		this.RestorationTime = restorationTime;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		this.ZipCode = zipCode;
	}
	public String getOutagedate() {
		return Outagedate;
	}
	public void setOutagedate(String outagedate) {
		this.Outagedate = outagedate;
	}
	public String getOutageReportInfo() {
		return OutageReportInfo;
	}
	public void setOutageReportInfo(String outageReportInfo) {
		this.OutageReportInfo = outageReportInfo;
	}
	public String getRestorationdate() {
		return Restorationdate;
	}
	public void setRestorationdate(String restorationdate) {
		this.Restorationdate = restorationdate;
	}
	public String getCircuit() {
		return Circuit;
	}
	public void setCircuit(String circuit) {
		this.Circuit = circuit;
	}

}
