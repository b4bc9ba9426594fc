/*
 * Holds one household member's details as loosely typed fields: an int type plus names,
 * relationship, birth date, social security number, citizenship, disability and sex as strings.
 * The type starts at 0, and every String field starts as null because none has an initializer.
 * Accessors store and return values unchanged, with no format checks on dates or numbers.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_Members_Dataset
{
    public int type = 0;
    /**
     * MemberName is stored apart from the first, middle and last names; nothing here builds it
     * from them or keeps them in step.
     */
    public String  MemberName;
    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String RelationshipToYou;
    /**
     * DateOfBirth and SocialSecurityNumber are text in whatever format the caller sets.
     */
    public String DateOfBirth;
    public String SocialSecurityNumber;
    public String Citizen;
    public String  ISDisable;
    public String Sex;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemberName() {
        return MemberName;
    }

    /**
     * Parameter and field share a name, so the this. prefix is needed for the value to land in the
     * field; setISDisable relies on the same prefix.
     */
    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }


    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName)
    {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName)
    {
        LastName = lastName;
    }

    public String getRelationshipToYou()
    {
        return RelationshipToYou;
    }

    public void setRelationshipToYou(String relationshipToYou)
    {
        RelationshipToYou = relationshipToYou;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }


    public void setDateOfBirth(String dateOfBirth)
    {
        DateOfBirth = dateOfBirth;
    }

    public String getSocialSecurityNumber()
    {
        return SocialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber)
    {
        SocialSecurityNumber = socialSecurityNumber;
    }

    public String getCitizen() {
        return Citizen;
    }

    public void setCitizen(String citizen) {
        Citizen = citizen;
    }

    public String getISDisable() {
        return ISDisable;
    }


    public void setISDisable(String ISDisable)
    {
        this.ISDisable = ISDisable;
    }

    public String getSex()
    {
        return Sex;
    }


    public void setSex(String sex)
    {
        Sex = sex;
    }
}
