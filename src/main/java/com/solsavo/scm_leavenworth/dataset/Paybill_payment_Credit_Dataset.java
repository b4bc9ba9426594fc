/*
 * Holds one transaction's date and amount as strings, each with a plain getter and setter. The
 * amount is not parsed, so any arithmetic needs a conversion by the caller.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Paybill_payment_Credit_Dataset {
	public String TransactionDate="";
	public String TransactionAmount="";
	public String getTransactionDate() {
		return TransactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		TransactionDate=transactionDate;
	}

	public String getTransactionAmount() {
		return TransactionAmount;
	}
	public void setTransactionAmount(String transactionAmount) {
		TransactionAmount=transactionAmount;
	}

	
}
