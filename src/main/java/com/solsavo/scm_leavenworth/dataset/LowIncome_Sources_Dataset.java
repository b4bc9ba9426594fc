/*
 * Holds one income source: the source, the person it belongs to, employer, hire date, type of
 * work, gross pay and pay frequency. Unlike the neighbouring classes, these fields are private, so
 * the getters and setters are the only way in. Each field is null until set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_Sources_Dataset
{
    private String Source;
    private String PersonName;
    private String Employer;
    private String DateOfHire;
    private String TypeOfWork;
    /**
     * GrossPay and HowOftenPaid are separate text values; nothing here combines them into a
     * per-period or yearly amount.
     */
    private String GrossPay;
    private String HowOftenPaid;

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getEmployer() {
        return Employer;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public String getDateOfHire() {
        return DateOfHire;
    }

    public void setDateOfHire(String dateOfHire) {
        DateOfHire = dateOfHire;
    }

    public String getTypeOfWork() {
        return TypeOfWork;
    }

    public void setTypeOfWork(String typeOfWork) {
        TypeOfWork = typeOfWork;
    }

    public String getGrossPay() {
        return GrossPay;
    }

    public void setGrossPay(String grossPay) {
        GrossPay = grossPay;
    }

    public String getHowOftenPaid() {
        return HowOftenPaid;
    }

    public void setHowOftenPaid(String howOftenPaid) {
        HowOftenPaid = howOftenPaid;
    }

}
