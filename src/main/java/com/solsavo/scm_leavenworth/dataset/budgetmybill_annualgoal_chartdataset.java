/*
 * Holds one chart entry: a numeric value, an int color, a description and a percentage kept as
 * text.
 */
package com.solsavo.scm_leavenworth.dataset;

public class budgetmybill_annualgoal_chartdataset {

	public double chartvalue = 0D;
	/**
	 * The color is a plain int that defaults to 0. The percentage is set separately from
	 * chartvalue, so nothing here derives one from the other.
	 */
	public int colorvalue = 0;
	public String chartdescription = "";
	public String percentvalue = "";

	public double getChartvalue() {
		return chartvalue;
	}

	public void setChartvalue(double chartvalue) {
		this.chartvalue = chartvalue;
	}

	public int getColorvalue() {
		return colorvalue;
	}

	public void setColorvalue(int colorvalue) {
		this.colorvalue = colorvalue;
	}

	public String getChartdescription() {
		return chartdescription;
	}

	public void setChartdescription(String chartdescription) {
		this.chartdescription = chartdescription;
	}

	public String getPercentvalue() {
		return percentvalue;
	}

	public void setPercentvalue(String percentvalue) {
		this.percentvalue = percentvalue;
	}
}
