package com.solsavo.scm_leavenworth.dataset;

/**
 * One bill or payment of the billing history, as BillingHistoryData_Handler reads it; the
 * history screens and their adapters show the date and amount.
 */
public class BillHistory_Dataset {

    private String TransactionAmount = "";
    private String TransactionDate = "";
    private boolean Ispayment;
    private String AccountNumber = "";

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public boolean isIspayment() {
        return Ispayment;
    }

    public void setIspayment(boolean ispayment) {
        Ispayment = ispayment;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
}
