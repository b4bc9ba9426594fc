/*
 * Reads a status flag and three message strings from a JSON object once, at construction, and
 * offers them read-only.
 */
package com.solsavo.scm_leavenworth.dataset;

import org.json.JSONObject;

public class DashBoardMessage {

	boolean status;
	String billingMessage;
	String OutageMessage;	
	String HighUsage ;
	public DashBoardMessage(JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// True whenever the STATUS text contains a 1 anywhere, so "1" and "10" both count, while a
		// missing key gives an empty string and so false.
		status = json.optString("STATUS").contains("1");
		billingMessage = json.optString("BillingMessage");
		OutageMessage = json.optString("OutageMessage");
		HighUsage = json.optString("HighUsage");
		
	}
	public String getBillingMessage() {
		return billingMessage;
	}
	public boolean isStatus() {
		return status;
	}
	public String getOutageMessage() {
		return OutageMessage;
	}
	
	public String getHighUsage() {
		return HighUsage;
	}
}
