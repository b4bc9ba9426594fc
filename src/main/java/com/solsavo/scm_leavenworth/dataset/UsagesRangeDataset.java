/*
 * Holds one usage range record (a mode, a type and a usage type with a low and a high bound)
 * alongside four class-wide time and rate values for power and water. The instance fields belong
 * to each record. The static fields are shared by every instance, so a value set through any of
 * them is seen by all readers until it is set again.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsagesRangeDataset {

	public String RangeMode = "";
	public String Type = "";
	/**
	 * Both bounds start at 0.0, and nothing here requires LowRange to stay at or below HighRange.
	 */
	public double LowRange = 0D;
	public double HighRange = 0D;
	public String UsageType= "";

	public String getRangeMode() {
		return RangeMode;
	}

	public void setRangeMode(String rangeMode) {
		this.RangeMode = rangeMode;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public double getLowRange() {
		return LowRange;
	}

	public void setLowRange(double lowRange) {
		this.LowRange = lowRange;
	}

	public double getHighRange() {
		return HighRange;
	}

	public void setHighRange(double highRange) {
		this.HighRange = highRange;
	}

	public String getUsageType() {
		return UsageType;
	}

	public void setUsageType(String usageType) {
		this.UsageType = usageType;
	}

	/**
	 * This field and the three below it are static, so the process holds one value for each rather
	 * than one per record.
	 */
	public static String powerCurrentTime ="";

	public static double powerRate =0D;

	public static String waterCurrentTime ="";

	public static double waterRate =0D;
	
	public static String getPowerCurrentTime() {
		return powerCurrentTime;
	}

	public static void setPowerCurrentTime(String powerCurrentTime) {
		UsagesRangeDataset.powerCurrentTime = powerCurrentTime;
	}

	public static double getPowerRate() {
		return powerRate;
	}

	public static void setPowerRate(double powerRate) {
		UsagesRangeDataset.powerRate = powerRate;
	}

	public static String getWaterCurrentTime() {
		return waterCurrentTime;
	}

	public static void setWaterCurrentTime(String waterCurrentTime) {
		UsagesRangeDataset.waterCurrentTime = waterCurrentTime;
	}

	public static double getWaterRate() {
		return waterRate;
	}

	public static void setWaterRate(double waterRate) {
		UsagesRangeDataset.waterRate = waterRate;
	}

}
