/*
 * Holds one month's budget figures, all as strings that start empty: the current budget, a notify
 * setting and its text, a month and a year, the amounts consumed and the monthly budget. Only the
 * MOD setter changes its input; every other setter stores exactly what it is given.
 */
package com.solsavo.scm_leavenworth.dataset;

public class budgetmybill_monthlygoal_dataset {
	public String CurrentMonthBudget = "";
	public String BudgetNotify = "";
	public String MOD = "";
	public String YOD = "";
	/**
	 * Consumed amounts and budgets are text, so comparing spend to budget requires parsing both,
	 * and an unset value is "".
	 */
	public String CurrentConsumed = "";
	public String Monthlybudget = "";
	public String ZipConsumed = "";
	public String NotifyText = "";

	public String getCurrentMonthBudget() {
		return CurrentMonthBudget;
	}

	public void setCurrentMonthBudget(String currentMonthBudget) {
		this.CurrentMonthBudget = currentMonthBudget;
	}

	public String getBudgetNotify() {
		return BudgetNotify;
	}

	public void setBudgetNotify(String budgetNotify) {
		this.BudgetNotify = budgetNotify;
	}

	public String getMOD() {
		return MOD;
	}

	/**
	 * The exact strings "1" through "12" become "Jan" through "Dec", so "7" is stored as "Jul".
	 * Strings such as "07", "0" or a month name pass through as they are, and null throws
	 * NullPointerException on the first comparison.
	 */
	public void setMOD(String mOD) {
		if (mOD.equalsIgnoreCase("1")) {
			mOD = "Jan";
		} else if (mOD.equalsIgnoreCase("2")) {
			mOD = "Feb";
		} else if (mOD.equalsIgnoreCase("3")) {
			mOD = "Mar";
		} else if (mOD.equalsIgnoreCase("4")) {
			mOD = "Apr";
		} else if (mOD.equalsIgnoreCase("5")) {
			mOD = "May";
		} else if (mOD.equalsIgnoreCase("6")) {
			mOD = "Jun";
		} else if (mOD.equalsIgnoreCase("7")) {
			mOD = "Jul";
		} else if (mOD.equalsIgnoreCase("8")) {
			mOD = "Aug";
		} else if (mOD.equalsIgnoreCase("9")) {
			mOD = "Sep";
		} else if (mOD.equalsIgnoreCase("10")) {
			mOD = "Oct";
		} else if (mOD.equalsIgnoreCase("11")) {
			mOD = "Nov";
		} else if (mOD.equalsIgnoreCase("12")) {
			mOD = "Dec";
		}
		this.MOD = mOD;
	}

	public String getYOD() {
		return YOD;
	}

	/**
	 * YOD is stored unchanged, so unlike MOD it keeps whatever form the caller uses.
	 */
	public void setYOD(String yOD) {
		this.YOD = yOD;
	}

	public String getCurrentConsumed() {
		return CurrentConsumed;
	}

	public void setCurrentConsumed(String currentConsumed) {
		this.CurrentConsumed = currentConsumed;
	}

	public String getMonthlybudget() {
		return Monthlybudget;
	}

	public void setMonthlybudget(String monthlybudget) {
		this.Monthlybudget = monthlybudget;
	}

	public String getZipConsumed() {
		return ZipConsumed;
	}

	public void setZipConsumed(String zipConsumed) {
		this.ZipConsumed = zipConsumed;
	}

	public String getNotifyText() {
		return NotifyText;
	}

	public void setNotifyText(String notifyText) {
		this.NotifyText = notifyText;
	}
}
