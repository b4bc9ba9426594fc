/*
 * Holds one smart-appliance entry: an id, a display name, a URL string and an integer active flag,
 * each with a plain getter and setter. The strings start empty and IsActive starts at 0.
 */
package com.solsavo.scm_leavenworth.dataset;

public class SmartHomeDataset
{
	public String SmartApplianceId = "";
	public String SmartApplianceName = "";
	public String URl = "";
	/**
	 * The flag is an int rather than a boolean, and the setter accepts any int, so values other
	 * than 0 and 1 pass through unchanged.
	 */
	public int IsActive = 0;

	public String getSmartApplianceId()
	{
		return SmartApplianceId;
	}

	public void setSmartApplianceId(String smartApplianceId)
	{
		SmartApplianceId = smartApplianceId;
	}

	public String getSmartApplianceName()
	{
		return SmartApplianceName;
	}

	public void setSmartApplianceName(String smartApplianceName)
	{
		SmartApplianceName = smartApplianceName;
	}

	public String getURl()
	{
		return URl;
	}

	public void setURl(String uRl)
	{
		URl = uRl;
	}

	public int getIsActive()
	{
		return IsActive;
	}

	public void setIsActive(int isActive)
	{
		IsActive = isActive;
	}

}
