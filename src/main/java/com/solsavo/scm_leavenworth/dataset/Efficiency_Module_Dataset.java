/*
 * Plain holder for one category row: an id, a name, a description and a total. Every field is a
 * public String that starts as an empty string, so a field that is never set reads as "" rather
 * than null. The getters and setters only read and assign the same public fields, so direct field
 * access and accessor calls stay interchangeable. Total is kept as text, and nothing here parses
 * it or adds it up.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Efficiency_Module_Dataset {

    public String CategoryId = "";
    public String CategoryName = "";
    public String Description = "";
    public String Total="";

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
