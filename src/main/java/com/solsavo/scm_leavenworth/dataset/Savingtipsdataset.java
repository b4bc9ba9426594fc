/*
 * Holds one savings-tip record as mutable public fields with pass-through getters and setters that
 * neither validate nor convert. String fields start as empty strings, so a new instance returns ""
 * rather than null until a setter stores null. Counts and values are kept as text, so any numeric
 * parsing is left to the code that reads them.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Savingtipsdataset {
    /**
     * AddedCount and SavingValue stay strings, so a caller that compares or sums them must parse
     * them first, and Integer.parseInt("") on an unset field throws NumberFormatException.
     */
    public String PromotionId = "", CategoryName = "", Title = "",Description = "", ImageUrl = "",AddedCount = "", SavingValue = "", AccountNumber = "", ColorHEX = "";
    /**
     * Selection flag that is false until setTipchecked(true) or a direct write changes it, so a
     * reused instance keeps its last state.
     */
    public boolean tipchecked = false;
    public  String RebateProgramDesc = "";
    /**
     * Plain int position counter starting at 0 with no range check, so negative or duplicate
     * numbers are accepted.
     */
    public  int serialnumber=0;
    /**
     * LikeCount, PromotionLike and Views are stored as text like the other counters, and LikeCount
     * and PromotionLike are separate fields that no method keeps in step.
     */
    public String LikeCount = "";
    public String PromotionLike = "";
    public  String Views="";

   public  String ShareCount = "";
    public  String program_status = "";
    public String getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getAddedCount() {
        return AddedCount;
    }

    public void setAddedCount(String addedCount) {
        AddedCount = addedCount;
    }

    public String getSavingValue() {
        return SavingValue;
    }

    public void setSavingValue(String savingValue) {
        SavingValue = savingValue;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getColorHEX() {
        return ColorHEX;
    }

    public void setColorHEX(String colorHEX) {
        ColorHEX = colorHEX;
    }

    public boolean isTipchecked() {
        return tipchecked;
    }

    public void setTipchecked(boolean tipchecked) {
        this.tipchecked = tipchecked;
    }

    public int getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(int serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getPromotionLike() {
        return PromotionLike;
    }

    public void setPromotionLike(String promotionLike) {
        PromotionLike = promotionLike;
    }

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    public String getRebateProgramDesc() {
        return RebateProgramDesc;
    }

    public void setRebateProgramDesc(String rebateProgramDesc) {
        RebateProgramDesc = rebateProgramDesc;
    }

    public String getShareCount() {
        return ShareCount;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }

    public String getProgram_status() {
        return program_status;
    }

    public void setProgram_status(String program_status) {
        // The this. prefix is required because the parameter shadows the field; without it the
        // assignment would write the parameter to itself and leave program_status at its old
        // value.
        this.program_status = program_status;
    }
}
