package com.solsavo.scm_leavenworth.dataset;

/**
 * One saving tip added to the annual goal, as Budgetmybill_annuallygoal_handler reads it.
 */
public class Budgetmybill_annualygoal_dataset {

    private String AddedCount = "";
    private String Description = "";
    private String ImageUrl = "";
    private String LikeCount = "";
    private String PromotionId = "";
    private String PromotionLike = "";
    private String SavingValue = "";
    private String Title = "";
    private String Views = "";
    private String AccountNumber = "";
    private String CategoryName = "";
    private int Serialnumber;
    private String ShareCount = "";

    public String getAddedCount() {
        return AddedCount;
    }

    public void setAddedCount(String addedCount) {
        AddedCount = addedCount;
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

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(String promotionId) {
        PromotionId = promotionId;
    }

    public String getPromotionLike() {
        return PromotionLike;
    }

    public void setPromotionLike(String promotionLike) {
        PromotionLike = promotionLike;
    }

    public String getSavingValue() {
        return SavingValue;
    }

    public void setSavingValue(String savingValue) {
        SavingValue = savingValue;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getViews() {
        return Views;
    }

    public void setViews(String views) {
        Views = views;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setSerialnumber(int serialnumber) {
        Serialnumber = serialnumber;
    }

    public void setShareCount(String shareCount) {
        ShareCount = shareCount;
    }
}
