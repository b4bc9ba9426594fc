/*
 * Describes one reason entry with an id, a display name and an image URL, all strings that default
 * to empty and are exposed both directly and through accessors that do no checking.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Service_reason_detail_dataset {

    public String ReasonId = "";
    public String ReasonName = "";
    public String ImageUrl = "";


    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    public String getReasonName() {
        return ReasonName;
    }

    public void setReasonName(String reasonName) {
        ReasonName = reasonName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
