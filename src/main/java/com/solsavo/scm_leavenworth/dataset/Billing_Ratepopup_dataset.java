package com.solsavo.scm_leavenworth.dataset;

import java.util.ArrayList;

/**
 * The rate tiers of a bill, one list per utility, as BillingRatepopupparser fills them.
 */
public class Billing_Ratepopup_dataset {

    private ArrayList<Billing_ratepopup_detail_dataset> GasList = new ArrayList<>();
    private ArrayList<Billing_ratepopup_detail_dataset> PowerList = new ArrayList<>();
    private ArrayList<Billing_ratepopup_detail_dataset> WaterList = new ArrayList<>();

    public ArrayList<Billing_ratepopup_detail_dataset> getGasList() {
        return GasList;
    }

    public void setGasList(ArrayList<Billing_ratepopup_detail_dataset> gasList) {
        GasList = gasList;
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getPowerList() {
        return PowerList;
    }

    public void setPowerList(ArrayList<Billing_ratepopup_detail_dataset> powerList) {
        PowerList = powerList;
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getWaterList() {
        return WaterList;
    }

    public void setWaterList(ArrayList<Billing_ratepopup_detail_dataset> waterList) {
        WaterList = waterList;
    }
}
