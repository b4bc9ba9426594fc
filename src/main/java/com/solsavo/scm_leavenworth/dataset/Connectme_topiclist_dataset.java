package com.solsavo.scm_leavenworth.dataset;

/**
 * One Connect Me topic. ConnectMeHandler builds these with Gson from the "TopicList"
 * objects, so the field names are the JSON keys.
 */
public class Connectme_topiclist_dataset {

    /**
     * Renaming a field breaks its Gson mapping. A key absent from the JSON leaves the field at "".
     */
    private String ImageUrl = "";
    private String TopicId = "";
    private String TopicName = "";

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTopicId() {
        return TopicId;
    }

    public String getTopicName() {
        return TopicName;
    }
}
