/*
 * Mutable holder for a customer's home-profile answers plus an account number and session code,
 * all kept as strings and passed in and out through plain getters and setters. No method depends
 * on another, so the setters may be called in any order.
 */
package com.solsavo.scm_leavenworth.dataset;

public class DatasetRegisterMyHomeTask {

	/**
	 * Every field starts as an empty string, so a getter returns null only if null was passed to
	 * its setter.
	 */
	private String customerID			= "";
	private String homeInfoStatus		= "";
	private String accountNumber		= "";
	private String homeType				= "";
	private String noOfResidents		= "";
	private String areaDefined			= "";
	private String solarPanels			= "";
	/**
	 * Counts, years and areas such as floors, yearBuilt and lotSize are stored as text; no setter
	 * parses or checks them, so callers must convert and validate before doing arithmetic.
	 */
	private String floors				= "";
	private String yearBuilt			= "";
	private String numberOfBathrooms	= "";
	private String numberOfHighEfficiencyAppliances = "";
	private String lotSize				= "";
	private String landscapeArea		= "";
	private String specialLandscapeArea	= "";
	/**
	 * Yes/no answers such as electricVehicle and havePool are strings too, so their format is
	 * whatever the caller stores.
	 */
	private String electricVehicle		= "";
	private String havePool				= "";
	/**
	 * Set separately from the home details; nothing here links it to customerID or accountNumber.
	 */
	private String sessionCode	= "";
	
	
	
	/**
	 * Getters return the stored reference directly, and setters overwrite it with no trimming or
	 * defaulting.
	 */
	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	public String getHomeInfoStatus() {
		return homeInfoStatus;
	}
	public void setHomeInfoStatus(String homeInfoStatus) {
		this.homeInfoStatus = homeInfoStatus;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getHomeType() {
		return homeType;
	}
	public void setHomeType(String homeType) {
		this.homeType = homeType;
	}
	public String getNoOfResidents() {
		return noOfResidents;
	}
	public void setNoOfResidents(String noOfResidents) {
		this.noOfResidents = noOfResidents;
	}
	public String getAreaDefined() {
		return areaDefined;
	}
	public void setAreaDefined(String areaDefined) {
		this.areaDefined = areaDefined;
	}
	public String getSolarPanels() {
		return solarPanels;
	}
	public void setSolarPanels(String solarPanels) {
		this.solarPanels = solarPanels;
	}
	public String getFloors() {
		return floors;
	}
	public void setFloors(String floors) {
		this.floors = floors;
	}
	public String getYearBuilt() {
		return yearBuilt;
	}
	public void setYearBuilt(String yearBuilt) {
		this.yearBuilt = yearBuilt;
	}
	public String getNumberOfBathrooms() {
		return numberOfBathrooms;
	}
	public void setNumberOfBathrooms(String numberOfBathrooms) {
		this.numberOfBathrooms = numberOfBathrooms;
	}
	public String getNumberOfHighEfficiencyAppliances() {
		return numberOfHighEfficiencyAppliances;
	}
	public void setNumberOfHighEfficiencyAppliances(
			String numberOfHighEfficiencyAppliances) {
		this.numberOfHighEfficiencyAppliances = numberOfHighEfficiencyAppliances;
	}
	public String getLotSize() {
		return lotSize;
	}
	public void setLotSize(String lotSize) {
		this.lotSize = lotSize;
	}
	public String getLandscapeArea() {
		return landscapeArea;
	}
	public void setLandscapeArea(String landscapeArea) {
		this.landscapeArea = landscapeArea;
	}
	public String getSpecialLandscapeArea() {
		return specialLandscapeArea;
	}
	public void setSpecialLandscapeArea(String specialLandscapeArea) {
		this.specialLandscapeArea = specialLandscapeArea;
	}
	public String getElectricVehicle() {
		return electricVehicle;
	}
	public void setElectricVehicle(String electricVehicle) {
		this.electricVehicle = electricVehicle;
	}
	public String getHavePool() {
		return havePool;
	}
	public void setHavePool(String havePool) {
		this.havePool = havePool;
	}
	public String getSessionCode() {
		return sessionCode;
	}
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}
	
	
}
