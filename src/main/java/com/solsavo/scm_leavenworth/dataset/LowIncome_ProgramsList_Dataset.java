/*
 * Holds one program's ID, name and rebate amount as public strings that are null until set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_ProgramsList_Dataset
{
    public String Id;
    public String ProgramName;
    /**
     * RebateAmount is text, so any arithmetic on it needs the caller to parse it first.
     */
    public String RebateAmount;


    public String getId() {
        return Id;
    }

    public void setId(String id)
    {
        Id = id;
    }

    public String getProgramName() {
        return ProgramName;
    }

    public void setProgramName(String programName)
    {
        ProgramName = programName;
    }

    public String getRebateAmount() {
        return RebateAmount;
    }

    public void setRebateAmount(String rebateAmount)
    {
        RebateAmount = rebateAmount;
    }

}
