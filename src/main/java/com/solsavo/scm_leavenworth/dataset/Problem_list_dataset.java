/*
 * Holds one problem topic for a list as three strings: its id, name and image URL, each starting
 * as "" so no getter returns null before it is set.
 */
package com.solsavo.scm_leavenworth.dataset;

public class Problem_list_dataset {

public String TopicId="",TopicName="",ImageUrl="";

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
