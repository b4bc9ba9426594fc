package com.solsavo.scm_leavenworth.dataset;

/**
 * One home type (id and name) from "oHomeTypes", offered by Myhome_Screen's home type spinner.
 */
public class HomeTypes_dataset {

    /**
     * An int, so it reads 0 until setId is called.
     */
    private int Id;
    private String Name = "";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
