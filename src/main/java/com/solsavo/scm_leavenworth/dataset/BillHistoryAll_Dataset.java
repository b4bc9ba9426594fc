package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

/**
 * The billing history answer: the bill transactions and the payment transactions, each
 * a list filled by BillingHistoryData_Handler.
 */
public class BillHistoryAll_Dataset {

    private ArrayList<BillHistory_Dataset> BillTransaction_Dataset = new ArrayList<>();
    private ArrayList<BillHistory_Dataset> PaymentTransaction_Dataset = new ArrayList<>();

    public ArrayList<BillHistory_Dataset> getBillTransaction_Dataset() {
        return BillTransaction_Dataset;
    }

    public void setBillTransaction_Dataset(ArrayList<BillHistory_Dataset> billTransaction_Dataset) {
        BillTransaction_Dataset = billTransaction_Dataset;
    }

    public ArrayList<BillHistory_Dataset> getPaymentTransaction_Dataset() {
        return PaymentTransaction_Dataset;
    }

    public void setPaymentTransaction_Dataset(ArrayList<BillHistory_Dataset> paymentTransaction_Dataset) {
        PaymentTransaction_Dataset = paymentTransaction_Dataset;
    }
}
