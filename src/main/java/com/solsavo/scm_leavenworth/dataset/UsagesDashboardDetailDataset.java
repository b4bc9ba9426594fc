/*
 * Carries summary figures for three services, power, water and CO2, plus a usage type and a
 * budget. Each service has an account number, usage so far, expected usage, amount due, and a unit
 * string for each of the two usage figures. Every field is a public string starting at "", read
 * and replaced through plain getters and setters. The class does no arithmetic, so comparisons
 * such as usage against expectation or budget are left to whoever reads it.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsagesDashboardDetailDataset {
	/**
	 * Power block; the names PowerAccountNo and PowerDueAmt differ from WaterAccountNumber and
	 * WaterAmountDue, so a search for one spelling misses the other.
	 */
	public String PowerAccountNo = "";
	public String PowerUsageSoFar = "";
	public String PowerExpectedUsage = "";
	public String PowerDueAmt = "";
	/**
	 * UsageType and MyBudget belong to no service group and are not checked against the service
	 * figures.
	 */
	public String UsageType = "";
	public String MyBudget = "";
	/**
	 * Each usage figure has its own unit string, so a service's expected usage and usage so far
	 * can carry different units; nothing here converts between them.
	 */
	public String Powerunitexpectedusage = "";
	public String Powerunitusagesofar = "";
	/**
	 * Water block, six strings in the same order as the power block.
	 */
	public String WaterAccountNumber = "";
	public String WaterUsageSoFar = "";
	public String WaterExpectedUsage = "";
	public String WaterAmountDue = "";
	public String Waterunitexpectedusage = "";
	public String Waterunitusagesofar = "";
	/**
	 * CO2 block, following the same six-field layout as water.
	 */
	public String Co2AccountNumber = "";
	public String Co2UsageSoFar = "";
	public String Co2ExpectedUsage = "";
	public String Co2AmountDue = "";
	public String Co2unitexpectedusage = "";
	public String Co2unitusagesofar = "";

	public String getPowerAccountNo() {
		return PowerAccountNo;
	}

	public void setPowerAccountNo(String powerAccountNo) {
		PowerAccountNo = powerAccountNo;
	}

	public String getPowerUsageSoFar() {
		return PowerUsageSoFar;
	}

	public void setPowerUsageSoFar(String powerUsageSoFar) {
		PowerUsageSoFar = powerUsageSoFar;
	}

	public String getPowerExpectedUsage() {
		return PowerExpectedUsage;
	}

	public void setPowerExpectedUsage(String powerExpectedUsage) {
		PowerExpectedUsage = powerExpectedUsage;
	}

	public String getPowerDueAmt() {
		return PowerDueAmt;
	}

	public void setPowerDueAmt(String powerDueAmt) {
		PowerDueAmt = powerDueAmt;
	}

	public String getUsageType() {
		return UsageType;
	}

	public void setUsageType(String usageType) {
		UsageType = usageType;
	}

	public String getWaterAccountNumber() {
		return WaterAccountNumber;
	}

	public void setWaterAccountNumber(String waterAccountNumber) {
		WaterAccountNumber = waterAccountNumber;
	}

	public String getWaterUsageSoFar() {
		return WaterUsageSoFar;
	}

	public void setWaterUsageSoFar(String waterUsageSoFar) {
		WaterUsageSoFar = waterUsageSoFar;
	}

	public String getWaterExpectedUsage() {
		return WaterExpectedUsage;
	}

	public void setWaterExpectedUsage(String waterExpectedUsage) {
		WaterExpectedUsage = waterExpectedUsage;
	}

	public String getWaterAmountDue() {
		return WaterAmountDue;
	}

	public void setWaterAmountDue(String waterAmountDue) {
		WaterAmountDue = waterAmountDue;
	}

	/**
	 * The MyBudget accessors sit among the water accessors but refer to no service field.
	 */
	public String getMyBudget() {
		return MyBudget;
	}

	public void setMyBudget(String myBudget) {
		MyBudget = myBudget;
	}

	public String getCo2AccountNumber() {
		return Co2AccountNumber;
	}

	public void setCo2AccountNumber(String co2AccountNumber) {
		Co2AccountNumber = co2AccountNumber;
	}

	public String getCo2UsageSoFar() {
		return Co2UsageSoFar;
	}

	public void setCo2UsageSoFar(String co2UsageSoFar) {
		Co2UsageSoFar = co2UsageSoFar;
	}

	public String getCo2ExpectedUsage() {
		return Co2ExpectedUsage;
	}

	public void setCo2ExpectedUsage(String co2ExpectedUsage) {
		Co2ExpectedUsage = co2ExpectedUsage;
	}

	public String getCo2AmountDue() {
		return Co2AmountDue;
	}

	public void setCo2AmountDue(String co2AmountDue) {
		Co2AmountDue = co2AmountDue;
	}

	/**
	 * Unit accessors are grouped at the end, two per service, in power, water, CO2 order.
	 */
	public String getPowerunitexpectedusage() {
		return Powerunitexpectedusage;
	}

	public void setPowerunitexpectedusage(String powerunitexpectedusage) {
		Powerunitexpectedusage = powerunitexpectedusage;
	}

	public String getPowerunitusagesofar() {
		return Powerunitusagesofar;
	}

	public void setPowerunitusagesofar(String powerunitusagesofar) {
		Powerunitusagesofar = powerunitusagesofar;
	}

	public String getWaterunitexpectedusage() {
		return Waterunitexpectedusage;
	}

	public void setWaterunitexpectedusage(String waterunitexpectedusage) {
		Waterunitexpectedusage = waterunitexpectedusage;
	}

	public String getWaterunitusagesofar() {
		return Waterunitusagesofar;
	}

	public void setWaterunitusagesofar(String waterunitusagesofar) {
		Waterunitusagesofar = waterunitusagesofar;
	}

	public String getCo2unitexpectedusage() {
		return Co2unitexpectedusage;
	}

	public void setCo2unitexpectedusage(String co2unitexpectedusage) {
		Co2unitexpectedusage = co2unitexpectedusage;
	}

	public String getCo2unitusagesofar() {
		return Co2unitusagesofar;
	}

	public void setCo2unitusagesofar(String co2unitusagesofar) {
		Co2unitusagesofar = co2unitusagesofar;
	}

}
