/*
 * Carries one water rate tier row, with its plan, tier, volume limits, rate and total, each kept
 * as text that starts empty.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsagesWaterAllRateDataset {

	public String WaterPlan = "";
	public String Tier = "";
	/**
	 * Volumes and the rate are strings, so a caller comparing or adding them has to parse them
	 * first and handle "" for any field never set.
	 */
	public String MinVolume = "";
	public String MaxVolume = "";
	public String IndexRate = "";
	public String TotalSum ="";

	public String getMinVolume() {
		return MinVolume;
	}
	public void setMinVolume(String minVolume) {
		this.MinVolume = minVolume;
	}
	public String getMaxVolume() {
		return MaxVolume;
	}
	public void setMaxVolume(String maxVolume) {
		this.MaxVolume = maxVolume;
	}
	public String getIndexRate() {
		return IndexRate;
	}
	public void setIndexRate(String IndexRate) {
		this.IndexRate = IndexRate;
	}
	public String getWaterPlan() {
		return WaterPlan;
	}
	public void setWaterPlan(String waterPlan) {
		this.WaterPlan = waterPlan;
	}
	public String getTier() {
		return Tier;
	}
	public void setTier(String tier) {
		this.Tier = tier;
	}
	public String getTotalSum() {
		return TotalSum;
	}
	public void setTotalSum(String totalSum) {
		TotalSum = totalSum;
	}

}
