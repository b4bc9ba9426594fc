/*
 * Holds one outage cause as an int id, a cause name and a description, with plain accessors. The
 * id defaults to 0 and both strings to empty, so an unset instance reads as id 0 with blank text.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Outage_Type_Dataset {
	public int	OutageCauseID=0;
	public String OutageCause="";
	public String OutageCauseDescription="";
	public String getOutageCause() {
		return OutageCause;
	}
	public void setOutageCause(String outagecause) {
		OutageCause=outagecause;
	}

	public String getOutageCauseDescription() {
		return OutageCauseDescription;
	}
	public void setOutageCauseDescription(String outageCauseDescription) {
		OutageCauseDescription=outageCauseDescription;
	}
	public int getOutageCauseID() {
		return OutageCauseID;
	}
	public void setOutageCauseID(int outageCauseID) {
		OutageCauseID=outageCauseID;
	}

	
}
