package com.solsavo.scm_leavenworth.dataset;

/**
 * The answer to a bill payment: status ("1" is success), transaction id, amount and message,
 * as WebServicesPost fills it.
 */
public class Paymentgatewaydataset {

    private String Amount = "";
    private String Message = "";
    /**
     * Status is text, and success is exactly the string "1". Any other value, including "" before
     * it is set, does not count as success.
     */
    private String Status = "";
    private String Transactionid = "";

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTransactionid() {
        return Transactionid;
    }

    public void setTransactionid(String transactionid) {
        Transactionid = transactionid;
    }
}
