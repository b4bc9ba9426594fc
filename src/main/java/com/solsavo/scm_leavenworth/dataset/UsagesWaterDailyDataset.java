/*
 * Pairs a consumption date with its total value; both are text, stored exactly as given and
 * starting as empty strings.
 */
package com.solsavo.scm_leavenworth.dataset;

public class UsagesWaterDailyDataset {

	public String DATEOFCONSUMPTION= "";
	public String TOTALVALUE= "";

	public String getDATEOFCONSUMPTION() {
		return DATEOFCONSUMPTION;
	}

	public void setDATEOFCONSUMPTION(String dATEOFCONSUMPTION) {
		this.DATEOFCONSUMPTION = dATEOFCONSUMPTION;
	}

	public String getTOTALVALUE() {
		return TOTALVALUE;
	}

	public void setTOTALVALUE(String tOTALVALUE) {
		this.TOTALVALUE = tOTALVALUE;
	}

}
